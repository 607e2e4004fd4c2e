package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;

import static stubserver.StubServer.done;
import static stubserver.StubServer.err;
import static stubserver.StubServer.one;
import static stubserver.Store.copy;
import static stubserver.Store.s;

/**
 * Users and accounts (api.md 6.2): log in, social log in, register, profile, edits, forgotten and
 * changed passwords. Tables: users, roles, projects (for the profile counts), files (kept uploads),
 * outbox (mails the server would send).
 */
class AccountApi {
    static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer srv;
    private final Store st;

    private AccountApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    static void register(StubServer srv) {
        AccountApi accounts = new AccountApi(srv);
        Store st = srv.store;

        // username or e-mail (registration makes the e-mail the username) and its password
        srv.post("user/login", r -> {
            JsonObject u = accounts.byAccount(r.s("username"), false);
            if (u == null || r.s("password").isEmpty() || !s(u, "password").equals(r.s("password")))
                return err(401, "Username or password is wrong");
            if (!s(u, "active").equals("1")) return err(403, "Account is not active");
            return one("user", accounts.user(u));
        });
        // the user linked to the provider's id, else the one with that e-mail, else a new one
        srv.post("user/loginsocmed", r -> {
            String col = accounts.socmedColumn(r.s("type"));
            if (col == null || r.s("socmed").isEmpty()) return err(400, "Unknown account type");
            JsonObject u = st.find("users", col, r.s("socmed"));
            if (u == null && !r.s("email").isEmpty()) u = accounts.byAccount(r.s("email"), false);
            if (u == null) {
                if (r.s("email").isEmpty() || accounts.byAccount(r.s("username"), false) != null)
                    return err(409, "Username is already registered");
                u = accounts.newUser(r.s("username"), r.s("nama"), r.s("nohp"), r.s("email"), r.s("gender"), accounts.randomPassword());
                String url = accounts.keepImage(s(u, "userID"), r.s("photo"));
                if (url != null) u.addProperty("photo", url);
            }
            if (!s(u, "active").equals("1")) return err(403, "Account is not active");
            u.addProperty(col, r.s("socmed"));
            return one("user", accounts.user(u));
        });
        srv.post("user/registeracc", r -> {
            if (r.s("nama").trim().isEmpty() || r.s("email").trim().isEmpty() || r.s("pwd").isEmpty())
                return err(400, "Name, email and password are required");
            if (accounts.byAccount(r.s("username"), false) != null || accounts.byAccount(r.s("email"), false) != null)
                return err(409, "Username or email is already registered");
            JsonObject u = accounts.newUser(r.s("username"), r.s("nama"), r.s("nohp"), r.s("email"), r.s("gender"), r.s("pwd"));
            return done(s(u, "userID"));
        });
        srv.post("user/profile", r -> {
            JsonObject u = st.find("users", "userID", r.s("userID"));
            return u == null ? err(404, "User not found") : one("user", accounts.user(u));
        });
        srv.post("user/editprofile", r -> {
            JsonObject u = st.find("users", "userID", r.s("userID"));
            if (u == null) return err(404, "User not found");
            if (!r.s("empID").equals(s(u, "empID"))) return err(400, "Employee id does not match the user");
            JsonObject other = accounts.byAccount(r.s("username"), false);
            JsonObject other2 = accounts.byAccount(r.s("email"), false);
            if ((other != null && other != u) || (other2 != null && other2 != u))
                return err(409, "Username or email is already registered");
            for (String k : new String[]{"username", "nama", "nohp", "email", "gender", "address"}) u.addProperty(k, r.s(k));
            u.addProperty("last_update", Store.now());
            return done(s(u, "userID"));
        });
        srv.post("user/editphoto", r -> {
            JsonObject u = st.find("users", "userID", r.s("userID"));
            if (u == null) return err(404, "User not found");
            String url = accounts.keepImage(s(u, "userID"), r.s("photo"));
            if (url == null) return err(400, "The photo is not an image");
            u.addProperty("photo", url);
            u.addProperty("last_update", Store.now());
            return done(s(u, "userID"));
        });
        srv.post("user/editsocmed", r -> {
            String col = accounts.socmedColumn(r.s("type"));
            JsonObject u = st.find("users", "userID", r.s("userID"));
            if (col == null || u == null) return err(400, "Unknown account type or user");
            JsonObject other = r.s("socmed").isEmpty() ? null : st.find("users", col, r.s("socmed"));
            if (other != null && other != u) return err(409, "This account is linked to another user");
            u.addProperty(col, r.s("socmed"));
            return done(s(u, "userID"));
        });
        // username, e-mail or phone number
        srv.post("user/chkforgot", r -> {
            JsonObject u = accounts.byAccount(r.s("account"), true);
            return u == null ? err(404, "Account not found") : one("user", accounts.user(u));
        });
        // a new password, mailed to the user (kept in the outbox)
        srv.post("user/sendforgot", r -> {
            JsonObject u = st.find("users", "userID", r.s("userID"));
            if (u == null) return err(404, "User not found");
            String pwd = accounts.randomPassword();
            u.addProperty("password", pwd);
            JsonObject mail = new JsonObject();
            mail.addProperty("userID", s(u, "userID"));
            mail.addProperty("to", s(u, "email"));
            mail.addProperty("subject", "Password baru");
            mail.addProperty("body", "Password baru Anda: " + pwd);
            mail.addProperty("sent_date", Store.now());
            // Nothing is mailed here: the new password only lands as a row in the outbox table,
            // where the served API would send it to the user's e-mail.
            st.insert("outbox", "mailID", mail);
            return done(s(u, "userID"));
        });
        srv.post("user/changepwd", r -> {
            JsonObject u = st.find("users", "userID", r.s("userID"));
            if (u == null) return err(404, "User not found");
            if (!s(u, "password").equals(r.s("oldpwd"))) return err(401, "Old password is wrong");
            if (r.s("newpwd").isEmpty() || !r.s("newpwd").equals(r.s("confirm")))
                return err(400, "The new password and its confirmation are not equal");
            u.addProperty("password", r.s("newpwd"));
            u.addProperty("last_update", Store.now());
            return done(s(u, "userID"));
        });
    }

