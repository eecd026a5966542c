// Stand-in for the app's backend (which can't be had): the old photographer/model booking API,
// /aapi/... as AgHttp calls it (token as a parameter; envelope {status "1" ok / "0" error / "2" no data,
// msg, pages, data}; every model value is text).
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer.Req;

import static stubserver.StubServer.m;

class OldApi {
    /** A row of the old part: field name to text (or a list for pictures). */
    static class Row extends LinkedHashMap<String, Object> {
        Row(Map<String, Object> from) { super(from); }
        Row(Object... kv) { super(m(kv)); }
        String s(String k) { Object v = get(k); return v == null ? "" : String.valueOf(v); }
        @SuppressWarnings("unchecked") List<Object> list(String k) {
            Object v = get(k);
            if (v == null) put(k, v = new ArrayList<>());
            return (List<Object>) v;
        }
    }

    static class Code { String mobile, code, ocode, otime; boolean forgot; }

    private final Store st;
    private final Map<String, Row> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    /** mobile -> time until which it counts as verified by checkcode. */
    private final Map<String, Long> verified = new HashMap<>();
    private final List<Row> works = new ArrayList<>(), orders = new ArrayList<>(), activities = new ArrayList<>(),
            notices = new ArrayList<>(), opts = new ArrayList<>(), chats = new ArrayList<>();
    private final Set<String> follows = new HashSet<>(), likes = new HashSet<>();
    private int seq = 9000;

    OldApi(Store st) {
        this.st = st;
        Store.OldSeed o = st.seed.old;
        for (Map<String, Object> u : o.users) {
            Row r = new Row(u);
            r.put("icon", "/Public/avatar/o" + r.s("uid") + ".png");
            r.put("addtime", Store.timestamp(st.startEpoch - 86400 * 30));
            users.put(r.s("uid"), r);
        }
        for (Map<String, Object> w : o.works) {
            Row r = new Row(w);
            r.put("addtime", Store.timestamp(st.startEpoch - 86400 * 3));
            r.put("clicknum", "0");
            List<Object> photos = new ArrayList<>();
            for (Object img : r.list("imgs")) photos.add(new Row("acsid", String.valueOf(++seq), "img", img, "num", "0"));
            r.put("photos", photos);
            r.remove("imgs");
            works.add(r);
        }
        for (Map<String, Object> x : o.orders) orders.add(dated(new Row(x)));
        for (Map<String, Object> x : o.activities) activities.add(dated(new Row(x)));
        // Each seeded order already has the publisher's notice, as publishing would have made it.
        for (Row x : orders) orderNotices(x);
    }

    /** "+3 14:00" in the seed means three days from today at 14:00. */
    private Row dated(Row r) {
        for (String k : new String[]{"starttime", "endtime"}) {
            String v = r.s(k);
            if (v.matches("[+-]\\d+ \\d\\d:\\d\\d"))
                r.put(k, st.today().plusDays(Integer.parseInt(v.substring(0, v.indexOf(' ')).replace("+", ""))) + v.substring(v.indexOf(' ')) + ":00");
        }
        r.put("addtime", Store.timestamp(st.startEpoch - 3600));
        r.put("status", "1");
        return r;
    }

    static Map<String, Object> res(String status, String msg, Object data) {
        return m("status", status, "msg", msg, "regcode", "", "data", data);
    }

    private static Map<String, Object> ok(Object data) { return res("1", "成功", data); }
    private static Map<String, Object> err(String msg) { return res("0", msg, null); }

