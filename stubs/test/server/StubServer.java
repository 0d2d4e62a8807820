package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the app's back-end server: the calls of network.ApiService (accounts, members,
 * target weight, measurements, scales, device types, version check, feedback, verify code,
 * password, account deletion), served on 127.0.0.1 with its state in memory.
 * <p>
 * Every call is a POST to /&lt;call name&gt; with a JSON body; the answer is the envelope
 * {"code":1000,"msg":...,"data":...,"token":...} (any other code is a failure), or the plain body
 * "Token Expired" when the "token" header names no live session. login and register need no
 * token.
 */
public class StubServer {
    public static final String TOKEN_EXPIRED = "Token Expired";
    public static final int OK = 1000;
    public static final int WRONG_PASSWORD = 1001;
    public static final int WRONG_CODE = 1002;
    public static final int PASSWORDS_DIFFER = 1003;
    public static final int SCALE_TAKEN = 1004;
    public static final int NOT_FOUND = 1005;
    public static final int ACCOUNT_EXISTS = 1006;
    public static final int BAD_REQUEST = 1007;

    /** Version check settings: an app whose versionCode is below latestVersionCode gets an update. */
    public volatile int latestVersionCode = 0;
    public volatile int forceUpdate = 0;
    public volatile String updateTitle = "";
    public volatile String updateDescription = "";
    public volatile String apkUrl = "";
    /** The scale names answered by getDeviceTypes. */
    public final List<String> deviceTypeNames = new ArrayList<>();

    /** Request keys that name records rather than describe a member. */
    private static final Set<String> NOT_PROFILE = new HashSet<>(Arrays.asList("userId", "appId", "id", "attrId", "mainUser"));
    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** email -> {email, password, id}; id is the main member's id, which is also the account's attrId. */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** token -> attrId */
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    /** member id -> member (UserBean.SubUserBean fields) */
    private final Map<Integer, JsonObject> members = new LinkedHashMap<>();
    /** weightId -> measurement (BodyBean fields) */
    private final Map<Long, JsonObject> bodies = new LinkedHashMap<>();
    /** mac -> bound scale (DeviceBean fields) */
    private final Map<String, JsonObject> scales = new LinkedHashMap<>();
    /** attrId -> the verify code last sent */
    private final Map<Integer, String> verifyCodes = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int nextId = 1;
    private long nextWeightId = 1000;
    private HttpServer server;

