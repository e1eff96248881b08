// Backend stand-in (not part of the app): accounts. SMS codes (printed on the log, none sent),
// register and log in by password, code or WeChat, tokens, profile, addresses, coins and bills,
// invitations, follows, browse records, feedback threads, account notices and booth leave-comments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.money;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.o;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;
import static stubserver.StubServer.time;

class Account {
    private final StubServer s;
    private final Random random = new Random();
    private final Map<String, JsonObject> wechat = new HashMap<>();

    Account(StubServer s) {
        this.s = s;
        for (JsonObject u : list(s.all("users"))) {
            double coin = num(u, "coin");
            u.addProperty("coin", 0);
            u.add("bills", new JsonArray());
            if (coin > 0) addCoin(u, coin, "注册赠送");
            JsonArray follows = new JsonArray();
            for (JsonElement id : u.getAsJsonArray("follows")) follows.add(o("booth_id", id, "time", now()));
            u.add("follows", follows);
            JsonArray leaves = new JsonArray();
            for (JsonObject l : list(u.getAsJsonArray("leaves"))) {
                leaves.add(o("booth_id", l.get("booth_id"), "type", 1, "content", l.get("content"), "contact", l.get("contact"), "image", "", "time", now(), "read", true));
                leaves.add(o("booth_id", l.get("booth_id"), "type", 2, "content", l.get("reply"), "time", now(), "read", false));
            }
            u.add("leaves", leaves);
            JsonArray notices = u.getAsJsonArray("notices");
            for (JsonObject n : list(notices)) n.addProperty("addtime", now());
        }
        for (JsonObject u : list(s.all("users"))) {
            JsonObject inviter = s.find("users", "mem_id", str(u, "inviter"));
            if (inviter != null) addCoin(inviter, num(s.db, "invite_reward"), "邀请好友奖励");
        }

        s.on("app/common/sendSms", r -> {
            String phone = r.s("phone"), type = r.s("type");
            phone(phone);
            JsonObject user = s.find("users", "phone", phone);
            if (type.equals("2") && user != null) throw new Fail("该手机号已注册");
            if ((type.equals("1") || type.equals("3")) && user == null) throw new Fail("该手机号未注册");
            String code = String.format("%04d", random.nextInt(10000)); // the app takes 4-digit codes
            s.codes.put(phone, code);
            System.out.println("[stub-server] SMS code for " + phone + " (type " + type + "): " + code);
            r.message = "验证码已发送";
            return null;
        });
        s.on("app/common/checkSms", r -> {
            checkCode(r.s("phone"), r.s("code"), false);
            r.message = "验证成功";
            return null;
        });
        s.on("app/login/checkLogin", r -> {
            JsonObject user = s.need("users", "phone", r.s("username"), "该手机号用户");
            if (r.s("login_type").equals("1")) checkCode(r.s("username"), r.s("code"), true);
            else if (!str(user, "password").equals(r.s("password"))) throw new Fail("密码错误");
            r.message = "登录成功";
            return login(user);
        });
        s.on("app/login/checkRegiter", r -> {
            String phone = r.s("phone");
            phone(phone);
            if (s.find("users", "phone", phone) != null) throw new Fail("该手机号已注册");
            password(r.s("password"), r.s("passwordtwo"));
            JsonObject inviter = null;
            if (!r.s("invitation").isEmpty()) inviter = s.need("users", "inv_code", r.s("invitation"), "邀请码");
            checkCode(phone, r.s("code"), true);
            JsonObject user = newUser(phone, r.s("password"), "用户" + phone.substring(7), "");
            if (inviter != null) invite(user, inviter);
            r.message = "注册成功";
            return login(user);
        });
        s.on("app/login/retrievePass", r -> {
            JsonObject user = s.need("users", "phone", r.s("phone"), "该手机号用户");
            password(r.s("password"), r.s("passwordtwo"));
            checkCode(r.s("phone"), r.s("code"), true);
            user.addProperty("password", r.s("password"));
            r.message = "密码已重置，请重新登录";
            return null;
        });
        // The openid, and at bindingTel the nickname, headimgurl and sex, are taken as the request
        // body sends them, and nothing here contacts WeChat. In WeChat's own OAuth flow, an openid
        // is obtained only by exchanging an authorization code with WeChat's servers.
        s.on("app/wechat/wxlogin", r -> {
            if (r.s("openid").isEmpty()) throw new Fail("微信授权失败");
            JsonObject user = s.find("users", "mem_openid", r.s("openid"));
            if (user != null) return login(user);
            wechat.put(r.s("openid"), r.body);
            r.message = "请绑定手机号";
            return o("stepStatus", 100, "openid", r.s("openid"));
        });
        s.on("app/wechat/bindingTel", r -> {
            JsonObject profile = wechat.get(r.s("openid"));
            if (profile == null) throw new Fail("请先进行微信授权");
            phone(r.s("phone"));
            checkCode(r.s("phone"), r.s("code"), true);
            JsonObject user = s.find("users", "phone", r.s("phone"));
            if (user == null) {
                user = newUser(r.s("phone"), "", str(profile, "nickname"), str(profile, "headimgurl"));
                user.addProperty("mem_sex", str(profile, "sex").equals("1") ? "男" : str(profile, "sex").equals("2") ? "女" : "");
            }
            user.addProperty("mem_openid", r.s("openid"));
            wechat.remove(r.s("openid"));
            r.message = "绑定成功";
            return login(user);
        });
        s.on("app/userdetail/bindingWeChat", r -> {
            JsonObject user = r.user(), other = s.find("users", "mem_openid", r.s("openid"));
            if (r.s("openid").isEmpty()) throw new Fail("微信授权失败");
            if (other != null && other != user) throw new Fail("该微信已绑定其他账号");
            user.addProperty("mem_openid", r.s("openid"));
            r.message = "绑定成功";
            return null;
        });
        s.on("app/login/outLogin", r -> {
            r.user();
            s.tokens.remove(str(r.head, "token"));
            r.message = "已退出登录";
            return null;
        });
        s.on("app/userdetail/updatePass", r -> {
            JsonObject user = r.user();
            if (!str(user, "password").equals(r.s("old_pass"))) throw new Fail("原密码错误");
            password(r.s("new_pass"), r.s("passwordtwo"));
            user.addProperty("password", r.s("new_pass"));
            r.message = "密码修改成功";
            return null;
        });
        s.on("app/userdetail/updateMobile", r -> {
            JsonObject user = r.user(), other = s.find("users", "phone", r.s("new_mobile"));
            phone(r.s("new_mobile"));
            if (other != null && other != user) throw new Fail("该手机号已被使用");
            user.addProperty("phone", r.s("new_mobile"));
            r.message = "手机号修改成功";
            return null;
        });

        s.on("app/Userdetail/personal_detail", r -> {
            JsonObject u = r.user();
            return o("mem_id", u.get("mem_id"), "mem_name", u.get("mem_name"), "mem_fullname", u.get("mem_fullname"),
                    "mem_image", u.get("mem_image"), "mem_sex", u.get("mem_sex"), "mem_telphone", u.get("phone"));
        });
        s.on("app/userdetail/userIndex", r -> {
            JsonObject u = r.user();
            int[] count = new int[51];
            for (JsonObject order : list(s.all("orders")))
                if (str(order, "mem_id").equals(str(u, "mem_id")) && !order.has("deleted")) count[(int) num(order, "order_state")]++;
            return o("mem_id", u.get("mem_id"), "mem_name", u.get("mem_name"), "mem_image", u.get("mem_image"),
                    "mem_telphone", u.get("phone"), "mem_openid", u.get("mem_openid"), "fanzhen_coin", money(num(u, "coin")),
                    "noPay", count[10], "noSend", count[20], "noGet", count[30], "noEvaluate", count[40]);
        });
        s.on("app/userdetail/updateNickname", r -> {
            String name = r.s("new_nickname").trim();
            if (name.isEmpty() || name.length() > 20) throw new Fail("昵称长度为1到20个字");
            r.user().addProperty("mem_name", name);
            r.message = "昵称修改成功";
            return null;
        });
        s.on("app/userdetail/updateGender", r -> {
            String gender = r.s("new_gender").equals("1") ? "男" : r.s("new_gender").equals("2") ? "女" : null;
            if (gender == null) throw new Fail("性别参数错误");
            r.user().addProperty("mem_sex", gender);
            r.message = "修改成功";
            return null;
        });
        s.on("app/userdetail/updateIcon", r -> {
            if (r.s("new_icon").isEmpty()) throw new Fail("请上传头像");
            r.user().addProperty("mem_image", r.s("new_icon"));
            r.message = "头像修改成功";
            return null;
        });
        s.on("app/Common/uploadImg", r -> {
            r.user();
            byte[] file = r.parts.get(r.s("file_name").isEmpty() ? "file" : r.s("file_name"));
            if (file == null || file.length == 0) throw new Fail("请选择文件");
            r.message = "上传成功";
            return s.store(r.names.get(r.s("file_name").isEmpty() ? "file" : r.s("file_name")), file);
        });
        s.on("app/Common/muchUploadImg", r -> {
            r.user();
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, byte[]> part : r.parts.entrySet()) urls.add(s.store(r.names.get(part.getKey()), part.getValue()));
            if (urls.isEmpty()) throw new Fail("请选择文件");
            r.message = "上传成功";
            return String.join(",", urls);
        });

