// Stand-in for the app's REST backend and its web sign-in: a small in-memory HTTP server on
// 127.0.0.1, used by the tests and the start command. JSON bodies are the app's own classes.
package stubs.server;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ob.ws.dom.message.BankAccountsResponse;
import com.ob.ws.dom.message.BeneficiariesResponse;
import com.ob.ws.dom.message.DateResponse;
import com.ob.ws.dom.message.DebitCardsResponse;
import com.ob.ws.dom.message.DependentsResponse;
import com.ob.ws.dom.message.Error;
import com.ob.ws.dom.message.HolidayResponse;
import com.ob.ws.dom.message.MobileAuthTokenResponse;
import com.ob.ws.dom.message.NotificationsResponse;
import com.ob.ws.dom.message.ParticipantResponse;
import com.ob.ws.dom.message.ParticipantRulesResponse;
import com.ob.ws.dom.message.PayeesResponse;
import com.ob.ws.dom.message.ProductResponse;
import com.ob.ws.dom.message.ProductRulesResponse;
import com.ob.ws.dom.message.ProductsResponse;
import com.ob.ws.dom.message.Response;
import com.ob.ws.dom.message.Status;
import com.ob.ws.dom.message.TransactionsResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaldatix.mobile.ZaldatixBank.object.Notification;
import com.zaldatix.mobile.ZaldatixBank.object.UnfilteredNotificationResponse;
import com.zaldatix.mobile.ZaldatixBank.object.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Layout under {@link #baseUrl()}: {@code api/} = the REST API (paths as in ZaldatixApiInterface),
 * {@code mobile/} = the mobile domain (token proxy and the sign-in page
 * {@code mobile/cap2/secure/authenticate}), {@code web/} = embedded web pages. Every JSON answer is
 * HTTP 200 with the status envelope; refusals carry a non-zero code and an error.
 */
public final class BackendStandIn {

    /** One request as received; {@code error} is the refusal message, null when it was served. */
    public record Received(String method, String path, String query, Map<String, List<String>> headers,
                           String body, String error) {
        public String header(String name) {
            return headers.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(name))
                    .map(e -> e.getValue().get(0)).findFirst().orElse(null);
        }
    }

    /** A refused call: answered as an error envelope {layer, code, message}. */
    public static final class Refused extends RuntimeException {
        final String layer;
        final String code;

        public Refused(String layer, String code, String message) {
            super(message);
            this.layer = layer;
            this.code = code;
        }
    }

    /** What a handler sees: path parameters, query, JSON body and the signed-in user. */
    public record Call(Map<String, String> params, Map<String, String> query, JsonNode body, String raw,
                       BackendStore.Login user) {
        public long id(String name) { return Long.parseLong(params.get(name)); }
        public String text(String field) { return body.hasNonNull(field) ? body.get(field).asText() : null; }
    }

    public interface Handler { Object handle(Call call) throws Exception; }

    private record Route(String method, Pattern pattern, List<String> names, boolean open, Handler handler) {}

    private record Reply(int status, String contentType, byte[] body, String location) {}

    private static final Pattern PARAM = Pattern.compile("\\{([^}]+)}");

    // as the app's RestClient has it; decimals read as exact BigDecimals keep amounts like 60.00 as
    // written, in trees and in what requests send (125.00 stays 125.00, not the double's 125.0)
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
            .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true));
    private final List<Route> routes = new ArrayList<>();
    private final List<Received> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final BackendStore store;
    private final SignInStandIn signIn;

    /** Starts on a free port with the data of seed.json. */
    public static BackendStandIn start() { return start(0); }

    public static BackendStandIn start(int port) {
        try (InputStream seed = BackendStandIn.class.getResourceAsStream("/seed.json")) {
            if (seed == null) {
                throw new IllegalStateException("seed.json is not on the classpath");
            }
            return new BackendStandIn(port, new String(seed.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public BackendStandIn(int port, String seedJson) throws IOException {
        try {
            store = BackendStore.fromSeed(mapper, seedJson);
        } catch (Exception e) {
            throw new IOException("bad seed: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        signIn = new SignInStandIn(store, baseUrl + "mobile/");
        addRoutes();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    // ----- public API -----

    public String baseUrl() { return baseUrl; }
    /** The app's ZALDATIX_API_FULL_DOMAIN. */
    public String apiUrl() { return baseUrl + "api/"; }
    /** The app's base mobile domain (token proxy, sign-in host). */
    public String mobileUrl() { return baseUrl + "mobile/"; }
    /** The app's embedded web pages base. */
    public String webUrl() { return baseUrl + "web/"; }
    public String signInUrl(String trackingId) {
        return mobileUrl() + "cap2/secure/authenticate?platform=android&trackingid=" + SignInStandIn.encode(trackingId);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public BackendStore store() { return store; }
    public SignInStandIn signInService() { return signIn; }
    public ObjectMapper mapper() { return mapper; }

    /** Every request received so far, oldest first (a copy). */
    public List<Received> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }
    /** Requests that matched no endpoint. */
    public List<Received> unknownRequests() {
        return requests().stream().filter(r -> r.error() != null && r.error().startsWith("No such endpoint"))
                .collect(Collectors.toList());
    }
    public void clearRequests() { requests.clear(); }

    public Set<String> revokedTokens() { return signIn.revokedTokens(); }
    public void expireAccessTokensNow() { signIn.expireAccessTokensNow(); }

    /**
     * Posts the sign-in form as a browser would and answers the redirect URL:
     * {@code zaldatixbank://oidc/callback?code=<code>&trackingid=<id>} or
     * {@code zaldatixbank://oidc/callback?error=access_denied&error_description=<text>}.
     */
    public String signIn(String username, String password) throws IOException {
        String trackingId = UUID.randomUUID().toString();
        return postForm(signInUrl(trackingId), "username=" + SignInStandIn.encode(username) + "&password="
                + SignInStandIn.encode(password) + "&trackingid=" + trackingId);
    }

    /**
     * Posts the step-up page's form as a browser would and answers the redirect URL:
     * {@code <web>account/embedded/hrt_complete?result=pass} (or {@code fail}).
     */
    public String stepUp(String username, String password) throws IOException {
        return postForm(webUrl() + SignInStandIn.STEP_UP_PATH, "username=" + SignInStandIn.encode(username)
                + "&password=" + SignInStandIn.encode(password));
    }

    private String postForm(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try {
            if (c.getResponseCode() != 302) {
                throw new IOException(url + " answered HTTP " + c.getResponseCode());
            }
            return c.getHeaderField("Location");
        } finally {
            c.disconnect();
        }
    }

    /** Runs the stand-in alone: {@code BackendStandIn [port]}. */
    public static void main(String[] args) throws InterruptedException {
        BackendStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + s.baseUrl() + " (api " + s.apiUrl() + ", sign-in " + s.signInUrl("x") + ")");
        Thread.currentThread().join();
    }

    // ----- routes -----

    private void addRoutes() {
        // each area's endpoints (their own files)
        AccountsRoutes.register(this);
        TransactionsRoutes.register(this);
        ExpensesRoutes.register(this);
        ReimbursementRoutes.register(this);
        BillPayRoutes.register(this);
        MoneyRoutes.register(this);
        PeopleRoutes.register(this);
        HelpRoutes.register(this);

        // tokens (no bearer token needed)
        for (String p : List.of("api/mobile/authenticate", "api/authenticate", "mobile/authenticate")) {
            route("POST", p, true, c -> signIn.exchange(c.text("code")));
        }
        for (String p : List.of("api/mobile/authenticate/refresh", "api/authenticate/refresh", "mobile/authenticate/refresh")) {
            route("POST", p, true, c -> signIn.refresh(c.text("code"), c.text("uuid")));
        }
        route("POST", "api/mobile/authenticate/revoke", true, c -> signIn.revoke(c.text("code")));

        // session
        api("GET", "v3/cache", this::user);
        api("GET", "cache", this::user);
        api("POST", "mobile/token/sso", c -> {
            MobileAuthTokenResponse r = new MobileAuthTokenResponse();
            r.setToken(UUID.randomUUID().toString());
            return r;
        });

        // participant
        api("GET", "participants/{pid}", c -> {
            ParticipantResponse r = new ParticipantResponse();
            r.setParticipant(store.participant(c.id("pid")));
            return r;
        });
        api("GET", "participants/{pid}/rules", c -> {
            ParticipantRulesResponse r = new ParticipantRulesResponse();
            r.setRuleValues(store.participantRules(c.id("pid")));
            return r;
        });
        api("GET", "participants/{pid}/products", c -> {
            ProductsResponse r = new ProductsResponse();
            r.setProducts(store.productsOf(c.id("pid")));
            return r;
        });
        api("GET", "participants/{pid}/products/{productId}", c -> {
            ProductResponse r = new ProductResponse();
            r.setProduct(store.product(c.id("productId")));
            return r;
        });
        api("GET", "participants/{pid}/transactions", c -> transactions(store.transactionsOfParticipant(c.id("pid"))));
        api("GET", "participants/{pid}/debitcards", c -> debitCards(store.debitCardsOfParticipant(c.id("pid"))));
        api("GET", "participants/{pid}/bankaccounts", c -> bankAccounts(store.bankAccountsOfParticipant(c.id("pid"))));
        api("GET", "participants/{pid}/dependents", c -> dependents(store.dependentsOf(c.id("pid"))));
        api("GET", "participants/{pid}/relations", c -> {
            BeneficiariesResponse r = new BeneficiariesResponse();
            r.setBeneficiaries(store.relationsOf(c.id("pid")));
            return r;
        });
        api("GET", "participants/{pid}/payees", c -> {
            PayeesResponse r = new PayeesResponse();
            r.setPayees(store.payeesOf(c.id("pid")));
            return r;
        });
        api("GET", "participants/{pid}/notifications", this::notifications);

        // products
        api("GET", "products/{productId}/rules", c -> {
            ProductRulesResponse r = new ProductRulesResponse();
            r.setRuleValues(store.productRules(c.id("productId")));
            return r;
        });
        api("GET", "products/{productId}/transactions", c -> transactions(store.transactionsOfProduct(c.id("productId"))));
        api("GET", "products/{productId}/debitcards", c -> debitCards(store.debitCardsOfProduct(c.id("productId"))));
        api("GET", "products/{productId}/bankaccounts", c -> bankAccounts(store.bankAccountsOfProduct(c.id("productId"))));
        api("GET", "products/{productId}/dependents", c -> dependents(store.dependentsOfProduct(c.id("productId"))));

        // calendar
        api("GET", "holidays", c -> {
            HolidayResponse r = new HolidayResponse();
            r.setHoliday(store.holidays());
            return r;
        });
        api("GET", "businessdate", c -> {
            DateResponse r = new DateResponse();
            r.setDate(store.businessDate());
            return r;
        });
    }

    /** Adds an endpoint; path relative to the server base, {name} = path parameter. */
    public void route(String method, String template, boolean open, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = PARAM.matcher(template);
        while (m.find()) {
            names.add(m.group(1));
        }
        String regex = Pattern.quote(template).replaceAll("\\{[^}]+}", "\\\\E([^/]+)\\\\Q");
        synchronized (routes) {
            routes.add(new Route(method, Pattern.compile(regex), names, open, handler));
        }
    }

    /** Adds an endpoint of the REST API that needs the bearer token; path as in ZaldatixApiInterface. */
    public void api(String method, String template, Handler handler) {
        route(method, "api/" + template, false, handler);
    }

    private Object user(Call c) {
        User u = new User();
        u.setUser(c.user().uuid());
        u.setParticipant(store.participant(c.user().participantId()));
        return u;
    }

    private Object notifications(Call c) {
        List<Notification> list = store.notificationsOf(c.id("pid"));
        if ("false".equals(c.query().get("filter"))) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("notifications", list);
            body.put("status", new Status());
            return mapper.convertValue(body, UnfilteredNotificationResponse.class);
        }
        List<com.ob.ws.dom.Notification> filtered = new ArrayList<>();
        for (Notification n : list) {
            if (n.getData() != null && "Status_Pending".equalsIgnoreCase(n.getData().getClaim_status())) {
                continue;
            }
            com.ob.ws.dom.Notification d = mapper.convertValue(
                    mapper.<ObjectNode>valueToTree(n).without("data"), com.ob.ws.dom.Notification.class);
            d.setData(n.getData() == null ? null : mapper.valueToTree(n.getData()).toString());
            d.setParticipantId(c.id("pid"));
            filtered.add(d);
        }
        NotificationsResponse r = new NotificationsResponse();
        r.setNotifications(filtered);
        return r;
    }

    private static Object transactions(List<com.ob.ws.dom.Transaction> list) {
        TransactionsResponse r = new TransactionsResponse();
        r.setTransactions(list);
        return r;
    }

    private static Object debitCards(List<com.ob.ws.dom.DebitCard> list) {
        DebitCardsResponse r = new DebitCardsResponse();
        r.setDebitCards(list);
        return r;
    }

    private static Object bankAccounts(List<com.ob.ws.dom.BankAccount> list) {
        BankAccountsResponse r = new BankAccountsResponse();
        r.setBankAccounts(list);
        return r;
    }

    private static Object dependents(List<com.ob.ws.dom.Dependent> list) {
        DependentsResponse r = new DependentsResponse();
        r.setDependents(list);
        return r;
    }

    // ----- HTTP -----

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        String query = ex.getRequestURI().getRawQuery();
        byte[] bytes = ex.getRequestBody().readAllBytes();
        RAW_BYTES.set(bytes);
        String body = new String(bytes, StandardCharsets.UTF_8);
        Map<String, List<String>> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k, List.copyOf(v)));
        Received seen = new Received(method, path, query, headers, body, null);
        String error = null;
        Reply reply;
        try {
            reply = dispatch(seen);
        } catch (Refused r) {
            error = r.getMessage();
            reply = json(refusal(r));
        } catch (Exception e) {
            error = "Internal error: " + e;
            reply = json(refusal(new Refused("PROCESSING", "INTERNAL_ERROR", error)));
        }
        requests.add(new Received(method, path, query, headers, body, error));
        if (reply.location() != null) {
            ex.getResponseHeaders().add("Location", reply.location());
        }
        ex.getResponseHeaders().add("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
        ex.close();
    }

    private Reply dispatch(Received in) throws Exception {
        if (in.path().equals("mobile/cap2/secure/authenticate")) {
            if (in.method().equals("POST")) {
                Map<String, String> form = SignInStandIn.params(in.body());
                form.putIfAbsent("trackingid", SignInStandIn.params(in.query()).getOrDefault("trackingid", ""));
                return new Reply(302, "text/plain", new byte[0], signIn.submit(form));
            }
            return html(signIn.signInPage(SignInStandIn.params(in.query()).get("trackingid")));
        }
        if (in.path().equals("web/" + SignInStandIn.STEP_UP_PATH)) {
            if (in.method().equals("POST")) {
                return new Reply(302, "text/plain", new byte[0], signIn.stepUpSubmit(SignInStandIn.params(in.body()), webUrl()));
            }
            return html(signIn.stepUpPage());
        }
        if (in.path().startsWith("web/") && in.method().equals("GET")) {
            String page = in.path().substring(4);
            return html("<!DOCTYPE html><html><head><title>" + page + "</title></head><body><h1>Page " + page + "</h1></body></html>");
        }
        List<Route> table;
        synchronized (routes) {
            table = new ArrayList<>(routes);
        }
        for (Route route : table) {
            Matcher m = route.pattern().matcher(in.path());
            if (!route.method().equals(in.method()) || !m.matches()) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < route.names().size(); i++) {
                params.put(route.names().get(i), m.group(i + 1));
            }
            BackendStore.Login user = route.open() ? null : signIn.check(in.header("Authorization"), in.header("UUID"));
            Call call = new Call(params, SignInStandIn.params(in.query()), jsonOrMissing(in.body()), in.body(), user);
            synchronized (store) {
                if (user != null) {
                    checkOwnership(call);
                }
                Object answer = route.handler().handle(call);
                return answer instanceof Bytes file ? new Reply(200, file.contentType(), file.body(), null) : json(answer);
            }
        }
        throw new Refused("PROCESSING", "NOT_FOUND", "No such endpoint: " + in.method() + " " + in.path());
    }

    private JsonNode jsonOrMissing(String body) {
        try {
            return body.isBlank() ? MissingNode.getInstance() : mapper.readTree(body);
        } catch (IOException e) {
            return MissingNode.getInstance();
        }
    }

    /** {pid} must be the signed-in participant; {productId} must be one of their products. */
    private void checkOwnership(Call c) {
        long own = c.user().participantId();
        if (c.params().containsKey("pid") && !String.valueOf(own).equals(c.params().get("pid"))) {
            throw new Refused("SECURITY", "FORBIDDEN", "Participant " + c.params().get("pid") + " is not the signed-in participant");
        }
        if (c.params().containsKey("productId")) {
            com.ob.ws.dom.Product p = c.params().get("productId").matches("\\d+") ? store.product(c.id("productId")) : null;
            if (p == null) {
                throw new Refused("PROCESSING", "NOT_FOUND", "Unknown product " + c.params().get("productId"));
            }
            if (p.getParticipantId() == null || p.getParticipantId() != own) {
                throw new Refused("SECURITY", "FORBIDDEN", "Product " + p.getId() + " does not belong to the signed-in participant");
            }
        }
    }

    private static Response refusal(Refused r) {
        Response response = new Response(new Status(1L, r.getMessage()));
        response.getStatus().getErrors().add(new Error(r.layer, r.code, r.getMessage()));
        return response;
    }

    private Reply json(Object body) throws IOException {
        return new Reply(200, "application/json; charset=utf-8", mapper.writeValueAsBytes(body), null);
    }

    private static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    /** A handler's answer that is a file, sent as it is (HTTP 200 with its content type). */
    public record Bytes(String contentType, byte[] body) {}

    private static final ThreadLocal<byte[]> RAW_BYTES = new ThreadLocal<>();

    /** The body bytes of the request being answered (read on the handler's thread). */
    public static byte[] rawBytes() { return RAW_BYTES.get(); }
}
