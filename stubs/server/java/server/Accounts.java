// Stand-in for the app's backend (not the real one): users, sign-in sessions, SMS codes, profile
// changes, uploaded pictures and feedback.
package server;

import server.Api.Call;
import server.Api.Fail;
import server.Model.AccountView;
import server.Model.Feedback;
import server.Model.Picture;
import server.Model.User;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Accounts {

    private static final long SMS_VALID_MILLIS = 5 * 60 * 1000L;
    private static final String PHONE = "1\\d{10}";

    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final Catalog catalog;
    private final Consumer<String> log;

    private final Map<String, User> users = new LinkedHashMap<>();
    /** Session token → user id. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Telephone → the last code issued for it. */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Picture> pictures = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private long nextUserId = 10001;
    private long nextPictureId = 1;
    private long nextFeedbackId = 1;
    private long nextTargetId = 1;

    private static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** The user a login-only call came from, and the token it came with. */
    static final class Login {
        final User user;
        final String token;

        Login(User user, String token) {
            this.user = user;
            this.token = token;
        }
    }

    Accounts(String base, Catalog catalog, Consumer<String> log) {
        this.base = base;
        this.catalog = catalog;
        this.log = log;
    }

    // ---- sessions -------------------------------------------------------------------------------

    /** The live session named by the account and session headers, or null. */
    private Login session(Call c) {
        String token = c.header("session");
        String account = c.header("account");
        User user = token == null ? null : users.get(sessions.get(token));
        if (user == null || account == null || !account.equals(user.identityAccount)) {
            return null;
        }
        return new Login(user, token);
    }

    Login requireLogin(Call c) throws Fail {
        Login login = session(c);
        if (login == null) {
            throw Api.expired();
        }
        return login;
    }

    /** The signed-in user, or null for a guest. */
    User optionalUser(Call c) {
        Login login = session(c);
        return login == null ? null : login.user;
    }

    User user(String id) {
        return users.get(id);
    }

    AccountView view(User u, String token) {
        AccountView v = new AccountView();
        v.id = u.id;
        v.identityType = u.identityType;
        v.identityAccount = u.identityAccount;
        v.nickName = u.nickName;
        v.realName = u.realName;
        v.sex = u.sex;
        v.age = u.age;
        v.headIcon = u.headIcon;
        v.telephone = u.telephone;
        v.vipData = u.currentVip(Api.now());
        v.vip = !v.vipData.isEmpty();
        v.sessionId = token;
        v.createTime = u.createTime;
        return v;
    }

    /** 32 random lowercase hex characters: session tokens, nonces. */
    String randomHex32() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---- wx/wxLogin, ali/aliLogin, ali/sign -----------------------------------------------------

    /** type is "Wx" or "Ali"; the code stands for the third-party user. */
    Object login(Call c, String type) throws Fail {
        String code = c.query("code");
        if (code == null || !code.matches("[A-Za-z0-9_-]{1,64}")) {
            throw new Fail("0002", "授权失败");
        }
        String account = type.toLowerCase(Locale.ROOT) + "_" + code;
        User user = null;
        for (User u : users.values()) {
            if (u.identityType.equals(type) && u.identityAccount.equals(account)) {
                user = u;
                break;
            }
        }
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextUserId++);
            user.identityType = type;
            user.identityAccount = account;
            user.nickName = "学员" + user.id.substring(user.id.length() - 4);
            user.headIcon = base + "pic/head/" + user.id + ".png";
            user.createTime = Api.format(Api.now());
            users.put(user.id, user);
        }
        String token = randomHex32();
        sessions.put(token, user.id);
        return view(user, token);
    }

    Object aliSign(Call c) {
        Model.Config config = catalog.config();
        Map<String, String> info = new LinkedHashMap<>();
        info.put("apiname", "com.alipay.account.auth");
        info.put("app_id", Catalog.or(config.aliAppId, Catalog.ALI_APP_ID));
        info.put("app_name", "mc");
        info.put("auth_type", "AUTHACCOUNT");
        info.put("biz_type", "openservice");
        info.put("method", "alipay.open.auth.sdk.code.get");
        info.put("pid", Catalog.or(config.aliPid, Catalog.ALI_PID));
        info.put("product_id", "APP_FAST_LOGIN");
        info.put("scope", "kuaijie");
        info.put("target_id", Api.format(Api.now()).replaceAll("\\D", "") + (nextTargetId++));
        info.put("sign_type", "RSA2");
        info.put("sign", Catalog.PLACEHOLDER_SIGN);
        return Api.formString(info);
    }

    // ---- user/sendSms, user/updateInfo, user/logout, user/userInfo ------------------------------

    Object sendSms(Call c) throws Fail {
        requireLogin(c);
        String telephone = c.query("telephone");
        if (telephone == null || !telephone.matches(PHONE)) {
            throw Api.badParam("telephone");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(telephone, new SmsCode(code, System.currentTimeMillis() + SMS_VALID_MILLIS));
        log.accept("SMS telephone=" + telephone + " code=" + code);
        return null;
    }

    Object updateInfo(Call c) throws Fail {
        User user = requireLogin(c).user;
        Api.Body b = c.json();
        // Check everything first, so a failure changes nothing.
        String telephone = b.str("telephone");
        String sms = b.str("sms");
        String agentNo = b.str("agentNo");
        String nickName = b.str("nickName");
        String realName = b.str("realName");
        String headIcon = b.str("headIcon");
        Integer sex = b.integer("sex");
        Integer age = b.integer("age");
        b.str("password"); // never sent by the app; ignored
        if (nickName != null && (Api.blank(nickName) || length(nickName) > 8)) {
            throw Api.badParam("nickName");
        }
        if (realName != null && (length(realName.trim()) < 2 || length(realName) > 25)) {
            throw Api.badParam("realName");
        }
        if (sex != null && sex != 0 && sex != 1) {
            throw Api.badParam("sex");
        }
        if (age != null && (age < 18 || age > 70)) {
            throw Api.badParam("age");
        }
        if (headIcon != null && Api.blank(headIcon)) {
            throw Api.badParam("headIcon");
        }
        if (telephone != null) {
            if (!telephone.matches(PHONE)) {
                throw Api.badParam("telephone");
            }
            if (sms == null) {
                throw Api.badParam("sms");
            }
            SmsCode issued = smsCodes.get(telephone);
            if (issued == null || !issued.code.equals(sms)
                    || System.currentTimeMillis() > issued.expires) {
                throw new Fail("0005", "验证码错误或已过期");
            }
            for (User other : users.values()) {
                if (other != user && telephone.equals(other.telephone)) {
                    throw Api.conflict("该手机号已绑定其他账号");
                }
            }
            smsCodes.remove(telephone);
            user.telephone = telephone;
            if (agentNo != null) {
                user.agentNo = agentNo;
            }
        }
        if (nickName != null) {
            user.nickName = nickName;
        }
        if (realName != null) {
            user.realName = realName;
        }
        if (sex != null) {
            user.sex = sex;
        }
        if (age != null) {
            user.age = age;
        }
        if (headIcon != null) {
            user.headIcon = headIcon;
        }
        return null;
    }

    private static int length(String s) {
        return s.codePointCount(0, s.length());
    }

    Object logout(Call c) {
        Login login = session(c);
        if (login != null) {
            sessions.remove(login.token);
        }
        return null;
    }

    Object userInfo(Call c) throws Fail {
        Login login = requireLogin(c);
        return view(login.user, login.token);
    }

    // ---- pic/multiUpload and the pictures it serves ---------------------------------------------

    Object upload(Call c) throws Fail {
        requireLogin(c);
        List<String> urls = new ArrayList<>();
        for (Api.Part part : c.multipart()) {
            if ("file".equals(part.name)) {
                String id = String.valueOf(nextPictureId++);
                String type = Api.blank(part.type) ? "image/jpeg" : part.type;
                pictures.put(id, new Picture(part.bytes, type));
                urls.add(base + "pic/" + id + ".jpg");
            }
        }
        if (urls.isEmpty()) {
            throw Api.badParam("file");
        }
        return urls;
    }

    /** GET pic/&lt;id&gt;.jpg: an uploaded picture, or null (404). */
    Api.Raw picture(Call c) {
        Picture p = pictures.get(c.param(0));
        return p == null ? null : new Api.Raw(p.bytes, p.type);
    }

    /** GET pic/head/&lt;userId&gt;.png: a 48x48 PNG of one colour derived from the id. */
    Api.Raw headPicture(Call c) {
        int h = c.param(0).hashCode() * 0x9E3779B1;
        int rgb = ((h >>> 8) & 0x7f7f7f) + 0x404040; // mid-tone, never black or white
        return new Api.Raw(solidPng(48, 48, rgb), "image/png");
    }

    static byte[] solidPng(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    z.write(0); // filter: none
                    for (int x = 0; x < width; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream header = new DataOutputStream(ihdr);
            header.writeInt(width);
            header.writeInt(height);
            header.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---- user/feedback --------------------------------------------------------------------------

    List<Feedback> storedFeedback() {
        return feedback;
    }

    Object feedback(Call c) throws Fail {
        Api.Body b = c.json();
        Feedback f = new Feedback();
        f.message = b.text("message");
        List<String> pics = b.strings("pics");
        f.pics = pics == null ? new ArrayList<>() : pics;
        String telephone = b.str("telephone");
        f.telephone = telephone == null ? "" : telephone;
        f.id = String.valueOf(nextFeedbackId++);
        f.createTime = Api.format(Api.now());
        feedback.add(f);
        return null;
    }
}