        s.on("app/Userdetail/address_detail", r -> r.user().getAsJsonArray("addresses"));
        s.on("app/Userdetail/add_address", r -> {
            JsonObject user = r.user(), address = o("address_id", s.nextId());
            fillAddress(user, address, r);
            user.getAsJsonArray("addresses").add(address);
            if (r.s("is_default").equals("1") || user.getAsJsonArray("addresses").size() == 1) setDefault(user, address);
            r.message = "添加成功";
            return str(address, "address_id");
        });
        s.on("app/Userdetail/update_address", r -> {
            JsonObject user = r.user(), address = address(user, r.s("address_id"));
            fillAddress(user, address, r);
            if (r.s("is_default").equals("1")) setDefault(user, address);
            r.message = "修改成功";
            return str(address, "address_id");
        });
        s.on("app/Userdetail/del_address", r -> {
            JsonObject user = r.user(), address = address(user, r.s("address_id"));
            JsonArray addresses = user.getAsJsonArray("addresses");
            addresses.remove(address);
            if (str(address, "is_default").equals("1") && addresses.size() > 0) setDefault(user, addresses.get(0).getAsJsonObject());
            r.message = "删除成功";
            return null;
        });
        s.on("app/Userdetail/set_default", r -> {
            JsonObject user = r.user();
            setDefault(user, address(user, r.s("address_id")));
            r.message = "设置成功";
            return null;
        });

