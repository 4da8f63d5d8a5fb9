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

import java.util.Objects;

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

        backend.api("DELETE", "products/{productId}/payments/v2.0/{id}", c -> cancel(store, c, new PaymentResponse()));
        backend.api("DELETE", "products/{productId}/reimbursements/{id}", c -> cancel(store, c, new ReimbursementResponse()));
        backend.api("DELETE", "products/{productId}/contributions/{id}", c -> cancel(store, c, new ContributionResponse()));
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
