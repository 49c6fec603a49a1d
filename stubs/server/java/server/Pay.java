// Stand-in for the app's backend (not the real one): VIP orders, their status, the VIP grants a
// paid order makes, and the recent-VIP roll. No payment gateway: only markOrderPaid pays an order.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import server.Accounts.Login;
import server.Api.Call;
import server.Api.Fail;
import server.Model.Grant;
import server.Model.Order;
import server.Model.OrderStatusView;
import server.Model.RecentVipView;
import server.Model.User;
import server.Model.VipEntry;
import server.Model.VipPrice;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps orders and VIP grants in memory. createOrder checks the categories, the pay way and the
 * client's money against the catalog prices, less the discount when an agent number is given. It
 * stores the order and returns an Alipay order string or WeChat order fields as JSON. markPaid
 * then extends or starts each category's VIP and records grants, which recentVips pages newest
 * first with masked phone numbers.
 */
final class Pay {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** VIP category → the subject name the app shows for it. */
    private static final Map<String, String> SUBJECTS = new LinkedHashMap<>();

    static {
        SUBJECTS.put("03", "科一");
        SUBJECTS.put("05", "科二");
        SUBJECTS.put("06", "科三");
        SUBJECTS.put("04", "科四");
        SUBJECTS.put("07", "满分学习");
    }

    private final Accounts accounts;
    private final Catalog catalog;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Grant> grants = new ArrayList<>();
    private long nextOrder = 1;

    Pay(Accounts accounts, Catalog catalog) {
        this.accounts = accounts;
        this.catalog = catalog;
    }

    // ---- pay/createOrder ------------------------------------------------------------------------

    Object createOrder(Call c) throws Fail {
        User user = accounts.requireLogin(c).user;
        Api.Body b = c.json();
        List<String> category = b.strings("category");
        if (category == null || category.isEmpty() || !SUBJECTS.keySet().containsAll(category)) {
            throw Api.badParam("category");
        }
        String payWay = b.str("payWay");
        if (!"alipay".equals(payWay) && !"wxpay".equals(payWay)) {
            throw Api.badParam("payWay");
        }
        String agentNo = b.str("agentNo");
        boolean agent = !Api.blank(agentNo);
        Integer money = b.integer("money");
        int expected = 0;
        for (String cat : category) {
            VipPrice price = catalog.price(cat);
            if (price != null) {
                expected += price.price - (agent ? price.discount : 0);
            }
        }
        if (money == null || money != expected) {
            throw Api.badParam("money");
        }

        LocalDateTime now = Api.now();
        Order o = new Order();
        o.id = Api.format(now).replaceAll("\\D", "") + String.format("%04d", nextOrder++);
        o.userId = user.id;
        o.category = category;
        o.money = money;
        o.payWay = payWay;
        o.agentNo = agentNo;
        String source = b.str("source");
        o.source = source == null ? "student" : source;
        o.createTime = Api.format(now);
        orders.put(o.id, o);
        return payWay.equals("alipay") ? aliOrder(o) : wxOrder(o);
    }

    /** The order string PayTask.payV2 takes. */
    private String aliOrder(Order o) {
        List<String> names = new ArrayList<>();
        for (String cat : o.category) {
            names.add(SUBJECTS.get(cat));
        }
        Map<String, String> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", o.id);
        biz.put("total_amount", BigDecimal.valueOf(o.money, 2).toPlainString());
        biz.put("subject", String.join("、", names) + " VIP");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("app_id", Catalog.or(catalog.config().aliAppId, Catalog.ALI_APP_ID));
        order.put("method", "alipay.trade.app.pay");
        order.put("charset", "utf-8");
        order.put("sign_type", "RSA2");
        order.put("timestamp", o.createTime);
        order.put("version", "1.0");
        order.put("biz_content", GSON.toJson(biz));
        // The sign is a fixed placeholder rather than an RSA2 signature over the other fields, so
        // Alipay cannot verify this string as it would one a real merchant server signs.
        order.put("sign", Catalog.PLACEHOLDER_SIGN);
        return Api.formString(order);
    }

    /** The WXWrapper.WXOrderInfo fields, as JSON text carried in a String. */
    private String wxOrder(Order o) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("appId", Catalog.or(catalog.config().wxAppId, Catalog.WX_APP_ID));
        info.put("partnerId", Catalog.or(catalog.config().wxPartnerId, Catalog.WX_PARTNER_ID));
        info.put("prepayId", "prepay_" + o.id);
        info.put("packageValue", "Sign=WXPay");
        info.put("nonceStr", accounts.randomHex32());
        info.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.put("sign", Catalog.PLACEHOLDER_SIGN);
        info.put("orderId", o.id);
        return GSON.toJson(info);
    }

    // ---- pay/orderStatus ------------------------------------------------------------------------

    Object orderStatus(Call c) throws Fail {
        Login login = accounts.requireLogin(c);
        Order o = orders.get(c.requireQuery("orderId"));
        if (o == null) {
            throw Api.notFound("订单不存在");
        }
        if (!o.userId.equals(login.user.id)) {
            throw Api.forbidden("无权查看该订单");
        }
        OrderStatusView v = new OrderStatusView();
        v.status = o.paid ? "success" : "unpaid";
        v.userVo = accounts.view(login.user, login.token);
        return v;
    }

    // ---- paying, only from code -----------------------------------------------------------------

    /** Marks an order paid; the first mark grants VIP per category, a second changes nothing. */
    void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no such order: " + orderId);
        }
        if (o.paid) {
            return;
        }
        o.paid = true;
        LocalDateTime now = Api.now();
        int days = catalog.config().userVipTime;
        User user = accounts.user(o.userId);
        for (String cat : o.category) {
            VipEntry entry = user.vip.get(cat);
            if (entry != null && entry.end.isAfter(now)) {
                entry.end = entry.end.plusDays(days);
            } else {
                entry = new VipEntry(cat, now, now.plusDays(days));
                user.vip.put(cat, entry);
            }
            Grant g = new Grant();
            g.id = o.id;
            g.userId = user.id;
            g.category = cat;
            g.beginTime = Api.format(entry.begin);
            g.endTime = Api.format(entry.end);
            g.createTime = Api.format(now);
            grants.add(g);
        }
    }

    // ---- user/vips ------------------------------------------------------------------------------

    Object recentVips(Call c) throws Fail {
        String category = c.requireQuery("vipType");
        List<Grant> matching = new ArrayList<>();
        for (Grant g : grants) {
            if (g.category.equals(category) && accounts.user(g.userId).telephone != null) {
                matching.add(g);
            }
        }
        List<RecentVipView> out = new ArrayList<>();
        for (Grant g : c.page(Model.newestFirst(matching))) {
            User u = accounts.user(g.userId);
            RecentVipView v = new RecentVipView();
            v.id = g.id;
            v.category = g.category;
            v.beginTime = g.beginTime;
            v.endTime = g.endTime;
            v.createTime = g.createTime;
            v.headIcon = u.headIcon;
            v.nickName = u.nickName;
            v.telephone = u.telephone.substring(0, 3) + "****"
                    + u.telephone.substring(u.telephone.length() - 4);
            out.add(v);
        }
        return out;
    }
}
