// Stand-in for the app's backend: the in-memory data store behind BackendStandIn, seeded from
// seed.json. Used by the tests and the start command; it holds the app's own com.ob.ws.dom objects.
package stubs.server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Beneficiary;
import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Holiday;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductDetail;
import com.ob.ws.dom.ProductNotional;
import com.ob.ws.dom.Transaction;
import com.zaldatix.mobile.ZaldatixBank.object.BankholdParticipant;
import com.zaldatix.mobile.ZaldatixBank.object.Notification;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * All data of the stand-in backend. Collections are live: a test (or a later endpoint) changes,
 * adds or removes objects in them and the next call answers from that. Callers that change data
 * while the server runs synchronize on the store (the server answers under the same lock).
 */
public final class BackendStore {

    /** A user of the web sign-in: username, password, the uuid the app gets, their participant. */
    public record Login(String username, String password, String uuid, long participantId) {}

    private final List<Login> logins = new ArrayList<>();
    private final Map<Long, BankholdParticipant> participants = new LinkedHashMap<>();
    private final Map<Long, Map<String, String>> participantRules = new HashMap<>();
    private final Map<Long, Product> products = new LinkedHashMap<>();
    private final Map<Long, Map<String, String>> productRules = new HashMap<>();
    private final List<Transaction> transactions = new ArrayList<>();
    private final List<Holiday> holidays = new ArrayList<>();
    private final Map<Long, List<Notification>> notifications = new HashMap<>();
    private final List<DebitCard> debitCards = new ArrayList<>();
    private final List<BankAccount> bankAccounts = new ArrayList<>();
    private final Map<Long, Set<Long>> productBankAccounts = new HashMap<>();
    private final List<Dependent> dependents = new ArrayList<>();
    private final Map<Long, Set<Long>> productDependents = new HashMap<>();
    private final List<Beneficiary> relations = new ArrayList<>();
    private final List<Payee> payees = new ArrayList<>();
    private final List<Expense> expenses = new ArrayList<>();
    private final AtomicLong nextId = new AtomicLong(100_000);
    private String businessDateOverride;

    private static final Pattern DATE_TOKEN = Pattern.compile("\\{\\{(today|year)([+-]\\d+)?}}");

