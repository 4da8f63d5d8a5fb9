// Stand-in for the app's web sign-in service (OIDC-style login page, authorization codes, access
// and refresh tokens). Used by the tests and the start command, served by BackendStandIn.
package stubs.server;

import com.ob.ws.dom.MobileAuthCredentials;
import com.ob.ws.dom.message.MobileAuthResponse;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Issues one-time authorization codes for good credentials, exchanges them for tokens, refreshes
 * and revokes tokens, and checks the bearer token of every API call.
 */
public final class SignInStandIn {

    /** Where the sign-in page sends the browser back to the app. */
    public static final String CALLBACK = "zaldatixbank://oidc/callback";
    public static final String BAD_CREDENTIALS = "The username or password is incorrect.";
    public static final String BAD_REFRESH = "Invalid/expired refresh token";

    /** What a code or token stands for, and until when (epoch ms). */
    public record Grant(BackendStore.Login login, long expiresAt) {
        boolean expired() { return System.currentTimeMillis() >= expiresAt; }
    }

    private final BackendStore store;
    private final String issuer;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private final Set<String> revoked = ConcurrentHashMap.newKeySet();
    private volatile Duration accessLifetime = Duration.ofMinutes(90);
    private volatile Duration refreshLifetime = Duration.ofHours(12);
    private volatile Duration codeLifetime = Duration.ofSeconds(120);

    SignInStandIn(BackendStore store, String issuer) {
        this.store = store;
        this.issuer = issuer;
    }

    public void setAccessTokenLifetime(Duration d) { accessLifetime = d; }
    public void setRefreshTokenLifetime(Duration d) { refreshLifetime = d; }
    public void setCodeLifetime(Duration d) { codeLifetime = d; }

    /** Access tokens the app revoked (live view). */
    public Set<String> revokedTokens() { return revoked; }
    /** Access tokens issued so far, with their user and expiry (live view). */
    public Map<String, Grant> accessTokens() { return accessTokens; }

    /** Every access token issued so far expires now (refresh tokens stay good). */
    public void expireAccessTokensNow() {
        accessTokens.replaceAll((t, g) -> new Grant(g.login(), System.currentTimeMillis() - 1));
    }

    /** Every refresh token issued so far expires now. */
    public void expireRefreshTokensNow() {
        refreshTokens.replaceAll((t, g) -> new Grant(g.login(), System.currentTimeMillis() - 1));
    }

    // ----- the sign-in page -----

