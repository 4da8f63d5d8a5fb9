/*
 * Stand-in for the app's backend: the endpoints of bank accounts, contributions, check deposit, calculator, debit cards, on the BackendStandIn store.
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Institution;
import com.ob.ws.dom.message.BankAccountResponse;
import com.ob.ws.dom.message.InstitutionResponse;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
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

    private MoneyRoutes(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/seed.json")) {
            JsonNode seed = backend.mapper().readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (JsonNode i : seed.path("institutions")) {
                institutions.put(i.get("routing_number").asText(), i.get("name").asText());
            }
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
    }

    // ----- E1 bank accounts -----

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