    /** The user whose username or e-mail (or, with phone, phone number) is the account, or null. */
    JsonObject byAccount(String account, boolean phone) {
        String acc = account.trim();
        if (acc.isEmpty()) return null;
        for (JsonObject u : st.table("users"))
            if (s(u, "username").equalsIgnoreCase(acc) || s(u, "email").equalsIgnoreCase(acc) || (phone && s(u, "nohp").equals(acc)))
                return u;
        return null;
    }

    String socmedColumn(String type) {
        return type.equals("fb_acc") || type.equals("google_acc") ? type : null;
    }

    /** A client account (role 5, not an employee), active. */
    JsonObject newUser(String username, String nama, String nohp, String email, String gender, String pwd) {
        JsonObject u = new JsonObject();
        u.addProperty("empID", "0");
        u.addProperty("username", username.isEmpty() ? email : username);
        u.addProperty("password", pwd);
        for (String[] kv : new String[][]{{"email", email}, {"nama", nama}, {"nohp", nohp}, {"gender", gender}})
            u.addProperty(kv[0], kv[1]);
        u.addProperty("address", "");
        u.addProperty("photo", "");
        u.addProperty("roleID", "5");
        u.addProperty("active", "1");
        u.addProperty("fb_acc", "");
        u.addProperty("google_acc", "");
        u.addProperty("referrerID", "0");
        u.addProperty("created_date", Store.now());
        u.addProperty("last_update", Store.now());
        return st.insert("users", "userID", u);
    }

    String randomPassword() {
        StringBuilder b = new StringBuilder("p");
        for (int i = 0; i < 7; i++) b.append(Character.forDigit(RANDOM.nextInt(36), 36));
        return b.append(RANDOM.nextInt(10)).toString();
    }

    /**
     * Keeps a base64 image (line breaks and a data: prefix allowed) in the files table and answers
     * its URL, or null when it is not base64 of a JPEG or PNG.
     */
    String keepImage(String userID, String b64) {
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(b64.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean jpeg = img.length > 2 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
        boolean png = img.length > 4 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
        if (!jpeg && !png) return null;
        String path = "upload/user/" + userID + "_" + System.currentTimeMillis() + (png ? ".png" : ".jpg");
        JsonObject f = new JsonObject();
        f.addProperty("path", path);
        f.addProperty("data", Base64.getEncoder().encodeToString(img));
        f.addProperty("created_date", Store.now());
        st.insert("files", "fileID", f);
        return "http://localhost:" + srv.port() + "/" + path;
    }

    /** The User model's keys; the password stays on the server. */
    JsonObject user(JsonObject u) {
        JsonObject o = new JsonObject();
        copy(u, o, "", "userID", "username", "nama", "photo", "roleID", "active", "last_update", "email", "nohp", "gender", "address");
        copy(u, o, "0", "empID");
        o.addProperty("roleNm", s(st.find("roles", "code", s(u, "roleID")), "name"));
        o.addProperty("activeText", s(u, "active").equals("1") ? "Active" : "Not Active");
        int fin = 0, run = 0;
        for (JsonObject p : st.where("projects", p -> s(p, "clientID").equals(s(u, "userID")) && s(p, "active").equals("1"))) {
            if (s(p, "finish").equals("1")) fin++;
            else run++;
        }
        o.addProperty("finished", String.valueOf(fin));
        o.addProperty("progress", String.valueOf(run));
        return o;
    }
}
