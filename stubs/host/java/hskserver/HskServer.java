// Stand-in for the app's API server (BuildConfig.HSK_Url can't be had): serves every HSKService call
// under /api/ in the {code, message, data} envelope, from its own in-memory store seeded by seed.json.
// Files it hands out (ads, icons, avatars, the update package) are served under /files/.
package hskserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class HskServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile(" name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile(" filename=\"([^\"]*)\"");
    private static final String[] GONG_SI = {"companyName", "registeredCapital", "legalPersonName", "companyStatus",
            "companyType", "email", "website", "phone", "freeTime", "address", "businessScope"};

    private final HttpServer http;
    private final HskStore db = HskStore.load();
    private final File outbox;
    private final SecureRandom rnd = new SecureRandom();

    /** A wrong call: its code and Chinese message go into the envelope. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request's parameters (query, form or multipart fields), its token and an uploaded file. */
    static class Call {
        final Map<String, String> p = new HashMap<>();
        String token, fileName;
        byte[] file;
        HskStore.User user;

        String p(String name) {
            String v = p.get(name);
            if (v == null || v.trim().isEmpty()) throw err("参数错误");
            return v.trim();
        }

        String opt(String name) {
            String v = p.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        long num(String name) {
            try {
                return Long.parseLong(p(name));
            } catch (NumberFormatException e) {
                throw err("参数错误");
            }
        }
    }

    private HskServer(int port) throws IOException {
        String dir = System.getProperty("hsk.outbox");
        outbox = dir != null ? new File(dir) : Files.createTempDirectory("hsk-outbox").toFile();
        outbox.mkdirs();
        // The ad and service images are not real pictures: png() makes each one a 64×64 square of
        // a single colour taken from its name's hash, kept in db.files and served under /files/.
        for (String ad : db.ads) db.files.put(ad, png(ad));
        for (HskStore.Service s : db.services) db.files.put(s.image, png(s.image));
        // The update "package" is a short UTF-8 text, not an Android package, although /files/
        // serves any name ending in .apk with the package-archive content type; installing it on a
        // device would fail.
        db.files.put(db.update.file, ("stand-in update package " + db.update.versionName).getBytes(StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
    }

    public static HskServer start(int port) {
        try {
            HskServer s = new HskServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        HskServer s = start(Integer.getInteger("hsk.port", 8089));
        System.out.println("API stand-in at " + s.url() + " (outbox " + s.outbox + ")");
        Thread.currentThread().join();
    }

    public String url() {
        return base() + "api/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public File outbox() {
        return outbox;
    }

    // ---- what tests check
    public synchronized String lastSmsCode(String phone) {
        return db.codes.get(phone);
    }

    public synchronized HskStore.User user(String phone) {
        return db.user(phone);
    }

    /** A big-data company, live: a test may change it. */
    public synchronized HskStore.Company company(long id) {
        return HskStore.find(db.companies, id);
    }

    /** The packages on sale, live: a test may change them. */
    public synchronized List<HskStore.Goods> goods() {
        return db.goods;
    }

    public synchronized List<HskStore.Company> companies(String phone) {
        return new ArrayList<>(db.user(phone).companies);
    }

    public synchronized List<HskStore.Template> templates(String phone) {
        return new ArrayList<>(db.user(phone).templates);
    }

    public synchronized List<HskStore.Mail> mails() {
        return new ArrayList<>(db.mails);
    }

    public synchronized List<String> smsSent() {
        return new ArrayList<>(db.sms);
    }

    public synchronized List<HskStore.Order> orders() {
        return new ArrayList<>(db.orders);
    }

    /** What appUpdate answers next, e.g. ("FORCE_UPDATE", "2.2.0"), or an old versionName for "none newer". */
    public synchronized void setUpdate(String updateType, String versionName) {
        db.update.updateType = updateType;
        db.update.versionName = versionName;
    }

    // ---- HTTP
    private String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] b = db.files.get(path.substring(7));
            String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(path);
            send(ex, b == null ? 404 : 200, type == null ? "application/octet-stream" : type, b == null ? new byte[0] : b);
            return;
        }
        JsonObject env = new JsonObject();
        try {
            if (!path.startsWith("/api/")) throw new ApiError(404, "接口不存在");
            Object data = route(path.substring(5), read(ex));
            env.addProperty("code", 200);
            env.addProperty("message", "操作成功");
            env.add("data", data == null ? new JsonObject() : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (ApiError e) {
            env.addProperty("code", e.code);
            env.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("code", 500);
            env.addProperty("message", "服务器内部错误");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.token = ex.getRequestHeaders().getFirst("token");
        form(c.p, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) return c;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(c.p, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(part);
                if (head < 0 || !name.find() || name.start() > head) continue;
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = FILE_NAME.matcher(part.substring(0, head));
                if (file.find()) {
                    c.fileName = file.group(1);
                    c.file = value;
                } else {
                    c.p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        }
        return c;
    }

    private static void form(Map<String, String> into, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the API
    private Object route(String route, Call c) throws IOException {
        if (!route.startsWith("member/public/")) {
            String phone = c.token == null ? null : db.tokens.get(c.token);
            c.user = phone == null ? null : db.user(phone);
            if (c.user == null) throw new ApiError(401, "请重新登录");
        }
        HskStore.User u = c.user;
        switch (route) {
            // users
            case "member/public/login": {
                HskStore.User who = db.user(c.p("phone"));
                if (who == null || !who.password.equals(c.p("password"))) throw err("账号或密码错误");
                return session(who);
            }
            // No SMS is sent. The six-digit code is only printed to standard output and kept in
            // db.codes, where lastSmsCode() lets a test read it and register or forgetPassword
            // check it.
            case "member/public/getSmsCaptcha": {
                String phone = c.p("phone");
                if (!phone.matches("1\\d{10}")) throw err("手机号格式错误");
                String code = String.format("%06d", rnd.nextInt(1000000));
                db.codes.put(phone, code);
                System.out.println("[sms] " + phone + ": 您的验证码是" + code);
                return null;
            }
            case "member/public/register": {
                String phone = c.p("phone"), invite = c.opt("inviteCode");
                if (db.user(phone) != null) throw err("该手机号已注册");
                checkCode(phone, c.p("smsCaptcha"));
                HskStore.User parent = invite == null ? null : db.byInvite(invite);
                if (invite != null && parent == null) throw err("邀请码不存在");
                HskStore.User n = new HskStore.User();
                n.phone = phone;
                n.nickname = c.p("nickname");
                n.password = c.p("password");
                n.type = "USER";
                n.parent = parent == null ? null : parent.phone;
                n.inviteCode = "U" + (100000 + rnd.nextInt(900000));
                n.displayPhone = "0";
                n.wechat = "";
                db.users.add(n);
                return session(n);
            }
            case "member/public/forgetPassword": {
                HskStore.User who = db.user(c.p("phone"));
                if (who == null) throw err("该手机号未注册");
                checkCode(who.phone, c.p("smsCaptcha"));
                who.password = c.p("password");
                return null;
            }
            case "member/member/changePassword":
                if (!u.password.equals(c.p("oldPassword"))) throw err("旧密码不正确");
                u.password = c.p("newPassword");
                return null;
            case "member/member/updateNickname":
                u.nickname = c.p("nickname");
                return null;
            case "member/member/updateProfilePicture": {
                if (c.file == null || c.file.length == 0) throw err("请选择图片");
                int dot = c.fileName.lastIndexOf('.');
                String name = "avatar-" + UUID.randomUUID().toString().substring(0, 8) + (dot < 0 ? ".jpg" : c.fileName.substring(dot));
                db.files.put(name, c.file);
                u.profilePicture = base() + "files/" + name;
                return null;
            }
            case "member/member/getInfo":
                return pick(u, "nickname", "phone", "type", "memberExpireAt", "profilePicture", "remainCoin");
            case "member/member/getParentInfo": {
                HskStore.User parent = u.parent == null ? null : db.user(u.parent);
                return map("displayPhone", parent == null ? "0" : parent.displayPhone, "wechat", parent == null ? "" : parent.wechat);
            }
            // big data
            case "member/search/search": {
                List<HskStore.Company> hits = hits(c);
                return map("totalElements", String.valueOf(hits.size()),
                        "content", pickAll(page(hits, c), "id", "companyName", "contractName", "phone"));
            }
            case "member/search/esDetailById": {
                long id = c.num("companyId");
                HskStore.Company co = HskStore.find(db.companies, id);
                if (co == null) co = HskStore.find(u.companies, id);   // my companies open through it too
                if (co == null) throw err("企业不存在");
                return co;
            }
            case "member/search/detailByApiLink": {
                String name = c.p("companyName");
                for (HskStore.Company co : db.companies) if (co.companyName.equals(name)) return pick(co, GONG_SI);
                throw err("未查询到该企业");
            }
            case "member/export/toContract":
                return map("content", pickAll(page(hits(c), c), "companyName", "contractName", "phone"));
            // No mail goes out. The CSV of the requested page of hits is written to a file in the
            // outbox directory and recorded in db.mails, which mails() returns.
            case "member/export/toEmail": {
                String email = c.p("email");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err("邮箱格式错误");
                List<HskStore.Company> rows = page(hits(c), c);
                if (rows.isEmpty()) throw err("没有可导出的数据");
                StringBuilder csv = new StringBuilder("公司名称,联系人,电话\n");
                for (HskStore.Company co : rows) csv.append(co.companyName).append(',').append(co.contractName).append(',').append(co.phone).append('\n');
                HskStore.Mail mail = new HskStore.Mail();
                mail.to = email;
                mail.csv = csv.toString();
                mail.file = new File(outbox, "mail-" + (db.mails.size() + 1) + "-" + email + ".csv").getPath();
                Files.write(new File(mail.file).toPath(), mail.csv.getBytes(StandardCharsets.UTF_8));
                db.mails.add(mail);
                System.out.println("[mail] to " + email + ": " + rows.size() + " rows -> " + mail.file);
                return null;
            }
            // No text message reaches any phone. Each line is added to db.sms and appended to
            // sms.txt in the outbox; smsSent() returns those lines.
            case "member/export/batchSendSms": {
                List<HskStore.Company> rows = hits(c);
                HskStore.Template t = template(u, c.num("messageId"));
                if (rows.isEmpty()) throw err("没有可发送的号码");
                StringBuilder out = new StringBuilder();
                for (HskStore.Company co : rows) {
                    String line = co.phone + ": 【" + t.signer + "】" + t.content;
                    db.sms.add(line);
                    out.append(line).append('\n');
                    System.out.println("[sms] " + line);
                }
                Files.write(new File(outbox, "sms.txt").toPath(), out.toString().getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                return null;
            }
            // my companies
            case "member/company/create": {
                HskStore.Company co = new HskStore.Company();
                co.id = db.nextCompanyId++;
                co.companyName = c.p("companyName");
                co.contractName = c.p("contractName");
                co.phone = c.p("phone");
                co.businessScope = c.p("businessScope");
                co.address = c.p("address");
                co.email = c.opt("email");
                co.website = c.opt("website");
                co.registeredCapital = c.opt("registeredCapital");
                co.freeTime = c.opt("freeTime");
                co.applyStatus = "NOT_SUBMIT";
                u.companies.add(0, co);
                return co;
            }
            case "member/company/myCompany":
                return map("content", page(u.companies, c));
            case "member/company/deleteById":
                u.companies.remove(mine(u, c));
                return null;
            case "member/company/applyAddToEs": {
                HskStore.Company co = mine(u, c);
                co.applyStatus = "APPLY";
                co.rejectReason = null;
                return null;
            }
            case "member/company/withdrawFromEs":
                mine(u, c).applyStatus = "NOT_SUBMIT";
                return null;
            // SMS templates
            case "member/smsTemplate/listByToken":
                return map("content", page(u.templates, c));
            case "member/smsTemplate/create": {
                HskStore.Template t = new HskStore.Template();
                t.id = db.nextTemplateId++;
                fill(t, c);
                u.templates.add(0, t);
                return null;
            }
            case "member/smsTemplate/update":
                fill(template(u, c.num("id")), c);
                return null;
            case "member/smsTemplate/delete":
                u.templates.remove(template(u, c.num("smsTemplateId")));
                return null;
            // goods and payment
            case "member/goods/list": {
                String type = c.p("type");
                if (!type.equals("COIN") && !type.equals("MEMBER")) throw err("参数错误");
                List<Object> rows = new ArrayList<>();
                for (HskStore.Goods g : db.goods) {
                    if (g.type.equals(type)) rows.add(map("id", g.id, "name", g.name, "price", g.price, "isSel", 0));
                }
                return map("content", page(rows, c));
            }
            // The Alipay order string has a fixed app_id and a random 16-digit hex "sign" instead
            // of an RSA signature made with a merchant key, so the Alipay SDK cannot complete a
            // payment with it. Nothing here marks the order paid, so it stays UNPAID.
            case "member/pay/ali": {
                HskStore.Order o = order(u, c, "ALI");
                return map("aliPay", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.orderNo
                        + "&total_amount=" + o.amount + "&subject=" + o.goodsId + "&sign=" + hex(16));
            }
            // The WeChat Pay fields are made up here rather than issued by WeChat Pay: prepayId is
            // "wx" plus the order number, and nonceStr and sign are random hex. No WeChat Pay
            // payment can complete with them, and the order stays UNPAID.
            case "member/pay/wx": {
                HskStore.Order o = order(u, c, "WX");
                return map("prepayId", "wx" + o.orderNo, "nonceStr", hex(16),
                        "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", hex(32).toUpperCase());
            }
            // home screen
            case "member/advertisement/list": {
                List<Object> rows = new ArrayList<>();
                for (String ad : db.ads) rows.add(map("imageUrl", base() + "files/" + ad));
                return map("content", page(rows, c));
            }
            case "member/privateInfo/list": {
                List<Object> rows = new ArrayList<>();
                for (HskStore.Service s : db.services) rows.add(map("name", s.name, "imageUrl", base() + "files/" + s.image));
                return map("content", page(rows, c));
            }
            case "member/public/properties":
                return db.properties;
            case "member/public/appUpdate": {
                c.p("systemType");
                HskStore.Update up = db.update;
                return map("versionCode", up.versionCode, "versionName", up.versionName, "updateType", up.updateType,
                        "downloadUrl", base() + "files/" + up.file, "title", up.title, "content", up.content);
            }
            default:
                throw new ApiError(404, "接口不存在");
        }
    }

    private Map<String, Object> session(HskStore.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, u.phone);
        return map("token", token, "type", u.type);
    }

    private void checkCode(String phone, String code) {
        if (!code.equals(db.codes.get(phone))) throw err("验证码错误");
    }

    private List<HskStore.Company> hits(Call c) {
        String keywords = c.opt("keywords");
        return db.search(c.p("address"), keywords == null ? "" : keywords);
    }

    private static HskStore.Company mine(HskStore.User u, Call c) {
        HskStore.Company co = HskStore.find(u.companies, c.num("companyId"));
        if (co == null) throw err("公司不存在");
        return co;
    }

    private static HskStore.Template template(HskStore.User u, long id) {
        for (HskStore.Template t : u.templates) if (t.id == id) return t;
        throw err("模板不存在");
    }

    private static void fill(HskStore.Template t, Call c) {
        t.title = c.p("title");
        t.signer = c.p("signer");
        t.content = c.p("content");
    }

    private HskStore.Order order(HskStore.User u, Call c, String channel) {
        long id = c.num("goodsId");
        for (HskStore.Goods g : db.goods) {
            if (g.id != id) continue;
            HskStore.Order o = new HskStore.Order();
            o.orderNo = System.currentTimeMillis() + hex(4);
            o.phone = u.phone;
            o.goodsId = g.id;
            o.amount = g.price;
            o.channel = channel;
            db.orders.add(o);
            return o;
        }
        throw err("商品不存在");
    }

    /** The pageNum-th (from 1) slice of pageSize items. */
    private static <T> List<T> page(List<T> all, Call c) {
        long num = c.num("pageNum"), size = c.num("pageSize");
        if (num < 1 || size < 1) throw err("参数错误");
        int from = (int) Math.min(all.size(), (num - 1) * size);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + size)));
    }

    private static JsonObject pick(Object o, String... keys) {
        JsonObject all = GSON.toJsonTree(o).getAsJsonObject(), out = new JsonObject();
        for (String k : keys) if (all.has(k)) out.add(k, all.get(k));
        return out;
    }

    private static List<JsonObject> pickAll(List<?> list, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (Object o : list) out.add(pick(o, keys));
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static ApiError err(String message) {
        return new ApiError(400, message);
    }

    private String hex(int len) {
        StringBuilder s = new StringBuilder();
        while (s.length() < len) s.append(Integer.toHexString(rnd.nextInt(16)));
        return s.toString();
    }

    /** A small square of one colour (from the name) for the images it serves. */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
