/*
 * Stand-in for the app's backend server (its data side): the in-memory state of the
 * replacement backend (users, tasks, applications, questions, moments, messages, trades,
 * SMS codes, tokens) and the JSON views the API answers with. Nothing is persisted.
 */
package com.obnotix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    // Task status codes (the app's base/model/TaskStatus).
    static final int WAIT_APPLY = 1, PROCESSING = 2, WAIT_CONFIRM = 3, CONFIRMED = 4, APPEAL = 5, CLOSED = 6;
    // Application status codes.
    static final int APPLY_PENDING = 0, APPLY_AGREED = 1, APPLY_REFUSED = 2, APPLY_CANCELLED = 3;
    // Trade kinds (TradeVO.tradeType): 1 income, 2 payment, 3 withdrawal, 4 refund.
    static final int INCOME = 1, PAYMENT = 2, WITHDRAW = 3, REFUND = 4;
    // Task message kinds (MessageBean.type).
    static final int MSG_APPLY = 1, MSG_QUESTION = 2, MSG_AGREED = 3, MSG_REFUSED = 4, MSG_INVITE = 5,
            MSG_DONE = 6, MSG_SUCCESS = 7, MSG_CANCEL = 8;
    static final double LOOK_FEE = 1.0;

    static final class User {
        String id, mobile, userName = "", iconImage = "", signature = "", position = "", industry = "", cityName = "";
        boolean male = true, push = true, realNameAuth;
        String pushId, imToken, withdrawAccount = "", withdrawRealName = "", realName = "", idCardNumber = "", idCardImage = "";
        List<String> tags = new ArrayList<>();
        Set<String> thirdIds = new HashSet<>();
        Set<String> blackUsers = new LinkedHashSet<>();
        Set<String> hiddenTasks = new HashSet<>();
        double balance;
    }

    static final class Task {
        String id, taskType, publisherId, title = "", content = "", tag = "", address = "";
        String applyLimitTime = "", taskDoneLimit = "", taskDuration = "", successTime = "", answer = "";
        List<String> images = new ArrayList<>();
        int price, status = WAIT_APPLY, views;
        double lat, lng;
        long created, finished;
        String workerId, applyId, publishTradeId;
        boolean deleted;
        Set<String> likes = new HashSet<>();
    }

    static final class Apply {
        String id, taskId, userId, reason = "";
        int newPrice, status = APPLY_PENDING;
        long created;
    }

    static final class Question {
        String id, taskId, userId, pid, topicId, toUserId, content = "";
        long created;
        Set<String> likes = new HashSet<>();
    }

    static final class Moment {
        String id, userId, content = "", address = "";
        List<String> images = new ArrayList<>();
        double lat, lng;
        long created;
        Set<String> likes = new HashSet<>();
        List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        String id, momentId, userId, toCommentId, toUserId, content = "";
        long created;
    }

    static final class Like {
        String from, to;
        long created;
        boolean read;
    }

    static final class Message {
        String id, userId, fromUserId, taskId, content;
        int type;
        boolean read;
        long created;
    }

    static final class Trade {
        String id, userId, tradeTo, taskId;
        double money;
        int tradeType, status; // status 0 unpaid, 1 paid
        long created;
    }

    private long nextId;
    private final Random random = new Random();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();      // token -> userId
    final Map<String, String> codes = new HashMap<>();       // phone -> last SMS code
    final Map<String, Task> tasks = new LinkedHashMap<>();
    final Map<String, Apply> applies = new LinkedHashMap<>();
    final Map<String, Question> questions = new LinkedHashMap<>();
    final Map<String, Moment> moments = new LinkedHashMap<>();
    final List<Like> likes = new ArrayList<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final Map<String, Trade> trades = new LinkedHashMap<>();
    final List<Map<String, String>> reports = new ArrayList<>();  // reports, appeals, feedback
    final Set<String> stsTokens = new HashSet<>();
    final Map<String, byte[]> objects = new HashMap<>();     // stored object path -> bytes
    final Map<String, String> objectTypes = new HashMap<>();

    synchronized void clear() {
        nextId = 0;
        users.clear(); tokens.clear(); codes.clear(); tasks.clear(); applies.clear(); questions.clear();
        moments.clear(); likes.clear(); messages.clear(); trades.clear(); reports.clear();
        stsTokens.clear(); objects.clear(); objectTypes.clear();
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    static long seq(String id) {
        return Long.parseLong(id);
    }

    static String time(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- accounts, codes, tokens

    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[sms] " + phone + " -> " + code);
        return code;
    }

    void checkCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new BackendServer.ApiError("验证码错误");
        }
        codes.remove(phone);
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    /** The user whose IM account (md5 of the user id) this is, or null. */
    User byImAccount(String accid) {
        for (User u : users.values()) {
            if (AccountRoutes.md5(u.id).equals(accid)) return u;
        }
        return null;
    }

    User newUser() {
        User u = new User();
        u.id = newId();
        users.put(u.id, u);
        return u;
    }

    String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) throw new BackendServer.ApiError("用户不存在");
        return u;
    }

    Like like(String from, String to) {
        for (Like l : likes) {
            if (l.from.equals(from) && l.to.equals(to)) return l;
        }
        return null;
    }

    // ---- tasks

    Task task(String id) {
        Task t = id == null ? null : tasks.get(id);
        if (t == null || t.deleted) throw new BackendServer.ApiError("任务不存在");
        return t;
    }

    /** The viewer's application on a task (the newest one), or null. */
    Apply applyOf(String taskId, String userId) {
        Apply found = null;
        for (Apply a : applies.values()) {
            if (a.taskId.equals(taskId) && a.userId.equals(userId)) found = a;
        }
        return found;
    }

    /** Whether the viewer sees a task in lists: not deleted, not hidden by them, publisher not black-listed. */
    boolean visible(Task t, User viewer) {
        return !t.deleted && !viewer.hiddenTasks.contains(t.id) && !viewer.blackUsers.contains(t.publisherId);
    }

    boolean looked(Task t, String userId) {
        for (Trade tr : trades.values()) {
            if ("task_look".equals(tr.tradeTo) && t.id.equals(tr.taskId) && tr.userId.equals(userId) && tr.status == 1) return true;
        }
        return false;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- messages and trades

    void message(String toUserId, String fromUserId, int type, Task t, String content) {
        if (toUserId == null || toUserId.equals(fromUserId)) return;
        Message m = new Message();
        m.id = newId();
        m.userId = toUserId;
        m.fromUserId = fromUserId;
        m.type = type;
        m.taskId = t == null ? null : t.id;
        m.content = content;
        m.created = System.currentTimeMillis();
        messages.put(m.id, m);
    }

    Trade trade(String userId, double money, int tradeType, String tradeTo, String taskId, boolean paid) {
        Trade tr = new Trade();
        tr.id = newId();
        tr.userId = userId;
        tr.money = money;
        tr.tradeType = tradeType;
        tr.tradeTo = tradeTo;
        tr.taskId = taskId;
        tr.status = paid ? 1 : 0;
        tr.created = System.currentTimeMillis();
        trades.put(tr.id, tr);
        return tr;
    }

    // ---- JSON views (keys are the app's model field names)

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> filter(Iterable<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T item : items) if (keep.test(item)) out.add(item);
        return out;
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    /** UserInfoVO; mobile, config and real-name fields only for the user themself. */
    JsonObject userJson(User u, String viewerId) {
        JsonObject o = new JsonObject();
        if (u == null) return o;
        o.addProperty("userId", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("iconImage", u.iconImage);
        o.addProperty("signature", u.signature);
        o.addProperty("position", u.position);
        o.addProperty("industry", u.industry);
        o.addProperty("cityName", u.cityName);
        o.addProperty("male", u.male);
        o.addProperty("like", viewerId != null && like(viewerId, u.id) != null);
        o.addProperty("realNameAuth", u.realNameAuth);
        JsonArray tags = new JsonArray();
        for (String tag : u.tags) {
            JsonObject t = new JsonObject();
            t.addProperty("tagName", tag);
            tags.add(t);
        }
        o.add("userTag", tags);
        if (u.id.equals(viewerId)) {
            o.addProperty("mobile", u.mobile == null ? "" : u.mobile);
            o.addProperty("realName", u.realName);
            JsonObject config = new JsonObject();
            config.addProperty("push", u.push);
            config.addProperty("withdrawAccount", u.withdrawAccount);
            config.addProperty("withdrawAccountRealname", u.withdrawRealName);
            o.add("userConfig", config);
        }
        return o;
    }

    /** FanResp: a user in a fans / following / black list; followState 1 when the viewer follows them. */
    JsonObject fanJson(User u, String viewerId) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("iconImage", u.iconImage);
        o.addProperty("signature", u.signature);
        o.addProperty("followState", like(viewerId, u.id) != null ? 1 : 0);
        return o;
    }

    /** TaskResp (also MyTaskResp and RecentFinishedTask); distance in metres from (lat, lng) when given. */
    JsonObject taskJson(Task t, String viewerId, Double lat, Double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "event".equals(t.taskType) ? 1 : 0);
        o.addProperty("taskType", t.taskType);
        o.addProperty("taskId", t.id);
        o.addProperty("title", t.title);
        o.addProperty("content", t.content);
        o.addProperty("tag", t.tag);
        o.add("taskImages", strings(t.images));
        o.addProperty("likeCount", t.likes.size());
        o.addProperty("commentCount", filter(questions.values(), q -> q.taskId.equals(t.id)).size());
        o.add("publishUserInfo", userJson(users.get(t.publisherId), viewerId));
        o.addProperty("price", t.price);
        o.addProperty("hot", t.views);
        o.addProperty("status", t.status);
        o.addProperty("applyLimitTime", t.applyLimitTime);
        o.addProperty("taskDoneLimit", t.taskDoneLimit);
        o.addProperty("taskDuration", t.taskDuration);
        o.addProperty("successTime", t.successTime);
        o.addProperty("createTime", time(t.created));
        o.addProperty("address", t.address);
        o.addProperty("gpsLat", t.lat);
        o.addProperty("gpsLng", t.lng);
        o.addProperty("distance", lat == null || !"near".equals(t.taskType) ? 0 : Math.round(distance(lat, lng, t.lat, t.lng)));
        o.addProperty("isLike", t.likes.contains(viewerId));
        o.addProperty("applyCount", filter(applies.values(), a -> a.taskId.equals(t.id) && a.status != APPLY_CANCELLED).size());
        Apply mine = viewerId == null ? null : applyOf(t.id, viewerId);
        o.addProperty("applyId", mine == null ? "" : mine.id);
        o.addProperty("applyStatus", mine == null ? -1 : mine.status);
        if (t.workerId != null) o.add("workerUserInfo", userJson(users.get(t.workerId), viewerId));
        boolean canSee = t.publisherId.equals(viewerId) || (t.workerId != null && t.workerId.equals(viewerId)) || looked(t, viewerId);
        o.addProperty("answer", canSee ? t.answer : "");
        return o;
    }

    JsonArray taskList(List<Task> list, String viewerId, Double lat, Double lng) {
        JsonArray a = new JsonArray();
        for (Task t : list) a.add(taskJson(t, viewerId, lat, lng));
        return a;
    }

    /** TaskQuestionResp.AnswerBean (a reply) or, with its answers, TaskQuestionResp (a question). */
    JsonObject questionJson(Question q, String viewerId, boolean withAnswers) {
        JsonObject o = new JsonObject();
        o.addProperty("questionId", q.id);
        o.addProperty("taskId", q.taskId);
        o.addProperty("pid", q.pid == null ? "" : q.pid);
        o.addProperty("topicId", q.topicId);
        o.addProperty("content", q.content);
        o.add("userInfo", userJson(users.get(q.userId), viewerId));
        User to = q.toUserId == null ? null : users.get(q.toUserId);
        o.addProperty("replyUserName", to == null ? "" : to.userName);
        o.addProperty("likeCount", q.likes.size());
        o.addProperty("isLike", q.likes.contains(viewerId));
        o.addProperty("createTime", time(q.created));
        if (withAnswers) {
            List<Question> answers = answersOf(q.id);
            o.addProperty("answerCount", answers.size());
            JsonArray first = new JsonArray();
            for (Question a : page(answers, 1, 3)) first.add(questionJson(a, viewerId, false));
            o.add("answers", first);
        }
        return o;
    }

    List<Question> answersOf(String topicId) {
        return filter(questions.values(), q -> topicId.equals(q.topicId) && !q.id.equals(topicId));
    }

    JsonObject momentJson(Moment m, String viewerId) {
        JsonObject o = new JsonObject();
        User u = users.get(m.userId);
        o.addProperty("momentId", m.id);
        o.addProperty("userId", m.userId);
        o.addProperty("userName", u.userName);
        o.addProperty("iconImage", u.iconImage);
        o.addProperty("content", m.content);
        o.add("images", strings(m.images));
        o.addProperty("address", m.address);
        o.addProperty("gpsLat", m.lat);
        o.addProperty("gpsLng", m.lng);
        o.addProperty("createTime", time(m.created));
        o.addProperty("likeCount", m.likes.size());
        o.addProperty("isLike", m.likes.contains(viewerId));
        o.addProperty("commentCount", m.comments.size());
        JsonArray comments = new JsonArray();
        for (Comment c : m.comments) {
            JsonObject co = new JsonObject();
            co.addProperty("commentId", Long.parseLong(c.id));
            co.addProperty("momentId", c.momentId);
            co.addProperty("userId", c.userId);
            co.addProperty("userName", users.get(c.userId).userName);
            co.addProperty("content", c.content);
            if (c.toCommentId != null) co.addProperty("toCommentId", Long.parseLong(c.toCommentId));
            User to = c.toUserId == null ? null : users.get(c.toUserId);
            co.addProperty("toUserName", to == null ? "" : to.userName);
            co.addProperty("createTime", time(c.created));
            comments.add(co);
        }
        o.add("comments", comments);
        return o;
    }

    JsonObject messageJson(Message m, String viewerId) {
        JsonObject o = new JsonObject();
        Task t = m.taskId == null ? null : tasks.get(m.taskId);
        o.addProperty("messageId", m.id);
        o.addProperty("type", m.type);
        o.addProperty("taskId", m.taskId == null ? "" : m.taskId);
        o.addProperty("taskType", t == null ? "" : t.taskType);
        o.addProperty("title", t == null ? "" : t.title);
        o.addProperty("content", m.content);
        o.add("userInfo", userJson(users.get(m.fromUserId), viewerId));
        o.addProperty("isRead", m.read);
        o.addProperty("createTime", time(m.created));
        return o;
    }

    JsonObject tradeJson(Trade tr) {
        JsonObject o = new JsonObject();
        o.addProperty("tradeId", tr.id);
        o.addProperty("money", tr.money);
        o.addProperty("tradeType", tr.tradeType);
        o.addProperty("tradeTo", tr.tradeTo);
        o.addProperty("taskId", tr.taskId == null ? "" : tr.taskId);
        o.addProperty("status", tr.status);
        o.addProperty("createTime", time(tr.created));
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static <T> List<T> newestFirst(List<T> items, java.util.function.Function<T, String> id) {
        return items.stream().sorted((x, y) -> Long.compare(seq(id.apply(y)), seq(id.apply(x)))).collect(Collectors.toList());
    }
}
