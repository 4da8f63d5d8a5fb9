/*
 * Stand-in for the app's backend: the endpoints of payments, reimbursements, bulk, repayment, claim documents and letters, on the BackendStandIn store.
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.Reimbursement;
import com.ob.ws.dom.Transaction;
import com.ob.ws.dom.message.DependentResponse;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.PaymentResponse;
import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.ReimbursementResponse;
import com.ob.ws.dom.message.Status;
import com.zaldatix.mobile.ZaldatixBank.object.Notification;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Endpoints of payments, reimbursements, bulk, repayment, claim documents and letters. */
public final class ReimbursementRoutes {

    /** Reimbursements requested (single and bulk), in arrival order. */
    static final List<Reimbursement> REIMBURSEMENTS = Collections.synchronizedList(new ArrayList<>());
    /** Payments to payees requested. */
    static final List<Payment> PAYMENTS = Collections.synchronizedList(new ArrayList<>());
    /** Repayments of denied claims: the request as received (bank_account_id, product_id, amount, claim_number). */
    static final List<Map<String, Object>> REPAYMENTS = Collections.synchronizedList(new ArrayList<>());
    /** Documents submitted for a claim: claim number -> image ids, in arrival order. */
    static final Map<String, List<Long>> CLAIM_DOCUMENTS = Collections.synchronizedMap(new LinkedHashMap<>());

    private ReimbursementRoutes() {
    }

    /** The reimbursements requested so far (a copy). */
    public static List<Reimbursement> reimbursements() {
        synchronized (REIMBURSEMENTS) {
            return new ArrayList<>(REIMBURSEMENTS);
        }
    }

    /** The payments requested so far (a copy). */
    public static List<Payment> payments() {
        synchronized (PAYMENTS) {
            return new ArrayList<>(PAYMENTS);
        }
    }

    /** The repayments requested so far (a copy). */
    public static List<Map<String, Object>> repayments() {
        synchronized (REPAYMENTS) {
            return new ArrayList<>(REPAYMENTS);
        }
    }

    /** The image ids submitted as documents for a claim. */
    public static List<Long> claimDocuments(String claimNumber) {
        synchronized (CLAIM_DOCUMENTS) {
            return new ArrayList<>(CLAIM_DOCUMENTS.getOrDefault(claimNumber, List.of()));
        }
    }

