/*
 * Stand-in for the app's backend: the endpoints of transactions, check images and EOB, scheduled items, on the BackendStandIn store.
 */
package stubs.server;

/** Endpoints of transactions, check images and EOB, scheduled items. */
final class TransactionsRoutes {

    private TransactionsRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
