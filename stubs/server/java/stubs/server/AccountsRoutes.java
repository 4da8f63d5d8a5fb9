/*
 * Stand-in for the app's backend: the endpoints of accounts, account details and documents, investments, on the BackendStandIn store.
 */
package stubs.server;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializable;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductStatementPreferences;
import com.ob.ws.dom.message.ProductResponse;
import com.ob.ws.dom.message.Status;
import com.ob.ws.dom.message.ValuesRequest;
import com.ob.ws.dom.message.ValuesResponse;
import com.zaldatix.mobile.ZaldatixBank.object.Document;
import com.zaldatix.mobile.ZaldatixBank.object.SSOoutbound;
import com.zaldatix.mobile.ZaldatixBank.object.SSOoutboundMain;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.DocumentsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Endpoints of accounts, account details and documents, investments. */
final class AccountsRoutes {

    /** The statement delivery values the app sends and shows. */
    private static final Set<String> DELIVERY = Set.of("ELECTRONIC", "PAPER", "NONE");

    private AccountsRoutes() {
    }

    static void register(BackendStandIn backend) {
        BackendStore store = backend.store();
        // product id -> its documents (each product gets its fee schedule); product id -> stored values
        Map<Long, List<Document>> documents = new HashMap<>();
        Map<Long, Map<String, String>> values = new HashMap<>();
        // handed-out SSO tokens: token -> product id
        Map<String, Long> ssoTokens = new HashMap<>();

        backend.api("GET", "products/{productId}/documents", c -> {
            DocumentsResponse r = new DocumentsResponse();
            r.setDocument(documentsOf(store, documents, c.id("productId")));
            return r;
        });
        backend.api("GET", "products/{productId}/documents/{documentId}", c -> {
            for (Document d : documentsOf(store, documents, c.id("productId"))) {
                if (d.getId() == c.id("documentId")) {
                    return new Pdf(d.getTitle());
                }
            }
            throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown document " + c.params().get("documentId"));
        });

        backend.api("GET", "products/{productId}/values", c -> {
            ValuesResponse r = new ValuesResponse();
            r.setValues(new LinkedHashMap<>(values.computeIfAbsent(c.id("productId"), k -> new LinkedHashMap<>())));
            return r;
        });
        backend.api("PUT", "products/{productId}/values", c -> {
            ValuesRequest in = backend.mapper().treeToValue(c.body(), ValuesRequest.class);
            Map<String, String> stored = values.computeIfAbsent(c.id("productId"), k -> new LinkedHashMap<>());
            if (in.getValues() != null) {
                stored.putAll(in.getValues());
            }
            ValuesResponse r = new ValuesResponse();
            r.setValues(new LinkedHashMap<>(stored));
            return r;
        });

        backend.api("PUT", "products/{productId}/preferences/statements", c -> {
            ProductStatementPreferences in = backend.mapper().treeToValue(c.body(), ProductStatementPreferences.class);
            for (String value : new String[]{in.getStatementPref(), in.getTaxDocumentPref(), in.getPrivacyStatementPref(), in.getFutureDocumentPref()}) {
                if (value != null && !DELIVERY.contains(value)) {
                    throw new BackendStandIn.Refused("VALIDATION", "INVALID_PREFERENCE", "Unknown delivery preference " + value);
                }
            }
            Product p = store.product(c.id("productId"));
            if (in.getStatementPref() != null) p.setStatementPref(in.getStatementPref());
            if (in.getTaxDocumentPref() != null) p.setTaxDocumentPref(in.getTaxDocumentPref());
            if (in.getPrivacyStatementPref() != null) p.setPrivacyStatementPref(in.getPrivacyStatementPref());
            if (in.getFutureDocumentPref() != null) p.setFutureDocumentPref(in.getFutureDocumentPref());
            if (in.getOnlineDeliveryAgreementFlag() != null) p.setOnlineDeliveryAgreementFlag(in.getOnlineDeliveryAgreementFlag());
            ProductResponse r = new ProductResponse();
            r.setProduct(p);
            return r;
        });

        // The terms of a product accepted after sign-in (form field tc_flag)
        backend.api("PATCH", "products/{productId}", c -> {
            String flag = SignInStandIn.params(c.raw()).get("tc_flag");
            if (!List.of("ACCEPTED", "UNACCEPTED").contains(String.valueOf(flag))) {
                throw new BackendStandIn.Refused("VALIDATION", "INVALID_TC_FLAG", "Unknown terms flag " + flag);
            }
            Product p = store.product(c.id("productId"));
            p.setTcFlag(flag);
            ProductResponse r = new ProductResponse();
            r.setProduct(p);
            return r;
        });
        backend.api("POST", "sso/outbound/partners/{partner}/products/{productId}", c -> {
            if (!"BETTERMENT".equals(c.params().get("partner"))) {
                throw new BackendStandIn.Refused("PROCESSING", "UNKNOWN_PARTNER", "Unknown partner " + c.params().get("partner"));
            }
            String token = UUID.randomUUID().toString();
            ssoTokens.put(token, c.id("productId"));
            SSOoutbound sso = new SSOoutbound();
            sso.setTarget_url(backend.webUrl() + "partners/betterment/sso?product=" + c.id("productId"));
            sso.setToken(token);
            // the app's own Status of this reply has read-only properties: built from JSON
            return backend.mapper().convertValue(Map.of("sso_outbound", sso, "status", new Status()), SSOoutboundMain.class);
        });
    }

    /** The product's documents: its fee schedule, made once. */
    private static List<Document> documentsOf(BackendStore store, Map<Long, List<Document>> documents, long productId) {
        return documents.computeIfAbsent(productId, id -> {
            Document fee = new Document();
            fee.setId(store.nextId());
            fee.setDocumentType("FeeSchedule");
            fee.setTitle("Fee schedule of " + store.product(id).getName());
            List<Document> list = new ArrayList<>();
            list.add(fee);
            return list;
        });
    }

    /** A one-page PDF with the given text, written as the body as it is (not as JSON). */
    static final class Pdf implements JsonSerializable {
        final String text;

        Pdf(String text) {
            this.text = text.replaceAll("[()\\\\]", "");
        }

        String bytes() {
            String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
            String[] objects = {
                    "<< /Type /Catalog /Pages 2 0 R >>",
                    "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            List<Integer> offsets = new ArrayList<>();
            for (int i = 0; i < objects.length; i++) {
                offsets.add(pdf.length());
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int xref = pdf.length();
            pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
            for (int offset : offsets) {
                pdf.append(String.format("%010d 00000 n \n", offset));
            }
            pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            return pdf.toString();
        }

        @Override
        public void serialize(JsonGenerator gen, SerializerProvider serializers) throws IOException {
            gen.writeRaw(bytes());
        }

        @Override
        public void serializeWithType(JsonGenerator gen, SerializerProvider serializers, TypeSerializer typeSer) throws IOException {
            serialize(gen, serializers);
        }
    }
}
