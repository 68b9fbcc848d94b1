/*
 * Stand-in for the app's backend server (wallet part): balance, bills, binding the withdrawal
 * account with an SMS code, withdrawals, pay requests (billing stand-in: the answer carries
 * made-up pay parameters and the trade stays unpaid), trade status, and OSS upload credentials
 * with the object storage they point at (in memory, under /oss/ on this server).
 */
package com.obnotix.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Registers the wallet handlers, which read the caller's user and the shared Store and change
 * balances and trades in place; registerStorage serves the in-memory objects at the endpoint the
 * STS answer names.
 */
final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(BackendServer s) {
        s.on("/api/v1/wallet/user", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("balance", c.me().balance);
            return o;
        });
        s.on("/api/v1/wallet/trade", c -> {
            // Bills: money that moved (paid trades, incomes, refunds, withdrawals), newest first.
            List<Store.Trade> bills = Store.newestFirst(Store.filter(c.store.trades.values(),
                    t -> t.userId.equals(c.userId) && t.status == 1 && t.money > 0), t -> t.id);
            return Store.array(Store.page(bills, c.page(), BackendServer.PAGE_SIZE).stream()
                    .map(c.store::tradeJson).collect(Collectors.toList()));
        });
        s.on("/api/v1/wallet/withdraw/account/code", c -> {
            Store.User u = c.me();
            if (u.mobile == null) throw new BackendServer.ApiError("请先绑定手机号");
            c.store.sendCode(u.mobile);
            return c.store.userJson(u, c.userId);
        });
        s.on("/api/v1/wallet/withdraw/account", c -> {
            Store.User u = c.me();
            String account = c.need("withdrawAccount", "请输入支付宝账号");
            String name = c.need("realName", "请输入真实姓名");
            c.store.checkCode(u.mobile, c.str("code"));
            u.withdrawAccount = account;
            u.withdrawRealName = name;
            return null;
        });
        s.on("/api/v1/wallet/withdraw/add", c -> {
            Store.User u = c.me();
            if (u.withdrawAccount.isEmpty()) throw new BackendServer.ApiError("请先绑定提现账户");
            double money = c.dbl("money");
            if (money <= 0 || money != Math.floor(money)) throw new BackendServer.ApiError("提现金额必须为正整数");
            if (money > u.balance) throw new BackendServer.ApiError("余额不足");
            u.balance -= money;
            c.store.trade(u.id, money, Store.WITHDRAW, "withdraw", null, true);
            return null;
        });
        s.on("/api/v1/wallet/pay", c -> {
            Store.Trade tr;
            if (c.has("tradeId")) {
                tr = trade(c);
            } else {
                // Paying to watch a finished task's answer (an onlooker).
                Store.Task t = c.store.task(c.str("taskId"));
                if (!"task_look".equals(c.str("tradeTo"))) throw new BackendServer.ApiError("订单不存在");
                if (t.status != Store.CONFIRMED) throw new BackendServer.ApiError("任务未完成，暂不能围观");
                if (c.userId.equals(t.publisherId) || c.userId.equals(t.workerId)) throw new BackendServer.ApiError("无需围观自己的任务");
                tr = c.store.trades.values().stream().filter(x -> "task_look".equals(x.tradeTo) && t.id.equals(x.taskId)
                        && x.userId.equals(c.userId)).findFirst().orElse(null);
                if (tr == null) tr = c.store.trade(c.userId, Store.LOOK_FEE, Store.PAYMENT, "task_look", t.id, false);
            }
            if (tr.status == 1) throw new BackendServer.ApiError("订单已支付");
            String biz = "{\"out_trade_no\":\"" + tr.id + "\",\"total_amount\":\"" + String.format("%.2f", tr.money)
                    + "\",\"subject\":\"" + tr.tradeTo + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String order = "app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + enc(Store.time(System.currentTimeMillis())) + "&version=1.0";
            JsonObject ali = new JsonObject();
            // The sign is an MD5 hex of the order string although sign_type says RSA2, so Alipay,
            // which checks an RSA-SHA256 signature, would refuse this order.
            ali.addProperty("payBody", order + "&sign=" + enc(AccountRoutes.md5(order)));
            JsonObject o = new JsonObject();
            o.add("payAli", ali);
            o.addProperty("tradeId", tr.id);
            return o;
        });
        s.on("/api/v1/wallet/trade/status", c -> c.store.tradeJson(trade(c)));
        s.on("/api/v1/aliyun/sts", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("accessKeyId", "STS." + rand(16));
            o.addProperty("accessKeySecret", rand(32));
            String token = rand(64);
            c.store.stsTokens.add(token);
            o.addProperty("securityToken", token);
            o.addProperty("expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
            o.addProperty("bucket", "buding");
            o.addProperty("endpoint", "http://127.0.0.1:" + s.port() + "/oss");
            return o;
        });
    }

    /**
     * The object storage the STS answer points at: PUT /oss/<bucket>/<name> with a security token
     * it handed out stores the bytes; GET serves them (any query, e.g. an image style, is ignored).
     */
    static void registerStorage(BackendServer s, HttpServer http) {
        http.createContext("/oss/", ex -> {
            try (ex) {
                String key = ex.getRequestURI().getPath();
                byte[] answer = new byte[0];
                int status;
                synchronized (s.store) {
                    if ("PUT".equals(ex.getRequestMethod())) {
                        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
                        // Only the security token is checked. Unlike real OSS, no signed
                        // Authorization header is needed, and a token stays valid after the
                        // expiration the STS answer named.
                        if (token == null || !s.store.stsTokens.contains(token)) {
                            status = 403;
                        } else {
                            String type = ex.getRequestHeaders().getFirst("Content-Type");
                            s.store.objects.put(key, ex.getRequestBody().readAllBytes());
                            s.store.objectTypes.put(key, type == null ? "application/octet-stream" : type);
                            status = 200;
                        }
                    } else if (s.store.objects.containsKey(key)) {
                        answer = s.store.objects.get(key);
                        ex.getResponseHeaders().set("Content-Type", s.store.objectTypes.get(key));
                        status = 200;
                    } else {
                        status = 404;
                    }
                }
                ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
                if (answer.length > 0) {
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(answer);
                    }
                }
            }
        });
    }

    private static Store.Trade trade(BackendServer.Call c) {
        Store.Trade tr = c.store.trades.get(c.str("tradeId"));
        if (tr == null || !tr.userId.equals(c.userId)) throw new BackendServer.ApiError("订单不存在");
        return tr;
    }

    private static String rand(int length) {
        StringBuilder b = new StringBuilder();
        while (b.length() < length) b.append(UUID.randomUUID().toString().replace("-", ""));
        return b.substring(0, length);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