    private String now() { return Store.timestamp(st.now()); }
    /** The app sends "yyyy-MM-dd HH:mm"; the server answers times as "yyyy-MM-dd HH:mm:ss". */
    private static String seconds(String t) { return t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d") ? t + ":00" : t; }
    private String id() { return String.valueOf(++seq); }

    /** Returns the answer, or null for an unknown path. */
    Object handle(Req r) {
        String op = r.path.substring("/aapi/".length());
        Row me = users.get(tokens.get(r.s("token")));
        switch (op) {
            case "getcode": return getcode(r);
            case "checkcode": return checkcode(r);
            case "checkmobile": return checkmobile(r);
            case "reg": return reg(r);
            case "uppwd": return uppwd(r);
            case "ver": return ok(m("ver", st.seed.old.version.get("ver"), "vercode", st.seed.old.version.get("vercode"),
                    "url", r.abs(st.seed.old.version.get("url")), "des", st.seed.old.version.get("des")));
            case "activelist": return page(r, activities.stream().filter(a -> "1".equals(a.s("status")))
                    .filter(scope(r)).sorted(sort(r)).map(a -> activityOut(r, a, me)).collect(Collectors.toList()));
            case "syslist": return page(r, users.values().stream().filter(u -> "3".equals(u.s("role")))
                    .sorted(Comparator.comparingDouble(u -> km(r, u))).map(u -> userOut(r, u, me)).collect(Collectors.toList()));
            case "activedetail": {
                Row a = find(activities, "aid", r.s("aid"));
                return a == null ? err("活动不存在") : ok(activityOut(r, a, me));
            }
            case "zpdetail": {
                Row w = find(works, "acid", r.s("acid"));
                if (w == null) return err("作品不存在");
                w.put("clicknum", String.valueOf(Integer.parseInt(w.s("clicknum")) + 1));
                return ok(workOut(r, w));
            }
            case "favlist": return favlist(r);
            case "myzp": return page(r, works.stream().filter(w -> w.s("uid").equals(r.s("uid")))
                    .map(w -> workOut(r, w)).collect(Collectors.toList()));
            case "otheruser": {
                Row u = users.get(r.s("uid"));
                if (u == null) return err("用户不存在");
                Map<String, Object> out = userOut(r, u, me);
                out.put("carmen", works.stream().filter(w -> w.s("uid").equals(u.s("uid"))).map(w -> workOut(r, w)).collect(Collectors.toList()));
                return ok(out);
            }
            case "yplist": return page(r, orders.stream().filter(o -> !"3".equals(o.s("optype")))
                    .filter(scope(r)).sorted(sort(r)).map(o -> orderOut(r, o, me)).collect(Collectors.toList()));
            case "ypdetail": {
                Row o = find(orders, "ypid", r.s("ypid"));
                return o == null ? err("约拍不存在") : ok(orderOut(r, o, me));
            }
            case "myyp": {
                String uid = r.s("uid");
                Predicate<Row> f = "2".equals(r.s("type"))
                        ? o -> uid.equals(o.s("tuid")) || opts.stream().anyMatch(x -> o.s("ypid").equals(x.s("ypid")) && uid.equals(x.s("fuid")))
                        : o -> uid.equals(o.s("uid"));
                return page(r, orders.stream().filter(f).map(o -> orderOut(r, o, me)).collect(Collectors.toList()));
            }
            case "myactive": {
                String uid = r.s("uid");
                Predicate<Row> f = "2".equals(r.s("type"))
                        ? a -> opts.stream().anyMatch(x -> a.s("aid").equals(x.s("aid")) && uid.equals(x.s("fuid")))
                        : a -> uid.equals(a.s("uid"));
                return page(r, activities.stream().filter(f).map(a -> activityOut(r, a, me)).collect(Collectors.toList()));
            }
            default:
        }
        if (!known(op)) return null;
        if (me == null) return err("请先登录");
        switch (op) {
            case "upother": return upother(r, me);
            case "fjuserlist": {
                String sex = r.s("type");
                return page(r, users.values().stream().filter(u -> u != me)
                        .filter(u -> sex.isEmpty() || "0".equals(sex) || sex.equals(u.s("sex")))
                        .sorted(Comparator.comparingDouble(u -> km(r, u))).map(u -> userOut(r, u, me)).collect(Collectors.toList()));
            }
            case "about": return about(me, users.get(r.s("auid")));
            case "aboutlist": return page(r, users.values().stream().filter(u -> follows.contains(r.s("uid") + ">" + u.s("uid")))
                    .map(u -> userOut(r, u, me)).collect(Collectors.toList()));
            case "notread": return notices.stream().anyMatch(n -> mine(n, me) && "0".equals(n.s("is_read")))
                    ? res("1", "有未读消息", null) : res("2", "没有未读消息", null);
            case "mynotice": return page(r, notices.stream().filter(n -> mine(n, me))
                    .sorted(Comparator.comparing((Row n) -> n.s("addtime")).reversed()).map(n -> noticeOut(r, n, me)).collect(Collectors.toList()));
            case "noticedetail": return page(r, opts.stream().filter(x -> x.s("nid").equals(r.s("nid")) && me.s("uid").equals(x.s("tuid")))
                    .map(x -> optOut(r, x, me)).collect(Collectors.toList()));
            case "mynoticedo": {
                Row n = find(notices, "nid", r.s("nid"));
                if (n == null || !mine(n, me)) return err("消息不存在");
                if ("2".equals(r.s("optype"))) notices.remove(n); else n.put("is_read", "1");
                return ok(null);
            }
            case "mymessagenoticedo": return decide(r, me);
            case "myypnoticedo": return answerDirected(r, me);
            case "chatnotice": return page(r, chats.stream().filter(c -> pair(c, me.s("uid"), r.s("uid")))
                    .sorted(Comparator.comparing((Row c) -> Integer.parseInt(c.s("ncid"))).reversed())
                    .map(c -> chatOut(r, c)).collect(Collectors.toList()));
            case "sendchatnotice": return sendChat(r, me);
            case "ypadd": return ypadd(r, me);
            case "ypbm": return ypbm(me, find(orders, "ypid", r.s("ypid")));
            case "ypdel": {
                Row o = find(orders, "ypid", r.s("ypid"));
                if (o == null || !o.s("uid").equals(me.s("uid"))) return err("只能删除自己发布的约拍");
                orders.remove(o);
                notices.removeIf(n -> o.s("ypid").equals(n.s("ypid")));
                return ok(null);
            }
            case "activeadd": return activeadd(r, me);
            case "activebm": return activebm(me, find(activities, "aid", r.s("aid")));
            case "activeclose": case "activedel": {
                Row a = find(activities, "aid", r.s("aid"));
                if (a == null || !a.s("uid").equals(me.s("uid"))) return err("只能操作自己发布的活动");
                if ("activedel".equals(op)) activities.remove(a); else a.put("status", "0");
                return ok(null);
            }
            case "adduserfav": {
                Row photo = photo(r.s("acsid"));
                if (photo == null) return err("图片不存在");
                if (!likes.add(me.s("uid") + ">" + r.s("acsid"))) return err("已经赞过了");
                photo.put("num", String.valueOf(Integer.parseInt(photo.s("num")) + 1));
                return res("1", "点赞成功", null);
            }
            case "addzp": addPictures(me, r.s("zp"));
                return res("1", "上传成功", null);
            case "upjpush": me.put("jpushid", r.s("jpushid"));
                return ok(null);
            case "personzp": return page(r, works.stream().filter(w -> w.s("uid").equals(me.s("uid")) && w.s("aid").isEmpty())
                    .flatMap(w -> w.list("photos").stream()).map(p -> photoOut(r, (Row) p)).collect(Collectors.toList()));
            default: return null;
        }
    }

    private static final Set<String> NEEDS_LOGIN = new HashSet<>(java.util.Arrays.asList(("upother fjuserlist about aboutlist "
            + "notread mynotice noticedetail mynoticedo mymessagenoticedo myypnoticedo chatnotice sendchatnotice ypadd ypbm ypdel "
            + "activeadd activebm activeclose activedel adduserfav addzp personzp upjpush").split(" ")));

    private static boolean known(String op) {
        return NEEDS_LOGIN.contains(op);
    }

    // ---------------- sign-up, login ----------------

    private Object getcode(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) return err("手机号格式错误");
        Code c = new Code();
        c.mobile = mobile;
        c.forgot = "token".equals(r.s("token"));
        boolean known = byMobile(mobile) != null;
        if (c.forgot && !known) return err("该手机号未注册");
        c.code = String.format("%06d", (int) (Math.random() * 1000000));
        c.ocode = Store.hex(8);
        c.otime = String.valueOf(st.now());
        codes.put(c.ocode, c);
        // No text message is sent, unlike a real backend: the code only goes to standard output
        // and into st.lastSms.
        System.out.println("[stub-sms] to " + mobile + " (old " + (c.forgot ? "forgot" : "verify") + "): 验证码 " + c.code);
        Store.Sms last = new Store.Sms();
        last.phone = mobile;
        last.code = c.code;
        st.lastSms.put(mobile, last);
        return ok(m("ocode", c.ocode, "otime", c.otime));
    }

