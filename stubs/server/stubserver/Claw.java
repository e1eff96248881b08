// Backend stand-in (not part of the app): the claw-machine backend of Urlsww, which answers form posts
// in {code, msg, data}. A room's catches (seeded with their replay videos), its audience (the users
// in the room's IM group, as the IM service tells it), a player's profile, counts and catches (a
// catch given away counts for the giver and shows with the receiver), and the current system notice.
package stubserver;

import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMGroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.num;
import static stubserver.StubServer.o;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

class Claw {
    private final StubServer s;

    Claw(StubServer s) {
        this.s = s;
        // Each route dispatches on api_name in the body. An unknown name throws Fail with code 2.
        // Because the path starts with /api/, answer() puts that code and msg at the top of the
        // returned object, beside data.
        s.on("api/room/api", r -> {
            switch (r.s("api_name")) {
                case "getRoomHistory": {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonObject c : catches()) {
                        // Catches from other rooms are skipped by comparing the string forms of
                        // room_id.
                        if (!str(c, "room_id").equals(r.s("room_id"))) continue;
                        // Looks up the catcher's profile, so each row carries that user's current
                        // name and image.
                        JsonObject u = s.find("users", "mem_id", str(c, "mem_id"));
                        rows.add(o("hid", str(c, "id"), "success", 1, "img", c.get("gifticon"), "user_id", str(c, "mem_id"),
                                "room_id", str(c, "room_id"), "ctime", c.get("ctime"), "video", c.get("video"),
                                "user_nicename", u.get("mem_name"), "avatar_thumb", u.get("mem_image")));
                    }
                    // catches() is newest first, so this keeps the room's 20 newest catches. With
                    // 25 rows, rows 0 to 19 are sent.
                    return o("data", rows.subList(0, Math.min(20, rows.size())));
                }
                case "getAudienceList": {
                    List<JsonObject> rows = new ArrayList<>();
                    // The room's audience is the IM group named booth_ plus the room id, for
                    // example booth_7. Each entry maps a member id to a number that goes out as
                    // ctime.
                    for (Map.Entry<String, Long> m : members("booth_" + r.s("room_id")).entrySet()) {
                        // Only members named user_<mem_id> count: substring(5) turns user_42 into
                        // 42. Other members, and ids with no user record, are left out.
                        JsonObject u = m.getKey().startsWith("user_") ? s.find("users", "mem_id", m.getKey().substring(5)) : null;
                        if (u != null) rows.add(o("user_id", str(u, "mem_id"), "user_nicename", u.get("mem_name"),
                                "avatar", u.get("mem_image"), "ctime", m.getValue()));
                    }
                    // Largest ctime first.
                    rows.sort(Comparator.comparingDouble((JsonObject row) -> -num(row, "ctime")));
                    // Pages hold 10 rows, and page defaults to 1. total counts every row, not just
                    // the page. With 23 rows, page 3 sends rows 20 to 22.
                    return o("data", page(rows, r.i("page", 1), 10), "total", rows.size());
                }
                default:
                    throw new Fail("未知接口：" + r.s("api_name"));
            }
        });
        // The key includes the query string, because serve() appends the query before matching.
        s.on("api/public/?service=User.getBaseInfo", r -> {
            // An unknown user_id fails with 用户不存在 and code 2.
            JsonObject u = s.need("users", "mem_id", r.s("user_id"), "用户");
            // total counts every catch the user made, including ones given away. given counts the
            // subset that has a to field. received counts others' catches given to this user.
            int total = 0, given = 0, received = 0;
            for (JsonObject c : catches()) {
                if (str(c, "mem_id").equals(r.s("user_id"))) {
                    total++;
                    if (c.has("to")) given++;
                }
                if (str(c, "to").equals(r.s("user_id"))) received++;
            }
            // sex is 1 only when mem_sex is 男; any other value, including a missing one, gives 2.
            return o("data", o("user_id", str(u, "mem_id"), "user_nicename", u.get("mem_name"), "sex", "男".equals(str(u, "mem_sex")) ? "1" : "2",
                    "avatar", u.get("mem_image"), "total", total, "ztotal", given, "gtotal", received));
        });
        s.on("api/mywawa/api", r -> {
            if (!r.s("api_name").equals("getUserWawa")) throw new Fail("未知接口：" + r.s("api_name"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : catches()) {
                boolean received = str(c, "to").equals(r.s("user_id"));
                // && binds tighter than ||. A row shows when it was received, or when it is the
                // user's own catch and not given away, so a gift appears only with its receiver.
                if (received || str(c, "mem_id").equals(r.s("user_id")) && !c.has("to"))
                    rows.add(o("w_id", str(c, "id"), "giftname", c.get("giftname"), "gifticon", c.get("gifticon"), "ctime", c.get("ctime"),
                            "video", c.get("video"), "status", 0, "is_receive", received ? 1 : 0, "needcoin", c.get("needcoin")));
            }
            return o("data", page(rows, r.i("page", 1), 10));
        });
        s.on("api/notification/api", r -> {
            if (!r.s("api_name").equals("getNotification")) throw new Fail("未知接口：" + r.s("api_name"));
            // data is JSON null when the state has no notice. deepCopy keeps the stored notice out
            // of the answer object.
            return o("data", s.db.has("notice") ? s.db.getAsJsonObject("notice").deepCopy() : null);
        });
    }

    /** The catches, newest first. */
    private List<JsonObject> catches() {
        // list() builds a new ArrayList, so sorting it leaves the stored catches array in its
        // order.
        List<JsonObject> all = list(s.all("catches"));
        // Negating ctime sorts newest first. A missing or non-numeric ctime counts as 0.
        all.sort(Comparator.comparingDouble((JsonObject c) -> -num(c, "ctime")));
        return all;
    }

    /** The IM group's members; none when the stand-in runs alone, away from the app's IM stand-in. */
    private static Map<String, Long> members(String group) {
        try {
            return TIMGroupManager.members(group);
        } catch (NoClassDefFoundError e) {
            return Collections.emptyMap();
        }
    }
}
