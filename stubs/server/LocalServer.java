// Stand-in for the servers the app calls (its own API, the agreement pages, the exchange-rate, Baidu
// translation and key hosts, and the plate SDK's hosts): one local HTTPS server on 127.0.0.1:443 answering for every host
// name the code uses. The JVM maps those names to this machine with -Djdk.net.hosts.file=stubs/server/hosts
// and trusts the server's self-signed certificate with -Djavax.net.ssl.trustStore=stubs/server/server.p12
// (both in surefire's argLine). Answers are computed from each request.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

public class LocalServer {
    public static final String APP_HOST = "app-api.sampleco.example";
    /** The newest app version the update check knows; a test sets it with PUT /test/newest-version. */
    public static volatile String NEWEST_VERSION = "1.0.2";
    /** The key host's replies are AES-encrypted with the key the app's AesUtil decrypts with. */
    private static final String ACCOUNT_KEY = "AES_KEY_PLACEHOLDER_25CHR0000000";
    private static final String[][] AGREEMENTS = {
            {"1", "privacy", "隐私政策"}, {"2", "user", "用户协议"}, {"7", "sdk_list", "第三方SDK列表"}, {"8", "detailed_list", "个人信息收集清单"}};

    /** The currencies the app API lists, with the value of one unit in yuan, for the exchange host. */
    private static final String[][] CURRENCIES = {
            {"CNY", "人民币", "1"}, {"USD", "美元", "7.10"}, {"EUR", "欧元", "7.75"}, {"JPY", "日元", "0.048"},
            {"HKD", "港币", "0.91"}, {"GBP", "英镑", "9.05"}, {"KRW", "韩元", "0.0052"}, {"AUD", "澳元", "4.70"},
            {"CAD", "加元", "5.20"}, {"SGD", "新加坡元", "5.30"}};

    /** What the app sent: feedback bodies, and every plate report as "host path body". */
    public static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    /** The plate config's data; null (ad switches off) unless a test sets it. */
    public static volatile String plateConfig;

    private static final Map<String, String> issuedKeys = Collections.synchronizedMap(new HashMap<>());
    private static final List<String> issuedAppKeys = Collections.synchronizedList(new ArrayList<>());
    private static HttpsServer server;

    public static void main(String[] args) throws Exception {
        // The key host the translation screen names (api.your_app_pkg.example) is no valid TLS server name:
        // the server ignores the name the client sends, as it answers for all its hosts anyway.
        System.setProperty("jdk.tls.server.disableExtensions", "server_name");
        start();
        System.out.println("local server on https://" + System.getProperty("server.address", "127.0.0.1") + ":443");
    }