    private Object checkcode(Req r) {
        Code c = codes.get(r.s("ocode"));
        if (c == null || !c.mobile.equals(r.s("mobile")) || !c.otime.equals(r.s("otime")) || !c.code.equals(r.s("code"))
                || st.now() - Long.parseLong(c.otime) > 600) return err("验证码错误或已过期");
        codes.remove(c.ocode);
        verified.put(c.mobile, st.now() + 1800);
        return res("1", "验证成功", null);
    }

    private boolean isVerified(String mobile) {
        Long until = verified.get(mobile);
        return until != null && until >= st.now();
    }

    private Object checkmobile(Req r) {
        if (!isVerified(r.s("mobile"))) return err("请先验证手机号");
        Row u = byMobile(r.s("mobile"));
        if (u == null) return res("2", "该手机号未注册", null);
        u.put("third_type", r.s("type"));
        u.put("third_openId", r.s("openid"));
        return res("1", "绑定成功", selfOut(r, u));
    }

    private Object reg(Req r) {
        String mobile = r.s("mobile");
        if (!isVerified(mobile)) return err("请先验证手机号");
        if (byMobile(mobile) != null) return err("该手机号已注册");
        if (r.s("pwd").length() < 6) return err("密码至少6位");
        Row u = new Row("uid", id(), "mobile", mobile, "pwd", r.s("pwd"), "role", r.s("role").isEmpty() ? "1" : r.s("role"),
                "username", r.s("username").isEmpty() ? "用户" + mobile.substring(7) : r.s("username"), "realname", "",
                "icon", r.s("icon"), "sex", "0", "birth", "", "province", "", "city", r.s("city"), "sign", "", "profession", "",
                "is_check", "0", "lng", "", "lat", "", "third_uid", r.s("uid"), "addtime", now());
        users.put(u.s("uid"), u);
        addPictures(u, r.s("zp"));
        verified.remove(mobile);
        return res("1", "注册成功", selfOut(r, u));
    }

    private Object uppwd(Req r) {
        Row u = byMobile(r.s("mobile"));
        if (u == null) return err("该手机号未注册");
        if (!isVerified(r.s("mobile"))) return err("请先验证手机号");
        if (r.s("pwd").length() < 6) return err("密码至少6位");
        u.put("pwd", r.s("pwd"));
        tokens.values().removeIf(uid -> uid.equals(u.s("uid")));
        verified.remove(r.s("mobile"));
        return res("1", "密码修改成功", selfOut(r, u));
    }

