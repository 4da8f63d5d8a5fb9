/*
 * Stand-in for the app's backend: the endpoints of dependents, beneficiaries, profile, security verification and push registration, on the BackendStandIn store.
 */
package stubs.server;

import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.message.DependentResponse;
import com.ob.ws.dom.message.ParticipantResponse;

import java.util.Objects;

/** Endpoints of dependents, beneficiaries, profile, security verification and push registration. */
public final class PeopleRoutes {

    /** Push registrations: device id -> device token, as the app registered them. */
    private static final java.util.Map<String, String> DEVICES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The devices registered for push notifications (device id -> token). */
    public static java.util.Map<String, String> registeredDevices() {
        return DEVICES;
    }

    private PeopleRoutes() {
    }

    static void register(BackendStandIn backend) {
        BackendStore store = backend.store();

        // dependents
        backend.api("GET", "dependents/{did}", c -> dependent(findDependent(store, c.id("did"))));
        backend.api("POST", "participants/{pid}/dependents", c -> {
            Dependent d = backend.mapper().treeToValue(c.body(), Dependent.class);
            if (d.getDateOfBirth() == null || d.getDateOfBirth().isEmpty()) {
                throw new BackendStandIn.Refused("VALIDATION", "DATE_OF_BIRTH_REQUIRED", "Date of birth is required");
            }
            d.setId(store.nextId());
            d.setParticipantId(c.id("pid"));
            if (d.getRelationshipType() == null) {
                d.setRelationshipType("DEPENDENT");
            }
            if (d.getStatus() == null) {
                d.setStatus("ACTIVE");
            }
            synchronized (store) {
                store.dependents().add(d);
            }
            return dependent(d);
        });
        backend.api("PUT", "participants/{pid}/dependents", c -> {
            Dependent changed = backend.mapper().treeToValue(c.body(), Dependent.class);
            synchronized (store) {
                Dependent d = findDependent(store, changed.getId());
                changed.setParticipantId(d.getParticipantId());
                if (changed.getRelationshipType() == null) {
                    changed.setRelationshipType(d.getRelationshipType());
                }
                if (changed.getStatus() == null) {
                    changed.setStatus(d.getStatus());
                }
                store.dependents().set(store.dependents().indexOf(d), changed);
                return dependent(changed);
            }
        });
        backend.api("PUT", "participants/{pid}/dependents/{did}", c -> dependent(findDependent(store, c.id("did"))));
        backend.api("DELETE", "participants/{pid}/dependents/{did}", c -> {
            synchronized (store) {
                Dependent d = findDependent(store, c.id("did"));
                store.dependents().remove(d);
                store.productDependents().values().forEach(ids -> ids.remove(d.getId()));
                return dependent(d);
            }
        });

        profile(backend, store);

        // push registration
        backend.api("POST", "member/device/register", c -> {
            DEVICES.put(c.text("deviceId"), c.text("deviceToken"));
            return new com.ob.ws.dom.message.Response();
        });
        backend.api("POST", "member/device/deregister", c -> {
            DEVICES.remove(c.text("deviceId"));
            return new com.ob.ws.dom.message.Response();
        });
    }

    private static void profile(BackendStandIn backend, BackendStore store) {
        backend.api("PUT", "participants", c -> {
            synchronized (store) {
                com.ob.ws.dom.Participant stored = store.participant(c.user().participantId());
                com.ob.ws.dom.Participant changed = backend.mapper().treeToValue(c.body(), com.ob.ws.dom.Participant.class);
                stored.setEmail(changed.getEmail());
                stored.setAddress(changed.getAddress());
                stored.setPhones(changed.getPhones());
                ParticipantResponse r = new ParticipantResponse();
                r.setParticipant(stored);
                return r;
            }
        });
    }

    private static Dependent findDependent(BackendStore store, Long id) {
        synchronized (store) {
            for (Dependent d : store.dependents()) {
                if (Objects.equals(d.getId(), id)) {
                    return d;
                }
            }
        }
        throw new BackendStandIn.Refused("VALIDATION", "DEPENDENT_NOT_FOUND", "No such family member");
    }

    private static DependentResponse dependent(Dependent d) {
        DependentResponse r = new DependentResponse();
        r.setDependent(d);
        return r;
    }
}
