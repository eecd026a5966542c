// Stand-in for the app's backend (which can't be had): the new API, /api/... as NetHepler calls it
// (GET query parameters, POST forms, "token" header; envelope {status: 2000, message, data}).
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import stubserver.StubServer.Req;
import stubserver.Store.*;

import static stubserver.StubServer.m;

class NewApi {
    static final int OK = 2000, NOT_LOGGED_IN = 4001, BAD_PARAM = 4002, REFUSED = 4003;
    private final Store st;

    NewApi(Store st) {
        this.st = st;
    }

    static Map<String, Object> ok(Object data) {
        return m("status", OK, "message", "成功", "data", data);
    }

    static Map<String, Object> okMsg(String msg, Object data) {
        return m("status", OK, "message", msg, "data", data);
    }

    static Map<String, Object> fail(int status, String msg) {
        return m("status", status, "message", msg, "data", null);
    }

    /** Returns the answer, or null for an unknown path. */
    Object handle(Req r) {
        st.settle();
        switch (r.path) {
            case "/api/common/versions": return versions(r);
            case "/api/common/advertisement": return ok(st.seed.adverts.stream()
                    .map(a -> m("pic", r.abs(a.pic), "url", r.abs(a.url))).collect(Collectors.toList()));
            case "/api/quotation/best": return best(r);
            case "/api/quotation/team": return teams(r);
            case "/api/quotation/match": return projects(r);
            case "/api/quotation/team/details": return teamDetails(r);
            case "/api/quotation/chart": return teamChart(r);
            case "/api/match/list": return matchList(r);
            case "/api/match/matches": return ok(st.matches.values().stream()
                    .map(x -> m("match_id", x.id, "name", x.name, "icon", r.abs(x.icon), "game", x.game)).collect(Collectors.toList()));
            case "/api/match/game": return matchGame(r);
            case "/api/counsel/list": return counselList(r);
            case "/api/counsel/info": return counselInfo(r);
            case "/api/counsel/kline": return counselKline(r);
            case "/api/counsel/bo": return counselBo(r);
            case "/api/counsel/buy": return counselBuy(r);
            case "/api/capital/packages": return ok(packages());
            case "/api/capital/pay": return pay(r);
            case "/api/register/sendsms": return sendSms(r, "register");
            case "/api/resetpassword/sendsms": return sendSms(r, "reset");
            case "/api/register": return register(r);
            case "/api/resetpassword": return resetPassword(r);
            case "/api/login": return login(r);
            case "/api/user/loginout": return logout(r);
            case "/api/user/info": return userInfo(r);
            case "/api/user/info/edit": return editInfo(r);
            case "/api/user/sign": return sign(r);
            case "/api/user/log/bo": return kanbo(r);
            case "/api/user/follow/teams": return follow(r, true);
            case "/api/user/follow/teams/del": return follow(r, false);
            default: return null;
        }
    }

    // ---------------- common ----------------

    private Object versions(Req r) {
        Version v = st.seed.version;
        // The app sends its versionCode in the "versions" header; below min_code an update is forced.
        int client = -1;
        try {
            client = Integer.parseInt(String.valueOf(r.headers.getFirst("versions")).trim());
        } catch (NumberFormatException ignored) {
        }
        return ok(m("need_update", client >= 0 && client < v.min_code,
                "version", m("current", v.current, "update_url", r.abs(v.update_url), "min_code", v.min_code)));
    }

    // ---------------- market ----------------

    /** The biggest upset of the last 24 h (highest winning odds); a live fixture (odds 0) when none is over. */
    private Object best(Req r) {
        long now = st.now();
        Fixture best = null, live = null;
        for (Fixture f : st.fixtures.values()) {
            if (f.begin < now - 86400 || f.begin > now) continue;
            int w = st.winner(f);
            if (w >= 0 && (best == null || f.odds[w] > best.odds[st.winner(best)])) best = f;
            if (st.status(f) == 1 && (live == null || f.begin > live.begin)) live = f;
        }
        Fixture f = best != null ? best : live;
        if (f == null) return ok(null);
        int w = st.winner(f);
        Map<String, Object> d = fixtureNames(r, f);
        int[] sc = st.score(f);
        d.put("guess_type_name", st.seed.guess_types.get(0).name);
        d.put("score_a", sc[0]);
        d.put("score_b", sc[1]);
        d.put("match_name", st.match(f).name);
        d.put("time", Store.fmt("MM-dd HH:mm", f.begin));
        d.put("win_item_name", w < 0 ? "" : teamOf(f, w).name);
        d.put("odds", w < 0 ? 0.0 : f.odds[w]);
        return ok(d);
    }

