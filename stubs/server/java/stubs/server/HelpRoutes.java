/*
 * Stand-in for the app's backend: the endpoints of help centre contact details, on the BackendStandIn store.
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.ContactDetails;
import com.ob.ws.dom.message.Status;
import com.ob.ws.dom.message.SupportCallTimesResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Endpoints of help centre contact details. */
final class HelpRoutes {

    /** Contact details for an employer and product type; a null key matches any value. */
    record Contact(String employerId, String productType, ContactDetails details) {}

    private HelpRoutes() {
    }

    static void register(BackendStandIn backend) {
        List<Contact> contacts = seededContacts(backend);

        // the help centre's call times: the contact details of the account's employer and product type
        backend.api("GET", "clientcontactdetails", c -> {
            String alias = c.query().get("account_alias");
            boolean own = backend.store().productsOf(c.user().participantId()).stream()
                    .map(Product::getAccountAlias).anyMatch(a -> a != null && a.equals(alias));
            if (!own) {
                throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "No account " + alias + " for this participant");
            }
            String employerId = c.query().get("employer_id");
            String productType = c.query().get("product_type");
            synchronized (contacts) {
                for (Contact contact : contacts) {
                    if ((contact.employerId() == null || contact.employerId().equals(employerId))
                            && (contact.productType() == null || contact.productType().equalsIgnoreCase(productType))) {
                        SupportCallTimesResponse r = new SupportCallTimesResponse();
                        r.setContactDetails(contact.details());
                        r.setStatus(new Status());
                        return r;
                    }
                }
            }
            throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "No contact details for " + productType);
        });
    }

    /** The seed's client_contact_details, in order (the first match answers). */
    private static List<Contact> seededContacts(BackendStandIn backend) {
        List<Contact> contacts = new ArrayList<>();
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/seed.json")) {
            JsonNode seed = in == null ? null : backend.mapper().readTree(in);
            if (seed != null) {
                for (JsonNode n : seed.path("client_contact_details")) {
                    contacts.add(new Contact(n.hasNonNull("employer_id") ? n.get("employer_id").asText() : null,
                            n.hasNonNull("product_type") ? n.get("product_type").asText() : null,
                            backend.mapper().convertValue(n.get("contact_details"), ContactDetails.class)));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return contacts;
    }
}