    private Object upother(Req r, Row me) {
        boolean any = false;
        for (String k : new String[]{"icon", "birth", "city", "sex", "username", "sign", "profession"})
            if (r.p.containsKey(k)) { me.put(k, r.s(k)); any = true; }
        return any ? res("1", "修改成功", null) : err("没有要修改的内容");
    }

    private Object about(Row me, Row other) {
        if (other == null || other == me) return err("不能关注该用户");
        String key = me.s("uid") + ">" + other.s("uid");
        if (follows.remove(key)) return res("1", "已取消关注", null);
        follows.add(key);
        return res("1", "关注成功", null);
    }

    // ---------------- orders (约拍) ----------------

    private Object ypadd(Req r, Row me) {
        String optype = r.s("optype").isEmpty() ? "1" : r.s("optype");
        if ("3".equals(optype) && users.get(r.s("tuid")) == null) return err("约拍对象不存在");
        Row o = new Row("ypid", id(), "uid", me.s("uid"), "optype", optype, "tuid", "3".equals(optype) ? r.s("tuid") : "",
                "title", r.s("title").isEmpty() ? "实时约拍" : r.s("title"), "starttime", seconds(r.s("starttime")), "province", r.s("province"),
                "city", r.s("city"), "price", r.s("price"), "longtime", r.s("longtime"), "yuyue", r.s("yuyue"),
                "is_dipian", r.s("is_dipian"), "zhangshu", r.s("zhangshu"), "ord", r.s("ord"), "file", r.s("file"),
                "file_duration", r.s("file_duration"), "lng", r.s("lng"), "lat", r.s("lat"), "address", r.s("address"),
                "imgs", new ArrayList<>(java.util.Arrays.asList((Object[]) StubServer.split(r.s("ypimgs")))),
                "addtime", now(), "status", "1");
        orders.add(o);
        orderNotices(o);
        return res("1", "发布成功", null);
    }

    /** The notices publishing makes: the publisher's own (1 / 5 / 9) and, for a directed order, the target's (10). */
    private void orderNotices(Row o) {
        String type = "2".equals(o.s("optype")) ? "5" : "3".equals(o.s("optype")) ? "9" : "1";
        notice(o.s("uid"), "9".equals(type) ? o.s("tuid") : o.s("uid"), type, o.s("title"), "ypid", o.s("ypid"));
        if ("3".equals(o.s("optype"))) notice(o.s("tuid"), o.s("uid"), "10", o.s("title"), "ypid", o.s("ypid"));
    }

    private Object ypbm(Row me, Row o) {
        if (o == null) return err("约拍不存在");
        if (o.s("uid").equals(me.s("uid"))) return err("不能报名自己发布的约拍");
        if ("3".equals(o.s("optype"))) return err("该约拍只对指定用户开放");
        if (!accepted(o, "ypid").isEmpty()) return err("该约拍已结束");
        if (applied(o, "ypid", me) != null) return err("您已报名");
        Row pubNotice = ownerNotice(o.s("uid"), "ypid", o.s("ypid"), "2".equals(o.s("optype")) ? "5" : "1", o.s("title"));
        opts.add(new Row("nmid", id(), "nid", pubNotice.s("nid"), "fuid", me.s("uid"), "tuid", o.s("uid"), "ypid", o.s("ypid"),
                "is_agree", "0", "mstype", "2", "addtime", now()));
        notice(me.s("uid"), o.s("uid"), "2", o.s("title"), "ypid", o.s("ypid"));
        return res("1", "预约成功", null);
    }

    /** The directed order's target answers (optype 1 agree / 2 refuse). */
    private Object answerDirected(Req r, Row me) {
        Row o = find(orders, "ypid", r.s("ypid"));
        if (o == null || !"3".equals(o.s("optype")) || !me.s("uid").equals(o.s("tuid"))) return err("无权操作该约拍");
        if (!o.s("add_status").isEmpty() && !"0".equals(o.s("add_status"))) return err("已处理过");
        String ans = "1".equals(r.s("optype")) ? "1" : "2";
        o.put("add_status", ans);
        for (Row n : notices) if (o.s("ypid").equals(n.s("ypid"))) { n.put("is_agree", ans); n.put("is_read", n.s("tuid").equals(me.s("uid")) ? "1" : "0"); }
        return res("1", "操作成功", null);
    }

    // ---------------- activities ----------------

