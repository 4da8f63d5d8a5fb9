/*
 * Stand-in for the app's backend: the endpoints of dependents, beneficiaries, profile, security verification and push registration, on the BackendStandIn store.
 */
package stubs.server;

/** Endpoints of dependents, beneficiaries, profile, security verification and push registration. */
final class PeopleRoutes {

    private PeopleRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
