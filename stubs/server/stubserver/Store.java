// Stand-in for the app's backend (which can't be had): the in-memory data and rules behind it,
// loaded from the classpath resource /stubserver/seed.json.
package stubserver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** Seed rows, users, sessions, SMS codes, purchases and payment orders. Callers hold its lock. */
public class Store {
    /** The zone of "today": the JVM's, which is also the app's when it runs in the same JVM (Robolectric). */
    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final SecureRandom RND = new SecureRandom();

    // ---- seed shapes (filled by Gson from seed.json) ----
    static class Version { String current; int min_code; String update_url; }
    static class Advert { String pic, url; }
    static class Game { int id; String name, icon, explosion_rate, explosion_rate_compare; }
    static class Match { int id, game; String name, icon; }
    static class Team { int id, game; String name, steady, steady_cmp, ret, ret_cmp;
        String icon() { return "/Public/team/" + id + ".png"; } }
    static class Fixture { int id, match, a, b, t, num; int[] score; int[][] maps; double[] odds;
        transient long begin; }
    static class GuessType { int id; String name; boolean per_map; }
    static class Banker { String name; double adj; }
    static class Advisor { int id, price, win_price, restore; String num, nick, desc, rate; int[][] picks; }
    static class Pack { int id, amount; String name, desc, money; }
    static class User { int uid, amount, invincible; String phone, password, nick;
        String qq = "", wechat = "", avatar; transient LocalDate signed; transient Set<String> follows = new HashSet<>(); }
    static class Seed { Version version; List<Advert> adverts; List<Game> games; List<Match> matches; List<Team> teams;
        List<Fixture> fixtures; List<GuessType> guess_types; List<Banker> bankers; List<Advisor> advisors;
        List<Pack> packages; List<User> users; OldSeed old; }
    /** Rows of the old booking part; every value is text, as the old models hold it. */
    static class OldSeed { List<Map<String, Object>> users, works, orders, activities; Map<String, String> version; }

    // ---- live state ----
    static class Pick { int id; Advisor adv; Fixture f; int side; double odds; }
    static class Sms { String phone, code, purpose; long expires; boolean used; }
    static class BoOrder { int id, uid, byId, normal, win, total, restore, invincible, pay, status = 1;
        String orderNo, created, updated; List<Pick> picks; boolean hasStreak; }
    static class PayOrder { String orderNo, payType; int uid; Pack pkg; boolean paid; long created; }

