// Stand-in for the research platform's server (not served); plain in-process HTTP server.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The research platform, on 127.0.0.1 at the port and path of the setting platform.url: sign-in
 * and refresh, join and quit (an account has its health code from joining until quitting),
 * personal info, the latest informed consents, device token, banners, articles and their image
 * addresses, upload (topic schema, upload id, storage grants, completion) with the
 * object-storage leg (the S3-style multipart calls of the OBS client, path-style under
 * /{BUCKET}/), and the app version record. Consents, articles, topics, the version record and the
 * files it serves (pages, images, packages) come from the data file (system property
 * platform.data, default stubs/platform-data.json); accounts, sessions, uploads and objects are
 * kept from what clients send. Errors are non-2xx with {"code","message"}; a missing, unknown or
 * expired session is 401 with code 12000.
 * <p>
 * Tests reach it through the methods below, which use its /_server/ calls, so they work from any
 * class loader (Robolectric loads this class once per sandbox) against the one server of the JVM.
 */
public final class PlatformServer {
    public static final String SESSION = "Bridge-Session";
    public static final String BUCKET = "research-data";
    private static final long SESSION_MS = 2 * 3600 * 1000L;
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();
    private static final Pattern IMAGE = Pattern.compile("bridgeservice/v1/articles/([^/]+)/images/downloadurl");
    private static final Pattern UPLOAD = Pattern.compile("dataupload/v1/upload/([^/]+)/(init|attachments|complete)");
    private static PlatformServer running;

    private final String base;
    private final String basePath;
    private final String origin;
    private HttpServer http;

    // data from the data file and load()
    private final List<Map<String, Object>> consents = new ArrayList<>();
    private final List<Map<String, Object>> articles = new ArrayList<>();
    private final Map<String, Object> topics = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private Map<String, Object> version;
    // what clients send
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final Map<String, String> reauthTokens = new HashMap<>();
    private final Map<String, Map<String, Object>> uploads = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> parts = new HashMap<>();
    private final List<Map<String, Object>> requests = new ArrayList<>();

    private PlatformServer(URI uri) {
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        basePath = path.endsWith("/") ? path : path + "/";
        origin = "http://127.0.0.1:" + uri.getPort();
        base = origin + basePath;
    }

