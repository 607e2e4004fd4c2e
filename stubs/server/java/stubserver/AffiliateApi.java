package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.err;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.one;
import static stubserver.Store.copy;
import static stubserver.Store.d;
import static stubserver.Store.map;
import static stubserver.Store.num;
import static stubserver.Store.s;

/**
 * Affiliate commission and withdrawals (api.md 6.12). An affiliate's referrals are the users whose
 * referrerID is the affiliate; what they brought in is their accepted projects (active "1"). The
 * dates of a range (yyyy-MM-dd, both ends included) apply to the project's, user's and device's
 * created_date and to the request's requestDt. Table: withdraws.
 */
class AffiliateApi {
    private final Store st;

    private AffiliateApi(Store st) {
        this.st = st;
    }

    static void register(StubServer srv, Store st) {
        AffiliateApi affiliates = new AffiliateApi(st);

        srv.get("dashboard/commision", r -> {
            String uid = r.s("userID"), from = r.s("startDt"), to = r.s("endDt");
            List<JsonObject> projects = affiliates.projects(uid, from, to);
            double values = 0;
            for (JsonObject p : projects) values += d(p, "cost");
            JsonObject m = new JsonObject();
            m.addProperty("total_projects", projects.size());
            m.addProperty("total_accounts", st.where("users", u -> s(u, "referrerID").equals(uid)
                    && in(s(u, "created_date"), from, to)).size());
            m.addProperty("total_values", values);
            m.addProperty("total_installs", st.where("devices", x -> affiliates.referred(s(x, "userID"), uid)
                    && in(s(x, s(x, "created_date").isEmpty() ? "last_update" : "created_date"), from, to)).size());
            return one("dashboard", m);
        });
        srv.get("dashboard/breakdown", r -> list("breakdown", map(affiliates.projects(r.s("userID"), r.s("startDt"), r.s("endDt")), p -> {
            JsonObject client = st.find("users", "userID", s(p, "clientID"));
            JsonObject o = copy(p, new JsonObject(), "", "projectID", "projectNm");
            o.addProperty("nama_user", s(client, "nama"));
            o.addProperty("user_photo", s(client, "photo"));
            o.addProperty("cost", d(p, "cost"));
            return o;
        })));

        srv.get("withdraw/load", r -> list("withdraw", affiliates.requests(r.s("userID"), r.s("startDt"), r.s("endDt"))));
        srv.get("withdraw/list", r -> list("withdraw", affiliates.requests(r.s("userID"), "", "")));
        srv.post("withdraw/insert", r -> {
            JsonObject w = new JsonObject();
            w.addProperty("userID", r.s("userID"));
            w.addProperty("notes", r.s("notes"));
            w.addProperty("withdrawAmt", num(r.d("withdrawAmt", 0)));
            w.addProperty("acceptAmt", "0");
            w.addProperty("stats", "N");
            w.addProperty("requestDt", Store.now());
            st.insert("withdraws", "requestID", w);
            JsonObject o = ok();
            o.addProperty("id", Long.parseLong(s(w, "requestID")));
            return o;
        });
        srv.post("withdraw/view", r -> {
            JsonObject w = st.find("withdraws", "requestID", r.s("requestID"));
            return w == null ? err(404, "Request not found") : one("request", affiliates.withdraw(w));
        });
    }

    /** The accepted projects, created in the range, of the users the affiliate referred. */
    List<JsonObject> projects(String uid, String from, String to) {
        List<JsonObject> rows = st.where("projects", p -> s(p, "active").equals("1")
                && referred(s(p, "clientID"), uid) && in(s(p, "created_date"), from, to));
        rows.sort(Comparator.comparing(p -> s(p, "created_date")));
        return rows;
    }

    boolean referred(String userID, String affiliate) {
        return s(st.find("users", "userID", userID), "referrerID").equals(affiliate);
    }

    /** The user's requests made in the range (no bound where a date is blank), newest first. */
    List<JsonObject> requests(String uid, String from, String to) {
        List<JsonObject> rows = st.where("withdraws", w -> s(w, "userID").equals(uid) && in(s(w, "requestDt"), from, to));
        rows.sort(Comparator.comparing((JsonObject w) -> s(w, "requestDt")).reversed());
        return map(rows, this::withdraw);
    }

    static boolean in(String date, String from, String to) {
        String day = date.length() > 10 ? date.substring(0, 10) : date;
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    JsonObject withdraw(JsonObject w) {
        JsonObject o = copy(w, new JsonObject(), "", "requestID", "userID", "notes", "requestDt", "stats");
        copy(w, o, "0", "withdrawAmt", "acceptAmt");
        String stats = s(w, "stats");
        o.addProperty("StatusNm", stats.equals("A") ? "Accepted" : stats.equals("F") ? "Processing"
                : stats.equals("R") ? "Rejected" : stats.equals("C") ? "Canceled" : "On Request");
        JsonObject user = st.find("users", "userID", s(w, "userID"));
        o.addProperty("nama_user", s(user, "nama"));
        o.addProperty("user_photo", s(user, "photo"));
        return o;
    }
}
