/*
 * Stand-in for the app's backend: the endpoints of transactions, check images and EOB, scheduled items, on the BackendStandIn store.
 */
package stubs.server;

import com.ob.ws.dom.Contribution;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Reimbursement;
import com.ob.ws.dom.Transaction;
import com.ob.ws.dom.message.ContributionResponse;
import com.ob.ws.dom.message.PaymentResponse;
import com.ob.ws.dom.message.ReimbursementResponse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

import javax.imageio.ImageIO;

/**
 * Endpoints of transactions, check images and EOB, scheduled items. The payment, reimbursement or
 * contribution behind a transaction carries the transaction's id; cancelling one removes its
 * transaction from the store.
 */
final class TransactionsRoutes {

    private TransactionsRoutes() {
    }

    static void register(BackendStandIn backend) {
        BackendStore store = backend.store();

        backend.api("GET", "transactions/{tid}/payment", c -> {
            Transaction t = owned(store, c, "PAYMENT");
            Payment p = new Payment();
            p.setId(t.getId());
            p.setProductId(t.getProductId());
            p.setExpenseId(t.getExpenseId());
            p.setDescription(t.getDescription());
            fill(p, t);
            PaymentResponse r = new PaymentResponse();
            r.setPayment(p);
            return r;
        });
        backend.api("GET", "transactions/{tid}/reimbursement", c -> {
            Transaction t = owned(store, c, "REIMBURSEMENT");
            Reimbursement p = new Reimbursement();
            p.setId(t.getId());
            p.setProductId(t.getProductId());
            p.setExpenseId(t.getExpenseId());
            p.setAmount(t.getAmount());
            p.setClaimNumber(t.getClaimNumber());
            p.setReimbursementDate(t.getDate());
            ReimbursementResponse r = new ReimbursementResponse();
            r.setReimbursement(p);
            return r;
        });
        backend.api("GET", "transactions/{tid}/contribution", c -> {
            Transaction t = owned(store, c, "CONTRIBUTION");
            Contribution made = MoneyRoutes.of(backend).contribution(t.getId());
            if (made != null) {
                // one the app made: as it was made (frequency, total, tax year)
                ContributionResponse r = new ContributionResponse();
                r.setContribution(made);
                return r;
            }
            Contribution p = new Contribution();
            p.setId(t.getId());
            p.setProductId(t.getProductId());
            p.setBankAccountId(t.getBankAccountId());
            p.setYear(t.getPlanYear());
            fill(p, t);
            ContributionResponse r = new ContributionResponse();
            r.setContribution(p);
            return r;
        });

        // One side of a cleared check of that product, as a GIF drawn from the check's data
        backend.api("POST", "products/{productId}/transactions/check/image/side/{side}", c -> {
            Transaction t = find(store, c.body().path("id").asLong());
            String side = c.params().get("side");
            if (t == null || !Objects.equals(t.getProductId(), c.id("productId")) || t.getCheckNumber() == null
                    || !List.of("front", "back").contains(side)) {
                throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "No check image for this transaction");
            }
            return new BackendStandIn.Bytes("image/gif", checkImage(t, side));
        });
        // The explanation of benefits named by a transaction of the signed-in participant
        backend.api("GET", "eobdocuments/{eobId}/download", c -> {
            String eob = c.params().get("eobId");
            Transaction t = store.transactionsOfParticipant(c.user().participantId()).stream()
                    .filter(x -> eob.equals(x.getEob())).findFirst().orElseThrow(() ->
                            new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown document " + eob));
            String text = "Explanation of benefits " + eob + ": " + t.getDescription() + ", " + t.getAmount();
            return new BackendStandIn.Bytes("application/pdf", new AccountsRoutes.Pdf(text).bytes().getBytes(StandardCharsets.ISO_8859_1));
        });

        backend.api("DELETE", "products/{productId}/payments/v2.0/{id}", c -> cancel(store, c, new PaymentResponse()));
        backend.api("DELETE", "products/{productId}/reimbursements/{id}", c -> cancel(store, c, new ReimbursementResponse()));
        backend.api("DELETE", "products/{productId}/contributions/{id}", c -> cancel(store, c, new ContributionResponse()));
    }

    /** A check side: payee, amount and number on the front, the endorsement on the back. */
    private static byte[] checkImage(Transaction t, String side) throws IOException {
        BufferedImage image = new BufferedImage(600, 260, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 260);
        g.setColor(Color.BLACK);
        if (side.equals("front")) {
            g.drawString("Check " + t.getCheckNumber() + "   " + t.getDate(), 20, 40);
            g.drawString("Pay to the order of " + t.getDescription() + "   " + t.getAmount().abs(), 20, 120);
        } else {
            g.drawString("Endorsed by " + t.getDescription() + " for deposit only", 20, 40);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        return out.toByteArray();
    }

    private static void fill(com.ob.ws.dom.Scheduled s, Transaction t) {
        s.setAmount(t.getAmount());
        s.setStatus(t.getStatus());
        s.setTransactionDate(t.getDate());
    }

    /** The signed-in participant's transaction {tid}; its type must be the one asked for. */
    private static Transaction owned(BackendStore store, BackendStandIn.Call c, String type) {
        Transaction t = find(store, c.id("tid"));
        if (t == null || !store.productsOf(c.user().participantId()).stream()
                .anyMatch(p -> Objects.equals(p.getId(), t.getProductId()))) {
            throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown transaction " + c.params().get("tid"));
        }
        if (!type.equalsIgnoreCase(t.getType()) && !("SCHEDULED" + type).equalsIgnoreCase(t.getType())) {
            throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Transaction " + t.getId() + " is no " + type.toLowerCase());
        }
        return t;
    }

    private static Transaction find(BackendStore store, long id) {
        return store.transactions().stream().filter(t -> Objects.equals(t.getId(), id)).findFirst().orElse(null);
    }

    /** Only a scheduled item of that product can be cancelled; its transaction leaves the list. */
    private static Object cancel(BackendStore store, BackendStandIn.Call c, Object reply) {
        Transaction t = find(store, c.id("id"));
        if (t == null || !Objects.equals(t.getProductId(), c.id("productId"))) {
            throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown item " + c.params().get("id"));
        }
        if (!"SCHEDULED".equalsIgnoreCase(t.getStatus())) {
            throw new BackendStandIn.Refused("VALIDATION", "NOT_SCHEDULED", "Only a scheduled item can be cancelled.");
        }
        store.transactions().remove(t);
        return reply;
    }
}
