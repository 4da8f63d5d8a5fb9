/*
 * Stand-in for the app's backend: the endpoints of bill pay, provider search and payees, on the BackendStandIn store.
 */
package stubs.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.message.PayeeResponse;
import com.ob.ws.dom.message.Status;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ws.dom.ProviderSearch;

/** Endpoints of bill pay, provider search and payees. */
final class BillPayRoutes {

    /** The providers the provider search looks through (the provider directory). */
    private static final List<ProviderSearch> PROVIDERS = List.of(
            provider(null, null, "Northside Pediatrics", 361234501L, "12 Elm Street", "Springfield", "IL", "62701"),
            provider("Maria", "Lopez", null, 361234502L, "300 Oak Avenue", "Springfield", "IL", "62704"),
            provider(null, null, "Riverbend Dental Care", 361234503L, "7 River Road", "Peoria", "IL", "61602"),
            provider("Daniel", "Okafor", null, 361234504L, "55 Main Street", "Chicago", "IL", "60601"));

    private BillPayRoutes() {
    }

    static void register(BackendStandIn backend) {
        BackendStore store = backend.store();
        ObjectMapper mapper = backend.mapper();

        // payees
        backend.api("GET", "participants/{pid}/payees/{payeeId}", c -> payeeResponse(payee(store, c)));
        backend.api("POST", "participants/{pid}/payees", c -> {
            Payee p = mapper.treeToValue(c.body(), Payee.class);
            checkPayee(store, c.id("pid"), p, null);
            p.setId(store.nextId());
            p.setParticipantId(c.id("pid"));
            store.payees().add(p);
            return payeeResponse(p);
        });
        backend.api("PUT", "participants/{pid}/payees", c -> {
            Payee changed = mapper.treeToValue(c.body(), Payee.class);
            Payee old = store.payeesOf(c.id("pid")).stream().filter(p -> Objects.equals(p.getId(), changed.getId()))
                    .findFirst().orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown payee " + changed.getId()));
            checkPayee(store, c.id("pid"), changed, old);
            changed.setParticipantId(c.id("pid"));
            changed.setTaxId(old.getTaxId());
            store.payees().set(store.payees().indexOf(old), changed);
            return payeeResponse(changed);
        });
        backend.api("DELETE", "participants/{pid}/payees/{payeeId}", c -> {
            Payee p = payee(store, c);
            boolean pending = store.transactions().stream().anyMatch(t -> "PAYMENT".equals(t.getType())
                    && "PENDING".equals(t.getStatus()) && p.getName().equals(t.getDescription()));
            if (pending) {
                throw new BackendStandIn.Refused("PROCESSING", "UNABLE_TO_DELETE_PAYEE_DUE_TO_PENDING_TRANSACTIONS",
                        "The payee has pending payments");
            }
            store.payees().remove(p);
            return payeeResponse(p);
        });

        // provider search: by name (person or facility) and place (zip code or city)
        backend.api("POST", "payees/pes", c -> {
            String name = lower(c.text("facility_name") != null ? c.text("facility_name") : c.text("last_facility_name"));
            String first = lower(c.text("first_name"));
            String place = lower(c.text("zip_code"));
            ArrayNode found = mapper.createArrayNode();
            for (ProviderSearch p : PROVIDERS) {
                String names = lower(p.getFacilityName() + " " + p.getFirstName() + " " + p.getLastName());
                boolean nameOk = (name.isEmpty() || names.contains(name)) && (first.isEmpty() || names.contains(first));
                boolean placeOk = place.isEmpty() || lower(p.getZipCode()).startsWith(place) || lower(p.getCity()).contains(place);
                if (nameOk && placeOk) {
                    found.add(mapper.valueToTree(p));
                }
            }
            ObjectNode reply = mapper.createObjectNode();
            reply.set("status", mapper.valueToTree(new Status()));
            reply.set("payees", found);
            reply.put("total_pes_rows", found.size());
            return reply;
        });
    }

    /** A provider of the directory, as the app's ws.dom.ProviderSearch reads it. */
    private static ProviderSearch provider(String first, String last, String facility, Long taxId, String address,
                                           String city, String state, String zip) {
        ObjectNode p = JsonNodeFactory.instance.objectNode();
        p.put("first_name", first);
        p.put("last_name", last);
        p.put("facility_name", facility);
        p.put("tax_id", taxId);
        p.put("address1", address);
        p.put("city", city);
        p.put("state", state);
        p.put("zip_code", zip);
        return new ObjectMapper().convertValue(p, ProviderSearch.class);
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT).replace("null", "");
    }

    private static Payee payee(BackendStore store, BackendStandIn.Call c) {
        long id = c.id("payeeId");
        return store.payeesOf(c.id("pid")).stream().filter(p -> Objects.equals(p.getId(), id)).findFirst()
                .orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown payee " + id));
    }

    /** Name and nickname are required; a nickname is used by one payee only. */
    private static void checkPayee(BackendStore store, long pid, Payee p, Payee old) {
        if (p.getName() == null || p.getName().isBlank()) {
            throw new BackendStandIn.Refused("VALIDATION", "PAYEE_NAME_REQUIRED", "The payee's name is required");
        }
        if (p.getNickname() != null && store.payeesOf(pid).stream().anyMatch(other -> other != old
                && p.getNickname().equalsIgnoreCase(other.getNickname()))) {
            throw new BackendStandIn.Refused("VALIDATION", "PAYEE_NICKNAME_DUPLICATE", "A payee with this nickname already exists");
        }
    }

    private static PayeeResponse payeeResponse(Payee p) {
        PayeeResponse r = new PayeeResponse();
        r.setPayee(p);
        return r;
    }
}