    static void register(BackendStandIn backend) {
        BackendStore store = backend.store();
        ObjectMapper mapper = backend.mapper();

        // ----- expenses the flows record -----
        backend.api("POST", "participants/{pid}/expenses", c -> {
            Expense e = mapper.treeToValue(c.body(), Expense.class);
            requireAmount(e.getAmount());
            e.setId(store.nextId());
            e.setParticipantId(c.id("pid"));
            if (e.getPaymentStatusType() == null) {
                e.setPaymentStatusType("UNPAID");
            }
            store.expenses().add(e);
            ExpenseResponse r = new ExpenseResponse();
            r.setExpense(e);
            return r;
        });

        // ----- payees and dependents the flows add or read -----
        backend.api("GET", "dependents/{dependentId}", c -> {
            Dependent d = store.dependents().stream()
                    .filter(x -> Objects.equals(x.getId(), c.id("dependentId"))
                            && Objects.equals(x.getParticipantId(), c.user().participantId()))
                    .findFirst()
                    .orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown dependent " + c.id("dependentId")));
            DependentResponse r = new DependentResponse();
            r.setDependent(d);
            return r;
        });

        // ----- payments to a payee -----
        backend.api("POST", "participants/{pid}/expenses/{expenseId}/payees/{payeeId}/payments/v2.0", c -> {
            Expense e = expense(store, c.id("pid"), c.id("expenseId"));
            Payee payee = store.payeesOf(c.id("pid")).stream().filter(p -> Objects.equals(p.getId(), c.id("payeeId")))
                    .findFirst().orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown payee " + c.id("payeeId")));
            Payment p = mapper.treeToValue(c.body(), Payment.class);
            Product product = ownProduct(store, c.id("pid"), p.getProductId());
            requireAllowed(store, product.getId(), "payments_allowable", "Payments are not allowed from this account.");
            BigDecimal amount = p.getAmount() != null ? p.getAmount() : e.getAmount();
            requireAmount(amount);
            p.setAmount(amount);
            p.setExpenseId(e.getId());
            p.setPayeeId(payee.getId());
            p.setId(store.nextId());
            p.setStatus("Scheduled");
            p.setConfirmation("P" + p.getId());
            PAYMENTS.add(p);
            e.setPaymentStatusType("SUBMITTED");
            store.transactions().add(transaction(mapper, store.nextId(), product, amount, "PAYMENT",
                    payee.getName() != null ? payee.getName() : e.getDescription(), e.getId()));
            PaymentResponse r = new PaymentResponse();
            r.setPayment(p);
            return r;
        });

        // ----- reimbursements -----
        backend.api("POST", "products/{productId}/reimbursements", c -> {
            Reimbursement in = mapper.treeToValue(c.body(), Reimbursement.class);
            ReimbursementResponse r = new ReimbursementResponse();
            r.setReimbursement(reimburse(mapper, store, c.user().participantId(), c.id("productId"), in));
            return r;
        });
        backend.api("PUT", "products/{productId}/reimbursements", c -> {
            Reimbursement in = mapper.treeToValue(c.body(), Reimbursement.class);
            Reimbursement old = reimbursements().stream().filter(x -> Objects.equals(x.getId(), in.getId())
                    && Objects.equals(x.getProductId(), c.id("productId"))).findFirst()
                    .orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown reimbursement " + in.getId()));
            requireAmount(in.getAmount());
            old.setAmount(in.getAmount());
            if (in.getBankAccountId() != null) {
                requireLinkedAccount(store, c.id("productId"), in.getBankAccountId());
                old.setBankAccountId(in.getBankAccountId());
            }
            ReimbursementResponse r = new ReimbursementResponse();
            r.setReimbursement(old);
            return r;
        });
        backend.api("POST", "reimbursements/bulk", c -> {
            JsonNode items = c.body().path("reimbursements");
            if (!items.isArray() || items.isEmpty()) {
                throw new BackendStandIn.Refused("VALIDATION", "NO_REIMBURSEMENTS", "Choose at least one expense to reimburse.");
            }
            List<Reimbursement> all = new ArrayList<>();
            for (JsonNode item : items) {
                all.add(mapper.treeToValue(item, Reimbursement.class));
            }
            // checked as a whole first: nothing is stored when one of them is refused
            for (Reimbursement in : all) {
                ownProduct(store, c.user().participantId(), in.getProductId());
                requireAmount(in.getAmount());
                if (in.getExpenseId() != null) {
                    expense(store, c.user().participantId(), in.getExpenseId());
                }
            }
            Reimbursement last = null;
            for (Reimbursement in : all) {
                last = reimburse(mapper, store, c.user().participantId(), in.getProductId(), in);
            }
            ReimbursementResponse r = new ReimbursementResponse();
            r.setReimbursement(last);
            return r;
        });
        backend.api("GET", "products/{productId}/reimbursements/eligibleexpenses", c -> eligibleExpenses(mapper, store, c.id("productId")));

        // ----- repayment of a denied claim -----
        backend.api("POST", "repayments", c -> {
            long pid = c.user().participantId();
            Long productId = c.body().hasNonNull("product_id") ? c.body().get("product_id").asLong() : null;
            Product product = ownProduct(store, pid, productId);
            String claim = c.text("claim_number");
            if (claim == null || claim.isBlank()) {
                throw new BackendStandIn.Refused("VALIDATION", "CLAIM_NUMBER_REQUIRED", "The claim to repay is missing.");
            }
            BigDecimal amount = c.body().hasNonNull("amount") ? c.body().get("amount").decimalValue() : null;
            requireAmount(amount);
            String account = c.text("bank_account_id");
            if (account == null || !account.matches("\\d+")) {
                throw new BackendStandIn.Refused("VALIDATION", "BANK_ACCOUNT_REQUIRED", "Choose the bank account to repay from.");
            }
            BankAccount bank = requireLinkedAccount(store, product.getId(), Long.parseLong(account));
            if (!"VERIFIED".equals(bank.getVerificationStatusType())) {
                throw new BackendStandIn.Refused("VALIDATION", "BANK_ACCOUNT_NOT_VERIFIED", "The bank account is not verified yet.");
            }
            Map<String, Object> repayment = new LinkedHashMap<>();
            repayment.put("id", store.nextId());
            repayment.put("bank_account_id", account);
            repayment.put("product_id", product.getId());
            repayment.put("amount", amount);
            repayment.put("claim_number", claim);
            REPAYMENTS.add(repayment);
            store.transactions().add(transaction(mapper, store.nextId(), product, amount, "REPAYMENT", "Repayment of claim " + claim, null));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", new Status());
            body.put("repayment", repayment);
            return body;
        });

        // ----- documents for a denied claim -----
        backend.api("POST", "reimbursements/images/{imageId}", c -> {
            long pid = c.user().participantId();
            Long productId = c.body().hasNonNull("product_id") ? c.body().get("product_id").asLong() : null;
            ownProduct(store, pid, productId);
            String claim = c.text("claim_number");
            boolean known = store.notificationsOf(pid).stream().anyMatch(n -> n.getData() != null
                    && Objects.equals(claim, n.getData().getClaim_id())
                    && Objects.equals(productId, n.getData().getProduct_id() == null ? null : n.getData().getProduct_id().longValue()));
            if (!known) {
                throw new BackendStandIn.Refused("VALIDATION", "UNKNOWN_CLAIM", "No claim " + claim + " is waiting for documents on this account.");
            }
            CLAIM_DOCUMENTS.computeIfAbsent(claim, k -> new ArrayList<>()).add(c.id("imageId"));
            Receipt receipt = new Receipt();
            receipt.setId(c.id("imageId"));
            receipt.setParticipantId(pid);
            ReceiptResponse r = new ReceiptResponse();
            r.setReceipt(receipt);
            return r;
        });

        // ----- denial and repayment letters -----
        backend.api("GET", "products/{productId}/letters", c -> {
            List<Object> letters = new ArrayList<>();
            for (JsonNode letter : letters(mapper, c.id("productId"))) {
                letters.add(letter.path("summary"));
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", new Status());
            body.put("letters", letters);
            return body;
        });
        backend.api("GET", "products/{productId}/letters/{letterId}", c -> {
            for (JsonNode letter : letters(mapper, c.id("productId"))) {
                if (letter.path("summary").path("id").asText().equals(c.params().get("letterId"))) {
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("status", new Status());
                    body.put("letter", letter.path("letter"));
                    return body;
                }
            }
            throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown letter " + c.params().get("letterId"));
        });
    }

    // ----- rules -----

    /** Stores one reimbursement after the product's rules, with a pending transaction on the product. */
    private static Reimbursement reimburse(ObjectMapper mapper, BackendStore store, long pid, long productId, Reimbursement in) {
        Product product = ownProduct(store, pid, productId);
        requireAllowed(store, productId, "reimbursements_allowable", "Reimbursements are not allowed from this account.");
        requireAmount(in.getAmount());
        Expense expense = in.getExpenseId() == null ? null : expense(store, pid, in.getExpenseId());
        if (expense != null && "yes".equals(store.productRules(productId).get("reimbursements_receipt_required"))
                && expense.getReceipts().isEmpty() && !ExpensesRoutes.hasLinkedReceipt(store, expense.getId())) {
            throw new BackendStandIn.Refused("VALIDATION", "RECEIPT_REQUIRED", "CLAIM_CANNOT_BE_SUBMITTED");
        }
        if (in.getBankAccountId() != null) {
            requireLinkedAccount(store, productId, in.getBankAccountId());
        }
        if (in.getAmount().compareTo(available(store, productId)) > 0) {
            // the message is the key the app's ErrorHelper turns into its own text
            throw new BackendStandIn.Refused("VALIDATION", "INSUFFICIENT_FUNDS", "NON_SUFFICIENT_FUNDS");
        }
        Reimbursement r = new Reimbursement();
        r.setId(store.nextId());
        r.setProductId(productId);
        r.setAmount(in.getAmount());
        r.setBankAccountId(in.getBankAccountId());
        r.setExpenseId(in.getExpenseId());
        r.setSubmitDate(in.getSubmitDate() != null ? in.getSubmitDate() : LocalDate.now().toString());
        r.setReimbursementDate(in.getReimbursementDate());
        r.setClaimNumber("C-" + r.getId());
        r.setConfirmationNumber("R" + r.getId());
        REIMBURSEMENTS.add(r);
        if (expense != null) {
            expense.setPaymentStatusType("SUBMITTED");
            expense.setClaimNumber(r.getClaimNumber());
        }
        store.transactions().add(transaction(mapper, store.nextId(), product, in.getAmount(), "REIMBURSEMENT",
                expense != null && expense.getDescription() != null ? expense.getDescription() : "Reimbursement", in.getExpenseId()));
        return r;
    }

    private static BigDecimal available(BackendStore store, long productId) {
        com.ob.ws.dom.ProductDetail d = store.currentDetail(productId);
        return d == null || d.getAvailableBalance() == null ? BigDecimal.ZERO : d.getAvailableBalance();
    }

    private static void requireAmount(BigDecimal amount) {
        if (amount == null || amount.signum() <= 0) {
            throw new BackendStandIn.Refused("VALIDATION", "AMOUNT_REQUIRED", "Enter an amount greater than zero.");
        }
    }

    private static void requireAllowed(BackendStore store, long productId, String rule, String message) {
        if (!"yes".equals(store.productRules(productId).get(rule))) {
            throw new BackendStandIn.Refused("VALIDATION", "NOT_ALLOWED", message);
        }
    }

    private static Product ownProduct(BackendStore store, long pid, Long productId) {
        Product p = productId == null ? null : store.product(productId);
        if (p == null || p.getParticipantId() == null || p.getParticipantId() != pid) {
            throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown account " + productId);
        }
        return p;
    }

    private static Expense expense(BackendStore store, long pid, Long expenseId) {
        return store.expensesOf(pid).stream().filter(e -> Objects.equals(e.getId(), expenseId)).findFirst()
                .orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown expense " + expenseId));
    }

    private static BankAccount requireLinkedAccount(BackendStore store, long productId, long bankAccountId) {
        return store.bankAccountsOfProduct(productId).stream().filter(a -> Objects.equals(a.getId(), bankAccountId)).findFirst()
                .orElseThrow(() -> new BackendStandIn.Refused("VALIDATION", "BANK_ACCOUNT_NOT_LINKED",
                        "The bank account is not linked to this account."));
    }

    private static Transaction transaction(ObjectMapper mapper, long id, Product product, BigDecimal amount, String type,
                                           String description, Long expenseId) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("product_id", product.getId());
        t.put("participant_id", product.getParticipantId());
        t.put("type", type);
        t.put("status", "PENDING");
        t.put("amount", amount);
        t.put("date", LocalDate.now().toString());
        t.put("description", description);
        if (expenseId != null) {
            t.put("expense_id", expenseId);
        }
        return mapper.convertValue(t, Transaction.class);
    }

