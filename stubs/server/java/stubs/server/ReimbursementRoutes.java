/*
 * Stand-in for the app's backend: the endpoints of payments, reimbursements, bulk, repayment, claim documents and letters, on the BackendStandIn store.
 */
package stubs.server;

/** Endpoints of payments, reimbursements, bulk, repayment, claim documents and letters. */
final class ReimbursementRoutes {

    private ReimbursementRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
