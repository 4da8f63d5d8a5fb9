/*
 * Stand-in for the app's backend: the endpoints of bank accounts, contributions, check deposit, calculator, debit cards, on the BackendStandIn store.
 */
package stubs.server;

/** Endpoints of bank accounts, contributions, check deposit, calculator, debit cards. */
final class MoneyRoutes {

    private MoneyRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
