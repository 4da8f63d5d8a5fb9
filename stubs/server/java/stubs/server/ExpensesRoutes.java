/*
 * Stand-in for the app's backend: the endpoints of expenses, receipts and attaching receipts, on the BackendStandIn store.
 */
package stubs.server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.ob.ws.dom.Audit;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.ExpenseReceipt;
import com.ob.ws.dom.Image;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Provider;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.ExpensesResponse;
import com.ob.ws.dom.message.ImageResponse;
import com.ob.ws.dom.message.ImagesResponse;
import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.ob.ws.dom.message.Status;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Endpoints of expenses, receipts and attaching receipts. Expenses live in the store; receipts,
 * their images and the images' bytes live here (receipts seeded from seed.json "receipts", image
 * bytes as base64 "content"). An expense's receipts are the receipts linked to it, read at answer
 * time.
 */
public final class ExpensesRoutes {

    private static final Map<BackendStandIn, ExpensesRoutes> BY_BACKEND = new java.util.concurrent.ConcurrentHashMap<>();

    private final BackendStandIn backend;
    private final BackendStore store;
    /** Receipt id -> receipt (images without bytes). */
    private final Map<Long, Receipt> receipts = new LinkedHashMap<>();
    /** Image id -> the uploaded bytes. */
    private final Map<Long, byte[]> imageBytes = new LinkedHashMap<>();

    private ExpensesRoutes(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
    }

    static void register(BackendStandIn backend) {
        ExpensesRoutes r = new ExpensesRoutes(backend);
        r.seed();
        BY_BACKEND.put(backend, r);
        r.expenses();
        r.receipts();
        r.attach();
    }

    /** The receipts of the stand-in (a live map; tests read what was stored). */
    public static Map<Long, Receipt> receiptsOf(BackendStandIn backend) {
        return BY_BACKEND.get(backend).receipts;
    }

    /** Whether a receipt of the stand-in holding this store is linked to the expense. */
    static boolean hasLinkedReceipt(BackendStore store, long expenseId) {
        return BY_BACKEND.values().stream().filter(r -> r.store == store)
                .anyMatch(r -> r.receipts.values().stream().anyMatch(x -> x.getExpenseIds().contains(expenseId)));
    }

    /** The stored bytes of an image. */
    public static byte[] bytesOf(BackendStandIn backend, long imageId) {
        return BY_BACKEND.get(backend).imageBytes.get(imageId);
    }