    /**
     * Reads a seed in the format of seed.json. Dates may be written relative to the day the store
     * is built: {{today}}, {{today-14}} (yyyy-MM-dd), {{year}}, {{year+1}}.
     */
    public static BackendStore fromSeed(ObjectMapper mapper, String seedJson) throws Exception {
        LocalDate today = LocalDate.now();
        Matcher m = DATE_TOKEN.matcher(seedJson);
        StringBuilder text = new StringBuilder();
        while (m.find()) {
            int delta = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            String value = m.group(1).equals("today") ? today.plusDays(delta).toString()
                    : String.valueOf(today.getYear() + delta);
            m.appendReplacement(text, value);
        }
        m.appendTail(text);
        // amounts keep their written scale (60.00 stays 60.00) when read as BigDecimal
        mapper = mapper.copy().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
                .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true));
        JsonNode seed = mapper.readTree(text.toString());

        BackendStore s = new BackendStore();
        s.logins.addAll(list(mapper, seed, "users", new TypeReference<List<Map<String, Object>>>() {}).stream()
                .map(u -> new Login((String) u.get("username"), (String) u.get("password"), (String) u.get("uuid"),
                        ((Number) u.get("participant_id")).longValue()))
                .collect(Collectors.toList()));
        for (BankholdParticipant p : list(mapper, seed, "participants", new TypeReference<List<BankholdParticipant>>() {})) {
            s.participants.put(p.getId(), p);
        }
        for (Product p : list(mapper, seed, "products", new TypeReference<List<Product>>() {})) {
            s.products.put(p.getId(), p);
        }
        s.participantRules.putAll(byId(mapper, seed, "participant_rules", new TypeReference<Map<String, LinkedHashMap<String, String>>>() {}));
        s.productRules.putAll(byId(mapper, seed, "product_rules", new TypeReference<Map<String, LinkedHashMap<String, String>>>() {}));
        s.notifications.putAll(byId(mapper, seed, "notifications", new TypeReference<Map<String, ArrayList<Notification>>>() {}));
        s.productBankAccounts.putAll(byId(mapper, seed, "product_bank_accounts", new TypeReference<Map<String, LinkedHashSet<Long>>>() {}));
        s.productDependents.putAll(byId(mapper, seed, "product_dependents", new TypeReference<Map<String, LinkedHashSet<Long>>>() {}));
        s.transactions.addAll(list(mapper, seed, "transactions", new TypeReference<List<Transaction>>() {}));
        s.holidays.addAll(list(mapper, seed, "holidays", new TypeReference<List<Holiday>>() {}));
        s.debitCards.addAll(list(mapper, seed, "debit_cards", new TypeReference<List<DebitCard>>() {}));
        s.bankAccounts.addAll(list(mapper, seed, "bank_accounts", new TypeReference<List<BankAccount>>() {}));
        s.dependents.addAll(list(mapper, seed, "dependents", new TypeReference<List<Dependent>>() {}));
        s.relations.addAll(list(mapper, seed, "relations", new TypeReference<List<Beneficiary>>() {}));
        s.payees.addAll(list(mapper, seed, "payees", new TypeReference<List<Payee>>() {}));
        s.expenses.addAll(list(mapper, seed, "expenses", new TypeReference<List<Expense>>() {}));
        s.businessDateOverride = seed.path("business_date").isTextual() ? seed.get("business_date").asText() : null;
        return s;
    }

    private static <T> List<T> list(ObjectMapper mapper, JsonNode seed, String key, TypeReference<List<T>> type) {
        return seed.has(key) ? mapper.convertValue(seed.get(key), type) : new ArrayList<>();
    }

    private static <V> Map<Long, V> byId(ObjectMapper mapper, JsonNode seed, String key, TypeReference<Map<String, V>> type) {
        Map<Long, V> result = new HashMap<>();
        if (seed.has(key)) {
            mapper.convertValue(seed.get(key), type).forEach((k, v) -> result.put(Long.valueOf(k), v));
        }
        return result;
    }

    private static <T> List<T> where(List<T> all, Predicate<T> test) {
        return all.stream().filter(test).collect(Collectors.toList());
    }

    /** A fresh id for an object created later (ids of seeded objects stay below it). */
    public long nextId() { return nextId.getAndIncrement(); }

    // ----- sign-in users -----
    public synchronized List<Login> logins() { return logins; }
    public synchronized Login login(String username) {
        return logins.stream().filter(l -> l.username().equals(username)).findFirst().orElse(null);
    }
    public synchronized Login loginByUuid(String uuid) {
        return logins.stream().filter(l -> l.uuid().equals(uuid)).findFirst().orElse(null);
    }

    // ----- participants -----
    public synchronized Map<Long, BankholdParticipant> participants() { return participants; }
    public synchronized BankholdParticipant participant(long id) { return participants.get(id); }
    /** Rule name -> "yes"/"no" (the app reads them with its YesNoBooleanDeserializer). */
    public synchronized Map<String, String> participantRules(long participantId) {
        return participantRules.computeIfAbsent(participantId, k -> new LinkedHashMap<>());
    }

    // ----- products -----
    public synchronized Map<Long, Product> products() { return products; }
    public synchronized Product product(long id) { return products.get(id); }
    public synchronized List<Product> productsOf(long participantId) {
        return where(new ArrayList<>(products.values()), p -> Objects.equals(p.getParticipantId(), participantId));
    }
    public synchronized Map<String, String> productRules(long productId) {
        return productRules.computeIfAbsent(productId, k -> new LinkedHashMap<>());
    }

    /** The detail the app shows: the newest plan year (notional) or newest opening (non-notional). */
    public synchronized ProductDetail currentDetail(long productId) {
        Product p = products.get(productId);
        List<ProductDetail> details = new ArrayList<>(!p.getProductNotional().isEmpty()
                ? p.getProductNotional() : p.getProductNonNotional());
        return details.stream().max(Comparator.comparing((ProductDetail d) -> Objects.toString(
                d instanceof ProductNotional ? ((ProductNotional) d).getAcctPlanYearEffectiveDate()
                        : d.getAccountOpenedDate(), ""))).orElse(null);
    }

    public synchronized void setAvailableBalance(long productId, BigDecimal balance) {
        currentDetail(productId).setAvailableBalance(balance);
    }

    // ----- transactions, calendar -----
    public synchronized List<Transaction> transactions() { return transactions; }
    public synchronized List<Transaction> transactionsOfProduct(long productId) {
        return where(transactions, t -> Objects.equals(t.getProductId(), productId));
    }
    public synchronized List<Transaction> transactionsOfParticipant(long participantId) {
        Set<Long> own = productsOf(participantId).stream().map(Product::getId).collect(Collectors.toSet());
        return where(transactions, t -> Objects.equals(t.getParticipantId(), participantId) || own.contains(t.getProductId()));
    }
    public synchronized List<Holiday> holidays() { return holidays; }

    /** Fixes the business date (yyyy-MM-dd'T'HH:mm:ss); null goes back to computing it. */
    public synchronized void setBusinessDate(String date) { businessDateOverride = date; }

    /** Today, or the next day that is neither a weekend day nor a holiday of the store. */
    public synchronized String businessDate() {
        if (businessDateOverride != null) {
            return businessDateOverride;
        }
        Set<String> off = holidays.stream().map(Holiday::getDate).collect(Collectors.toSet());
        LocalDate day = LocalDate.now();
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY
                || off.contains(day.toString())) {
            day = day.plusDays(1);
        }
        return day + "T00:00:00";
    }

    // ----- notifications -----
    public synchronized List<Notification> notificationsOf(long participantId) {
        return notifications.computeIfAbsent(participantId, k -> new ArrayList<>());
    }

    // ----- cards, bank accounts, people, payees, expenses -----
    public synchronized List<DebitCard> debitCards() { return debitCards; }
    public synchronized List<DebitCard> debitCardsOfProduct(long productId) {
        return where(debitCards, c -> Objects.equals(c.getProductId(), productId));
    }
    public synchronized List<DebitCard> debitCardsOfParticipant(long participantId) {
        return where(debitCards, c -> Objects.equals(c.getParticipantId(), participantId));
    }
    public synchronized List<BankAccount> bankAccounts() { return bankAccounts; }
    /** Product id -> ids of the bank accounts linked to it. */
    public synchronized Map<Long, Set<Long>> productBankAccounts() { return productBankAccounts; }
    public synchronized List<BankAccount> bankAccountsOfProduct(long productId) {
        Set<Long> ids = productBankAccounts.getOrDefault(productId, Set.of());
        return where(bankAccounts, a -> ids.contains(a.getId()));
    }
    public synchronized List<BankAccount> bankAccountsOfParticipant(long participantId) {
        return where(bankAccounts, a -> Objects.equals(a.getParticipantId(), participantId));
    }
    public synchronized List<Dependent> dependents() { return dependents; }
    /** Product id -> ids of the dependents covered by it. */
    public synchronized Map<Long, Set<Long>> productDependents() { return productDependents; }
    public synchronized List<Dependent> dependentsOf(long participantId) {
        return where(dependents, d -> Objects.equals(d.getParticipantId(), participantId));
    }
    public synchronized List<Dependent> dependentsOfProduct(long productId) {
        Set<Long> ids = productDependents.getOrDefault(productId, Set.of());
        return where(dependents, d -> ids.contains(d.getId()));
    }
    public synchronized List<Beneficiary> relations() { return relations; }
    public synchronized List<Beneficiary> relationsOf(long participantId) {
        return where(relations, b -> Objects.equals(b.getParticipantId(), participantId));
    }
    public synchronized List<Payee> payees() { return payees; }
    public synchronized List<Payee> payeesOf(long participantId) {
        return where(payees, p -> Objects.equals(p.getParticipantId(), participantId));
    }
    public synchronized List<Expense> expenses() { return expenses; }
    public synchronized List<Expense> expensesOf(long participantId) {
        return where(expenses, e -> Objects.equals(e.getParticipantId(), participantId));
    }
}