    // ----- seeded data kept as JSON (seed.json keys "eligible_expenses" and "letters", by product id) -----

    private static JsonNode seedJson;

    private static synchronized JsonNode seed(ObjectMapper mapper) {
        if (seedJson == null) {
            try (java.io.InputStream in = ReimbursementRoutes.class.getResourceAsStream("/seed.json")) {
                String text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                // relative dates as BackendStore reads them
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{\\{(today|year)([+-]\\d+)?}}").matcher(text);
                StringBuilder out = new StringBuilder();
                while (m.find()) {
                    int delta = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
                    m.appendReplacement(out, m.group(1).equals("today") ? LocalDate.now().plusDays(delta).toString()
                            : String.valueOf(LocalDate.now().getYear() + delta));
                }
                m.appendTail(out);
                seedJson = mapper.readTree(out.toString());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return seedJson;
    }

    private static Object eligibleExpenses(ObjectMapper mapper, BackendStore store, long productId) {
        requireAllowed(store, productId, "reimbursements_allowable", "Reimbursements are not allowed from this account.");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", new Status());
        body.put("employer_plan_eligible_expense", seed(mapper).path("eligible_expenses").path(String.valueOf(productId)));
        return body;
    }

    private static List<JsonNode> letters(ObjectMapper mapper, long productId) {
        List<JsonNode> list = new ArrayList<>();
        seed(mapper).path("letters").path(String.valueOf(productId)).forEach(list::add);
        return list;
    }
}