    private void seed() {
        try (InputStream in = ExpensesRoutes.class.getResourceAsStream("/seed.json")) {
            JsonNode seed = backend.mapper().readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (seed.has("receipts")) {
                for (Receipt receipt : backend.mapper().convertValue(seed.get("receipts"), new TypeReference<List<Receipt>>() {})) {
                    for (Image image : receipt.getImages()) {
                        if (image.getContent() != null) {
                            imageBytes.put(image.getId(), image.getContent());
                            image.setContentLength(image.getContent().length);
                            image.setContent(null);
                        }
                    }
                    receipts.put(receipt.getId(), receipt);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad seed receipts: " + e.getMessage(), e);
        }
    }

    // ----- expense journal -----

    private void expenses() {
        backend.api("GET", "participants/{pid}/v2.0/expenses", c -> {
            ExpensesResponse r = new ExpensesResponse();
            List<Expense> list = store.expensesOf(c.id("pid"));
            list.forEach(this::withReceipts);
            // an expense recorded without an end date is answered with its date as the end date
            list.stream().filter(e -> e.getEndDate() == null).forEach(e -> e.setEndDate(e.getDate()));
            r.setExpenses(list);
            return r;
        });
        backend.api("GET", "participants/{pid}/v2.0/expenses/{eid}", c -> expenseReply(expense(c)));
        backend.api("PUT", "participants/{pid}/expenses", c -> {
            Expense sent = backend.mapper().convertValue(c.body(), Expense.class);
            if (sent.getId() == null) {
                throw new BackendStandIn.Refused("VALIDATION", "MISSING_ID", "The expense to update has no id");
            }
            Expense stored = expense(c.id("pid"), sent.getId());
            if (sent.getAmount() == null || sent.getAmount().signum() <= 0) {
                throw new BackendStandIn.Refused("VALIDATION", "INVALID_AMOUNT", "The amount must be greater than zero");
            }
            sent.setParticipantId(stored.getParticipantId());
            sent.setSource(stored.getSource());
            sent.setClaimNumber(stored.getClaimNumber());
            sent.setPaymentStatusType(stored.getPaymentStatusType());
            Payee payee = sent.getPayee() == null || sent.getPayee().getId() == null ? sent.getPayee()
                    : store.payeesOf(c.id("pid")).stream().filter(p -> p.getId().equals(sent.getPayee().getId()))
                    .findFirst().orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown payee"));
            if (payee != null) {
                Provider provider = Provider.from(payee);
                sent.setPayee(payee);
                sent.setProvider(provider);
            }
            store.expenses().set(store.expenses().indexOf(stored), sent);
            return expenseReply(sent);
        });
        backend.api("DELETE", "participants/{pid}/expenses/{eid}", c -> {
            Expense stored = expense(c);
            if (stored.getClaimNumber() != null && !stored.getClaimNumber().isEmpty()) {
                throw new BackendStandIn.Refused("PROCESSING", "CLAIMED", "A claimed expense cannot be deleted");
            }
            store.expenses().remove(stored);
            for (Receipt receipt : receipts.values()) {
                unlink(receipt, stored.getId());
            }
            return expenseReply(stored);
        });
        backend.api("PATCH", "participants/{pid}/expenses/{eid}", c -> {
            Expense stored = expense(c);
            Map<String, String> form = SignInStandIn.params(c.raw());
            String status = form.get("payment_status");
            if (status != null) {
                if (!List.of("PAID", "UNPAID").contains(status)) {
                    throw new BackendStandIn.Refused("VALIDATION", "INVALID_STATUS", "Unknown payment status " + status);
                }
                stored.setPaymentStatusType(status);
            }
            return expenseReply(stored);
        });
        backend.api("DELETE", "participants/{pid}/expenses/{eid}/providers", c -> {
            Expense stored = expense(c);
            stored.setProvider(null);
            stored.setPayee(null);
            return expenseReply(stored);
        });
        backend.api("DELETE", "participants/{pid}/expenses/{eid}/recipients", c -> {
            Expense stored = expense(c);
            stored.setRecipient(null);
            stored.setDependent(null);
            return expenseReply(stored);
        });
    }

    private Expense expense(BackendStandIn.Call c) {
        return expense(c.id("pid"), c.id("eid"));
    }

    private Expense expense(long participantId, long expenseId) {
        return store.expensesOf(participantId).stream().filter(e -> Objects.equals(e.getId(), expenseId)).findFirst()
                .orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Expense " + expenseId + " not found"));
    }

    private Expense withReceipts(Expense expense) {
        expense.setReceipts(receipts.values().stream().filter(r -> r.getExpenseIds().contains(expense.getId()))
                .collect(Collectors.toList()));
        return expense;
    }

    private ExpenseResponse expenseReply(Expense expense) {
        ExpenseResponse r = new ExpenseResponse();
        r.setExpense(withReceipts(expense));
        return r;
    }

    // ----- receipt folder -----

    private void receipts() {
        backend.api("GET", "participants/{pid}/v2.0/receipts", c -> receiptsReply(receipts.values().stream()
                .filter(r -> Objects.equals(r.getParticipantId(), c.id("pid"))).collect(Collectors.toList())));
        backend.api("POST", "participants/{pid}/receipts", c -> {
            Receipt receipt = new Receipt();
            receipt.setId(store.nextId());
            receipt.setParticipantId(c.id("pid"));
            receipt.setTag(c.body().hasNonNull("tag") ? c.body().get("tag").asText() : "");
            Audit audit = new Audit();
            audit.setCreated(LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
            audit.setCreatedBy(c.user().username());
            receipt.setAudit(audit);
            receipts.put(receipt.getId(), receipt);
            return receiptReply(receipt);
        });
        backend.api("GET", "receipts/{rid}", c -> receiptReply(receipt(c)));
        backend.api("PUT", "receipts/{rid}", c -> {
            Receipt stored = receipt(c);
            String tag = c.text("tag");
            if (tag != null && tag.length() > 50) {
                throw new BackendStandIn.Refused("VALIDATION", "TAG_TOO_LONG", "The tag may have at most 50 characters");
            }
            stored.setTag(tag);
            return receiptReply(stored);
        });
        backend.api("DELETE", "receipts/{rid}", c -> {
            Receipt stored = receipt(c);
            receipts.remove(stored.getId());
            stored.getImages().forEach(i -> imageBytes.remove(i.getId()));
            return receiptReply(stored);
        });
        backend.api("GET", "receipts/{rid}/images", c -> {
            ImagesResponse r = new ImagesResponse();
            r.setImages(new ArrayList<>(receipt(c).getImages()));
            return r;
        });
        backend.api("POST", "receipts/{rid}/images", c -> {
            Receipt stored = receipt(c);
            Image image = backend.mapper().convertValue(c.body(), Image.class);
            image.setId(store.nextId());
            image.setReceiptId(stored.getId());
            image.setContent(null);
            image.setSequence((long) stored.getImages().size() + 1);
            stored.getImages().add(image);
            ImageResponse r = new ImageResponse();
            r.setImage(image);
            return r;
        });
        backend.api("POST", "images/{iid}/upload", c -> {
            Image image = image(c);
            byte[] bytes = filePart(BackendStandIn.rawBytes());
            if (bytes.length == 0) {
                throw new BackendStandIn.Refused("VALIDATION", "EMPTY_FILE", "The uploaded file is empty");
            }
            imageBytes.put(image.getId(), bytes);
            image.setContentLength(bytes.length);
            return new Status(0L, "Uploaded");
        });
        backend.api("GET", "images/{iid}", c -> {
            ImageResponse r = new ImageResponse();
            r.setImage(image(c));
            return r;
        });
        backend.api("GET", "images/{iid}/download", c -> {
            Image image = image(c);
            byte[] bytes = imageBytes.get(image.getId());
            if (bytes == null) {
                throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Image " + image.getId() + " has no content");
            }
            return new BackendStandIn.Bytes(image.getMediaType() == null ? "application/octet-stream" : image.getMediaType(), bytes);
        });
    }

    private Receipt receipt(BackendStandIn.Call c) {
        Receipt receipt = receipts.get(c.id("rid"));
        if (receipt == null || !Objects.equals(receipt.getParticipantId(), c.user().participantId())) {
            throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Receipt " + c.params().get("rid") + " not found");
        }
        return receipt;
    }

    private Image image(BackendStandIn.Call c) {
        long id = c.id("iid");
        for (Receipt receipt : receipts.values()) {
            if (Objects.equals(receipt.getParticipantId(), c.user().participantId())) {
                for (Image image : receipt.getImages()) {
                    if (Objects.equals(image.getId(), id)) {
                        return image;
                    }
                }
            }
        }
        throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Image " + id + " not found");
    }

    /** The bytes of the multipart part "file", or the whole body when it is not multipart. */
    static byte[] filePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("--")) {
            return body;
        }
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int part = text.indexOf("name=\"file\"");
        if (part < 0) {
            return new byte[0];
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return Arrays.copyOfRange(body, start, end);
    }

    private static ReceiptResponse receiptReply(Receipt receipt) {
        ReceiptResponse r = new ReceiptResponse();
        r.setReceipt(receipt);
        return r;
    }

    private static ReceiptsResponse receiptsReply(List<Receipt> list) {
        ReceiptsResponse r = new ReceiptsResponse();
        r.setReceipts(list);
        return r;
    }

    // ----- attach receipts -----

    private void attach() {
        backend.api("GET", "participants/{pid}/expenses/{eid}/v2.0/receipts",
                c -> receiptsReply(withReceipts(expense(c)).getReceipts()));
        backend.api("PUT", "participants/{pid}/expenses/{eid}/receipts/{rid}", c -> receiptReply(link(c)));
        backend.api("DELETE", "participants/{pid}/expenses/{eid}/receipts/{rid}", c -> receiptReply(unlink(c)));
        backend.api("PUT", "participants/{pid}/expenses/{eid}/v2.0/receipts/{rid}", c -> {
            link(c);
            return receiptsReply(withReceipts(expense(c)).getReceipts());
        });
        backend.api("DELETE", "participants/{pid}/expenses/{eid}/v2.0/receipts/{rid}", c -> {
            unlink(c);
            return receiptsReply(withReceipts(expense(c)).getReceipts());
        });
    }

    private Receipt link(BackendStandIn.Call c) {
        Expense expense = expense(c);
        Receipt receipt = receipt(c);
        if (!receipt.getExpenseIds().contains(expense.getId())) {
            receipt.getExpenseIds().add(expense.getId());
            ExpenseReceipt link = new ExpenseReceipt();
            link.setExpenseId(expense.getId());
            link.setReceiptId(receipt.getId());
            receipt.getExpenseReceipts().add(link);
        }
        receipt.setExpenseId(expense.getId());
        return receipt;
    }

    private Receipt unlink(BackendStandIn.Call c) {
        Expense expense = expense(c);
        Receipt receipt = receipt(c);
        if (!receipt.getExpenseIds().contains(expense.getId())) {
            throw new BackendStandIn.Refused("PROCESSING", "NOT_LINKED", "The receipt is not attached to this expense");
        }
        unlink(receipt, expense.getId());
        return receipt;
    }

    private static void unlink(Receipt receipt, Long expenseId) {
        receipt.getExpenseIds().remove(expenseId);
        receipt.getExpenseReceipts().removeIf(l -> Objects.equals(l.getExpenseId(), expenseId));
        receipt.setExpenseId(receipt.getExpenseIds().isEmpty() ? null : receipt.getExpenseIds().get(0));
    }
}