    public StubServer() {
        deviceTypeNames.add("Yoda-1207");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ---- state a test can seed and read ----

    /** Registers an account (if new) and opens a session for it; returns the token. */
    public synchronized String seedAccount(String email, String password) {
        if (!accounts.containsKey(email)) {
            register(email, password);
        }
        return newToken(accounts.get(email).get("id").getAsInt());
    }

    public synchronized int accountId(String email) {
        return accounts.get(email).get("id").getAsInt();
    }

    /** Adds a member to the account and returns its id. */
    public synchronized int seedMember(String email, String nickName) {
        return seedMember(email, nickName, null);
    }

    /** Adds a member born on birthDay ("yyyy-MM-dd", or null) to the account and returns its id. */
    public synchronized int seedMember(String email, String nickName, String birthDay) {
        JsonObject in = new JsonObject();
        in.addProperty("nickName", nickName);
        if (birthDay != null) {
            in.addProperty("birthDay", birthDay);
        }
        return addMember(accountId(email), in).get("id").getAsInt();
    }

    /** Stores a measurement of member userId and returns its weightId. */
    public synchronized long seedBody(int userId, String createTime, double weight) {
        JsonObject body = new JsonObject();
        body.addProperty("weightId", nextWeightId++);
        body.addProperty("userId", userId);
        body.addProperty("attrId", members.get(userId).get("attrId").getAsInt());
        body.addProperty("createTime", createTime);
        body.addProperty("weight", weight);
        body.addProperty("scaleType", "1");
        bodies.put(body.get("weightId").getAsLong(), body);
        return body.get("weightId").getAsLong();
    }

    /** Ends every session; their tokens then get "Token Expired". */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    public synchronized JsonObject member(int id) {
        return members.get(id);
    }

    public synchronized JsonObject body(long weightId) {
        return bodies.get(weightId);
    }

    public synchronized JsonObject scale(String mac) {
        return scales.get(mac);
    }

    public synchronized String verifyCode(String email) {
        return verifyCodes.get(accountId(email));
    }

    public synchronized String password(String email) {
        return accounts.get(email).get("password").getAsString();
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        String text = read(exchange.getRequestBody());
        String answer;
        try {
            JsonElement body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            synchronized (this) {
                answer = answer(call, exchange.getRequestHeaders().getFirst("token"), body);
            }
        } catch (RuntimeException e) {
            answer = fail(BAD_REQUEST, "bad request: " + e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.equals(TOKEN_EXPIRED)
                ? "text/plain; charset=UTF-8" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private String answer(String call, String token, JsonElement body) {
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if (call.equals("login")) {
            return login(str(in, "email"), str(in, "password"));
        }
        if (call.equals("register")) {
            String email = str(in, "email");
            if (email.isEmpty() || accounts.containsKey(email)) {
                return fail(ACCOUNT_EXISTS, "account exists or email empty");
            }
            int attrId = register(email, str(in, "password"));
            return ok(user(attrId), newToken(attrId));
        }
        Integer attrId = token == null ? null : tokens.get(token);
        if (attrId == null) {
            return TOKEN_EXPIRED;
        }
        switch (call) {
            case "checkVersion": {
                JsonObject version = new JsonObject();
                version.addProperty("isUpdate", num(in, "versionCode") < latestVersionCode ? 1 : 0);
                version.addProperty("forceUpdate", forceUpdate);
                version.addProperty("updateTitle", updateTitle);
                version.addProperty("updateDescription", updateDescription);
                version.addProperty("apkUrl", apkUrl);
                return ok(version, null);
            }
            case "getSubUsers": {
                JsonArray list = new JsonArray();
                for (JsonObject member : members.values()) {
                    if (member.get("attrId").getAsInt() == attrId) {
                        list.add(member);
                    }
                }
                return ok(list, null);
            }
            case "createUser": {
                // Edits the member userId.
                JsonObject member = ownMember(attrId, (int) num(in, "userId"));
                if (member == null) {
                    return fail(NOT_FOUND, "no such member");
                }
                copyProfile(in, member);
                member.addProperty("ifPerfect", 1);
                return ok("ok");
            }
            case "updateUser":
                // Adds a member under the account.
                return ok(addMember(attrId, in), null);
            case "deleteUser": {
                JsonObject member = ownMember(attrId, (int) num(in, "userId"));
                if (member == null || member.get("mainUser").getAsInt() == 1) {
                    return fail(NOT_FOUND, "no such member, or the main user");
                }
                members.remove(member.get("id").getAsInt());
                bodies.values().removeIf(b -> num(b, "userId") == member.get("id").getAsInt());
                return ok("ok");
            }
            case "updateTargetWeight": {
                JsonObject member = ownMember(attrId, (int) num(in, "userId"));
                if (member == null) {
                    return fail(NOT_FOUND, "no such member");
                }
                member.addProperty("targetWeight", num(in, "targetWeight"));
                return ok("ok");
            }
            case "uploadBodyData": {
                // Rows with status 2 are deletions; the others are stored under their weightId.
                JsonArray list = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
                for (JsonElement element : list) {
                    JsonObject row = element.getAsJsonObject();
                    long weightId = row.get("weightId").getAsLong();
                    if (num(row, "status") == 2) {
                        bodies.remove(weightId);
                    } else {
                        row.remove("status");
                        row.addProperty("attrId", attrId);
                        bodies.put(weightId, row);
                    }
                }
                return ok("ok");
            }
            case "getBodyData": {
                // Rows of the account (of member userId when > 0) newer than startTime, oldest
                // first, page 1 being the first.
                int userId = (int) num(in, "userId");
                String startTime = str(in, "startTime");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject row : bodies.values()) {
                    if (row.get("attrId").getAsInt() == attrId
                            && (userId <= 0 || num(row, "userId") == userId)
                            && str(row, "createTime").compareTo(startTime) > 0) {
                        rows.add(row);
                    }
                }
                rows.sort((a, b) -> str(a, "createTime").compareTo(str(b, "createTime")));
                int size = in.has("size") ? (int) num(in, "size") : 100;
                int from = Math.max(0, ((int) num(in, "page") - 1) * size);
                JsonArray page = new JsonArray();
                for (int i = from; i < rows.size() && i < from + size; i++) {
                    page.add(rows.get(i));
                }
                return ok(page, null);
            }
            case "deleteWeight": {
                JsonObject row = bodies.get(in.has("weightId") ? in.get("weightId").getAsLong() : 0L);
                if (row == null || row.get("attrId").getAsInt() != attrId) {
                    return fail(NOT_FOUND, "no such measurement");
                }
                bodies.remove(row.get("weightId").getAsLong());
                return ok("ok");
            }
            case "bindDevice":
            case "addDevice": {
                String mac = str(in, "productBleAddress");
                JsonObject scale = scales.get(mac);
                if (mac.isEmpty() || scale != null && scale.get("userId").getAsInt() != attrId) {
                    return fail(SCALE_TAKEN, "scale bound to another account");
                }
                if (scale == null) {
                    scale = new JsonObject();
                    scale.addProperty("id", nextId++);
                    scale.addProperty("userId", attrId);
                    scale.addProperty("productType", 0);
                    scale.addProperty("productBleAddress", mac);
                    scale.addProperty("createTime", now());
                    scales.put(mac, scale);
                }
                scale.addProperty("deviceName", str(in, "deviceName"));
                return ok(scale.get("id").getAsString());
            }
            case "deleteDevice": {
                // Unbinds the scale.
                JsonObject scale = scales.get(str(in, "productBleAddress"));
                if (scale == null || scale.get("userId").getAsInt() != attrId) {
                    return fail(NOT_FOUND, "scale not bound");
                }
                scales.remove(str(in, "productBleAddress"));
                return ok("ok");
            }
            case "getDevices": {
                // Lists the bound scales.
                JsonArray list = new JsonArray();
                for (JsonObject scale : scales.values()) {
                    if (scale.get("userId").getAsInt() == attrId) {
                        list.add(scale);
                    }
                }
                return ok(list, null);
            }
            case "getDeviceTypes": {
                JsonArray list = new JsonArray();
                for (String name : deviceTypeNames) {
                    JsonObject type = new JsonObject();
                    type.addProperty("deviceName", name);
                    list.add(type);
                }
                return ok(list, null);
            }
            case "submitFeedback": {
                JsonObject advice = in.deepCopy();
                advice.addProperty("attrId", attrId);
                feedback.add(advice);
                return ok(true);
            }
            case "getVerifyCode": {
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                verifyCodes.put(attrId, code);
                System.out.println("StubServer: verify code for account " + attrId + " is " + code);
                return ok("sent");
            }
            case "checkVerifyCode": {
                String code = verifyCodes.get(attrId);
                if (ownMember(attrId, (int) num(in, "userId")) == null || code == null
                        || !code.equals(str(in, "code"))) {
                    return fail(WRONG_CODE, "wrong verify code");
                }
                verifyCodes.remove(attrId);
                return ok("ok");
            }
            case "changePassword": {
                JsonObject account = account(attrId);
                if (!str(account, "password").equals(str(in, "password"))) {
                    return fail(WRONG_PASSWORD, "wrong password");
                }
                if (str(in, "newPassword").isEmpty() || !str(in, "newPassword").equals(str(in, "againPassword"))) {
                    return fail(PASSWORDS_DIFFER, "the new passwords differ");
                }
                account.addProperty("password", str(in, "newPassword"));
                return ok("ok");
            }
            case "deleteAccount": {
                accounts.values().remove(account(attrId));
                members.values().removeIf(m -> m.get("attrId").getAsInt() == attrId);
                bodies.values().removeIf(b -> b.get("attrId").getAsInt() == attrId);
                scales.values().removeIf(s -> s.get("userId").getAsInt() == attrId);
                tokens.values().removeIf(id -> id.intValue() == attrId);
                verifyCodes.remove(attrId);
                return ok(true);
            }
            default:
                return fail(NOT_FOUND, "unknown call " + call);
        }
    }

    // ---- accounts and members ----

    private String login(String email, String password) {
        JsonObject account = accounts.get(email);
        if (account == null) {
            return fail(NOT_FOUND, "no such account");
        }
        if (!str(account, "password").equals(password)) {
            return fail(WRONG_PASSWORD, "wrong password");
        }
        int attrId = account.get("id").getAsInt();
        return ok(user(attrId), newToken(attrId));
    }

    private int register(String email, String password) {
        int id = nextId++;
        JsonObject main = new JsonObject();
        main.addProperty("id", id);
        main.addProperty("attrId", id);
        main.addProperty("mainUser", 1);
        main.addProperty("ifPerfect", 0);
        main.addProperty("openId", "open-" + id);
        main.addProperty("nickName", email.split("@")[0]);
        main.addProperty("bindPhone", email);
        main.addProperty("registerTime", now());
        members.put(id, main);
        JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.addProperty("id", id);
        accounts.put(email, account);
        return id;
    }

    /** The main member with the account's other members under subUsers (UserBean). */
    private JsonObject user(int attrId) {
        JsonObject user = members.get(attrId).deepCopy();
        JsonArray subUsers = new JsonArray();
        for (JsonObject member : members.values()) {
            if (member.get("attrId").getAsInt() == attrId && member.get("mainUser").getAsInt() == 0) {
                subUsers.add(member);
            }
        }
        user.add("subUsers", subUsers);
        return user;
    }

    private JsonObject addMember(int attrId, JsonObject in) {
        JsonObject member = new JsonObject();
        copyProfile(in, member);
        member.addProperty("id", nextId++);
        member.addProperty("attrId", attrId);
        member.addProperty("mainUser", 0);
        member.addProperty("ifPerfect", 1);
        member.addProperty("openId", members.get(attrId).get("openId").getAsString());
        member.addProperty("registerTime", now());
        members.put(member.get("id").getAsInt(), member);
        return member;
    }

    /** Copies the profile fields; a member with a birthDay ("yyyy-MM-dd") carries the age it gives. */
    private static void copyProfile(JsonObject in, JsonObject member) {
        for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
            if (!NOT_PROFILE.contains(entry.getKey())) {
                member.add(entry.getKey(), entry.getValue());
            }
        }
        if (!str(member, "birthDay").isEmpty()) {
            member.addProperty("age", Period.between(LocalDate.parse(str(member, "birthDay")), LocalDate.now()).getYears());
        }
    }

    private JsonObject ownMember(int attrId, int id) {
        JsonObject member = members.get(id);
        return member != null && member.get("attrId").getAsInt() == attrId ? member : null;
    }

    private JsonObject account(int attrId) {
        for (JsonObject account : accounts.values()) {
            if (account.get("id").getAsInt() == attrId) {
                return account;
            }
        }
        return null;
    }

    private String newToken(int attrId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, attrId);
        return token;
    }

    // ---- envelope and fields ----

    private String ok(Object data) {
        return ok(gson.toJsonTree(data), null);
    }

    private String ok(JsonElement data, String token) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", OK);
        answer.addProperty("msg", "success");
        answer.add("data", data);
        if (token != null) {
            answer.addProperty("token", token);
        }
        return answer.toString();
    }

    private static String fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer.toString();
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static double num(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsDouble() : 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