    private Object teams(Req r) {
        User u = st.session(r.token);
        int order = r.i("orderby", 4);
        Comparator<Team> c = order == 2 ? Comparator.comparing((Team t) -> new BigDecimal(t.steady))
                : order == 3 ? Comparator.comparingInt(this::recent)
                : Comparator.comparing((Team t) -> new BigDecimal(t.ret));
        List<Team> list = new ArrayList<>(st.teams.values());
        list.sort(c.reversed());
        return ok(page(list, r.i("page", 1), r.i("pageSize", 20), t -> m("team_id", t.id, "game", t.game,
                "team_icon", r.abs(t.icon()), "team_name", t.name, "game_name", st.games.get(t.game).name,
                "steady_rate", t.steady, "steady_rate_compare", t.steady_cmp, "rate_of_return", t.ret,
                "rate_of_return_compare", t.ret_cmp, "recent", recent(t),
                "attention", u != null && u.follows.contains(t.game + ":" + t.id))));
    }

    /** Wins minus losses over the team's last five finished fixtures. */
    private int recent(Team t) {
        return teamFixtures(t).stream().filter(st::settled).sorted(Comparator.comparingLong((Fixture f) -> f.begin).reversed())
                .limit(5).mapToInt(f -> won(f, t) ? 1 : st.winner(f) < 0 ? 0 : -1).sum();
    }

    private Object projects(Req r) {
        int order = r.i("orderby", 2);
        Function<Game, Integer> teamNum = g -> (int) st.teams.values().stream().filter(t -> t.game == g.id).count();
        Function<Game, Integer> gameNum = g -> (int) st.fixtures.values().stream().filter(f -> st.game(f) == g).count();
        Comparator<Game> c = order == 1 ? Comparator.comparing(teamNum) : order == 3 ? Comparator.comparing(gameNum)
                : Comparator.comparing((Game g) -> new BigDecimal(g.explosion_rate));
        List<Game> list = new ArrayList<>(st.games.values());
        list.sort(c.reversed());
        return ok(page(list, r.i("page", 1), r.i("pageSize", 20), g -> m("game", g.id, "game_icon", r.abs(g.icon),
                "game_name", g.name, "team_num", teamNum.apply(g), "game_num", gameNum.apply(g),
                "explosion_rate", g.explosion_rate, "explosion_rate_compare", g.explosion_rate_compare)));
    }

    private Object teamDetails(Req r) {
        Team t = team(r);
        if (t == null) return fail(BAD_PARAM, "战队不存在");
        User u = st.session(r.token);
        List<Fixture> fs = teamFixtures(t);
        List<Fixture> done = fs.stream().filter(st::settled).sorted(Comparator.comparingLong((Fixture f) -> f.begin).reversed())
                .collect(Collectors.toList());
        int win = (int) done.stream().filter(f -> won(f, t)).count(), lose = (int) done.stream().filter(f -> lost(f, t)).count();
        List<Object> recent = new ArrayList<>(), future = new ArrayList<>();
        for (Fixture f : done) {
            Map<String, Object> d = fixtureNames(r, f);
            d.put("date", f.begin); d.put("match_name", st.match(f).name);
            d.put("score_a", f.score[0]); d.put("score_b", f.score[1]); d.put("win_lose", won(f, t) ? 1 : 2);
            recent.add(d);
        }
        fs.stream().filter(f -> st.status(f) == 0).sorted(Comparator.comparingLong(f -> f.begin)).forEach(f -> {
            Map<String, Object> d = fixtureNames(r, f);
            d.put("date", f.begin); d.put("match_name", st.match(f).name); d.put("game_id", f.id);
            future.add(d);
        });
        return ok(m("team_id", t.id, "game", t.game, "team_name", t.name, "team_icon", r.abs(t.icon()),
                "game_name", st.games.get(t.game).name, "win", win, "lose", lose,
                "win_rate", Store.num(done.isEmpty() ? 0 : (double) win / done.size()),
                "attention", u != null && u.follows.contains(t.game + ":" + t.id),
                "recent_record", recent, "future", future));
    }

