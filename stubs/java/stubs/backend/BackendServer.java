// Stand-in for the app's backend: a small HTTP server on loopback, started by the start command and the tests.
// It keeps real state (tourist users and their credits, registered devices, uploaded files, accepted tasks),
// moves each task from waiting to done, and makes a task's result from the task's own input.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class BackendServer {

    public static final String OK = "000";
    /** The app's "token invalid" code (app.api.ErrorCodes.TOKEN_INVALID). */
    public static final String NOT_LOGGED_IN = "-100";
    public static final String INSUFFICIENT_CREDITS = "-218";
    /** The app's "subscribers only" code (app.api.ErrorCodes.VIP_REQUIRED). */
    public static final String VIP_REQUIRED = "-219";
    static final int START_CREDITS = 100;
    /** Credits a new tourist account starts with. */
    volatile int startCredits = START_CREDITS;
    static final int TASK_COST = 10;
    /** Credits a task costs, by task type (the app's sub-channel names); other types cost TASK_COST. */
    static final Map<String, Integer> COSTS = new LinkedHashMap<>();
    static {
        COSTS.put("text2image", 4);
        COSTS.put("text2video", 10);
        COSTS.put("image2video", 10);
        COSTS.put("video2video", 20);
        COSTS.put("text2audio", 15);
        COSTS.put("livePortrait", 10);
        COSTS.put("digitalHuman", 20);
        COSTS.put("reference2video", 10);
        COSTS.put("startEnd2video", 10);
    }
    static final String WATCH_AD = "clipfly_app_watch_ad_send_credits";
    static final int WATCH_AD_TIMES = 3;
    static final String SURVEY = "clipfly_questionnaire_survey";
    /** A task is done on this poll of it, not the first: a real server takes a while. */
    static final int POLLS_TO_FINISH = 2;

    private final Gson gson = new Gson();
    private final HttpServer server;
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** The Firebase app instance id each user's device sent, by uid. */
    final Map<String, String> firebaseIds = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, Task> tasks = new ConcurrentHashMap<>();
    /** Multipart uploads in progress, by upload id. */
    final Map<String, Multipart> multiparts = new ConcurrentHashMap<>();
    /** The latest app release published to the store, offered by the upgrade check; null until one is published. */
    volatile JsonObject latestRelease;
    /** Feedback forms received (the form fields plus the sender's uid). */
    final List<JsonObject> feedbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Data keys each user asked to delete, by uid. */
    final Map<String, List<String>> deletedKeys = new ConcurrentHashMap<>();

    static final class Multipart {
        String uid;
        String key;
        byte[][] parts;
    }

    /** Verified subscriptions by uid. */
    private final Map<String, Map<String, Object>> subscriptions = new ConcurrentHashMap<>();
    /** Users who had their free video eraser preview. */
    private final java.util.Set<String> freePreviewUsers = ConcurrentHashMap.newKeySet();

    static final int SIGN_KEY_BITS = 1024;
    static final int SIGN_IN_CREDITS = 10;
    static final String CHECK_IN = "check_in";
    static final int[] LOTTERY_PRIZES = {5, 10, 20, 50};
    static final int WATCH_AD_CREDITS = 5;
    private final java.security.KeyPair signKeys = newSignKeys();

    private static java.security.KeyPair newSignKeys() {
        try {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
            generator.initialize(SIGN_KEY_BITS);
            return generator.generateKeyPair();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class User {
        final java.util.Set<String> signedDays = ConcurrentHashMap.newKeySet();
        int lotteryTickets;
        String uid;
        String username;
        String token;
        int credits;
        int adWatched;
        int logins;
        boolean surveyDone;
    }

    static final class Task {
        String taskId;
        String uid;
        String subChannel;
        JsonObject submitParams;
        int status; // 0 queued, 1 success, 2 failure
        int polls;
        long submitTime;
        String coverPath;
        String videoPath;
        String failReason;
        int like;
        int disLike;
        int report;
        boolean publicFlag;
        List<Map<String, Object>> stages;
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Port 0 takes a free one. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/parts/")) {
                servePart(ex, method, path.substring("/parts/".length()), body);
                return;
            }
            if (path.startsWith("/files/")) {
                serveFile(ex, method, path.substring("/files/".length()), body);
                return;
            }
            JsonObject json = new JsonObject();
            if (body.length > 0 && body[0] == '{') {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (body.length > 0 && body[0] == '[') {
                // a JSON list body, kept under "items"
                json.add("items", JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
            } else if (body.length > 0) {
                // a form body (application/x-www-form-urlencoded)
                parseQuery(new String(body, StandardCharsets.UTF_8)).forEach(json::addProperty);
            }
            if (path.equals("/api/user/login/tourist")) {
                String name = json.has("username") ? json.get("username").getAsString() : query.get("username");
                if (name == null || name.isEmpty()) {
                    reply(ex, "400", "username is required", null);
                    return;
                }
                reply(ex, OK, "", login(name));
                return;
            }
            if (path.startsWith("/videoapp/")) {
                servePage(ex, path.substring("/videoapp/".length()));
                return;
            }
            User user = userOf(ex);
            if (user == null && !CATALOGUE.contains(path)) {
                reply(ex, NOT_LOGGED_IN, "not logged in", null);
                return;
            }
            route(ex, method, path, query, json, user);
        } catch (RuntimeException e) {
            reply(ex, "500", String.valueOf(e), null);
        }
    }

    private void route(HttpExchange ex, String method, String path, Map<String, String> query, JsonObject json,
                       User user) throws IOException {
        if (routeHome(ex, path, query, json, user)) {
            return;
        }
        if (path.equals("/api/clipfly/app/v1/template/favorites")) {
            favorites(ex, method, query, json, user);
            return;
        }
        if (path.equals("/FotorShopSurpport/fetchForceUpdateInfo")) {
            saveFirebaseId(ex, query, user);
        } else if (path.equals("/api/user-profile/device/info/clipfly")) {
            if (!user.uid.equals(json.has("uid") ? json.get("uid").getAsString() : "")) {
                reply(ex, "400", "uid does not match the token", null);
                return;
            }
            devices.put(user.uid, json);
            reply(ex, OK, "", "ok");
        } else if (path.equals("/api/v1/credits/activity/list")) {
            activityList(ex, user);
        } else if (path.equals("/api/v1/credits/activity/user_sign_info")) {
            signInfo(ex, query, user);
        } else if (path.equals("/api/v1/credits/activity/lottery/remaining")) {
            reply(ex, OK, "", user.lotteryTickets);
        } else if (path.equals("/api/clipfly/app/v1/lottery/image")) {
            files.putIfAbsent("lottery-wheel.png", fromPrompt("lottery wheel"));
            reply(ex, OK, "", baseUrl() + "files/lottery-wheel.png");
        } else if (path.equals("/api/clipfly/app/v1/lottery/submit")) {
            drawLottery(ex, user);
        } else if (path.equals("/api/v1/credits/activity/public-key")) {
            reply(ex, OK, "", java.util.Base64.getEncoder().encodeToString(signKeys.getPublic().getEncoded()));
        } else if (path.equals("/api/v1/credits/activity/user_sign")) {
            signIn(ex, json, user);
        } else if (path.equals("/api/v1/credits/activity/complete")) {
            completeActivity(ex, json, user);
        } else if (path.equals("/pay/service/payment/app/google/subscription/receipt")) {
            verifyCreditsPurchase(ex, json, user);
        } else if (path.equals("/pay/service/payment/app/google/v2/subscription/receipt")) {
            verifySubscription(ex, json, user);
        } else if (path.equals("/api/create/clipfly/getScore")) {
            Map<String, Object> score = new LinkedHashMap<>();
            score.put("subScore", user.credits);
            reply(ex, OK, "", score);
        } else if (path.equals("/api/user/inviter/userCode")) {
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("inviterCode", "CF" + user.uid);
            reply(ex, OK, "", code);
        } else if (path.equals("/api/v1/credits/activity/complete_reward_info")) {
            // this user's invite code; no code is redeemed here (its endpoint is not served), so none invited yet
            Map<String, Object> invite = new LinkedHashMap<>();
            invite.put("inviterCode", "CF" + user.uid);
            invite.put("invitedCount", 0);
            reply(ex, OK, "", invite);
        } else if (user != null && path.equals("/pay/service/api/user/paymentHistory/clipfly/" + user.uid)) {
            Map<String, Object> paid = new LinkedHashMap<>();
            paid.put("payment_history", false);
            reply(ex, OK, "", paid);
        } else if (path.equals("/api/v1/credits/activity/one") && WATCH_AD.equals(query.get("type"))) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("alreadyOfTimes", user.adWatched);
            record.put("remainingOfTimes", WATCH_AD_TIMES - user.adWatched);
            Map<String, Object> requirement = new LinkedHashMap<>();
            requirement.put("type", WATCH_AD);
            Map<String, Object> activity = new LinkedHashMap<>();
            activity.put("id", WATCH_AD);
            activity.put("rewardCredits", WATCH_AD_CREDITS);
            activity.put("requirement", requirement);
            activity.put("userActivityRecord", record);
            reply(ex, OK, "", activity);
        } else if (path.equals("/api/resource/images/uploader/commonSign/multipart")) {
            int partCount = json.has("partCount") ? json.get("partCount").getAsInt() : 0;
            if (partCount < 1) {
                reply(ex, "400", "partCount is required", null);
                return;
            }
            String name = json.has("fileName") ? json.get("fileName").getAsString() : "file";
            Multipart upload = new Multipart();
            upload.uid = user.uid;
            upload.key = UUID.randomUUID() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            upload.parts = new byte[partCount][];
            String uploadId = UUID.randomUUID().toString();
            multiparts.put(uploadId, upload);
            List<String> partUrls = new ArrayList<>();
            for (int i = 0; i < partCount; i++) {
                partUrls.add(baseUrl() + "parts/" + uploadId + "/" + i);
            }
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("uploadId", uploadId);
            sign.put("partUrls", partUrls);
            sign.put("downloadUrl", baseUrl() + "files/" + upload.key);
            reply(ex, OK, "", sign);
        } else if (path.equals("/api/resource/images/uploader/commonSign/multipart/complete")) {
            String uploadId = json.has("uploadId") ? json.get("uploadId").getAsString() : "";
            Multipart upload = multiparts.get(uploadId);
            if (upload == null || !upload.uid.equals(user.uid)) {
                reply(ex, "404", "no such upload", null);
                return;
            }
            List<String> eTags = new ArrayList<>();
            if (json.has("eTags")) {
                for (JsonElement tag : json.getAsJsonArray("eTags")) {
                    eTags.add(tag.getAsString());
                }
            }
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (int i = 0; i < upload.parts.length; i++) {
                byte[] part = upload.parts[i];
                if (part == null || i >= eTags.size() || !eTags.get(i).equals(eTagOf(part))) {
                    reply(ex, "400", "part " + i + " missing or its ETag does not match", null);
                    return;
                }
                whole.write(part);
            }
            multiparts.remove(uploadId);
            files.put(upload.key, whole.toByteArray());
            reply(ex, OK, "", "ok");
        } else if (path.startsWith("/api/resource/images/uploader/commonSign") || path.equals("/api/create/sign")) {
            String name = json.has("fileName") ? json.get("fileName").getAsString() : query.getOrDefault("mimeType", "file");
            String key = UUID.randomUUID() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("uploadUrl", baseUrl() + "files/" + key);
            sign.put("downloadUrl", baseUrl() + "files/" + key);
            sign.put("key", key);
            reply(ex, OK, "", sign);
        } else if (path.equals("/api/clipfly/app/v1/app/upgrade")) {
            upgradeInfo(ex, ex.getRequestHeaders().getFirst("versionCode"));
        } else if (path.equals("/api/app/desktop/log/sign")) {
            signFeedbackUpload(ex, query);
        } else if (path.equals("/api/app/feedback")) {
            receiveFeedback(ex, json, user);
        } else if (path.equals("/api/clipfly/app/v1/user/data/delete")) {
            deleteUserData(ex, json, user);
        } else if (path.equals("/api/clipfly/app/v1/submit/video-remover")) {
            submitVideoRemover(ex, json, user);
        } else if (path.equals("/api/create/ai-avatar/lip-sync/voice-samples")) {
            voiceSamples(ex, query.getOrDefault("voiceType", "scene"));
        } else if (path.equals("/api/clipfly/app/v1/feature/setting")) {
            featureSettings(ex);
        } else if (path.equals("/api/clipfly/app/v1/submit/text-to-speech")) {
            textToSpeech(ex, json);
        } else if (path.equals("/api/clipfly/app/v1/submit/digital-human-lip-sync") && !lipSyncInputsUploaded(json)) {
            reply(ex, "400", "the face and audio of each person must be uploaded first", null);
        } else if (path.startsWith("/api/clipfly/app/v1/submit/")) {
            submit(ex, path.substring("/api/clipfly/app/v1/submit/".length()), json, user);
        } else if (path.equals("/api/clipfly/app/v1/loop/task")) {
            List<Map<String, Object>> out = new ArrayList<>();
            if (json.has("taskIds")) {
                for (JsonElement id : json.getAsJsonArray("taskIds")) {
                    Task task = tasks.get(id.getAsString());
                    if (task != null && task.uid.equals(user.uid)) {
                        advance(task);
                        out.add(view(task));
                    }
                }
            }
            reply(ex, OK, "", out);
        } else if (path.equals("/api/clipfly/app/v1/task/info")) {
            Task task = tasks.get(query.getOrDefault("taskId", ""));
            if (task == null || !task.uid.equals(user.uid)) {
                reply(ex, "404", "no such task", null);
            } else {
                reply(ex, OK, "", view(task));
            }
        } else if (path.equals("/api/clipfly/app/v1/task/list")) {
            int pageNo = Integer.parseInt(query.getOrDefault("pageNo", "1"));
            int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
            List<Map<String, Object>> mine = new ArrayList<>();
            String filterType = query.getOrDefault("filterType", "");
            String status = query.get("status");
            tasks.values().stream().filter(t -> t.uid.equals(user.uid) && matchesFilter(t, filterType)
                            && (status == null || String.valueOf(t.status).equals(status)))
                    .sorted((a, b) -> Long.compare(b.submitTime, a.submitTime)).forEach(t -> mine.add(view(t)));
            int from = Math.min(mine.size(), (pageNo - 1) * pageSize);
            int to = Math.min(mine.size(), from + pageSize);
            int totalPage = (mine.size() + pageSize - 1) / pageSize;
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", mine.size());
            page.put("pageNo", pageNo);
            page.put("pageSize", pageSize);
            page.put("totalPage", totalPage);
            page.put("hasNextPage", pageNo < totalPage);
            page.put("hasPreviousPage", pageNo > 1);
            page.put("lastPage", pageNo >= totalPage);
            page.put("list", mine.subList(from, to));
            page.put("data", mine.subList(from, to));
            reply(ex, OK, "", page);
        } else if (path.startsWith("/api/clipfly/app/v1/video/") || path.equals("/api/clipfly/app/v1/public/task")) {
            taskAction(ex, path, json, user);
        } else if (path.equals("/api/clipfly/app/v1/feature/deduct-credits")) {
            List<Map<String, Object>> costs = new ArrayList<>();
            for (Map.Entry<String, Integer> e : COSTS.entrySet()) {
                Map<String, Object> cost = new LinkedHashMap<>();
                cost.put("type", e.getKey());
                cost.put("credits", e.getValue());
                Map<String, Object> resolution = new LinkedHashMap<>();
                resolution.put("type", query.getOrDefault("filterResolution", "512"));
                resolution.put("credits", e.getValue());
                cost.put("resolutionList", List.of(resolution));
                costs.add(cost);
            }
            reply(ex, OK, "", costs);
        } else if (path.equals("/api/clipfly/app/v1/feature/model/config")) {
            List<Map<String, Object>> configs = new ArrayList<>();
            for (Map.Entry<String, Integer> e : COSTS.entrySet()) {
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("id", e.getKey() + "-base");
                model.put("title", "Base");
                model.put("credits", e.getValue());
                model.put("aspectRatioList", List.of("1:1", "16:9", "9:16"));
                model.put("styleList", styles(e.getKey()));
                if (e.getKey().equals("text2video")) {
                    putVideoParams(model, e.getValue());
                }
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("type", e.getKey());
                config.put("credits", e.getValue());
                config.put("modelList", List.of(model));
                if (e.getKey().equals("text2image")) {
                    // a second model to choose, with its own id and title
                    Map<String, Object> pro = new LinkedHashMap<>(model);
                    pro.put("id", "text2image-pro");
                    pro.put("title", "Pro");
                    config.put("modelList", List.of(model, pro));
                }
                configs.add(config);
            }
            configs.add(generalImage2VideoConfig());
            configs.add(text2Image2VideoConfig());
            reply(ex, OK, "", configs);
        } else if (path.equals("/api/clipfly/app/v1/floor-template/list")) {
            reply(ex, OK, "", floors(query.getOrDefault("templateType", "")));
        } else if (path.equals("/api/clipfly/app/v1/transition-effects/list")) {
            reply(ex, OK, "", transitionEffects());
        } else if (path.equals("/api/clipfly/app/v1/style/list")) {
            reply(ex, OK, "", styles(query.getOrDefault("templateType", "")));
        } else if (path.equals("/api/gpt/v1/chat/completions")) {
            String prompt = json.has("prompt") ? json.get("prompt").getAsString().trim() : "";
            if (prompt.isEmpty()) {
                reply(ex, "400", "prompt is required", null);
            } else {
                reply(ex, OK, "", lyricsOf(prompt));
            }
        } else {
            reply(ex, "404", "no such endpoint: " + method + " " + path, null);
        }
    }


    /** The home catalogue: 12 floors of 3 templates each, cycling through the template types, and a live-portrait 4th. */
    private static final String[] HOME_TYPES = {"image2video", "video2video", "startEnd2video", "digitalhuman-lipsync"};

    private Map<String, Object> homeTemplate(int floor, int index) {
        String id = "tpl-" + floor + "-" + index;
        String type = index == 4 ? "livePortrait" : HOME_TYPES[(floor + index) % HOME_TYPES.length];
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("templateId", id);
        t.put("floorId", "floor-" + floor);
        t.put("templateTitle", "Template " + floor + "." + index);
        t.put("type", type);
        t.put("prompt", "A " + type + " scene number " + floor + "." + index);
        t.put("coverUrl", titledFile(id + ".png", (String) t.get("templateTitle")));
        t.put("previewType", "image");
        t.put("templateCredit", COSTS.getOrDefault(type, 10));
        if (type.equals("video2video")) {
            // a video template: its preview carries its BGM (no video encoder here: the sound, a tone from its title)
            t.put("previewType", "video");
            files.putIfAbsent(id + ".wav", speech((String) t.get("templateTitle"), id));
            t.put("previewVideoUrl", baseUrl() + "files/" + id + ".wav");
            t.put("whetherBgmCanBePlayed", true);
        }
        return t;
    }

    /** The address of a small picture made from a catalogue entry's title, stored under the key on first use. */
    private String titledFile(String key, String title) {
        files.putIfAbsent(key, fromPrompt(title));
        return baseUrl() + "files/" + key;
    }

    /** A Lottie animation (a solid square in the title's colour) made from the title, stored under the key. */
    private String titledLottie(String key, String title) {
        String colour = String.format("#%06x", title.hashCode() & 0xffffff);
        files.putIfAbsent(key, ("{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":64,\"h\":64,\"nm\":\"" + title
                + "\",\"layers\":[{\"ty\":1,\"ind\":1,\"ip\":0,\"op\":30,\"st\":0,\"sc\":\"" + colour
                + "\",\"sw\":64,\"sh\":64,\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},"
                + "\"p\":{\"a\":0,\"k\":[32,32]},\"a\":{\"a\":0,\"k\":[32,32]},\"s\":{\"a\":0,\"k\":[100,100]}}}]}")
                .getBytes(StandardCharsets.UTF_8));
        return baseUrl() + "files/" + key;
    }

    /** The template catalogue is the same for everyone: it is served without a token too, as are the home ads. */
    private static final java.util.Set<String> CATALOGUE = java.util.Set.of("/api/clipfly/app/v1/banner/list",
            "/api/clipfly/app/v1/floor-template/list", "/api/clipfly/app/v1/template/info", "/api/clipfly/app/v1/feature/setting",
            "/api/clipfly/app/v1/advertising/list");

    /** A template's three styles, each with a preview image made from its title. */
    private List<Map<String, Object>> templateStyles(String templateId) {
        List<Map<String, Object>> styles = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> style = new LinkedHashMap<>();
            style.put("id", templateId + "-style-" + i);
            style.put("title", "Style " + i);
            files.putIfAbsent(templateId + "-style-" + i + ".png", fromPrompt(templateId + " style " + i));
            style.put("resourceUrl", baseUrl() + "files/" + templateId + "-style-" + i + ".png");
            style.put("resourceType", "image");
            styles.add(style);
        }
        return styles;
    }

    /** An AI story template ("story-N"): its full script costs what a story submit costs, and it takes a nickname. */
    private Map<String, Object> storyTemplate(String id) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("templateId", id);
        t.put("templateTitle", "Story " + id.substring("story-".length()));
        t.put("type", "aiStory");
        t.put("coverUrl", titledFile(id + ".png", (String) t.get("templateTitle")));
        t.put("scriptTotalCredit", TASK_COST);
        t.put("disableNickName", false);
        return t;
    }

    private boolean routeHome(HttpExchange ex, String path, Map<String, String> query, JsonObject json, User user) throws IOException {
        if (path.equals("/api/clipfly/app/v1/banner/list")) {
            List<Map<String, Object>> banners = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("bannerId", query.getOrDefault("position", "home") + "-" + i);
                b.put("bannerTitle", "Banner " + i);
                b.put("bannerDuration", 3000);
                b.put("resourceType", "image");
                b.put("imageUrl", titledFile("banner-" + i + ".png", "Banner " + i));
                b.put("scheme", "clipfly://tab?index=" + i);
                banners.add(b);
            }
            reply(ex, OK, "", banners);
        } else if (path.equals("/api/clipfly/app/v1/floor-template/list")) {
            int pageNo = Integer.parseInt(query.getOrDefault("pageNo", "1"));
            int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "15"));
            List<String> types = List.of(query.getOrDefault("templateType", String.join(",", HOME_TYPES) + ",livePortrait").split(","));
            List<Map<String, Object>> floors = new ArrayList<>();
            for (int f = (pageNo - 1) * pageSize + 1; f <= Math.min(12, pageNo * pageSize); f++) {
                List<Map<String, Object>> templates = new ArrayList<>();
                for (int i = 1; i <= 4; i++) {
                    Map<String, Object> t = homeTemplate(f, i);
                    if (types.contains(t.get("type"))) templates.add(t);
                }
                Map<String, Object> floor = new LinkedHashMap<>();
                floor.put("floorId", "floor-" + f);
                floor.put("floorTitle", "Floor " + f);
                floor.put("floorType", "template");
                floor.put("templates", templates);
                floors.add(floor);
            }
            reply(ex, OK, "", floors);
        } else if (path.equals("/api/clipfly/app/v1/template/style/list")) {
            reply(ex, OK, "", templateStyles(query.getOrDefault("templateId", "")));
        } else if (path.equals("/api/clipfly/app/v1/template/info") && query.getOrDefault("templateId", "").startsWith("story-")) {
            reply(ex, OK, "", storyTemplate(query.get("templateId")));
        } else if (path.equals("/api/clipfly/app/v1/template/info")) {
            String[] parts = query.getOrDefault("templateId", "").split("-");
            if (parts.length != 3 || !parts[0].equals("tpl")) {
                reply(ex, "404", "no such template", null);
            } else {
                reply(ex, OK, "", homeTemplate(Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
            }
        } else if (path.equals("/api/clipfly/app/v1/advertising/list")) {
            // three pages, as the pop-up shows them: a picture, a Lottie animation (its imageUrl) and a video with its cover
            List<Map<String, Object>> ads = new ArrayList<>();
            for (String kind : new String[]{"image", "lottie", "video"}) {
                Map<String, Object> ad = new LinkedHashMap<>();
                String title = "Credits" + (kind.equals("image") ? "" : " (" + kind + ")");
                ad.put("advertisingId", kind.equals("image") ? "ad-credits" : "ad-credits-" + kind);
                ad.put("advertisingTitle", title);
                ad.put("resourceType", kind);
                ad.put("imageUrl", kind.equals("lottie") ? titledLottie("ad-lottie.json", title)
                        : titledFile("ad-" + kind + ".png", title));
                if (kind.equals("video")) {
                    // a 1 s clip of its cover (the cover itself where the machine has no ffmpeg)
                    files.computeIfAbsent("ad-video.mp4", key -> {
                        byte[] clip = videoOf(fromPrompt(title));
                        return clip != null ? clip : fromPrompt(title);
                    });
                    ad.put("videoUrl", baseUrl() + "files/ad-video.mp4");
                }
                ad.put("scheme", "clipfly://tab?index=2");
                ads.add(ad);
            }
            reply(ex, OK, "", ads);
        } else {
            return false;
        }
        return true;
    }

    /** Each user's favourite template ids, newest first. */
    final Map<String, java.util.LinkedHashSet<String>> favoritesByUid = new ConcurrentHashMap<>();

    /** GET lists the caller's favourite templates of the asked types; POST adds ("add") or cancels the given templateIds. */
    private void favorites(HttpExchange ex, String method, Map<String, String> query, JsonObject json, User user) throws IOException {
        java.util.LinkedHashSet<String> mine = favoritesByUid.computeIfAbsent(user.uid, k -> new java.util.LinkedHashSet<>());
        if (method.equals("POST")) {
            boolean add = json.has("action") && "add".equals(json.get("action").getAsString());
            if (!json.has("templateIds")) {
                reply(ex, "400", "templateIds is required", null);
                return;
            }
            synchronized (mine) {
                for (JsonElement id : json.getAsJsonArray("templateIds")) {
                    mine.remove(id.getAsString());
                    if (add) {
                        java.util.LinkedHashSet<String> rest = new java.util.LinkedHashSet<>(mine);
                        mine.clear();
                        mine.add(id.getAsString());
                        mine.addAll(rest);
                    }
                }
            }
            reply(ex, OK, "", null);
            return;
        }
        List<String> types = List.of(query.getOrDefault("templateType", "").split(","));
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (mine) {
            for (String id : mine) {
                Map<String, Object> t = templateOf(id);
                if (t != null && types.contains(String.valueOf(t.get("type")))) {
                    t.put("favorite", true);
                    out.add(t);
                }
            }
        }
        reply(ex, OK, "", out);
    }

    /** The template of a home id ("tpl-floor-index") or of a type floor id ("type-index"); null if none. */
    private Map<String, Object> templateOf(String id) {
        String[] parts = id.split("-");
        if (parts.length == 3 && parts[0].equals("tpl")) {
            return homeTemplate(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
        int dash = id.lastIndexOf('-');
        if (dash > 0) {
            for (Map<String, Object> floor : floors(id.substring(0, dash))) {
                for (Object t : (List<?>) floor.get("templates")) {
                    if (id.equals(((Map<?, ?>) t).get("templateId"))) {
                        @SuppressWarnings("unchecked") Map<String, Object> found = (Map<String, Object>) t;
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** One floor per requested template type, each with three templates of that type. */
    static List<Map<String, Object>> floors(String templateTypes) {
        List<Map<String, Object>> floors = new ArrayList<>();
        for (String type : templateTypes.split(",")) {
            if (type.isEmpty()) {
                continue;
            }
            List<Map<String, Object>> templates = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("templateId", type + "-" + i);
                t.put("floorId", "floor-" + type);
                t.put("templateTitle", type + " " + i);
                t.put("type", type);
                t.put("prompt", "a " + type + " sample " + i);
                t.put("styleId", type + "-style-" + i);
                t.put("templateCredit", COSTS.getOrDefault(type, TASK_COST));
                templates.add(t);
            }
            Map<String, Object> floor = new LinkedHashMap<>();
            floor.put("floorId", "floor-" + type);
            floor.put("floorTitle", type);
            floor.put("templates", templates);
            floors.add(floor);
        }
        return floors;
    }

    /** Three styles for a template type. */
    /** The image-to-video tool's model config: one model with its resolutions and durations, priced as image2video. */
    static Map<String, Object> generalImage2VideoConfig() {
        int credits = COSTS.get("image2video");
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("id", "image2video-base");
        model.put("title", "Base");
        model.put("credits", credits);
        model.put("resolutionList", List.of(Map.of("type", "512", "credits", credits), Map.of("type", "720", "credits", credits)));
        model.put("durationList", List.of(Map.of("type", "5", "credits", credits), Map.of("type", "10", "credits", credits)));
        model.put("styleList", styles("generalImage2Video"));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("type", "generalImage2Video");
        config.put("credits", credits);
        config.put("modelList", List.of(model));
        return config;
    }

    /** The text-to-image-to-video tool's model config: as the image-to-video one, under its own type and styles. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> text2Image2VideoConfig() {
        Map<String, Object> config = generalImage2VideoConfig();
        config.put("type", "text2image2video");
        ((Map<String, Object>) ((List<?>) config.get("modelList")).get(0)).put("styleList", styles("text2image2video"));
        return config;
    }

    /** The resolutions and durations a text-to-video model offers, each at the model's price. */
    static void putVideoParams(Map<String, Object> model, int credits) {
        model.put("resolutionList", List.of(Map.of("type", "512", "credits", credits), Map.of("type", "720", "credits", credits)));
        model.put("durationList", List.of(Map.of("type", "5", "credits", credits), Map.of("type", "10", "credits", credits)));
    }

    /** The transition effects a story share can lay over its video: one per effect name, its GIF under /files/. */
    List<Map<String, Object>> transitionEffects() {
        List<Map<String, Object>> effects = new ArrayList<>();
        for (String name : new String[]{"fade", "zoom", "slide"}) {
            String key = "effect-" + name + ".png";
            files.computeIfAbsent(key, k -> fromPrompt(name));
            Map<String, Object> effect = new LinkedHashMap<>();
            effect.put("id", name);
            effect.put("title", name);
            effect.put("coverUrl", baseUrl() + "files/" + key);
            effect.put("videoUrl", baseUrl() + "files/" + key);
            effects.add(effect);
        }
        return effects;
    }

    static List<Map<String, Object>> styles(String templateType) {
        List<Map<String, Object>> styles = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> style = new LinkedHashMap<>();
            style.put("id", templateType + "-style-" + i);
            style.put("title", templateType + " style " + i);
            styles.add(style);
        }
        return styles;
    }

    Map<String, Object> login(String username) {
        User user = null;
        for (User u : usersByToken.values()) {
            if (u.username.equals(username)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.username = username;
            user.credits = startCredits;
            user.uid = String.valueOf(100000 + usersByToken.size());
            user.token = UUID.randomUUID().toString();
            usersByToken.put(user.token, user);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        user.logins++;
        data.put("accessToken", user.token);
        data.put("tokenType", "Bearer");
        data.put("uid", user.uid);
        data.put("registerState", user.logins == 1 ? "new" : "old");
        return data;
    }

    /**
     * The video eraser: the full render is charged as any task; the preview (preview = 1) is free, once for a
     * user without a subscription (after that VIP_REQUIRED), always for a subscriber.
     */
    private void submitVideoRemover(HttpExchange ex, JsonObject json, User user) throws IOException {
        boolean preview = json.has("preview") && json.get("preview").isJsonPrimitive() && json.get("preview").getAsInt() == 1;
        if (preview && !subscriptions.containsKey(user.uid) && !freePreviewUsers.add(user.uid)) {
            reply(ex, VIP_REQUIRED, "the preview is for subscribers", null);
            return;
        }
        submit(ex, "video-remover", json, user, preview ? 0 : null);
    }

    private void submit(HttpExchange ex, String type, JsonObject json, User user) throws IOException {
        submit(ex, type, json, user, null);
    }

    private void submit(HttpExchange ex, String type, JsonObject json, User user, Integer fixedCost) throws IOException {
        String channel = type.equals("digital-human-lip-sync") ? "digitalhuman-lipsync" : channelOf(type);
        int cost = fixedCost != null ? fixedCost
                : COSTS.getOrDefault(channel, TASK_COST) * Math.max(1, json.has("num") ? json.get("num").getAsInt() : 1);
        if (user.credits < cost) {
            reply(ex, INSUFFICIENT_CREDITS, "insufficient credits", null);
            return;
        }
        user.credits -= cost;
        List<Map<String, Object>> list = new ArrayList<>();
        // one task per result the request asks for (its num)
        for (int i = 0, count = Math.max(1, json.has("num") ? json.get("num").getAsInt() : 1); i < count; i++) {
            Task task = new Task();
            task.taskId = UUID.randomUUID().toString();
            task.uid = user.uid;
            task.subChannel = channel;
            task.submitParams = json;
            task.submitTime = System.currentTimeMillis();
            tasks.put(task.taskId, task);
            Map<String, Object> rep = new LinkedHashMap<>();
            rep.put("taskId", task.taskId);
            rep.put("submitTime", task.submitTime);
            rep.put("estimatedWaitingTime", 3000);
            list.add(rep);
        }
        reply(ex, OK, "", list);
    }

    // --- digital human: voice samples, text to speech, lip-sync inputs ---

    /** Five voices of the given type, each with a sample spoken in its own pitch; the first keeps the user's own voice. */
    private void voiceSamples(HttpExchange ex, String voiceType) throws IOException {
        List<Map<String, Object>> voices = new ArrayList<>();
        String[] names = {"Original", "Warm", "Bright", "Deep", "Calm"};
        for (int i = 0; i < names.length; i++) {
            String mode = voiceType + "-" + names[i].toLowerCase();
            String key = "voice-" + mode + ".wav";
            String sample = "Hello, this is the " + names[i] + " voice";
            files.computeIfAbsent(key, k -> speech(sample, mode));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", mode);
            v.put("title", names[i]);
            v.put("mode", mode);
            v.put("cover", baseUrl() + "files/" + key.replace(".wav", ".png"));
            files.computeIfAbsent(key.replace(".wav", ".png"), k -> fromPrompt(mode));
            v.put("audioUrl", baseUrl() + "files/" + key);
            v.put("isOriginal", i == 0);
            voices.add(v);
        }
        reply(ex, OK, "", voices);
    }

    /** The server's feature switches, the same for everyone: two-face digital humans are on. */
    final Map<String, Boolean> features = new ConcurrentHashMap<>(Map.of("digitalHuman2Face", true));

    private void featureSettings(HttpExchange ex) throws IOException {
        List<Map<String, Object>> settings = new ArrayList<>();
        features.forEach((type, enable) -> settings.add(Map.of("type", type, "enable", enable)));
        reply(ex, OK, "", settings);
    }

    /** Speech for the text: a tone per character, pitched by the voice, as a WAV file. */
    private void textToSpeech(HttpExchange ex, JsonObject json) throws IOException {
        String text = json.has("text") ? json.get("text").getAsString().trim() : "";
        if (text.isEmpty()) {
            reply(ex, "400", "text is required", null);
            return;
        }
        String voice = json.has("voiceId") && !json.get("voiceId").isJsonNull() ? json.get("voiceId").getAsString() : "";
        byte[] wav = speech(text, voice);
        String key = UUID.randomUUID() + "-speech.wav";
        files.put(key, wav);
        Map<String, Object> rep = new LinkedHashMap<>();
        rep.put("resultUrl", baseUrl() + "files/" + key);
        rep.put("duration", (wav.length - 44) * 1000L / (2 * 8000));
        reply(ex, OK, "", rep);
    }

    /** 8 kHz mono 16-bit WAV: 100 ms of tone per character (at least one second), the pitch from the voice and the character. */
    static byte[] speech(String text, String voice) {
        int perChar = 800;
        int samples = Math.max(8000, text.length() * perChar);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int dataLen = samples * 2;
        writeAscii(out, "RIFF"); writeLe(out, 36 + dataLen, 4); writeAscii(out, "WAVEfmt ");
        writeLe(out, 16, 4); writeLe(out, 1, 2); writeLe(out, 1, 2); writeLe(out, 8000, 4); writeLe(out, 16000, 4);
        writeLe(out, 2, 2); writeLe(out, 16, 2); writeAscii(out, "data"); writeLe(out, dataLen, 4);
        int base = 120 + Math.floorMod(voice.hashCode(), 200);
        for (int i = 0; i < samples; i++) {
            char c = text.charAt(Math.min(text.length() - 1, i / perChar));
            double freq = base + Math.floorMod(c, 32) * 10;
            writeLe(out, (int) (8000 * Math.sin(2 * Math.PI * freq * i / 8000)), 2);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    /** A lip-sync needs the photo and, for each person, a face and an audio this server holds. */
    private boolean lipSyncInputsUploaded(JsonObject json) {
        if (!isStored(json, "imageUrl") || !json.has("userParams") || !json.get("userParams").isJsonArray()
                || json.getAsJsonArray("userParams").size() == 0) {
            return false;
        }
        for (JsonElement person : json.getAsJsonArray("userParams")) {
            if (!person.isJsonObject() || !isStored(person.getAsJsonObject(), "imageUrl") || !isStored(person.getAsJsonObject(), "audioUrl")) {
                return false;
            }
        }
        return true;
    }

    private boolean isStored(JsonObject json, String name) {
        String url = firstString(json, name);
        return url != null && files.containsKey(url.substring(url.lastIndexOf('/') + 1));
    }

    /** "text-to-image" -> "text2image", "meme/text-to-video" -> "memetext2video", "live-portrait" -> "livePortrait". */
    static String channelOf(String submitPath) {
        if (submitPath.equals("start-end")) {
            return "startEnd2video";
        }
        if (submitPath.equals("story")) {
            return "aiStory"; // the AI story's sub channel
        }
        String s = submitPath.replace("-to-", "2").replace("/", "");
        StringBuilder out = new StringBuilder();
        boolean upper = false;
        for (char c : s.toCharArray()) {
            if (c == '-') {
                upper = true;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return out.toString();
    }

    /** Lyrics by a plain rule: a verse line per word of the prompt, and the whole prompt as the chorus. */
    static String lyricsOf(String prompt) {
        StringBuilder out = new StringBuilder("[Verse]\n");
        for (String word : prompt.split("\\s+")) {
            out.append("Singing of ").append(word).append(", all night long\n");
        }
        return out.append("[Chorus]\n").append(prompt).append(", ").append(prompt).append('\n').toString();
    }

    // --- for tests: read and set the server's state ---

    /** The user a token belongs to: its uid, or null. */
    public String uidOf(String token) {
        User user = usersByToken.get(token);
        return user == null ? null : user.uid;
    }

    public void setStartCredits(int credits) {
        startCredits = credits;
    }

    public int creditsOf(String token) {
        return usersByToken.get(token).credits;
    }

    public void setCredits(String token, int credits) {
        usersByToken.get(token).credits = credits;
    }

    public int loginsOf(String token) {
        return usersByToken.get(token).logins;
    }

    private void saveFirebaseId(HttpExchange ex, Map<String, String> query, User user) throws IOException {
        String id = query.get("appInstanceId");
        if (id == null || id.isEmpty()) {
            reply(ex, "400", "appInstanceId is required", null);
            return;
        }
        firebaseIds.put(user.uid, id);
        reply(ex, OK, "", null);
    }

    /** The Firebase app instance id a uid's device sent, or null. */
    public String firebaseIdOf(String uid) {
        return firebaseIds.get(uid);
    }

    /** The device info registered for a uid, or null. */
    /** The feedback forms received so far, oldest first. */
    public List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The data keys the user of this token asked to delete. */
    public List<String> deletedKeysOf(String token) {
        User user = usersByToken.get(token);
        return user == null ? new ArrayList<>() : deletedKeys.getOrDefault(user.uid, new ArrayList<>());
    }

    public JsonObject deviceOf(String uid) {
        return devices.get(uid);
    }

    /** The bytes stored under a /files/ URL, or null. */
    /** The parameters a task was submitted with, or null. */
    public JsonObject submitParamsOf(String taskId) {
        Task task = tasks.get(taskId);
        return task == null ? null : task.submitParams;
    }

    /** 1 once a task was reported, else 0; -1 for no such task. */
    public int reportOf(String taskId) {
        Task task = tasks.get(taskId);
        return task == null ? -1 : task.report;
    }

    public byte[] file(String url) {
        return files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** Each poll moves a task on; when it is done, its result is made from its own input. */
    void advance(Task task) {
        if (task.status != 0 || ++task.polls < POLLS_TO_FINISH) {
            return;
        }
        String input = firstString(task.submitParams, "imageUrl", "craftImage", "firstImage", "videoUrl");
        if (input == null && task.submitParams.has("imageUrls") && task.submitParams.get("imageUrls").isJsonArray()
                && task.submitParams.getAsJsonArray("imageUrls").size() > 0) {
            // a story or reference task: its first cast or reference photo
            input = task.submitParams.getAsJsonArray("imageUrls").get(0).getAsString();
        }
        byte[] source = input == null ? null : files.get(input.substring(input.lastIndexOf('/') + 1));
        if (input != null && source == null) {
            task.status = 2;
            task.failReason = "the input was never uploaded";
            return;
        }
        String prompt = firstString(task.submitParams, "prompt", "content");
        byte[] cover = source != null && !isVideo(input) ? tint(source, prompt) : fromPrompt(prompt);
        String coverKey = task.taskId + "-cover.png";
        files.put(coverKey, cover);
        task.coverPath = baseUrl() + "files/" + coverKey;
        if (source != null && isVideo(input)) {
            String videoKey = task.taskId + "-video.mp4";
            files.put(videoKey, source);
            task.videoPath = baseUrl() + "files/" + videoKey;
        } else if (isVideoChannel(task.subChannel)) {
            byte[] video = videoOf(cover);
            if (video != null) {
                files.put(task.taskId + "-video.mp4", video);
                task.videoPath = baseUrl() + "files/" + task.taskId + "-video.mp4";
            }
        }
        if ("aiStory".equals(task.subChannel)) {
            storyScenes(task, prompt);
        }
        if ("text2audio".equals(task.subChannel)) {
            // the song: its lyrics sung a tone per character, pitched by its style, as the voice samples are
            files.put(task.taskId + "-song.wav", speech(prompt, String.valueOf(firstString(task.submitParams, "style"))));
            task.videoPath = baseUrl() + "files/" + task.taskId + "-song.wav";
        }
        task.status = 1;
    }

    /** A story template's storyboard: how long each of its scenes is, in ms (every template here tells its story in three). */
    static final long[] STORYBOARD = {3000L, 2000L, 4000L};

    /**
     * An AI story's scenes: one per scene of its template's storyboard, each a cast photo in turn tinted by the template
     * and the scene's number. The story video shows each scene for as long as its stage says, one after another.
     */
    private void storyScenes(Task task, String prompt) {
        String template = firstString(task.submitParams, "templateId");
        JsonArray cast = task.submitParams.has("imageUrls") && task.submitParams.get("imageUrls").isJsonArray()
                ? task.submitParams.getAsJsonArray("imageUrls") : new JsonArray();
        List<byte[]> scenes = new ArrayList<>();
        task.stages = new ArrayList<>();
        for (int i = 0; i < STORYBOARD.length; i++) {
            String url = cast.size() == 0 ? "" : cast.get(i % cast.size()).getAsString();
            byte[] photo = files.get(url.substring(url.lastIndexOf('/') + 1));
            byte[] scene = tint(photo == null ? fromPrompt(prompt) : photo, "scene " + (i + 1) + " " + template);
            String key = task.taskId + "-scene" + (i + 1) + ".png";
            files.put(key, scene);
            scenes.add(scene);
            Map<String, Object> stage = new LinkedHashMap<>();
            stage.put("coverPath", baseUrl() + "files/" + key);
            stage.put("duration", STORYBOARD[i]);
            task.stages.add(stage);
        }
        byte[] video = videoOf(scenes, STORYBOARD);
        if (video != null) {
            String videoKey = task.taskId + "-story.mp4";
            files.put(videoKey, video);
            task.videoPath = baseUrl() + "files/" + videoKey;
        }
    }

    /** The tasks whose result is a video: all but pictures, music and stories (which make their own). */
    private static boolean isVideoChannel(String channel) {
        return channel.toLowerCase().contains("video") || channel.equals("livePortrait") || channel.startsWith("digitalhuman");
    }

    /** A 1 s MP4 showing the picture, made by the machine's ffmpeg (/usr/bin/ffmpeg); null where there is none. */
    private static byte[] videoOf(byte[] picture) {
        return videoOf(List.of(picture), new long[]{1000L});
    }

    /** An MP4 showing each picture for its time (ms) in turn, at the first one's size, made by the machine's ffmpeg; null where there is none. */
    private static byte[] videoOf(List<byte[]> pictures, long[] millis) {
        if (!new java.io.File("/usr/bin/ffmpeg").canExecute()) {
            return null;
        }
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("task-video");
            java.nio.file.Path out = dir.resolve("out.mp4");
            BufferedImage first = ImageIO.read(new ByteArrayInputStream(pictures.get(0)));
            String size = (first.getWidth() / 2 * 2) + ":" + (first.getHeight() / 2 * 2);
            List<String> command = new ArrayList<>(List.of("/usr/bin/ffmpeg", "-v", "error", "-y"));
            StringBuilder filter = new StringBuilder();
            for (int i = 0; i < pictures.size(); i++) {
                java.nio.file.Path in = dir.resolve("in" + i + ".png");
                java.nio.file.Files.write(in, pictures.get(i));
                command.addAll(List.of("-loop", "1", "-framerate", "10", "-t", millis[i] / 1000.0 + "", "-i", in.toString()));
                filter.append("[").append(i).append(":v]scale=").append(size).append(",setsar=1[v").append(i).append("];");
            }
            for (int i = 0; i < pictures.size(); i++) {
                filter.append("[v").append(i).append("]");
            }
            filter.append("concat=n=").append(pictures.size()).append(":v=1:a=0[v]");
            command.addAll(List.of("-filter_complex", filter.toString(), "-map", "[v]", "-r", "10", "-pix_fmt", "yuv420p", out.toString()));
            Process ffmpeg = new ProcessBuilder(command)
                    .redirectErrorStream(true).start();
            ffmpeg.getInputStream().readAllBytes();
            return ffmpeg.waitFor() == 0 ? java.nio.file.Files.readAllBytes(out) : null;
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }

    private static boolean isVideo(String url) {
        return url.endsWith(".mp4") || url.contains("video");
    }

    private static String firstString(JsonObject json, String... names) {
        for (String name : names) {
            if (json.has(name) && json.get(name).isJsonPrimitive() && !json.get(name).getAsString().isEmpty()) {
                return json.get(name).getAsString();
            }
        }
        return null;
    }

    /** A picture whose colours come from the prompt's words. */
    public static byte[] fromPrompt(String prompt) {
        String text = prompt == null ? "" : prompt;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        String[] words = text.isEmpty() ? new String[]{""} : text.split("\\s+");
        for (int y = 0; y < 64; y++) {
            Color color = new Color(words[y * words.length / 64].hashCode() & 0xffffff);
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        return png(image);
    }

    /** The uploaded picture with the prompt's colour laid over it. */
    static byte[] tint(byte[] source, String prompt) {
        try {
            BufferedImage in = ImageIO.read(new ByteArrayInputStream(source));
            if (in == null) {
                return fromPrompt(prompt);
            }
            int tint = (prompt == null ? 0 : prompt.hashCode()) & 0xffffff;
            BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < in.getHeight(); y++) {
                for (int x = 0; x < in.getWidth(); x++) {
                    int p = in.getRGB(x, y);
                    out.setRGB(x, y, ((p & 0xfefefe) >> 1) + ((tint & 0xfefefe) >> 1));
                }
            }
            return png(out);
        } catch (IOException e) {
            return fromPrompt(prompt);
        }
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The gallery tabs: "film" the AI stories, "audio" the AI music, "notFilm" all but stories, "notFilmAndImage" neither. */
    static boolean matchesFilter(Task t, String filterType) {
        boolean story = "aiStory".equals(t.subChannel);
        boolean music = "text2audio".equals(t.subChannel);
        switch (filterType) {
            case "film": return story;
            case "audio": return music;
            case "notFilm": return !story;
            case "notFilmAndImage": return !story && !music;
            default: return true;
        }
    }

    /** Like/dislike, report, delete and publish act on the caller's own tasks. */
    private void taskAction(HttpExchange ex, String path, JsonObject json, User user) throws IOException {
        if (path.endsWith("/delete")) {
            int removed = 0;
            if (json.has("taskIds")) {
                for (JsonElement id : json.getAsJsonArray("taskIds")) {
                    Task task = tasks.get(id.getAsString());
                    if (task != null && task.uid.equals(user.uid)) {
                        tasks.remove(task.taskId);
                        removed++;
                    }
                }
            }
            reply(ex, removed > 0 ? OK : "404", removed > 0 ? "" : "no such task", null);
            return;
        }
        Task task = json.has("taskId") ? tasks.get(json.get("taskId").getAsString()) : null;
        if (task == null || !task.uid.equals(user.uid)) {
            reply(ex, "404", "no such task", null);
            return;
        }
        if (path.endsWith("/like")) {
            task.like = json.has("like") ? json.get("like").getAsInt() : 0;
            task.disLike = json.has("disLike") ? json.get("disLike").getAsInt() : 0;
        } else if (path.endsWith("/report")) {
            task.report = 1;
        } else if (path.endsWith("/public/task")) {
            task.publicFlag = json.has("publicFlag") && json.get("publicFlag").getAsBoolean();
        } else {
            reply(ex, "404", "no such endpoint: " + path, null);
            return;
        }
        reply(ex, OK, "", view(task));
    }

    Map<String, Object> view(Task task) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("taskId", task.taskId);
        v.put("status", task.status);
        v.put("uid", task.uid);
        v.put("subChannel", task.subChannel);
        v.put("coverPath", task.coverPath);
        v.put("videoPath", task.videoPath);
        v.put("failReason", task.failReason);
        v.put("submitTime", task.submitTime);
        v.put("serverTime", System.currentTimeMillis());
        v.put("submitParams", task.submitParams);
        putRemixFields(task, v);
        v.put("like", task.like);
        v.put("disLike", task.disLike);
        v.put("report", task.report);
        v.put("publicFlag", task.publicFlag);
        if (task.stages != null) {
            v.put("stages", task.stages);
        }
        return v;
    }

    /**
     * What a remix reads back from a task, made from its own submitted input: submitParams under the names the task
     * detail reads (the chosen ratio as dimension) and the generateChain, the steps it was made through (the chain of
     * the task it extends, when it names one, then its own prompt).
     */
    private void putRemixFields(Task task, Map<String, Object> v) {
        if (task.submitParams.has("aspectRatio") && !task.submitParams.has("dimension")) {
            JsonObject params = task.submitParams.deepCopy();
            params.add("dimension", task.submitParams.get("aspectRatio"));
            v.put("submitParams", params);
        }
        v.put("generateChain", generateChainOf(task, 0));
    }

    private List<Map<String, Object>> generateChainOf(Task task, int depth) {
        String previousId = firstString(task.submitParams, "previousTaskId");
        Task previous = previousId == null || depth > 50 ? null : tasks.get(previousId);
        List<Map<String, Object>> chain = previous == null ? new ArrayList<>() : generateChainOf(previous, depth + 1);
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("taskId", task.taskId);
        step.put("prompt", firstString(task.submitParams, "prompt", "content"));
        step.put("subChannel", task.subChannel);
        chain.add(step);
        return chain;
    }

    private User userOf(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) {
            return null;
        }
        return usersByToken.get(auth.startsWith("Bearer ") ? auth.substring(7) : auth);
    }

    /** Stores one PUT part of a multipart upload and answers with the part's ETag. */
    private void servePart(HttpExchange ex, String method, String rest, byte[] body) throws IOException {
        int slash = rest.indexOf('/');
        Multipart upload = slash < 0 ? null : multiparts.get(rest.substring(0, slash));
        int index = -1;
        try {
            index = slash < 0 ? -1 : Integer.parseInt(rest.substring(slash + 1));
        } catch (NumberFormatException ignored) {
        }
        if (!method.equals("PUT") || upload == null || index < 0 || index >= upload.parts.length) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        upload.parts[index] = body;
        ex.getResponseHeaders().set("ETag", eTagOf(body));
        send(ex, 200, "text/plain", new byte[0]);
    }

    static String eTagOf(byte[] bytes) {
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : md5) {
                hex.append(String.format("%02x", b));
            }
            return hex.append('"').toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Publishes a release (version name and code, forced or not) that the upgrade check then offers. */
    public void publishRelease(String versionName, int versionCode, boolean forced, String notes) {
        JsonObject release = new JsonObject();
        release.addProperty("appVersion", versionName);
        release.addProperty("appCode", versionCode);
        release.addProperty("force", forced ? 1 : 0);
        release.addProperty("title", "Version " + versionName);
        release.addProperty("updateContent", notes);
        release.addProperty("appstoreUrl", "https://play.google.com/store/apps/details?id=ai.video.generator.editor");
        latestRelease = release;
    }

    /** The latest release, with isUpdate telling whether it is newer than the caller's version code (when sent). */
    private void upgradeInfo(HttpExchange ex, String callerCode) throws IOException {
        JsonObject release = latestRelease;
        if (release == null) {
            JsonObject none = new JsonObject();
            none.addProperty("isUpdate", false);
            reply(ex, OK, "", none);
            return;
        }
        JsonObject info = release.deepCopy();
        int code = release.get("appCode").getAsInt();
        info.addProperty("isUpdate", callerCode == null || code > Integer.parseInt(callerCode.trim()));
        reply(ex, OK, "", info);
    }

    /** A signed PUT address for the feedback zip of one device; the signature rides in the query. */
    private void signFeedbackUpload(HttpExchange ex, Map<String, String> query) throws IOException {
        String device = query.getOrDefault("deviceNo", "");
        if (device.isEmpty()) {
            reply(ex, "400", "deviceNo is required", null);
            return;
        }
        String key = "feedback-" + device.replaceAll("[^A-Za-z0-9._-]", "_") + "-" + UUID.randomUUID() + ".zip";
        reply(ex, OK, "", baseUrl() + "files/" + key + "?sign=" + UUID.randomUUID());
    }

    private void receiveFeedback(HttpExchange ex, JsonObject form, User user) throws IOException {
        String feedback = form.has("feedback") ? form.get("feedback").getAsString() : "";
        if (feedback.trim().isEmpty()) {
            reply(ex, "400", "feedback is required", null);
            return;
        }
        JsonObject stored = form.deepCopy();
        stored.addProperty("uid", user.uid);
        feedbacks.add(stored);
        reply(ex, OK, "", "ok");
    }

    private void deleteUserData(HttpExchange ex, JsonObject json, User user) throws IOException {
        List<String> keys = new ArrayList<>();
        if (json.has("items")) {
            for (JsonElement key : json.getAsJsonArray("items")) {
                keys.add(key.getAsString());
            }
        }
        if (keys.isEmpty()) {
            reply(ex, "400", "no keys given", null);
            return;
        }
        deletedKeys.computeIfAbsent(user.uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).addAll(keys);
        reply(ex, OK, "", keys);
    }

    /** The legal pages (privacy, terms) and a 404 page for any other name. */
    private void servePage(HttpExchange ex, String name) throws IOException {
        String title = name.equals("privacy") ? "Privacy policy" : name.equals("terms") ? "Terms of service" : null;
        String html = "<html><head><title>" + (title == null ? "Not found" : title) + "</title></head><body><h1>"
                + (title == null ? "404" : title) + "</h1></body></html>";
        send(ex, title == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String method, String key, byte[] body) throws IOException {
        if (method.equals("PUT") || method.equals("POST")) {
            files.put(key, body);
            send(ex, 200, "text/plain", new byte[0]);
        } else if (files.containsKey(key)) {
            send(ex, 200, key.endsWith(".png") ? "image/png" : "application/octet-stream", files.get(key));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** The task center's repeatable tasks: the watched-ad reward with this user's count. */
    private void activityList(HttpExchange ex, User user) throws IOException {
        List<Object> activities = new ArrayList<>();
        activities.add(activity(WATCH_AD, WATCH_AD_CREDITS, user.adWatched, WATCH_AD_TIMES - user.adWatched));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("data", activities);
        page.put("list", activities);
        reply(ex, OK, "", page);
    }

    /** This week's sign-in days (the day asked for is today), today's marked signed once this user signed in. */
    private void signInfo(HttpExchange ex, Map<String, String> query, User user) throws IOException {
        int today = Integer.parseInt(query.getOrDefault("day", "0"));
        boolean signed = user.signedDays.contains(CHECK_IN + "@" + System.currentTimeMillis() / (24 * 3600 * 1000L));
        List<Object> days = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            Map<String, Object> signDay = new LinkedHashMap<>();
            signDay.put("day", day);
            signDay.put("whetherToDay", day == today);
            signDay.put("whetherSign", day == today && signed);
            signDay.put("rewards", activity(CHECK_IN, SIGN_IN_CREDITS, signed ? 1 : 0, signed ? 0 : 1));
            days.add(signDay);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("signList", days);
        reply(ex, OK, "", info);
    }

    private static Map<String, Object> activity(String type, int credits, int done, int remaining) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("alreadyOfTimes", done);
        record.put("remainingOfTimes", remaining);
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("id", type);
        activity.put("rewardCredits", credits);
        activity.put("requirement", Map.of("type", type));
        activity.put("userActivityRecord", record);
        return activity;
    }

    /** Task-center requests come signed: RSA blocks under the key of public-key, base64. */
    private JsonObject decryptSign(JsonObject body) {
        try {
            byte[] data = java.util.Base64.getDecoder().decode(body.get("sign").getAsString());
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, signKeys.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += SIGN_KEY_BITS / 8) {
                out.write(cipher.doFinal(data, offset, Math.min(SIGN_KEY_BITS / 8, data.length - offset)));
            }
            return JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception | Error e) {
            return null;
        }
    }

    /** The daily sign-in: once a day (the signed server time's UTC day) it adds the day's reward. */
    private void signIn(HttpExchange ex, JsonObject body, User user) throws IOException {
        JsonObject req = body.has("sign") ? decryptSign(body) : null;
        if (req == null || !user.uid.equals(req.get("uid").getAsString())) {
            reply(ex, "400", "sign not valid", null);
            return;
        }
        long day = req.get("serverTime").getAsLong() / (24 * 3600 * 1000L);
        if (!user.signedDays.add(req.get("type").getAsString() + "@" + day)) {
            reply(ex, "409", "already signed today", null);
            return;
        }
        user.credits += SIGN_IN_CREDITS;
        if (req.has("ticketType") && "lottery".equals(req.get("ticketType").getAsString())) {
            user.lotteryTickets++;
        }
        Map<String, Object> rep = new LinkedHashMap<>();
        rep.put("credits", SIGN_IN_CREDITS);
        reply(ex, OK, "", rep);
    }

    /** A spin of the wheel: it takes a ticket and adds the prize it lands on. */
    private void drawLottery(HttpExchange ex, User user) throws IOException {
        if (user.lotteryTickets <= 0) {
            reply(ex, "400", "no lottery ticket", null);
            return;
        }
        user.lotteryTickets--;
        int prize = LOTTERY_PRIZES[new java.util.Random().nextInt(LOTTERY_PRIZES.length)];
        user.credits += prize;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("credits", prize);
        result.put("prizeName", prize + " credits");
        reply(ex, OK, "", result);
    }

    /** A finished task (a watched ad): its reward while it has times left. */
    private void completeActivity(HttpExchange ex, JsonObject form, User user) throws IOException {
        JsonObject req = form.has("sign") ? decryptSign(form) : null;
        if (req != null && user.uid.equals(req.get("uid").getAsString()) && SURVEY.equals(req.get("type").getAsString())) {
            // the web page's survey: each user answers it once
            reply(ex, user.surveyDone ? "409" : OK, user.surveyDone ? "survey already answered" : "", "ok");
            user.surveyDone = true;
            return;
        }
        if (req == null || !user.uid.equals(req.get("uid").getAsString()) || !WATCH_AD.equals(req.get("type").getAsString())
                || user.adWatched >= WATCH_AD_TIMES) {
            reply(ex, "400", "task not valid", null);
            return;
        }
        user.adWatched++;
        user.credits += WATCH_AD_CREDITS;
        reply(ex, OK, "", "ok");
    }

    /** A credits pack's receipt: the pack's amount (the product id's last part) is added to the caller's credits. */
    private void verifyCreditsPurchase(HttpExchange ex, JsonObject form, User user) throws IOException {
        String productId = form.has("subscriptionId") ? form.get("subscriptionId").getAsString() : "";
        String token = form.has("token") ? form.get("token").getAsString() : "";
        String amount = productId.substring(productId.lastIndexOf('.') + 1);
        if (token.isEmpty() || !productId.contains(".credits.") || !amount.matches("\\d+")
                || !user.uid.equals(form.has("fotorUid") ? form.get("fotorUid").getAsString() : "")) {
            reply(ex, "400", "receipt not valid", null);
            return;
        }
        user.credits += Integer.parseInt(amount);
        Map<String, Object> rep = new LinkedHashMap<>();
        rep.put("credits", user.credits);
        rep.put("subscriptionId", productId);
        reply(ex, OK, "", rep);
    }

    /** A store receipt: a purchase token for a known plan of the caller's account starts the plan's period. */
    private void verifySubscription(HttpExchange ex, JsonObject form, User user) throws IOException {
        String productId = form.has("subscriptionId") ? form.get("subscriptionId").getAsString() : "";
        String token = form.has("token") ? form.get("token").getAsString() : "";
        String fotorUid = form.has("fotorUid") ? form.get("fotorUid").getAsString() : "";
        long days = productId.contains(".weekly.") ? 7 : productId.contains(".yearly.") ? 365 : 0;
        if (token.isEmpty() || days == 0 || !user.uid.equals(fotorUid)) {
            reply(ex, "400", "receipt not valid", null);
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("productId", productId);
        info.put("currentDate", now);
        info.put("expiresDateMs", now + days * 24 * 3600 * 1000L);
        info.put("expiration", false);
        info.put("vipStatus", "vip");
        subscriptions.put(user.uid, info);
        reply(ex, OK, "", info);
    }

    private void reply(HttpExchange ex, String code, String msg, Object data) throws IOException {
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("status", OK.equals(code));
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
