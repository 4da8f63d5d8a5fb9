/*
 * Stand-in for the app's backend: the endpoints of bank accounts, contributions, check deposit, calculator, debit cards, on the BackendStandIn store.
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Contribution;
import com.ob.ws.dom.ContributionCalculator;
import com.ob.ws.dom.ContributionTotals;
import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.DebitCards;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Institution;
import com.ob.ws.dom.MobileRemoteDepositCaptureCompleteReturn;
import com.ob.ws.dom.MobileRemoteDepositCaptureDepositRiskFactor;
import com.ob.ws.dom.MobileRemoteDepositCaptureEvaluateReturn;
import com.ob.ws.dom.MobileRemoteDepositCaptureInitiateReturn;
import com.ob.ws.dom.MobileRemoteDepositCaptureUploadReturn;
import com.ob.ws.dom.ProductDetail;
import com.ob.ws.dom.ProductNonNotional;
import com.ob.ws.dom.Transaction;
import com.ob.ws.dom.message.BankAccountResponse;
import com.ob.ws.dom.message.ContributionCalculatorResponse;
import com.ob.ws.dom.message.ContributionResponse;
import com.ob.ws.dom.message.ContributionTotalsResponse;
import com.ob.ws.dom.message.DebitCardsResponse;
import com.ob.ws.dom.message.InstitutionResponse;
import com.ob.ws.dom.message.MobileRemoteDepositCaptureCompleteResponse;
import com.ob.ws.dom.message.MobileRemoteDepositCaptureEvaluateResponse;
import com.ob.ws.dom.message.MobileRemoteDepositCaptureInitiateResponse;
import com.ob.ws.dom.message.MobileRemoteDepositCaptureUploadResponse;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Endpoints of bank accounts, contributions, check deposit, calculator, debit cards. */
public final class MoneyRoutes {

    private static final Map<BackendStandIn, MoneyRoutes> ALL = new HashMap<>();

    private final BackendStandIn backend;
    private final BackendStore store;
    /** Routing number -> institution name (seed.json "institutions"). */
    private final Map<String, String> institutions = new LinkedHashMap<>();
    /** Bank account id -> the two small deposits sent to it for verification. */
    private final Map<Long, BigDecimal[]> microDeposits = new HashMap<>();
    /** Filing status (INDIVIDUAL, FAMILY) -> {current-year limit, prior-year limit} (seed "contribution_limits"). */
    private final Map<String, BigDecimal[]> limits = new LinkedHashMap<>();
    /** Product id -> its filing status per year and what was contributed for the prior year (seed "contribution_status"). */
    private final Map<Long, YearStatus> yearStatus = new HashMap<>();
    /** Product id -> the payroll figures saved in its contribution calculator. */
    private final Map<Long, ContributionCalculator> calculators = new HashMap<>();
    /** Remote deposit id -> the check deposit the app started. */
    private final Map<Long, Deposit> deposits = new LinkedHashMap<>();
    /** Contribution id (= its transaction's id) -> the contribution the app made. */
    private final Map<Long, Contribution> contributions = new LinkedHashMap<>();

    /** A check deposit: its product and tax year, the pictures of both sides, the amount, whether it is done. */
    public static final class Deposit {
        public long id;
        public long productId;
        public String year;
        public byte[] front;
        public byte[] back;
        public BigDecimal amount;
        public boolean completed;
    }

    /** A product's filing status for the current and the prior year, and its prior-year contributions. */
    public static final class YearStatus {
        public String filingStatus = "INDIVIDUAL";
        public String priorYearFilingStatus = "INDIVIDUAL";
        public BigDecimal priorYearContribution = BigDecimal.ZERO;
    }