    /** Team K-line over its last `nums` finished fixtures: type 1 = running win rate, otherwise running return. */
    private Object teamChart(Req r) {
        Team t = team(r);
        if (t == null) return fail(BAD_PARAM, "战队不存在");
        List<Fixture> done = teamFixtures(t).stream().filter(st::settled).sorted(Comparator.comparingLong((Fixture f) -> f.begin).reversed())
                .limit(Math.max(1, r.i("nums", 10))).collect(Collectors.toList());
        java.util.Collections.reverse(done);
        List<String> time = new ArrayList<>(), data = new ArrayList<>();
        double sum = 0;
        int wins = 0, n = 0;
        for (Fixture f : done) {
            int side = f.a == t.id ? 0 : 1;
            n++;
            if (won(f, t)) { wins++; sum += f.odds[side] - 1; } else sum -= 1;
            time.add(Store.fmt("MM-dd", f.begin));
            data.add(Store.num(Store.round2("1".equals(r.s("type")) ? 100.0 * wins / n : 100 * sum)) + "%");
        }
        return ok(m("time", time, "data", data));
    }

    // ---------------- schedule ----------------

    private Object matchList(Req r) {
        LocalDate day;
        try {
            day = r.s("date").isEmpty() ? st.today() : LocalDate.parse(r.s("date"));
        } catch (RuntimeException e) {
            return fail(BAD_PARAM, "日期格式错误");
        }
        String games = r.s("games");
        List<String> ids = Arrays.asList(StubServer.split(games));
        // "all" or nothing means no filter. The app's "所有游戏" entry (match_id 88888) is no match:
        // with it the app sends every match id it shows, and any it has turned off stays out.
        boolean all = games.isEmpty() || games.contains("all");
        List<Object> start = new ArrayList<>(), noStart = new ArrayList<>(), over = new ArrayList<>();
        st.fixtures.values().stream().filter(f -> st.date(f.begin).equals(day))
                .filter(f -> all || ids.contains(String.valueOf(f.match)))
                .sorted(Comparator.comparingLong(f -> f.begin)).forEach(f -> {
                    int s = st.status(f);
                    (s == 0 ? noStart : s == 1 ? start : over).add(fixtureRow(r, f));
                });
        return ok(m("date", day.toString(), "start", start, "no_start", noStart, "over", over));
    }

    private Map<String, Object> fixtureRow(Req r, Fixture f) {
        Map<String, Object> d = fixtureNames(r, f);
        int s = st.status(f);
        int[] sc = st.score(f);
        d.put("game_id", f.id); d.put("game", st.game(f).id); d.put("match", st.match(f).name); d.put("match_id", f.match);
        d.put("team_a", f.a); d.put("team_b", f.b);
        d.put("begin_time", f.begin); d.put("over_time", s == 2 ? st.end(f) : null); d.put("num", f.num);
        d.put("score_a", sc[0]); d.put("score_b", sc[1]); d.put("is_more", 1); d.put("map_name", ""); d.put("fight_name", "");
        d.put("special_id", 0); d.put("game_status", String.valueOf(s)); d.put("match_name", st.match(f).name);
        d.put("game_icon", r.abs(st.game(f).icon));
        return d;
    }