        s.on("app/userdetail/myFanZhenCoinDetail", r -> {
            JsonObject u = r.user();
            double[] sums = new double[5];
            String today = time(now()).substring(0, 10);
            for (JsonObject bill : list(u.getAsJsonArray("bills"))) {
                double amount = num(bill, "amount");
                String day = time((long) num(bill, "handle_time"));
                int in = amount > 0 ? 0 : 1;
                if (amount > 0) sums[4] += amount;
                if (day.startsWith(today)) sums[in] += Math.abs(amount);
                if (day.startsWith(today.substring(0, 7))) sums[2 + in] += Math.abs(amount);
            }
            return o("mem_name", u.get("mem_name"), "mem_image", u.get("mem_image"), "total_coin", money(sums[4]),
                    "remaining", money(num(u, "coin")), "free_coin", money(num(u, "free_coin")), "day_income", money(sums[0]),
                    "day_disburse", money(sums[1]), "month_income", money(sums[2]), "month_disburse", money(sums[3]));
        });
        s.on("app/userdetail/myFanZhenCoinInform", r -> page(list(r.user().getAsJsonArray("bills")), r.i("page", 1), 15));
        s.on("app/userdetail/myInviteCode", r -> {
            JsonObject u = r.user();
            List<JsonObject> invited = invited(u);
            return o("inv_code", u.get("inv_code"), "person_number", invited.size(), "money_number", invited.size() * num(s.db, "invite_reward"),
                    "shareurl", o("title", str(u, "mem_name") + "邀请你来逛展台", "desc", "注册时填写邀请码 " + str(u, "inv_code"),
                            "url", s.base + "/h5/about", "images", u.get("mem_image")));
        });
        s.on("app/userdetail/myInviteRecord", r -> {
            List<JsonObject> invited = invited(r.user());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : invited) rows.add(o("mem_id", u.get("mem_id"), "mem_name", u.get("mem_name"), "mem_image", u.get("mem_image")));
            return o("person_number", invited.size(), "money_number", invited.size() * num(s.db, "invite_reward"), "inv_list", rows);
        });
        s.on("app/userdetail/submitInvite", r -> {
            JsonObject user = r.user(), inviter = s.need("users", "inv_code", r.s("code").trim(), "邀请码");
            if (inviter == user) throw new Fail("不能填写自己的邀请码");
            if (num(user, "inviter") != 0) throw new Fail("您已填写过邀请码");
            invite(user, inviter);
            r.message = "提交成功";
            return null;
        });

        s.on("app/Attention/addBoothAttention", r -> {
            JsonObject user = r.user(), booth = s.need("booths", "id", r.s("booth_id"), "展台");
            if (StubServer.find(user.getAsJsonArray("follows"), "booth_id", r.s("booth_id")) != null) throw new Fail("您已关注该展台");
            user.getAsJsonArray("follows").add(o("booth_id", booth.get("id"), "time", now()));
            StubServer.add(booth, "follow_num", 1);
            r.message = "关注成功";
            return null;
        });
        s.on("app/userdetail/delConcernBooth", r -> {
            JsonObject user = r.user();
            for (String id : r.s("booth_ids").split(",")) {
                JsonObject follow = StubServer.find(user.getAsJsonArray("follows"), "booth_id", id.trim());
                if (follow == null) throw new Fail("未关注该展台");
                user.getAsJsonArray("follows").remove(follow);
                JsonObject booth = s.find("booths", "id", id.trim());
                StubServer.add(booth, "follow_num", -1);
            }
            r.message = "已取消关注";
            return null;
        });
        s.on("app/userdetail/myConcernList", r -> page(followed(r.user(), 0), r.i("page", 1), 10));
        s.on("app/userdetail/weekConcernList", r -> followed(r.user(), now() - 7 * 86400));
        s.on("app/userdetail/monthConcernList", r -> followed(r.user(), now() - 30 * 86400));
        s.on("app/userdetail/concernBoothGroup", r -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject f : followed(r.user(), 0)) {
                JsonObject c = s.find("categories", "gc_id", str(f, "gc_id"));
                groups.put(str(c, "gc_id"), o("id", c.get("gc_id"), "gc_id", c.get("gc_id"), "name", c.get("gc_name")));
            }
            return new ArrayList<>(groups.values());
        });

        s.on("app/userdetail/myBrowseRecordList", r -> page(list(r.user().getAsJsonArray("browse")), r.i("page", 1), r.i("limits", 20)));
        s.on("app/userdetail/delBrowseRecord", r -> {
            JsonArray browse = r.user().getAsJsonArray("browse");
            for (String id : r.s("goods_commonids").split(",")) {
                JsonObject row = StubServer.find(browse, "goods_commonid", id.trim());
                if (row == null) throw new Fail("浏览记录不存在");
                browse.remove(row);
            }
            r.message = "删除成功";
            return null;
        });
        s.on("app/userdetail/getBrowseRecordBydate", r -> {
            r.message = "共" + r.user().getAsJsonArray("browse").size() + "条浏览记录";
            return null;
        });

        s.on("app/Opinion/getQuestionList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : list(r.user().getAsJsonArray("questions")))
                rows.add(0, o("id", q.get("id"), "type", q.get("type"), "opi_descrtion", q.get("describe"), "opi_time", q.get("time")));
            return page(rows, r.i("page", 1), r.i("page_count", 15));
        });
        s.on("app/Opinion/addQuestion", r -> {
            if (r.s("describe").trim().isEmpty()) throw new Fail("请输入问题描述");
            String time = time(now());
            r.user().getAsJsonArray("questions").add(o("id", s.nextId(), "type", r.i("type", 0), "time", time, "describe", r.s("describe"),
                    "phone", r.s("phone"), "img", r.s("img"), "information", r.s("information"),
                    "replies", Collections.singletonList(o("re_type", 2, "replay_content", r.s("describe"), "re_time", time))));
            r.message = "提交成功，我们会尽快处理";
            return null;
        });
        s.on("app/Opinion/getReList", r -> question(r.user(), r.s("re_id")).getAsJsonArray("replies"));
        s.on("app/Opinion/addReQuestion", r -> {
            JsonObject q = question(r.user(), r.s("id"));
            if (r.s("content").trim().isEmpty()) throw new Fail("请输入问题内容");
            q.getAsJsonArray("replies").add(o("re_type", 2, "replay_content", r.s("content"), "re_time", time(now())));
            r.message = "提交成功";
            return null;
        });

        s.on("app/Accountnotice/getAccountList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : list(r.user().getAsJsonArray("notices"))) {
                JsonObject row = n.deepCopy();
                row.addProperty("addtime", time((long) num(n, "addtime")));
                rows.add(0, row);
            }
            return page(rows, r.i("page", 1), r.i("page_count", 15));
        });
        s.on("app/Leavecomments/index", r -> {
            int unread = 0;
            for (JsonObject l : list(r.user().getAsJsonArray("leaves"))) if (!l.get("read").getAsBoolean()) unread++;
            return o("num", unread);
        });
        s.on("app/Leavecomments/getBoothList", r -> {
            Map<String, JsonObject> threads = new LinkedHashMap<>();
            for (JsonObject l : list(r.user().getAsJsonArray("leaves"))) {
                JsonObject booth = s.find("booths", "id", str(l, "booth_id"));
                JsonObject t = threads.get(str(l, "booth_id"));
                if (t == null) threads.put(str(l, "booth_id"), t = o("id", booth.get("id"), "booth_id", booth.get("id"),
                        "booth_name", booth.get("name"), "booth_small_img", s.image(booth, "logo"), "no_read_num", 0));
                if (!l.get("read").getAsBoolean()) StubServer.add(t, "no_read_num", 1);
            }
            return page(new ArrayList<>(threads.values()), r.i("page", 1), r.i("page_count", 15));
        });
        s.on("app/Leavecomments/getBoothMsg", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : list(r.user().getAsJsonArray("leaves")))
                if (str(l, "booth_id").equals(r.s("id"))) {
                    l.addProperty("read", true);
                    rows.add(o("type", l.get("type"), "content", l.get("content"), "image", l.get("image"), "time", time((long) num(l, "time"))));
                }
            if (rows.isEmpty()) throw new Fail("留言不存在");
            return rows;
        });
        s.on("app/Leavecomments/leaveComments", r -> {
            JsonObject user = r.user();
            s.need("booths", "id", r.s("booth_id"), "展台");
            if (r.s("content").trim().isEmpty()) throw new Fail("请输入留言内容");
            user.getAsJsonArray("leaves").add(o("booth_id", r.s("booth_id"), "type", 1, "content", r.s("content"),
                    "contact", r.s("contact"), "image", r.s("image"), "time", now(), "read", true));
            r.message = "留言成功";
            return null;
        });
    }

    // ---- accounts ----

    private JsonObject login(JsonObject user) {
        String token = s.newToken(user);
        // The IM signature is just the session token with a prefix. A real Tencent IM UserSig is a
        // ticket signed with the app's secret key, so this value would not pass Tencent's own
        // check.
        return o("uid", user.get("mem_id"), "token", token, "tim_token", "sig_" + token, "sellerid", 0, "stepStatus", 200,
                "mem_name", user.get("mem_name"), "mem_image", user.get("mem_image"), "mem_email", user.get("mem_email"),
                "mem_telphone", user.get("phone"));
    }

    private JsonObject newUser(String phone, String password, String name, String image) {
        int id = s.nextId();
        JsonObject user = o("mem_id", id, "phone", phone, "password", password, "mem_name", name, "mem_fullname", "",
                "mem_sex", "", "mem_image", image, "mem_email", "", "mem_openid", "", "inv_code", "IV" + id, "inviter", 0,
                "coin", 0, "free_coin", 0);
        for (String key : new String[]{"addresses", "follows", "questions", "leaves", "notices", "cart", "browse", "weighs", "bills"})
            user.add(key, new JsonArray());
        user.getAsJsonArray("notices").add(o("title", "欢迎加入", "content", "注册成功，欢迎来到展台直播购物。", "type", 1, "app_data", "", "addtime", now()));
        s.all("users").add(user);
        s.push(user, 1);
        return user;
    }

    private void invite(JsonObject user, JsonObject inviter) {
        user.add("inviter", inviter.get("mem_id"));
        addCoin(inviter, num(s.db, "invite_reward"), "邀请好友奖励");
    }

    private List<JsonObject> invited(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : list(s.all("users"))) if (str(u, "inviter").equals(str(user, "mem_id"))) out.add(u);
        return out;
    }

    /** Adds (or with a negative amount takes) coins and writes the bill line. */
    static void addCoin(JsonObject user, double amount, String title) {
        double remaining = num(user, "coin") + amount;
        user.addProperty("coin", remaining);
        JsonArray bills = new JsonArray();
        bills.add(o("handle_title", title, "handle_time", String.valueOf(now()), "amount", amount,
                "handle_number", (amount >= 0 ? "+" : "") + money(amount), "now_remaining", money(remaining)));
        bills.addAll(user.getAsJsonArray("bills"));
        user.add("bills", bills);
    }

    private void phone(String phone) throws Fail {
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
    }

    private void password(String password, String again) throws Fail {
        if (password.length() < 6 || password.length() > 20) throw new Fail("密码长度为6到20位");
        if (!password.equals(again)) throw new Fail("两次密码输入不一致");
    }

    private void checkCode(String phone, String code, boolean use) throws Fail {
        if (code.isEmpty() || !code.equals(s.codes.get(phone))) throw new Fail("验证码错误");
        if (use) s.codes.remove(phone);
    }

    private void fillAddress(JsonObject user, JsonObject address, StubServer.Req r) throws Fail {
        if (r.s("true_name").trim().isEmpty()) throw new Fail("请输入收货人姓名");
        phone(r.s("mob_phone"));
        if (r.s("area_info").isEmpty() || r.s("address").trim().isEmpty()) throw new Fail("请填写完整的收货地址");
        for (String key : new String[]{"true_name", "mob_phone", "area_info", "address", "province_id", "city_id", "area_id", "latitude", "longitude"})
            address.addProperty(key, r.s(key));
        if (!address.has("is_default")) address.addProperty("is_default", "0");
    }

    private static void setDefault(JsonObject user, JsonObject address) {
        for (JsonObject a : list(user.getAsJsonArray("addresses"))) a.addProperty("is_default", a == address ? "1" : "0");
    }

    static JsonObject address(JsonObject user, String id) throws Fail {
        JsonObject address = StubServer.find(user.getAsJsonArray("addresses"), "address_id", id);
        if (address == null) throw new Fail("收货地址不存在");
        return address;
    }

    private List<JsonObject> followed(JsonObject user, long since) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : list(user.getAsJsonArray("follows"))) {
            if (num(f, "time") < since) continue;
            JsonObject b = s.find("booths", "id", str(f, "booth_id"));
            rows.add(o("booth_id", b.get("id"), "booth_name", b.get("name"), "gc_id", b.get("gc_id"), "booth_logo", s.image(b, "logo"),
                    "booth_big_image", s.image(b, "big"), "booth_small_image_1", s.image(b, "small_1"),
                    "booth_small_image_2", s.image(b, "small_2"), "follow_num", b.get("follow_num")));
        }
        return rows;
    }

    private static JsonObject question(JsonObject user, String id) throws Fail {
        JsonObject q = StubServer.find(user.getAsJsonArray("questions"), "id", id);
        if (q == null) throw new Fail("问题不存在");
        return q;
    }
}
