package com.talrarix.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the airline's MobileFirst (Worklight) 7.1 server, which can't be had here. It listens on
 * loopback and answers what the real MobileFirst client sends for the app's banner: the client's
 * registration (a certificate for the client's own public key) and procedure invocations. Adapter
 * ACMCommon, procedure queryBannerList returns the rows of its banner data file (read at each call) whose
 * fields equal every value of the request's "req" JSON; data that is not a list of rows gives an error
 * code with a message, a missing data file statusCode 503, and any other procedure statusCode 404.
 */
public class MobileFirstServer {
    public static final int PORT = 10080;
    private static final String CONTEXT = "/acm/";

    private final String bannerFile;
    private final KeyPair signingKey;
    private final HttpServer server;

    public MobileFirstServer(String bannerFile) throws Exception {
        this.bannerFile = bannerFile;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        signingKey = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext(CONTEXT + "authorization/v1/clients/instance", this::register);
        server.createContext(CONTEXT + "apps/services/api/", this::query);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** CSR=<JWS>: the JWS header carries the client's RSA key as "jpk" {mod, exp} in base64url. */
    private void register(HttpExchange exchange) throws IOException {
        try {
            String header = form(exchange).get("CSR").split("\\.")[0];
            JsonObject jpk = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(header),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("jpk");
            PublicKey clientKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    unsigned(jpk.get("mod").getAsString()), unsigned(jpk.get("exp").getAsString())));
            long now = System.currentTimeMillis();
            byte[] certificate = new JcaX509v3CertificateBuilder(new X500Name("CN=MobileFirst stand-in"),
                    BigInteger.valueOf(now), new Date(now - 86400000L), new Date(now + 365 * 86400000L),
                    new X500Name("UID=" + UUID.randomUUID()), clientKey)
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(signingKey.getPrivate())).getEncoded();
            JsonObject answer = new JsonObject();
            answer.addProperty("certificate", Base64.getEncoder().encodeToString(certificate));
            reply(exchange, 200, answer.toString());
        } catch (Exception e) {
            reply(exchange, 400, "{\"errorMsg\":\"" + e + "\"}");
        }
    }

    /** adapter, procedure and parameters (a JSON array whose first item holds "req") as form fields. */
    private void query(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        JsonObject answer = new JsonObject();
        if (!"ACMCommon".equals(form.get("adapter")) || !"queryBannerList".equals(form.get("procedure"))) {
            answer.addProperty("statusCode", 404);
        } else if (!Files.exists(Paths.get(bannerFile))) {
            answer.addProperty("statusCode", 503);
        } else {
            JsonObject param = JsonParser.parseString(form.get("parameters")).getAsJsonArray().get(0).getAsJsonObject();
            JsonObject req = JsonParser.parseString(param.get("req").getAsString()).getAsJsonObject();
            JsonElement data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(bannerFile)), StandardCharsets.UTF_8));
            JsonObject resp = new JsonObject();
            if (data.isJsonArray()) {
                JsonArray rows = new JsonArray();
                for (JsonElement row : data.getAsJsonArray()) {
                    if (req.entrySet().stream().allMatch(e -> e.getValue().equals(row.getAsJsonObject().get(e.getKey())))) {
                        rows.add(row);
                    }
                }
                resp.addProperty("code", "00000000");
                resp.addProperty("messages", rows.toString());
            } else {
                resp.addProperty("code", "10000001");
                resp.addProperty("msg", "Banner data is not a list of rows");
            }
            answer.addProperty("statusCode", 200);
            answer.add("resp", resp);
        }
        answer.addProperty("isSuccessful", true);
        reply(exchange, 200, "/*-secure-\n" + answer + "*/");
    }

    private static BigInteger unsigned(String base64url) {
        return new BigInteger(1, Base64.getUrlDecoder().decode(base64url));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
