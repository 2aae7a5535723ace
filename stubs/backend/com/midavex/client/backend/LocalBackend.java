/*
 * Stands in for the app's HTTP server in tests: a JDK HttpServer on 127.0.0.1 (free port) serving
 * the endpoints of the app's retrofit services with small in-memory state (users, verify codes,
 * tokens, WeChat bindings, word status, collections, practice submissions). Replies have the
 * server's envelope {"code":200,"msg":"success","data":...}.
 */
package com.midavex.client.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midavex.client.net.ApiClient;
import com.midavex.client.net.HttpUrl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalBackend {
    private static final int OK = 200;
    private static final List<Integer> MODES = Arrays.asList(1, 3, 4, 5);
    private static final Object NO_WORD = envelope(404, "未找到该单词", null);
    private static final Object NO_LEXICON = envelope(404, "词库不存在", null);

    /** A user of the service; word state is kept per user across lexicons. */
    private static final class User {
        final int uid;
        final String phone;
        String openId;
        Integer lexiconId;
        final Map<Integer, Integer> wordStatus = new HashMap<>();
        final Set<Integer> collected = new HashSet<>();
        /** Every user starts with the same two messages, newest first. */
        final List<Object> messages = new ArrayList<>(Arrays.asList(
                map("id", 2, "title", "学习提醒", "content", "今天的单词还没背哦", "createTime", "2026-12-24 20:00:00"),
                map("id", 1, "title", "欢迎", "content", "欢迎使用雅思单词", "createTime", "2026-12-20 09:00:00")));

        User(int uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> wxCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> submissions = new ArrayList<>();
    private final List<String> templates = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int nextUid = 1000;
    private int needUpdate = 0;
    private int forcibly = 0;
    private String description = "";

    // Seeded content from seed.json beside this class: word id -> {word, phonetic, translation,
    // example, example translation}, group id -> word ids, lexicon id -> group ids, lexicon names.
    private static final Seed SEED = new Gson().fromJson(new InputStreamReader(
            LocalBackend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Seed.class);
    private static final Map<Integer, String[]> WORDS = SEED.words;
    private static final Map<Integer, List<Integer>> GROUPS = SEED.groups;
    private static final Map<Integer, List<Integer>> LEXICON_GROUPS = SEED.lexiconGroups;
    private static final String[] LEXICON_NAMES = SEED.lexicons;

    private static final class Seed {
        String[] lexicons;
        LinkedHashMap<Integer, List<Integer>> lexiconGroups;
        LinkedHashMap<Integer, List<Integer>> groups;
        LinkedHashMap<Integer, String[]> words;
    }

    private LocalBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the server and points the app (HttpUrl, ApiClient) at it. */
    public static LocalBackend start() {
        try {
            LocalBackend backend = new LocalBackend();
            backend.server.start();
            System.setProperty("midavex.base.url", backend.baseUrl());
            HttpUrl.BaseURL.baseUrl = backend.baseUrl();
            ApiClient.reset();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }


    public synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    public synchronized String loginPhone(String phone) {
        return newSession(userByPhone(phone));
    }

    public synchronized String wxAuthCode(String openId) {
        String code = "wx" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        wxCodes.put(code, openId);
        return code;
    }

    /** Removes all of the user's messages, so api/message/list answers an empty list. */
    public synchronized void clearMessages(String token) {
        sessions.get(token).messages.clear();
    }

    public synchronized void setUserLexicon(String token, Integer lexiconId) {
        sessions.get(token).lexiconId = lexiconId;
    }

    public synchronized Integer wordStatus(String token, int wordId) {
        return sessions.get(token).wordStatus.get(wordId);
    }

    public synchronized boolean isCollected(String token, int wordId) {
        return sessions.get(token).collected.contains(wordId);
    }

    public synchronized List<String> submissions() {
        return new ArrayList<>(submissions);
    }

    public synchronized List<String> templates() {
        return new ArrayList<>(templates);
    }

    public synchronized void setVersion(int needUpdate, int forcibly, String description) {
        this.needUpdate = needUpdate;
        this.forcibly = forcibly;
        this.description = description;
    }

    public synchronized void setApk(byte[] apk) {
        files.put("app.apk", apk);
    }

    /** Serves bytes at baseUrl() + "files/" + name, e.g. the images the replies point at (window1.png). */
    public synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    public String apkUrl() {
        return baseUrl() + "files/app.apk";
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Waits until a request whose "METHOD path?query" line contains pathPart has been answered. */
    public boolean awaitRequest(String pathPart, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            synchronized (this) {
                for (String line : requests) {
                    if (line.contains(pathPart)) {
                        return true;
                    }
                }
            }
            Thread.sleep(10);
        }
        return false;
    }


    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> q = parseQuery(query);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            if (path.startsWith("files/")) {
                reply = files.get(path.substring(6));
                type = "application/octet-stream";
                if (reply == null) {
                    status = 404;
                    reply = new byte[0];
                }
            } else {
                Object answer;
                try {
                    answer = route(path, q, body, exchange.getRequestHeaders().getFirst("token"));
                } catch (RuntimeException e) {
                    answer = envelope(500, e.toString(), null);
                }
                if (answer == null) {
                    status = 404;
                    answer = envelope(404, "not found: " + path, null);
                }
                reply = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        }
    }

    private Object route(String path, Map<String, String> q, String body, String token) {
        JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        User user = token == null ? null : sessions.get(token);
        switch (path) {
            case "api/auth/sendCode": {
                String phone = str(json, "phone");
                if (phone == null || !phone.matches("\\d{5,15}")) {
                    return envelope(400, "手机号格式不正确", null);
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                sentCodes.put(phone, code);
                return ok(null);
            }
            case "api/auth/loginByPhone": {
                String phone = str(json, "phone");
                if (!takeCode(phone, str(json, "verifyCode", "code"))) {
                    return envelope(10002, "验证码错误", null);
                }
                return tokenReply(userByPhone(phone));
            }
            case "api/auth/bindPhone": {
                String phone = str(json, "phone");
                String openId = wxCodes.get(str(json, "tag"));
                if (openId == null) {
                    return envelope(40029, "微信授权已失效", null);
                }
                if (!takeCode(phone, str(json, "verifyCode", "code"))) {
                    return envelope(10002, "验证码错误", null);
                }
                User bound = userByPhone(phone);
                bound.openId = openId;
                return tokenReply(bound);
            }
            case "api/auth/wxLogin":
                return wxLogin(wxCodes.get(q.get("code")));
            case "api/auth/wxLoginByOpenId":
                return wxLogin(q.get("openId"));
            case "api/auth/loginByToken": {
                User known = sessions.get(q.get("token"));
                return known == null ? envelope(401, "登录已失效", null) : tokenReply(known);
            }
            case "api/auth/countryList":
                return ok(countries());
            case "api/appIndex/appCfg":
                return ok(appConfig());
            case "api/appVersion/check": {
                Map<String, Object> version = map("id", 1, "versionCode", 102, "versionName", "2.1.1",
                        "url", apkUrl(), "decription", description, "forcibly", forcibly);
                return ok(map("needUpate", needUpdate, "appVersion", version));
            }
            case "api/appIndex/carouselFigure":
                return ok(map("carouselFigureList", Arrays.asList(
                        map("id", 1, "title", "雅思备考", "imageUrl", baseUrl() + "files/banner1.png", "dynamicType", 1,
                                "dynamicData", baseUrl() + "web/banner1", "adType", 0, "btnText", "", "wx", "", "htmlId", 0),
                        map("id", 2, "title", "课程推荐", "imageUrl", baseUrl() + "files/banner2.png", "dynamicType", 1,
                                "dynamicData", baseUrl() + "web/banner2", "adType", 1, "btnText", "添加老师", "wx", "ielts_teacher", "htmlId", 7))));
            case "api/appPush/getWindow":
                return ok(Collections.singletonList(window(1)));
            case "api/appPush/getWindowByType":
                return ok(window(parseInt(q.get("userType"), 1)));
            case "api/numReaction/index":
                return ok(map("learnningNumer", 0, "starNumber", 0, "numberOrYears", Collections.singletonList(
                        map("name", "数字", "numberGroups", Arrays.asList(map("groupId", 1, "groupName", "0-100"), map("groupId", 2, "groupName", "100-1000"))))));
        }
        // Everything below needs a signed-in user.
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        int lexiconId = parseInt(q.get("lexiconId"), user.lexiconId == null ? 1 : user.lexiconId);
        switch (path) {
            case "api/auth/getUser":
                return ok(map("uid", user.uid, "nickName", "用户" + user.phone.substring(Math.max(0, user.phone.length() - 4)),
                        "icon", baseUrl() + "files/avatar.png", "isClock", 0, "phone", user.phone,
                        "lexicon", user.lexiconId == null ? null : lexicon(user, user.lexiconId)));
            case "api/lexicon/list": {
                List<Object> list = new ArrayList<>();
                for (Integer id : LEXICON_GROUPS.keySet()) {
                    list.add(lexicon(user, id));
                }
                return ok(map("lexiconList", list));
            }
            case "api/lexicon/choose": {
                int id = parseInt(q.get("lexiconId"), -1);
                if (!LEXICON_GROUPS.containsKey(id)) {
                    return NO_LEXICON;
                }
                user.lexiconId = id;
                return ok(null);
            }
            case "api/lexicon/groups": { // the lexicon's groups with the user's status of each word
                List<Object> groups = new ArrayList<>();
                for (int gid : groupsOf(lexiconId)) {
                    groups.add(map("groupId", gid, "words", groupWords(user, gid)));
                }
                return groups.isEmpty() ? NO_LEXICON : ok(groups);
            }
            case "api/message/list": // one page holding all of the user's messages
                return ok(parseInt(q.get("page"), 1) > 1 ? Collections.emptyList() : new ArrayList<>(user.messages));
            case "api/word/getWordByWord": {
                for (Map.Entry<Integer, String[]> e : WORDS.entrySet()) {
                    if (e.getValue()[0].equalsIgnoreCase(String.valueOf(q.get("word")).trim())) {
                        return ok(word(user, e.getKey()));
                    }
                }
                return NO_WORD;
            }
            case "api/word/getWordDetail": {
                int id = parseInt(q.get("wordId"), -1);
                return WORDS.containsKey(id) ? ok(word(user, id)) : NO_WORD;
            }
            case "api/study/groupWords": {
                int groupId = parseInt(q.get("groupId"), -1);
                if (groupsOf(lexiconId).isEmpty()) {
                    return NO_LEXICON;
                }
                if (!groupsOf(lexiconId).contains(groupId)) {
                    groupId = nextGroup(user, lexiconId);
                }
                return ok(map("groupId", groupId, "lexiconId", lexiconId, "words", groupWords(user, groupId)));
            }
            case "api/study/collect": {
                int wordId = parseInt(q.get("wordId"), -1);
                if (!WORDS.containsKey(wordId)) {
                    return NO_WORD;
                } else if (!user.collected.remove(wordId)) {
                    user.collected.add(wordId);
                }
                return ok(progress(user, lexiconId));
            }
            case "api/study/wordStatus": {
                int wordId = json.has("wordId") ? json.get("wordId").getAsInt() : -1;
                if (!WORDS.containsKey(wordId)) {
                    return NO_WORD;
                }
                user.wordStatus.put(wordId, json.get("wordStatus").getAsInt());
                return ok(progress(user, json.has("lexiconId") ? json.get("lexiconId").getAsInt() : lexiconId));
            }
            case "api/practice/modes": {
                String[] names = {"", "看词识义", "听音识义", "听音选义", "听音拼写", "看词选义", "看义选词", "例句识词", "看义拼写"};
                List<Object> modes = new ArrayList<>();
                for (int i = 1; i < names.length; i++) {
                    modes.add(map("id", i, "name", names[i], "isSelect", 0));
                }
                return ok(modes);
            }
            case "api/practice/list": {
                int groupId = parseInt(q.get("groupId"), -1);
                if (!groupsOf(lexiconId).contains(groupId) && !groupsOf(lexiconId).isEmpty()) {
                    groupId = nextGroup(user, lexiconId);
                }
                List<Integer> ids = new ArrayList<>(GROUPS.getOrDefault(groupId, Collections.emptyList()));
                if (q.get("wordIds") != null && !q.get("wordIds").isEmpty()) {
                    ids.retainAll(parseIds(q.get("wordIds")));
                }
                return ok(questions(user, ids, MODES));
            }
            case "api/practice/errorList": {
                List<Integer> ids = new ArrayList<>();
                for (int gid : groupsOf(lexiconId)) {
                    for (int id : GROUPS.get(gid)) {
                        Integer s = user.wordStatus.get(id);
                        if (s != null && s == 3 && !ids.contains(id) && ids.size() < parseInt(q.get("size"), 20)) {
                            ids.add(id);
                        }
                    }
                }
                List<Integer> modes = parseIds(q.get("modes"));
                return ok(questions(user, ids, modes.isEmpty() ? Collections.singletonList(5) : modes));
            }
            case "api/practice/submit": {
                submissions.add(body);
                JsonArray words = json.has("words") ? json.getAsJsonArray("words") : new JsonArray();
                for (JsonElement e : words) {
                    JsonObject o = e.getAsJsonObject();
                    Integer id = intOf(o, "wordId", "id");
                    Integer s = intOf(o, "wordStatus", "status");
                    if (id != null && s != null) {
                        user.wordStatus.put(id, s);
                    }
                }
                return ok(progress(user, json.has("lexiconId") ? json.get("lexiconId").getAsInt() : lexiconId));
            }
            case "api/wx/template":
                templates.add(body);
                return ok(null);
            default:
                return null;
        }
    }


    private Object wxLogin(String openId) {
        if (openId == null) {
            return envelope(40029, "微信授权已失效", null);
        }
        for (User u : usersByPhone.values()) {
            if (openId.equals(u.openId)) {
                return tokenReply(u);
            }
        }
        return envelope(10008, "请先绑定手机号", null);
    }

    /** A verify code is single use and must be the last one sent to that phone. */
    private boolean takeCode(String phone, String code) {
        String sent = phone == null ? null : sentCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        sentCodes.remove(phone);
        return true;
    }

    private User userByPhone(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(nextUid++, phone);
            usersByPhone.put(phone, user);
        }
        return user;
    }

    private String newSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    private Object tokenReply(User user) {
        return ok(map("token", newSession(user), "uid", user.uid));
    }

    private static List<Integer> groupsOf(int lexiconId) {
        return LEXICON_GROUPS.getOrDefault(lexiconId, Collections.emptyList());
    }

    /** The first group of the lexicon that still has a word not mastered (status 2), else its first. */
    private static int nextGroup(User user, int lexiconId) {
        List<Integer> groups = groupsOf(lexiconId);
        for (int gid : groups) {
            for (int id : GROUPS.get(gid)) {
                if (!Integer.valueOf(2).equals(user.wordStatus.get(id))) {
                    return gid;
                }
            }
        }
        return groups.get(0);
    }

    private Map<String, Object> progress(User user, int lexiconId) {
        int learning = 0;
        int master = 0;
        int error = 0;
        Set<Integer> seen = new HashSet<>();
        for (int gid : groupsOf(lexiconId)) {
            for (int id : GROUPS.get(gid)) {
                Integer s = user.wordStatus.get(id);
                if (seen.add(id) && s != null && s != 0) {
                    learning++;
                    master += s == 2 ? 1 : 0;
                    error += s == 3 ? 1 : 0;
                }
            }
        }
        int collect = 0;
        for (int id : user.collected) {
            collect += seen.contains(id) ? 1 : 0;
        }
        return map("learningCount", learning, "masterCount", master, "collectCount", collect, "errorCount", error);
    }

    private Map<String, Object> lexicon(User user, int id) {
        Set<Integer> words = new HashSet<>();
        for (int gid : groupsOf(id)) {
            words.addAll(GROUPS.get(gid));
        }
        return map("id", id, "name", LEXICON_NAMES[id], "imgUrl", baseUrl() + "files/lexicon" + id + ".png",
                "wordCount", words.size(), "modeList", MODES,
                "userLexiconInfo", progress(user, id));
    }

    private List<Object> groupWords(User user, int groupId) {
        List<Object> words = new ArrayList<>();
        for (int id : GROUPS.get(groupId)) {
            words.add(word(user, id));
        }
        return words;
    }

    private Map<String, Object> word(User user, int id) {
        String[] w = WORDS.get(id);
        Integer status = user.wordStatus.get(id);
        return map("id", id, "word", w[0], "phoneticEm", "/" + w[1] + "/", "phoneticAm", "/" + w[1] + "/",
                "audioEm", baseUrl() + "files/audio/" + w[0] + "_uk.mp3", "audioAm", baseUrl() + "files/audio/" + w[0] + "_us.mp3",
                "translation", w[2], "isCollection", user.collected.contains(id) ? 1 : 0, "wordStatus", status == null ? 0 : status,
                "exampleList", Collections.singletonList(map("english", w[3], "chinese", w[4])),
                "wordOriginals", Collections.emptyList());
    }

    /** One question per word and mode; choice options carry word ids and result is the right id. */
    private List<Object> questions(User user, List<Integer> ids, List<Integer> modes) {
        List<Object> list = new ArrayList<>();
        List<Integer> all = new ArrayList<>(WORDS.keySet());
        for (int mode : modes) {
            for (int id : ids) {
                String[] w = WORDS.get(id);
                Map<String, Object> word = word(user, id);
                String theme;
                String result = String.valueOf(id);
                List<Object> selects = new ArrayList<>();
                boolean byAudio = mode == 2 || mode == 3 || mode == 4;
                theme = byAudio ? (String) word.get("audioEm") : (mode == 6 || mode == 8 ? w[2] : mode == 7 ? w[3] : w[0]);
                if (mode == 4 || mode == 8) {
                    result = w[0];
                } else if (mode == 3 || mode == 5 || mode == 6) {
                    int start = all.indexOf(id);
                    for (int k = 0; k < 4; k++) {
                        int optionId = all.get((start + k * 3) % all.size());
                        selects.add(map("id", optionId, "content", mode == 6 ? WORDS.get(optionId)[0] : WORDS.get(optionId)[2], "isRight", 0));
                    }
                    Collections.rotate(selects, id % 4);
                }
                list.add(map("id", list.size() + 1, "type", mode, "theme", theme, "result", result,
                        "selects", selects, "word", word));
            }
        }
        return list;
    }

    private Object appConfig() {
        return map("clockWeixin", map("weixin", "ielts_clock", "officialAccount", "雅思单词打卡"),
                "download", map("testOverIconUrl", baseUrl() + "files/download_icon.png"),
                "courseSeduce", map("windowText", "添加老师领取备考资料", "wxCode", "ielts_course"));
    }

    private Object window(int userType) {
        return map("id", userType, "imageUrl", baseUrl() + "files/window" + userType + ".png", "jumpType", 1,
                "jumpUrl", baseUrl() + "web/window" + userType, "htmlId", 10 + userType, "wx", "ielts_ad", "btnText", "立即领取");
    }

    private static Object countries() {
        return Arrays.asList(map("name", "中国", "code", "86"), map("name", "中国香港", "code", "852"),
                map("name", "澳大利亚", "code", "61"), map("name", "英国", "code", "44"));
    }


    private static Map<String, Object> ok(Object data) {
        return envelope(OK, "success", data);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull()) {
                return o.get(k).getAsString();
            }
        }
        return null;
    }

    private static Integer intOf(JsonObject o, String... keys) {
        String s = str(o, keys);
        return s == null ? null : Integer.valueOf(s);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<Integer> parseIds(String csv) {
        List<Integer> ids = new ArrayList<>();
        if (csv != null) {
            for (String part : csv.split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(Integer.parseInt(part.trim()));
                }
            }
        }
        return ids;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> q = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
