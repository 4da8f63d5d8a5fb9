/*
 * Stand-in for the app's backend: the endpoints of expenses, receipts and attaching receipts, on the BackendStandIn store.
 */
package stubs.server;

/** Endpoints of expenses, receipts and attaching receipts. */
final class ExpensesRoutes {

    private ExpensesRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
