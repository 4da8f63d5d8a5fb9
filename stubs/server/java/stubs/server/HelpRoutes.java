/*
 * Stand-in for the app's backend: the endpoints of help centre contact details, on the BackendStandIn store.
 */
package stubs.server;

/** Endpoints of help centre contact details. */
final class HelpRoutes {

    private HelpRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