    private Object matchGame(Req r) {
        Fixture f = st.fixtures.get(r.i("game_id", -1));
        if (f == null) return fail(BAD_PARAM, "比赛不存在");
        Map<String, Object> d = fixtureRow(r, f);
        int s = st.status(f);
        d.put("is_over", s == 2 ? 1 : 0);
        d.put("over_type", s == 2 ? 1 : 0);
        d.put("is_individual", 0);
        d.put("by_num", (int) st.advisors.values().stream().filter(a -> st.picksOf(a).stream().anyMatch(p -> p.f == f)).count());
        // Per-map results of team A and team B, one string per map played so far.
        List<String> sa = new ArrayList<>(), sb = new ArrayList<>();
        if (s != 0 && f.maps != null) for (int[] mp : f.maps) { sa.add(String.valueOf(mp[0])); sb.add(String.valueOf(mp[1])); }
        d.put("score", Arrays.asList(m("team_id", f.a, "score", sa), m("team_id", f.b, "score", sb)));
        List<Object> guess = new ArrayList<>();
        for (int scope = 0; scope <= f.num; scope++) {
            List<Object> types = new ArrayList<>();
            for (GuessType gt : st.seed.guess_types) {
                if (gt.per_map != (scope > 0)) continue;
                List<Object> items = new ArrayList<>();
                Map<String, Object> list = new java.util.LinkedHashMap<>();
                for (int side = 0; side < 2; side++) {
                    int itemId = f.id * 1000 + scope * 100 + gt.id * 10 + side;
                    items.add(m("item_id", itemId, "item_name", teamOf(f, side).name));
                    // Per-map markets are closer to even than the match winner.
                    double base = scope == 0 ? f.odds[side] : (f.odds[side] + 1.9) / 2;
                    List<Object> info = new ArrayList<>();
                    // min / max: 1 marks the banker with the lowest / highest odds of the item.
                    double lo = st.seed.bankers.stream().mapToDouble(b -> b.adj).min().orElse(0);
                    double hi = st.seed.bankers.stream().mapToDouble(b -> b.adj).max().orElse(0);
                    for (Banker b : st.seed.bankers)
                        info.add(m("banker", b.name, "odds", Store.round2(base * (1 + b.adj)),
                                "min", b.adj == lo ? 1 : 0, "max", b.adj == hi ? 1 : 0));
                    list.put(String.valueOf(itemId), m("info", info));
                }
                types.add(m("guess_type_id", gt.id, "guess_type_name", gt.name, "item_map", items, "list", list));
            }
            guess.add(m("title", scope == 0 ? "全场" : "第" + scope + "局", "data", types));
        }
        d.put("guess_list", guess);
        return ok(d);
    }

    // ---------------- robo advisors ----------------

    private Object counselList(Req r) {
        List<Advisor> list = new ArrayList<>(st.advisors.values());
        if ("win".equals(r.s("type")))
            list.sort(Comparator.comparingInt(st::streak).thenComparingDouble(st::winIncome).reversed());
        else
            list.sort(Comparator.comparingDouble(st::historyIncome).reversed());
        return ok(page(list, r.i("page", 1), r.i("pagesize", 10), a -> m("by_id", a.id, "by_num", a.num,
                "nick_name", a.nick, "today_count", st.todayPicks(a).size(),
                "history_income", Store.num(st.historyIncome(a)), "win_income", Store.num(st.winIncome(a)),
                "up_down", Store.round2(st.upDown(a)), "continue_win", st.streak(a))));
    }

    private Advisor advisor(Req r) {
        return st.advisors.get(r.i("by_id", -1));
    }

    private Object counselInfo(Req r) {
        Advisor a = advisor(r);
        if (a == null) return fail(BAD_PARAM, "投顾不存在");
        User u = st.session(r.token);
        List<Pick> ten = st.settledPicks(a).stream().limit(10).collect(Collectors.toList());
        List<Pick> can = st.buyable(u, a);
        int[] pr = st.price(a, can.size());
        int have = (int) st.todayPicks(a).stream().filter(p -> st.ownedPickIds(u, a).contains(p.id)).count();
        List<Object> tenList = new ArrayList<>();
        for (Pick p : ten)
            tenList.add(m("game_id", p.f.id, "odds", p.odds, "res", st.result(p) == 1 ? "win" : "lose",
                    "data_id", String.valueOf(p.f.id * 1000 + p.side), "data_name", teamOf(p.f, p.side).name,
                    "guess_name", st.seed.guess_types.get(0).name, "logs_id", p.id, "game_info", gameInfo(r, p.f)));
        List<Object> orders = new ArrayList<>();
        if (u != null) for (BoOrder o : st.boOrders)
            if (o.uid == u.uid && o.byId == a.id && o.picks.stream().anyMatch(p -> st.date(p.f.begin).equals(st.today())))
                orders.add(userOrder(r, o));
        return ok(m("by_id", a.id, "by_num", a.num, "nick_name", a.nick, "desc", a.desc, "continue_win", st.streak(a),
                "history_income", Store.num(st.historyIncome(a)), "win_income", Store.num(st.winIncome(a)),
                "total_count", st.picksOf(a).size(),
                "win", (int) ten.stream().filter(p -> st.result(p) == 1).count(),
                "lose", (int) ten.stream().filter(p -> st.result(p) == 2).count(),
                "up_down", Store.round2(st.upDown(a)), "attention", false,
                "bo_info", m("bo_count", can.size(), "have_count", have, "normal_amount", pr[0], "win_amount", pr[1],
                        "total_amount", pr[2], "restore_amount", pr[3],
                        "bo_logs", can.stream().map(p -> p.id).collect(Collectors.toList())),
                "ten_list", tenList, "user_orders", orders));
    }