    /** Starts the server once; a server this JVM (or another process) already runs is used as it is. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("server.keystore", "stubs/server/server.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress(System.getProperty("server.address", "127.0.0.1"), 443), 0);
        } catch (BindException e) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                // TLS 1.2: the Android TLS stack under Robolectric (Conscrypt) fails this server's TLS 1.3
                SSLParameters parameters = ssl.getDefaultSSLParameters();
                parameters.setProtocols(new String[]{"TLSv1.2"});
                params.setSSLParameters(parameters);
            }
        });
        server.createContext("/", LocalServer::handle);
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (host.endsWith(".lxrhjs.com")) {
                plate(ex, host, path, new String(body, StandardCharsets.UTF_8));
            } else if (host.equals(APP_HOST)) {
                app(ex, path, body);
            } else if (host.equals("api.jisuapi.com")) {
                jisu(ex, path, new String(body, StandardCharsets.UTF_8));
            } else if (host.equals("aip.baidubce.com")) {
                baidu(ex, path, body);
            } else if (host.equals("h5.protocol.example") || host.equals("h5.agreements.example")) {
                agreement(ex, path);
            } else if (path.equals("/account/acc/as")) {
                account(ex, body);
            } else {
                send(ex, 404, "text/plain", "no such host: " + host);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void app(HttpExchange ex, String path, byte[] body) throws Exception {
        switch (path) {
            case "/ntyyap/agmbrv/feedback/add.json": {
                JsonObject bean = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                if (!bean.has("content") || bean.get("content").getAsString().trim().isEmpty()) {
                    result(ex, 400, "反馈内容不能为空", null);
                    return;
                }
                feedback.add(bean);
                result(ex, 200, "提交成功", "已收到您的第" + feedback.size() + "条反馈");
                return;
            }
            case "/ntyyap/agmbrv/configInfo/list.json": {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                if (!request.has("configKey") || !"version_message_info".equals(request.get("configKey").getAsString())) {
                    result(ex, 404, "没有该配置", null);
                    return;
                }
                // the app sends its version as digits ("1.0.1" -> 101)
                String appVersion = ex.getRequestHeaders().getFirst("appver");
                boolean newer = appVersion != null && Integer.parseInt(NEWEST_VERSION.replace(".", "")) > Integer.parseInt(appVersion);
                JsonObject update = new JsonObject();
                update.addProperty("status", newer ? 1 : 0);
                if (newer) {
                    JsonObject info = new JsonObject();
                    info.addProperty("versionId", NEWEST_VERSION);
                    info.addProperty("versionBody", "版本 " + NEWEST_VERSION + "：修复已知问题");
                    info.addProperty("downloadUrl", "https://" + APP_HOST + "/download/calculator-" + NEWEST_VERSION + ".apk");
                    info.addProperty("mustUpdate", "false");
                    update.addProperty("configValue", info.toString());
                }
                result(ex, 200, "success", update);
                return;
            }
            case "/ntyyap/agmbrv/protocol/config/getConfig.json": {
                JsonArray list = new JsonArray();
                for (String[] page : AGREEMENTS) {
                    JsonObject item = new JsonObject();
                    item.addProperty("protocolType", Integer.parseInt(page[0]));
                    item.addProperty("protocolUrl", "https://" + APP_HOST + "/protocol/" + page[1] + ".html");
                    list.add(item);
                }
                result(ex, 200, "success", list);
                return;
            }
            case "/ntyyap/agmbrv/currencyConfig/getList.json": {
                JsonArray list = new JsonArray();
                for (String[] currency : CURRENCIES) {
                    JsonObject item = new JsonObject();
                    item.addProperty("currency", currency[0]);
                    item.addProperty("flagIcon", "https://" + APP_HOST + "/flag/" + currency[0] + ".svg");
                    item.addProperty("currencyName", currency[1]);
                    list.add(item);
                }
                result(ex, 200, "success", list);
                return;
            }
            case "/test/newest-version": {
                NEWEST_VERSION = new String(body, StandardCharsets.UTF_8).trim();
                send(ex, 200, "text/plain", "ok");
                return;
            }
            case "/ntyyap/agmbrv/user/touristsRegisterOrGetInfo.json": {
                // a tourist account per app and device (the app's common headers may blank the device id)
                String device = ex.getRequestHeaders().getFirst("reqAppSource") + ":" + ex.getRequestHeaders().getFirst("reqimei");
                JsonObject account = new JsonObject();
                account.addProperty("token", md5("tourist:" + device));
                result(ex, 200, "success", account);
                return;
            }
            case "/speed/download": {
                // The requested size, written as the client reads it: the speed test reads for a set
                // time and then hangs up.
                long size = Long.parseLong(query(ex).getOrDefault("size", "0"));
                ex.sendResponseHeaders(200, size);
                try (OutputStream out = ex.getResponseBody()) {
                    byte[] chunk = new byte[64 * 1024];
                    for (long left = size; left > 0; left -= chunk.length) out.write(chunk, 0, (int) Math.min(left, chunk.length));
                }
                return;
            }
            default:
                if (path.startsWith("/download/")) {
                    // the update's package: 64 KiB made from its name
                    byte[] name = path.substring(10).getBytes(StandardCharsets.UTF_8);
                    byte[] file = new byte[64 << 10];
                    for (int i = 0; i < file.length; i++) file[i] = name[i % name.length];
                    ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                    ex.sendResponseHeaders(200, file.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(file);
                    }
                    return;
                }
                if (path.startsWith("/protocol/")) {
                    agreement(ex, path);
                    return;
                }
                if (path.startsWith("/flag/") && path.endsWith(".svg")) {
                    // a plain flag: the currency code on a colour of its own
                    String code = path.substring(6, path.length() - 4);
                    send(ex, 200, "image/svg+xml", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"32\"><rect width=\"48\" height=\"32\" fill=\"#"
                            + md5(code).substring(0, 6) + "\"/><text x=\"24\" y=\"21\" font-size=\"12\" text-anchor=\"middle\" fill=\"#fff\">" + code + "</text></svg>");
                    return;
                }
                send(ex, 404, "text/plain", "not found: " + path);
        }
    }

    /** A plain agreement page, named by the file the request asks for (its title when the agreement list knows it). */
    private static void agreement(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.html$", "");
        for (String[] page : AGREEMENTS) if (page[1].equals(name)) name = page[2];
        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + name + "</title></head><body><h1>"
                + name + "</h1><p>本页为计算器的" + name + "。</p></body></html>");
    }

    /** The exchange host converts an amount at the rate of its table, for an app key the key host issued. */
    private static void jisu(HttpExchange ex, String path, String body) throws IOException {
        Map<String, String> form = parse(body);
        JsonObject reply = new JsonObject();
        Double from = rate(form.get("from")), to = rate(form.get("to"));
        if (!path.equals("/exchange/convert")) {
            send(ex, 404, "text/plain", "not found: " + path);
            return;
        } else if (!issuedAppKeys.contains(form.get("appkey"))) {
            reply.addProperty("status", 101);
            reply.addProperty("msg", "APPKEY无效");
        } else if (from == null || to == null) {
            reply.addProperty("status", 201);
            reply.addProperty("msg", "不支持的货币");
        } else {
            // The rate is the quotient of two fixed table values. For example, USD to CNY is 7.10
            // / 1, sent as "7.1000", and an amount of 100 gives a camount of "710.00". The real
            // exchange service instead quotes current rates for many more currencies than these
            // ten.
            double rate = from / to;
            JsonObject result = new JsonObject();
            result.addProperty("from", form.get("from"));
            result.addProperty("to", form.get("to"));
            result.addProperty("rate", String.format(java.util.Locale.US, "%.4f", rate));
            result.addProperty("camount", String.format(java.util.Locale.US, "%.2f", Double.parseDouble(form.get("amount")) * rate));
            reply.addProperty("status", 0);
            reply.addProperty("msg", "ok");
            reply.add("result", result);
        }
        send(ex, 200, "application/json", reply.toString());
    }

    private static Double rate(String code) {
        for (String[] currency : CURRENCIES) if (currency[0].equals(code)) return Double.parseDouble(currency[2]);
        return null;
    }

    /** The key host hands out keys per app (a translation key pair, an exchange app key) that the other hosts then accept. */
    private static void account(HttpExchange ex, byte[] body) throws Exception {
        String appSource = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("appSource").getAsString();
        String ak = md5("ak:" + appSource).substring(0, 24);
        String sk = md5("sk:" + appSource).substring(0, 32);
        issuedKeys.put(ak, sk);
        JsonObject key = new JsonObject();
        key.addProperty("atype", "2");
        key.addProperty("ak", ak);
        key.addProperty("sk", sk);
        JsonObject jisuKey = new JsonObject();
        jisuKey.addProperty("atype", "4");
        jisuKey.addProperty("appKey", md5("jisu:" + appSource));
        issuedAppKeys.add(md5("jisu:" + appSource));
        JsonArray keys = new JsonArray();
        keys.add(key);
        keys.add(jisuKey);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ACCOUNT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        result(ex, 200, "success", Base64.getEncoder().encodeToString(cipher.doFinal(keys.toString().getBytes(StandardCharsets.UTF_8))));
    }

    private static void baidu(HttpExchange ex, String path, byte[] body) throws Exception {
        Map<String, String> query = query(ex);
        if (path.equals("/oauth/2.0/token")) {
            // Only client_id and client_secret are checked. grant_type, which Baidu's token
            // endpoint requires to be client_credentials, is never read.
            String id = query.get("client_id");
            JsonObject reply = new JsonObject();
            if (id == null || !query.get("client_secret").equals(issuedKeys.get(id))) {
                reply.addProperty("error", "invalid_client");
                reply.addProperty("error_description", "unknown client id");
                send(ex, 401, "application/json", reply.toString());
                return;
            }
            reply.addProperty("access_token", "24." + md5(id + ":" + query.get("client_secret")));
            reply.addProperty("expires_in", 2592000);
            send(ex, 200, "application/json", reply.toString());
        } else if (path.equals("/file/2.0/mt/pictrans/v1")) {
            // The language pair (from, to) that Baidu's picture translation takes is never read,
            // so every pair gets the same reply. Only pasteImg comes back, without the recognised
            // and translated text the service returns.
            String token = query.get("access_token");
            boolean known = false;
            for (Map.Entry<String, String> e : new ArrayList<>(issuedKeys.entrySet())) {
                known |= ("24." + md5(e.getKey() + ":" + e.getValue())).equals(token);
            }
            byte[] image = part(ex.getRequestHeaders().getFirst("Content-Type"), body, "image");
            if (!known) {
                result(ex, 110, "Access token invalid or no longer valid", null);
            } else if (image == null) {
                result(ex, 69002, "image is empty", null);
            } else {
                // No stand-in can translate a picture: the "translated" picture is the one uploaded.
                JsonObject data = new JsonObject();
                data.addProperty("pasteImg", Base64.getEncoder().encodeToString(image));
                result(ex, 0, "success", data);
            }
        } else {
            send(ex, 404, "text/plain", "not found: " + path);
        }
    }

    /**
     * The plate SDK's hosts: every report is recorded; its config is plateConfig (null: ads off). A test
     * sets the config with PUT /test/plate-config and reads the reports with GET /test/reports.
     */
    private static void plate(HttpExchange ex, String host, String path, String body) throws IOException {
        if (path.equals("/test/plate-config")) {
            plateConfig = body.isEmpty() ? null : body;
            send(ex, 200, "text/plain", "ok");
            return;
        }
        if (path.equals("/test/reports")) {
            send(ex, 200, "application/json", new Gson().toJson(reports));
            return;
        }
        reports.add(host + " " + path + " " + body);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "success");
        if (path.endsWith("/v1/luck/load")) reply.addProperty("data", plateConfig);
        if (path.endsWith("/launch/channelV1")) reply.add("data", identity(JsonParser.parseString(body).getAsJsonObject()));
        send(ex, 200, "application/json", reply.toString());
    }

    /**
     * The activation's answer: the device's attribution ids, made from its id and channel, and the total
     * ad switch, on once a test has given a plate config.
     */
    private static JsonObject identity(JsonObject request) {
        JsonObject identity = new JsonObject();
        identity.addProperty("totalSwitch", plateConfig == null ? 0 : 1);
        identity.addProperty("aid", "aid-" + request.get("muid").getAsString());
        identity.addProperty("aidReportChannel", request.get("channel").getAsString());
        return identity;
    }

    private static void result(HttpExchange ex, int code, String message, Object data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", new Gson().toJsonTree(data));
        send(ex, 200, "application/json", reply.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        return parse(ex.getRequestURI().getRawQuery());
    }

    /** A query string or a url-encoded form. */
    private static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** The content of the multipart form part of the given name, or null. */
    private static byte[] part(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String section : text.split(boundary)) {
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd > 0 && section.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                String content = section.substring(headerEnd + 4);
                return content.substring(0, content.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