    /**
     * Starts the server at platform.url (default http://127.0.0.1:18080/), or returns the one
     * already answering there.
     */
    public static synchronized PlatformServer start() {
        if (running != null) {
            return running;
        }
        PlatformServer server = new PlatformServer(URI.create(System.getProperty("platform.url", "http://127.0.0.1:18080/")));
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(server.base).getPort()), 0);
            server.reset();
            server.http.createContext("/", server::handle);
            server.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "PlatformServer");
                thread.setDaemon(true);
                return thread;
            }));
            server.http.start();
        } catch (BindException e) {
            // started by another class loader of this JVM: use that one
            server.http = null;
            server.state();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        running = server;
        return server;
    }

    /** The base URL clients use, ending in "/". */
    public String url() {
        return base;
    }

    /**
     * Accounts (by open id), uploads (by upload id), the keys of the stored objects and the
     * requests received (method, path, session), as parsed JSON.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> state() {
        return GSON.fromJson(new String(call("GET", "_server/state", null), StandardCharsets.UTF_8), Map.class);
    }

    /** Adds data in the data file's form: consents and articles are appended, topics and files put, version replaced. */
    public void load(String json) {
        call("POST", "_server/load", json);
    }

    /** Forgets everything clients sent and reloads the data file. */
    public void reset() {
        if (http != null) {
            synchronized (this) {
                clear();
            }
        } else {
            call("POST", "_server/reset", "");
        }
    }

    /** Makes every session expire now (refresh tokens stay valid). */
    public void expireSessions() {
        call("POST", "_server/expire", "");
    }

    /** The stored object under the bucket, or null. */
    public byte[] object(String key) {
        try {
            return call("GET", "/" + BUCKET + "/" + key, null);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private byte[] call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("/") ? origin + path : base + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException(method + " " + path + ": " + c.getResponseCode());
            }
            try (InputStream in = c.getInputStream()) {
                return readAll(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("no platform server at " + base, e);
        }
    }

    private void clear() {
        for (Map<?, ?> m : new Map<?, ?>[]{topics, files, accounts, sessions, reauthTokens, uploads, objects, parts}) {
            m.clear();
        }
        consents.clear();
        articles.clear();
        requests.clear();
        version = null;
        File file = new File(System.getProperty("platform.data", "stubs/platform-data.json"));
        try {
            merge(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("platform data " + file.getAbsolutePath(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private void merge(String json) {
        Map<String, Object> data = GSON.fromJson(json, Map.class);
        if (data.get("consents") != null) {
            consents.addAll((List<Map<String, Object>>) data.get("consents"));
        }
        if (data.get("articles") != null) {
            articles.addAll((List<Map<String, Object>>) data.get("articles"));
        }
        if (data.get("topics") != null) {
            topics.putAll((Map<String, Object>) data.get("topics"));
        }
        if (data.get("files") != null) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) data.get("files")).entrySet()) {
                String v = (String) e.getValue();
                files.put(e.getKey(), v.startsWith("base64:") ? Base64.getDecoder().decode(v.substring(7))
                        : v.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (data.get("version") != null) {
            version = (Map<String, Object>) data.get("version");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int i = pair.indexOf('=');
                query.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            synchronized (this) {
                if (!path.startsWith("/_server/")) {
                    Map<String, Object> request = new LinkedHashMap<>();
                    request.put("method", ex.getRequestMethod());
                    request.put("path", path);
                    request.put("session", ex.getRequestHeaders().getFirst(SESSION));
                    requests.add(request);
                }
                if (path.startsWith("/" + BUCKET + "/")) {
                    objectStorage(ex, path.substring(BUCKET.length() + 2), query, body);
                    return;
                }
                if (path.startsWith("/_server/")) {
                    out = admin(path.substring(9), new String(body, StandardCharsets.UTF_8));
                } else if (!path.startsWith(basePath)) {
                    throw new Failure(404, "404", "not found");
                } else {
                    String p = path.substring(basePath.length());
                    out = api(ex, p, query, body.length == 0 ? new HashMap<>() : GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class));
                    if (out instanceof byte[]) {
                        String type = p.endsWith(".html") ? "text/html; charset=utf-8" : p.endsWith(".png") ? "image/png"
                                : p.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
                        send(ex, 200, type, (byte[]) out);
                        return;
                    }
                }
            }
        } catch (Failure f) {
            status = f.status;
            out = message(f.code, f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = message("400", String.valueOf(e));
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private Object admin(String call, String body) {
        switch (call) {
            case "state":
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("accounts", accounts);
                state.put("uploads", uploads);
                state.put("objects", new ArrayList<>(objects.keySet()));
                state.put("requests", requests);
                return state;
            case "load":
                merge(body);
                break;
            case "reset":
                clear();
                break;
            case "expire":
                for (Map<String, Object> session : sessions.values()) {
                    session.put("expireAt", 0L);
                }
                break;
            default:
                throw new Failure(404, "404", "not found");
        }
        return message("0", "ok");
    }

    @SuppressWarnings("unchecked")
    private Object api(HttpExchange ex, String p, Map<String, String> q, Map<String, Object> body) {
        String method = ex.getRequestMethod();
        String call = method + " " + p;
        Matcher image = IMAGE.matcher(p);
        Matcher upload = UPLOAD.matcher(p);
        if (call.equals("POST authservice/v1/auth/hwAccountSignIn")) {
            String openId = (String) body.get("hwOpenId");
            if (openId == null || openId.isEmpty() || body.get("accessToken") == null) {
                throw new Failure(400, "12001", "hwOpenId and accessToken are required");
            }
            Map<String, Object> account = accounts.get(openId);
            if (account == null) {
                account = new LinkedHashMap<>();
                account.put("hwOpenId", openId);
                account.put("consented", false);
                accounts.put(openId, account);
            }
            return newSession(account);
        } else if (call.equals("POST authservice/v1/auth/refresh")) {
            String openId = reauthTokens.remove(String.valueOf(body.get("refreshToken")));
            Map<String, Object> account = openId == null ? null : accounts.get(openId);
            if (account == null || !Objects.equals(account.get("healthCode"), ex.getRequestHeaders().getFirst("Health-Code"))) {
                throw new Failure(401, "12000", "refresh token invalid");
            }
            return newSession(account);
        } else if (call.equals("GET authservice/v1/users/informedConsents/latest")) {
            // readable before sign-in; a session that is sent must be valid
            if (ex.getRequestHeaders().getFirst(SESSION) != null) {
                account(ex);
            }
            Map<Long, Map<String, Object>> latest = new TreeMap<>();
            for (Map<String, Object> consent : consents) {
                Long type = (Long) consent.get("type");
                if (!latest.containsKey(type) || (Long) latest.get(type).get("version") < (Long) consent.get("version")) {
                    latest.put(type, consent);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> consent : latest.values()) {
                Map<String, Object> item = new LinkedHashMap<>(consent);
                item.put("url", absolute((String) consent.get("url")));
                list.add(item);
            }
            return single("informedConsentList", list);
        } else if (call.startsWith("GET ") && files.containsKey(p)) {
            return files.get(p);
        }
        Map<String, Object> account = account(ex);
        if (call.equals("POST authservice/v1/study/joinByHwAccountWithoutVerificationCode")) {
            if (!account.get("hwOpenId").equals(body.get("hwOpenId"))) {
                throw new Failure(400, "12002", "hwOpenId is not the signed-in account");
            }
            // the health code is given at joining and goes at quitting
            account.putIfAbsent("healthCode", UUID.randomUUID().toString().replace("-", ""));
            account.put("consented", true);
            account.put("joinTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return single("healthCode", account.get("healthCode"));
        } else if (call.equals("DELETE authservice/v1/study/quit")) {
            account.put("consented", false);
            account.remove("joinTime");
            account.remove("healthCode");
        } else if (call.equals("GET bridgeservice/v1/user/info")) {
            return account.getOrDefault("personalInfo", new HashMap<>());
        } else if (call.equals("POST bridgeservice/v1/user/info")) {
            account.put("personalInfo", body);
        } else if (call.equals("POST authservice/v1/users/devicetoken")) {
            account.put("deviceToken", body.get("deviceToken"));
        } else if (call.equals("GET bridgeservice/v1/articles/banners")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> article : articles) {
                if (Boolean.TRUE.equals(article.get("banner"))) {
                    list.add(articleInfo(article));
                }
            }
            Map<String, Object> out = single("articleList", list);
            out.put("total", list.size());
            return out;
        } else if (call.equals("GET bridgeservice/v1/articles")) {
            String type = q.get("articleType");
            int page = Integer.parseInt(q.getOrDefault("currPage", "1"));
            int size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
            List<Map<String, Object>> list = new ArrayList<>();
            int total = 0;
            for (Map<String, Object> article : articles) {
                if (type == null || type.equals(article.get("articleType"))) {
                    if (total >= (page - 1) * size && total < page * size) {
                        list.add(articleInfo(article));
                    }
                    total++;
                }
            }
            Map<String, Object> out = single("articleList", list);
            out.put("total", total);
            return out;
        } else if (method.equals("GET") && image.matches()) {
            for (Map<String, Object> article : articles) {
                if (article.get("articleId").equals(image.group(1)) && article.get("image") != null) {
                    return single("url", absolute((String) article.get("image")) + "?type=" + q.get("type")
                            + "&expires=" + (System.currentTimeMillis() + 3600 * 1000L));
                }
            }
            throw new Failure(404, "404", "no image for article " + image.group(1));
        } else if (call.equals("GET bridgeservice/v1/study/data/upload/meta")) {
            Object schema = topics.get(q.get("dataType"));
            if (schema == null) {
                throw new Failure(404, "5101", "unknown data type " + q.get("dataType"));
            }
            Map<String, Object> out = single("dataType", q.get("dataType"));
            out.put("recordSchema", schema);
            return out;
        } else if (call.equals("POST dataupload/v1/upload")) {
            Map<String, Object> record = new LinkedHashMap<>();
            String uploadId = UUID.randomUUID().toString();
            record.put("healthCode", account.get("healthCode"));
            record.put("files", new ArrayList<>());
            uploads.put(uploadId, record);
            Map<String, Object> out = single("uploadId", uploadId);
            out.put("encryptedSecert", new HashMap<>());
            return out;
        } else if (method.equals("POST") && upload.matches()) {
            Map<String, Object> record = uploads.get(upload.group(1));
            if (record == null || !Objects.equals(record.get("healthCode"), account.get("healthCode"))) {
                throw new Failure(404, "5104", "unknown upload " + upload.group(1));
            }
            if (upload.group(2).equals("complete")) {
                record.put("complete", body);
            } else if (upload.group(2).equals("init")) {
                return grant(upload.group(1), record, body);
            } else {
                List<Object> grants = new ArrayList<>();
                for (Map<String, Object> file : (List<Map<String, Object>>) body.get("files")) {
                    grants.add(grant(upload.group(1), record, file));
                }
                return single("uploadInfos", grants);
            }
        } else if (call.equals("GET bridgeservice/v1/study/app/version/latest")) {
            if (version == null) {
                throw new Failure(404, "6100", "no version published");
            }
            Map<String, Object> out = new LinkedHashMap<>(version);
            out.put("downloadUrl", absolute((String) version.get("downloadUrl")));
            return out;
        } else {
            throw new Failure(404, "404", "not found");
        }
        return message("0", "ok");
    }

    private Map<String, Object> account(HttpExchange ex) {
        Map<String, Object> session = sessions.get(ex.getRequestHeaders().getFirst(SESSION));
        if (session == null || (Long) session.get("expireAt") <= System.currentTimeMillis()) {
            throw new Failure(401, "12000", "session invalid or expired");
        }
        return accounts.get(session.get("hwOpenId"));
    }

    private Map<String, Object> newSession(Map<String, Object> account) {
        String token = UUID.randomUUID().toString();
        String reauth = UUID.randomUUID().toString();
        long expireAt = System.currentTimeMillis() + SESSION_MS;
        Map<String, Object> session = single("hwOpenId", account.get("hwOpenId"));
        session.put("expireAt", expireAt);
        sessions.put(token, session);
        reauthTokens.put(reauth, (String) account.get("hwOpenId"));
        Map<String, Object> info = single("sessionToken", token);
        info.put("reauthToken", reauth);
        info.put("healthCode", account.get("healthCode"));
        info.put("expireAt", expireAt);
        info.put("authenticated", true);
        info.put("consented", account.get("consented"));
        info.put("joinTime", account.get("joinTime"));
        info.put("hwAccountBinded", true);
        info.put("mobileBinded", false);
        return info;
    }

    /** Where and with which (unchecked) credentials the client puts one file. */
    private Map<String, Object> grant(String uploadId, Map<String, Object> record, Map<String, Object> file) {
        String key = uploadId + "/" + file.get("fileName");
        Map<String, Object> kept = new LinkedHashMap<>(file);
        kept.put("objectKey", key);
        ((List<Object>) record.get("files")).add(kept);
        Map<String, Object> storage = single("bucketName", BUCKET);
        storage.put("objectKey", key);
        storage.put("cloudType", "obs");
        Map<String, Object> assumed = single("accessKeyId", UUID.randomUUID().toString());
        assumed.put("encryptedKeySecret", single("encryptedSecret", UUID.randomUUID().toString()));
        assumed.put("securityToken", UUID.randomUUID().toString());
        assumed.put("endpoint", origin);
        Map<String, Object> out = single("storageInfo", storage);
        out.put("assumedInfo", assumed);
        return out;
    }

    /** The multipart calls of the OBS client (initiate, part, complete, abort), plus put and get. */
    private void objectStorage(HttpExchange ex, String key, Map<String, String> q, byte[] body) throws IOException {
        // No Authorization header, signature or access key is read, so every request is served; S3
        // and OBS check the signature on each request and refuse it when it does not match.
        String method = ex.getRequestMethod();
        String uploadId = q.get("uploadId");
        String xml = null;
        if (method.equals("POST") && q.containsKey("uploads")) {
            uploadId = UUID.randomUUID().toString();
            parts.put(uploadId, new TreeMap<>());
            xml = "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + key + "</Key><UploadId>"
                    + uploadId + "</UploadId></InitiateMultipartUploadResult>";
        } else if (method.equals("GET") && uploadId == null) {
            if (!objects.containsKey(key)) {
                send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // The whole object is always returned, with no ETag header, while S3 honours a Range
            // header on GET and sends the object's ETag.
            send(ex, 200, "application/octet-stream", objects.get(key));
            return;
        } else if (uploadId != null && !parts.containsKey(uploadId)) {
            send(ex, 404, "application/xml", "<Error><Code>NoSuchUpload</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        } else if (method.equals("PUT") && uploadId != null) {
            // Any integer is taken as the part number here, while S3 accepts part numbers only
            // from 1 to 10000 and answers others with an error.
            parts.get(uploadId).put(Integer.parseInt(q.get("partNumber")), body);
        } else if (method.equals("PUT")) {
            objects.put(key, body);
        } else if (method.equals("POST") && uploadId != null) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            // Every stored part of the upload is joined in part-number order and the XML part list
            // in the request body is ignored; S3 joins only the listed parts and fails with
            // InvalidPart when a listed part or its ETag does not match.
            for (byte[] part : parts.remove(uploadId).values()) {
                all.write(part);
            }
            objects.put(key, all.toByteArray());
            // The ETag here is the MD5 of the whole joined content, whereas S3 gives a multipart
            // object an ETag that is not a plain MD5 of its bytes and ends in a dash and the part
            // count.
            xml = "<CompleteMultipartUploadResult><Location>" + origin + "/" + BUCKET + "/" + key + "</Location><Bucket>"
                    + BUCKET + "</Bucket><Key>" + key + "</Key><ETag>\"" + md5(all.toByteArray())
                    + "\"</ETag></CompleteMultipartUploadResult>";
        } else if (method.equals("DELETE") && uploadId != null) {
            parts.remove(uploadId);
        }
        String requestId = UUID.randomUUID().toString().replace("-", "");
        ex.getResponseHeaders().set("x-amz-request-id", requestId);
        ex.getResponseHeaders().set("x-obs-request-id", requestId);
        if (method.equals("PUT")) {
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        }
        // A DELETE without an uploadId, like a HEAD or any other call not matched above, changes
        // nothing yet still gets 204 or 200 here; S3 deletes the object on such a DELETE and
        // answers HEAD with the object's headers.
        send(ex, method.equals("DELETE") ? 204 : 200, "application/xml",
                xml == null ? null : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> articleInfo(Map<String, Object> article) {
        Map<String, Object> info = single("articleId", article.get("articleId"));
        info.put("title", article.get("title"));
        info.put("url", absolute((String) article.get("url")));
        return info;
    }

    private String absolute(String url) {
        return url == null || url.contains("://") ? url : base + url;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> message(String code, String message) {
        Map<String, Object> map = single("code", code);
        map.put("message", message);
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