    /** Running return (in %) of the advisor's last `count` finished picks, oldest first. */
    private Object counselKline(Req r) {
        Advisor a = advisor(r);
        if (a == null) return fail(BAD_PARAM, "投顾不存在");
        List<Pick> l = st.settledPicks(a).stream().limit(Math.max(1, r.i("count", 20))).collect(Collectors.toList());
        java.util.Collections.reverse(l);
        List<String> time = new ArrayList<>(), data = new ArrayList<>();
        double sum = 0;
        for (Pick p : l) {
            sum += st.gain(p);
            time.add(Store.fmt("MM-dd", p.f.begin));
            data.add(Store.num(Store.round2(sum * 100)) + "%");
        }
        return m("status", OK, "message", "成功", "data", m("time", time, "data", data));
    }

    private Object counselBo(Req r) {
        User u = st.session(r.token);
        if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
        Advisor a = advisor(r);
        if (a == null) return fail(BAD_PARAM, "投顾不存在");
        List<Pick> can = st.buyable(u, a);
        int[] pr = st.price(a, can.size());
        return ok(m("by_id", a.id, "by_num", a.num, "nick_name", a.nick, "history_income", Store.num(st.historyIncome(a)),
                "bo_count", can.size(), "normal_amount", pr[0], "win_amount", pr[1], "total_amount", pr[2],
                "restore_amount", pr[3], "user_amount", u.amount, "invincible", u.invincible,
                "bo_logs", can.stream().map(p -> p.id).collect(Collectors.toList()),
                "recommend", packages().subList(0, Math.min(3, st.seed.packages.size()))));
    }

    private Object counselBuy(Req r) {
        User u = st.session(r.token);
        if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
        Advisor a = advisor(r);
        if (a == null) return fail(BAD_PARAM, "投顾不存在");
        Object res = st.buy(u, a, StubServer.split(r.s("bo_ids")), r.i("pay", 1));
        if (res instanceof String) return fail(REFUSED, (String) res);
        BoOrder o = (BoOrder) res;
        return okMsg("购买成功", m("bo_order_id", o.orderNo, "total_amount", o.total, "user_amount", u.amount,
                "count", o.picks.size()));
    }

    private Map<String, Object> userOrder(Req r, BoOrder o) {
        List<Object> items = new ArrayList<>();
        for (Pick p : o.picks)
            items.add(m("id", p.id, "bo_ord_id", o.id, "game_id", p.f.id, "match_name", st.match(p.f).name,
                    "guess_name", st.seed.guess_types.get(0).name, "guess_item_name", teamOf(p.f, p.side).name,
                    "guess_logs_id", p.id, "game_begin", p.f.begin, "team_a", teamOf(p.f, 0).name, "team_b", teamOf(p.f, 1).name,
                    "odds", String.valueOf(p.odds), "basic_capital", p.adv.price, "basic_capital_rate", p.adv.rate,
                    "status", st.result(p), "created_at", o.created, "updated_at", o.updated, "game_info", gameInfo(r, p.f)));
        Advisor a = st.advisors.get(o.byId);
        return m("id", o.id, "by_id", o.byId, "uid", o.uid, "bo_order_id", o.orderNo, "total_amount", o.total,
                "win_amount", o.win, "normal_amount", o.normal, "restore_amount", o.restore, "count", o.picks.size(),
                "has_continue_win", o.hasStreak ? 1 : 0, "is_invincible", o.invincible, "coupon_stock_id", "",
                "guess_status", st.guessStatus(o), "order_status", o.status, "created_at", o.created, "updated_at", o.updated,
                "by_info", m("by_id", a.id, "nick_name", a.nick, "by_num", a.num), "items", items);
    }

    // ---------------- capital ----------------

    private List<Map<String, Object>> packages() {
        return st.seed.packages.stream().map(p -> m("package_id", p.id, "name", p.name, "desc", p.desc, "money", p.money,
                "amount", p.amount)).collect(Collectors.toList());
    }

