/*
 * Stand-in for the app's backend: the endpoints of accounts, account details and documents, investments, on the BackendStandIn store.
 */
package stubs.server;

/** Endpoints of accounts, account details and documents, investments. */
final class AccountsRoutes {

    private AccountsRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