    private Object activeadd(Req r, Row me) {
        if (!"3".equals(me.s("role"))) return err("只有摄影师可以发布活动");
        List<Object> imgs = new ArrayList<>();
        try {
            List<Map<String, Object>> l = StubServer.GSON.fromJson(r.s("img_team1.png"), new TypeToken<List<Map<String, Object>>>() {}.getType());
            if (l != null) for (Map<String, Object> x : l) imgs.add(String.valueOf(x.get("img")));
            List<Map<String, Object>> mt = StubServer.GSON.fromJson(r.s("mt"), new TypeToken<List<Map<String, Object>>>() {}.getType());
            List<Object> models = new ArrayList<>();
            if (mt != null) for (Map<String, Object> x : mt) {
                List<Object> mi = new ArrayList<>();
                if (x.get("img") instanceof List) for (Object i : (List<?>) x.get("img")) mi.add(i instanceof Map ? String.valueOf(((Map<?, ?>) i).get("img")) : String.valueOf(i));
                models.add(m("name", String.valueOf(x.get("name")), "des", x.get("des") == null ? "" : String.valueOf(x.get("des")), "imgs", mi));
            }
            Row a = new Row("aid", id(), "uid", me.s("uid"), "title", r.s("title"), "starttime", seconds(r.s("starttime")), "endtime", seconds(r.s("endtime")),
                    "province", r.s("province"), "city", r.s("city"), "price", r.s("price"), "longtime", r.s("longtime"),
                    "num", r.s("num"), "ord", r.s("ord"), "file", r.s("file"), "file_duration", r.s("file_duration"),
                    "lng", r.s("lng"), "lat", r.s("lat"), "address", r.s("address"), "is_mode", r.s("is_mode"),
                    "imgs", imgs, "models", models, "addtime", now(), "status", "1");
            activities.add(a);
            return res("1", "发布成功", null);
        } catch (RuntimeException e) {
            return err("参数格式错误");
        }
    }

    private Object activebm(Row me, Row a) {
        if (a == null) return err("活动不存在");
        if (a.s("uid").equals(me.s("uid"))) return err("不能报名自己发布的活动");
        if (!"1".equals(a.s("status"))) return err("活动已关闭");
        if (applied(a, "aid", me) != null) return err("您已报名");
        Row pubNotice = ownerNotice(a.s("uid"), "aid", a.s("aid"), "3", a.s("title"));
        opts.add(new Row("nmid", id(), "nid", pubNotice.s("nid"), "fuid", me.s("uid"), "tuid", a.s("uid"), "aid", a.s("aid"),
                "is_agree", "0", "mstype", "2", "addtime", now()));
        notice(me.s("uid"), a.s("uid"), "4", a.s("title"), "aid", a.s("aid"));
        return res("1", "报名成功", null);
    }

    /** The owner agrees (1) or refuses (2) one application to an order or an activity. */
    private Object decide(Req r, Row me) {
        Row x = find(opts, "nmid", r.s("nmid"));
        if (x == null || !me.s("uid").equals(x.s("tuid"))) return err("无权操作");
        if (!"0".equals(x.s("is_agree"))) return err("已处理过");
        String ans = "1".equals(r.s("optype")) ? "1" : "2";
        String key = x.s("ypid").isEmpty() ? "aid" : "ypid";
        if ("ypid".equals(key) && "1".equals(ans) && !accepted(find(orders, "ypid", x.s("ypid")), "ypid").isEmpty())
            return err("已选定其他人");
        x.put("is_agree", ans);
        for (Row n : notices)
            if (x.s(key).equals(n.s(key)) && n.s("tuid").equals(x.s("fuid"))) { n.put("is_agree", ans); n.put("is_read", "0"); }
        return res("1", "1".equals(ans) ? "已选定，请联系: " + users.get(x.s("fuid")).s("mobile") : "已拒绝", null);
    }

    // ---------------- chat, notices ----------------

    private Object sendChat(Req r, Row me) {
        Row peer = users.get(r.s("uid"));
        if (peer == null || peer == me) return err("用户不存在");
        Row c = new Row("ncid", id(), "fuid", me.s("uid"), "tuid", peer.s("uid"), "type", r.s("type").isEmpty() ? "1" : r.s("type"),
                "content", r.s("content"), "file", r.s("file"), "file_duration", r.s("file_duration"), "addtime", now(), "is_read", "0");
        chats.add(c);
        Row n = null;
        for (Row x : notices) if ("7".equals(x.s("messagetype")) && x.s("tuid").equals(peer.s("uid")) && x.s("fuid").equals(me.s("uid"))) n = x;
        if (n == null) n = notice(peer.s("uid"), me.s("uid"), "7", "", "ncid", c.s("ncid"));
        n.put("content", "1".equals(c.s("type")) ? c.s("content") : "2".equals(c.s("type")) ? "[语音]" : "3".equals(c.s("type")) ? "[图片]" : "[位置]");
        n.put("is_read", "0");
        n.put("addtime", now());
        c.put("nid", n.s("nid"));
        return res("1", "发送成功", null);
    }

    /** A notice for tuid about fuid (messagetype as the app routes it). */
    private Row notice(String tuid, String fuid, String type, String content, String refKey, String ref) {
        Row n = new Row("nid", id(), "tuid", tuid, "fuid", fuid, "messagetype", type, "content", content, "is_read", "0",
                "is_agree", "0", "addtime", now(), refKey, ref);
        notices.add(n);
        return n;
    }

    /** The owner's notice collecting applications (made on the first one), marked unread. */
    private Row ownerNotice(String owner, String refKey, String ref, String type, String title) {
        for (Row n : notices)
            if (ref.equals(n.s(refKey)) && owner.equals(n.s("tuid")) && type.equals(n.s("messagetype"))) {
                n.put("is_read", "0");
                return n;
            }
        return notice(owner, owner, type, title, refKey, ref);
    }

