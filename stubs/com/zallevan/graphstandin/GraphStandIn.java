/*
 * Stand-in for Microsoft Graph and its sign-in service (not available): one HTTPS server on
 * 127.0.0.1:443 answering for login.microsoftonline.com and graph.microsoft.com (a hosts file points
 * both names here). Its certificate is self-signed for those two names, made at start with the JDK's
 * keytool into keyStore (PKCS12, password PASSWORD), which the JVM of the app must trust.
 * Sign-in: instance discovery and the client-credentials token call for registered clients; it
 * issues opaque bearer tokens. Graph: GET v1.0/users/<mailbox>/calendarView?startDateTime&endDateTime
 * from this stand-in's own calendars: the events overlapping the window (a time without offset is
 * UTC, as Graph reads it), by start, pageSize to a page with @odata.nextLink to the next, times in UTC.
 * Doubled slashes in a path (service root "v1.0/" + "/users") count as one.
 */
package com.zallevan.graphstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the sign-in and calendar paths whatever the Host header says, and accepts any issued
 * token for every mailbox. It reads no header but Authorization, so a Prefer header asking for a
 * time zone or a page size has no effect here, unlike Graph.
 */
public class GraphStandIn {
    public static final String PASSWORD = "graphstandin";
    private static final Pattern TOKEN = Pattern.compile("/([^/]+)/oauth2/v2\\.0/token");
    private static final Pattern VIEW = Pattern.compile("/v1\\.0/users/([^/]+)/calendarView");
    private static final DateTimeFormatter GRAPH_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS");

    public static class Event {
        public final String id = UUID.randomUUID().toString();
        public String subject, organizer, response = "accepted", seriesMasterId;
        public long start, end, created;
    }

    /** Mailbox (lower case) to its events. */
    public final Map<String, List<Event>> calendars = new ConcurrentHashMap<>();
    /** Registered apps: client id to secret. */
    public final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Each request as "METHOD path?query". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public volatile int pageSize = 10;
    public final File keyStore;
    private final HttpsServer server;

    public GraphStandIn() throws Exception {
        keyStore = new File(Files.createTempDirectory("graphstandin").toFile(), "graph.p12");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "graph", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=graph.microsoft.com", "-ext", "SAN=dns:graph.microsoft.com,dns:login.microsoftonline.com",
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool: " + out);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) { ks.load(in, PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.start();
    }

