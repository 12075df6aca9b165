/*
 * Stand-in for the account/pay SDK's sign-in backend (/mumu/*: device, privacy notice, SMS codes,
 * sign-in and sign-up, account security, heartbeat, SDK upgrade). Answers are flat JSON objects
 * {"code", "msg", fields...} with snake_case names; accounts and codes are kept in memory. An SMS
 * code it "sends" is printed in the server log and accepted once. It is not the real service.
 */
package standin;

import static standin.HubBackend.text;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MumuBackend {
    public static final class Account {
        public final int uid;
        public final String gameUid;
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public final String gameUserToken = UUID.randomUUID().toString().replace("-", "");
        public volatile String mobile = "";
        public volatile String password = "";
        public volatile boolean wechat;
        /** A wrong password was given since the last sign-in: the next sign-in asks for verification. */
        volatile boolean suspect;

        Account(int uid) {
            this.uid = uid;
            this.gameUid = "mu" + uid;
        }
    }

    private static final AtomicInteger NEXT = new AtomicInteger(20000);
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Phone to the last code sent and not yet used. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Token (or sign-up ticket) to account. */
    private static final Map<String, Account> BY_TOKEN = new ConcurrentHashMap<>();
    private static final Map<String, Account> BY_PHONE = new ConcurrentHashMap<>();
    private static final Map<Integer, Account> BY_UID = new ConcurrentHashMap<>();
    /** Tickets of owners proven before an account change, to their account. */
    private static final Map<String, Account> TICKETS = new ConcurrentHashMap<>();
    /** Sign-ins waiting for a verification: ticket to account; account uid to the code it needs. */
    private static final Map<String, Account> VERIFYING = new ConcurrentHashMap<>();
    public static final Map<Integer, String> VERIFY_CODES = new ConcurrentHashMap<>();
    /** Devices registered (reportDeviceInfo); a code request from another must register first. */
    private static final Set<String> DEVICES = ConcurrentHashMap.newKeySet();
    /**
     * WeChat QR codes shown and not yet scanned: ticket to account; the login ones' tickets, and
     * when scanned, to the WeChat's account.
     */
    private static final Map<String, Account> QR_CODES = new ConcurrentHashMap<>();
    private static final Set<String> LOGIN_QR_CODES = ConcurrentHashMap.newKeySet();
    private static final Map<String, Account> WECHAT_LOGINS = new ConcurrentHashMap<>();
    /** Last time the privacy notice changed; the SDK shows it when newer than the one accepted. */
    public static volatile long privacyTime = 1;
    /**
     * The SDK version an upgrade check is offered (none while null; the setting "snake.upgrade"
     * gives one), and the file served for it.
     */
    public static volatile String upgradeVersion = System.getProperty("snake.upgrade");
    public static volatile byte[] upgradeFile = "MUMU-SDK-UPGRADE".getBytes();
    public static volatile String upgradeMd5;
    public static volatile int heartbeatTtl = 60;
    public static final AtomicInteger HEARTBEATS = new AtomicInteger();

    static void install(StandInServer s) {
        s.route("/mumu/reportDeviceInfo", r -> {
            JsonObject a = ok();
            String device = "md" + NEXT.incrementAndGet();
            DEVICES.add(device);
            a.addProperty("device_id", device);
            a.addProperty("device_key", UUID.randomUUID().toString());
            return a.toString();
        });
        s.route("/mumu/fetchBanner", r -> {
            JsonObject a = ok();
            a.addProperty("content", "隐私政策：我们会收集设备信息以提供登录与支付服务。点击同意以继续。");
            a.addProperty("privacy_url", StandInServer.start().baseUrl() + "/mumu/privacy.html");
            a.addProperty("last_show_time", privacyTime);
            return a.toString();
        });
        s.route("/mumu/queryPhoneStatus", r -> {
            JsonObject b = body(r);
            return registered(b) ? sendCode(text(b, "phone")) : NEED_INIT;
        });
        s.route("/mumu/queryRedeemCode", r -> {
            JsonObject b = body(r);
            Account account = account(b);
            if (!registered(b)) return NEED_INIT;
            return account == null ? fail(401, "not signed in") : sendCode(account.mobile);
        });
        s.route("/mumu/loginByCode", r -> {
            JsonObject b = body(r);
            String phone = text(b, "phone");
            if (!useCode(phone, text(b, "captcha"))) return fail(1001, "验证码错误");
            return signIn(byPhone(phone));
        });
        s.route("/mumu/loginByPassword", r -> {
            JsonObject b = body(r);
            String name = text(b, "account");
            Account account = BY_PHONE.get(name);
            if (account == null && name.matches("\\d{1,9}")) account = BY_UID.get(Integer.parseInt(name));
            if (account == null || account.password.isEmpty() || !account.password.equals(text(b, "password"))) {
                if (account != null) account.suspect = true;
                return fail(1002, "账号或密码错误");
            }
            return signIn(account);
        });
        // A sign-in that asked for verification goes on with the code it sent.
        s.route("/mumu/verify", r -> {
            JsonObject b = body(r);
            Account account = VERIFYING.get(text(b, "ticket"));
            if (account == null || !VERIFY_CODES.remove(account.uid, text(b, "result"))) return fail(1001, "验证码错误");
            VERIFYING.remove(text(b, "ticket"));
            account.suspect = false;
            return envelope(account);
        });
        s.route("/mumu/signUp", r -> {
            String password = text(body(r), "password");
            if (password.length() < 6) return fail(1003, "密码至少6位");
            Account account = create();
            account.password = password;
            JsonObject a = JsonParser.parseString(envelope(account)).getAsJsonObject();
            a.addProperty("ticket", account.token);
            return a.toString();
        });
        // Sign-up's bind step: the ticket's account takes the phone and is signed in. A new
        // WeChat-only account given a phone that has an account hands WeChat to that one instead,
        // which is signed in.
        s.route("/mumu/registerByPhone", r -> {
            JsonObject b = body(r);
            Account account = BY_TOKEN.get(text(b, "ticket"));
            if (account == null) return fail(401, "bad ticket");
            Account owner = BY_PHONE.get(text(b, "phone"));
            if (account.wechat && account.mobile.isEmpty() && owner != null && owner != account) {
                if (!useCode(owner.mobile, text(b, "captcha"))) return fail(1001, "验证码错误");
                account.wechat = false;
                owner.wechat = true;
                return signIn(owner);
            }
            return bind(account, text(b, "phone"), text(b, "captcha"), true);
        });
        s.route("/mumu/queryRealName", r -> {
            Account account = BY_TOKEN.get(text(body(r), "ticket"));
            return account == null ? fail(401, "bad ticket") : signIn(account);
        });
        // The owner's proof before an account change: an SMS code to the bound phone, else the password.
        s.route("/mumu/verifyIdentity", r -> {
            JsonObject b = body(r);
            Account account = account(b);
            if (account == null) return fail(401, "not signed in");
            if (account.mobile.isEmpty() ? account.password.isEmpty() || !account.password.equals(text(b, "password"))
                    : !useCode(account.mobile, text(b, "captcha"))) {
                return fail(1002, account.mobile.isEmpty() ? "密码错误" : "验证码错误");
            }
            return ticket(account).toString();
        });
        StandInServer.Route bindPhone = r -> {
            JsonObject b = body(r);
            Account account = account(b);
            return !proven(b, account) ? fail(1006, "请先验证身份") : bind(account, text(b, "phone"), text(b, "captcha"), false);
        };
        s.route("/mumu/bindAccount", bindPhone);
        s.route("/mumu/updatePhone", bindPhone);
        // The pay password, set after the owner's proof.
        s.route("/mumu/unbindAccount", r -> {
            JsonObject b = body(r);
            if (!proven(b, account(b))) return fail(1006, "请先验证身份");
            PayBackend.wallet(text(b, "token")).payPassword = text(b, "new_password");
            return ok().toString();
        });
        s.route("/mumu/fetchProfile", r -> profile(account(body(r))));
        s.route("/mumu/getProductDetail", r -> profile(account(body(r))));
        s.route("/mumu/changePassword", r -> {
            JsonObject b = body(r);
            Account account = account(b);
            if (account == null) return fail(401, "not signed in");
            if (!account.password.equals(text(b, "old_password"))) return fail(1002, "原密码错误");
            account.password = text(b, "new_password");
            return ok().toString();
        });
        // Reset the password by an SMS code sent to the account's phone.
        s.route("/mumu/verifyLogin", r -> {
            JsonObject b = body(r);
            Account account = BY_PHONE.get(text(b, "mobile"));
            if (account == null || !useCode(account.mobile, text(b, "sms_code"))) return fail(1001, "验证码错误");
            account.password = text(b, "new_password");
            return ok().toString();
        });
        s.route("/mumu/checkAccount", r -> {
            JsonObject b = body(r);
            Account account = account(b);
            if (account == null || !useCode(account.mobile, text(b, "sms_code"))) return fail(1001, "验证码错误");
            account.password = text(b, "new_password");
            return ok().toString();
        });
        s.route("/mumu/unbindPhone", r -> {
            JsonObject b = body(r);
            Account account = account(b);
            if (account == null || !account.password.equals(text(b, "password"))) return fail(1002, "密码错误");
            BY_PHONE.remove(account.mobile);
            account.mobile = "";
            return ok().toString();
        });
        s.route("/mumu/setPassword", r -> {
            JsonObject b = body(r);
            Account account = account(b);
            if (account == null) return fail(401, "not signed in");
            if (!account.password.isEmpty()) return fail(1002, "已设置密码");
            account.password = text(b, "password");
            return ok().toString();
        });
        s.route("/mumu/unbindWechat", r -> {
            Account account = account(body(r));
            if (account == null) return fail(401, "not signed in");
            account.wechat = false;
            return ok().toString();
        });
        // A WeChat QR code: its URL opened (WeChat's scan, e.g. curl) makes its ticket the owner's
        // proof, and binds WeChat to the account for the scene "bind"; for the scene "login" (no
        // account) it signs in the WeChat that scanned it.
        s.route("/mumu/getWechatQrcode", r -> {
            JsonObject b = body(r);
            Account account = account(b);
            boolean login = "login".equals(text(b, "scene"));
            if (account == null && !login) return fail(401, "not signed in");
            String ticket = UUID.randomUUID().toString();
            if (login) LOGIN_QR_CODES.add(ticket);
            else QR_CODES.put(ticket, account);
            JsonObject a = ok();
            a.addProperty("ticket", ticket);
            a.addProperty("url", StandInServer.start().baseUrl() + "/mumu/wechat/scan?ticket=" + ticket
                    + ("bind".equals(text(b, "scene")) ? "&bind=1" : ""));
            return a.toString();
        });
        s.route("/mumu/wechat/scan", r -> {
            String ticket = String.valueOf(r.params.get("ticket"));
            if (LOGIN_QR_CODES.remove(ticket)) {
                WECHAT_LOGINS.put(ticket, wechatAccount());
                return ok().toString();
            }
            Account account = QR_CODES.remove(ticket);
            if (account == null) return fail(1008, "二维码已失效");
            if (r.params.containsKey("bind")) account.wechat = true;
            TICKETS.put(ticket, account);
            return ok().toString();
        });
        s.route("/mumu/queryWechatQrcode", r -> {
            JsonObject b = body(r);
            JsonObject a = ok();
            a.addProperty("scanned", WECHAT_LOGINS.containsKey(text(b, "ticket")) || proven(b, account(b)));
            return a.toString();
        });
        // The WeChat of a scanned login QR code signs in; an account with no phone gets the ticket
        // that binds one (as a sign-up's).
        s.route("/mumu/loginByWechat", r -> {
            Account account = WECHAT_LOGINS.remove(text(body(r), "ticket"));
            if (account == null) return fail(1008, "二维码已失效");
            if (!account.mobile.isEmpty()) return signIn(account);
            JsonObject a = JsonParser.parseString(envelope(account)).getAsJsonObject();
            a.addProperty("ticket", account.token);
            return a.toString();
        });
        // The login password, set after the owner's proof by WeChat.
        s.route("/mumu/sendLoginCode", r -> {
            JsonObject b = body(r);
            Account account = account(b);
            if (!proven(b, account)) return fail(1006, "请先验证身份");
            account.password = text(b, "new_password");
            return ok().toString();
        });
        s.route("/mumu/heartBeat", r -> {
            if (account(body(r)) == null) return fail(401, "not signed in");
            HEARTBEATS.incrementAndGet();
            JsonObject a = ok();
            JsonObject data = new JsonObject();
            data.addProperty("ttl", heartbeatTtl);
            a.add("data", data);
            return a.toString();
        });
        s.route("/mumu/getUpgradeInfo", r -> {
            JsonObject a = ok();
            a.addProperty("need_update", upgradeVersion != null && !upgradeVersion.equals(text(body(r), "sdk_version")));
            a.addProperty("url", StandInServer.start().baseUrl() + "/mumu/upgrade.apk");
            a.addProperty("size", upgradeFile.length);
            a.addProperty("md5", upgradeMd5 != null ? upgradeMd5 : md5(upgradeFile));
            return a.toString();
        });
        s.route("/mumu/upgrade.apk", r -> upgradeFile);
    }

    private static String sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) return fail(1004, "手机号格式错误");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        StandInServer.log("SMS code for " + phone + ": " + code);
        return ok().toString();
    }

    private static boolean useCode(String phone, String code) {
        return !code.isEmpty() && CODES.remove(phone, code);
    }

    private static String bind(Account account, String phone, String captcha, boolean signIn) {
        if (!useCode(phone, captcha)) return fail(1001, "验证码错误");
        if (BY_PHONE.containsKey(phone) && BY_PHONE.get(phone) != account) return fail(1005, "手机号已绑定其他账号");
        BY_PHONE.remove(account.mobile);
        account.mobile = phone;
        BY_PHONE.put(phone, account);
        return signIn ? signIn(account) : ok().toString();
    }

    /** The account of a phone, made on its first use (a code login, or a test's own account). */
    public static Account byPhone(String phone) {
        return BY_PHONE.computeIfAbsent(phone, p -> {
            Account created = create();
            created.mobile = p;
            return created;
        });
    }

    private static final String NEED_INIT = fail(1009, "设备未初始化");

    private static boolean registered(JsonObject body) {
        return DEVICES.contains(text(body, "device_id"));
    }

    /**
     * A sign-in's answer: the account's envelope, or, after a wrong password, a verification first
     * (code 2001 and its ticket; the code it needs is printed in the server log).
     */
    private static String signIn(Account account) {
        if (!account.suspect) return envelope(account);
        String ticket = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        VERIFYING.put(ticket, account);
        VERIFY_CODES.put(account.uid, code);
        StandInServer.log("verification code for " + account.uid + ": " + code);
        JsonObject a = PayBackend.answer(2001, "请完成安全验证");
        a.addProperty("uid", account.uid);
        a.addProperty("ticket", ticket);
        return a.toString();
    }

    /** The account the scanning WeChat is bound to, or a new WeChat-only one. */
    private static synchronized Account wechatAccount() {
        for (Account account : BY_UID.values()) if (account.wechat) return account;
        Account created = create();
        created.wechat = true;
        return created;
    }

    /** A proven owner's ticket for the change that follows. */
    private static JsonObject ticket(Account account) {
        String ticket = UUID.randomUUID().toString();
        TICKETS.put(ticket, account);
        JsonObject a = ok();
        a.addProperty("ticket", ticket);
        return a;
    }

    private static boolean proven(JsonObject body, Account account) {
        return account != null && TICKETS.get(text(body, "ticket")) == account;
    }

    private static Account create() {
        Account account = new Account(NEXT.incrementAndGet());
        BY_UID.put(account.uid, account);
        BY_TOKEN.put(account.token, account);
        return account;
    }

    private static String envelope(Account account) {
        JsonObject a = ok();
        a.addProperty("uid", account.uid);
        a.addProperty("game_uid", account.gameUid);
        a.addProperty("nick_name", "玩家" + account.uid);
        a.addProperty("mobile", account.mobile);
        a.addProperty("token", account.token);
        a.addProperty("game_user_token", account.gameUserToken);
        a.addProperty("user_obf_id", "obf" + account.uid);
        a.addProperty("set_psw", !account.password.isEmpty());
        a.addProperty("bind_mobile", !account.mobile.isEmpty());
        return a.toString();
    }

    private static String profile(Account account) {
        if (account == null) return fail(401, "not signed in");
        JsonObject a = ok();
        a.addProperty("uid", account.uid);
        a.addProperty("nick_name", "玩家" + account.uid);
        a.addProperty("mobile", account.mobile);
        a.addProperty("bind_mobile", !account.mobile.isEmpty());
        a.addProperty("set_psw", !account.password.isEmpty());
        a.addProperty("bind_wechat", account.wechat);
        a.addProperty("set_pay_psw", !PayBackend.wallet(account.token).payPassword.isEmpty());
        return a.toString();
    }

    static Account account(JsonObject body) {
        return BY_TOKEN.get(text(body, "token"));
    }

    static JsonObject body(StandInServer.Request r) {
        return r.body.length == 0 ? new JsonObject() : JsonParser.parseString(r.text()).getAsJsonObject();
    }

    private static JsonObject ok() {
        return PayBackend.answer(0, "");
    }

    private static String fail(int code, String msg) {
        return PayBackend.answer(code, msg).toString();
    }

    static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
