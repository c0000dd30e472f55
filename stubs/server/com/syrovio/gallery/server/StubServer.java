// Stand-in for the app's backend: the /user/pro/apiapp/app/... API plus its image, H5 page and file hosting.
package com.syrovio.gallery.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Serves a backend on the loopback address from seeded JSON; start binds the port and must run
 * before url or stop. Each API request has its form field info parsed as JSON and dispatched by
 * path in api under the instance lock, so the account fields and code maps change one request at a
 * time. Replies carry errorCode and msg, with {url} replaced by this server's base URL, and
 * unknown names get 404. sendCode records a four-digit code per phone and type, and check accepts
 * it once. A passed forgot-password check issues a single-use requestNo, which forgotPassWord
 * consumes.
 */
public class StubServer {
    private static final String API = "/user/pro/apiapp/app/";
    private static final String OK = "000000";
    private static final String PHONE = "^1[3-9]\\d{9}$";
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
            'm', 'p', '4', '2', 'i', 's', 'o', 'm', 0, 0, 0, 8, 'f', 'r', 'e', 'e'};

    /** The seeded data (platform, config, agreements, messages, orders, products, cards...); tests may edit it. */
    public final JSONObject data;
    public String phone;
    public String idCard;
    public String loginPwd;
    /** md5 of the pay password, null while none is set (isPass 0). */
    public String payPwd;
    public int wxBind;
    public String wxNickName;
    /** The expert application {status, msg, applyReason}, null while none was made. */
    public JSONObject expert;

    private final Map<String, String> sent = new HashMap<>();
    private final Map<String, String> valid = new HashMap<>();
    private final Random random = new Random();
    private String requestNo;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        try (InputStream in = open()) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JSONObject user = data.getJSONObject("user");
        phone = user.getString("phone");
        idCard = user.getString("idCard");
        loginPwd = user.getString("loginPwd");
        payPwd = user.getString("payPwd");
        wxBind = user.getIntValue("wxBind");
        wxNickName = user.getString("wxNickName");
        expert = data.getJSONObject("expert");
    }

    private static InputStream open() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stub-data.json");
        return in != null ? in : new FileInputStream("stubs/server/stub-data.json");
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last code sent to phone for type (SMS types "36", "37"..., "forgot" for the pay password). */
    public synchronized String captcha(String phone, String type) {
        return sent.get(phone + "|" + type);
    }

    public static void main(String[] args) {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.url());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(API)) {
                JSONObject request = info(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                JSONObject response;
                synchronized (this) {
                    response = api(path.substring(API.length()), request);
                }
                int status = response == null ? 404 : 200;
                if (response == null) {
                    response = fail("404404", "接口不存在");
                }
                reply(exchange, status, "application/json;charset=UTF-8", response.toJSONString().replace("{url}", url()));
            } else if (path.startsWith("/img/")) {
                reply(exchange, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/h5/")) {
                reply(exchange, 200, "text/html;charset=UTF-8", html(path.substring(4).replace(".html", "")));
            } else if (path.equals("/files/video.mp4")) {
                reply(exchange, 200, "video/mp4", VIDEO);
            } else {
                reply(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private JSONObject api(String name, JSONObject req) {
        switch (name) {
            case "multiPlatfrom/queryInitPlatInfo.do":
                return ok(data.getJSONObject("platform"));
            case "config/list.do":
                return ok(obj("configList", data.get("configList"), "configVersion", data.get("configVersion")));
            case "advertisement/queryAdvertisement.do":
                return ok(obj("adInfo", data.getJSONObject("platform").get("adInfo")));
            case "config/agreeList.do":
                return ok(obj("list", data.get("agreements")));
            case "multiPlatfrom/showNameDetail.do":
                return ok(obj("platInfo", data.get("platInfo")));
            case "captcha/create.do": {
                String to = req.getString("phone");
                if (to == null || !to.matches(PHONE)) {
                    return fail("100001", "手机号格式不正确");
                }
                if (empty(req.getString("type"))) {
                    return fail("100001", "验证码类型不能为空");
                }
                sendCode(to, req.getString("type"));
                return ok(null, "验证码已发送");
            }
            case "user/auth.do":
                if (!phone.equals(req.getString("phone"))) {
                    return fail("100010", "手机号与当前账号不符");
                }
                return check(phone, "37", req) ? ok(null) : codeError();
            case "user/changePhone.do": {
                String to = req.getString("phone");
                if (to == null || !to.matches(PHONE)) {
                    return fail("100001", "手机号格式不正确");
                }
                if (to.equals(phone)) {
                    return fail("100011", "新手机号不能与原手机号相同");
                }
                if (!check(to, "36", req)) {
                    return codeError();
                }
                phone = to;
                return ok(null, "更换成功");
            }
            case "bank/isSetPass.do":
                return ok(obj("isPass", payPwd == null ? 0 : 1));
            case "bank/setPassWord.do":
                if (payPwd != null) {
                    return fail("100020", "已设置支付密码");
                }
                return setPayPwd(req.getString("password"));
            case "bank/checkPayPasswd.do":
                if (payPwd == null) {
                    return fail("100021", "未设置支付密码");
                }
                return payPwd.equals(req.getString("password")) ? ok(null) : fail("100022", "支付密码错误");
            case "bank/modifyPayPassWord.do":
                if (payPwd == null || !payPwd.equals(req.getString("oldPassword"))) {
                    return fail("100022", "原支付密码错误");
                }
                return setPayPwd(req.getString("newPassword"));
            case "bank/forgotPassWord.do":
                if (requestNo == null || !requestNo.equals(req.getString("requestNo"))) {
                    return fail("100023", "请求已失效，请重新验证");
                }
                requestNo = null;
                return setPayPwd(req.getString("password"));
            case "bank/checkIdCard.do":
                if (!idCard.equalsIgnoreCase(String.valueOf(req.getString("idCard")))) {
                    return fail("100024", "身份证号不正确");
                }
                return ok(obj("phone", mask(phone)));
            case "bank/getForgotPassWordCode.do":
                sendCode(phone, "forgot");
                return ok(null, "验证码已发送至" + mask(phone));
            case "bank/checkForgotPassWordCode.do":
                if (!check(phone, "forgot", req)) {
                    return codeError();
                }
                requestNo = UUID.randomUUID().toString().replace("-", "");
                return ok(obj("requestNo", requestNo));
            case "bank/bankCardlist.do":
                return ok(obj("list", data.get("cards")));
            case "order/listByHxAccount.do":
                return page("orders", req, "list", r -> r.getString("hxAccount").equals(req.getString("hxAccount")));
            case "msg/list.do":
                return page("messages", req, "list", r -> r.getIntValue("type") == req.getIntValue("type"));
            case "product/getUserBrowseTrack.do":
                return page("products", req, "list", product(req));
            case "softText/productList.do":
                return page("products", req, "productList", product(req));
            case "user/modifyPwd.do": {
                String now = req.getString("newPassword");
                if (!loginPwd.equals(req.getString("oldPassword"))) {
                    return fail("100025", "原密码错误");
                }
                if (empty(now) || now.equals(loginPwd)) {
                    return fail("100026", "新密码不能为空或与原密码相同");
                }
                loginPwd = now;
                return ok(null, "修改成功");
            }
            case "user/getBindInfo.do":
                return ok(obj("wxBind", wxBind, "wxNickName", wxNickName));
            case "user/unBindThirdAccount.do":
                if (wxBind == 0) {
                    return fail("100028", "未绑定微信");
                }
                wxBind = 0;
                wxNickName = "";
                return ok(null, "解绑成功");
            case "expert/myExpertDetail.do":
                return ok(expert == null ? new JSONObject() : obj("userInfo", expert));
            case "expert/settingName.do":
                return ok(obj("name", data.get("settingName")));
            case "expert/saveExpert.do": {
                String reason = String.valueOf(req.getString("applyReason")).trim();
                if (expert != null && expert.getIntValue("status") <= 1) {
                    return fail("100029", "申请审核中，请勿重复提交");
                }
                if (reason.length() < 10) {
                    return fail("100030", "申请理由不能少于10个字");
                }
                expert = obj("status", 0, "msg", "", "applyReason", reason);
                return ok(null, "提交成功");
            }
            default:
                return null;
        }
    }

    private static Predicate<JSONObject> product(JSONObject req) {
        String keyword = req.getString("keyword");
        return r -> r.getIntValue("type") == req.getIntValue("type")
                && (empty(keyword) || r.getString("productName").contains(keyword));
    }

    /** Rows of table kept by keep (and, when they have a createTime, not newer than the date), one page of them. */
    private JSONObject page(String table, JSONObject req, String listKey, Predicate<JSONObject> keep) {
        String date = empty(req.getString("date"))
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : req.getString("date");
        JSONArray rows = new JSONArray();
        for (Object o : data.getJSONArray(table)) {
            JSONObject row = (JSONObject) o;
            String time = row.getString("createTime");
            if (keep.test(row) && (time == null || time.compareTo(date) <= 0)) {
                rows.add(row);
            }
        }
        int size = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 10;
        int from = Math.min(rows.size(), (Math.max(1, req.getIntValue("pageNo")) - 1) * size);
        JSONArray list = new JSONArray(rows.subList(from, Math.min(rows.size(), from + size)));
        return ok(obj("totalRecord", rows.size(), "date", date, listKey, list));
    }

    private JSONObject setPayPwd(String md5) {
        if (empty(md5)) {
            return fail("100001", "密码不能为空");
        }
        payPwd = md5;
        return ok(null, "设置成功");
    }

    private void sendCode(String to, String type) {
        String code = String.format("%04d", random.nextInt(10000));
        sent.put(to + "|" + type, code);
        valid.put(to + "|" + type, code);
        System.out.println("[StubServer] 验证码 " + code + " -> " + to + " (type " + type + ")");
    }

    private boolean check(String to, String type, JSONObject req) {
        String code = req.getString("captcha");
        if (code == null || !code.equals(valid.get(to + "|" + type))) {
            return false;
        }
        valid.remove(to + "|" + type);
        return true;
    }

    private static JSONObject codeError() {
        return fail("100002", "验证码错误或已失效");
    }

    private static JSONObject ok(Object body) {
        return ok(body, "成功");
    }

    private static JSONObject ok(Object body, String msg) {
        return obj("errorCode", OK, "msg", msg, "data", body);
    }

    private static JSONObject fail(String code, String msg) {
        return obj("errorCode", code, "msg", msg);
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String mask(String p) {
        return p.substring(0, 3) + "****" + p.substring(7);
    }

    private static JSONObject info(String form) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("info")) {
                JSONObject o = JSON.parseObject(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                return o != null ? o : new JSONObject();
            }
        }
        return new JSONObject();
    }

    private String html(String name) {
        String title = data.getJSONObject("pages").getString(name);
        String text = title;
        for (Object o : data.getJSONArray("messages")) {
            if (name.equals("msg-" + ((JSONObject) o).getString("id"))) {
                title = ((JSONObject) o).getString("title");
                text = ((JSONObject) o).getString("content");
            }
        }
        if (title == null) {
            title = text = data.getJSONObject("platInfo").getString("platName");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static byte[] png(int seed) throws IOException {
        int side = 96;
        int[] pixels = new int[side * side];
        Arrays.fill(pixels, 0xFF000000 | (seed & 0x7F7F7F) | 0x404040);
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, side, side, pixels, 0, side);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