    public Event addEvent(String mailbox, String subject, String organizer, long start, long end, long created) {
        Event e = new Event();
        e.subject = subject; e.organizer = organizer; e.start = start; e.end = end; e.created = created;
        calendars.computeIfAbsent(mailbox.toLowerCase(), k -> Collections.synchronizedList(new ArrayList<>())).add(e);
        return e;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceAll("/+", "/"), query = x.getRequestURI().getRawQuery();
        log.add(x.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        int code = 200;
        JsonObject body;
        Matcher m;
        if (path.equals("/common/discovery/instance")) {
            body = discovery();
        } else if ((m = TOKEN.matcher(path)).matches() && x.getRequestMethod().equals("POST")) {
            Map<String, String> form = params(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String secret = clients.get(String.valueOf(form.get("client_id")));
            // Only grant_type, client_id and client_secret are read. The scope that the real v2.0
            // token endpoint requires for client credentials is not checked, and neither is the
            // tenant in the path, which is only stored with the token.
            if (!"client_credentials".equals(form.get("grant_type"))) {
                code = 400; body = authError("unsupported_grant_type", "AADSTS70003: grant type not supported");
            } else if (secret == null || !secret.equals(form.get("client_secret"))) {
                code = 401; body = authError("invalid_client", "AADSTS7000215: Invalid client secret provided.");
            } else {
                String token = UUID.randomUUID().toString();
                tokens.put(token, m.group(1));
                body = new JsonObject();
                body.addProperty("token_type", "Bearer");
                // Despite expires_in, a token issued here stays valid for as long as this server
                // runs; real tokens lapse after about an hour.
                body.addProperty("expires_in", 3599);
                body.addProperty("ext_expires_in", 3599);
                body.addProperty("access_token", token);
            }
        } else if ((m = VIEW.matcher(path)).matches()) {
            String auth = String.valueOf(x.getRequestHeaders().getFirst("Authorization"));
            List<Event> events = calendars.get(URLDecoder.decode(m.group(1), StandardCharsets.UTF_8).toLowerCase());
            if (!auth.startsWith("Bearer ") || !tokens.containsKey(auth.substring(7))) {
                code = 401; body = graphError("InvalidAuthenticationToken", "Access token is empty or invalid.");
            } else if (events == null) {
                code = 404; body = graphError("ErrorInvalidUser", "The requested user '" + m.group(1) + "' is invalid.");
            } else {
                body = calendarView(m.group(1), params(query), events);
            }
        } else {
            code = 404; body = graphError("BadRequest", "Resource not found for the segment '" + path + "'.");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = x.getResponseBody()) { os.write(bytes); }
    }

    private JsonObject discovery() {
        JsonObject meta = new JsonObject();
        meta.addProperty("preferred_network", "login.microsoftonline.com");
        meta.addProperty("preferred_cache", "login.microsoftonline.com");
        JsonArray aliases = new JsonArray();
        aliases.add("login.microsoftonline.com");
        meta.add("aliases", aliases);
        JsonArray metadata = new JsonArray();
        metadata.add(meta);
        JsonObject o = new JsonObject();
        o.addProperty("tenant_discovery_endpoint", "https://login.microsoftonline.com/common/v2.0/.well-known/openid-configuration");
        o.addProperty("api-version", "1.1");
        o.add("metadata", metadata);
        return o;
    }

    private JsonObject calendarView(String user, Map<String, String> q, List<Event> events) {
        // A missing startDateTime or endDateTime gets no 400 error as it would from Graph. Only
        // $skip is read; $top, $select, $filter and $orderby are ignored.
        long from = parse(q.get("startDateTime")), to = parse(q.get("endDateTime"));
        int skip = q.containsKey("$skip") ? Integer.parseInt(q.get("$skip")) : 0;
        List<Event> hits = new ArrayList<>();
        synchronized (events) {
            for (Event e : events) if (e.start < to && e.end > from) hits.add(e);
        }
        hits.sort(Comparator.comparingLong(e -> e.start));
        JsonArray value = new JsonArray();
        for (Event e : hits.subList(Math.min(skip, hits.size()), Math.min(skip + pageSize, hits.size()))) value.add(json(e));
        JsonObject o = new JsonObject();
        o.addProperty("@odata.context", "https://graph.microsoft.com/v1.0/$metadata#users('" + user + "')/calendarView");
        o.add("value", value);
        if (skip + pageSize < hits.size()) {
            o.addProperty("@odata.nextLink", "https://graph.microsoft.com/v1.0/users/" + user + "/calendarView?startDateTime="
                    + enc(q.get("startDateTime")) + "&endDateTime=" + enc(q.get("endDateTime")) + "&%24skip=" + (skip + pageSize));
        }
        return o;
    }

    private static JsonObject json(Event e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("createdDateTime", Instant.ofEpochMilli(e.created).toString());
        o.addProperty("subject", e.subject);
        o.addProperty("seriesMasterId", e.seriesMasterId);
        o.add("start", time(e.start));
        o.add("end", time(e.end));
        JsonObject status = new JsonObject();
        status.addProperty("response", e.response);
        status.addProperty("time", "0001-01-01T00:00:00Z");
        o.add("responseStatus", status);
        JsonObject address = new JsonObject();
        address.addProperty("name", e.organizer);
        // The organizer's address is built from the display name rather than looked up, and each
        // event carries only a handful of Graph's event properties.
        address.addProperty("address", e.organizer.toLowerCase().replace(' ', '.') + "@contoso.example");
        JsonObject organizer = new JsonObject();
        organizer.add("emailAddress", address);
        o.add("organizer", organizer);
        return o;
    }

    private static JsonObject time(long ms) {
        JsonObject o = new JsonObject();
        o.addProperty("dateTime", GRAPH_TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneOffset.UTC)));
        o.addProperty("timeZone", "UTC");
        return o;
    }

    private static long parse(String t) {
        try {
            return OffsetDateTime.parse(t).toInstant().toEpochMilli();
        } catch (RuntimeException noOffset) {
            return LocalDateTime.parse(t).toInstant(ZoneOffset.UTC).toEpochMilli();
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject authError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    private static JsonObject graphError(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }
}