    private MoneyRoutes(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/seed.json")) {
            JsonNode seed = backend.mapper().readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (JsonNode i : seed.path("institutions")) {
                institutions.put(i.get("routing_number").asText(), i.get("name").asText());
            }
            seed.path("contribution_limits").fields().forEachRemaining(e -> limits.put(e.getKey(), new BigDecimal[] {
                    e.getValue().get("current_year").decimalValue(), e.getValue().get("prior_year").decimalValue()}));
            seed.path("contribution_status").fields().forEachRemaining(e -> {
                YearStatus y = new YearStatus();
                y.filingStatus = e.getValue().path("filing_status").asText(y.filingStatus);
                y.priorYearFilingStatus = e.getValue().path("prior_year_filing_status").asText(y.priorYearFilingStatus);
                y.priorYearContribution = e.getValue().path("prior_year_contribution").decimalValue();
                yearStatus.put(Long.parseLong(e.getKey()), y);
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The routes of this backend (their extra data). */
    public static synchronized MoneyRoutes of(BackendStandIn backend) {
        return ALL.get(backend);
    }

    /** The two deposits the stand-in sent to the account (sent now if not yet). */
    public BigDecimal[] microDeposits(BankAccount account) {
        synchronized (store) {
            sendMicroDeposits(account);
            return microDeposits.get(account.getId());
        }
    }

    static void register(BackendStandIn backend) {
        MoneyRoutes m = new MoneyRoutes(backend);
        synchronized (MoneyRoutes.class) {
            ALL.put(backend, m);
        }
        m.bankAccountRoutes();
        m.contributionRoutes();
        m.calculatorRoutes();
        m.debitCardRoutes();
        m.checkDepositRoutes();
        synchronized (m.store) {
            for (long productId : m.store.products().keySet()) {
                if (m.store.currentDetail(productId) instanceof ProductNonNotional) {
                    m.totals(productId);
                }
            }
        }
    }

    /** The contributions the app made that are still in the store (not cancelled). */
    public List<Contribution> contributions() {
        synchronized (store) {
            contributions.keySet().removeIf(id -> store.transactions().stream().noneMatch(t -> Objects.equals(t.getId(), id)));
            return new ArrayList<>(contributions.values());
        }
    }

    // ----- bank accounts -----

    private void bankAccountRoutes() {
        backend.api("GET", "aba/institution/{routing}", c -> {
            String name = institutions.get(c.params().get("routing"));
            if (name == null) {
                throw new BackendStandIn.Refused("PROCESSING", "INVALID_ROUTING_NUMBER",
                        "No institution has the routing number " + c.params().get("routing"));
            }
            Institution i = new Institution();
            i.setName(name);
            i.setRoutingNumber(c.params().get("routing"));
            InstitutionResponse r = new InstitutionResponse();
            r.setInstitution(i);
            return r;
        });
        backend.api("POST", "products/{productId}/bankaccounts", c -> {
            BankAccount a = backend.mapper().treeToValue(c.body(), BankAccount.class);
            String name = institutions.get(a.getRouting());
            if (name == null) {
                throw new BackendStandIn.Refused("PROCESSING", "INVALID_ROUTING_NUMBER",
                        "No institution has the routing number " + a.getRouting());
            }
            a.setId(store.nextId());
            a.setParticipantId(c.user().participantId());
            a.setInstitution(name);
            a.setVerificationStatusType("UNVERIFIED");
            a.setDateVerified(null);
            store.bankAccounts().add(a);
            store.productBankAccounts().computeIfAbsent(c.id("productId"), k -> new LinkedHashSet<>()).add(a.getId());
            sendMicroDeposits(a);
            return bankAccount(a);
        });
        backend.api("PATCH", "participants/{pid}/bankaccounts/{bid}", c -> {
            BankAccount a = ownAccount(c);
            a.setNickname(SignInStandIn.params(c.raw()).get("nickname"));
            return bankAccount(a);
        });
        backend.api("PUT", "products/{productId}/bankaccounts/{bid}", c -> {
            BankAccount a = ownAccount(c);
            store.productBankAccounts().computeIfAbsent(c.id("productId"), k -> new LinkedHashSet<>()).add(a.getId());
            return bankAccount(a);
        });
        backend.api("DELETE", "products/{productId}/bankaccounts/{bid}", c -> {
            BankAccount a = ownAccount(c);
            Set<Long> linked = store.productBankAccounts().getOrDefault(c.id("productId"), new LinkedHashSet<>());
            if (!linked.remove(a.getId())) {
                throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "The bank account is not linked to this account");
            }
            if (store.productBankAccounts().values().stream().noneMatch(s -> s.contains(a.getId()))) {
                store.bankAccounts().remove(a);
            }
            return bankAccount(a);
        });
        backend.api("GET", "bankaccounts/{bid}", c -> bankAccount(ownAccount(c)));
        backend.api("POST", "products/{productId}/bankaccounts/{bid}/verifyamounts", c -> {
            BankAccount a = ownAccount(c);
            sendMicroDeposits(a);
            return bankAccount(a);
        });
        backend.api("GET", "products/{productId}/bankaccounts/{bid}/verifyamounts/{a1}/{a2}", c -> {
            BankAccount a = ownAccount(c);
            sendMicroDeposits(a);
            BigDecimal[] sent = microDeposits.get(a.getId());
            BigDecimal a1 = amount(c.params().get("a1"));
            BigDecimal a2 = amount(c.params().get("a2"));
            boolean match = sent != null && a1 != null && a2 != null
                    && ((sent[0].compareTo(a1) == 0 && sent[1].compareTo(a2) == 0)
                    || (sent[0].compareTo(a2) == 0 && sent[1].compareTo(a1) == 0));
            if (!match) {
                throw new BackendStandIn.Refused("PROCESSING", "VERIFICATION_FAILED",
                        "The amounts entered do not match the deposits made to this bank account");
            }
            a.setVerificationStatusType("VERIFIED");
            a.setDateVerified(LocalDate.now().toString());
            return bankAccount(a);
        });
    }

    // ----- contributions -----

    private void contributionRoutes() {
        backend.api("GET", "products/{productId}/contributionstotal", c -> {
            ContributionTotalsResponse r = new ContributionTotalsResponse();
            r.setContributionTotals(totals(ownProduct(c)));
            return r;
        });
        backend.api("POST", "products/{productId}/contributions", c -> {
            long productId = ownProduct(c);
            Contribution k = backend.mapper().treeToValue(c.body(), Contribution.class);
            return contribution(schedule(c.user().participantId(), productId, k, checked(c.user().participantId(), productId, k, BigDecimal.ZERO)));
        });
        backend.api("PUT", "products/{productId}/contributions", c -> {
            long productId = ownProduct(c);
            Contribution change = backend.mapper().treeToValue(c.body(), Contribution.class);
            Contribution k = contributions().stream().filter(x -> Objects.equals(x.getId(), change.getId())
                    && Objects.equals(x.getProductId(), productId)).findFirst()
                    .orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown contribution " + change.getId()));
            BankAccount a = checked(c.user().participantId(), productId, change, committed(k));
            k.setAmount(change.getAmount());
            k.setAmountTotal(change.getAmountTotal());
            k.setFrequency(change.getFrequency());
            k.setYear(change.getYear());
            k.setBankAccountId(change.getBankAccountId());
            if (change.getTransactionDate() != null) {
                k.setTransactionDate(change.getTransactionDate());
            }
            describe(store.transactions().stream().filter(t -> Objects.equals(t.getId(), k.getId())).findFirst().orElseThrow(), k, a);
            return contribution(k);
        });
    }

    /**
     * Stores a contribution of the product (as the app makes it, or one scheduled at the bank's
     * side) with its transaction; answers it.
     */
    public Contribution schedule(long participantId, long productId, Contribution k, BankAccount a) {
        synchronized (store) {
            k.setId(store.nextId());
            k.setProductId(productId);
            k.setStatus("SCHEDULED");
            k.setConfirmation("CN" + k.getId());
            if (k.getTransactionDate() == null) {
                k.setTransactionDate(LocalDate.now().toString());
            }
            contributions.put(k.getId(), k);
            Transaction t = new Transaction();
            t.setId(k.getId());
            t.setProductId(productId);
            t.setParticipantId(participantId);
            t.setType("CONTRIBUTION");
            store.transactions().add(t);
            describe(t, k, a);
            totals(productId);
            return k;
        }
    }

    /** The contribution the app made behind this transaction, or null. */
    Contribution contribution(long transactionId) {
        return contributions().stream().filter(k -> k.getId() == transactionId).findFirst().orElse(null);
    }

    /** The contribution totals and limits of the product for the current and the prior year. */
    public ContributionTotals totals(long productId) {
        synchronized (store) {
            ProductDetail d = store.currentDetail(productId);
            if (!(d instanceof ProductNonNotional)) {
                throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "No contributions are kept for product " + productId);
            }
            ProductNonNotional n = (ProductNonNotional) d;
            YearStatus y = yearStatus.computeIfAbsent(productId, k -> new YearStatus());
            BigDecimal current = zero(n.getCurrentYearEmployeeContribution()).add(zero(n.getCurrentYearEmployerContribution()))
                    .add(made(productId, "CURRENT_YEAR"));
            BigDecimal prior = zero(y.priorYearContribution).add(made(productId, "PRIOR_YEAR"));
            ContributionTotals t = new ContributionTotals();
            t.setCurrentYearFilingStatus(y.filingStatus);
            t.setCurrentYearContributionLimit(limit(y.filingStatus, 0, n.getCurrentYearContributionLimit()));
            t.setCurrentYearContribution(current);
            t.setCurrentYearRemaining(t.getCurrentYearContributionLimit().subtract(current).max(BigDecimal.ZERO));
            t.setPriorYearFilingStatus(y.priorYearFilingStatus);
            t.setPriorYearContributionLimit(limit(y.priorYearFilingStatus, 1, BigDecimal.ZERO));
            t.setPriorYearContribution(prior);
            t.setPriorYearRemaining(t.getPriorYearContributionLimit().subtract(prior).max(BigDecimal.ZERO));
            // the product carries its totals, and its rules tell whether a year is over its limit
            store.product(productId).setContributionTotals(t);
            Map<String, String> rules = store.productRules(productId);
            rules.put("contributions_over_contributed_current_year", current.compareTo(t.getCurrentYearContributionLimit()) > 0 ? "yes" : "no");
            rules.put("contributions_over_contributed_prior_year", prior.compareTo(t.getPriorYearContributionLimit()) > 0 ? "yes" : "no");
            return t;
        }
    }

    // ----- contribution calculator -----

    private void calculatorRoutes() {
        backend.api("GET", "products/{productId}/contributionscalculator", c -> calculator(ownProduct(c)));
        backend.api("POST", "contributionscalculator", c -> {
            ContributionCalculator in = backend.mapper().treeToValue(c.body(), ContributionCalculator.class);
            if (in.getProductId() == null || store.productsOf(c.user().participantId()).stream()
                    .noneMatch(p -> Objects.equals(p.getId(), in.getProductId()))) {
                throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown product " + in.getProductId());
            }
            if (in.getContributionPerPaycheck() != null && in.getContributionPerPaycheck().signum() < 0) {
                throw new BackendStandIn.Refused("VALIDATION", "INVALID_AMOUNT", "The amount per paycheck can't be negative");
            }
            ContributionCalculator saved = savedCalculator(in.getProductId());
            saved.setFrequencyType(in.getFrequencyType());
            saved.setEmployerContributionType(in.getEmployerContributionType());
            saved.setContributionPerPaycheck(in.getContributionPerPaycheck());
            saved.setEmployerContribution(in.getEmployerContribution());
            saved.setWellnessIncentive(in.getWellnessIncentive());
            saved.setLastPaidDate(in.getLastPaidDate());
            return calculator(in.getProductId());
        });
        for (String year : List.of("", "/prioryear")) {
            backend.api("POST", "products/{productId}/contributionscalculator/filingstatus/{status}" + year, c -> {
                long productId = ownProduct(c);
                String status = c.params().get("status");
                if (!limits.containsKey(status)) {
                    throw new BackendStandIn.Refused("VALIDATION", "INVALID_FILING_STATUS", "Unknown filing status " + status);
                }
                if (year.isEmpty()) {
                    yearStatus(productId).filingStatus = status;
                } else {
                    yearStatus(productId).priorYearFilingStatus = status;
                }
                return calculator(productId);
            });
        }
    }

    private ContributionCalculator savedCalculator(long productId) {
        return calculators.computeIfAbsent(productId, id -> {
            ContributionCalculator k = new ContributionCalculator();
            k.setProductId(id);
            k.setFrequencyType("TWO_WEEKS");
            k.setEmployerContributionType("EQUAL");
            k.setContributionPerPaycheck(BigDecimal.ZERO);
            k.setEmployerContribution(BigDecimal.ZERO);
            k.setWellnessIncentive(BigDecimal.ZERO);
            return k;
        });
    }

    /**
     * The saved calculator with what it works out for the current year: the limit of the filing
     * status, what remains of it, the payroll and employer contributions of the paychecks left
     * this year, and what is then still available to contribute.
     */
    private ContributionCalculatorResponse calculator(long productId) {
        ContributionTotals totals = totals(productId);
        ContributionCalculator saved = savedCalculator(productId);
        ContributionCalculator k = new ContributionCalculator();
        k.setProductId(productId);
        k.setFilingStatusType(totals.getCurrentYearFilingStatus());
        k.setFrequencyType(saved.getFrequencyType());
        k.setEmployerContributionType(saved.getEmployerContributionType());
        k.setContributionPerPaycheck(saved.getContributionPerPaycheck());
        k.setEmployerContribution(saved.getEmployerContribution());
        k.setWellnessIncentive(saved.getWellnessIncentive());
        k.setLastPaidDate(saved.getLastPaidDate());
        k.setContributionLimit(totals.getCurrentYearContributionLimit());
        k.setYtdContribution(totals.getCurrentYearContribution());
        k.setContributionRemaining(totals.getCurrentYearRemaining());
        int paychecks = paychecksLeft(saved.getLastPaidDate(), saved.getFrequencyType());
        k.setPayrollContributionRemaining(zero(saved.getContributionPerPaycheck()).multiply(BigDecimal.valueOf(paychecks)));
        k.setEmployerContributionRemaining("EQUAL".equals(saved.getEmployerContributionType())
                ? zero(saved.getEmployerContribution()).multiply(BigDecimal.valueOf(paychecks)) : BigDecimal.ZERO);
        k.setContributionAvailableAmount(totals.getCurrentYearRemaining().subtract(k.getPayrollContributionRemaining())
                .subtract(k.getEmployerContributionRemaining()).subtract(zero(saved.getWellnessIncentive())));
        ContributionCalculatorResponse r = new ContributionCalculatorResponse();
        r.setContributionCalculator(k);
        return r;
    }

    /** The paydays after the last one paid (or today) up to the year's end. */
    private static int paychecksLeft(String lastPaid, String frequency) {
        LocalDate day = lastPaid != null ? LocalDate.parse(lastPaid.substring(0, 10)) : LocalDate.now();
        LocalDate end = LocalDate.of(day.getYear(), 12, 31);
        int count = 0;
        while (true) {
            day = switch (Objects.toString(frequency, "")) {
                case "WEEKLY" -> day.plusWeeks(1);
                case "TWO_WEEKS" -> day.plusWeeks(2);
                case "FOUR_WEEKS" -> day.plusWeeks(4);
                case "TWICE_A_MONTH" -> day.getDayOfMonth() < 15 ? day.withDayOfMonth(15)
                        : day.getDayOfMonth() < day.lengthOfMonth() ? day.withDayOfMonth(day.lengthOfMonth())
                        : day.plusMonths(1).withDayOfMonth(15);
                case "MONTHLY" -> day.plusMonths(1);
                case "TWO_MONTHS" -> day.plusMonths(2);
                case "SIX_MONTHS" -> day.plusMonths(6);
                default -> day.plusYears(1);
            };
            if (day.isAfter(end)) {
                return count;
            }
            count++;
        }
    }

    // ----- check deposit -----

    /** The check deposits the app started, oldest first. */
    public List<Deposit> deposits() {
        synchronized (store) {
            return new ArrayList<>(deposits.values());
        }
    }

    private void checkDepositRoutes() {
        backend.api("POST", "mobile/remote/deposit/capture/initiate", c -> {
            long productId = c.body().path("product_id").asLong();
            if (store.productsOf(c.user().participantId()).stream().noneMatch(p -> Objects.equals(p.getId(), productId))) {
                throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown product " + productId);
            }
            Deposit d = new Deposit();
            d.id = store.nextId();
            d.productId = productId;
            d.year = "PRIOR_YEAR".equals(c.text("contribution_year")) ? "PRIOR_YEAR" : "CURRENT_YEAR";
            deposits.put(d.id, d);
            MobileRemoteDepositCaptureInitiateReturn i = new MobileRemoteDepositCaptureInitiateReturn();
            i.setRemoteDepositId(d.id);
            i.setProductId(productId);
            i.setResponseCode("0");
            MobileRemoteDepositCaptureInitiateResponse r = new MobileRemoteDepositCaptureInitiateResponse();
            r.setInitiate(i);
            return r;
        });
        backend.api("POST", "mobile/remote/deposit/capture/upload", c -> {
            Deposit d = openDeposit(c);
            // a side sent without a picture leaves that side empty
            byte[] picture = c.body().hasNonNull("file") ? Base64.getDecoder().decode(c.text("file")) : null;
            if (c.body().path("is_front").asBoolean()) {
                d.front = picture;
            } else {
                d.back = picture;
            }
            MobileRemoteDepositCaptureUploadReturn u = new MobileRemoteDepositCaptureUploadReturn();
            u.setRemoteDepositId(d.id);
            MobileRemoteDepositCaptureUploadResponse r = new MobileRemoteDepositCaptureUploadResponse();
            r.setUpload(u);
            return r;
        });
        backend.api("POST", "mobile/remote/deposit/capture/evaluate", c -> {
            Deposit d = openDeposit(c);
            d.amount = c.body().hasNonNull("amount") ? new BigDecimal(c.text("amount")) : null;
            MobileRemoteDepositCaptureEvaluateReturn e = new MobileRemoteDepositCaptureEvaluateReturn();
            e.setRemoteDepositId(d.id);
            e.setAmount(c.text("amount"));
            e.setResponseCode("0");
            e.setDepositRiskFactors(riskFactors(d));
            MobileRemoteDepositCaptureEvaluateResponse r = new MobileRemoteDepositCaptureEvaluateResponse();
            r.setEvaluate(e);
            return r;
        });
        backend.api("POST", "mobile/remote/deposit/capture/complete", c -> {
            Deposit d = openDeposit(c);
            if (!riskFactors(d).isEmpty()) {
                throw new BackendStandIn.Refused("VALIDATION", "DEPOSIT_NOT_READY", riskFactors(d).get(0).getDepositRiskFactorDescription());
            }
            d.completed = true;
            // the deposit counts as a contribution of its tax year, pending until the check clears
            Contribution k = new Contribution();
            k.setId(store.nextId());
            k.setProductId(d.productId);
            k.setAmount(d.amount);
            k.setFrequency("ONE_TIME");
            k.setYear(d.year);
            k.setStatus("PENDING");
            k.setTransactionDate(LocalDate.now().toString());
            contributions.put(k.getId(), k);
            Transaction t = new Transaction();
            t.setId(k.getId());
            t.setProductId(d.productId);
            t.setParticipantId(c.user().participantId());
            t.setType("CONTRIBUTION");
            t.setStatus("PENDING");
            t.setAmount(d.amount);
            t.setPendingAmount(d.amount);
            t.setDate(k.getTransactionDate());
            t.setDescription("Check deposit");
            t.setPlanYear(String.valueOf(LocalDate.now().getYear() - ("PRIOR_YEAR".equals(d.year) ? 1 : 0)));
            store.transactions().add(t);
            totals(d.productId);
            MobileRemoteDepositCaptureCompleteReturn done = new MobileRemoteDepositCaptureCompleteReturn();
            done.setRemoteDepositId(d.id);
            done.setResponseCode("0");
            MobileRemoteDepositCaptureCompleteResponse r = new MobileRemoteDepositCaptureCompleteResponse();
            r.setComplete(done);
            return r;
        });
    }

    private Deposit openDeposit(BackendStandIn.Call c) {
        Deposit d = deposits.get(c.body().path("remote_deposit_id").asLong());
        if (d == null || d.completed || store.productsOf(c.user().participantId()).stream().noneMatch(p -> Objects.equals(p.getId(), d.productId))) {
            throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown deposit " + c.body().path("remote_deposit_id").asText());
        }
        return d;
    }

    /** What keeps a deposit from being made: a side without a picture, no amount, more than remains for the year. */
    private List<MobileRemoteDepositCaptureDepositRiskFactor> riskFactors(Deposit d) {
        List<MobileRemoteDepositCaptureDepositRiskFactor> found = new ArrayList<>();
        if (d.front == null || d.front.length == 0) {
            found.add(risk(1, "The picture of the front of the check is missing.", "front_image"));
        }
        if (d.back == null || d.back.length == 0) {
            found.add(risk(2, "The picture of the back of the check is missing.", "back_image"));
        }
        ContributionTotals t = totals(d.productId);
        BigDecimal remaining = "PRIOR_YEAR".equals(d.year) ? t.getPriorYearRemaining() : t.getCurrentYearRemaining();
        if (d.amount == null || d.amount.signum() <= 0) {
            found.add(risk(3, "The amount of the check is missing.", "amount"));
        } else if (d.amount.compareTo(remaining) > 0) {
            found.add(risk(4, "The check is for more than the " + remaining + " you can still contribute for the year.", "amount"));
        }
        return found;
    }

    private static MobileRemoteDepositCaptureDepositRiskFactor risk(int id, String description, String field) {
        MobileRemoteDepositCaptureDepositRiskFactor f = new MobileRemoteDepositCaptureDepositRiskFactor();
        f.setRiskFactorId(id);
        f.setDepositRiskFactorDescription(description);
        f.setSeverity("HIGH");
        f.setIsConfirmable(false);
        f.setIsFixable(true);
        f.setAffectedFields(List.of(field));
        return f;
    }

    // ----- debit cards -----

    private void debitCardRoutes() {
        backend.api("POST", "products/{productId}/debitcards/v2.0", c -> {
            long productId = ownProduct(c);
            DebitCards order = backend.mapper().treeToValue(c.body(), DebitCards.class);
            Dependent d = store.dependentsOf(c.user().participantId()).stream()
                    .filter(x -> Objects.equals(x.getId(), order.getDependent_id())).findFirst()
                    .orElseThrow(() -> new BackendStandIn.Refused("VALIDATION", "INVALID_DEPENDENT", "Unknown dependent " + order.getDependent_id()));
            if (!"yes".equals(store.productRules(productId).get("debit_cards_allowable"))
                    || "yes".equals(store.productRules(productId).get("debit_cards_max_cards_reached"))) {
                throw new BackendStandIn.Refused("VALIDATION", "MAX_DEBIT_CARDS", "No more debit cards can be ordered for this account");
            }
            if (store.debitCardsOfProduct(productId).stream().anyMatch(k -> Objects.equals(k.getDependentId(), String.valueOf(d.getId()))
                    && !"LOST".equals(k.getStatus()))) {
                throw new BackendStandIn.Refused("VALIDATION", "MULTIPLE_DEBIT_CARD_REQUESTS", "MULTIPLE_DEBIT_CARD_REQUESTS");
            }
            for (DebitCard k : order.getDebitCards()) {
                k.setDependentId(String.valueOf(d.getId()));
                store.debitCards().add(requested(k, productId, c.user().participantId(), "DEPENDENT"));
            }
            return debitCards(productId);
        });
        backend.api("PUT", "debitcards/replace", c -> {
            DebitCard change = backend.mapper().treeToValue(c.body(), DebitCard.class);
            DebitCard old = store.debitCardsOfParticipant(c.user().participantId()).stream()
                    .filter(k -> Objects.equals(k.getId(), change.getId())).findFirst()
                    .orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown debit card " + change.getId()));
            if (old.getReplacementType() != null) {
                // the app knows this refusal by its message
                throw new BackendStandIn.Refused("VALIDATION", "MULTIPLE_DEBIT_CARD_REQUESTS", "MULTIPLE_DEBIT_CARD_REQUESTS");
            }
            if (!"Damaged".equalsIgnoreCase(change.getReplacementType()) && !"LostStolen".equalsIgnoreCase(change.getReplacementType())) {
                throw new BackendStandIn.Refused("VALIDATION", "INVALID_REPLACEMENT_TYPE", "Unknown replacement " + change.getReplacementType());
            }
            old.setReplacementType(change.getReplacementType());
            old.setLastUpdatedDate(LocalDate.now().toString());
            // a lost or stolen card is cancelled at once; a damaged one works until the new one comes
            if ("LostStolen".equalsIgnoreCase(change.getReplacementType())) {
                old.setStatus("LOST");
            }
            DebitCard k = new DebitCard();
            k.setCardHolderName(old.getCardHolderName());
            k.setEmbossedName(old.getEmbossedName());
            k.setFirst(old.getFirst());
            k.setMiddle(old.getMiddle());
            k.setLast(old.getLast());
            k.setDependentId(old.getDependentId());
            store.debitCards().add(requested(k, old.getProductId(), old.getParticipantId(), old.getCardType()));
            return debitCards(old.getProductId());
        });
    }

    /** A new card of the product, requested today; the product's rules say when it has its most cards. */
    private DebitCard requested(DebitCard k, long productId, long participantId, String type) {
        k.setId(store.nextId());
        k.setProductId(productId);
        k.setParticipantId(participantId);
        k.setCardType(type);
        k.setStatus("REQUESTED");
        k.setRequestDate(LocalDate.now().toString());
        Map<String, String> rules = store.productRules(productId);
        long open = store.debitCardsOfProduct(productId).stream().filter(x -> !"LOST".equals(x.getStatus())).count() + 1;
        if (rules.containsKey("debit_cards_max")) {
            rules.put("debit_cards_max_cards_reached", open >= Long.parseLong(rules.get("debit_cards_max")) ? "yes" : "no");
        }
        return k;
    }

    private DebitCardsResponse debitCards(long productId) {
        DebitCardsResponse r = new DebitCardsResponse();
        r.setDebitCards(store.debitCardsOfProduct(productId));
        return r;
    }

    /** The product's filing status and prior-year contributions (tests may change them). */
    public YearStatus yearStatus(long productId) {
        synchronized (store) {
            return yearStatus.computeIfAbsent(productId, k -> new YearStatus());
        }
    }

    private BigDecimal limit(String filingStatus, int year, BigDecimal otherwise) {
        BigDecimal[] l = limits.get(filingStatus);
        return l != null ? l[year] : zero(otherwise);
    }

    /** What the app's contributions for that tax year commit: a one-time amount, or a recurring total. */
    private BigDecimal made(long productId, String year) {
        return contributions().stream().filter(k -> Objects.equals(k.getProductId(), productId) && year.equals(k.getYear()))
                .map(MoneyRoutes::committed).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static BigDecimal committed(Contribution k) {
        return k.getAmountTotal() != null && !"ONE_TIME".equals(k.getFrequency()) ? k.getAmountTotal() : zero(k.getAmount());
    }

    /**
     * Refuses a contribution without a positive amount, a tax year, or a verified bank account of
     * the product, and one that commits more than remains for its year (plus what it replaces).
     */
    private BankAccount checked(long participantId, long productId, Contribution k, BigDecimal replaced) {
        if (k.getAmount() == null || k.getAmount().signum() <= 0) {
            throw new BackendStandIn.Refused("VALIDATION", "INVALID_AMOUNT", "The amount must be more than zero");
        }
        if (!"CURRENT_YEAR".equals(k.getYear()) && !"PRIOR_YEAR".equals(k.getYear())) {
            throw new BackendStandIn.Refused("VALIDATION", "INVALID_YEAR", "Unknown tax year " + k.getYear());
        }
        BankAccount a = store.bankAccountsOfProduct(productId).stream()
                .filter(b -> Objects.equals(b.getId(), k.getBankAccountId()) && "VERIFIED".equals(b.getVerificationStatusType()))
                .findFirst().orElseThrow(() -> new BackendStandIn.Refused("VALIDATION", "INVALID_BANK_ACCOUNT",
                        "Contributions come from a verified bank account of this account"));
        ContributionTotals t = totals(productId);
        BigDecimal remaining = ("CURRENT_YEAR".equals(k.getYear()) ? t.getCurrentYearRemaining() : t.getPriorYearRemaining()).add(replaced);
        if (committed(k).compareTo(remaining) > 0) {
            throw new BackendStandIn.Refused("VALIDATION", "CONTRIBUTION_LIMIT_EXCEEDED",
                    "The contribution is more than the " + remaining + " that remains for the year");
        }
        return a;
    }

    /** The transaction of a contribution as the transactions list shows it. */
    private static void describe(Transaction t, Contribution k, BankAccount a) {
        t.setStatus("SCHEDULED");
        t.setAmount(k.getAmount());
        t.setDate(k.getTransactionDate());
        t.setEffectiveDate(k.getTransactionDate());
        t.setBankAccountId(a.getId());
        t.setDescription("Contribution from " + a.getNickname());
        t.setPlanYear(String.valueOf(LocalDate.now().getYear() - ("PRIOR_YEAR".equals(k.getYear()) ? 1 : 0)));
    }

    private long ownProduct(BackendStandIn.Call c) {
        long id = c.id("productId");
        if (store.productsOf(c.user().participantId()).stream().noneMatch(p -> Objects.equals(p.getId(), id))) {
            throw new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown product " + id);
        }
        return id;
    }

    private static BigDecimal zero(BigDecimal b) {
        return b == null ? BigDecimal.ZERO : b;
    }

    private static ContributionResponse contribution(Contribution k) {
        ContributionResponse r = new ContributionResponse();
        r.setContribution(k);
        return r;
    }

    /** Records the two small deposits (cents) sent to an account for its verification, once. */
    private void sendMicroDeposits(BankAccount a) {
        microDeposits.computeIfAbsent(a.getId(), id -> new BigDecimal[] {
                BigDecimal.valueOf(id % 89 + 1, 2), BigDecimal.valueOf(id % 47 + 3, 2)});
    }

    /** "0.12" as it is; "12" or "07" (the app drops "0.") as cents. */
    private static BigDecimal amount(String text) {
        try {
            return text.contains(".") ? new BigDecimal(text) : new BigDecimal(text).movePointLeft(2);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private BankAccount ownAccount(BackendStandIn.Call c) {
        long id = c.id("bid");
        return store.bankAccounts().stream()
                .filter(a -> a.getId() == id && Objects.equals(a.getParticipantId(), c.user().participantId()))
                .findFirst()
                .orElseThrow(() -> new BackendStandIn.Refused("PROCESSING", "NOT_FOUND", "Unknown bank account " + id));
    }

    private static BankAccountResponse bankAccount(BankAccount a) {
        BankAccountResponse r = new BankAccountResponse();
        r.setBankAccount(a);
        return r;
    }

}