    private boolean mine(Row n, Row me) { return me.s("uid").equals(n.s("tuid")); }
    private static boolean pair(Row c, String a, String b) {
        return c.s("fuid").equals(a) && c.s("tuid").equals(b) || c.s("fuid").equals(b) && c.s("tuid").equals(a);
    }

    // ---------------- output ----------------

    private Map<String, Object> page(Req r, List<?> all) {
        int num = Math.max(1, r.i("num", 10)), page = Math.max(1, r.i("page", 1));
        int pages = (all.size() + num - 1) / num;
        List<?> data = all.stream().skip((long) (page - 1) * num).limit(num).collect(Collectors.toList());
        Map<String, Object> out = data.isEmpty() ? res("2", "暂无数据", data) : res("1", "成功", data);
        out.put("pages", String.valueOf(pages));
        return out;
    }

    private Map<String, Object> publicUser(Req r, Row u) {
        return m("uid", u.s("uid"), "username", u.s("username"), "realname", u.s("realname"), "avastr", r.abs(u.s("icon")),
                "sex", u.s("sex"), "birth", u.s("birth"), "role", u.s("role"), "is_check", u.s("is_check"),
                "profession", u.s("profession"), "city", u.s("city"), "sign", u.s("sign"));
    }

    private Map<String, Object> userOut(Req r, Row u, Row me) {
        Map<String, Object> d = new LinkedHashMap<>(u);
        d.remove("pwd");
        d.remove("third_uid");
        if (me != u) d.remove("mobile");
        d.put("icon", r.abs(u.s("icon")));
        d.put("totallikenum", String.valueOf(likesOf(u)));
        d.put("is_about", me != null && follows.contains(me.s("uid") + ">" + u.s("uid")) ? "1" : "0");
        d.put("distance", distance(r, u));
        d.put("num", String.valueOf(works.stream().filter(w -> w.s("uid").equals(u.s("uid"))).count()));
        return d;
    }

    /** The logged-in user's own record with a fresh token. */
    private Map<String, Object> selfOut(Req r, Row u) {
        String t = Store.hex(16);
        tokens.put(t, u.s("uid"));
        Map<String, Object> d = userOut(r, u, u);
        d.put("token", t);
        d.put("type", u.s("role"));
        return d;
    }

    private Map<String, Object> workOut(Req r, Row w) {
        Row u = users.get(w.s("uid"));
        List<Object> photos = w.list("photos").stream().map(p -> photoOut(r, (Row) p)).collect(Collectors.toList());
        Map<String, Object> d = publicUser(r, u);
        d.putAll(m("acid", w.s("acid"), "name", w.s("name"), "des", w.s("des"), "aid", w.s("aid"), "uid", w.s("uid"),
                "icon", photos.isEmpty() ? "" : ((Map<?, ?>) photos.get(0)).get("img"), "nums", String.valueOf(photos.size()),
                "num", String.valueOf(w.list("photos").stream().mapToInt(p -> Integer.parseInt(((Row) p).s("num"))).sum()),
                "status", "1", "addtime", w.s("addtime"), "shallurl", r.abs("/wapapp/zp/" + w.s("acid")),
                "clicknum", w.s("clicknum"), "commentnum", "0", "carmens", photos));
        return d;
    }

    private Map<String, Object> photoOut(Req r, Row p) {
        return m("acsid", p.s("acsid"), "img", r.abs(p.s("img")), "num", p.s("num"));
    }

    private Map<String, Object> orderOut(Req r, Row o, Row me) {
        Row pub = users.get(o.s("uid"));
        Map<String, Object> d = publicUser(r, pub);
        for (Map.Entry<String, Object> e : o.entrySet()) if (!"imgs".equals(e.getKey())) d.put(e.getKey(), e.getValue());
        List<Object> imgs = new ArrayList<>();
        for (Object i : o.list("imgs")) imgs.add(m("ypiid", o.s("ypid") + "_" + imgs.size(), "img", r.abs(String.valueOf(i))));
        d.put("ypimg", imgs);
        d.put("img", imgs.isEmpty() ? "" : ((Map<?, ?>) imgs.get(0)).get("img"));
        d.put("carmen", works.stream().filter(w -> w.s("uid").equals(pub.s("uid")) && !w.list("photos").isEmpty()).map(w -> m("acid", w.s("acid"),
                "icon", r.abs(String.valueOf(((Row) w.list("photos").get(0)).get("img"))))).collect(Collectors.toList()));
        d.put("type", pub.s("role"));
        d.put("file", r.abs(o.s("file")));
        List<Row> apps = opts.stream().filter(x -> o.s("ypid").equals(x.s("ypid"))).collect(Collectors.toList());
        List<Row> acc = accepted(o, "ypid");
        d.put("bmnum", String.valueOf(apps.size()));
        d.put("bm", String.valueOf(apps.size()));
        d.put("jpushnum", String.valueOf(users.values().stream().filter(u -> !u.s("role").equals(pub.s("role"))).count()));
        d.put("oder_status", !acc.isEmpty() ? "2" : apps.isEmpty() ? "0" : "1");
        d.put("is_about", me != null && follows.contains(me.s("uid") + ">" + pub.s("uid")) ? "1" : "0");
        d.put("mobile", "");
        boolean isPub = me != null && me == pub;
        if ("3".equals(o.s("optype"))) {
            Row target = users.get(o.s("tuid"));
            String addStatus = o.s("add_status").isEmpty() ? "0" : o.s("add_status");
            d.put("add_status", addStatus);
            d.put("is_agree", addStatus);
            if (isPub) d.put("username", target.s("username"));
            if (me != null && ("1".equals(addStatus) || me == target)) d.put("mobile", (isPub ? target : pub).s("mobile"));
        } else if (isPub) {
            if (!acc.isEmpty()) d.put("mobile", users.get(acc.get(0).s("fuid")).s("mobile"));
        } else {
            Row mineApp = me == null ? null : applied(o, "ypid", me);
            d.put("is_add", mineApp == null ? "1" : "2");
            d.put("add_status", mineApp == null ? "" : mineApp.s("is_agree"));
            d.put("ypbmstatus", mineApp == null ? "0" : "1");
            if (mineApp != null && "1".equals(mineApp.s("is_agree"))) d.put("mobile", pub.s("mobile"));
        }
        return d;
    }

