/*
 * Stand-in for the app's backend server (task part): publishing cloud / near tasks and events,
 * the home lists (near ordered by distance, cloud, events), recently finished tasks, details,
 * likes, questions and answers, applications with an extra price and the publisher's decision,
 * the worker's answer, done / success / cancel, reports and appeals, black-listing a task,
 * inviting a user, and my published / applied / onlooker tasks.
 */
package com.obnotix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class TaskRoutes {
    private TaskRoutes() {
    }

    static void register(BackendServer s) {
        s.on("/api/v1/task/add", c -> {
            String type = c.str("taskType");
            if (!type.equals("cloud") && !type.equals("near") && !type.equals("event")) {
                throw new BackendServer.ApiError("任务类型错误");
            }
            Store.Task t = new Store.Task();
            t.taskType = type;
            t.title = c.need("title", "标题不能为空");
            t.content = c.str("content");
            t.tag = c.str("tag");
            t.images = c.list("taskImages");
            t.price = c.integer("price");
            if (t.price < 0 || (t.price == 0 && !type.equals("event"))) throw new BackendServer.ApiError("任务金额必须大于0");
            t.applyLimitTime = c.str("applyLimitTime");
            t.taskDoneLimit = c.str("taskDoneLimit");
            t.taskDuration = c.str("taskDuration");
            t.address = c.str("address");
            t.lat = c.dbl("gpsLat");
            t.lng = c.dbl("gpsLng");
            if (type.equals("near") && (t.address.isEmpty() || (t.lat == 0 && t.lng == 0))) {
                throw new BackendServer.ApiError("请选择任务地点");
            }
            t.id = c.store.newId();
            t.publisherId = c.me().id;
            t.created = System.currentTimeMillis();
            c.store.tasks.put(t.id, t);
            if (t.price > 0) t.publishTradeId = c.store.trade(c.userId, t.price, Store.PAYMENT, "task_publish", t.id, false).id;
            JsonObject o = new JsonObject();
            o.addProperty("taskId", t.id);
            o.addProperty("tradeId", t.publishTradeId == null ? "" : t.publishTradeId);
            return o;
        });

        // ---- lists
        s.on("/api/v1/task/near", c -> {
            double lat = c.dbl("gpsLat"), lng = c.dbl("gpsLng");
            List<Store.Task> near = open(c, "near");
            near.sort(Comparator.comparingDouble(t -> Store.distance(lat, lng, t.lat, t.lng)));
            return home(c, near, lat, lng);
        });
        s.on("/api/v1/task/cloud", c -> home(c, Store.newestFirst(open(c, "cloud"), t -> t.id), null, null));
        s.on("/api/v1/task/near/success", c -> finished(c, "near", c.dbl("gpsLat"), c.dbl("gpsLng")));
        s.on("/api/v1/task/cloud/success", c -> finished(c, "cloud", null, null));
        s.on("/api/v1/task/user/publish", c -> mine(c, Store.newestFirst(Store.filter(c.store.tasks.values(),
                t -> t.publisherId.equals(c.userId) && !t.deleted), t -> t.id)));
        s.on("/api/v1/task/user/doing", c -> {
            List<Store.Apply> applied = Store.newestFirst(Store.filter(c.store.applies.values(),
                    a -> a.userId.equals(c.userId) && a.status != Store.APPLY_CANCELLED), a -> a.id);
            return mine(c, applied.stream().map(a -> c.store.tasks.get(a.taskId)).distinct().collect(Collectors.toList()));
        });
        s.on("/api/v1/task/user/onlooker", c -> mine(c, Store.newestFirst(Store.filter(c.store.tasks.values(),
                t -> c.store.looked(t, c.userId)), t -> t.id)));

        // ---- detail, like, delete, black list
        s.on("/api/v1/task/cloud/info", c -> detail(c, null, null));
        s.on("/api/v1/task/event/info", c -> detail(c, null, null));
        s.on("/api/v1/task/near/info", c -> detail(c, c.dbl("gpsLat"), c.dbl("gpsLng")));
        s.on("/api/v1/task/like", c -> {
            task(c).likes.add(c.userId);
            return null;
        });
        s.on("/api/v1/task/unlike", c -> {
            task(c).likes.remove(c.userId);
            return null;
        });
        s.on("/api/v1/task/black/add", c -> {
            c.me().hiddenTasks.add(task(c).id);
            return null;
        });
        s.on("/api/v1/task/del", c -> {
            Store.Task t = task(c);
            if (!t.publisherId.equals(c.userId)) {
                c.me().hiddenTasks.add(t.id); // gone from this user's lists only
                return null;
            }
            if (t.status != Store.CONFIRMED && t.status != Store.CLOSED) throw new BackendServer.ApiError("只能删除已完成或已关闭的任务");
            t.deleted = true;
            return null;
        });

        // ---- questions and answers
        s.on("/api/v1/task/question/add", c -> {
            Store.Task t = task(c);
            Store.Question q = new Store.Question();
            q.content = c.need("content", "内容不能为空");
            String pid = c.str("pid");
            if (!pid.isEmpty()) {
                Store.Question parent = c.store.questions.get(pid);
                if (parent == null || !parent.taskId.equals(t.id)) throw new BackendServer.ApiError("问题不存在");
                q.pid = pid;
                q.topicId = parent.topicId;
                q.toUserId = parent.userId;
            }
            q.id = c.store.newId();
            if (q.topicId == null) q.topicId = q.id;
            q.taskId = t.id;
            q.userId = c.userId;
            q.created = System.currentTimeMillis();
            c.store.questions.put(q.id, q);
            String name = c.me().userName;
            if (q.pid == null) {
                c.store.message(t.publisherId, c.userId, Store.MSG_QUESTION, t, name + " 向你的任务提问：" + q.content);
            } else {
                c.store.message(q.toUserId, c.userId, Store.MSG_QUESTION, t, name + " 回复了你：" + q.content);
            }
            return null;
        });
        s.on("/api/v1/task/question", c -> {
            Store.Task t = task(c);
            List<Store.Question> top = Store.newestFirst(Store.filter(c.store.questions.values(),
                    q -> q.taskId.equals(t.id) && q.pid == null), q -> q.id);
            return Store.array(Store.page(top, c.page(), size(c)).stream()
                    .map(q -> c.store.questionJson(q, c.userId, true)).collect(Collectors.toList()));
        });
        s.on("/api/v1/task/question/answer/more", c -> {
            Store.Question topic = c.store.questions.get(c.str("topicId"));
            if (topic == null) throw new BackendServer.ApiError("问题不存在");
            return Store.array(Store.page(c.store.answersOf(topic.id), c.page(), size(c)).stream()
                    .map(q -> c.store.questionJson(q, c.userId, false)).collect(Collectors.toList()));
        });
        s.on("/api/v1/task/question/like", c -> {
            question(c).likes.add(c.userId);
            return null;
        });
        s.on("/api/v1/task/question/unlike", c -> {
            question(c).likes.remove(c.userId);
            return null;
        });

        // ---- applications
        s.on("/api/v1/task/apply", c -> {
            Store.Task t = task(c);
            if (t.publisherId.equals(c.userId)) throw new BackendServer.ApiError("不能申请自己发布的任务");
            if (t.status != Store.WAIT_APPLY) throw new BackendServer.ApiError("该任务已不能申请");
            Store.Apply old = c.store.applyOf(t.id, c.userId);
            if (old != null && old.status != Store.APPLY_CANCELLED) throw new BackendServer.ApiError("你已申请过该任务");
            Store.Apply a = new Store.Apply();
            a.id = c.store.newId();
            a.taskId = t.id;
            a.userId = c.userId;
            a.newPrice = c.has("newPrice") && c.integer("newPrice") > 0 ? c.integer("newPrice") : t.price;
            if (a.newPrice < t.price) throw new BackendServer.ApiError("申请金额不能低于任务金额");
            a.reason = c.str("reason");
            a.created = System.currentTimeMillis();
            c.store.applies.put(a.id, a);
            c.store.message(t.publisherId, c.userId, Store.MSG_APPLY, t, c.me().userName + " 申请了你的任务");
            JsonObject o = new JsonObject();
            o.addProperty("taskId", t.id);
            o.addProperty("applyId", a.id);
            return o;
        });
        s.on("/api/v1/task/apply/history", c -> {
            Store.Task t = task(c);
            int status = c.has("status") ? c.integer("status") : Store.APPLY_PENDING;
            JsonArray out = new JsonArray();
            for (Store.Apply a : Store.filter(c.store.applies.values(), a -> a.taskId.equals(t.id)
                    && (status < 0 ? a.status != Store.APPLY_CANCELLED : a.status == status))) {
                JsonObject o = new JsonObject();
                o.addProperty("applyId", a.id);
                o.addProperty("taskId", t.id);
                o.add("userInfo", c.store.userJson(c.store.users.get(a.userId), c.userId));
                o.addProperty("reason", a.reason);
                o.addProperty("newPrice", a.newPrice);
                o.addProperty("price", t.price);
                o.addProperty("status", a.status);
                o.addProperty("createTime", Store.time(a.created));
                out.add(o);
            }
            return out;
        });
        s.on("/api/v1/task/apply/agree", c -> {
            Store.Task t = publisherTask(c);
            Store.Apply a = apply(c, t);
            if (t.status != Store.WAIT_APPLY) throw new BackendServer.ApiError("该任务已有人承接");
            a.status = Store.APPLY_AGREED;
            t.status = Store.PROCESSING;
            t.workerId = a.userId;
            t.applyId = a.id;
            int diff = Math.max(0, a.newPrice - t.price);
            Store.Trade tr = c.store.trade(c.userId, diff, Store.PAYMENT, "task_balance", t.id, diff == 0);
            c.store.message(a.userId, c.userId, Store.MSG_AGREED, t, "你的申请已通过，任务开始");
            for (Store.Apply other : c.store.applies.values()) {
                if (other.taskId.equals(t.id) && other.status == Store.APPLY_PENDING) {
                    other.status = Store.APPLY_REFUSED;
                    c.store.message(other.userId, c.userId, Store.MSG_REFUSED, t, "你的申请未通过");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("tradeId", tr.id);
            return o;
        });
        s.on("/api/v1/task/apply/disagree", c -> {
            Store.Task t = publisherTask(c);
            Store.Apply a = apply(c, t);
            a.status = Store.APPLY_REFUSED;
            c.store.message(a.userId, c.userId, Store.MSG_REFUSED, t, "你的申请未通过");
            return null;
        });

        // ---- the work: answer, done, success, cancel
        s.on("/api/v1/task/answer/add", c -> {
            Store.Task t = task(c);
            if (!c.userId.equals(t.workerId) && !c.userId.equals(t.publisherId)) throw new BackendServer.ApiError("无权提交答案");
            t.answer = c.need("answer", "答案不能为空");
            return null;
        });
        s.on("/api/v1/task/done", c -> {
            Store.Task t = task(c);
            if (!c.userId.equals(t.workerId)) throw new BackendServer.ApiError("你不是该任务的承接人");
            if (t.status != Store.PROCESSING) throw new BackendServer.ApiError("任务状态错误");
            t.status = Store.WAIT_CONFIRM;
            c.store.message(t.publisherId, c.userId, Store.MSG_DONE, t, "任务已完成，请确认");
            return null;
        });
        s.on("/api/v1/task/success", c -> {
            Store.Task t = publisherTask(c);
            if (t.status != Store.WAIT_CONFIRM && t.status != Store.PROCESSING) throw new BackendServer.ApiError("任务状态错误");
            t.status = Store.CONFIRMED;
            t.finished = System.currentTimeMillis();
            t.successTime = Store.time(t.finished);
            Store.Apply a = c.store.applies.get(t.applyId);
            int reward = a == null ? t.price : a.newPrice;
            c.store.user(t.workerId).balance += reward;
            c.store.trade(t.workerId, reward, Store.INCOME, "task_reward", t.id, true);
            c.store.message(t.workerId, c.userId, Store.MSG_SUCCESS, t, "发布者已确认完成，收入 " + reward + " 元");
            return null;
        });
        s.on("/api/v1/task/cancel", c -> {
            Store.Task t = task(c);
            if (!t.publisherId.equals(c.userId)) {
                Store.Apply a = c.store.applyOf(t.id, c.userId);
                if (a == null || a.status != Store.APPLY_PENDING) throw new BackendServer.ApiError("无权取消该任务");
                a.status = Store.APPLY_CANCELLED;
                return null;
            }
            if (t.status != Store.WAIT_APPLY && t.status != Store.PROCESSING) throw new BackendServer.ApiError("任务当前不能取消");
            t.status = Store.CLOSED;
            for (Store.Apply a : c.store.applies.values()) {
                if (a.taskId.equals(t.id) && (a.status == Store.APPLY_PENDING || a.status == Store.APPLY_AGREED)) {
                    c.store.message(a.userId, c.userId, Store.MSG_CANCEL, t, "任务已被发布者取消");
                    if (a.status == Store.APPLY_PENDING) a.status = Store.APPLY_CANCELLED;
                }
            }
            for (Store.Trade tr : c.store.trades.values()) {
                if (t.id.equals(tr.taskId) && tr.userId.equals(c.userId) && tr.tradeType == Store.PAYMENT && tr.status == 1 && tr.money > 0) {
                    c.me().balance += tr.money;
                    c.store.trade(c.userId, tr.money, Store.REFUND, "task_refund", t.id, true);
                }
            }
            return null;
        });

        // ---- reports, appeals, invites
        s.on("/api/v1/task/complain/add", c -> record(c, "complain"));
        s.on("/api/v1/task/appeal/add", c -> {
            record(c, "appeal");
            Store.Task t = task(c);
            boolean party = c.userId.equals(t.publisherId) || c.userId.equals(t.workerId);
            if (party && (t.status == Store.PROCESSING || t.status == Store.WAIT_CONFIRM)) t.status = Store.APPEAL;
            return null;
        });
        s.on("/api/v1/task/user/invite", c -> {
            Store.Task t = task(c);
            Store.User invited = c.store.user(c.need("userId", "用户不存在"));
            c.store.message(invited.id, c.userId, Store.MSG_INVITE, t, c.me().userName + " 邀请你参与任务");
            return null;
        });
    }

    private static Store.Task task(BackendServer.Call c) {
        return c.store.task(c.str("taskId"));
    }

    private static Store.Task publisherTask(BackendServer.Call c) {
        Store.Task t = task(c);
        if (!t.publisherId.equals(c.userId)) throw new BackendServer.ApiError("你不是该任务的发布者");
        return t;
    }

    private static Store.Apply apply(BackendServer.Call c, Store.Task t) {
        Store.Apply a = c.store.applies.get(c.str("applyId"));
        if (a == null || !a.taskId.equals(t.id)) throw new BackendServer.ApiError("申请不存在");
        if (a.status != Store.APPLY_PENDING) throw new BackendServer.ApiError("该申请已处理");
        return a;
    }

    private static Store.Question question(BackendServer.Call c) {
        Store.Question q = c.store.questions.get(c.str("questionId"));
        if (q == null) throw new BackendServer.ApiError("问题不存在");
        return q;
    }

    private static int size(BackendServer.Call c) {
        int size = c.integer("pageSize");
        return size > 0 ? size : BackendServer.PAGE_SIZE;
    }

    /** Open tasks of a type the caller may see. */
    private static List<Store.Task> open(BackendServer.Call c, String type) {
        Store.User me = c.me();
        return Store.filter(c.store.tasks.values(), t -> t.taskType.equals(type) && t.status == Store.WAIT_APPLY && c.store.visible(t, me));
    }

    /** TaskEventResp: one page of tasks and one page of events. */
    private static JsonObject home(BackendServer.Call c, List<Store.Task> tasks, Double lat, Double lng) {
        JsonObject o = new JsonObject();
        o.add("task", c.store.taskList(Store.page(tasks, c.page(), BackendServer.PAGE_SIZE), c.userId, lat, lng));
        List<Store.Task> events = Store.newestFirst(open(c, "event"), t -> t.id);
        o.add("event", c.store.taskList(Store.page(events, c.page(), BackendServer.PAGE_SIZE), c.userId, lat, lng));
        return o;
    }

    private static JsonArray finished(BackendServer.Call c, String type, Double lat, Double lng) {
        Store.User me = c.me();
        List<Store.Task> done = Store.filter(c.store.tasks.values(), t -> t.taskType.equals(type) && t.status == Store.CONFIRMED && c.store.visible(t, me));
        done.sort(Comparator.comparingLong((Store.Task t) -> t.finished).reversed());
        return c.store.taskList(Store.page(done, c.page(), BackendServer.PAGE_SIZE), c.userId, lat, lng);
    }

    private static JsonArray mine(BackendServer.Call c, List<Store.Task> list) {
        Store.User me = c.me();
        return c.store.taskList(Store.page(Store.filter(list, t -> !t.deleted && !me.hiddenTasks.contains(t.id)),
                c.page(), BackendServer.PAGE_SIZE), c.userId, null, null);
    }

    private static JsonObject detail(BackendServer.Call c, Double lat, Double lng) {
        Store.Task t = task(c);
        t.views++;
        return c.store.taskJson(t, c.userId, lat, lng);
    }

    private static JsonObject record(BackendServer.Call c, String kind) {
        Store.Task t = task(c);
        Map<String, String> r = new HashMap<>();
        r.put("kind", kind);
        r.put("userId", c.userId);
        r.put("taskId", t.id);
        r.put("content", c.need("content", "请填写原因"));
        c.store.reports.add(r);
        return null;
    }
}