    String signInPage(String trackingId) {
        String tid = html(trackingId == null ? "" : trackingId);
        return "<!DOCTYPE html><html><head><title>Sign in</title></head><body>"
                + "<h1>Sign in</h1><form method=\"post\">"
                + "<label>Username <input type=\"text\" name=\"username\" autocomplete=\"username\"></label>"
                + "<label>Password <input type=\"password\" name=\"password\" autocomplete=\"current-password\"></label>"
                + "<input type=\"hidden\" name=\"trackingid\" value=\"" + tid + "\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    /** Checks a posted sign-in form; answers the URL the browser is redirected to. */
    String submit(Map<String, String> form) {
        BackendStore.Login login = store.login(form.getOrDefault("username", ""));
        if (login == null || !login.password().equals(form.get("password"))) {
            return CALLBACK + "?error=access_denied&error_description=" + encode(BAD_CREDENTIALS);
        }
        String code = token(16);
        codes.put(code, new Grant(login, System.currentTimeMillis() + codeLifetime.toMillis()));
        return CALLBACK + "?code=" + code + "&trackingid=" + encode(form.getOrDefault("trackingid", ""));
    }

    // ----- the step-up page (HRT), asked before sensitive changes -----

    /** Where the step-up page sits under the embedded web base, and where it sends the browser. */
    public static final String STEP_UP_PATH = "account/embedded/hrt";
    public static final String STEP_UP_DONE_PATH = "account/embedded/hrt_complete";

    private final java.util.List<String> stepUps = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Usernames that passed the step-up, in order (live view). */
    public java.util.List<String> passedStepUps() { return stepUps; }

    String stepUpPage() {
        return "<!DOCTYPE html><html><head><title>Confirm it's you</title></head><body>"
                + "<h1>Confirm it's you</h1><form method=\"post\">"
                + "<label>Username <input type=\"text\" name=\"username\" autocomplete=\"username\"></label>"
                + "<label>Password <input type=\"password\" name=\"password\" autocomplete=\"current-password\"></label>"
                + "<button type=\"submit\">Continue</button></form></body></html>";
    }

    /** Checks a posted step-up form; answers the completion URL with result pass or fail. */
    String stepUpSubmit(Map<String, String> form, String webBase) {
        BackendStore.Login login = store.login(form.getOrDefault("username", ""));
        boolean pass = login != null && login.password().equals(form.get("password"));
        if (pass) {
            stepUps.add(login.username());
        }
        return webBase + STEP_UP_DONE_PATH + "?result=" + (pass ? "pass" : "fail");
    }

    // ----- tokens -----

    /** Code -> credentials; a code works once and only before it expires. */
    MobileAuthResponse exchange(String code) {
        Grant grant = code == null ? null : codes.remove(code);
        if (grant == null || grant.expired()) {
            throw new BackendStandIn.Refused("SECURITY", "INVALID_CODE", "Invalid/expired authorization code");
        }
        return credentials(grant.login(), null);
    }

    /** Refresh token -> new credentials; the refresh token stays good until it expires. */
    MobileAuthResponse refresh(String refreshToken, String uuid) {
        Grant grant = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (grant == null || grant.expired() || (uuid != null && !uuid.equals(grant.login().uuid()))) {
            throw new BackendStandIn.Refused("SECURITY", "INVALID_REFRESH_TOKEN", BAD_REFRESH);
        }
        return credentials(grant.login(), refreshToken);
    }

    /** Revokes the access token; its refresh token stays good (the app keeps its stored sign-in). */
    MobileAuthResponse revoke(String accessToken) {
        if (accessToken == null || !accessTokens.containsKey(accessToken)) {
            throw new BackendStandIn.Refused("SECURITY", "UNAUTHORIZED", "Unknown access token");
        }
        revoked.add(accessToken);
        return new MobileAuthResponse();
    }

    /** The user behind "Authorization: Bearer <token>"; the UUID header, when sent, must be theirs. */
    BackendStore.Login check(String authorization, String uuidHeader) {
        String token = authorization == null ? "" : authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        } else {
            token = "";
        }
        if (token.isEmpty()) {
            throw new BackendStandIn.Refused("SECURITY", "UNAUTHORIZED", "Missing access token");
        }
        Grant grant = accessTokens.get(token);
        if (grant == null) {
            throw new BackendStandIn.Refused("SECURITY", "UNAUTHORIZED", "Unknown access token");
        }
        if (revoked.contains(token)) {
            throw new BackendStandIn.Refused("SECURITY", "UNAUTHORIZED", "Revoked access token");
        }
        if (grant.expired()) {
            throw new BackendStandIn.Refused("SECURITY", "UNAUTHORIZED", "Expired access token");
        }
        if (uuidHeader != null && !uuidHeader.equals(grant.login().uuid())) {
            throw new BackendStandIn.Refused("SECURITY", "FORBIDDEN", "UUID header does not match the access token");
        }
        return grant.login();
    }

    /** New access token; a new refresh token too unless one is given (a refresh keeps its own). */
    private MobileAuthResponse credentials(BackendStore.Login login, String refresh) {
        long now = System.currentTimeMillis();
        String access = token(24);
        accessTokens.put(access, new Grant(login, now + accessLifetime.toMillis()));
        if (refresh == null) {
            refresh = token(24);
            refreshTokens.put(refresh, new Grant(login, now + refreshLifetime.toMillis()));
        }
        MobileAuthCredentials c = new MobileAuthCredentials();
        c.setAccess(access);
        c.setRefresh(refresh);
        c.setExpires(String.valueOf(accessLifetime.toSeconds()));
        c.setType("Bearer");
        c.setUuid(login.uuid());
        c.setId(idToken(login, now));
        MobileAuthResponse r = new MobileAuthResponse();
        r.setCredentials(c);
        return r;
    }

    /** An unsigned JWT-shaped id token naming the user. */
    private String idToken(BackendStore.Login login, long now) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String claims = String.format("{\"iss\":\"%s\",\"sub\":\"%s\",\"preferred_username\":\"%s\",\"iat\":%d,\"exp\":%d}",
                issuer, login.uuid(), login.username(), now / 1000, (now + accessLifetime.toMillis()) / 1000);
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    // ----- small helpers -----

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The parameters of a query string or form body (or of the query part of a URL). */
    public static Map<String, String> params(String text) {
        Map<String, String> result = new LinkedHashMap<>();
        if (text == null) {
            return result;
        }
        String q = text.contains("?") ? text.substring(text.indexOf('?') + 1) : text;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }
}
