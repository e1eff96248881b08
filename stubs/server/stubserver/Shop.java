// Backend stand-in (not part of the app): the shop. Categories, booths with their streams, booking
// queue and device-control sessions (one controller at a time for a game time; commands from the
// controller only), booth chat, goods, search, cart, orders (create, pay through /app/Pay/notify,
// cancel, delay, confirm, evaluate), refunds with return shipment, logistics, weighing requests,
// promotions and reports.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.money;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.o;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;
import static stubserver.StubServer.time;

class Shop {
    private static final List<String> COMMANDS = Arrays.asList("up", "down", "left", "right", "rotate", "grab", "upper", "lower", "onestop", "twostop", "threestop");
    private static final String[] STATE_NAMES = {"已取消", "待付款", "待发货", "待收货", "待评价", "已完成"};
    private final StubServer s;

    Shop(StubServer s) {
        this.s = s;
        s.db.add("orders", new JsonArray());
        s.db.add("refunds", new JsonArray());
        s.db.add("evaluations", new JsonArray());
        s.db.add("reports", new JsonArray());
        for (JsonObject b : list(s.all("booths"))) {
            b.add("queue", new JsonArray());
            b.add("commands", new JsonArray());
            b.add("messages", new JsonArray());
        }
        for (JsonObject m : list(s.db.getAsJsonArray("booth_messages")))
            chat(s.find("booths", "id", str(m, "booth_id")), s.find("users", "mem_id", str(m, "mem_id")), 1, str(m, "message"), "", 0);
        try {
            for (JsonObject u : list(s.all("users"))) seedUser(u);
        } catch (Fail f) {
            throw new IllegalStateException(f);
        }

        s.on("app/Goodsclass/getClass", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : list(s.all("categories")))
                if (str(c, "parent_id").equals(r.s("gc_id").isEmpty() ? "0" : r.s("gc_id"))) rows.add(c);
            return rows;
        });
        s.on("app/index/index", r -> {
            JsonObject me = r.userOrNull();
            List<JsonObject> groups = new ArrayList<>(), follows = new ArrayList<>(), near = nearFirst(r);
            for (JsonObject c : r.i("page", 1) > 1 ? new ArrayList<JsonObject>() : list(s.all("categories"))) {
                List<JsonObject> booths = new ArrayList<>();
                for (JsonObject b : near) if (str(b, "gc_id").equals(str(c, "gc_id"))) booths.add(boothItem(b));
                if (!booths.isEmpty()) groups.add(o("gc_id", c.get("gc_id"), "gc_name", c.get("gc_name"), "list", booths));
            }
            if (me != null) for (JsonObject f : list(me.getAsJsonArray("follows"))) follows.add(boothItem(s.find("booths", "id", str(f, "booth_id"))));
            return o("booth_list", groups, "follow_list", follows, "pic_list", s.all("banners"));
        });
        s.on("app/index/getH5Url", r -> o("policy", s.base + "/h5/policy", "help_article", s.base + "/h5/help_article",
                "protocol", s.base + "/h5/protocol", "about", s.base + "/h5/about"));
        s.on("app/Common/getVersion", r -> s.db.get("version"));
        s.on("app/Userdetail/getPayList", r -> s.all("pay_methods"));
        s.on("app/Common/getExpressList", r -> s.all("express"));
        s.on("app/Refundreturn/getRefundReason", r -> s.all("refund_reasons"));
        s.on("app/Catepic/getPicList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : list(s.all("pictures"))) if (str(p, "type").equals(r.s("type"))) rows.add(p);
            return rows;
        });
        s.on("app/Article/getList", r -> page(list(s.all("articles")), r.i("page", 1), r.i("page_count", 10)));
        s.on("app/Booth/getBoothList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : list(s.all("booths")))
                if (r.s("gc_id").isEmpty() || r.s("gc_id").equals("0") || str(b, "gc_id").equals(r.s("gc_id"))) rows.add(boothItem(b));
            return page(rows, r.i("page", 1), r.i("page_count", 15));
        });
        s.on("app/Booth/getDetails", r -> info(s.need("booths", "id", r.s("booth_id"), "展台"), r.userOrNull()));
        s.on("app/Goods/getList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : list(s.all("goods"))) if (str(g, "booth_id").equals(r.s("boothid"))) rows.add(goodsItem(g));
            return rows;
        });
        s.on("app/goods/getClassGoods", r -> {
            List<JsonObject> rows = new ArrayList<>();
            double from = num(r.body, "price_start"), to = r.s("price_end").isEmpty() ? Double.MAX_VALUE : num(r.body, "price_end");
            if (to == 0) to = Double.MAX_VALUE;
            for (JsonObject g : list(s.all("goods"))) {
                String gc = str(g, "gc_id"), top = str(s.find("categories", "gc_id", gc), "parent_id");
                boolean in = isSet(r.s("gc_id")) ? gc.equals(r.s("gc_id")) : !isSet(r.s("parent_gc_id")) || top.equals(r.s("parent_gc_id"));
                if (in && price(g) >= from && price(g) <= to) rows.add(g);
            }
            return page(items(sort(rows, r.s("orderby"))), r.i("page", 1), 10);
        });
        s.on("app/Goods/getDetail", r -> {
            JsonObject g = s.need("goods", "goods_commonid", r.s("commonid"), "商品"), me = r.userOrNull();
            if (me != null) browse(me, g);
            return detail(g);
        });
        s.on("app/Evaluate/getGoodsList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : list(s.all("evaluations"))) if (str(e, "goods_commonid").equals(r.s("goods_commonid"))) rows.add(0, e);
            return page(rows, r.i("page", 1), r.i("page_count", 15));
        });
        s.on("app/Search/index", r -> search(r));
        s.on("app/Search/searchList", r -> search(r));
        s.on("app/goods/getRecommend", r -> {
            List<JsonObject> rows = sort(list(s.all("goods")), "goods_salenum desc");
            return items(rows.subList(0, Math.min(6, rows.size())));
        });
        s.on("app/Promotion/getList", r -> page(list(s.all("promotions")), r.i("page", 1), r.i("page_count", 15)));
        s.on("app/Promotion/getGoodsList", r -> {
            JsonObject promotion = s.need("promotions", "id", r.s("id"), "活动");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : promotion.getAsJsonArray("goods")) {
                JsonObject g = s.find("goods", "goods_commonid", id.getAsString());
                String gc = str(g, "gc_id");
                if (!isSet(r.s("gc_id")) || gc.equals(r.s("gc_id")) || str(s.find("categories", "gc_id", gc), "parent_id").equals(r.s("gc_id"))) rows.add(g);
            }
            return page(items(sort(rows, r.s("order_name"))), r.i("page", 1), r.i("page_count", 20));
        });
        s.on("app/Booth/boothReport", r -> {
            if (r.s("type").equals("2")) return s.all("report_types");
            JsonObject me = r.user();
            s.need("booths", "id", r.s("booth_id"), "展台");
            if (r.s("reporttype").isEmpty()) throw new Fail("请选择举报类型");
            if (r.s("description").trim().isEmpty()) throw new Fail("请填写举报描述");
            JsonObject report = r.body.deepCopy();
            report.add("mem_id", me.get("mem_id"));
            s.all("reports").add(report);
            r.message = "举报成功，我们会尽快处理";
            return null;
        });

        // ---- booth: booking queue, device control, chat ----
        s.on("app/Booth/waitEdit", r -> {
            JsonObject me = r.user(), b = s.need("booths", "id", r.s("booth_id"), "展台");
            JsonArray queue = b.getAsJsonArray("queue");
            boolean queued = queue.contains(me.get("mem_id"));
            if (r.s("type").equals("add")) {
                if (queued) throw new Fail("您已在预约队列中");
                queue.add(me.get("mem_id"));
                r.message = "预约成功，轮到您时会通知您，可随时取消预约";
            } else {
                if (!queued) throw new Fail("您还没有预约");
                queue.remove(me.get("mem_id"));
                r.message = "已退出预约排队";
            }
            return null;
        });
        s.on("app/Booth/startControlDevice", r -> {
            JsonObject me = r.user(), b = s.need("booths", "id", r.s("booth_id"), "展台"), control = controller(b);
            JsonArray queue = b.getAsJsonArray("queue");
            if (!b.get("online").getAsBoolean()) throw new Fail("展台已离线");
            if (control != null && !str(control, "user_id").equals(str(me, "mem_id"))) throw new Fail("当前有人正在操控，请预约排队");
            if (control == null) {
                if (queue.size() > 0 && !queue.get(0).equals(me.get("mem_id"))) throw new Fail("还没轮到您，请耐心等待");
                if (num(b, "spendcoin") > num(me, "coin")) throw new Fail("凡真币不足");
                if (num(b, "spendcoin") > 0) Account.addCoin(me, -num(b, "spendcoin"), "展台操控");
                queue.remove(me.get("mem_id"));
                control = o("id", s.nextId(), "room_id", b.get("id"), "user_id", str(me, "mem_id"), "name", me.get("mem_name"),
                        "ctime", now(), "gametime", b.get("gametime"));
                b.add("controller", control);
            }
            r.message = "开始操控";
            JsonObject game = control.deepCopy();
            game.addProperty("ctime", str(control, "ctime"));
            game.addProperty("gametime", String.valueOf((long) (num(control, "ctime") + num(control, "gametime") - now())));
            return game;
        });
        s.on("app/Booth/ControlDevice", r -> {
            JsonObject me = r.user(), b = s.need("booths", "id", r.s("booth_id"), "展台"), control = controller(b);
            if (control == null || !str(control, "user_id").equals(str(me, "mem_id"))) throw new Fail(3, "您不是当前操控者");
            if (!COMMANDS.contains(r.s("cmd"))) throw new Fail("无效的操控指令");
            b.getAsJsonArray("commands").add(o("user_id", me.get("mem_id"), "cmd", r.s("cmd"), "time", now()));
            r.message = "指令已发送";
            return null;
        });
        s.on("app/Booth/endControlDevice", r -> {
            JsonObject me = r.user(), b = s.need("booths", "id", r.s("booth_id"), "展台"), control = controller(b);
            if (control != null && !str(control, "user_id").equals(str(me, "mem_id"))) throw new Fail(3, "您不是当前操控者");
            b.remove("controller");
            r.message = "已结束操控";
            return null;
        });
        s.on("app/Boothmessage/index", r -> {
            JsonObject me = r.userOrNull();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : list(s.need("booths", "id", r.s("booth_id"), "展台").getAsJsonArray("messages"))) {
                JsonObject row = m.deepCopy();
                row.addProperty("user_type", me != null && str(m, "mem_id").equals(str(me, "mem_id")) ? 1 : 2);
                rows.add(row);
            }
            return rows.subList(Math.max(0, rows.size() - 50), rows.size());
        });
        s.on("app/Boothmessage/send", r -> {
            JsonObject me = r.user(), b = s.need("booths", "id", r.s("booth_id"), "展台");
            byte[] voice = r.parts.get(r.s("file_name"));
            if (voice != null) {
                String url = s.store(r.names.get(r.s("file_name")), voice);
                chat(b, me, 2, r.s("message"), url.substring(url.lastIndexOf('/') + 1), r.i("taktime", 0));
                r.message = "发送成功";
                return url;
            }
            if (r.s("message").trim().isEmpty()) throw new Fail("消息不能为空");
            chat(b, me, 1, r.s("message"), "", 0);
            r.message = "发送成功";
            return null;
        });

        // ---- weighing requests ----
        s.on("app/goods/AddWeighGoods", r -> {
            JsonObject me = r.user(), k = sku(r.s("goodsid"))[1];
            if (r.i("quantity", 0) < 1) throw new Fail("数量必须大于0");
            me.getAsJsonArray("weighs").add(o("id", s.nextId(), "goods_id", k.get("goods_id"), "num", r.i("quantity", 0), "addtime", now()));
            r.message = "提交现场称重成功，请留意回复";
            return null;
        });
        s.on("app/goods/getWeighGoods", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : list(r.user().getAsJsonArray("weighs"))) {
                JsonObject[] gk = sku(str(w, "goods_id"));
                JsonObject row = cartItem(o("goods_id", w.get("goods_id"), "num", w.get("num"), "buy_type", 0));
                row.add("id", w.get("id"));
                row.add("num", w.get("num"));
                row.addProperty("discount_price", num(gk[1], "discount_price"));
                row.addProperty("addtime", time((long) num(w, "addtime")));
                rows.add(0, row);
            }
            return page(rows, r.i("page", 1), r.i("page_count", 15));
        });
        s.on("app/goods/addGoodsWeigh", r -> {
            JsonObject me = r.user(), w = StubServer.find(me.getAsJsonArray("weighs"), "id", r.s("id"));
            if (w == null) throw new Fail("称重单不存在");
            double weight = num(r.body, "quantity");
            if (weight <= 0) throw new Fail("请输入正确的产品重量");
            JsonObject[] gk = sku(str(w, "goods_id"));
            String[] pack = str(gk[0], "goods_pack").split("/");
            double total = Math.round(unit(gk) * weight / Double.parseDouble(pack[4]) * 100) / 100.0;
            me.getAsJsonArray("cart").add(o("cart_id", s.nextId(), "goods_id", w.get("goods_id"), "num", 1, "buy_type", 1,
                    "weigh", weight == Math.rint(weight) ? (Object) (long) weight : weight, "total_price", money(total)));
            me.getAsJsonArray("weighs").remove(w);
            r.message = "已加入购物车";
            return null;
        });

        // ---- cart ----
        s.on("app/Cart/add", r -> {
            JsonObject me = r.user(), k = sku(r.s("goodsid"))[1];
            int n = r.i("quantity", 0);
            if (n < 1) throw new Fail("数量必须大于0");
            JsonObject line = null;
            for (JsonObject c : list(me.getAsJsonArray("cart")))
                if (str(c, "goods_id").equals(str(k, "goods_id")) && num(c, "buy_type") == 0) line = c;
            if (line != null) StubServer.add(line, "num", n);
            else me.getAsJsonArray("cart").add(o("cart_id", s.nextId(), "goods_id", k.get("goods_id"), "num", n, "buy_type", 0));
            r.message = "加入购物车成功";
            return null;
        });
        s.on("app/Cart/cartSelect", r -> {
            Map<String, JsonObject> booths = new LinkedHashMap<>();
            for (JsonObject c : list(r.user().getAsJsonArray("cart"))) {
                JsonObject item = cartItem(c), b = s.find("booths", "id", str(item, "booth_id"));
                if (isSet(r.s("booth_id")) && !str(b, "id").equals(r.s("booth_id"))) continue;
                if (!booths.containsKey(str(b, "id")))
                    booths.put(str(b, "id"), o("booth_id", b.get("id"), "booth_name", b.get("name"), "isQx", 0, "list", new JsonArray()));
                booths.get(str(b, "id")).getAsJsonArray("list").add(item);
            }
            return o("cart_list", new ArrayList<>(booths.values()));
        });
        s.on("app/Cart/cartUpdate", r -> {
            JsonObject line = cartLine(r.user(), r.s("cart_id"));
            int n = r.i("quantity", 0);
            if (r.s("type").equals("update_goods")) {
                JsonObject[] current = sku(str(line, "goods_id")), next = sku(r.s("goodsid"));
                if (current[0] != next[0]) throw new Fail("只能更换同一商品的规格");
                line.add("goods_id", next[1].get("goods_id"));
            } else if (num(line, "buy_type") == 1) {
                throw new Fail("称重商品不能修改数量");
            }
            n = r.s("num_type").equals("plus") ? (int) num(line, "num") + 1 : r.s("num_type").equals("reduce") ? (int) num(line, "num") - 1 : n;
            if (n < 1) throw new Fail("已经减到底线了");
            line.addProperty("num", n);
            r.message = "修改成功";
            return null;
        });
        s.on("app/Cart/del", r -> {
            JsonObject me = r.user();
            JsonArray ids = r.body.has("cart_id") && r.body.get("cart_id").isJsonArray() ? r.body.getAsJsonArray("cart_id") : new JsonArray();
            if (ids.size() == 0) throw new Fail("请选择要删除的商品");
            for (JsonElement id : ids) me.getAsJsonArray("cart").remove(cartLine(me, id.getAsString()));
            r.message = "删除成功";
            return null;
        });

        // ---- orders ----
        s.on("app/Order/createOrder", r -> {
            JsonObject me = r.user();
            return preview(me, lines(me, r), chosenAddress(me, r.s("address_id")));
        });
        s.on("app/Order/addOrder", r -> {
            JsonObject me = r.user(), address = chosenAddress(me, r.s("address_id"));
            List<JsonObject> lines = lines(me, r);
            if (address == null) throw new Fail("请选择收货地址");
            JsonObject preview = preview(me, lines, address);
            for (JsonObject b : list(preview.getAsJsonArray("booth_cart_list")))
                if (num(b, "isRange") != 0) throw new Fail(str(b, "booth_name") + "展台不在配送范围内");
            String paySn = createOrders(me, lines, address, r.i("is_coin", 0) == 1 ? num(preview.getAsJsonObject("order_coin_info"), "deduction_amount") : 0);
            for (JsonObject line : lines) me.getAsJsonArray("cart").remove(line);
            r.message = "下单成功";
            return o("pay_no", paySn);
        });
        s.on("app/Order/orderPay", r -> {
            JsonObject me = r.user(), method = StubServer.find(s.all("pay_methods"), "payment_id", r.s("payment_id"));
            if (method == null) throw new Fail("不支持的支付方式");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : mine(me, 10)) if (str(order, "pay_sn").equals(r.s("pay_no"))) orders.add(order);
            if (isSet(r.s("order_id"))) {
                JsonObject only = StubServer.find((JsonArray) StubServer.j(orders), "order_id", r.s("order_id"));
                if (only == null) throw new Fail("订单不存在或已支付");
                if (orders.size() > 1) only.addProperty("pay_sn", paySn());
                orders = Arrays.asList(only);
            }
            if (orders.isEmpty()) throw new Fail("订单不存在或已支付");
            double amount = 0;
            for (JsonObject order : orders) {
                order.add("payment_id", method.get("payment_id"));
                amount += num(order, "order_amount");
            }
            String paySn = str(orders.get(0), "pay_sn");
            r.message = "请完成支付";
            // The prepay data is made up locally: appid and mch_id are fixed, prepay_id is the
            // payment number, and newsign is Java's String.hashCode in hex. WeChat Pay issues
            // prepay_id from its unified-order API and expects a sign computed with the merchant
            // key, so this cannot start a real WeChat payment.
            if (r.s("payment_id").equals("1"))
                return o("prepay_info", o("appid", "wx_stub_app", "mch_id", "stub_mch", "prepay_id", paySn, "nonce_str", paySn + now(),
                        "starttime", now(), "newsign", Integer.toHexString((paySn + money(amount)).hashCode())));
            // The order string carries a fixed app_id and no sign or sign_type parameter. Alipay's
            // app payment needs an order string signed with the merchant's private key, so this
            // cannot open a real Alipay payment.
            return o("prepay_info", "app_id=stub_alipay&method=alipay.trade.app.pay&out_trade_no=" + paySn
                    + "&total_amount=" + money(amount) + "&subject=" + str(orders.get(0), "order_sn"));
        });
        // Any caller that names a pay_sn marks its orders paid, if they are unpaid and already
        // have a payment method; no signature or amount is checked. WeChat Pay and Alipay post
        // their notifications themselves and sign them, and the receiver verifies that signature.
        // Here, calling this route stands in for that notification.
        s.on("app/Pay/notify", r -> {
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject order : list(s.all("orders")))
                if (str(order, "pay_sn").equals(r.s("pay_sn")) && num(order, "order_state") == 10 && order.has("payment_id")) paid.add(order);
            if (paid.isEmpty()) throw new Fail("支付单不存在或未发起支付");
            for (JsonObject order : paid) pay(order);
            r.message = "success";
            return null;
        });
        s.on("app/order/getAllOrderList", r -> orderPage(mine(r.user(), -1), r));
        s.on("app/order/getNoPayOrderList", r -> orderPage(mine(r.user(), 10), r));
        s.on("app/order/getNoSendOrderList", r -> orderPage(mine(r.user(), 20), r));
        s.on("app/order/getNoGetOrderList", r -> orderPage(mine(r.user(), 30), r));
        s.on("app/order/getNoEvaluateOrderList", r -> orderPage(mine(r.user(), 40), r));
        s.on("app/order/getFinishEvaluateOrderList", r -> orderPage(mine(r.user(), 50), r));
        s.on("app/order/showOrderGoodsDetail", r -> {
            JsonObject order = order(r), b = s.find("booths", "id", str(order, "booth_id")), a = order.getAsJsonObject("address");
            JsonObject info = orderRow(order);
            info.add("order_goods_info", info.remove("goods_list"));
            for (String key : new String[]{"order_sn", "pay_sn", "currency_deduction"}) info.add(key, order.get(key));
            for (String key : new String[]{"add_time", "payment_time", "delivery_time", "finnshed_time"}) info.addProperty(key, time((long) num(order, key)));
            info.addProperty("booth_number", str(b, "booth_number"));
            info.add("booth_info", o("small_img", s.image(b, "logo")));
            JsonObject method = StubServer.find(s.all("pay_methods"), "payment_id", str(order, "payment_id"));
            info.add("payment_info", num(order, "order_state") >= 20 ? method : null);
            return o("address_info", o("true_name", a.get("true_name"), "mob_phone", a.get("mob_phone"), "address", str(a, "area_info") + " " + str(a, "address")),
                    "order_info", info);
        });
        s.on("app/order/cancelOrder", r -> {
            JsonObject order = order(r);
            if (num(order, "order_state") != 10) throw new Fail("当前订单状态不可取消");
            order.addProperty("order_state", 0);
            if (num(order, "currency_deduction") > 0) Account.addCoin(r.user(), num(order, "currency_deduction"), "订单取消退还");
            r.message = "订单已取消";
            return null;
        });
        s.on("app/order/deleteOrder", r -> {
            JsonObject order = order(r);
            if (num(order, "order_state") != 0 && num(order, "order_state") != 50) throw new Fail("当前订单状态不可删除");
            order.addProperty("deleted", true);
            r.message = "订单已删除";
            return null;
        });
        s.on("app/Order/affirmReceiving", r -> {
            JsonObject order = order(r);
            if (num(order, "order_state") != 30) throw new Fail("当前订单状态不可确认收货");
            order.addProperty("order_state", 40);
            order.addProperty("finnshed_time", now());
            r.message = "确认收货成功";
            return null;
        });
        s.on("app/Order/delayTime", r -> {
            JsonObject order = order(r);
            if (num(order, "order_state") != 30) throw new Fail("当前订单状态不可延长收货");
            if (order.has("delayed")) throw new Fail("延长收货只能提交一次");
            order.addProperty("delayed", true);
            r.message = "延长收货成功";
            return null;
        });
        s.on("app/order/updateStatus", r -> {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : mine(r.user(), 20)) if (str(order, "pay_sn").equals(r.s("pay_no"))) orders.add(order);
            if (orders.isEmpty() || r.i("status", 0) != 30) throw new Fail("当前订单状态不可发货");
            for (JsonObject order : orders) ship(order);
            r.message = "已发货";
            return null;
        });

        // ---- evaluations ----
        s.on("app/order/getEvaluateGoods", r -> {
            JsonObject order = order(r);
            if (num(order, "order_state") != 40) throw new Fail("该订单不可评价");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject line : list(order.getAsJsonArray("goods"))) goods.add(line.deepCopy());
            return Arrays.asList(o("order_id", order.get("order_id"), "order_sn", order.get("order_sn"), "order_scores", "5", "goodsInfo", goods));
        });
        s.on("app/order/addEvaluate", r -> {
            JsonObject order = order(r), me = r.user();
            if (num(order, "order_state") != 40) throw new Fail("该订单不可评价");
            JsonArray goods = r.body.has("evaluate_goods") ? r.body.getAsJsonArray("evaluate_goods") : new JsonArray();
            if (goods.size() == 0) throw new Fail("请评价商品");
            for (JsonObject e : list(goods)) {
                JsonObject line = StubServer.find(order.getAsJsonArray("goods"), "rec_id", str(e, "rec_id"));
                if (line == null) throw new Fail("评价的商品不属于该订单");
                double score = num(e, "goods_scores");
                if (score < 1 || score > 5) throw new Fail("请为商品评分");
                evaluate(me, order, line, (int) score, str(e, "content"), str(e, "image"), (int) num(r.body, "order_scores"));
            }
            order.addProperty("order_state", 50);
            order.addProperty("evaluation_state", 1);
            r.message = "评价成功";
            return null;
        });
        s.on("app/order/showEvaluate", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : list(s.all("evaluations"))) if (str(e, "order_id").equals(str(order(r), "order_id"))) rows.add(e);
            return rows;
        });

        // ---- refunds ----
        s.on("app/Refundreturn/getRefundGoodsList", r -> {
            JsonObject order = order(r);
            if (num(order, "order_state") < 20 || num(order, "order_state") > 40) throw new Fail("该订单不可申请退款");
            JsonObject row = orderRow(order);
            row.add("goodsInfo", row.remove("goods_list"));
            return row;
        });
        s.on("app/Refundreturn/applyRefund", r -> {
            JsonObject order = order(r), me = r.user();
            JsonObject reason = StubServer.find(s.all("refund_reasons"), "reason_id", r.s("reason_id"));
            JsonArray goods = r.body.has("refund_goods") ? r.body.getAsJsonArray("refund_goods") : new JsonArray();
            if (num(order, "order_state") < 20 || num(order, "order_state") > 40) throw new Fail("该订单不可申请退款");
            if (goods.size() == 0) throw new Fail("请选择退款商品");
            if (!r.s("refund_type").equals("1") && !r.s("refund_type").equals("2")) throw new Fail("请选择退款类型");
            if (reason == null) throw new Fail("请选择退款原因");
            for (JsonElement id : goods) {
                JsonObject line = StubServer.find(order.getAsJsonArray("goods"), "goods_id", id.getAsString());
                if (line == null || num(line, "refund_status") != 0) throw new Fail("该商品不可申请退款");
                int refundId = s.nextId(), type = r.i("refund_type", 1);
                line.addProperty("refund_status", 1);
                JsonArray log = new JsonArray();
                log.add(o("msg", "买家发起了" + (type == 1 ? "仅退款" : "退货退款") + "申请", "time", time(now())));
                if (type == 2) log.add(o("msg", "商家同意了退货申请，请填写退货物流", "time", time(now())));
                s.all("refunds").add(o("refund_id", refundId, "refund_sn", "R" + refundId, "order_id", order.get("order_id"), "mem_id", me.get("mem_id"),
                        "goods_id", line.get("goods_id"), "refund_type", type, "reason_id", reason.get("reason_id"),
                        "reason_info", isSet(r.s("reason_info")) ? r.s("reason_info") : str(reason, "reason_info"),
                        "buyer_message", r.s("buyer_message"), "imgs", StubServer.j(Arrays.asList(r.s("pic_info").isEmpty() ? new String[0] : r.s("pic_info").split(","))),
                        "refund_amount", money(num(line, "goods_pay_price") - num(line, "currency_deduction")), "refund_currency", money(num(line, "currency_deduction")),
                        "add_time", time(now()), "refund_state", 1, "seller_state", type == 2 ? 2 : 1, "is_shipments", 0, "log", log));
            }
            r.message = "申请成功，请等待商家处理";
            return null;
        });
        s.on("app/Refundreturn/getDetails", r -> {
            JsonObject refund = refund(r.user(), r.s("refund_sn"), r.s("goods_id"));
            JsonObject order = s.find("orders", "order_id", str(refund, "order_id"));
            JsonObject line = StubServer.find(order.getAsJsonArray("goods"), "goods_id", str(refund, "goods_id"));
            JsonObject info = refund.deepCopy();
            JsonElement log = info.remove("log");
            for (String key : new String[]{"goods_name", "goods_image", "goods_type"}) info.add(key, line.get(key));
            JsonObject express = StubServer.find(s.all("express"), "id", str(refund, "express_id"));
            info.addProperty("express", express == null ? null : str(express, "name"));
            info.addProperty("pay_type", str(StubServer.find(s.all("pay_methods"), "payment_id", str(order, "payment_id")), "payment_name"));
            return o("refund_info", info, "refundlog_list", log);
        });
        s.on("app/Refundreturn/addRefundExpress", r -> {
            JsonObject refund = refund(r.user(), r.s("refund_id"), "");
            JsonObject express = StubServer.find(s.all("express"), "id", r.s("express_id"));
            if (num(refund, "refund_type") != 2 || num(refund, "seller_state") != 2 || num(refund, "is_shipments") != 0) throw new Fail("当前退款不需要填写物流");
            if (express == null) throw new Fail("请选择物流公司");
            if (r.s("invoice_no").length() < 8 || r.s("invoice_no").length() > 18) throw new Fail("请输入正确的物流单号");
            refund.add("express_id", express.get("id"));
            refund.addProperty("invoice_no", r.s("invoice_no"));
            refund.addProperty("invoice_pic", r.s("invoice_pic"));
            refund.addProperty("is_shipments", 1);
            refund.getAsJsonArray("log").add(o("msg", "买家已寄回商品：" + str(express, "name") + " " + r.s("invoice_no"), "time", time(now())));
            r.message = "提交成功";
            return null;
        });
        s.on("app/Order/getRefundOrderList", r -> {
            JsonObject me = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject refund : list(s.all("refunds"))) {
                if (!str(refund, "mem_id").equals(str(me, "mem_id"))) continue;
                JsonObject order = s.find("orders", "order_id", str(refund, "order_id")), b = s.find("booths", "id", str(order, "booth_id"));
                JsonObject line = StubServer.find(order.getAsJsonArray("goods"), "goods_id", str(refund, "goods_id"));
                rows.add(0, o("refund_id", refund.get("refund_id"), "refund_sn", refund.get("refund_sn"), "order_id", refund.get("order_id"),
                        "refund_state", refund.get("refund_state"), "refund_type", refund.get("refund_type"), "seller_state", refund.get("seller_state"),
                        "booth_id", str(b, "id"), "booth_name", b.get("name"), "goods_id", line.get("goods_id"), "goods_name", line.get("goods_name"),
                        "goods_image", line.get("goods_image"), "goods_type", line.get("goods_type")));
            }
            return page(rows, r.i("page", 1), r.i("page_count", 15));
        });

        // ---- logistics ----
        s.on("app/Logistics/getList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : mine(r.user(), -1)) {
                if (num(order, "delivery_time") == 0) continue;
                JsonObject b = s.find("booths", "id", str(order, "booth_id"));
                boolean signed = num(order, "finnshed_time") > 0;
                rows.add(o("order_id", order.get("order_id"), "title", signed ? "您的订单已签收" : "您的订单已发货",
                        "content", "订单" + str(order, "order_sn") + "：" + str(order.getAsJsonArray("goods").get(0).getAsJsonObject(), "goods_name"),
                        "time", time((long) num(order, signed ? "finnshed_time" : "delivery_time")), "booth_logo", s.image(b, "logo")));
            }
            return page(rows, r.i("page", 1), r.i("page_count", 15));
        });
        s.on("app/Logistics/getDeil", r -> {
            JsonObject order = order(r), express = StubServer.find(s.all("express"), "id", str(order, "express_id"));
            List<JsonObject> steps = new ArrayList<>();
            if (num(order, "finnshed_time") > 0) steps.add(o("context", "已签收，签收人：" + str(order.getAsJsonObject("address"), "true_name"), "time", time((long) num(order, "finnshed_time"))));
            if (num(order, "delivery_time") > 0) steps.add(o("context", str(s.find("booths", "id", str(order, "booth_id")), "name") + "已发货，" + str(express, "name") + "已揽收", "time", time((long) num(order, "delivery_time"))));
            return o("order_sn", order.get("order_sn"), "shipping_code", str(order, "shipping_code"), "e_name", str(express, "name"),
                    "express_info", steps.isEmpty() ? new JsonArray() : o("state", num(order, "finnshed_time") > 0 ? "3" : "0", "data", steps));
        });
    }

    // ---- seed ----

    private void seedUser(JsonObject u) throws Fail {
        JsonArray browse = new JsonArray(), cart = new JsonArray(), weighs = new JsonArray();
        JsonObject address = u.getAsJsonArray("addresses").size() > 0 ? u.getAsJsonArray("addresses").get(0).getAsJsonObject() : null;
        for (JsonElement id : u.getAsJsonArray("browse")) browse.add(browseRow(s.find("goods", "goods_commonid", id.getAsString())));
        for (JsonElement c : u.getAsJsonArray("cart"))
            cart.add(o("cart_id", s.nextId(), "goods_id", c.getAsJsonArray().get(0), "num", c.getAsJsonArray().get(1), "buy_type", 0));
        for (JsonElement w : u.getAsJsonArray("weighs"))
            weighs.add(o("id", s.nextId(), "goods_id", w.getAsJsonArray().get(0), "num", w.getAsJsonArray().get(1), "addtime", now()));
        u.add("browse", browse);
        u.add("cart", cart);
        u.add("weighs", weighs);
        for (JsonObject spec : list(u.getAsJsonArray("orders"))) {
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement l : spec.getAsJsonArray("lines"))
                lines.add(o("goods_id", l.getAsJsonArray().get(0), "num", l.getAsJsonArray().get(1), "buy_type", 0));
            String paySn = createOrders(u, lines, address, 0);
            int state = (int) num(spec, "state");
            for (JsonObject order : list(s.all("orders"))) {
                if (!str(order, "pay_sn").equals(paySn)) continue;
                if (state == 0) order.addProperty("order_state", 0);
                if (state >= 20) {
                    order.addProperty("payment_id", "1");
                    pay(order);
                }
                if (state >= 30) ship(order);
                if (state >= 40) {
                    order.addProperty("order_state", 40);
                    order.addProperty("finnshed_time", now());
                }
                if (state == 50) {
                    for (JsonObject line : list(order.getAsJsonArray("goods"))) evaluate(u, order, line, 5, "品质很好，推荐购买", "", 5);
                    order.addProperty("order_state", 50);
                    order.addProperty("evaluation_state", 1);
                }
            }
        }
        u.remove("orders");
    }

    // ---- goods ----

    private String goodsImage(JsonObject g) {
        return s.base + "/files/goods_" + str(g, "goods_commonid") + ".png";
    }

    /** [common goods, sku] for a sku goods_id, or for a common id its first sku. */
    private JsonObject[] sku(String id) throws Fail {
        for (JsonObject g : list(s.all("goods"))) {
            JsonObject k = StubServer.find(g.getAsJsonArray("skus"), "goods_id", id);
            if (k != null) return new JsonObject[]{g, k};
            if (str(g, "goods_commonid").equals(id)) return new JsonObject[]{g, g.getAsJsonArray("skus").get(0).getAsJsonObject()};
        }
        throw new Fail("商品不存在");
    }

    private static double unit(JsonObject[] gk) {
        return num(gk[1], num(gk[0], "ifxianshi") == 1 ? "discount_price" : "price");
    }

    private static double price(JsonObject g) {
        return num(g, num(g, "ifxianshi") == 1 ? "discount_price" : "goods_price");
    }

    /** The spec of a sku as {v_id: v_name}, or false for goods without specs. */
    private static Object spec(JsonObject g, JsonObject k) {
        if (g.getAsJsonArray("specs").size() == 0) return false;
        JsonObject spec = new JsonObject();
        for (String vid : str(k, "parts_id").split("\\|"))
            for (JsonObject group : list(g.getAsJsonArray("specs")))
                for (JsonObject v : list(group.getAsJsonArray("values"))) if (str(v, "v_id").equals(vid)) spec.add(vid, v.get("v_name"));
        return spec;
    }

    private JsonObject goodsItem(JsonObject g) {
        JsonObject b = s.find("booths", "id", str(g, "booth_id"));
        String[] pack = str(g, "goods_pack").split("/");
        return o("booth_id", str(g, "booth_id"), "booth_name", b.get("name"), "gc_id", g.get("gc_id"), "goods_commonid", g.get("goods_commonid"),
                "goods_name", g.get("goods_name"), "goods_image", goodsImage(g), "goods_little_image", goodsImage(g), "goods_jingle", g.get("goods_jingle"),
                "goods_price", g.get("goods_price"), "discount_price", g.get("discount_price"), "goods_salenum", g.get("goods_salenum"),
                "ifxianshi", g.get("ifxianshi"), "good_size", pack[0] + pack[1] + "/" + pack[4] + pack[5]);
    }

    private List<JsonObject> items(List<JsonObject> goods) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : goods) rows.add(goodsItem(g));
        return rows;
    }

    private List<JsonObject> sort(List<JsonObject> goods, String orderBy) {
        List<JsonObject> rows = new ArrayList<>(goods);
        if (orderBy.startsWith("goods_price")) rows.sort(Comparator.comparingDouble(g -> price(g)));
        if (orderBy.startsWith("goods_salenum")) rows.sort(Comparator.comparingDouble(g -> num(g, "goods_salenum")));
        if (orderBy.endsWith("desc")) java.util.Collections.reverse(rows);
        return rows;
    }

    private JsonObject detail(JsonObject g) {
        JsonObject b = s.find("booths", "id", str(g, "booth_id"));
        JsonObject info = g.deepCopy();
        info.remove("specs");
        info.remove("skus");
        info.addProperty("goods_image", goodsImage(g));
        List<JsonObject> specs = new ArrayList<>(), skus = new ArrayList<>();
        for (JsonObject group : list(g.getAsJsonArray("specs"))) {
            List<JsonObject> values = new ArrayList<>();
            for (JsonObject v : list(group.getAsJsonArray("values"))) values.add(o("v_id", v.get("v_id"), "v_name", v.get("v_name"), "v_specimage", goodsImage(g)));
            specs.add(o("s_id", group.get("s_id"), "s_name", group.get("s_name"), "s_value", values));
        }
        for (JsonObject k : list(g.getAsJsonArray("skus")))
            skus.add(o("parts_id", k.get("parts_id"), "parts_goodsid", k.get("goods_id"), "parts_goods_price", k.get("price"), "discount_price", k.get("discount_price")));
        return o("goods_info", info, "spec_info", specs, "spec_list_mobile", skus, "pay_msg", g.get("pay_msg"),
                "freight_msg", "满" + str(b, "free_condition") + "元免运费，运费" + str(b, "freight") + "元",
                "booth_info", o("gc_name", str(s.find("categories", "gc_id", str(b, "gc_id")), "gc_name"), "small_img", s.image(b, "logo"),
                        "small_big", s.image(b, "big"), "area_info", b.get("address"), "booth_address", b.get("address"), "booth_number", b.get("booth_number")));
    }

    private JsonObject browseRow(JsonObject g) {
        return o("booth_id", str(g, "booth_id"), "goods_commonid", g.get("goods_commonid"), "goods_name", g.get("goods_name"),
                "goods_little_image", goodsImage(g), "goods_price", g.get("goods_price"), "browse_time", now());
    }

    private void browse(JsonObject user, JsonObject g) {
        JsonArray old = user.getAsJsonArray("browse"), browse = new JsonArray();
        browse.add(browseRow(g));
        for (JsonObject row : list(old)) if (!str(row, "goods_commonid").equals(str(g, "goods_commonid"))) browse.add(row);
        user.add("browse", browse);
    }

    private Object search(StubServer.Req r) {
        String name = r.s("search_name").trim();
        List<JsonObject> rows = new ArrayList<>();
        if (r.s("type").equals("2")) {
            for (JsonObject b : list(s.all("booths"))) if (str(b, "name").contains(name)) rows.add(boothItem(b));
        } else {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : list(s.all("goods"))) if (str(g, "goods_name").contains(name) || str(g, "goods_jingle").contains(name)) goods.add(g);
            rows = items(sort(goods, r.s("orderby")));
        }
        return page(rows, r.i("page", 1), 10);
    }

    // ---- booths ----

    /**
     * The booths by the place the feed is asked for: those in the sent city first, then those in its
     * district, then the nearest to the sent lat/lng (when one is sent).
     */
    private List<JsonObject> nearFirst(StubServer.Req r) {
        JsonElement sent = r.body.get("positioning_info");
        JsonObject place = sent != null && sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
        double lat = num(r.body, "late"), lng = num(r.body, "long");
        List<JsonObject> booths = list(s.all("booths"));
        booths.sort(Comparator.comparingInt((JsonObject b) -> str(b, "city").equals(str(place, "city")) ? 0 : 1)
                .thenComparingInt(b -> str(b, "district").equals(str(place, "district")) ? 0 : 1)
                .thenComparingDouble(b -> lat == 0 && lng == 0 ? 0 : Math.hypot(num(b, "delivery_lat") - lat,
                        (num(b, "delivery_lng") - lng) * Math.cos(Math.toRadians(lat)))));
        return booths;
    }

    private JsonObject boothItem(JsonObject b) {
        return o("id", b.get("id"), "name", b.get("name"), "gc_id", str(b, "gc_id"), "logo_img", s.image(b, "logo"), "small_img", s.image(b, "small_1"),
                "small_big", s.image(b, "big"), "booth_animation", "", "follow_num", b.get("follow_num"));
    }

    /** The running control session, ended once its game time is over. */
    private static JsonObject controller(JsonObject booth) {
        JsonObject control = booth.getAsJsonObject("controller");
        if (control != null && now() >= num(control, "ctime") + num(control, "gametime")) booth.remove("controller");
        return booth.getAsJsonObject("controller");
    }

    private JsonObject info(JsonObject b, JsonObject me) {
        JsonObject control = controller(b), player = control == null ? null : s.find("users", "mem_id", str(control, "user_id"));
        JsonArray queue = b.getAsJsonArray("queue");
        String myId = me == null ? "" : str(me, "mem_id");
        int mine = -1;
        for (int i = 0; i < queue.size(); i++) if (queue.get(i).getAsString().equals(myId)) mine = i;
        int ahead = (mine >= 0 ? mine : queue.size()) + (control != null && !myId.equals(str(control, "user_id")) ? 1 : 0);
        boolean followed = me != null && StubServer.find(me.getAsJsonArray("follows"), "booth_id", str(b, "id")) != null;
        String url = s.base + "/h5/about";
        JsonObject info = o("id", str(b, "id"), "name", b.get("name"), "room_name", b.get("name"), "gc_id", str(b, "gc_id"),
                "gc_name", str(s.find("categories", "gc_id", str(b, "gc_id")), "gc_name"),
                "status", !b.get("online").getAsBoolean() ? "1" : control != null ? "3" : "0", "booth_status", "1",
                "ifwait", mine >= 0 ? 1 : 0, "my_wait_rownum", ahead, "front_wait_num", ahead, "all_wait_num", String.valueOf(queue.size()),
                "now_time", now(), "spendcoin", b.get("spendcoin"), "needcoin", b.get("needcoin"), "attention_status", followed ? 1 : 0,
                "follow_num", str(b, "follow_num"), "logo", s.image(b, "logo"), "small_big", s.image(b, "big"),
                "img", Arrays.asList(s.image(b, "big"), s.image(b, "small_1"), s.image(b, "small_2")),
                "address", b.get("address"), "booth_address", b.get("address"), "booth_number", b.get("booth_number"),
                "delivery_lat", b.get("delivery_lat"), "delivery_lng", b.get("delivery_lng"), "distribution_scope", b.get("distribution_scope"),
                "title", b.get("name"), "desc", "正在直播，快来逛逛", "url", url, "images", s.image(b, "logo"),
                "shar", o("title", b.get("name"), "desc", "正在直播，快来逛逛", "url", url, "images", s.image(b, "logo")));
        for (String key : new String[]{"video1_pull", "video2_pull", "video3_pull", "audio_pull", "audio_push"}) info.add(key, b.get(key));
        if (control != null) {
            info.add("now_cotroalid", o("id", str(control, "id"), "room_id", str(b, "id"), "user_id", str(control, "user_id"),
                    "name", player.get("mem_name"), "ctime", control.get("ctime"), "gametime", control.get("gametime")));
            info.add("now_user", o("id", str(player, "mem_id"), "avatar", player.get("mem_image"), "avatar_thumb", player.get("mem_image"),
                    "user_nicename", player.get("mem_name")));
        }
        return info;
    }

    private void chat(JsonObject booth, JsonObject user, int type, String message, String original, int seconds) {
        booth.getAsJsonArray("messages").add(o("type", type, "mem_id", user == null ? "" : str(user, "mem_id"),
                "name", user == null ? booth.get("name") : user.get("mem_name"), "avatar", user == null ? s.image(booth, "logo") : user.get("mem_image"),
                "message", message, "original", original, "taktime", seconds));
    }

    // ---- cart and orders ----

    private JsonObject cartItem(JsonObject line) throws Fail {
        JsonObject[] gk = sku(str(line, "goods_id"));
        JsonObject g = gk[0], k = gk[1];
        return o("cart_id", line.get("cart_id"), "booth_id", str(g, "booth_id"), "goods_id", k.get("goods_id"), "goods_commonid", g.get("goods_commonid"),
                "goods_name", g.get("goods_name"), "goods_image", goodsImage(g), "goods_price", k.get("price"), "discount_price", k.get("discount_price"),
                "ifxianshi", g.get("ifxianshi"), "goods_num", line.get("num"), "buy_num", line.get("num"), "buy_type", line.get("buy_type"),
                "goods_pack", g.get("goods_pack"), "goods_spec", spec(g, k), "goods_weigh", line.has("weigh") ? line.get("weigh") : StubServer.j(0),
                "total_price", line.has("total_price") ? line.get("total_price") : StubServer.j(money(unit(gk))));
    }

    private static double lineTotal(JsonObject line, JsonObject[] gk) {
        return num(line, "num") * (num(line, "buy_type") == 1 ? num(line, "total_price") : unit(gk));
    }

    private static JsonObject cartLine(JsonObject user, String id) throws Fail {
        JsonObject line = StubServer.find(user.getAsJsonArray("cart"), "cart_id", id);
        if (line == null) throw new Fail("购物车商品不存在");
        return line;
    }

    private List<JsonObject> lines(JsonObject me, StubServer.Req r) throws Fail {
        List<JsonObject> lines = new ArrayList<>();
        if (r.s("confirmed_type").equals("cart")) {
            if (r.body.has("cart_info")) for (JsonElement id : r.body.getAsJsonArray("cart_info")) lines.add(cartLine(me, id.getAsString()));
        } else {
            JsonObject k = sku(r.s("goods_id"))[1];
            if (r.i("buy_num", 0) < 1) throw new Fail("购买数量必须大于0");
            lines.add(o("goods_id", k.get("goods_id"), "num", r.i("buy_num", 0), "buy_type", 0));
        }
        if (lines.isEmpty()) throw new Fail("请选择商品");
        return lines;
    }

    private static JsonObject chosenAddress(JsonObject me, String id) throws Fail {
        if (isSet(id)) return Account.address(me, id);
        JsonArray addresses = me.getAsJsonArray("addresses");
        for (JsonObject a : list(addresses)) if (str(a, "is_default").equals("1")) return a;
        return addresses.size() > 0 ? addresses.get(0).getAsJsonObject() : null;
    }

    private Map<JsonObject, List<JsonObject>> byBooth(List<JsonObject> lines) throws Fail {
        Map<JsonObject, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            JsonObject b = s.find("booths", "id", str(sku(str(line, "goods_id"))[0], "booth_id"));
            if (!groups.containsKey(b)) groups.put(b, new ArrayList<>());
            groups.get(b).add(line);
        }
        return groups;
    }

    private JsonObject preview(JsonObject me, List<JsonObject> lines, JsonObject address) throws Fail {
        List<JsonObject> booths = new ArrayList<>();
        double total = 0;
        for (Map.Entry<JsonObject, List<JsonObject>> group : byBooth(lines).entrySet()) {
            JsonObject b = group.getKey();
            double goodsTotal = 0;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject line : group.getValue()) {
                goodsTotal += lineTotal(line, sku(str(line, "goods_id")));
                items.add(cartItem(line));
            }
            total += goodsTotal + (goodsTotal >= num(b, "free_condition") ? 0 : num(b, "freight"));
            booths.add(o("booth_id", str(b, "id"), "booth_name", b.get("name"), "gc_id", str(b, "gc_id"), "delivery_lat", b.get("delivery_lat"),
                    "delivery_lng", b.get("delivery_lng"), "distribution_scope", b.get("distribution_scope"), "isRange", outOfRange(b, address) ? 1 : 0,
                    "booth_goods_total", o("goods_total", round(goodsTotal), "goods_actual_total", round(goodsTotal),
                            "free_condition", num(b, "free_condition"), "free_price", num(b, "freight")),
                    "goods_list", items));
        }
        double deduction = round(Math.min(num(me, "coin"), total * num(s.db, "coin_rate")));
        return o("address_info", address == null ? null : o("address_id", (int) num(address, "address_id"), "true_name", address.get("true_name"),
                        "mob_phone", address.get("mob_phone"), "area_info", address.get("area_info"), "address", address.get("address")),
                "booth_cart_list", booths, "order_total_amout", round(total),
                "order_coin_info", o("deduction_amount", deduction, "msg", "可用" + money(deduction) + "凡真币抵扣" + money(deduction) + "元"),
                "user_info", o("coin", num(me, "coin"), "is_open_coin", 1));
    }

    private static boolean outOfRange(JsonObject b, JsonObject address) {
        double scope = num(b, "distribution_scope");
        if (address == null || scope <= 0 || str(address, "latitude").isEmpty()) return false;
        double lat1 = Math.toRadians(num(b, "delivery_lat")), lat2 = Math.toRadians(num(address, "latitude"));
        double dLng = Math.toRadians(num(address, "longitude") - num(b, "delivery_lng"));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a)) > scope;
    }

    private String paySn() {
        return "8" + (100000000 + s.nextId());
    }

    /** One unpaid order per booth, all under one new payment number, which it returns. */
    private String createOrders(JsonObject me, List<JsonObject> lines, JsonObject address, double coins) throws Fail {
        String paySn = paySn();
        for (Map.Entry<JsonObject, List<JsonObject>> group : byBooth(lines).entrySet()) {
            JsonObject b = group.getKey();
            int id = s.nextId();
            double goodsTotal = 0;
            JsonArray goods = new JsonArray();
            for (JsonObject line : group.getValue()) {
                JsonObject[] gk = sku(str(line, "goods_id"));
                JsonObject item = cartItem(line);
                double pay = lineTotal(line, gk);
                goodsTotal += pay;
                item.remove("cart_id");
                item.add("goods_num", line.get("num"));
                for (Object[] kv : new Object[][]{{"rec_id", s.nextId()}, {"goods_ini_price", num(gk[1], "price")}, {"goods_price", unit(gk)},
                        {"goods_pay_price", round(pay)}, {"money", round(pay)}, {"goods_type", num(gk[0], "ifxianshi") == 1 ? "2" : "1"},
                        {"refund_status", 0}, {"currency_deduction", 0}})
                    item.add((String) kv[0], StubServer.j(kv[1]));
                goods.add(item);
                StubServer.add(gk[0], "goods_salenum", num(line, "num"));
            }
            double shipping = goodsTotal >= num(b, "free_condition") ? 0 : num(b, "freight");
            double deduction = round(Math.min(coins, goodsTotal + shipping));
            coins -= deduction;
            if (deduction > 0) {
                Account.addCoin(me, -deduction, "订单抵扣");
                goods.get(0).getAsJsonObject().addProperty("currency_deduction", deduction);
            }
            s.all("orders").add(o("order_id", id, "order_sn", time(now()).replaceAll("\\D", "").substring(0, 8) + id, "pay_sn", paySn,
                    "mem_id", me.get("mem_id"), "booth_id", b.get("id"), "order_state", 10, "evaluation_state", 0,
                    "goods_amount", round(goodsTotal), "shipping_fee", shipping, "currency_deduction", deduction,
                    "order_amount", round(goodsTotal + shipping - deduction), "add_time", now(), "payment_time", 0, "delivery_time", 0,
                    "finnshed_time", 0, "address", address == null ? null : address.deepCopy(), "goods", goods));
        }
        return paySn;
    }

    /** Marks an order paid, as the payment service reported it, and tells its buyer. */
    private void pay(JsonObject order) {
        order.addProperty("order_state", 20);
        order.addProperty("payment_time", now());
        JsonObject user = s.find("users", "mem_id", str(order, "mem_id"));
        user.getAsJsonArray("notices").add(o("title", "支付成功", "content", "订单" + str(order, "order_sn") + "已支付" + money(num(order, "order_amount")) + "元",
                "type", num(order, "payment_id") == 1 ? 2 : 3, "app_data", str(order, "order_id"), "addtime", now()));
        s.push(user, 1);
    }

    private void ship(JsonObject order) {
        order.addProperty("order_state", 30);
        order.addProperty("delivery_time", now());
        order.addProperty("express_id", 1);
        order.addProperty("shipping_code", "SF" + (1000000000L + s.nextId()));
        s.push(s.find("users", "mem_id", str(order, "mem_id")), 3);
    }

    private List<JsonObject> mine(JsonObject me, int state) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : list(s.all("orders")))
            if (str(order, "mem_id").equals(str(me, "mem_id")) && !order.has("deleted") && (state < 0 || num(order, "order_state") == state)) rows.add(0, order);
        return rows;
    }

    private JsonObject order(StubServer.Req r) throws Fail {
        JsonObject order = s.find("orders", "order_id", r.s("order_id"));
        if (order == null || order.has("deleted") || !str(order, "mem_id").equals(str(r.user(), "mem_id"))) throw new Fail("订单不存在");
        return order;
    }

    private JsonObject orderRow(JsonObject order) {
        JsonObject b = s.find("booths", "id", str(order, "booth_id"));
        int state = (int) num(order, "order_state");
        return o("order_id", order.get("order_id"), "booth_id", str(b, "id"), "booth_name", b.get("name"), "small_img", s.image(b, "logo"),
                "order_state", state, "order_state_name", STATE_NAMES[state / 10], "evaluation_state", order.get("evaluation_state"),
                "goods_amount", money(num(order, "goods_amount")), "order_amount", money(num(order, "order_amount")),
                "shipping_fee", money(num(order, "shipping_fee")), "goods_list", order.getAsJsonArray("goods").deepCopy());
    }

    private Object orderPage(List<JsonObject> orders, StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders) rows.add(orderRow(order));
        return page(rows, r.i("page", 1), 10);
    }

    private JsonObject refund(JsonObject me, String sn, String goodsId) throws Fail {
        for (JsonObject refund : list(s.all("refunds")))
            if (str(refund, "mem_id").equals(str(me, "mem_id")) && (str(refund, "refund_sn").equals(sn) || str(refund, "refund_id").equals(sn)
                    || str(refund, "order_id").equals(sn) && str(refund, "goods_id").equals(goodsId))) return refund;
        throw new Fail("退款单不存在");
    }

    private void evaluate(JsonObject me, JsonObject order, JsonObject line, int score, String content, String images, int orderScore) {
        s.all("evaluations").add(o("geval_id", s.nextId(), "order_id", order.get("order_id"), "goods_commonid", line.get("goods_commonid"),
                "geval_goodsid", line.get("goods_id"), "geval_goodsname", line.get("goods_name"), "geval_goodsprice", line.get("goods_price"),
                "geval_goodsnum", line.get("goods_num"), "geval_goodsweigh", line.get("goods_weigh"), "geval_goodsspec", line.get("goods_spec"),
                "geval_goodsimage", line.get("goods_image"), "geval_content", content, "geval_goods_scores", score, "geval_order_scores", orderScore,
                "buy_type", line.get("buy_type"), "goods_pack", line.get("goods_pack"), "geval_goodspack", line.get("goods_pack"),
                "geval_addtime", time(now()), "geval_image", Arrays.asList(images.isEmpty() ? new String[0] : images.split(",")), "geval_explain", "",
                "mem_name", me.get("mem_name"), "mem_image", me.get("mem_image")));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static boolean isSet(String v) {
        return !v.isEmpty() && !v.equals("0") && !v.equals("null");
    }
}