    private Map<String, Object> activityOut(Req r, Row a, Row me) {
        Row pub = users.get(a.s("uid"));
        Map<String, Object> d = publicUser(r, pub);
        for (Map.Entry<String, Object> e : a.entrySet()) if (!"imgs".equals(e.getKey()) && !"models".equals(e.getKey())) d.put(e.getKey(), e.getValue());
        List<Object> imgs = new ArrayList<>();
        for (Object i : a.list("imgs")) imgs.add(m("aiid", a.s("aid") + "_" + imgs.size(), "aid", a.s("aid"), "img", r.abs(String.valueOf(i)), "addtime", a.s("addtime")));
        d.put("activeimg", imgs);
        d.put("img", imgs.isEmpty() ? "" : ((Map<?, ?>) imgs.get(0)).get("img"));
        List<Object> models = new ArrayList<>();
        for (Object mo : a.list("models")) {
            Map<?, ?> mm = (Map<?, ?>) mo;
            List<Object> mi = new ArrayList<>();
            for (Object i : (List<?>) mm.get("imgs")) mi.add(m("amcid", a.s("aid") + "_" + models.size() + "_" + mi.size(), "img", r.abs(String.valueOf(i))));
            models.add(m("amid", a.s("aid") + "_" + models.size(), "aid", a.s("aid"), "name", mm.get("name"), "des", mm.get("des"), "modelimg", mi));
        }
        d.put("model", models);
        List<Row> apps = opts.stream().filter(x -> a.s("aid").equals(x.s("aid"))).collect(Collectors.toList());
        d.put("bm", apps.stream().map(x -> { Row u = users.get(x.s("fuid"));
            return m("uid", u.s("uid"), "username", u.s("username"), "realname", u.s("realname"), "avastr", r.abs(u.s("icon"))); })
                .collect(Collectors.toList()));
        d.put("bmnum", String.valueOf(apps.size()));
        d.put("carmen_num", String.valueOf(works.stream().filter(w -> a.s("aid").equals(w.s("aid"))).count()));
        d.put("cpnum", d.get("carmen_num"));
        d.put("about_num", String.valueOf(follows.stream().filter(f -> f.endsWith(">" + pub.s("uid"))).count()));
        d.put("weburl", r.abs("/wapapp/active/" + a.s("aid")));
        d.put("file", r.abs(a.s("file")));
        Row mineApp = me == null ? null : applied(a, "aid", me);
        d.put("acbmstatus", mineApp == null ? "0" : "1".equals(mineApp.s("is_agree")) ? "2" : "1");
        return d;
    }

    private Map<String, Object> noticeOut(Req r, Row n, Row me) {
        Map<String, Object> d = new LinkedHashMap<>(n);
        Row from = users.get(n.s("fuid"));
        d.putAll(publicUser(r, from));
        d.put("fuid", n.s("fuid"));
        d.put("detail", r.abs("/aapi/noticedetail"));
        Row o = n.s("ypid").isEmpty() ? null : find(orders, "ypid", n.s("ypid"));
        if (o != null) {
            Map<String, Object> orderJson = orderOut(r, o, me);
            d.put("yp", orderJson);
            d.put("bmnum", orderJson.get("bmnum"));
            d.put("oder_status", orderJson.get("oder_status"));
            d.put("jpushnum", orderJson.get("jpushnum"));
            d.put("publiser_type", "3".equals(users.get(o.s("uid")).s("role")) ? "0" : "1");
            d.put("mobile", orderJson.get("mobile"));
            if ("9".equals(n.s("messagetype"))) d.put("username", users.get(o.s("tuid")).s("username"));
        }
        if ("4".equals(n.s("messagetype")) && "1".equals(n.s("is_agree"))) d.put("mobile", from.s("mobile"));
        d.put("didBMNum", String.valueOf(opts.stream().filter(x -> n.s("nid").equals(x.s("nid"))).count()));
        return d;
    }

