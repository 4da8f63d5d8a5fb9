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

        beneficiaries(backend, store);
        profile(backend, store);
        securityVerification(backend, store);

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

    private static void beneficiaries(BackendStandIn backend, BackendStore store) {
        backend.api("POST", "participants/{pid}/relations", c -> {
            com.ob.ws.dom.Beneficiary b = backend.mapper().treeToValue(c.body(), com.ob.ws.dom.Beneficiary.class);
            b.setRelationId(store.nextId());
            b.setParticipantId(c.id("pid"));
            synchronized (store) {
                store.relations().add(b);
            }
            return beneficiary(b);
        });
        backend.api("PUT", "participants/{pid}/relations", c -> {
            com.ob.ws.dom.Beneficiary changed = backend.mapper().treeToValue(c.body(), com.ob.ws.dom.Beneficiary.class);
            synchronized (store) {
                com.ob.ws.dom.Beneficiary b = findRelation(store, c.id("pid"), changed.getRelationId());
                changed.setParticipantId(b.getParticipantId());
                store.relations().set(store.relations().indexOf(b), changed);
                return beneficiary(changed);
            }
        });
        // The split of a product's money: each relation's type (primary, contingent) and share.
        backend.api("POST", "products/{productId}/beneficiaries/distribution", c -> {
            com.ob.ws.dom.Distributions split = backend.mapper().treeToValue(c.body(), com.ob.ws.dom.Distributions.class);
            long pid = c.user().participantId();
            synchronized (store) {
                for (com.ob.ws.dom.Distribution d : split.getDistributions()) {
                    com.ob.ws.dom.Beneficiary b = findRelation(store, pid, d.getRelationId());
                    b.setBeneficiaryType(d.getBeneficiaryType());
                    b.setDistribution(d.getDistribution());
                }
                com.ob.ws.dom.message.BeneficiariesResponse r = new com.ob.ws.dom.message.BeneficiariesResponse();
                r.setBeneficiaries(store.relationsOf(pid));
                return r;
            }
        });
    }

    private static com.ob.ws.dom.Beneficiary findRelation(BackendStore store, long pid, Long relationId) {
        return store.relationsOf(pid).stream().filter(b -> Objects.equals(b.getRelationId(), relationId)).findFirst()
                .orElseThrow(() -> new BackendStandIn.Refused("VALIDATION", "BENEFICIARY_NOT_FOUND", "No such beneficiary"));
    }

    private static com.ob.ws.dom.message.BeneficiaryResponse beneficiary(com.ob.ws.dom.Beneficiary b) {
        com.ob.ws.dom.message.BeneficiaryResponse r = new com.ob.ws.dom.message.BeneficiaryResponse();
        r.setBeneficiary(b);
        return r;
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

    /**
     * What the backend knows to verify a participant (LOKI): the account status ("Verified" once
     * passed), the full account number and card digits to compare with, and the last one-time code
     * sent (with where it went, and whether it was approved).
     */
    public static final class Verification {
        public volatile String accountStatus = "Verified";
        public volatile String accountNumber;
        public volatile String sentCode;
        public volatile String sentTo;
        public volatile boolean codeApproved;
    }

    private static final java.util.Map<Long, Verification> VERIFICATIONS = new java.util.concurrent.ConcurrentHashMap<>();

    /** The verification state of a participant (seeded ones start verified). */
    public static Verification verification(long participantId) {
        return VERIFICATIONS.computeIfAbsent(participantId, id -> {
            Verification v = new Verification();
            v.accountNumber = "55200" + id + "4821";
            return v;
        });
    }

    private static void securityVerification(BackendStandIn backend, BackendStore store) {
        backend.api("GET", "prevalidation", c -> {
            long pid = c.user().participantId();
            Verification v = verification(pid);
            com.zaldatix.mobile.ZaldatixBank.object.Prevalidation p = new com.zaldatix.mobile.ZaldatixBank.object.Prevalidation();
            p.setAccount_code("4");
            p.setAccount_status(v.accountStatus);
            p.setFaro_id("FARO-" + pid);
            p.setEmail(store.participant(pid).getEmail());
            p.setOtpValidationOn(true);
            p.setOtpUseMobilePhone(true);
            p.setOtpUseHomePhone(true);
            p.setOtpUseWorkPhone(false);
            p.setOtpUseEmail(true);
            return java.util.Map.of("prevalidation", p, "status", ok());
        });
        backend.api("POST", "prevalidation", c -> {
            long pid = c.user().participantId();
            Verification v = verification(pid);
            if (Boolean.TRUE.equals(c.body().path("otp_used").asBoolean(false))) {
                if (!v.codeApproved || !"pass".equals(c.text("otp_pass_fail"))) {
                    throw new BackendStandIn.Refused("VALIDATION", "OTP_NOT_VERIFIED", "OTP_NOT_VERIFIED");
                }
            } else if (c.text("card_digits") != null && !c.text("card_digits").isEmpty()) {
                boolean match = store.debitCardsOfParticipant(pid).stream().anyMatch(d -> c.text("card_digits").equals(d.getCardDigits()));
                if (!match) {
                    throw new BackendStandIn.Refused("VALIDATION", "CARD_DIGITS_DO_NOT_MATCH", "CARD_DIGITS_DO_NOT_MATCH");
                }
            } else if (!v.accountNumber.equals(c.text("account_number"))) {
                throw new BackendStandIn.Refused("VALIDATION", "ACCOUNT_NUMBER_DOES_NOT_MATCH", "ACCOUNT_NUMBER_DOES_NOT_MATCH");
            }
            v.accountStatus = "Verified";
            v.codeApproved = false;
            return java.util.Map.of("status", ok());
        });
        backend.api("POST", "mfa/send", c -> {
            Verification v = verification(c.user().participantId());
            v.sentCode = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
            v.sentTo = c.text("to");
            v.codeApproved = false;
            return otp(c, "pending");
        });
        backend.api("POST", "mfa/verify", c -> {
            Verification v = verification(c.user().participantId());
            if (v.sentCode == null || !v.sentCode.equals(c.text("code")) || !Objects.equals(v.sentTo, c.text("to"))) {
                throw new BackendStandIn.Refused("VALIDATION", "INVALID_OTP", "INVALID_OTP");
            }
            v.sentCode = null;
            v.codeApproved = true;
            return otp(c, "approved");
        });
        backend.api("POST", "participants/{pid}/bankhold", c -> {
            com.zaldatix.mobile.ZaldatixBank.object.BankholdParticipant p = store.participant(c.id("pid"));
            p.setBankHold(true);
            com.zaldatix.mobile.ZaldatixBank.object.Bank_hold hold = new com.zaldatix.mobile.ZaldatixBank.object.Bank_hold();
            hold.setBank_hold_ind(true);
            hold.setUser_id(c.text("user_id"));
            hold.setReason(c.text("reason"));
            return java.util.Map.of("bank_hold", hold, "status", ok());
        });
    }

    private static com.ob.ws.dom.message.Status ok() {
        return new com.ob.ws.dom.message.Status(0L, "OK");
    }

    private static java.util.Map<String, Object> otp(BackendStandIn.Call c, String status) {
        java.util.Map<String, Object> mfa = new java.util.LinkedHashMap<>();
        mfa.put("channel", c.text("channel"));
        mfa.put("to", c.text("to"));
        mfa.put("status", status);
        return java.util.Map.of("mfa", mfa, "status", ok());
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
