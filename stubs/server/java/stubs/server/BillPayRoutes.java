/*
 * Stand-in for the app's backend: the endpoints of bill pay, provider search and payees, on the BackendStandIn store.
 */
package stubs.server;

/** Endpoints of bill pay, provider search and payees. */
final class BillPayRoutes {

    private BillPayRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
