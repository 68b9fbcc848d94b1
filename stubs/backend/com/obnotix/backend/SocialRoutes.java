/*
 * Stand-in for the app's backend server (social part): liking / following users (a like is a
 * follow: fans are the users who like someone), likes of me and by me with read state, moments
 * with likes and comments, user search, the black list of users, and task messages.
 */
package com.obnotix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

final class SocialRoutes {
    private SocialRoutes() {
    }

    static void register(BackendServer s) {
        // ---- users: like (follow), fans, following, likes lists
        s.on("/api/v1/user/like", c -> {
            Store.User other = c.store.user(c.need("userId", "用户不存在"));
            if (other.id.equals(c.userId)) throw new BackendServer.ApiError("不能关注自己");
            if (c.store.like(c.userId, other.id) == null) {
                Store.Like l = new Store.Like();
                l.from = c.userId;
                l.to = other.id;
                l.created = System.currentTimeMillis();
                c.store.likes.add(l);
            }
            return null;
        });
        s.on("/api/v1/user/unlike", c -> {
            Store.Like l = c.store.like(c.userId, c.need("userId", "用户不存在"));
            if (l != null) c.store.likes.remove(l);
            return null;
        });
        s.on("/api/v1/user/fans", c -> {
            String id = target(c);
            List<Store.Like> list = newest(Store.filter(c.store.likes, l -> l.to.equals(id)));
            return Store.array(Store.page(list, c.page(), BackendServer.PAGE_SIZE).stream()
                    .map(l -> c.store.fanJson(c.store.users.get(l.from), c.userId)).collect(Collectors.toList()));
        });
        s.on("/api/v1/user/following", c -> {
            String id = target(c);
            List<Store.Like> list = newest(Store.filter(c.store.likes, l -> l.from.equals(id)));
            return Store.array(Store.page(list, c.page(), BackendServer.PAGE_SIZE).stream()
                    .map(l -> c.store.fanJson(c.store.users.get(l.to), c.userId)).collect(Collectors.toList()));
        });
        s.on("/api/v1/user/like/list", c -> likes(c, true));
        s.on("/api/v1/user/tolike/list", c -> likes(c, false));
        s.on("/api/v1/user/like/read", c -> {
            for (Store.Like l : c.store.likes) if (l.to.equals(c.userId)) l.read = true;
            return null;
        });

        // ---- moments
        s.on("/api/v1/user/moment/add", c -> {
            Store.Moment m = new Store.Moment();
            m.id = c.store.newId();
            m.userId = c.userId;
            m.content = c.str("content");
            m.images = c.list("images");
            if (m.content.isEmpty() && m.images.isEmpty()) throw new BackendServer.ApiError("内容不能为空");
            m.address = c.str("address");
            m.lat = c.dbl("gpsLat");
            m.lng = c.dbl("gpsLng");
            m.created = System.currentTimeMillis();
            c.store.moments.put(m.id, m);
            return c.store.momentJson(m, c.userId);
        });
        s.on("/api/v1/user/moment", c -> {
            String id = target(c);
            List<Store.Moment> list = Store.newestFirst(Store.filter(c.store.moments.values(), m -> m.userId.equals(id)), m -> m.id);
            return Store.array(Store.page(list, c.page(), BackendServer.PAGE_SIZE).stream()
                    .map(m -> c.store.momentJson(m, c.userId)).collect(Collectors.toList()));
        });
        s.on("/api/v1/user/moment/del", c -> {
            Store.Moment m = moment(c, c.str("momentId"));
            if (!m.userId.equals(c.userId)) throw new BackendServer.ApiError("只能删除自己的动态");
            c.store.moments.remove(m.id);
            return null;
        });
        s.on("/api/v1/user/moment/like", c -> {
            moment(c, c.str("momentId")).likes.add(c.userId);
            return null;
        });
        s.on("/api/v1/user/moment/unlike", c -> {
            moment(c, c.str("momentId")).likes.remove(c.userId);
            return null;
        });
        s.on("/api/v1/user/moment/comment/add", c -> {
            Store.Moment m = moment(c, c.str("moment_id"));
            Store.Comment comment = new Store.Comment();
            comment.content = c.need("text", "评论内容不能为空");
            String to = c.str("to_comment_id");
            if (!to.isEmpty()) {
                Store.Comment target = m.comments.stream().filter(x -> x.id.equals(to)).findFirst()
                        .orElseThrow(() -> new BackendServer.ApiError("评论不存在"));
                comment.toCommentId = target.id;
                comment.toUserId = target.userId;
            }
            comment.id = c.store.newId();
            comment.momentId = m.id;
            comment.userId = c.userId;
            comment.created = System.currentTimeMillis();
            m.comments.add(comment);
            return null;
        });
        s.on("/api/v1/user/moment/comment/del", c -> {
            String id = c.need("commentId", "评论不存在");
            for (Store.Moment m : c.store.moments.values()) {
                for (Store.Comment comment : m.comments) {
                    if (comment.id.equals(id)) {
                        if (!comment.userId.equals(c.userId) && !m.userId.equals(c.userId)) {
                            throw new BackendServer.ApiError("无权删除该评论");
                        }
                        m.comments.remove(comment);
                        return null;
                    }
                }
            }
            throw new BackendServer.ApiError("评论不存在");
        });

        // ---- search and black list
        s.on("/api/v1/user/search", c -> {
            String name = c.str("userName").toLowerCase();
            Store.User me = c.me();
            List<Store.User> found = Store.filter(c.store.users.values(), u -> !u.id.equals(c.userId) && u.mobile != null
                    && !u.userName.isEmpty() && u.userName.toLowerCase().contains(name) && !me.blackUsers.contains(u.id));
            JsonArray a = new JsonArray();
            for (Store.User u : Store.page(found, c.page(), BackendServer.PAGE_SIZE)) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.id);
                o.addProperty("userName", u.userName);
                o.addProperty("iconImage", u.iconImage);
                o.addProperty("industry", u.industry);
                o.addProperty("position", u.position);
                o.addProperty("follow", c.store.like(c.userId, u.id) != null);
                a.add(o);
            }
            return a;
        });
        s.on("/api/v1/user/black/add", c -> {
            Store.User other = c.store.user(c.need("userId", "用户不存在"));
            if (other.id.equals(c.userId)) throw new BackendServer.ApiError("不能拉黑自己");
            c.me().blackUsers.add(other.id);
            return null;
        });
        s.on("/api/v1/user/black/del", c -> {
            c.me().blackUsers.remove(c.str("userId"));
            return null;
        });
        s.on("/api/v1/user/black", c -> {
            List<String> ids = new ArrayList<>(c.me().blackUsers);
            java.util.Collections.reverse(ids);
            return Store.array(Store.page(ids, c.page(), BackendServer.PAGE_SIZE).stream()
                    .map(id -> c.store.fanJson(c.store.users.get(id), c.userId)).collect(Collectors.toList()));
        });

        // ---- task messages
        s.on("/api/v1/user/message", c -> {
            List<Store.Message> mine = Store.newestFirst(Store.filter(c.store.messages.values(), m -> m.userId.equals(c.userId)), m -> m.id);
            JsonObject o = new JsonObject();
            o.addProperty("unreadCount", Store.filter(mine, m -> !m.read).size());
            o.add("message", Store.array(Store.page(mine, c.page(), BackendServer.PAGE_SIZE).stream()
                    .map(m -> c.store.messageJson(m, c.userId)).collect(Collectors.toList())));
            return o;
        });
        s.on("/api/v1/user/message/read", c -> {
            message(c).read = true;
            return null;
        });
        s.on("/api/v1/user/message/del", c -> {
            c.store.messages.remove(message(c).id);
            return null;
        });
    }

    /** The user a list is about: the body's userId, or the caller. */
    private static String target(BackendServer.Call c) {
        String id = c.str("userId");
        return c.store.user(id.isEmpty() ? c.userId : id).id;
    }

    private static List<Store.Like> newest(List<Store.Like> likes) {
        List<Store.Like> out = new ArrayList<>(likes);
        java.util.Collections.reverse(out);
        return out;
    }

    /** MyLikes rows: the other user and when. */
    private static JsonArray likes(BackendServer.Call c, boolean ofMe) {
        List<Store.Like> list = newest(Store.filter(c.store.likes, l -> (ofMe ? l.to : l.from).equals(c.userId)));
        JsonArray a = new JsonArray();
        for (Store.Like l : Store.page(list, c.page(), BackendServer.PAGE_SIZE)) {
            Store.User u = c.store.users.get(ofMe ? l.from : l.to);
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("userName", u.userName);
            o.addProperty("iconImage", u.iconImage);
            o.addProperty("createTime", Store.time(l.created));
            a.add(o);
        }
        return a;
    }

    private static Store.Moment moment(BackendServer.Call c, String id) {
        Store.Moment m = c.store.moments.get(id);
        if (m == null) throw new BackendServer.ApiError("动态不存在");
        return m;
    }

    private static Store.Message message(BackendServer.Call c) {
        Store.Message m = c.store.messages.get(c.str("messageId"));
        if (m == null || !m.userId.equals(c.userId)) throw new BackendServer.ApiError("消息不存在");
        return m;
    }
}
