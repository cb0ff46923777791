// Stand-in for the AI Writer app's back end, for runs and tests on this machine: a small HTTP server
// (JDK com.sun.net.httpserver, 127.0.0.1 only) that answers the app's Retrofit API with the
// {code, message, data} envelope, keeps accounts and orders in memory and files under dataDir.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    /** Free guide generations a new account gets. */
    public static final int FREE_USES = 3;
    /** remainingNum answered to a member whose membership has not expired (members are not limited). */
    public static final int MEMBER_REMAINING = 999;
    public static final int ANNUAL_CENT_PRICE = 9800;
    /** Error codes: -403 no valid token, -422 consult can't go on (data = {title, content}), -420 refused with a message. */
    public static final int NOT_LOGIN = -403, NO_CONSULT = -422, FAILED = -420, BAD_REQUEST = -400, NOT_FOUND = -404, SERVER_ERROR = -500;

    /** Accounts by mobile number. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Orders by order id. */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> codeFailures = new HashMap<>();
    private final File dataDir, filesDir;
    private final HttpServer http;
    private final ExecutorService workers, pdfWorker;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private long seq;

    /** An answer with code < 0: thrown by the handlers, turned into the envelope by handle(). */
    static final class ApiError extends RuntimeException {
        final int code;
        final Object data;

        ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    static ApiError fail(String message) {
        return new ApiError(FAILED, message, null);
    }

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.filesDir = new File(dataDir, "files");
        Files.createDirectories(filesDir.toPath());
        workers = Executors.newFixedThreadPool(8);
        pdfWorker = Executors.newSingleThreadExecutor();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) keeping its files under dataDir. */
    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL to give Retrofit, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
        pdfWorker.shutdownNow();
    }

    /** Arguments: port [dataDir] (default dataDir target/stub-server). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "target/stub-server");
        StubServer s = start(port, dir);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server: " + s.baseUrl() + " data in " + dir.getAbsolutePath());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            if (path.startsWith("files/") && ex.getRequestMethod().equals("GET")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Map<String, Object> envelope;
            try {
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                byte[] body = readBody(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                envelope = map("code", 0, "message", "ok", "data", dispatch(path, query, body, type));
            } catch (ApiError e) {
                envelope = map("code", e.code, "message", e.getMessage(), "data", e.data);
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope = map("code", SERVER_ERROR, "message", "服务器出错了：" + e);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(UTF_8));
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        byte[] body = in.readNBytes(20 * 1024 * 1024 + 1);
        if (body.length > 20 * 1024 * 1024) throw new ApiError(BAD_REQUEST, "请求太大", null);
        return body;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(filesDir, name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        Map<String, String> types = Map.of("pdf", "application/pdf", "png", "image/png", "jpg", "image/jpeg",
                "gif", "image/gif", "webp", "image/webp");
        send(ex, 200, types.getOrDefault(ext, "application/octet-stream"), Files.readAllBytes(f.toPath()));
    }

    /** The query parameters; the app appends token, ver, model, imei and deviceType to every URL. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            } catch (IllegalArgumentException ignored) {
                // a malformed escape: the parameter is left out
            }
        }
        return q;
    }

    private Object dispatch(String path, Map<String, String> q, byte[] body, String contentType) {
        if (path.equals("ocr/generate")) return ocr(account(q), multipart(contentType, body));
        if (path.equals("common/uploadAvatar")) return uploadAvatar(account(q), multipart(contentType, body));
        JsonObject req;
        try {
            JsonElement e = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, UTF_8));
            req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(BAD_REQUEST, "请求格式错误", null);
        }
        synchronized (this) {
            switch (path) {
                case "auth/requestVerifyCodeByMobile": return requestVerifyCode(req);
                case "auth/loginByVerifyCode":
                    checkCode(mobile(str(req, "mobile")), str(req, "verifyCode"));
                    return login(mobile(str(req, "mobile")));
                case "auth/loginByShanYanToken": {
                    String token = str(req, "token");
                    if (token == null || !token.matches("shanyan-1\\d{10}")) throw fail("一键登录失败，请使用验证码登录");
                    return login(token.substring(8));
                }
                case "subscription/getSubscriptionPrice": return map("annualCentPrice", ANNUAL_CENT_PRICE);
                default: return authed(path, account(q), q, req);
            }
        }
    }

    private synchronized Account account(Map<String, String> q) {
        Account a = tokens.get(q.get("token"));
        if (a == null) throw new ApiError(NOT_LOGIN, "请先登录", null);
        return a;
    }

    private Object authed(String path, Account a, Map<String, String> q, JsonObject req) {
        switch (path) {
            case "auth/getAccountInfo": return user(a);
            case "auth/updateAccountInfo": return updateAccountInfo(a, req);
            case "auth/logout":
                tokens.remove(q.get("token"));
                return result(true);
            case "auth/checkAccountMobileVerifyCode":
                if (!a.mobile.equals(mobile(str(req, "mobile")))) throw fail("手机号与当前账号绑定的不一致");
                checkCode(a.mobile, str(req, "verifyCode"));
                a.mobileCheckedAt = System.currentTimeMillis();
                return result(true);
            case "auth/updateAccountMobile": return updateMobile(a, req);
            case "auth/cancelAccount":
                checkCode(a.mobile, str(req, "verifyCode"));
                accounts.remove(a.mobile);
                tokens.values().removeIf(x -> x == a);
                orders.values().removeIf(o -> o.owner == a);
                return result(true);
            case "consult/asset": return map("remainingNum", a.isValidMember() ? MEMBER_REMAINING : Math.max(0, a.freeUses));
            case "consult/init": return initConsult(a, req);
            case "consult/next": {
                Order o = own(a, str(req, "orderId"));
                JsonElement param = req.get("param");
                Consult.answer(o, num(req, "currentIndex") == null ? -1 : num(req, "currentIndex").intValue(),
                        param != null && param.isJsonArray() ? param.getAsJsonArray() : new JsonArray());
                return Consult.response(o);
            }
            case "generate": return generate(own(a, str(req, "orderId")));
            case "generate/getPdfUrl": {
                Order o = own(a, str(req, "orderId"));
                return result(o.state == Order.FINISHED ? pdfUrl(o) : "");
            }
            case "order/orderList": return orderList(a, q);
            case "mail/send": return mail(own(a, str(req, "orderId")), str(req, "address"));
            case "subscription/subscriptionByPayPlatform": return payOrder(a, str(req, "payPlatform"));
            // Every voucher is refused in this stub, so a membership can never be gained here by
            // redeeming a code.
            case "subscription/subscribeByVoucher": throw fail("兑换码无效或已被使用");
            // This payment check always answers false, even after the app's payment flow returns,
            // because no Alipay payment can complete against this stub.
            case "pay/checkAlipayResult": return result(false);
            default: throw new ApiError(NOT_FOUND, "没有这个接口：" + path, null);
        }
    }

    // ---- accounts ----

    private Object requestVerifyCode(JsonObject req) {
        String mobile = mobile(str(req, "mobile"));
        String ticket = str(req, "ticket");
        if (ticket == null || ticket.isBlank()) throw fail("请先完成安全验证");
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(mobile, code);
        codeFailures.remove(mobile);
        try {
            // The code is only appended to dataDir/sms-outbox.txt and printed to standard output.
            // No text message is sent, so a test or a person at this machine reads the code from
            // that file or from the console.
            Files.writeString(new File(dataDir, "sms-outbox.txt").toPath(), mobile + " " + code + "\n", UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new ApiError(SERVER_ERROR, "短信发送失败", null);
        }
        System.out.println("[stub sms] " + mobile + " " + code);
        return map();
    }

    /** Checks (and uses up) the code sent to mobile; 5 wrong tries void it. */
    private void checkCode(String mobile, String code) {
        String want = codes.get(mobile);
        if (want == null) throw fail("请先获取验证码");
        if (!want.equals(code == null ? null : code.trim())) {
            if (codeFailures.merge(mobile, 1, Integer::sum) >= 5) {
                codes.remove(mobile);
                throw fail("验证码错误次数过多，请重新获取");
            }
            throw fail("验证码错误");
        }
        codes.remove(mobile);
        codeFailures.remove(mobile);
    }

    private Object login(String mobile) {
        Account a = accounts.get(mobile);
        boolean first = a == null;
        if (first) {
            a = new Account("u" + (100000 + ++seq), mobile);
            accounts.put(mobile, a);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        Map<String, Object> r = user(a);
        r.put("token", token);
        r.put("first", first);
        return r;
    }

    private static Map<String, Object> user(Account a) {
        return map("userId", a.userId, "mobile", a.mobile, "nickname", a.nickname, "avatarUrl", a.avatarUrl,
                "gender", a.gender, "birthday", a.birthday, "isMember", a.isMember(), "expiresDate", a.expiresDate);
    }

    private Object updateAccountInfo(Account a, JsonObject req) {
        String nickname = str(req, "nickname");
        Integer gender = num(req, "gender") == null ? null : num(req, "gender").intValue();
        Long birthday = num(req, "birthday") == null ? null : num(req, "birthday").longValue();
        if (nickname != null && (nickname.isBlank() || nickname.trim().length() > 20)) throw fail("昵称需为 1 到 20 个字");
        if (gender != null && gender != 0 && gender != 1) throw fail("性别不正确");
        if (birthday != null && birthday > System.currentTimeMillis()) throw fail("生日不能晚于今天");
        if (nickname != null) a.nickname = nickname.trim();
        if (gender != null) a.gender = gender;
        if (birthday != null) a.birthday = birthday;
        if (str(req, "avatarUrl") != null) a.avatarUrl = str(req, "avatarUrl");
        return result(true);
    }

    private Object updateMobile(Account a, JsonObject req) {
        String mobile = mobile(str(req, "newMobile"));
        if (System.currentTimeMillis() - a.mobileCheckedAt > 10 * 60 * 1000L) throw fail("请先验证原手机号");
        if (mobile.equals(a.mobile)) throw fail("新手机号与原手机号相同");
        if (accounts.containsKey(mobile)) throw fail("该手机号已绑定其他账号");
        checkCode(mobile, str(req, "verifyCode"));
        accounts.remove(a.mobile);
        a.mobile = mobile;
        a.mobileCheckedAt = 0;
        accounts.put(mobile, a);
        return result(true);
    }

    // ---- consult, generate, orders ----

    private Object initConsult(Account a, JsonObject req) {
        String orderId = str(req, "orderId");
        Order o;
        if (orderId != null) {
            o = own(a, orderId);
            if (o.state != Order.REVIEWING) throw fail("文档已生成，请在我的订单中查看");
            // all answered but not generated (e.g. writing the PDF failed): ask the last question again
            o.index = Math.min(o.index, o.plan.size() - 1);
        } else {
            // a new order spends a free use of a non-member, as the app refreshes the balance after it
            if (!a.isValidMember() && a.freeUses <= 0) throw fail("免费次数已用完，开通会员后可继续生成");
            String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq % 10000);
            o = Consult.open(id, a, num(req, "gender"), num(req, "grade"), str(req, "methodKey"), str(req, "title"));
            orders.put(id, o);
            if (!a.isValidMember()) a.freeUses--;
        }
        return Consult.response(o);
    }

    private Order own(Account a, String orderId) {
        Order o = orderId == null ? null : orders.get(orderId);
        if (o == null || o.owner != a) throw fail("订单不存在");
        return o;
    }

    private Object generate(Order o) {
        if (o.state != Order.REVIEWING) return result(true);
        if (o.index < o.plan.size()) throw fail("请先回答完所有问题");
        o.state = Order.GENERATING;
        pdfWorker.submit(() -> {
            String name = "guide-" + UUID.randomUUID().toString().replace("-", "") + ".pdf";
            try {
                GuidePdf.write(o, new File(filesDir, name));
                synchronized (this) {
                    o.pdfName = name;
                    o.state = Order.FINISHED;
                }
            } catch (Throwable t) {
                System.err.println("[stub] writing the guide for order " + o.orderId + " failed: " + t);
                synchronized (this) {
                    o.state = Order.REVIEWING;
                }
            }
        });
        return result(true);
    }

    private String pdfUrl(Order o) {
        return baseUrl() + "files/" + o.pdfName;
    }

    /** DataPage of OrderVO, newest first; page numbers start at 0 as in MyOrdersActivity. */
    private Object orderList(Account a, Map<String, String> q) {
        int page = Math.max(0, intParam(q.get("page"), 0));
        int size = Math.min(100, Math.max(1, intParam(q.get("size"), 10)));
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) if (o.owner == a) mine.add(o);
        mine.sort(Comparator.comparingLong((Order o) -> o.orderTime).thenComparing(o -> o.orderId).reversed());
        List<Object> list = new ArrayList<>();
        for (Order o : mine.subList(Math.min(mine.size(), page * size), Math.min(mine.size(), (page + 1) * size))) {
            list.add(map("orderId", o.orderId, "orderTime", o.orderTime, "state", o.state,
                    "question", o.subject != null ? o.subject : o.input, "context", Consult.context(o),
                    "pdfUrl", o.state == Order.FINISHED ? pdfUrl(o) : null));
        }
        int totalPage = (mine.size() + size - 1) / size;
        return map("dataList", list, "total", mine.size(), "totalPage", totalPage, "loadMore", page + 1 < totalPage);
    }

    /** The mail stand-in: writes the mail with the PDF attached to dataDir/mail/. */
    private Object mail(Order o, String address) {
        if (address == null || !address.trim().matches("[^\\s@]+@[^\\s@]+\\.[^\\s@]+")) throw fail("邮箱地址不正确");
        if (o.state != Order.FINISHED) throw fail("文档还没有生成好");
        String title = "写作指导：" + o.answer("essayTitle"), file = "AiWriter_" + o.orderId + ".pdf";
        Base64.Encoder b64 = Base64.getMimeEncoder();
        try {
            String mail = "From: AI Writer <no-reply@aiwriter.invalid>\r\nTo: " + address.trim() + "\r\n"
                    + "Subject: =?UTF-8?B?" + Base64.getEncoder().encodeToString(title.getBytes(UTF_8)) + "?=\r\n"
                    + "Date: " + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now()) + "\r\nMIME-Version: 1.0\r\n"
                    + "Content-Type: multipart/mixed; boundary=\"stub-boundary\"\r\n\r\n"
                    + "--stub-boundary\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: base64\r\n\r\n"
                    + b64.encodeToString(("你好！附件是《" + o.answer("essayTitle") + "》的写作指导，请查收。").getBytes(UTF_8)) + "\r\n"
                    + "--stub-boundary\r\nContent-Type: application/pdf; name=\"" + file + "\"\r\n"
                    + "Content-Disposition: attachment; filename=\"" + file + "\"\r\nContent-Transfer-Encoding: base64\r\n\r\n"
                    + b64.encodeToString(Files.readAllBytes(new File(filesDir, o.pdfName).toPath())) + "\r\n--stub-boundary--\r\n";
            File dir = new File(dataDir, "mail");
            Files.createDirectories(dir.toPath());
            String name = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + "-" + o.orderId + ".eml";
            // Only this .eml file is written. No mail leaves the machine, so the given address
            // receives nothing.
            Files.writeString(new File(dir, name).toPath(), mail, UTF_8);
            System.out.println("[stub mail] " + address.trim() + " " + name);
        } catch (IOException e) {
            throw new ApiError(SERVER_ERROR, "邮件发送失败", null);
        }
        return result(true);
    }

    /** An order string for the Alipay stand-in; no payment ever completes here. */
    private Object payOrder(Account a, String platform) {
        if (!"ALIPAY".equalsIgnoreCase(platform)) throw fail("不支持的支付方式");
        String biz = gson.toJson(map("out_trade_no", "SUB" + System.currentTimeMillis() + ++seq, "product_code", "QUICK_MSECURITY_PAY",
                "total_amount", String.format("%.2f", ANNUAL_CENT_PRICE / 100.0), "subject", "AI写作年度会员", "passback_params", a.userId));
        return result("app_id=stub&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&version=1.0&timestamp="
                + URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), UTF_8)
                + "&biz_content=" + URLEncoder.encode(biz, UTF_8) + "&sign=stub");
    }

    // ---- uploads ----

    private Object uploadAvatar(Account a, Map<String, byte[]> parts) {
        byte[] img = parts.get("file");
        if (img == null || img.length == 0) throw fail("请选择图片");
        String ext = imageType(img);
        if (ext == null) throw fail("请上传 JPG、PNG、GIF 或 WebP 图片");
        String name = "avatar-" + UUID.randomUUID().toString().replace("-", "") + "." + ext;
        try {
            Files.write(new File(filesDir, name).toPath(), img);
        } catch (IOException e) {
            throw new ApiError(SERVER_ERROR, "保存图片失败", null);
        }
        return map("url", baseUrl() + "files/" + name);
    }

    /** Runs Debian's tesseract on the uploaded image (outside the server lock). */
    private Object ocr(Account a, Map<String, byte[]> parts) {
        byte[] img = parts.get("file");
        if (img == null || imageType(img) == null) throw fail("请上传图片");
        String base = "ocr-" + UUID.randomUUID();
        File tmp = new File(dataDir, base + "." + imageType(img)), out = new File(dataDir, base + ".txt");
        try {
            Files.write(tmp.toPath(), img);
            Process p = new ProcessBuilder("tesseract", tmp.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectOutput(out).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw fail("识别超时，请重试");
            }
            String text = Files.readString(out.toPath(), UTF_8);
            // tesseract puts spaces between Chinese characters; drop those and blank lines
            text = text.replaceAll("(?<=[\\u3000-\\u9fff\\uff00-\\uffef])[ \\t]+(?=[\\u3000-\\u9fff\\uff00-\\uffef])", "")
                    .replaceAll("\\n\\s*\\n+", "\n").strip();
            if (text.isEmpty()) throw fail("没有识别到文字，请重新拍摄");
            return map("data", text);
        } catch (IOException | InterruptedException e) {
            throw new ApiError(SERVER_ERROR, "文字识别不可用：" + e.getMessage(), null);
        } finally {
            tmp.delete();
            out.delete();
        }
    }

    private static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && (b[2] & 0xff) == 0xFF) return "jpg";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') return "gif";
        if (b.length > 12 && new String(b, 0, 4, UTF_8).equals("RIFF") && new String(b, 8, 4, UTF_8).equals("WEBP")) return "webp";
        return null;
    }

    /** The parts of a multipart/form-data body by name (Retrofit's PartMap sends name="file"; filename=...). */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!m.find()) throw new ApiError(BAD_REQUEST, "需要 multipart/form-data 请求", null);
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF_8), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, UTF_8);
            Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(head);
            if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers ----

    /** A well-formed mainland mobile number (11 digits starting with 1), or a refusal. */
    private static String mobile(String s) {
        String m = s == null ? "" : s.replaceAll("[\\s-]", "");
        if (!m.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return m;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? null : e.getAsLong();
        } catch (RuntimeException ex) {
            throw new ApiError(BAD_REQUEST, key + " 应为数字", null);
        }
    }

    private static int intParam(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, Object> result(Object value) {
        return map("result", value);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