    final Seed seed;
    /**
     * The server's clock starts at noon of the day it starts and then runs in real time, so that
     * today's seeded fixtures are over, live and still to come whatever the hour of the test run.
     */
    final long startEpoch, realStart;
    final Map<Integer, Fixture> fixtures = new LinkedHashMap<>();
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    final Map<Integer, Game> games = new LinkedHashMap<>();
    final Map<Integer, Match> matches = new LinkedHashMap<>();
    final Map<Integer, Advisor> advisors = new LinkedHashMap<>();
    final Map<Integer, Pick> picks = new LinkedHashMap<>();
    final Map<String, User> usersByPhone = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    /** The last SMS made for each phone (what the phone's owner would read last). */
    final Map<String, Sms> lastSms = new HashMap<>();
    final List<BoOrder> boOrders = new ArrayList<>();
    final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    private int nextUid, nextSeq = 1;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("classpath resource /stubserver/seed.json missing");
            seed = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        realStart = System.currentTimeMillis() / 1000;
        startEpoch = LocalDate.now(ZONE).atTime(12, 0).atZone(ZONE).toEpochSecond();
        for (Game g : seed.games) games.put(g.id, g);
        for (Match mt : seed.matches) matches.put(mt.id, mt);
        for (Team t : seed.teams) teams.put(t.id, t);
        for (Fixture f : seed.fixtures) { f.begin = startEpoch + f.t * 60L; fixtures.put(f.id, f); }
        for (Advisor a : seed.advisors) {
            advisors.put(a.id, a);
            for (int i = 0; i < a.picks.length; i++) {
                Pick p = new Pick();
                p.id = a.id * 100 + i + 1; p.adv = a; p.f = fixtures.get(a.picks[i][0]); p.side = a.picks[i][1];
                p.odds = p.f.odds[p.side];
                picks.put(p.id, p);
            }
        }
        for (User u : seed.users) { usersByPhone.put(u.phone, u); nextUid = Math.max(nextUid, u.uid + 1); }
    }

    long now() { return startEpoch + System.currentTimeMillis() / 1000 - realStart; }

    // ---- fixtures ----
    Game game(Fixture f) { return games.get(matches.get(f.match).game); }
    Match match(Fixture f) { return matches.get(f.match); }
    long end(Fixture f) { return f.begin + f.num * 40 * 60L; }
    /** 0 not started, 1 live, 2 over, from the fixture's times and the clock. */
    int status(Fixture f) { long n = now(); return n < f.begin ? 0 : n < end(f) ? 1 : 2; }
    LocalDate date(long epoch) { return Instant.ofEpochSecond(epoch).atZone(ZONE).toLocalDate(); }
    LocalDate today() { return date(now()); }
    /** Over with a known result. */
    boolean settled(Fixture f) { return status(f) == 2 && f.score != null; }
    int[] score(Fixture f) { return status(f) == 0 || f.score == null ? new int[]{0, 0} : f.score; }
    /** Winner side 0/1 of a settled fixture, -1 for a draw or no result. */
    int winner(Fixture f) {
        if (!settled(f) || f.score[0] == f.score[1]) return -1;
        return f.score[0] > f.score[1] ? 0 : 1;
    }
    /** 1 win, 2 lose, 0 not decided. */
    int result(Pick p) { return !settled(p.f) ? 0 : winner(p.f) == p.side ? 1 : 2; }

    // ---- advisors ----
    List<Pick> picksOf(Advisor a) {
        return picks.values().stream().filter(p -> p.adv == a).collect(Collectors.toList());
    }
    /** Settled picks, newest first. */
    List<Pick> settledPicks(Advisor a) {
        return picksOf(a).stream().filter(p -> settled(p.f)).sorted(Comparator.comparingLong((Pick p) -> p.f.begin).reversed())
                .collect(Collectors.toList());
    }
    int streak(Advisor a) {
        int n = 0;
        for (Pick p : settledPicks(a)) { if (result(p) != 1) break; n++; }
        return n;
    }
    double gain(Pick p) { return result(p) == 1 ? p.odds - 1 : -1; }
    double historyIncome(Advisor a) {
        List<Pick> l = settledPicks(a);
        return l.isEmpty() ? 0 : l.stream().mapToDouble(this::gain).sum() / l.size();
    }
    double winIncome(Advisor a) {
        return settledPicks(a).stream().limit(streak(a)).mapToDouble(p -> p.odds - 1).sum();
    }
    /** Average return of the picks settled today. */
    double upDown(Advisor a) {
        List<Pick> l = settledPicks(a).stream().filter(p -> date(p.f.begin).equals(today())).collect(Collectors.toList());
        return l.isEmpty() ? 0 : l.stream().mapToDouble(this::gain).sum() / l.size();
    }
    List<Pick> todayPicks(Advisor a) {
        return picksOf(a).stream().filter(p -> date(p.f.begin).equals(today())).collect(Collectors.toList());
    }
    Set<Integer> ownedPickIds(User u, Advisor a) {
        Set<Integer> s = new HashSet<>();
        if (u != null) for (BoOrder o : boOrders) if (o.uid == u.uid && o.byId == a.id) for (Pick p : o.picks) s.add(p.id);
        return s;
    }
    /** Today's picks on fixtures not started yet that the user does not hold: what can be bought now. */
    List<Pick> buyable(User u, Advisor a) {
        Set<Integer> owned = ownedPickIds(u, a);
        return todayPicks(a).stream().filter(p -> status(p.f) == 0 && !owned.contains(p.id)).collect(Collectors.toList());
    }
    /** Price of n picks: [normal, win-streak extra, total, restore]. */
    int[] price(Advisor a, int n) {
        int normal = n * a.price, win = streak(a) > 0 ? n * a.win_price : 0;
        return new int[]{normal, win, normal + win, n * a.restore};
    }

    /** Buys the given picks; returns the order or an error message. */
    Object buy(User u, Advisor a, String[] ids, int pay) {
        settle();
        List<Pick> can = buyable(u, a), chosen = new ArrayList<>();
        for (String id : ids) {
            Pick p = null;
            for (Pick c : can) if (String.valueOf(c.id).equals(id)) p = c;
            if (p == null) return "方案已变化，请刷新后重试";
            if (!chosen.contains(p)) chosen.add(p);
        }
        if (chosen.isEmpty()) return "没有可购买的方案";
        int[] pr = price(a, chosen.size());
        boolean useTicket = pay == 2;
        if (useTicket && u.invincible <= 0) return "没有可用的无敌券";
        if (u.amount < pr[2]) return "菠币不足，请充值";
        u.amount -= pr[2];
        if (useTicket) u.invincible--;
        BoOrder o = new BoOrder();
        o.id = nextSeq++; o.uid = u.uid; o.byId = a.id; o.picks = chosen; o.pay = pay;
        o.normal = pr[0]; o.win = pr[1]; o.total = pr[2]; o.hasStreak = pr[1] > 0;
        o.invincible = useTicket ? 1 : 0;
        o.restore = useTicket ? pr[2] : pr[3];
        o.orderNo = "BO" + fmt("yyyyMMdd", now()) + String.format("%05d", o.id);
        o.created = o.updated = timestamp(now());
        boOrders.add(o);
        return o;
    }

    /** 0 waiting, 1 all picks won, 2 some lost (from the picks' fixtures). */
    int guessStatus(BoOrder o) {
        boolean lost = false;
        for (Pick p : o.picks) { int r = result(p); if (r == 0) return 0; if (r == 2) lost = true; }
        return lost ? 2 : 1;
    }

    /** Closes orders whose fixtures are all over: status 2 all won, 3 done with the refund credited. */
    void settle() {
        for (BoOrder o : boOrders) {
            if (o.status != 1) continue;
            int g = guessStatus(o);
            if (g == 0) continue;
            o.status = g == 1 ? 2 : 3;
            o.updated = timestamp(now());
            if (o.status == 3) byUid(o.uid).amount += o.restore;
        }
    }

    // ---- users ----
    User byUid(int uid) {
        for (User u : usersByPhone.values()) if (u.uid == uid) return u;
        return null;
    }
    User session(String token) {
        Integer uid = token == null ? null : sessions.get(token);
        return uid == null ? null : byUid(uid);
    }
    String login(User u) {
        String t = hex(16);
        sessions.put(t, u.uid);
        return t;
    }
    User register(String phone, String password) {
        User u = new User();
        u.uid = nextUid++; u.phone = phone; u.password = password;
        u.nick = "菠友" + phone.substring(Math.max(0, phone.length() - 4));
        usersByPhone.put(phone, u);
        return u;
    }
    /** Makes a code and "delivers" it the way an SMS gateway would: here, on stdout. */
    String sendSms(String phone, String purpose) {
        Sms s = new Sms();
        s.phone = phone; s.purpose = purpose; s.code = String.format("%06d", RND.nextInt(1000000));
        s.expires = now() + 600;
        String id = hex(8);
        sms.put(id, s);
        lastSms.put(phone, s);
        System.out.println("[stub-sms] to " + phone + " (" + purpose + "): 验证码 " + s.code);
        return id;
    }
    /** The pending code for uniqid if it matches; null otherwise. */
    Sms checkSms(String uniqid, String code, String purpose) {
        Sms s = sms.get(uniqid);
        if (s == null || s.used || !s.purpose.equals(purpose) || s.expires < now() || !s.code.equals(code)) return null;
        return s;
    }

    PayOrder pay(User u, Pack pkg, String payType) {
        PayOrder o = new PayOrder();
        o.orderNo = "PAY" + fmt("yyyyMMddHHmmss", now()) + String.format("%04d", nextSeq++);
        o.uid = u.uid; o.pkg = pkg; o.payType = payType; o.created = now();
        payOrders.put(o.orderNo, o);
        return o;
    }
    boolean markOrderPaid(String orderNo) {
        PayOrder o = payOrders.get(orderNo);
        if (o == null || o.paid) return false;
        o.paid = true;
        byUid(o.uid).amount += o.pkg.amount;
        return true;
    }

    // ---- helpers ----
    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
    static String timestamp(long epoch) {
        return fmt("yyyy-MM-dd HH:mm:ss", epoch);
    }
    /** Epoch seconds as text in the backend's zone. */
    static String fmt(String pattern, long epoch) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(java.util.TimeZone.getTimeZone(ZONE));
        return f.format(new Date(epoch * 1000));
    }
    /** A fraction or rate as plain text, e.g. 0.35 gives "0.35". */
    static String num(double d) {
        return new BigDecimal(d).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
    static double round2(double d) {
        return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
