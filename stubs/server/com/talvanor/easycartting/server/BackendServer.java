/*
 * Serves the app's calls from memory in place of its real backend, and reaches no outside service
 * where that backend would. Login codes are printed rather than texted. A WeChat code is taken as
 * the account itself. Storage credentials are made up.
 */
package com.talvanor.easycartting.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's own server, which can't be had: a small working replacement that keeps its
 * state in memory and computes every answer from that state and from backend-data.json beside it
 * (goods dictionary with unit and category, FAQ, promotions, system notice). The tests and the start
 * run it in-process on a free port of 127.0.0.1; {@link #main} runs it on its own.
 *
 * <h2>Contract (Connector follows it)</h2>
 * <ul>
 * <li>One endpoint per call: {@code POST <base>/<callName>}, e.g. {@code /getPlanList}. The arguments travel
 * as one JSON object in the body, keyed by the names below; a missing key is null.</li>
 * <li>The access token travels in the header {@code Authorization: Bearer <accessToken>}. Every call but
 * sendLoginMessage, login, loginWX, refreshToken, register, updataLog and onclickListener needs a valid one; a missing, unknown
 * or expired token is answered {@code {"code":401,"msg":..}}.</li>
 * <li>The answer is HTTP 200 with {@code {"code":0,"msg":"ok","data":..}}; a refusal has a non-zero code
 * and a plain message. login answers code 1004003006 for a phone that has no account.
 * recommendUnit answers {@code {"hits":{"hits":[{"_source":{"unit":..}}]}}}; getNotice answers the
 * envelope plus the notice's own {@code status} (0 = show), {@code title} and {@code content}.</li>
 * <li>Timestamps are epoch milliseconds. User ids are decimal strings; to-buy ids strings; receipt ids
 * ints; standby record and invite ids longs. bindId 0 (or null) means the caller's current link.</li>
 * </ul>
 * Calls (arguments → data):
 * sendLoginMessage(phone,type) → null (the code goes to the log, see {@link #lastSmsCode});
 * login(phone,code) / loginWX(code) → {accessToken,refreshToken,expiresTime,userId} (loginWX: userId 0
 * and no token for a WeChat account without user, with its wxCode; a WeChat code stands for one WeChat account);
 * refreshToken(refreshToken) → a new session of that shape, the old one ended;
 * register(phone or wxCode,posType,nickName,location{key,lat,lng}) → a session of that shape, for a phone or
 * WeChat account that login or loginWX just found without an account (an employer needs the location);
 * getLoginUser → the user {id,phone,posType,nickName,avatar,address,lat,lng,currency,wxnickname,wxavatar,
 * inviteCode,groupId,hasGroup,position,msgConfig,user}, user being the linked counterpart
 * {id,nickName,nickname,avatar,address,lat,lng,status} or null;
 * wxBind(code), wxUnBind, wxVerfy(code), logOut(code), updateDeviceCode(deviceToken),
 * updateUser(posType,avatar,nickName,location{key,lat,lng}), changeRole(posType), setCurrency(currency),
 * changePreferences(elated,beast,taboo) → null; getPreferences → {elated,beast,taboo};
 * getGroupPreferences → [{userName,taboo}]; getBindUserList1 → [BindUserInfo]; unbindUser(groupId),
 * setChangeHousekeepData(noteName,noteAvatar) (the caller's own note for the housekeeper), acceptInviteGroup(id),
 * rejectInviteGroup(id) → null;
 * getInvitesNotice → [{id,creatorName,groupName}];
 * getPlanList → [ToBuyInfo]; addToBuy(items), deleteToBuy(ids "1,2"), updateToBuyBuyType(id,buyType),
 * addBuyedGoods(id), deleteBuyedGoods(id), setDisLikeToBuy(id), addMessageToBuy(id,message),
 * clearMessageToBuy(id) → null; getToBuyGood(keyword) → [{name}]; recommendUnit(keyword) → hits;
 * getCuisines(pageNo,type) / searchCuisines(pageNo,keyword) → {todayTotal,tomorrowTotal,list};
 * addCuisines(cuisines), deleteCuisine(id), setDisLikeCuisine(id) → null; filtrateFoods(ocrJson) → [String];
 * getStatisticsYears(bindId) / getStandbyYears(bindId) → [String]; getReceipts(pageNo,year) /
 * searchReceipts(pageNo,keyword) → [ReceiptsRecordInfo]; getReceiptInfo(id) → ReceiptsRecordInfo;
 * receiptBook(id,rejectedReason,remark), receiptCancelBook(id), deleteBuyed(id), changeBuyed(buyedInfo),
 * addBuyed(buyedInfo) (a new receipt, checked as changeBuyed checks a correction),
 * preprocessingFormat(ocrJson) → null (preprocessingFormat: the OCR lines);
 * getStatisticsMonth(year) → [{month,payout}]; getStatisticsYearMarket(year) → [{marketName,total}];
 * getStatisticType → [{name,sum,rate}];
 * getStandby(bindId) → {amount} or null; getStandbyWarn(bindId) → String; setStandbyWarn(threshold,bindId);
 * getStandbyRecord(pageNo,year,bindId) → [StandbyRecordInfo]; getStandbyNotice(bindId) → [StandbyNoticeInfo];
 * getStandbyInfo(id) → StandbyRecordInfo; changeStandby(amount,payVoucher,payment,remark,bindId,type),
 * comfirmStandby(id), comfirmRefuseStandby(id,reason), comfirmReceiveStandby(id),
 * refuseReceiveStandby(id,reason), comfirmDeductionStandby(id,payVoucher,payment),
 * refuseDeductionStandby(id,reason), cancelReceiveStandby(id) → null;
 * getUnReadMsgNum → int; getMessageNumber → [{groupId,count,systemMsgCount,reserveMsgCount,rejectMsgCount}]
 * (unread, by link); getMessages(groupId,msgType 1 system|3 standby|4 receipt,pageNo) → [NoticeMessageInfo],
 * newest first, which it marks read; getNotice → see above; getSummarize → String; getPromoteData → [PromoteInfo];
 * getProblem → [{problem,answer}]; completeTask(taskId) → null; getTasks → {balance,list1,list2,list3 of
 * {id,name,skip,status locked|undone|unclaimed|obtained}}; claimTask(taskId) → null; getTaskRecords → [TaskRecordInfo];
 * getHousekeepingCompanies(lat,lng) → [HousekeepingCompanyInfo], nearest first; feedback(content,images) → null;
 * setMsgConfig(msgConfig) → null; verifyPhone(code) after sendLoginMessage(own phone, 2), changePhone(phone,code) after
 * sendLoginMessage(new phone, 3) → null; bindUser(userId) (employer links a housekeeper) → 1; switchBind(groupId),
 * applyUnbind, cancelUnbind (housekeeper), inviteGroupMember(groupId,userId), removeGroupMember(groupId,userId) → null;
 * getGroupMembers → [{groupId,groupName,position,userList}]; searchGroupMember(phone) → {id,nickname,avatar,position}; getSTSToken →
 * {accessKeyId,accessKeySecret,securityToken,expiration}; updataLog(level,tag,content),
 * onclickListener(buttonCode) → null.
 */
public class BackendServer {
    public static final long CODE_NO_ACCOUNT = 1004003006L;
    private static final long SMS_LIFETIME = 5 * 60 * 1000L;
    private static final long TOKEN_LIFETIME = 7 * 24 * 3600 * 1000L;
    private static final long STS_LIFETIME = 15 * 60 * 1000L;
    private static final long REJECT_WINDOW = 48 * 3600 * 1000L;
    private static final int PAGE_SIZE = 10;
    private static final String OTHER_CATEGORY = "其它类";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Data data;
    private final Map<String, Function<Call, Object>> calls = new HashMap<>();

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private List<String> lastOcr;
    private long timePassed;
    /** Phones whose login code was checked but that have no account yet, until when they may sign up. */
    private final Map<String, Long> signUpPhones = new HashMap<>();
    /** WeChat accounts that logged in without a user, until when they may sign up. */
    private final Map<String, Long> signUpWx = new HashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, Invite> invites = new LinkedHashMap<>();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<Long, Cuisine> cuisines = new LinkedHashMap<>();
    private final Map<Integer, Receipt> receipts = new LinkedHashMap<>();
    private final Map<Long, Standby> standbys = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<String[]> logs = new ArrayList<>();
    private final Map<Integer, Integer> clicks = new TreeMap<>();
    private final Map<Long, Set<String>> completedTasks = new HashMap<>();
    private final Map<Long, Set<String>> claimedTasks = new HashMap<>();
    private final Map<Long, List<JsonObject>> taskRecords = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private long nextId = 1;

    /** Starts on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        return new BackendServer(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + server.getBaseUrl());
    }

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        register();
        // Bound to the loopback address, so only this machine can reach it, unlike a hosted
        // backend.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS gateway's part: the last code issued to the phone, as a run reads it off the log. */
    public synchronized String lastSmsCode(String phone) {
        Sms sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /** The lines of the last OCR result a device sent, as the server's log shows them. */
    public synchronized List<String> lastOcrLines() {
        return lastOcr;
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement args = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            answer = answer(name, args.isJsonObject() ? args.getAsJsonObject() : new JsonObject(), token);
        } catch (RuntimeException e) {
            answer = envelope(1, "请求有误: " + e.getMessage(), null);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject answer(String name, JsonObject args, String token) {
        Function<Call, Object> call = calls.get(name);
        if (call == null) {
            return envelope(404, "没有这个接口: " + name, null);
        }
        Call c = new Call(args);
        Session session = token == null ? null : sessions.get(token);
        if (session != null && session.expiresTime > now()) {
            c.user = users.get(session.userId);
        }
        boolean open = name.equals("sendLoginMessage") || name.equals("login") || name.equals("loginWX")
                || name.equals("refreshToken") || name.equals("register")
                || name.equals("updataLog") || name.equals("onclickListener");
        if (c.user == null && !open) {
            return envelope(401, "登录已失效，请重新登录", null);
        }
        try {
            Object result = call.apply(c);
            if (result instanceof Raw) {
                return ((Raw) result).body;
            }
            return envelope(0, "ok", gson.toJsonTree(result));
        } catch (Refusal r) {
            return envelope(r.code, r.getMessage(), null);
        }
    }

    private JsonObject envelope(long code, String msg, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", payload);
        return out;
    }

    private static class Refusal extends RuntimeException {
        final long code;

        Refusal(long code, String msg) {
            super(msg);
            this.code = code;
        }

        Refusal(String msg) {
            this(1, msg);
        }
    }

    /** An answer in its own shape rather than in the envelope. */
    private static class Raw {
        final JsonObject body;

        Raw(JsonObject body) {
            this.body = body;
        }
    }

    private static class Call {
        final JsonObject args;
        User user;

        Call(JsonObject args) {
            this.args = args;
        }

        String str(String key) {
            JsonElement e = args.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        long num(String key) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? 0 : Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                throw new Refusal("参数" + key + "不是数字");
            }
        }

        String required(String key) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) {
                throw new Refusal("缺少参数" + key);
            }
            return s.trim();
        }
    }

    private long now() {
        return System.currentTimeMillis() + timePassed;
    }

    /** Lets the server's clock run ahead (or back), as when that much time has passed. */
    public synchronized void passTime(long millis) {
        timePassed += millis;
    }

    private long newId() {
        return nextId++;
    }

    private String randomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private double amount(String text, String what) {
        try {
            double value = Double.parseDouble(text.trim());
            if (value <= 0 || value > 999999) {
                throw new Refusal(what + "须大于0且不超过999999");
            }
            return value;
        } catch (NumberFormatException | NullPointerException e) {
            throw new Refusal(what + "不是有效金额");
        }
    }

    private static int yearOf(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.YEAR);
    }

    private static int monthOf(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.MONTH) + 1;
    }

    private static long dayStart(long ms, int plusDays) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c.getTimeInMillis();
    }

    /** The start of the month that holds ms, moved by plusMonths. */
    private static long monthStart(long ms, int plusMonths) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(ms, 0));
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, plusMonths);
        return c.getTimeInMillis();
    }

    private static <T> List<T> page(List<T> all, long pageNo) {
        int from = (int) Math.max(0, (Math.max(pageNo, 1) - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ---------------------------------------------------------------- state

    private static class Data {
        List<Task> tasks;
        List<JsonObject> companies;
        List<Goods> goods;
        List<Faq> faq;
        List<Promotion> promotions;
        Notice notice;
    }

    private static class Goods {
        String name;
        String unit;
        String category;
    }

    /** A reward task: section 1, 2 or 3, the tab (skip) its "go" opens, and the role it is for (0 both). */
    private static class Task {
        String id;
        String name;
        int section;
        int skip;
        int role;
    }

    private static class Faq {
        String problem;
        String answer;
    }

    private static class Promotion {
        int type;
        long startTime;
        long endTime;
        String detail;
        String cover;
    }

    private static class Notice {
        String title;
        String content;
        long startTime;
        long endTime;
    }

    private static class Sms {
        int type;
        String code;
        long expires;
    }

    private static class Session {
        long userId;
        String refreshToken;
        long expiresTime;
    }

    private static class User {
        long id;
        String phone;
        int posType;
        String nickName;
        String avatar;
        String address;
        double lat;
        double lng;
        int currency = 1;
        String wxAccount;
        String wxnickname;
        String wxavatar;
        String inviteCode;
        long groupId;
        String deviceToken;
        int msgConfig;
        String elated;
        String beast;
        String taboo;
        long phoneVerifiedUntil;
    }

    /** One employer's household: the owner and the housekeepers linked to it. */
    private static class Group {
        long id;
        String name;
        long ownerId;
        List<Member> members = new ArrayList<>();
        String warn;
    }

    private static class Member {
        long userId;
        int position;
        int status;
        long bindTime;
        long unbindTime;
        /** The note name and photo each employer gave this member, by the employer's id. */
        Map<Long, String> noteNames = new HashMap<>();
        Map<Long, String> noteAvatars = new HashMap<>();
    }

    private static class Invite {
        long id;
        long groupId;
        long creatorId;
        long inviteeId;
    }

    private static class Dislike {
        long id;
        String nickname;
    }

    /** A to-buy item, in the app's ToBuyInfo shape. */
    private static class Item {
        String id;
        transient long book;
        String item;
        String quantity;
        String unit;
        String remark;
        String buyType;
        String buyTime;
        long createTime;
        String buyImage;
        String img;
        String amount;
        String nickname;
        long creator;
        long bossId;
        String message;
        int inCart;
        int assign;
        int complete;
        int isTaboo;
        List<Dislike> unlikeUsers = new ArrayList<>();
    }

    private static class Cuisine {
        long id;
        transient long book;
        String name;
        String type;
        String meals;
        String menuUrl;
        String extJson;
        int status;
        String avatar;
        String username;
        String userId;
        long createTime;
        List<Dislike> unlikeUsers = new ArrayList<>();
    }

    private static class Receipt {
        int id;
        long groupId;
        transient long creator;
        transient boolean deleted;
        String marketName;
        double amount;
        String receiptImg;
        String itemImg;
        int hasBill;
        int reason;
        long createTime;
        long updateTime;
        List<Item> planRespVOS = new ArrayList<>();
        int rejected;
        int rejectedReason;
        String rejectedRemark;
        String rejectedUser;
        long rejectedTime;
        int countDownTime;
    }

    private static class Standby {
        long id;
        transient long groupId;
        int type;
        double amount;
        int payment;
        String payVoucher;
        long payTime;
        String remark;
        String reason;
        int confirm;
        int flag;
        int revoked;
        String creator;
        String nickname;
        String staffName;
        long createTime;
        long updateTime;
    }

    /** What an event tells a user: msgType 1 system, 3 standby, 4 receipt; ownerId is the record it is about. */
    private static class Message {
        long userId;
        String kind;
        long groupId;
        long ownerId;
        long actorId;
        long time;
        boolean read;
    }

    private User user(long id) {
        return users.get(id);
    }

    private String name(long userId) {
        User u = user(userId);
        return u == null ? null : u.nickName;
    }

    private void notify(long userId, String kind, long groupId, long ownerId, long actorId) {
        Message m = new Message();
        m.userId = userId;
        m.kind = kind;
        m.groupId = groupId;
        m.ownerId = ownerId;
        m.actorId = actorId;
        m.time = now();
        messages.add(m);
    }

    private Group groupOf(User u) {
        return groups.get(u.groupId);
    }

    /** The list every member of the caller's household shares; a user without one keeps their own. */
    private long book(User u) {
        return u.groupId != 0 ? u.groupId : -u.id;
    }

    private Member member(Group g, long userId) {
        for (Member m : g.members) {
            if (m.userId == userId) {
                return m;
            }
        }
        return null;
    }

    private boolean inGroup(Group g, long userId) {
        return g.ownerId == userId || member(g, userId) != null;
    }

    /** The link between the caller and bindId (0: the caller's current one); null when there is none. */
    private Group relation(User u, long bindId) {
        if (bindId == 0) {
            return groupOf(u);
        }
        for (Group g : groups.values()) {
            if (inGroup(g, u.id) && inGroup(g, bindId)) {
                return g;
            }
        }
        return null;
    }

    private Group requireRelation(Call c, long bindId) {
        Group g = relation(c.user, bindId);
        if (g == null) {
            throw new Refusal("还没有绑定对方");
        }
        return g;
    }

    /** The linked counterpart: for the employer its current housekeeper, for a housekeeper the employer. */
    private JsonObject counterpart(User u) {
        Group g = groupOf(u);
        if (g == null) {
            return null;
        }
        // A housekeeper's counterpart is the employer (also as a member); the employer's and a member's, the housekeeper.
        Member link = member(g, u.id);
        User other;
        if (link != null && (link.position == 2 || u.posType == 2)) {
            other = user(g.ownerId);
        } else {
            link = null;
            for (Member m : g.members) {
                if (m.position == 2 && (link == null || (link.status != 0 && m.status == 0))) {
                    link = m;
                }
            }
            if (link == null) {
                return null;
            }
            other = user(link.userId);
        }
        if (other == null || link == null) {
            return null;
        }
        // Each employer sees the housekeeper under the note they gave her.
        boolean employerView = link.userId == other.id;
        String nick = employerView ? link.noteNames.getOrDefault(u.id, other.nickName) : other.nickName;
        JsonObject o = new JsonObject();
        o.addProperty("id", other.id + "");
        o.addProperty("nickName", nick);
        o.addProperty("nickname", nick);
        o.addProperty("avatar", employerView ? link.noteAvatars.getOrDefault(u.id, other.avatar) : other.avatar);
        o.addProperty("address", other.address);
        o.addProperty("lat", other.lat);
        o.addProperty("lng", other.lng);
        o.addProperty("status", link.status);
        return o;
    }

    private Goods goods(String itemName) {
        if (itemName == null) {
            return null;
        }
        for (Goods g : data.goods) {
            if (g.name.equals(itemName.trim())) {
                return g;
            }
        }
        for (Goods g : data.goods) {
            if (itemName.contains(g.name)) {
                return g;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- calls

    private void register() {
        // user, login, account
        calls.put("sendLoginMessage", c -> {
            String phone = c.required("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Refusal("手机号格式不正确");
            }
            // type 1 signs in, 2 proves the caller's own phone, 3 is for a phone the caller changes to.
            long type = c.num("type");
            if (type == 2 && (c.user == null || !phone.equals(c.user.phone))) {
                throw new Refusal("不是当前账号的手机号");
            }
            if (type == 3 && (c.user == null || users.values().stream().anyMatch(u -> phone.equals(u.phone)))) {
                throw new Refusal("该手机号已被使用");
            }
            Sms sms = new Sms();
            sms.type = type == 0 ? 1 : (int) type;
            sms.code = String.format("%06d", random.nextInt(1000000));
            sms.expires = now() + SMS_LIFETIME;
            smsCodes.put(phone, sms);
            // No text message goes out: the code is only printed and kept in smsCodes, so a run
            // has to take it from the log or from lastSmsCode.
            System.out.println("[sms] code for " + phone + ": " + sms.code);
            return null;
        });
        calls.put("login", c -> {
            String phone = c.required("phone");
            checkSms(phone, 1, c.str("code"));
            for (User u : users.values()) {
                if (phone.equals(u.phone)) {
                    return session(u);
                }
            }
            signUpPhones.put(phone, now() + SMS_LIFETIME);
            throw new Refusal(CODE_NO_ACCOUNT, "该手机号还没有注册");
        });
        calls.put("loginWX", c -> {
            // The code is never exchanged with WeChat for an account: the string itself is the
            // account, so the same code logs in again and again, while a code from WeChat's SDK is
            // good for one exchange only.
            String account = c.required("code");
            for (User u : users.values()) {
                if (account.equals(u.wxAccount)) {
                    return session(u);
                }
            }
            signUpWx.put(account, now() + SMS_LIFETIME);
            JsonObject none = new JsonObject();
            none.addProperty("userId", 0);
            none.addProperty("wxCode", account);
            return none;
        });
        calls.put("refreshToken", c -> {
            String refreshToken = c.required("refreshToken");
            for (Map.Entry<String, Session> e : sessions.entrySet()) {
                if (refreshToken.equals(e.getValue().refreshToken) && users.containsKey(e.getValue().userId)) {
                    sessions.remove(e.getKey());
                    return session(users.get(e.getValue().userId));
                }
            }
            throw new Refusal("登录已失效，请重新登录");
        });
        calls.put("register", c -> {
            String phone = c.str("phone");
            String wx = c.str("wxCode");
            boolean byPhone = phone != null && signUpPhones.getOrDefault(phone, 0L) >= now();
            boolean byWx = wx != null && signUpWx.getOrDefault(wx, 0L) >= now();
            if (!byPhone && !byWx) {
                throw new Refusal("验证已失效，请重新登录");
            }
            int role = role(c.required("posType"));
            String nick = c.required("nickName");
            JsonElement location = c.args.get("location");
            if (role == 1 && (location == null || !location.isJsonObject())) {
                throw new Refusal("请先设置家庭地址");
            }
            User u = new User();
            u.id = newId();
            u.phone = byPhone ? phone : null;
            u.wxAccount = byWx ? wx : null;
            u.posType = role;
            u.nickName = nick;
            u.msgConfig = 1;
            do {
                u.inviteCode = randomToken().substring(0, 6).toUpperCase();
            } while (users.values().stream().anyMatch(x -> x.inviteCode.equals(u.inviteCode)));
            if (location != null && location.isJsonObject()) {
                JsonObject l = location.getAsJsonObject();
                u.address = l.get("key").getAsString();
                u.lat = l.get("lat").getAsDouble();
                u.lng = l.get("lng").getAsDouble();
            }
            users.put(u.id, u);
            signUpPhones.remove(phone);
            signUpWx.remove(wx);
            return session(u);
        });
        calls.put("getLoginUser", c -> profile(c.user));
        calls.put("wxBind", c -> {
            String account = c.required("code");
            for (User u : users.values()) {
                if (account.equals(u.wxAccount) && u.id != c.user.id) {
                    throw new Refusal("该微信已绑定其他账号");
                }
            }
            c.user.wxAccount = account;
            // The WeChat nickname is made up from the code's last four characters and no avatar is
            // set, instead of both being read from the user's WeChat profile.
            c.user.wxnickname = "微信用户" + account.substring(Math.max(0, account.length() - 4));
            return null;
        });
        calls.put("wxUnBind", c -> {
            if (c.user.phone == null) {
                throw new Refusal("请先绑定手机号");
            }
            c.user.wxAccount = null;
            c.user.wxnickname = null;
            c.user.wxavatar = null;
            return null;
        });
        calls.put("wxVerfy", c -> {
            wxCheck(c);
            c.user.phoneVerifiedUntil = now() + SMS_LIFETIME;
            return null;
        });
        calls.put("verifyPhone", c -> {
            checkSms(c.user.phone, 2, c.str("code"));
            c.user.phoneVerifiedUntil = now() + SMS_LIFETIME;
            return null;
        });
        calls.put("changePhone", c -> {
            if (c.user.phone != null && c.user.phoneVerifiedUntil < now()) {
                throw new Refusal("请先验证身份");
            }
            String phone = c.required("phone");
            checkSms(phone, 3, c.str("code"));
            c.user.phone = phone;
            c.user.phoneVerifiedUntil = 0;
            return null;
        });
        calls.put("setMsgConfig", c -> {
            long msgConfig = c.num("msgConfig");
            if (msgConfig != 0 && msgConfig != 1) {
                throw new Refusal("参数msgConfig有误");
            }
            c.user.msgConfig = (int) msgConfig;
            return null;
        });
        calls.put("feedback", c -> {
            String content = c.required("content");
            JsonObject f = new JsonObject();
            f.addProperty("userId", c.user.id);
            f.addProperty("content", content);
            f.add("images", c.args.get("images"));
            f.addProperty("createTime", now());
            feedbacks.add(f);
            return null;
        });
        calls.put("logOut", c -> {
            wxCheck(c);
            User u = c.user;
            sessions.values().removeIf(s -> s.userId == u.id);
            for (Group g : groups.values()) {
                Member m = member(g, u.id);
                if (m != null) {
                    m.status = 1;
                    m.unbindTime = now();
                }
            }
            users.remove(u.id);
            return null;
        });
        calls.put("updateDeviceCode", c -> {
            c.user.deviceToken = c.str("deviceToken");
            return null;
        });
        calls.put("updateUser", c -> {
            String posType = c.str("posType");
            if (posType != null && !posType.isEmpty()) {
                c.user.posType = role(posType);
            }
            if (c.str("avatar") != null) {
                c.user.avatar = c.str("avatar");
            }
            if (c.str("nickName") != null) {
                String nick = c.str("nickName").trim();
                if (nick.isEmpty()) {
                    throw new Refusal("昵称不能为空");
                }
                c.user.nickName = nick;
            }
            JsonElement location = c.args.get("location");
            if (location != null && location.isJsonObject()) {
                JsonObject l = location.getAsJsonObject();
                c.user.address = l.has("key") && !l.get("key").isJsonNull() ? l.get("key").getAsString() : c.user.address;
                c.user.lat = l.has("lat") ? l.get("lat").getAsDouble() : c.user.lat;
                c.user.lng = l.has("lng") ? l.get("lng").getAsDouble() : c.user.lng;
            }
            return null;
        });
        calls.put("changeRole", c -> {
            int role = role(c.required("posType"));
            if (role == 1 && (c.user.address == null || c.user.address.isEmpty())) {
                throw new Refusal("请先设置家庭地址");
            }
            c.user.posType = role;
            return null;
        });
        calls.put("setCurrency", c -> {
            long currency = c.num("currency");
            if (currency < 1 || currency > 7) {
                throw new Refusal("不支持的币种");
            }
            c.user.currency = (int) currency;
            return null;
        });
        calls.put("getPreferences", c -> {
            User owner = c.user;
            if (c.user.posType == 2) {
                Group g = groupOf(c.user);
                owner = g == null ? null : user(g.ownerId);
            }
            if (owner == null) {
                return null;
            }
            JsonObject p = new JsonObject();
            p.addProperty("elated", owner.elated);
            p.addProperty("beast", owner.beast);
            p.addProperty("taboo", owner.taboo);
            return p;
        });
        calls.put("changePreferences", c -> {
            if (c.str("elated") != null) {
                c.user.elated = c.str("elated");
            }
            if (c.str("beast") != null) {
                c.user.beast = c.str("beast");
            }
            if (c.str("taboo") != null) {
                c.user.taboo = c.str("taboo");
            }
            return null;
        });
        calls.put("completeTask", c -> {
            done(c.user, c.required("taskId"));
            return null;
        });
        calls.put("getTasks", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("balance", taskRecords.getOrDefault(c.user.id, List.of()).size());
            for (int section = 1; section <= 3; section++) {
                JsonArray list = new JsonArray();
                for (Task t : data.tasks) {
                    if (t.section == section) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", t.id);
                        o.addProperty("name", t.name);
                        o.addProperty("skip", t.skip);
                        o.addProperty("status", taskStatus(c.user, t));
                        list.add(o);
                    }
                }
                out.add("list" + section, list);
            }
            return out;
        });
        calls.put("claimTask", c -> {
            String id = c.required("taskId");
            Task task = data.tasks.stream().filter(t -> t.id.equals(id)).findFirst().orElseThrow(() -> new Refusal("任务不存在"));
            if (!taskStatus(c.user, task).equals("unclaimed")) {
                throw new Refusal("该任务不能领取");
            }
            claimedTasks.computeIfAbsent(c.user.id, k -> new TreeSet<>()).add(id);
            JsonObject record = new JsonObject();
            record.addProperty("amount", "1");
            record.addProperty("createTime", now());
            record.addProperty("operate", 1);
            record.addProperty("remark", task.name);
            record.addProperty("status", 2);
            taskRecords.computeIfAbsent(c.user.id, k -> new ArrayList<>()).add(0, record);
            return null;
        });
        calls.put("getTaskRecords", c -> taskRecords.getOrDefault(c.user.id, List.of()));
        calls.put("getHousekeepingCompanies", c -> {
            double lat = c.args.has("lat") ? c.args.get("lat").getAsDouble() : c.user.lat;
            double lng = c.args.has("lng") ? c.args.get("lng").getAsDouble() : c.user.lng;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject company : data.companies) {
                JsonObject o = company.deepCopy();
                for (JsonElement a : o.getAsJsonArray("list2")) {
                    JsonObject address = a.getAsJsonObject();
                    boolean known = lat != 0 || lng != 0;
                    address.addProperty("distance", known ? round(km(lat, lng, address.get("lat").getAsDouble(), address.get("lng").getAsDouble())) : 0);
                }
                out.add(o);
            }
            out.sort((a, b) -> Double.compare(nearest(a), nearest(b)));
            return out;
        });

        // household links, groups, invitations
        calls.put("getGroupPreferences", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (User u : householdUsers(c.user)) {
                if (u.taboo != null && !u.taboo.trim().isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userName", u.nickName);
                    o.addProperty("taboo", u.taboo);
                    out.add(o);
                }
            }
            return out;
        });
        calls.put("getBindUserList1", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (Group g : groups.values()) {
                if (g.ownerId == c.user.id) {
                    for (Member m : g.members) {
                        out.add(bindUser(c.user, g, user(m.userId), m));
                    }
                } else if (member(g, c.user.id) != null) {
                    out.add(bindUser(c.user, g, user(g.ownerId), member(g, c.user.id)));
                }
            }
            out.removeIf(o -> o == null);
            return out;
        });
        calls.put("bindUser", c -> {
            if (c.user.posType != 1) {
                throw new Refusal("只有雇主可以扫码关联");
            }
            if (c.user.address == null || c.user.address.isEmpty()) {
                throw new Refusal("请先设置家庭地址");
            }
            User other = user(c.num("userId"));
            if (other == null || other.posType != 2) {
                throw new Refusal("请扫描家政的二维码");
            }
            for (Group g : groups.values()) {
                Member m = member(g, other.id);
                if (m != null && m.status != 1) {
                    throw new Refusal(g.ownerId == c.user.id ? "已经关联了该家政" : "该家政已关联其他雇主");
                }
            }
            Group g = groupOf(c.user);
            if (g == null || g.ownerId != c.user.id) {
                g = new Group();
                g.id = newId();
                g.name = c.user.nickName + "的家";
                g.ownerId = c.user.id;
                groups.put(g.id, g);
                c.user.groupId = g.id;
            }
            Member m = member(g, other.id);
            if (m == null) {
                m = new Member();
                m.userId = other.id;
                g.members.add(m);
            }
            m.position = 2;
            m.status = 0;
            m.bindTime = now();
            m.unbindTime = 0;
            other.groupId = g.id;
            notify(other.id, "bound", g.id, 0, c.user.id);
            done(c.user, "4");
            done(other, "4");
            return 1;
        });
        calls.put("switchBind", c -> {
            Group g = groups.get(c.num("groupId"));
            if (g == null || !inGroup(g, c.user.id)) {
                throw new Refusal("没有这个关联");
            }
            c.user.groupId = g.id;
            return null;
        });
        calls.put("applyUnbind", c -> unbinding(c, 0, 2, "unbindApplied", "当前没有可以解除的关联"));
        calls.put("cancelUnbind", c -> unbinding(c, 2, 0, "unbindCancelled", "没有正在进行的解绑"));
        calls.put("getGroupMembers", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (Group g : groups.values()) {
                if (inGroup(g, c.user.id)) {
                    JsonArray members = new JsonArray();
                    members.add(groupUser(user(g.ownerId), 1));
                    for (Member m : g.members) {
                        if (m.status != 1 && user(m.userId) != null) {
                            members.add(groupUser(user(m.userId), m.position));
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("groupId", g.id);
                    o.addProperty("groupName", g.name);
                    o.addProperty("position", g.ownerId == c.user.id ? 1 : member(g, c.user.id).position);
                    o.add("userList", members);
                    out.add(o);
                }
            }
            return out;
        });
        calls.put("searchGroupMember", c -> {
            String phone = c.required("phone");
            User found = users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElseThrow(() -> new Refusal("没有找到该用户"));
            JsonObject o = new JsonObject();
            o.addProperty("id", found.id);
            o.addProperty("nickname", found.nickName);
            o.addProperty("avatar", found.avatar);
            o.addProperty("position", 0);
            return o;
        });
        calls.put("inviteGroupMember", c -> {
            Group g = groups.get(c.num("groupId"));
            if (g == null || g.ownerId != c.user.id) {
                throw new Refusal("只有群主可以邀请成员");
            }
            User invitee = user(c.num("userId"));
            if (invitee == null) {
                throw new Refusal("没有找到该用户");
            }
            if (inGroup(g, invitee.id) && (g.ownerId == invitee.id || member(g, invitee.id).status != 1)) {
                throw new Refusal("该用户已在群组中");
            }
            if (invites.values().stream().anyMatch(i -> i.groupId == g.id && i.inviteeId == invitee.id)) {
                throw new Refusal("已经邀请过该用户");
            }
            Invite i = new Invite();
            i.id = newId();
            i.groupId = g.id;
            i.creatorId = c.user.id;
            i.inviteeId = invitee.id;
            invites.put(i.id, i);
            return null;
        });
        calls.put("removeGroupMember", c -> {
            Group g = groups.get(c.num("groupId"));
            if (g == null || g.ownerId != c.user.id) {
                throw new Refusal("只有群主可以移除成员");
            }
            Member m = member(g, c.num("userId"));
            if (m == null || m.status == 1) {
                throw new Refusal("该用户不在群组中");
            }
            g.members.remove(m);
            User removed = user(m.userId);
            if (removed != null && removed.groupId == g.id) {
                removed.groupId = 0;
            }
            notify(m.userId, "removedFromGroup", g.id, 0, c.user.id);
            return null;
        });
        calls.put("unbindUser", c -> {
            Group g = groups.get(c.num("groupId"));
            if (g == null || g.ownerId != c.user.id) {
                throw new Refusal("只有雇主可以解除绑定");
            }
            for (Member m : g.members) {
                if (m.position == 2 && m.status != 1) {
                    m.status = 1;
                    m.unbindTime = now();
                    notify(m.userId, "unbind", g.id, 0, c.user.id);
                }
            }
            return null;
        });
        calls.put("setChangeHousekeepData", c -> {
            Group g = groupOf(c.user);
            JsonObject housekeeper = g == null || c.user.posType == 2 ? null : counterpart(c.user);
            if (housekeeper == null) {
                throw new Refusal("还没有绑定家政");
            }
            Member m = member(g, Long.parseLong(housekeeper.get("id").getAsString()));
            if (c.str("noteName") != null) {
                m.noteNames.put(c.user.id, c.str("noteName"));
            }
            if (c.str("noteAvatar") != null) {
                m.noteAvatars.put(c.user.id, c.str("noteAvatar"));
            }
            return null;
        });
        calls.put("getInvitesNotice", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (Invite i : invites.values()) {
                if (i.inviteeId == c.user.id && groups.containsKey(i.groupId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", i.id);
                    o.addProperty("creatorName", name(i.creatorId));
                    o.addProperty("groupName", groups.get(i.groupId).name);
                    out.add(o);
                }
            }
            return out;
        });
        calls.put("acceptInviteGroup", c -> {
            Invite i = invite(c);
            Group g = groups.get(i.groupId);
            Member m = member(g, c.user.id);
            if (m == null) {
                m = new Member();
                m.userId = c.user.id;
                g.members.add(m);
            }
            m.position = 3;
            m.status = 0;
            m.bindTime = now();
            m.unbindTime = 0;
            c.user.groupId = g.id;
            invites.remove(i.id);
            notify(i.creatorId, "inviteAccepted", i.groupId, 0, c.user.id);
            return null;
        });
        calls.put("rejectInviteGroup", c -> {
            Invite i = invite(c);
            invites.remove(i.id);
            notify(i.creatorId, "inviteRejected", i.groupId, 0, c.user.id);
            return null;
        });

        // to-buy list
        calls.put("getPlanList", c -> {
            List<Item> out = new ArrayList<>();
            List<User> household = householdUsers(c.user);
            for (Item i : items.values()) {
                if (i.book == book(c.user) && i.complete != 1 && i.complete != 3) {
                    i.complete = i.inCart == 0 && now() >= due(i) ? 2 : 0;
                    i.isTaboo = taboo(i.item, household) ? 1 : 0;
                    out.add(i);
                }
            }
            return out;
        });
        calls.put("addToBuy", c -> {
            List<Item> added = gson.fromJson(c.args.get("items"), new TypeToken<List<Item>>() { }.getType());
            if (added == null || added.isEmpty()) {
                throw new Refusal("没有要添加的物品");
            }
            for (Item in : added) {
                if (in.item == null || in.item.trim().isEmpty()) {
                    throw new Refusal("物品名称不能为空");
                }
                if (in.buyType == null || !in.buyType.matches("[0-3]")) {
                    throw new Refusal("购买时间类型有误");
                }
                if (in.buyType.equals("3") && (in.buyTime == null || in.buyTime.isEmpty())) {
                    throw new Refusal("请选择购买日期");
                }
            }
            for (Item in : added) {
                Item i = new Item();
                i.id = newId() + "";
                i.book = book(c.user);
                i.item = in.item.trim();
                i.quantity = in.quantity;
                i.unit = in.unit;
                i.remark = in.remark;
                i.buyImage = in.buyImage;
                i.buyType = in.buyType;
                i.buyTime = dayMillis(in.buyTime);
                i.createTime = now();
                i.creator = c.user.id;
                i.nickname = c.user.nickName;
                i.assign = c.user.posType == 1 ? 1 : 0;
                Group g = groupOf(c.user);
                i.bossId = g == null ? 0 : g.ownerId;
                items.put(i.id, i);
            }
            done(c.user, "1");
            return null;
        });
        calls.put("deleteToBuy", c -> {
            List<Item> found = new ArrayList<>();
            for (String id : c.required("ids").split(",")) {
                found.add(item(c, id.trim()));
            }
            for (Item i : found) {
                if (c.user.posType == 2 && i.assign != 0) {
                    throw new Refusal("雇主指定的物品不能删除");
                }
            }
            for (Item i : found) {
                i.complete = 3;
            }
            return null;
        });
        calls.put("updateToBuyBuyType", c -> {
            Item i = item(c, c.required("id"));
            String buyType = c.required("buyType");
            if (!buyType.matches("[0-2]")) {
                throw new Refusal("购买时间类型有误");
            }
            i.buyType = buyType;
            i.createTime = now();
            return null;
        });
        calls.put("addBuyedGoods", c -> {
            item(c, c.required("id")).inCart = 1;
            return null;
        });
        calls.put("deleteBuyedGoods", c -> {
            item(c, c.required("id")).inCart = 0;
            return null;
        });
        calls.put("setDisLikeToBuy", c -> {
            toggleDislike(item(c, c.required("id")).unlikeUsers, c.user);
            return null;
        });
        calls.put("addMessageToBuy", c -> {
            item(c, c.required("id")).message = c.required("message");
            return null;
        });
        calls.put("clearMessageToBuy", c -> {
            item(c, c.required("id")).message = null;
            return null;
        });
        calls.put("getToBuyGood", c -> {
            String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim();
            Set<String> names = new LinkedHashSet<>();
            if (!keyword.isEmpty()) {
                for (Goods g : data.goods) {
                    if (g.name.contains(keyword)) {
                        names.add(g.name);
                    }
                }
                for (Item i : items.values()) {
                    if (i.book == book(c.user) && i.item.contains(keyword)) {
                        names.add(i.item);
                    }
                }
            }
            return names.stream().map(n -> {
                JsonObject o = new JsonObject();
                o.addProperty("name", n);
                return o;
            }).collect(Collectors.toList());
        });
        calls.put("recommendUnit", c -> {
            Goods g = goods(c.str("keyword"));
            JsonArray hits = new JsonArray();
            if (g != null) {
                JsonObject source = new JsonObject();
                source.addProperty("unit", g.unit);
                JsonObject hit = new JsonObject();
                hit.add("_source", source);
                hits.add(hit);
            }
            JsonObject inner = new JsonObject();
            inner.add("hits", hits);
            JsonObject out = new JsonObject();
            out.add("hits", inner);
            return new Raw(out);
        });

        // dishes
        calls.put("getCuisines", c -> {
            String type = c.str("type");
            JsonObject out = new JsonObject();
            int today = 0;
            int tomorrow = 0;
            List<JsonObject> list = new ArrayList<>();
            for (Cuisine d : newestFirst(cuisines.values())) {
                if (d.book != book(c.user)) {
                    continue;
                }
                String day = dayOf(d);
                if (day == null) {
                    continue;
                }
                if (d.status == 0) {
                    today += day.equals("today") ? 1 : 0;
                    tomorrow += day.equals("tomorrow") ? 1 : 0;
                }
                if (day.equals(type)) {
                    JsonObject o = gson.toJsonTree(d).getAsJsonObject();
                    o.addProperty("type", day);
                    list.add(o);
                }
            }
            out.addProperty("todayTotal", today);
            out.addProperty("tomorrowTotal", tomorrow);
            out.add("list", gson.toJsonTree(page(list, c.num("pageNo"))));
            return out;
        });
        calls.put("searchCuisines", c -> {
            String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim();
            List<Cuisine> list = new ArrayList<>();
            for (Cuisine d : newestFirst(cuisines.values())) {
                if (d.book == book(c.user) && d.name.contains(keyword)) {
                    list.add(d);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", gson.toJsonTree(page(list, c.num("pageNo"))));
            return out;
        });
        calls.put("addCuisines", c -> {
            List<Cuisine> added = gson.fromJson(c.args.get("cuisines"), new TypeToken<List<Cuisine>>() { }.getType());
            if (added == null || added.isEmpty()) {
                throw new Refusal("没有要添加的菜品");
            }
            for (Cuisine in : added) {
                if (in.name == null || in.name.trim().isEmpty()) {
                    throw new Refusal("菜名不能为空");
                }
                if (!"today".equals(in.type) && !"tomorrow".equals(in.type)) {
                    throw new Refusal("请选择今天或明天");
                }
            }
            for (Cuisine in : added) {
                Cuisine d = new Cuisine();
                d.id = newId();
                d.book = book(c.user);
                d.name = in.name.trim();
                d.type = in.type;
                d.meals = in.meals;
                d.menuUrl = in.menuUrl;
                d.extJson = in.extJson;
                d.userId = c.user.id + "";
                d.username = c.user.nickName;
                d.avatar = c.user.avatar;
                d.createTime = now();
                cuisines.put(d.id, d);
            }
            return null;
        });
        calls.put("deleteCuisine", c -> {
            Cuisine d = cuisine(c);
            if (d.status != 0) {
                throw new Refusal("已被采购的菜品不能删除");
            }
            cuisines.remove(d.id);
            return null;
        });
        calls.put("setDisLikeCuisine", c -> {
            toggleDislike(cuisine(c).unlikeUsers, c.user);
            return null;
        });
        calls.put("filtrateFoods", c -> {
            Set<String> foods = new LinkedHashSet<>();
            for (String line : ocrLines(c.str("ocrJson"))) {
                for (Goods g : data.goods) {
                    if (line.contains(g.name)) {
                        foods.add(g.name);
                    }
                }
            }
            return new ArrayList<>(foods);
        });

        // books: receipts
        calls.put("getStatisticsYears", c -> {
            Group g = relation(c.user, c.num("bindId"));
            Set<Integer> years = new TreeSet<>((a, b) -> b - a);
            for (Receipt r : receipts.values()) {
                if (!r.deleted && r.groupId == (g == null ? book(c.user) : g.id)) {
                    years.add(yearOf(r.createTime));
                }
            }
            return years.stream().map(y -> y + "").collect(Collectors.toList());
        });
        calls.put("getReceipts", c -> {
            long year = c.num("year");
            List<Receipt> list = bookReceipts(c.user);
            list.removeIf(r -> yearOf(r.createTime) != year);
            return receiptsOut(page(list, c.num("pageNo")), list);
        });
        calls.put("searchReceipts", c -> {
            String keyword = c.str("keyword") == null ? "" : c.str("keyword");
            List<Receipt> list = bookReceipts(c.user);
            list.removeIf(r -> !(r.marketName != null && r.marketName.contains(keyword))
                    && r.planRespVOS.stream().noneMatch(i -> i.item != null && i.item.contains(keyword)));
            return receiptsOut(page(list, c.num("pageNo")), list);
        });
        calls.put("getReceiptInfo", c -> receiptsOut(List.of(receipt(c)), bookReceipts(c.user)).get(0));
        calls.put("receiptBook", c -> {
            Receipt r = receipt(c);
            if (c.user.posType != 1) {
                throw new Refusal("只有雇主可以驳回账单");
            }
            if (r.rejected == 1 || r.rejected == 3) {
                throw new Refusal("这笔账单已被驳回");
            }
            long reason = c.num("rejectedReason");
            if (reason != 1 && reason != 2) {
                throw new Refusal("请选择驳回原因");
            }
            r.rejected = 1;
            r.rejectedReason = (int) reason;
            r.rejectedRemark = c.str("remark") == null ? "" : c.str("remark");
            r.rejectedUser = c.user.nickName;
            r.rejectedTime = now();
            notify(r.creator, "receiptRejected", r.groupId, r.id, c.user.id);
            return null;
        });
        calls.put("receiptCancelBook", c -> {
            Receipt r = receipt(c);
            if (r.rejected != 1) {
                throw new Refusal("这笔账单没有被驳回");
            }
            r.rejected = 4;
            notify(r.creator, "receiptRejectWithdrawn", r.groupId, r.id, c.user.id);
            return null;
        });
        calls.put("deleteBuyed", c -> {
            Receipt r = receipt(c);
            if (r.creator != c.user.id) {
                throw new Refusal("只能删除自己记的账");
            }
            r.deleted = true;
            r.updateTime = now();
            return null;
        });
        calls.put("addBuyed", c -> {
            Receipt r = new Receipt();
            r.groupId = book(c.user);
            r.creator = c.user.id;
            r.createTime = now();
            fillReceipt(r, buyedInfo(c));
            r.id = (int) newId();
            receipts.put(r.id, r);
            done(c.user, "2");
            Group g = groups.get(r.groupId);
            if (g != null && g.ownerId != c.user.id) {
                notify(g.ownerId, "receiptAdded", r.groupId, r.id, c.user.id);
            }
            return null;
        });
        calls.put("changeBuyed", c -> {
            JsonObject in = buyedInfo(c);
            Receipt r = receipts.get(in.has("id") ? in.get("id").getAsInt() : -1);
            if (r == null || r.deleted || r.groupId != book(c.user)) {
                throw new Refusal("账单不存在");
            }
            if (r.rejected != 1) {
                throw new Refusal("只有被驳回的账单可以修改");
            }
            if (now() > r.rejectedTime + REJECT_WINDOW) {
                throw new Refusal("已超过48小时，账单已失效");
            }
            fillReceipt(r, in);
            r.rejected = 2;
            Group g = groups.get(r.groupId);
            if (g != null) {
                notify(g.ownerId, "receiptChanged", r.groupId, r.id, c.user.id);
            }
            return null;
        });
        calls.put("preprocessingFormat", c -> {
            lastOcr = ocrLines(c.str("ocrJson"));
            return lastOcr;
        });

        // statistics over the receipts
        calls.put("getStatisticsMonth", c -> {
            long year = c.num("year");
            done(c.user, "3");
            Map<Integer, Double> months = new TreeMap<>();
            for (Receipt r : activeReceipts(book(c.user))) {
                if (yearOf(r.createTime) == year) {
                    months.merge(monthOf(r.createTime), r.amount, Double::sum);
                }
            }
            List<JsonObject> out = new ArrayList<>();
            months.forEach((m, sum) -> {
                JsonObject o = new JsonObject();
                o.addProperty("month", m);
                o.addProperty("payout", round(sum));
                out.add(o);
            });
            return out;
        });
        calls.put("getStatisticsYearMarket", c -> {
            long year = c.num("year");
            Map<String, Double> markets = new HashMap<>();
            for (Receipt r : activeReceipts(book(c.user))) {
                if (yearOf(r.createTime) == year) {
                    markets.merge(r.marketName, r.amount, Double::sum);
                }
            }
            return markets.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).map(e -> {
                JsonObject o = new JsonObject();
                o.addProperty("marketName", e.getKey());
                o.addProperty("total", round(e.getValue()));
                return o;
            }).collect(Collectors.toList());
        });
        calls.put("getStatisticType", c -> {
            long monthStart = monthStart(now(), 0);
            long lastStart = monthStart(now(), -1);
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (Receipt r : activeReceipts(book(c.user))) {
                int slot = r.createTime >= monthStart ? 0 : r.createTime >= lastStart ? 1 : -1;
                if (slot < 0) {
                    continue;
                }
                for (Item i : r.planRespVOS) {
                    Goods g = goods(i.item);
                    double value = i.amount == null ? 0 : Double.parseDouble(i.amount);
                    sums.computeIfAbsent(g == null ? OTHER_CATEGORY : g.category, k -> new double[2])[slot] += value;
                }
            }
            List<JsonObject> out = new ArrayList<>();
            sums.forEach((name, s) -> {
                JsonObject o = new JsonObject();
                o.addProperty("name", name);
                o.addProperty("sum", round(s[0]));
                o.addProperty("rate", s[1] == 0 ? (s[0] > 0 ? 1.0 : 0.0) : round((s[0] - s[1]) / s[1]));
                out.add(o);
            });
            return out;
        });

        // standby fund
        calls.put("getStandby", c -> {
            Group g = relation(c.user, c.num("bindId"));
            if (g == null || standbys.values().stream().noneMatch(s -> s.groupId == g.id)) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.addProperty("amount", String.format("%.2f", balance(g, Long.MAX_VALUE)));
            return o;
        });
        calls.put("getStandbyWarn", c -> requireRelation(c, c.num("bindId")).warn);
        calls.put("setStandbyWarn", c -> {
            Group g = requireRelation(c, c.num("bindId"));
            String threshold = c.required("threshold");
            amount(threshold, "提醒金额");
            g.warn = threshold;
            return null;
        });
        calls.put("getStandbyYears", c -> {
            Group g = relation(c.user, c.num("bindId"));
            Set<Integer> years = new TreeSet<>((a, b) -> b - a);
            if (g != null) {
                ledger(g).forEach(s -> years.add(yearOf(s.get("createTime").getAsLong())));
            }
            return years.stream().map(y -> y + "").collect(Collectors.toList());
        });
        calls.put("getStandbyRecord", c -> {
            Group g = requireRelation(c, c.num("bindId"));
            long year = c.num("year");
            List<JsonObject> rows = new ArrayList<>();
            double yearGrant = 0;
            double yearReduce = 0;
            List<JsonObject> ledger = ledger(g);
            for (JsonObject row : ledger) {
                if (yearOf(row.get("createTime").getAsLong()) == year) {
                    rows.add(row);
                    if (counts(row)) {
                        double value = row.get("amount").getAsDouble();
                        yearGrant += row.get("type").getAsInt() == 0 ? value : 0;
                        yearReduce += row.get("type").getAsInt() == 0 ? 0 : value;
                    }
                }
            }
            for (JsonObject row : rows) {
                long time = row.get("createTime").getAsLong();
                long monthStart = monthStart(time, 0);
                long monthEnd = monthStart(time, 1);
                double grant = 0;
                double reduce = 0;
                for (JsonObject other : ledger) {
                    long t = other.get("createTime").getAsLong();
                    if (t >= monthStart && t < monthEnd && counts(other)) {
                        grant += other.get("type").getAsInt() == 0 ? other.get("amount").getAsDouble() : 0;
                        reduce += other.get("type").getAsInt() == 0 ? 0 : other.get("amount").getAsDouble();
                    }
                }
                row.addProperty("month", monthOf(time));
                row.addProperty("grant", round(grant));
                row.addProperty("reduce", round(reduce));
                row.addProperty("monthBalance", round(balance(g, monthEnd)));
                row.addProperty("lastMonthBalance", round(balance(g, monthStart)));
                row.addProperty("yearGrant", round(yearGrant));
                row.addProperty("yearReduce", round(yearReduce));
            }
            return page(rows, c.num("pageNo"));
        });
        calls.put("getStandbyNotice", c -> {
            Group g = relation(c.user, c.num("bindId"));
            List<Standby> out = new ArrayList<>();
            if (g != null) {
                boolean owner = g.ownerId == c.user.id;
                for (Standby s : standbys.values()) {
                    if (s.groupId == g.id && s.confirm == 0 && (owner ? s.type != 0 && s.flag != 0 : s.type == 0 || s.flag == 0)) {
                        out.add(s);
                    }
                }
            }
            return out;
        });
        calls.put("getStandbyInfo", c -> gson.toJsonTree(standby(c)).getAsJsonObject());
        calls.put("changeStandby", c -> {
            Group g = requireRelation(c, c.num("bindId"));
            if (g.ownerId != c.user.id) {
                throw new Refusal("只有雇主可以发放或扣减备用金");
            }
            long type = c.num("type");
            Standby s = new Standby();
            s.id = newId();
            s.groupId = g.id;
            s.type = type == 0 ? 0 : 1;
            s.amount = amount(c.str("amount"), "金额");
            if (s.type == 0 && (c.str("payVoucher") == null || c.str("payVoucher").isEmpty())) {
                throw new Refusal("请上传付款凭证");
            }
            s.payVoucher = c.str("payVoucher");
            s.payment = (int) c.num("payment");
            s.remark = c.str("remark");
            s.creator = c.user.id + "";
            s.nickname = c.user.nickName;
            JsonObject housekeeper = counterpart(c.user);
            s.staffName = housekeeper == null ? null : housekeeper.get("nickName").getAsString();
            s.createTime = now();
            s.updateTime = s.createTime;
            standbys.put(s.id, s);
            g.members.forEach(m -> notify(m.userId, s.type == 0 ? "standbyGrant" : "standbyDeduction", g.id, s.id, c.user.id));
            return null;
        });
        calls.put("comfirmReceiveStandby", c -> {
            Standby s = pending(c, 0, false);
            s.confirm = 1;
            s.flag = 1;
            s.updateTime = now();
            notify(Long.parseLong(s.creator), "standbyReceived", s.groupId, s.id, c.user.id);
            return null;
        });
        calls.put("refuseReceiveStandby", c -> {
            Standby s = pending(c, 0, false);
            s.confirm = 2;
            s.reason = c.required("reason");
            s.updateTime = now();
            notify(Long.parseLong(s.creator), "standbyRefused", s.groupId, s.id, c.user.id);
            return null;
        });
        calls.put("comfirmDeductionStandby", c -> {
            Standby s = standby(c);
            if (s.type == 0 || groups.get(s.groupId).ownerId == c.user.id || (s.confirm != 0 && s.confirm != 2)) {
                throw new Refusal("这条记录不需要你处理");
            }
            String voucher = c.required("payVoucher");
            s.flag = 1;
            s.payVoucher = voucher;
            s.payment = (int) c.num("payment");
            s.payTime = now();
            s.confirm = 0;
            s.updateTime = s.payTime;
            notify(Long.parseLong(s.creator), "standbyPaid", s.groupId, s.id, c.user.id);
            return null;
        });
        calls.put("refuseDeductionStandby", c -> {
            Standby s = pending(c, 1, false);
            s.confirm = 2;
            s.flag = 0;
            s.reason = c.required("reason");
            s.updateTime = now();
            notify(Long.parseLong(s.creator), "standbyRefused", s.groupId, s.id, c.user.id);
            return null;
        });
        calls.put("comfirmStandby", c -> {
            Standby s = paidBack(c);
            s.confirm = 1;
            s.updateTime = now();
            groups.get(s.groupId).members.forEach(m -> notify(m.userId, "standbyConfirmed", s.groupId, s.id, c.user.id));
            return null;
        });
        calls.put("comfirmRefuseStandby", c -> {
            Standby s = paidBack(c);
            s.confirm = 2;
            s.reason = c.required("reason");
            s.updateTime = now();
            groups.get(s.groupId).members.forEach(m -> notify(m.userId, "standbyRefused", s.groupId, s.id, c.user.id));
            return null;
        });
        calls.put("cancelReceiveStandby", c -> {
            Standby s = standby(c);
            if (!s.creator.equals(c.user.id + "") || s.confirm != 0 || s.flag != 0) {
                throw new Refusal("这条记录不能撤销");
            }
            s.confirm = 3;
            s.updateTime = now();
            return null;
        });

        // notices, messages and the rest
        calls.put("getMessageNumber", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (Group g : groups.values()) {
                if (inGroup(g, c.user.id)) {
                    long[] counts = new long[5];
                    messages.stream().filter(m -> m.userId == c.user.id && m.groupId == g.id && !m.read)
                            .forEach(m -> counts[msgType(m)]++);
                    JsonObject o = new JsonObject();
                    o.addProperty("groupId", g.id);
                    o.addProperty("count", counts[1] + counts[3] + counts[4]);
                    o.addProperty("systemMsgCount", counts[1]);
                    o.addProperty("reserveMsgCount", counts[3]);
                    o.addProperty("rejectMsgCount", counts[4]);
                    out.add(o);
                }
            }
            return out;
        });
        calls.put("getMessages", c -> {
            long groupId = c.num("groupId");
            long msgType = c.num("msgType");
            List<Message> list = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message m = messages.get(i);
                if (m.userId == c.user.id && m.groupId == groupId && msgType(m) == msgType) {
                    list.add(m);
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (Message m : page(list, c.num("pageNo"))) {
                out.add(messageOut(m));
                m.read = true;
            }
            return out;
        });
        calls.put("getUnReadMsgNum", c -> (int) messages.stream().filter(m -> m.userId == c.user.id && !m.read).count());
        calls.put("getNotice", c -> {
            JsonObject out = envelope(0, "ok", null);
            boolean showing = now() >= data.notice.startTime && now() <= data.notice.endTime;
            out.addProperty("status", showing ? 0 : 1);
            out.addProperty("title", data.notice.title);
            out.addProperty("content", data.notice.content);
            return new Raw(out);
        });
        calls.put("getSummarize", c -> {
            int year = yearOf(now()) - 1;
            double total = 0;
            int count = 0;
            for (Receipt r : activeReceipts(book(c.user))) {
                if (yearOf(r.createTime) == year) {
                    total += r.amount;
                    count++;
                }
            }
            return String.format("%d年你一共记账%d笔，合计%.2f元", year, count, total);
        });
        calls.put("getPromoteData", c -> data.promotions.stream().map(p -> {
            JsonObject o = gson.toJsonTree(p).getAsJsonObject();
            o.addProperty("status", now() >= p.startTime && now() <= p.endTime ? 1 : 0);
            return o;
        }).collect(Collectors.toList()));
        calls.put("getProblem", c -> data.faq);
        calls.put("getSTSToken", c -> {
            JsonObject o = new JsonObject();
            // These are random strings that no storage service has issued, so a real storage
            // service would refuse uploads signed with them.
            o.addProperty("accessKeyId", "STS." + randomToken().substring(0, 16));
            o.addProperty("accessKeySecret", randomToken());
            o.addProperty("securityToken", randomToken());
            o.addProperty("expiration", now() + STS_LIFETIME);
            return o;
        });
        calls.put("updataLog", c -> {
            logs.add(new String[] {c.str("level"), c.str("tag"), c.str("content"), c.user == null ? null : c.user.id + ""});
            return null;
        });
        calls.put("onclickListener", c -> {
            clicks.merge((int) c.num("buttonCode"), 1, Integer::sum);
            return null;
        });
    }

    // ---------------------------------------------------------------- helpers of the calls

    private JsonObject session(User u) {
        Session s = new Session();
        s.userId = u.id;
        s.refreshToken = randomToken();
        s.expiresTime = now() + TOKEN_LIFETIME;
        String accessToken = randomToken();
        sessions.put(accessToken, s);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", accessToken);
        o.addProperty("refreshToken", s.refreshToken);
        o.addProperty("expiresTime", s.expiresTime);
        o.addProperty("userId", u.id);
        return o;
    }

    private JsonObject profile(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id + "");
        o.addProperty("phone", u.phone);
        o.addProperty("posType", u.posType);
        o.addProperty("nickName", u.nickName);
        o.addProperty("avatar", u.avatar);
        o.addProperty("address", u.address);
        o.addProperty("lat", u.lat);
        o.addProperty("lng", u.lng);
        o.addProperty("currency", u.currency);
        o.addProperty("wxnickname", u.wxnickname);
        o.addProperty("wxavatar", u.wxavatar);
        o.addProperty("inviteCode", u.inviteCode);
        o.addProperty("groupId", u.groupId);
        Group g = groupOf(u);
        o.addProperty("hasGroup", groups.values().stream().anyMatch(x -> inGroup(x, u.id)) ? 1 : 0);
        o.addProperty("position", g == null ? 0 : g.ownerId == u.id ? 1 : member(g, u.id).position);
        o.addProperty("msgConfig", u.msgConfig);
        o.add("user", counterpart(u));
        return o;
    }

    /** The housekeeper moves its current link from one status to another and tells the employer. */
    private Object unbinding(Call c, int from, int to, String kind, String refusal) {
        Group g = groupOf(c.user);
        Member m = g == null ? null : member(g, c.user.id);
        if (m == null || m.status != from) {
            throw new Refusal(refusal);
        }
        m.status = to;
        notify(g.ownerId, kind, g.id, 0, c.user.id);
        return null;
    }

    private void checkSms(String phone, int type, String code) {
        Sms sms = phone == null ? null : smsCodes.get(phone);
        if (sms == null || sms.type != type || sms.expires < now() || !sms.code.equals(code)) {
            throw new Refusal("验证码错误或已过期");
        }
        smsCodes.remove(phone);
    }

    private void done(User u, String taskId) {
        completedTasks.computeIfAbsent(u.id, k -> new TreeSet<>()).add(taskId);
    }

    /** locked for the other role, undone, unclaimed once done, obtained once its reward is taken. */
    private String taskStatus(User u, Task t) {
        if (t.role != 0 && t.role != u.posType) {
            return "locked";
        }
        if (claimedTasks.getOrDefault(u.id, Set.of()).contains(t.id)) {
            return "obtained";
        }
        return completedTasks.getOrDefault(u.id, Set.of()).contains(t.id) ? "unclaimed" : "undone";
    }

    private JsonObject groupUser(User u, int position) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id + "");
        o.addProperty("nickName", u.nickName);
        o.addProperty("avatar", u.avatar);
        o.addProperty("posType", u.posType);
        o.addProperty("mobile", u.phone);
        o.addProperty("position", position);
        return o;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1);
        double b = Math.toRadians(lat2);
        double cos = Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(Math.toRadians(lng1 - lng2));
        return 6378.137 * Math.acos(Math.min(1, cos));
    }

    private static double nearest(JsonObject company) {
        double best = Double.MAX_VALUE;
        for (JsonElement a : company.getAsJsonArray("list2")) {
            best = Math.min(best, a.getAsJsonObject().get("distance").getAsDouble());
        }
        return best;
    }

    private void wxCheck(Call c) {
        // Passes only when the caller sends the very string it bound; WeChat's own codes change on
        // every authorization, so they would never match here.
        if (c.user.wxAccount == null || !c.user.wxAccount.equals(c.required("code"))) {
            throw new Refusal("微信账号与当前账号不一致");
        }
    }

    private static int role(String posType) {
        if (!posType.equals("1") && !posType.equals("2")) {
            throw new Refusal("角色有误");
        }
        return Integer.parseInt(posType);
    }

    private List<User> householdUsers(User u) {
        List<User> out = new ArrayList<>();
        Group g = groupOf(u);
        if (g == null) {
            out.add(u);
            return out;
        }
        if (user(g.ownerId) != null) {
            out.add(user(g.ownerId));
        }
        for (Member m : g.members) {
            if (m.status == 0 && user(m.userId) != null) {
                out.add(user(m.userId));
            }
        }
        return out;
    }

    private JsonObject bindUser(User viewer, Group g, User other, Member link) {
        if (other == null) {
            return null;
        }
        boolean ownerView = g.ownerId == viewer.id;
        JsonObject o = new JsonObject();
        o.addProperty("id", other.id + "");
        o.addProperty("avatar", other.avatar);
        o.addProperty("posType", other.posType);
        o.addProperty("nickname", other.nickName);
        o.addProperty("nickName", other.nickName);
        o.addProperty("mobile", other.phone);
        o.addProperty("active", viewer.groupId == g.id ? 1 : 0);
        o.addProperty("address", other.address);
        o.addProperty("groupId", g.id);
        o.addProperty("groupName", g.name);
        o.addProperty("bindTime", link.bindTime);
        o.addProperty("unbindTime", link.unbindTime);
        o.addProperty("status", link.status);
        o.addProperty("position", ownerView ? link.position : 1);
        o.addProperty("messageNumber", messages.stream().filter(m -> m.userId == viewer.id && !m.read).count());
        o.addProperty("noteName", link.noteNames.get(viewer.id));
        o.addProperty("noteAvatar", link.noteAvatars.get(viewer.id));
        return o;
    }

    private static int msgType(Message m) {
        return m.kind.startsWith("standby") ? 3 : m.kind.startsWith("receipt") ? 4 : 1;
    }

    /** A message as the app lists it; a standby message shows its record's current state. */
    private JsonObject messageOut(Message m) {
        User actor = user(m.actorId);
        String who = actor == null ? "对方" : actor.nickName;
        Standby s = standbys.get(m.ownerId);
        String amount = s == null ? "" : String.format("%.2f", s.amount);
        String[] text;
        switch (m.kind) {
            case "unbind": text = new String[] {"系统通知", who + "解除了与你的关联"}; break;
            case "bound": text = new String[] {"系统通知", who + "与你建立了关联"}; break;
            case "unbindApplied": text = new String[] {"系统通知", who + "申请解除关联"}; break;
            case "unbindCancelled": text = new String[] {"系统通知", who + "撤回了解除关联的申请"}; break;
            case "removedFromGroup": text = new String[] {"系统通知-移出群组", who + "将你移出了群组"}; break;
            case "inviteAccepted": text = new String[] {"系统通知", who + "接受了你的群组邀请"}; break;
            case "inviteRejected": text = new String[] {"系统通知", who + "拒绝了你的群组邀请"}; break;
            case "receiptRejected": text = new String[] {"流水通知", who + "驳回了你的账单，请在48小时内修改"}; break;
            case "receiptAdded": text = new String[] {"流水通知", who + "记了一笔账"}; break;
            case "receiptRejectWithdrawn": text = new String[] {"流水通知", who + "撤回了对账单的驳回"}; break;
            case "receiptChanged": text = new String[] {"流水通知", who + "修改了被驳回的账单"}; break;
            case "standbyGrant": text = new String[] {"备用金通知", who + "发放备用金<font color='#E89C18'>" + amount + "</font>"}; break;
            case "standbyDeduction": text = new String[] {"备用金通知", who + "扣减备用金<font color='#E89C18'>" + amount + "</font>"}; break;
            case "standbyReceived": text = new String[] {"备用金通知", who + "确认收到备用金" + amount}; break;
            case "standbyRefused": text = new String[] {"备用金通知", who + "拒绝了备用金" + amount}; break;
            case "standbyPaid": text = new String[] {"备用金通知", who + "提交了扣减备用金的付款凭证"}; break;
            default: text = new String[] {"备用金通知", who + "确认了备用金" + amount}; break;
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", text[0]);
        o.addProperty("content", text[1]);
        o.addProperty("nickName", actor == null ? null : actor.nickName);
        o.addProperty("avatar", actor == null ? null : actor.avatar);
        o.addProperty("status", m.read ? 1 : 0);
        o.addProperty("msgType", msgType(m));
        o.addProperty("ownerId", m.ownerId);
        o.addProperty("confirm", s == null ? 0 : s.confirm);
        o.addProperty("flag", s == null ? 0 : s.flag);
        o.addProperty("type", s == null ? 0 : s.type);
        o.addProperty("createTime", m.time);
        return o;
    }

    private static JsonObject buyedInfo(Call c) {
        JsonObject in = c.args.getAsJsonObject("buyedInfo");
        if (in == null) {
            throw new Refusal("缺少参数buyedInfo");
        }
        return in;
    }

    /**
     * Checks a receipt form as the app's submit does (market, total, receipt photo, items with photo
     * and price, prices adding up to the total), keeps it on r and marks its items bought.
     */
    private void fillReceipt(Receipt r, JsonObject in) {
        String market = in.has("marketName") && !in.get("marketName").isJsonNull() ? in.get("marketName").getAsString().trim() : "";
        if (market.isEmpty()) {
            throw new Refusal("请填写超市名称");
        }
        double total = amount(in.has("amount") && !in.get("amount").isJsonNull() ? in.get("amount").getAsString() : null, "金额");
        List<String> receiptImg = urls(in.get("receiptImg"));
        if (receiptImg.isEmpty()) {
            throw new Refusal("请上传小票照片");
        }
        List<Item> plans = gson.fromJson(in.get("plans"), new TypeToken<List<Item>>() { }.getType());
        if (plans == null || plans.isEmpty()) {
            throw new Refusal("请关联已买物品");
        }
        double sum = 0;
        for (Item p : plans) {
            if (p.img == null || p.img.isEmpty()) {
                throw new Refusal("请上传物品照片");
            }
            sum += amount(p.amount, "物品金额");
        }
        if (Math.abs(sum - total) > 0.005) {
            throw new Refusal("物品金额之和与总金额不一致");
        }
        for (Item p : plans) {
            Item listed = p.id == null ? null : items.get(p.id);
            if (listed != null && listed.book == r.groupId) {
                listed.complete = 1;
                listed.inCart = 0;
            }
        }
        r.marketName = market;
        r.amount = total;
        r.hasBill = in.has("hasBill") && in.get("hasBill").getAsBoolean() ? 1 : 0;
        r.reason = in.has("reason") ? in.get("reason").getAsInt() : 0;
        r.receiptImg = String.join(",", receiptImg);
        r.itemImg = String.join(",", urls(in.get("itemImg")));
        r.planRespVOS = plans;
        r.updateTime = now();
    }

    private Invite invite(Call c) {
        Invite i = invites.get(c.num("id"));
        if (i == null || i.inviteeId != c.user.id || !groups.containsKey(i.groupId)) {
            throw new Refusal("邀请不存在或已失效");
        }
        return i;
    }

    private Item item(Call c, String id) {
        Item i = items.get(id);
        if (i == null || i.book != book(c.user) || i.complete == 3) {
            throw new Refusal("物品不存在");
        }
        return i;
    }

    /** The end of the day the item is to be bought on. */
    private static long due(Item i) {
        switch (i.buyType) {
            case "0":
                return dayStart(i.createTime, 1);
            case "3":
                return dayStart(Long.parseLong(i.buyTime), 1);
            default:
                return dayStart(i.createTime, 2);
        }
    }

    private static boolean taboo(String itemName, List<User> household) {
        for (User u : household) {
            if (u.taboo != null) {
                for (String word : u.taboo.split("[,，、\\s]+")) {
                    if (!word.isEmpty() && itemName.contains(word)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** "yyyy-M-d" (padded or not) as the epoch-ms digits of that day's start. */
    private static String dayMillis(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            format.setLenient(false);
            return format.parse(date).getTime() + "";
        } catch (ParseException e) {
            throw new Refusal("日期格式有误: " + date);
        }
    }

    private static void toggleDislike(List<Dislike> dislikes, User u) {
        if (!dislikes.removeIf(d -> d.id == u.id)) {
            Dislike d = new Dislike();
            d.id = u.id;
            d.nickname = u.nickName;
            dislikes.add(d);
        }
    }

    private static List<Cuisine> newestFirst(java.util.Collection<Cuisine> all) {
        List<Cuisine> list = new ArrayList<>(all);
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** "today" or "tomorrow" as seen now, or null for a dish of a day gone by. */
    private String dayOf(Cuisine d) {
        long day = dayStart(d.createTime, "tomorrow".equals(d.type) ? 1 : 0);
        long today = dayStart(now(), 0);
        return day == today ? "today" : day == dayStart(now(), 1) ? "tomorrow" : null;
    }

    private Cuisine cuisine(Call c) {
        Cuisine d = cuisines.get(c.num("id"));
        if (d == null || d.book != book(c.user)) {
            throw new Refusal("菜品不存在");
        }
        return d;
    }

    /** The "words" of each line of a Baidu-shaped OCR result. */
    private static List<String> ocrLines(String ocrJson) {
        List<String> lines = new ArrayList<>();
        if (ocrJson == null || ocrJson.isEmpty()) {
            throw new Refusal("缺少识别结果");
        }
        JsonElement words = JsonParser.parseString(ocrJson).getAsJsonObject().get("words_result");
        if (words != null && words.isJsonArray()) {
            for (JsonElement w : words.getAsJsonArray()) {
                if (w.isJsonObject() && w.getAsJsonObject().has("words")) {
                    lines.add(w.getAsJsonObject().get("words").getAsString());
                }
            }
        }
        return lines;
    }

    private List<Receipt> bookReceipts(User u) {
        List<Receipt> list = new ArrayList<>();
        for (Receipt r : receipts.values()) {
            if (!r.deleted && r.groupId == book(u)) {
                lapse(r);
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** Receipts that count against the fund: not deleted, not rejected, not lapsed. */
    private List<Receipt> activeReceipts(long groupId) {
        List<Receipt> list = new ArrayList<>();
        for (Receipt r : receipts.values()) {
            if (!r.deleted && r.groupId == groupId && r.rejected != 1 && r.rejected != 3) {
                list.add(r);
            }
        }
        return list;
    }

    private List<JsonObject> receiptsOut(List<Receipt> shown, List<Receipt> all) {
        List<JsonObject> out = new ArrayList<>();
        for (Receipt r : shown) {
            int year = yearOf(r.createTime);
            int month = monthOf(r.createTime);
            double monthSum = 0;
            for (Receipt other : all) {
                if (yearOf(other.createTime) == year && monthOf(other.createTime) == month && other.rejected != 3) {
                    monthSum += other.amount;
                }
            }
            r.countDownTime = r.rejected == 1 ? (int) Math.max(0, (r.rejectedTime + REJECT_WINDOW - now()) / 1000) : 0;
            JsonObject o = gson.toJsonTree(r).getAsJsonObject();
            o.addProperty("month", month);
            o.addProperty("monthSum", round(monthSum));
            out.add(o);
        }
        return out;
    }

    private Receipt receipt(Call c) {
        Receipt r = receipts.get((int) c.num("id"));
        if (r == null || r.deleted || r.groupId != book(c.user)) {
            throw new Refusal("账单不存在");
        }
        lapse(r);
        return r;
    }

    /** A rejection not answered within 48 hours leaves the receipt invalid. */
    private void lapse(Receipt r) {
        if (r.rejected == 1 && now() > r.rejectedTime + REJECT_WINDOW) {
            r.rejected = 3;
        }
    }

    private static List<String> urls(JsonElement list) {
        List<String> out = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonNull() && !e.getAsString().isEmpty()) {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /**
     * The relation's standby log, newest first: its grant and deduction records, and a deduction row for
     * each receipt (revoked 2 while rejected, 1 once deleted).
     */
    private List<JsonObject> ledger(Group g) {
        List<JsonObject> rows = new ArrayList<>();
        for (Standby s : standbys.values()) {
            if (s.groupId == g.id) {
                rows.add(gson.toJsonTree(s).getAsJsonObject());
            }
        }
        for (Receipt r : receipts.values()) {
            lapse(r);
            if (r.groupId == g.id && r.rejected != 3) {
                JsonObject o = new JsonObject();
                o.addProperty("id", -r.id);
                o.addProperty("type", 1);
                o.addProperty("amount", r.amount);
                o.addProperty("confirm", 1);
                o.addProperty("flag", 1);
                o.addProperty("revoked", r.deleted ? 1 : r.rejected == 1 ? 2 : 0);
                o.addProperty("creator", r.creator + "");
                o.addProperty("nickname", name(r.creator));
                o.addProperty("staffName", name(r.creator));
                o.addProperty("payVoucher", "");
                o.addProperty("marketName", r.marketName);
                o.add("planRespVOS", gson.toJsonTree(r.planRespVOS));
                o.addProperty("itemImg", r.itemImg);
                o.addProperty("receiptImg", r.receiptImg);
                o.addProperty("createTime", r.createTime);
                o.addProperty("updateTime", r.updateTime);
                o.addProperty("payTime", r.createTime);
                rows.add(o);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return rows;
    }

    private static boolean counts(JsonObject row) {
        return row.get("confirm").getAsInt() == 1 && row.get("revoked").getAsInt() == 0;
    }

    /** Confirmed grants less confirmed deductions and active receipts made before the given time. */
    private double balance(Group g, long before) {
        double balance = 0;
        for (JsonObject row : ledger(g)) {
            if (counts(row) && row.get("createTime").getAsLong() < before) {
                double value = row.get("amount").getAsDouble();
                balance += row.get("type").getAsInt() == 0 ? value : -value;
            }
        }
        return balance;
    }

    private Standby standby(Call c) {
        Standby s = standbys.get(c.num("id"));
        if (s == null || !inGroup(groups.get(s.groupId), c.user.id)) {
            throw new Refusal("记录不存在");
        }
        return s;
    }

    /** A pending record of the given type that the caller's side (employer or housekeeper) acts on. */
    private Standby pending(Call c, int type, boolean byOwner) {
        Standby s = standby(c);
        boolean owner = groups.get(s.groupId).ownerId == c.user.id;
        if (s.type != type || s.confirm != 0 || owner != byOwner) {
            throw new Refusal("这条记录不需要你处理");
        }
        return s;
    }

    /** A deduction the housekeeper has paid back, waiting for the employer. */
    private Standby paidBack(Call c) {
        Standby s = pending(c, 1, true);
        if (s.flag == 0) {
            throw new Refusal("家政还没有提交付款凭证");
        }
        return s;
    }
}
