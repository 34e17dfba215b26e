/*
 * Stand-in for the app's web APIs (fortune APIs, dream dictionary, SMS gateway).
 * It runs on loopback for the start command and the tests, acting as the HTTP proxy
 * the app's OkHttp calls go through. Answers are simple functions of the request's
 * parameters; there is no real fortune computing here.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Answers the app's HTTP calls by Host header and path: start() points the JVM proxy settings at
 * its loopback port, and handle merges query and form parameters, with body values replacing query
 * ones. Five routes return JSON built from those parameters, the SMS route returns a plain-text
 * line, and any other request gets a 404.
 */
public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String[] SAYINGS = {
        "今日宜静不宜动，稳中求进。", "贵人在侧，凡事可放手一试。", "财运平平，量入为出为上。", "心平气和，诸事自然顺遂。"};
    private static final String[] MARRIAGE_TEXTS = {
        "性情温和，重情守诺。", "心直口快，宜多体谅。", "勤俭持家，凡事有度。"};

    private record Dream(int id, String cid, String title, String[] paragraphs) {}
    private static final List<Dream> DREAMS = List.of(
        new Dream(101, "1", "梦见老人", new String[]{"梦见老人，多主得人指点。", "近期遇事可多听长辈意见。"}),
        new Dream(102, "1", "梦见孩子", new String[]{"梦见孩子，象征新的开始。", "手头之事宜从小处着手。"}),
        new Dream(103, "1", "梦见朋友", new String[]{"梦见朋友，主人缘渐佳。", "不妨主动联络旧友。", "合作之事可望顺利。"}),
        new Dream(201, "2", "梦见猫", new String[]{"梦见猫，提醒留意身边小事。", "言行谨慎，可避口舌。"}),
        new Dream(202, "2", "梦见狗", new String[]{"梦见狗，主得朋友相助。", "忠诚之人就在身旁。"}),
        new Dream(203, "2", "梦见鱼", new String[]{"梦见鱼，多主财运。", "年年有余，宜储蓄。"}),
        new Dream(204, "2", "梦见鸟", new String[]{"梦见鸟，主消息将至。", "出行或有好的机会。"}),
        new Dream(301, "3", "梦见花", new String[]{"梦见花开，主心情愉快。", "感情之事可望进展。"}),
        new Dream(302, "3", "梦见大树", new String[]{"梦见大树，主根基稳固。", "事业宜长远打算。", "身体健康，精力充沛。"}),
        new Dream(303, "3", "梦见竹子", new String[]{"梦见竹子，象征节节高升。", "学业工作皆有进步。"}));

    private final HttpServer server;
    private final AtomicLong smsIds = new AtomicLong(100000);

    private ApiServer(HttpServer server) { this.server = server; }

    /** Binds 127.0.0.1 on a free port, starts, and routes the JVM's http:// traffic here via http.proxyHost/Port. */
    public static ApiServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            ApiServer api = new ApiServer(http);
            http.createContext("/", api::handle);
            http.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
            return api;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stand-in API server", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = ex.getRequestURI().getHost();
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            switch (host + path) {
                case "apicloud.mob.com/appstore/horoscope/day" -> json(ex, horoscope(p));
                case "apicloud.mob.com/appstore/marriage/day" -> json(ex, marriage(p));
                case "api.jisuapi.com/qqluck/query" -> json(ex, qqLuck(p.get("qq")));
                case "service.example/appclient/zhougong_new.php" -> json(ex, dreamList(p));
                case "aliyun.zhanxingfang.com/zxf/appclient/zhougong_new.php" -> json(ex, dreamShow(p));
                case "m.5c.com.cn/api/send/index.php" -> sms(ex, p);
                default -> send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        }
    }

    private static Object horoscope(Map<String, String> p) {
        LocalDate date = date(p.get("date"));
        int hour = hour(p.get("hour"));
        if (date == null || hour < 0) return error();
        String text = date + " " + shichen(hour) + "：" + ganzhi(date.getYear()) + "年生人，"
            + SAYINGS[(date.getYear() + date.getMonthValue() + date.getDayOfMonth() + hour) % SAYINGS.length];
        return Map.of("result", Map.of("horoscope", text));
    }

    private static Object marriage(Map<String, String> p) {
        LocalDate men = date(p.get("menDate")), woman = date(p.get("womanDate"));
        int menHour = hour(p.get("menHour")), womanHour = hour(p.get("womanHour"));
        if (men == null || woman == null || menHour < 0 || womanHour < 0) return error();
        int a = branch(men.getYear()), b = branch(woman.getYear());
        String type = (a + b) % 12 == 1 ? "上等婚配" : Math.abs(a - b) == 6 ? "下等婚配" : "中等婚配";
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("marriageType", type);
        r.put("menLunar", lunar(men.getYear()));
        r.put("menLunarTime", shichen(menHour));
        r.put("menMarriage", "男命属" + ANIMALS.charAt(a) + "，" + MARRIAGE_TEXTS[(men.getDayOfMonth() + menHour) % 3]);
        r.put("womanLunar", lunar(woman.getYear()));
        r.put("wonmanLuarTime", shichen(womanHour));
        r.put("wonmanMarriage", "女命属" + ANIMALS.charAt(b) + "，" + MARRIAGE_TEXTS[(woman.getDayOfMonth() + womanHour) % 3]);
        return Map.of("result", r);
    }

    private static Object qqLuck(String qq) {
        if (qq == null || !qq.matches("\\d{5,12}")) return Map.of("status", 201, "msg", "QQ号不正确");
        int n = Integer.parseInt(qq.substring(qq.length() - 4)) % 80;
        String luck = new String[]{"吉", "半吉", "凶"}[n % 3];
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("qq", qq);
        r.put("luck", luck);
        r.put("content", "第" + n + "数，" + luck + "：" + SAYINGS[n % SAYINGS.length]);
        r.put("character", "第" + n + "数之人，" + MARRIAGE_TEXTS[n % 3]);
        r.put("characterdetail", "数理" + n + "，为人" + (n % 2 == 0 ? "沉稳内敛" : "开朗外向") + "，宜扬长避短。");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", 0);
        out.put("msg", "ok");
        out.put("result", r);
        return out;
    }

    private static Object dreamList(Map<String, String> p) {
        int max = p.get("page_num") != null && p.get("page_num").matches("\\d{1,6}") ? Integer.parseInt(p.get("page_num")) : Integer.MAX_VALUE;
        List<Map<String, Object>> data = new ArrayList<>();
        for (Dream d : DREAMS) {
            if (d.cid().equals(p.get("cid")) && data.size() < max) data.add(Map.of("id", d.id(), "title", d.title()));
        }
        return Map.of("data", data);
    }

    private static Object dreamShow(Map<String, String> p) {
        Map<String, Object> out = new HashMap<>();
        out.put("data", null);
        for (Dream d : DREAMS) {
            if (String.valueOf(d.id()).equals(p.get("id"))) {
                List<Map<String, String>> content = new ArrayList<>();
                for (String para : d.paragraphs()) content.add(Map.of("content", para));
                out.put("data", Map.of("title", d.title(), "content", content));
            }
        }
        return out;
    }

    private void sms(HttpExchange ex, Map<String, String> p) throws IOException {
        String mobile = p.get("mobile"), content = p.get("content");
        if (mobile == null || mobile.isEmpty() || content == null || content.isEmpty()) {
            send(ex, 200, "text/plain; charset=utf-8", "error:missing parameter");
            return;
        }
        // The message is only printed to standard output; unlike an SMS gateway, nothing is sent
        // to the phone number.
        System.out.println("SMS to " + mobile + ": " + content);
        send(ex, 200, "text/plain; charset=utf-8", "success:" + smsIds.incrementAndGet());
    }

    private static Map<String, String> error() { return Map.of("retCode", "400", "msg", "参数错误"); }
    private static int branch(int year) { return Math.floorMod(year - 4, 12); }
    private static String ganzhi(int year) { return "" + STEMS.charAt(Math.floorMod(year - 4, 10)) + BRANCHES.charAt(branch(year)); }
    private static String lunar(int year) { return ganzhi(year) + "年（" + ANIMALS.charAt(branch(year)) + "）"; }
    private static String shichen(int hour) { return BRANCHES.charAt(((hour + 1) / 2) % 12) + "时"; }

    /** A birth date: a date in the future is refused. */
    private static LocalDate date(String s) {
        try {
            LocalDate d = LocalDate.parse(s.trim());
            return d.isAfter(LocalDate.now()) ? null : d;
        } catch (RuntimeException e) { return null; }
    }

    private static int hour(String s) {
        if (s == null || !s.trim().matches("\\d{1,2}")) return -1;
        int h = Integer.parseInt(s.trim());
        return h < 24 ? h : -1;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) { /* skip malformed pair */ }
        }
        return map;
    }

    private static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