    /** Makes an unpaid order; nothing here ever pays it (a test may call StubServer.markOrderPaid). */
    private Object pay(Req r) {
        User u = st.session(r.token);
        if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
        Pack pkg = null;
        for (Pack p : st.seed.packages) if (String.valueOf(p.id).equals(r.s("prop_id"))) pkg = p;
        if (pkg == null) return fail(BAD_PARAM, "充值套餐不存在");
        try {
            if (new BigDecimal(r.s("money")).compareTo(new BigDecimal(pkg.money)) != 0) return fail(BAD_PARAM, "金额不符");
        } catch (NumberFormatException e) {
            return fail(BAD_PARAM, "金额不符");
        }
        PayOrder o = st.pay(u, pkg, r.s("pay_type"));
        // WeChat (the call that sends client_ip) gets the fields of its pay request, prepayid being the
        // order number; Alipay gets the address of the order's pay page.
        if (!r.p.containsKey("client_ip"))
            return okMsg("下单成功", r.abs("/wapapp/pay?order_no=" + o.orderNo));
        // The appid, partnerid, noncestr and sign are fixed or random values, not a request that
        // WeChat Pay has issued and signed. Handing them to the WeChat SDK therefore completes no
        // payment, so the order stays unpaid.
        return okMsg("下单成功", m("appid", "wxstub000000000000", "partnerid", "1900000109", "prepayid", o.orderNo,
                "package", "Sign=WXPay", "noncestr", Store.hex(8), "timestamp", String.valueOf(o.created),
                "sign", Store.hex(16), "order_no", o.orderNo, "money", pkg.money, "amount", pkg.amount));
    }

    // ---------------- users ----------------

    private static boolean phoneOk(String p) {
        return p.matches("1\\d{10}");
    }

    private Object sendSms(Req r, String purpose) {
        String phone = r.s("phone");
        if (!phoneOk(phone)) return fail(BAD_PARAM, "手机号格式错误");
        boolean known = st.usersByPhone.containsKey(phone);
        if ("register".equals(purpose) && known) return fail(REFUSED, "该手机号已注册");
        if ("reset".equals(purpose) && !known) return fail(REFUSED, "该手机号未注册");
        return okMsg("验证码已发送", m("uniqid", st.sendSms(phone, purpose)));
    }

    private Object register(Req r) {
        if (!"yes".equals(r.s("agree"))) return fail(BAD_PARAM, "请同意用户协议");
        if (r.s("password").length() < 6) return fail(BAD_PARAM, "密码至少6位");
        Store.Sms s = st.checkSms(r.s("uniqid"), r.s("sms_code"), "register");
        if (s == null) return fail(REFUSED, "验证码错误或已失效");
        if (st.usersByPhone.containsKey(s.phone)) return fail(REFUSED, "该手机号已注册");
        s.used = true;
        User u = st.register(s.phone, r.s("password"));
        return okMsg("注册成功", m("uid", u.uid, "phone", u.phone));
    }

    private Object resetPassword(Req r) {
        if (r.s("password").length() < 6) return fail(BAD_PARAM, "密码至少6位");
        Store.Sms s = st.checkSms(r.s("uniqid"), r.s("sms_code"), "reset");
        if (s == null || !s.phone.equals(r.s("phone"))) return fail(REFUSED, "验证码错误或已失效");
        User u = st.usersByPhone.get(s.phone);
        if (u == null) return fail(REFUSED, "该手机号未注册");
        s.used = true;
        u.password = r.s("password");
        st.sessions.values().removeIf(uid -> uid == u.uid);
        return okMsg("重置密码成功", null);
    }

    private Object login(Req r) {
        String phone = r.s("phone"), pw = r.p.containsKey("password") ? r.p.get("password") : "";
        if (phone.isEmpty() || pw.isEmpty()) return fail(BAD_PARAM, "请输入手机号和密码");
        User u = st.usersByPhone.get(phone);
        if (u == null || !u.password.equals(pw)) return fail(REFUSED, "手机号或密码错误");
        return okMsg("登录成功", m("token", st.login(u), "phone", u.phone, "uid", u.uid, "nick_name", u.nick));
    }

    private Object logout(Req r) {
        if (st.session(r.token) == null) return fail(NOT_LOGGED_IN, "请先登录");
        st.sessions.remove(r.token);
        return okMsg("退出成功", null);
    }

