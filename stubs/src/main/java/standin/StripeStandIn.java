/*
 * Stand-in for Stripe's API (Stripe cannot be reached here): a plain HTTP server on 127.0.0.1
 * that stripe-java is pointed at (Stripe.overrideApiBase). It answers what the app calls:
 * POST /v1/payment_intents (form-encoded amount, currency, payment_method_types[n]) creates a
 * PaymentIntent with an id and client secret, unpaid (requires_payment_method). A request without
 * a secret key (Authorization: Bearer key, or Basic with the key as user) gets Stripe's 401
 * error. Port: system property zendelio.stripe.port (default 0: a free port).
 */
package standin;

import com.stripe.Stripe;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StripeStandIn {

    private static String base;

    private StripeStandIn() {
    }

    /** Starts the server once per JVM and points stripe-java at it; gives its address. */
    public static synchronized String startOnce() throws IOException {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                    Integer.getInteger("zendelio.stripe.port", 0)), 0);
            server.createContext("/", StripeStandIn::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            Stripe.overrideApiBase(base);
        }
        return base;
    }

    static void handle(HttpExchange ex) throws IOException {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String secret = auth.startsWith("Bearer ") ? auth.substring(7) : auth.startsWith("Basic ")
                ? new String(java.util.Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2)[0] : "";
        // Any non-blank key passes here, unlike Stripe, which answers 401 for a key it does not
        // recognise.
        if (secret.isBlank()) {
            error(ex, 401, "You did not provide an API key. You need to provide your API key in the Authorization header,"
                    + " using Bearer auth (e.g. 'Authorization: Bearer YOUR_SECRET_KEY').", null);
            return;
        }
        if (!ex.getRequestMethod().equals("POST") || !ex.getRequestURI().getPath().equals("/v1/payment_intents")) {
            error(ex, 404, "Unrecognized request URL (" + ex.getRequestMethod() + ": " + ex.getRequestURI().getPath() + ").", null);
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        List<String> methods = new ArrayList<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                if (key.startsWith("payment_method_types[")) {
                    methods.add(value);
                } else {
                    // Other parameters are kept but never checked or echoed in the reply, unlike
                    // Stripe, which rejects unknown parameters with a 400 error.
                    form.put(key, value);
                }
            }
        }
        for (String required : new String[]{"amount", "currency"}) {
            if (!form.containsKey(required)) {
                error(ex, 400, "Missing required param: " + required + ".", required);
                return;
            }
        }
        String id = "pi_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        // A non-numeric amount makes Long.parseLong throw here, so no JSON error is sent, unlike
        // Stripe, which answers 400 invalid_request_error.
        String json = "{\"id\":\"" + id + "\",\"object\":\"payment_intent\",\"amount\":" + Long.parseLong(form.get("amount"))
                + ",\"currency\":\"" + json(form.get("currency")) + "\",\"payment_method_types\":["
                + String.join(",", methods.stream().map(m -> "\"" + json(m) + "\"").toList())
                + "],\"client_secret\":\"" + id + "_secret_" + UUID.randomUUID().toString().replace("-", "")
                + "\",\"status\":\"requires_payment_method\",\"livemode\":false,\"created\":"
                + System.currentTimeMillis() / 1000 + "}";
        send(ex, 200, json);
    }

    static void error(HttpExchange ex, int code, String message, String param) throws IOException {
        send(ex, code, "{\"error\":{\"message\":\"" + json(message) + "\",\"type\":\"invalid_request_error\""
                + (param == null ? "" : ",\"param\":\"" + param + "\"") + "}}");
    }

    static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
