package stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import static stubserver.StubServer.done;
import static stubserver.StubServer.err;
import static stubserver.StubServer.list;
import static stubserver.StubServer.one;
import static stubserver.Store.copy;
import static stubserver.Store.d;
import static stubserver.Store.map;
import static stubserver.Store.num;
import static stubserver.Store.s;

/**
 * Portfolio and partner vendors (api.md 6.3 and 6.10): the public portfolio by category, a
 * project's detail, a vendor's profile and portfolio, vendor registration, and the vendor owner's
 * management of its portfolio. A vendor belongs to the user who registered it (stats "N" until the
 * staff approve it); the portfolio entries its owner adds wait for the staff (active "0", "On
 * Request"), and once accepted (active "1") they are public and can no longer be edited or removed.
 */
class PortfolioApi {

    static void register(StubServer srv, Api api) {
        Store st = srv.store;

        srv.get("project/category", r -> list("projects", map(newest(st.where("projects", p -> isPortfolio(p)
                && s(p, "active").equals("1") && s(p, "projectType").equals(r.s("category")))), api::portfolio)));
        srv.get("project/vendor", r -> {
            Pattern stats = like(r.s("stats"));
            return list("projects", map(newest(vendorPortfolio(st, r.s("vendorID"), r.s("projectNm"), p ->
                    s(p, "active").equals("1") && stats.matcher(s(p, "projectStatus")).matches())), api::portfolio));
        });
        srv.get("project/manage", r -> list("projects",
                map(newest(vendorPortfolio(st, r.s("vendorID"), r.s("projectNm"), p -> true)), api::portfolio)));

        srv.post("project/insertport", r -> {
            JsonObject v = st.find("vendors", "vendor_id", r.s("vendorID"));
            if (v == null || !s(v, "userID").equals(r.s("userID")))
                return err(403, "Hanya pemilik vendor yang dapat menambah portfolio");
            if (r.s("projectNm").trim().isEmpty() || r.s("photo").isEmpty())
                return err(400, "Nama proyek dan gambar utama wajib diisi");
            JsonObject p = new JsonObject();
            p.addProperty("vendor_id", s(v, "vendor_id"));
            p.addProperty("clientID", r.s("clientID"));
            p.addProperty("is_portfolio", "1");
            p.addProperty("active", "0");
            p.addProperty("projectStatus", "");
            p.addProperty("finish", "0");
            p.addProperty("created_date", Store.now());
            st.insert("projects", "projectID", p);
            String bad = fill(p, r);
            if (bad != null) {
                st.table("projects").remove(p);
                return err(400, bad);
            }
            return done(s(p, "projectID"));
        });
        srv.post("project/edit", r -> {
            JsonObject p = st.find("projects", "projectID", r.s("projectID"));
            String denied = denied(st, p, r.s("userID"));
            if (denied != null) return err(403, denied);
            if (r.s("projectNm").trim().isEmpty()) return err(400, "Nama proyek wajib diisi");
            String bad = fill(p, r);
            return bad != null ? err(400, bad) : done(s(p, "projectID"));
        });
        srv.post("project/delete", r -> {
            JsonObject p = st.find("projects", "projectID", r.s("projectID"));
            String denied = denied(st, p, r.s("userID"));
            if (denied != null) return err(403, denied);
            st.table("projects").remove(p);
            return done(s(p, "projectID"));
        });

        srv.post("vendor/view", r -> {
            JsonObject v = st.find("vendors", "vendor_id", r.s("vendorID"));
            return v == null ? err(404, "Vendor tidak ditemukan") : one("vendor", api.vendor(v));
        });
        srv.get("vendor/user", r -> list("vendor", map(st.where("vendors", v -> s(v, "userID").equals(r.s("userID"))), api::vendor)));
        srv.post("vendor/insert", r -> {
            JsonObject o;
            if (st.find("users", "userID", r.s("userID")) == null) {
                o = err(401, "Harap login terlebih dahulu");
            } else if (r.s("vendor_name").trim().isEmpty() || r.s("cp_person").trim().isEmpty() || r.s("cp_phone").trim().isEmpty()
                    || !r.s("cp_email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                o = err(400, "Data vendor belum lengkap");
            } else {
                JsonObject v = new JsonObject();
                for (String k : new String[]{"vendor_name", "vendor_desc", "cp_person", "cp_phone", "cp_email", "comp_prof_path", "userID"})
                    v.addProperty(k, r.s(k));
                v.addProperty("stats", "N");
                v.addProperty("is_best", "0");
                v.addProperty("last_update", Store.now());
                st.insert("vendors", "vendor_id", v);
                String logo = upload("vendor", s(v, "vendor_id"), r.s("photo"));
                if (logo == null) {
                    st.table("vendors").remove(v);
                    o = err(400, "Logo tidak dapat dibaca");
                } else {
                    v.addProperty("logo", logo);
                    o = StubServer.ok();
                    o.addProperty("id", Long.parseLong(s(v, "vendor_id")));
                    return o;
                }
            }
            o.addProperty("id", 0);
            return o;
        });
    }

    static boolean isPortfolio(JsonObject p) {
        return s(p, "is_portfolio").equals("1");
    }

    static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingDouble(p -> -d(p, "projectID")));
        return rows;
    }

    static List<JsonObject> vendorPortfolio(Store st, String vendorID, String projectNm, java.util.function.Predicate<JsonObject> and) {
        String q = projectNm.toLowerCase();
        return st.where("projects", p -> isPortfolio(p) && s(p, "vendor_id").equals(vendorID)
                && s(p, "projectNm").toLowerCase().contains(q) && and.test(p));
    }

    /** A SQL LIKE pattern ("%" any run, "_" one character) as a regex. */
    static Pattern like(String pattern) {
        StringBuilder b = new StringBuilder();
        for (String part : pattern.split("(?=[%_])|(?<=[%_])"))
            b.append(part.equals("%") ? ".*" : part.equals("_") ? "." : Pattern.quote(part));
        return Pattern.compile(b.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    /** Why userID may not change the entry, or null: only its vendor's owner, only while on request. */
    static String denied(Store st, JsonObject p, String userID) {
        if (p == null || !isPortfolio(p)) return "Portfolio tidak ditemukan";
        JsonObject v = st.find("vendors", "vendor_id", s(p, "vendor_id"));
        if (v == null || !s(v, "userID").equals(userID)) return "Hanya pemilik vendor yang dapat mengubah portfolio";
        if (s(p, "active").equals("1")) return "Portfolio yang sudah diterima tidak dapat diubah";
        return null;
    }

    /** Writes the form of project/insertport or project/edit into the row; an error text when the photo is unreadable. */
    static String fill(JsonObject p, StubServer.Req r) {
        for (String k : new String[]{"projectNm", "projectType", "priority", "description", "deadline", "address", "city",
                "countryID", "latitude", "langitude", "luasBangunan", "tinggi", "satuanTinggi", "luasTanah", "web_path"})
            p.addProperty(k, r.s(k).trim());
        for (String k : new String[]{"cost", "retention", "materialCost", "workCost", "otherCost", "taxCost"})
            p.addProperty(k, num(r.d(k, 0)));
        p.addProperty("startdt", r.s("startDt").trim());
        p.addProperty("satuanBangunan", r.s("satuan").trim());
        p.addProperty("satuanTanah2", r.s("satuanTanah").trim());
        p.addProperty("last_update", Store.now());
        if (r.s("photo").isEmpty()) return null;   // an edit without a new image keeps the old one
        String url = upload("project", s(p, "projectID"), r.s("photo"));
        if (url == null) return "Gambar tidak dapat dibaca";
        p.addProperty("photo", url);
        return null;
    }

    /** The URL an uploaded base64 image is kept under; "" for no image, null when it is not base64. */
    static String upload(String kind, String id, String base64) {
        if (base64.isEmpty()) return "";
        try {
            Base64.getMimeDecoder().decode(base64.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return "http://localhost/upload/" + kind + "/" + id + "_" + System.currentTimeMillis() + ".jpg";
    }

}
