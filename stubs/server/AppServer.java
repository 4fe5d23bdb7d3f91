// Stand-in for the app's PHP server, on the JDK alone: implements the "Server contract" section
// of the project's jobs (JOBS.md). The console is the SMS stand-in: sendMa prints the code.
// Run: java stubs/server/AppServer.java [port] [data file, default stubs/server/data.txt]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    /** Field names of each record kind of the data file (after the kind itself). */
    private static final Map<String, String[]> KINDS = new HashMap<>();
    private static final String[] ORDER = ("did dcode dtype dstate dstarttime djs dpriceyuan dpricenow dqutime"
            + " dpingstate dendtime dkind dadd dyytimeval dyydate dyyphone dyyname dbei ywyid dlabel dcon dinte"
            + " uid paystate qjrname qjrphone factime dpaitime washfinishtime quagaintime").split(" ");
    static {
        KINDS.put("ad", new String[]{"adid", "adimage", "adurl"});
        KINDS.put("yw", new String[]{"ctype", "cname", "cpriceyuan", "cpricenow", "cimage"});
        KINDS.put("jf", new String[]{"jname", "jpriceyuan", "jpricenow", "jimage"});
        KINDS.put("ss", new String[]{"sname", "spriceyuan", "spricenow", "simage"});
        KINDS.put("cur", new String[]{"csprice", "cbprice"});
        KINDS.put("user", new String[]{"uid", "phone"});
        KINDS.put("order", ORDER);
        KINDS.put("coupon", new String[]{"couid", "uid", "couyuan", "coutype", "coureq", "coutimeend"});
    }
    private static final Pattern ACTION = Pattern.compile(".*/Home/Index/([A-Za-z]+)/?");
    private static final Pattern PAGE = Pattern.compile(".*/Home/App/([A-Za-z]+)/?");
    private static final Pattern IMAGE = Pattern.compile("/img/[^/]+");
    private static final Map<String, String[]> PAGES = new HashMap<>();
    static {
        PAGES.put("xieyi", new String[]{"用户协议", "使用本应用即表示您同意本服务的各项条款：预约、取件、清洗、送件及支付的约定。"});
        PAGES.put("serv", new String[]{"服务介绍", "我们提供普通衣物清洗、洗鞋与窗帘清洗，上门取件，洗后送回。"});
        PAGES.put("fw", new String[]{"服务范围", "目前服务覆盖市区各主要城区，偏远地区请致电客服确认。"});
    }

    private final Map<String, List<Map<String, String>>> data = new HashMap<>();
    private final Map<String, String> uidByPhone = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private byte[] png;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServer s = start(port, args.length > 1 ? args[1] : "stubs/server/data.txt");
        System.out.println("AppServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    /** Loads the data file and starts listening on 127.0.0.1 (port 0 picks a free port). */
    public static AppServer start(int port, String dataFile) throws IOException {
        AppServer s = new AppServer();
        s.load(dataFile);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The last code "sent" to this phone, as a person would read it in the SMS; null if none. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    public void stop() { http.stop(0); }

    private void load(String file) throws IOException {
        for (String k : KINDS.keySet()) data.put(k, new ArrayList<>());
        int n = 0;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            n++;
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            String[] names = KINDS.get(f[0].trim());
            if (names == null || f.length != names.length + 1)
                throw new IOException(file + ":" + n + ": bad record (kind or field count)");
            Map<String, String> rec = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) rec.put(names[i], f[i + 1].trim());
            data.get(f[0].trim()).add(rec);
            if (f[0].trim().equals("user")) uidByPhone.put(rec.get("phone"), rec.get("uid"));
        }
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher m;
            if ((m = ACTION.matcher(path)).matches()) {
                send(ex, 200, "application/json; charset=utf-8", json(action(m.group(1), params(ex), ex)));
            } else if ((m = PAGE.matcher(path)).matches() && PAGES.containsKey(m.group(1))) {
                String[] p = PAGES.get(m.group(1));
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + p[0] + "</title></head><body><h1>" + p[0] + "</h1><p>" + p[1] + "</p></body></html>");
            } else if (IMAGE.matcher(path).matches()) {
                send(ex, 200, "image/png", placeholderPng());
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found: " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(fail("服务器错误")));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    /** Query-string and form-body parameters, decoded as UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return p;
    }

    private byte[] placeholderPng() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x4F, 0xA3, 0xE0));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    // ---- actions ----

    private Map<String, Object> action(String name, Map<String, String> p, HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        String img = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/img/";
        switch (name) {
            case "sendMa": return sendMa(p.getOrDefault("phone", "").trim());
            case "login": return login(p.getOrDefault("phone", "").trim(), p.getOrDefault("ma", "").trim());
            case "appHome": {
                List<Object> ads = new ArrayList<>();
                for (Map<String, String> a : data.get("ad"))
                    ads.add(obj("adid", Integer.parseInt(a.get("adid")), "adimage", img + a.get("adimage"), "adurl", a.get("adurl")));
                Map<String, String> cur = data.get("cur").get(0);
                return ok("ads", ads, "wsLow", lowest(data.get("yw"), "cpricenow"), "sLow", lowest(data.get("ss"), "spricenow"),
                        "cLow", lowest(Arrays.asList(obj("p", cur.get("csprice")), obj("p", cur.get("cbprice"))), "p"));
            }
            case "normalWashInfoGet": {
                List<Object> yw = new ArrayList<>();
                for (Map<String, String> c : data.get("yw"))
                    yw.add(obj("ctype", Integer.parseInt(c.get("ctype")), "cname", c.get("cname"),
                            "cpriceyuan", c.get("cpriceyuan"), "cpricenow", c.get("cpricenow"), "cimage", img + c.get("cimage")));
                return ok("yw", yw, "jf", withImages(data.get("jf"), "jimage", img));
            }
            case "shoesWashInforGet": return ok("ss", withImages(data.get("ss"), "simage", img));
            case "curInforGet": return ok("ss", new ArrayList<Object>(data.get("cur")));
            case "yyNormal": return book(p);
            case "getWwDing": return orders(p, o -> num(o, "dstate") <= 3);
            case "getWpDing": return orders(p, o -> num(o, "dstate") == 4 && num(o, "dpingstate") == 0);
            case "getHisDing": return orders(p, o -> num(o, "dstate") == 4 && num(o, "dpingstate") == 1 || num(o, "dstate") == 5);
            case "cancelDing": return cancel(p.getOrDefault("did", "").trim());
            case "comment": return comment(p);
            case "couponsGet": {
                String uid = p.getOrDefault("uid", "").trim();
                if (!uidByPhone.containsValue(uid)) return fail("用户未登录");
                List<Object> list = new ArrayList<>();
                for (Map<String, String> c : data.get("coupon"))
                    if (c.get("uid").equals(uid))
                        list.add(obj("couid", c.get("couid"), "couyuan", c.get("couyuan"), "coutype", c.get("coutype"),
                                "coureq", c.get("coureq"), "coutimeend", c.get("coutimeend")));
                return ok("data", list);
            }
            default: return fail("未知的接口：" + name);
        }
    }

    private Map<String, Object> sendMa(String phone) {
        if (phone.isEmpty()) return fail("手机号不能为空");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[SMS] " + phone + ": " + code);
        return ok();
    }

    private Map<String, Object> login(String phone, String ma) {
        String code = codes.get(phone);
        if (phone.isEmpty() || code == null || !code.equals(ma)) return fail("验证码错误");
        String uid = uidByPhone.get(phone);
        if (uid == null) {
            uid = String.valueOf(nextId("user", "uid"));
            Map<String, String> u = new LinkedHashMap<>();
            u.put("uid", uid);
            u.put("phone", phone);
            data.get("user").add(u);
            uidByPhone.put(phone, uid);
        }
        return ok("uid", uid);
    }

    private Map<String, Object> book(Map<String, String> p) {
        if (!uidByPhone.containsValue(p.getOrDefault("uid", "").trim())) return fail("用户未登录");
        String[][] required = {{"add", "地址"}, {"phone", "手机号"}, {"dt", "预约日期"}, {"timeval", "预约时间段"}, {"name", "姓名"}};
        for (String[] r : required)
            if (p.getOrDefault(r[0], "").trim().isEmpty()) return fail(r[1] + "不能为空");
        Map<String, String> o = new LinkedHashMap<>();
        for (String f : ORDER) o.put(f, "");
        int did = nextId("order", "did");
        o.put("did", String.valueOf(did));
        o.put("dcode", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", did));
        o.put("dtype", p.getOrDefault("type", "0").trim());
        o.put("dstate", "0");
        o.put("dstarttime", now());
        o.put("djs", "0");
        o.put("dpriceyuan", "0.00");
        o.put("dpricenow", "0.00");
        o.put("dpingstate", "0");
        o.put("dkind", p.getOrDefault("kind", "0").trim());
        o.put("dadd", p.get("add").trim());
        o.put("dyytimeval", p.get("timeval").trim());
        o.put("dyydate", p.get("dt").trim());
        o.put("dyyphone", p.get("phone").trim());
        o.put("dyyname", p.get("name").trim());
        o.put("dbei", p.getOrDefault("bz", "").trim());
        o.put("ywyid", "0");
        o.put("uid", p.get("uid").trim());
        o.put("paystate", "0");
        data.get("order").add(o);
        return ok("did", String.valueOf(did));
    }

    private Map<String, Object> orders(Map<String, String> p, Predicate<Map<String, String>> which) {
        String uid = p.getOrDefault("uid", "").trim();
        if (!uidByPhone.containsValue(uid)) return fail("用户未登录");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> o : data.get("order"))
            if (o.get("uid").equals(uid) && which.test(o)) list.add(0, new LinkedHashMap<>(o)); // newest first
        return ok("data", list);
    }

    private Map<String, Object> cancel(String did) {
        Map<String, String> o = order(did);
        if (o == null) return fail("订单不存在");
        if (num(o, "dstate") == 5) return fail("订单已取消");
        if (num(o, "dstate") != 0) return fail("订单已取件，无法取消");
        o.put("dstate", "5");
        o.put("dendtime", now());
        return ok();
    }

    private Map<String, Object> comment(Map<String, String> p) {
        Map<String, String> o = order(p.getOrDefault("did", "").trim());
        if (o == null) return fail("订单不存在");
        if (num(o, "dstate") != 4) return fail("订单未完成，不能评价");
        if (num(o, "dpingstate") != 0) return fail("该订单已评价");
        String com = p.getOrDefault("com", "").trim();
        if (com.isEmpty()) return fail("评价内容不能为空");
        o.put("dcon", com);
        o.put("dlabel", p.getOrDefault("comrate", "").trim());
        o.put("dpingstate", "1");
        return ok();
    }

    // ---- helpers ----

    private Map<String, String> order(String did) {
        for (Map<String, String> o : data.get("order")) if (o.get("did").equals(did)) return o;
        return null;
    }

    private int nextId(String kind, String field) {
        int max = 0;
        for (Map<String, String> r : data.get(kind)) max = Math.max(max, Integer.parseInt(r.get(field)));
        return max + 1;
    }

    private static int num(Map<String, String> o, String field) { return Integer.parseInt(o.get(field)); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** The lowest of the records' prices in field, as written in the data ("" when there are none). */
    private static String lowest(List<? extends Map<String, ?>> records, String field) {
        String best = "";
        for (Map<String, ?> r : records) {
            String v = (String) r.get(field);
            if (best.isEmpty() || new BigDecimal(v).compareTo(new BigDecimal(best)) < 0) best = v;
        }
        return best;
    }

    private static List<Object> withImages(List<Map<String, String>> records, String imageField, String base) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : records) {
            Map<String, String> c = new LinkedHashMap<>(r);
            c.put(imageField, base + r.get(imageField));
            out.add(c);
        }
        return out;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("state", 1);
        m.putAll(obj(kv));
        return m;
    }

    private static Map<String, Object> fail(String msg) { return obj("state", 0, "msg", msg); }

    /** Writes maps, lists, numbers and strings as JSON. */
    private static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey().toString())).append(':').append(json(e.getValue()));
            return sb.append('}').toString();
        }
        if (v instanceof List) {
            sb.append('[');
            for (Object o : (List<?>) v) sb.append(sb.length() > 1 ? "," : "").append(json(o));
            return sb.append(']').toString();
        }
        if (v instanceof Number) return v.toString();
        sb.append('"');
        for (char c : String.valueOf(v).toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