    private Object userInfo(Req r) {
        User u = st.session(r.token);
        if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
        return ok(m("uid", u.uid, "phone", u.phone, "nick_name", u.nick,
                "avatar", r.abs(u.avatar != null ? u.avatar : "/Public/avatar/" + u.uid + ".png"),
                "amount", u.amount, "invincible", u.invincible, "qq_number", u.qq, "wechat_number", u.wechat,
                "is_sign", st.today().equals(u.signed) ? 1 : 0,
                "follow_count", u.follows.size(),
                "bo_count", (int) st.boOrders.stream().filter(o -> o.uid == u.uid).count()));
    }

    private Object editInfo(Req r) {
        User u = st.session(r.token);
        if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
        if (r.p.containsKey("qq_number")) u.qq = r.s("qq_number");
        if (r.p.containsKey("wechat_number")) u.wechat = r.s("wechat_number");
        return okMsg("修改成功", m("qq_number", u.qq, "wechat_number", u.wechat));
    }

    /** Once a day per user; grants no coins. */
    private Object sign(Req r) {
        User u = st.session(r.token);
        if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
        if (st.today().equals(u.signed)) return fail(REFUSED, "今日已签到");
        u.signed = st.today();
        return okMsg("签到成功", m("sign_date", u.signed.toString(), "amount", u.amount));
    }

    private Object kanbo(Req r) {
        User u = st.session(r.token);
        if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
        List<BoOrder> mine = st.boOrders.stream().filter(o -> o.uid == u.uid)
                .sorted(Comparator.comparingInt((BoOrder o) -> o.id).reversed()).collect(Collectors.toList());
        return ok(page(mine, r.i("page", 1), r.i("pagesize", 10), o -> userOrder(r, o)));
    }

    private Object follow(Req r, boolean add) {
        User u = st.session(r.token);
        if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
        Team t = st.teams.get(r.i("follow_id", -1));
        if (t == null || (!r.s("game").isEmpty() && !r.s("game").equals(String.valueOf(t.game))))
            return fail(BAD_PARAM, "战队不存在");
        String key = t.game + ":" + t.id;
        if (add && !u.follows.add(key)) return fail(REFUSED, "已关注");
        if (!add && !u.follows.remove(key)) return fail(REFUSED, "未关注");
        return okMsg(add ? "关注成功" : "取消关注成功", m("follow_id", t.id, "game", t.game, "attention", add));
    }

    // ---------------- helpers ----------------

    /** Laravel-style page: current_page, last_page, per_page, total, data. */
    static <T> Map<String, Object> page(List<T> all, int page, int size, Function<T, Object> row) {
        page = Math.max(1, page);
        size = Math.max(1, size);
        int last = Math.max(1, (all.size() + size - 1) / size);
        List<Object> data = all.stream().skip((long) (page - 1) * size).limit(size).map(row).collect(Collectors.toList());
        return m("current_page", page, "last_page", last, "per_page", size, "total", all.size(), "data", data);
    }

    private Team team(Req r) {
        Team t = st.teams.get(r.i("team_id", -1));
        return t == null || (!r.s("game").isEmpty() && !r.s("game").equals(String.valueOf(t.game))) ? null : t;
    }

    private List<Fixture> teamFixtures(Team t) {
        return st.fixtures.values().stream().filter(f -> f.a == t.id || f.b == t.id).collect(Collectors.toList());
    }

    private boolean won(Fixture f, Team t) {
        int w = st.winner(f);
        return w >= 0 && (w == 0 ? f.a : f.b) == t.id;
    }

    private boolean lost(Fixture f, Team t) {
        return st.winner(f) >= 0 && !won(f, t);
    }

    private Team teamOf(Fixture f, int side) {
        return st.teams.get(side == 0 ? f.a : f.b);
    }

    private Map<String, Object> fixtureNames(Req r, Fixture f) {
        return m("show_name_a", teamOf(f, 0).name, "show_name_b", teamOf(f, 1).name,
                "show_icon_a", r.abs(teamOf(f, 0).icon()), "show_icon_b", r.abs(teamOf(f, 1).icon()));
    }

    private Map<String, Object> gameInfo(Req r, Fixture f) {
        Map<String, Object> d = fixtureRow(r, f);
        int s = st.status(f);
        d.put("is_over", s == 2 ? 1 : 0);
        d.put("over_type", s == 2 ? 1 : 0);
        d.put("player_a", "");
        d.put("player_b", "");
        d.put("is_individual", 0);
        return d;
    }
}