    private Map<String, Object> optOut(Req r, Row x, Row me) {
        Row u = users.get(x.s("fuid"));
        Map<String, Object> d = userOut(r, u, me);
        d.putAll(x);
        d.put("uid", u.s("uid"));
        d.put("mobile", "1".equals(x.s("is_agree")) ? u.s("mobile") : "0");
        Row target = x.s("ypid").isEmpty() ? null : find(orders, "ypid", x.s("ypid"));
        d.put("game_over", target != null && accepted(target, "ypid").stream().anyMatch(a -> a != x) ? "1" : "0");
        d.put("ypnum", String.valueOf(orders.stream().filter(o -> o.s("uid").equals(u.s("uid"))).count()));
        d.put("carmen", works.stream().filter(w -> w.s("uid").equals(u.s("uid"))).map(w -> workOut(r, w)).collect(Collectors.toList()));
        return d;
    }

    private Map<String, Object> chatOut(Req r, Row c) {
        Map<String, Object> d = new LinkedHashMap<>(c);
        d.putAll(publicUser(r, users.get(c.s("fuid"))));
        d.put("file", r.abs(c.s("file")));
        d.put("status", 1);
        return d;
    }

    // ---------------- helpers ----------------

    private Object favlist(Req r) {
        if (!r.s("aid").isEmpty())
            return page(r, works.stream().filter(w -> r.s("aid").equals(w.s("aid"))).map(w -> workOut(r, w)).collect(Collectors.toList()));
        String uid = r.s("uid");
        return page(r, works.stream().filter(w -> w.list("photos").stream().anyMatch(p -> likes.contains(uid + ">" + ((Row) p).s("acsid"))))
                .map(w -> workOut(r, w)).collect(Collectors.toList()));
    }

    /** Pictures go into the user's portfolio work (made on first use). */
    private void addPictures(Row u, String csv) {
        String[] urls = StubServer.split(csv);
        if (urls.length == 0) return;
        Row w = null;
        for (Row x : works) if (x.s("uid").equals(u.s("uid")) && x.s("aid").isEmpty() && "个人作品".equals(x.s("name"))) w = x;
        if (w == null) {
            w = new Row("acid", id(), "uid", u.s("uid"), "name", "个人作品", "des", "", "addtime", now(), "clicknum", "0");
            works.add(w);
        }
        for (String url : urls) w.list("photos").add(new Row("acsid", id(), "img", url, "num", "0"));
    }

    private Row photo(String acsid) {
        for (Row w : works) for (Object p : w.list("photos")) if (acsid.equals(((Row) p).s("acsid"))) return (Row) p;
        return null;
    }

    private int likesOf(Row u) {
        return works.stream().filter(w -> w.s("uid").equals(u.s("uid")))
                .flatMap(w -> w.list("photos").stream()).mapToInt(p -> Integer.parseInt(((Row) p).s("num"))).sum();
    }

    private List<Row> accepted(Row target, String key) {
        return opts.stream().filter(x -> target.s(key).equals(x.s(key)) && "1".equals(x.s("is_agree"))).collect(Collectors.toList());
    }

    private Row applied(Row target, String key, Row me) {
        for (Row x : opts) if (target.s(key).equals(x.s(key)) && me.s("uid").equals(x.s("fuid"))) return x;
        return null;
    }

    private Row byMobile(String mobile) {
        for (Row u : users.values()) if (mobile.equals(u.s("mobile"))) return u;
        return null;
    }

    private static Row find(List<Row> rows, String key, String val) {
        for (Row x : rows) if (val.equals(x.s(key))) return x;
        return null;
    }

    /** type2 scope: 0 all, 1 published by users, 2 by photographers; city when given. */
    private Predicate<Row> scope(Req r) {
        String city = r.s("city"), sc = r.s("type2");
        return x -> (city.isEmpty() || city.equals(x.s("city")))
                && ("1".equals(sc) ? "1".equals(users.get(x.s("uid")).s("role")) : !"2".equals(sc) || "3".equals(users.get(x.s("uid")).s("role")));
    }

    /** type1 sort: 0 distance, otherwise newest first. */
    private Comparator<Row> sort(Req r) {
        return "0".equals(r.s("type1")) ? Comparator.comparingDouble(x -> km(r, x))
                : Comparator.comparing((Row x) -> x.s("addtime")).thenComparing(x -> Integer.parseInt(x.s(x.containsKey("ypid") ? "ypid" : "aid"))).reversed();
    }

    private double km(Req r, Row x) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(r.s("lat"))), lo1 = Math.toRadians(Double.parseDouble(r.s("lng")));
            double la2 = Math.toRadians(Double.parseDouble(x.s("lat"))), lo2 = Math.toRadians(Double.parseDouble(x.s("lng")));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private String distance(Req r, Row x) {
        double d = km(r, x);
        return d == Double.MAX_VALUE ? "0" : String.format(java.util.Locale.US, "%.1fkm", d);
    }
}
