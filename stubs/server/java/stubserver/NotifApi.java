package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.done;
import static stubserver.StubServer.err;
import static stubserver.StubServer.list;
import static stubserver.Store.copy;
import static stubserver.Store.d;
import static stubserver.Store.map;
import static stubserver.Store.s;

/**
 * Notifications and promos (api.md 6.9): tables notifs (recipientID = the user notified, userID =
 * the actor), promos and promo_reads (IDPromo, userID). notif/unread in Api counts what these
 * leave unread.
 */
class NotifApi {

    static void register(StubServer srv, Store st) {
        srv.get("notif/all", r -> {
            List<JsonObject> rows = st.where("notifs", n -> s(n, "recipientID").equals(r.s("userID")));
            rows.sort(Comparator.comparing((JsonObject n) -> s(n, "last_update"))
                    .thenComparingDouble(n -> d(n, "notifID")).reversed());
            return list("notifs", map(rows, n -> {
                JsonObject o = copy(n, new JsonObject(), "", "notifID", "ID", "notifMsg", "notifType", "userID", "last_update", "projectID");
                JsonObject actor = st.find("users", "userID", s(n, "userID"));
                o.addProperty("nama", s(actor, "nama"));
                o.addProperty("photo", s(actor, "photo"));
                o.addProperty("isRead", (int) d(n, "isRead"));
                return o;
            }));
        });
        srv.post("notif/read", r -> {
            JsonObject n = st.find("notifs", "notifID", r.s("notifID"));
            if (n == null) return err(404, "Notifikasi tidak ditemukan");
            n.addProperty("isRead", 1);
            return done(s(n, "notifID"));
        });

        srv.get("promo/list", r -> {
            List<JsonObject> rows = st.where("promos", p -> s(p, "active").equals("1"));
            rows.sort(Comparator.comparing((JsonObject p) -> s(p, "created_date")).reversed());
            return list("promo", map(rows, p -> {
                JsonObject o = copy(p, new JsonObject(), "", "IDPromo", "promoName", "promoDesc", "photo", "web_path", "created_date", "active");
                o.addProperty("isRead", read(st, s(p, "IDPromo"), r.s("userID")) == null ? "0" : "1");
                return o;
            }));
        });
        srv.post("promo/read", r -> {
            String id = r.s("promoID"), uid = r.s("userID");
            if (st.find("promos", "IDPromo", id) == null) return err(404, "Promo tidak ditemukan");
            if (read(st, id, uid) == null) {
                JsonObject x = new JsonObject();
                x.addProperty("IDPromo", id);
                x.addProperty("userID", uid);
                st.table("promo_reads").add(x);
            }
            return done(id);
        });
    }

    /** The user's read mark on the promo, or null. */
    static JsonObject read(Store st, String promoID, String userID) {
        List<JsonObject> x = st.where("promo_reads", m -> s(m, "IDPromo").equals(promoID) && s(m, "userID").equals(userID));
        return x.isEmpty() ? null : x.get(0);
    }
}
