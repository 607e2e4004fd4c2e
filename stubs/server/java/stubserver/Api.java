package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.done;
import static stubserver.StubServer.err;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.Store.copy;
import static stubserver.Store.d;
import static stubserver.Store.map;
import static stubserver.Store.num;
import static stubserver.Store.s;

/**
 * The endpoints (paths as in the app's RetrofitInterface) and the JSON shapes they answer with
 * (keys as in the app's models). Tables: ptype, rtype, etype, country, city, pytype, phone (misc
 * lookups), roles, users, devices, vendors, projects, phases, tasks, properties, agencies,
 * sliders, promos, promo_reads, notifs, invoices.
 */
class Api {
    static final int PAGE_SIZE = 20;
    static final Set<String> MISC = new HashSet<>(Arrays.asList("ptype", "rtype", "etype", "country", "city", "pytype", "phone"));

    private final Store st;

    private Api(Store st) {
        this.st = st;
    }

    static void register(StubServer srv) {
        Api api = new Api(srv.store);
        Store st = srv.store;

        // start-up lookups and home screen
        srv.get("misc/category", r -> list("data", api.categories()));
        srv.get("misc/*", r -> {
            if (!MISC.contains(r.tail)) {
                JsonObject o = err(404, "Unknown item " + r.tail);
                o.add("data", new JsonArray());
                return o;
            }
            return list("data", map(st.table(r.tail), api::misc));
        });
        srv.get("slider/list", r -> {
            List<JsonObject> rows = st.where("sliders", x -> s(x, "active").equals("1"));
            rows.sort(Comparator.comparingDouble(x -> d(x, "sort_order")));
            return list("sliders", map(rows, x -> copy(x, new JsonObject(), "", "sliderID", "title", "path", "web_path")));
        });
        srv.get("vendor/list", r -> {
            List<JsonObject> rows = st.where("vendors", v -> s(v, "stats").equals("A"));
            rows.sort(Comparator.comparingDouble(v -> -d(v, "is_best")));
            return list("vendor", map(rows, api::vendor));
        });
        srv.get("project/all", r -> {
            String q = r.s("projectNm").toLowerCase();
            List<JsonObject> rows = st.where("projects", p -> s(p, "is_portfolio").equals("1")
                    && s(p, "active").equals("1") && s(p, "projectNm").toLowerCase().contains(q));
            rows.sort(Comparator.comparingDouble(p -> -d(p, "projectID")));
            return list("projects", map(rows, api::portfolio));
        });
        srv.get("property/load", api::loadProperties);
        PropertyApi.register(srv, api);
        ProjectApi.register(srv, api);
        ProposeApi.register(srv, st, api);

        // inbox badges and unpaid invoices
        srv.get("notif/unread", r -> {
            String uid = r.s("userID");
            JsonObject o = ok();
            o.addProperty("count", st.where("notifs", n -> s(n, "recipientID").equals(uid) && d(n, "isRead") == 0).size());
            o.addProperty("pCount", st.where("promos", p -> s(p, "active").equals("1")
                    && st.where("promo_reads", x -> s(x, "IDPromo").equals(s(p, "IDPromo")) && s(x, "userID").equals(uid)).isEmpty()).size());
            return o;
        });
        NotifApi.register(srv, st);
        srv.get("invoice/client", r -> {
            String uid = r.s("userID");
            List<JsonObject> rows = st.where("invoices", i -> {
                JsonObject p = st.find("projects", "projectID", s(i, "projectID"));
                return p != null && s(p, "clientID").equals(uid)
                        && (!r.has("stats") || (s(i, "paidDt").isEmpty() ? 0 : 1) == r.i("stats", 0))
                        && (!r.has("apv") || (int) d(i, "isApproved") == r.i("apv", 0));
            });
            rows.sort(Comparator.comparing(i -> s(i, "dueDt")));
            return list("invoices", map(rows, api::invoice));
        });
        ContractApi.register(srv, st, api);

        // device token (also sent before login, with userID -1)
        srv.post("user/token", r -> {
            JsonObject dev = st.find("devices", "fcm", r.s("fcm"));
            if (dev == null) {
                dev = new JsonObject();
                dev.addProperty("fcm", r.s("fcm"));
                st.insert("devices", "deviceID", dev);
            }
            for (String k : new String[]{"userID", "imei", "smartphone", "brand"}) dev.addProperty(k, r.s(k));
            dev.addProperty("last_update", Store.now());
            return done(s(dev, "deviceID"));
        });
        AffiliateApi.register(srv, st);
        AccountApi.register(srv);
        PortfolioApi.register(srv, api);
    }

    // ---- property search -----------------------------------------------------------------

    /** Filters as api.md 6.11: ranges on price, building (minl..maxl) and land (mint..maxt). */
    JsonObject loadProperties(StubServer.Req r) {
        double inf = Double.MAX_VALUE;
        String prop = r.s("prop"), fcl = r.s("fcl").trim().toLowerCase(), place = r.s("place").trim().toLowerCase();
        List<JsonObject> rows = st.where("properties", p ->
                (!r.has("isRent") || (int) d(p, "isRent") == r.i("isRent", 0))
                && (prop.isEmpty() || s(p, "typeCode").equals(prop))
                && between(d(p, "total_price"), r.d("minp", 0), r.d("maxp", inf))
                && between(d(p, "luasBangunan"), r.d("minl", 0), r.d("maxl", inf))
                && between(d(p, "luasTanah"), r.d("mint", 0), r.d("maxt", inf))
                && d(p, "bed") >= r.i("bed", 0) && d(p, "shower") >= r.i("bath", 0) && d(p, "parking") >= r.i("park", 0)
                && (fcl.isEmpty() || (s(p, "propertyNm") + " " + s(p, "facility") + " " + s(p, "description")).toLowerCase().contains(fcl))
                && (r.i("sold", 0) == 1 || !s(p, "soldOut").equals("1"))
                && (place.isEmpty() || (s(p, "city") + " " + s(p, "address")).toLowerCase().contains(place)));

        String col = r.s("sort").replace("p.", "");
        boolean asc = r.s("type").equalsIgnoreCase("asc");
        Comparator<JsonObject> c;
        if (Arrays.asList("seen", "total_price", "luasBangunan").contains(col)) {
            c = Comparator.comparingDouble(p -> d(p, col));
        } else {
            c = Comparator.comparing(p -> s(p, "last_update"));
            if (!col.equals("last_update")) asc = false;   // no or unknown sort: newest first
        }
        if (!asc) c = c.reversed();
        rows.sort(c.thenComparing(Comparator.comparingDouble((JsonObject p) -> d(p, "propertyID")).reversed()));

        int from = Math.min(rows.size(), r.i("index", 0) * PAGE_SIZE);
        return list("properties", map(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)), this::property));
    }

    static boolean between(double v, double min, double max) {
        return v >= min && v <= max;
    }

    // ---- shapes --------------------------------------------------------------------------

    JsonObject misc(JsonObject m) {
        JsonObject o = m.deepCopy();
        copy(m, o, "", "code", "name", "desc");
        return o;
    }

    /** Project types with an icon make the home category strip (same codes as misc/ptype). */
    List<JsonObject> categories() {
        return map(st.where("ptype", x -> !s(x, "path").isEmpty()), t -> copy(t, new JsonObject(), "", "code", "name", "path", "desc"));
    }

    JsonObject portfolio(JsonObject p) {
        JsonObject o = new JsonObject();
        copy(p, o, "", "projectID", "projectNm", "projectType", "description", "address", "startdt", "deadline",
                "clientID", "photo", "satuanTinggi", "city", "countryID", "satuanBangunan", "satuanTanah2", "web_path");
        copy(p, o, "0", "priority", "cost", "panjang", "lebar", "tinggi", "luasBangunan", "luasTanah", "active", "finish", "isBAST");
        JsonObject client = st.find("users", "userID", s(p, "clientID"));
        o.addProperty("typeNm", s(st.find("ptype", "code", s(p, "projectType")), "name"));
        o.addProperty("countryNm", s(st.find("country", "code", s(p, "countryID")), "name"));
        o.addProperty("nama_client", s(client, "nama"));
        o.addProperty("client_photo", s(client, "photo"));
        o.addProperty("activeText", activeText(s(p, "active")));
        o.addProperty("BAST", s(p, "isBAST").equals("1") ? "Sudah" : "Belum");
        o.addProperty("percentage", num(percentage(p)));
        o.addProperty("satuan", s(p, "satuanBangunan"));
        return o;
    }

    static String activeText(String active) {
        return active.equals("1") ? "Accepted" : active.equals("2") ? "Canceled" : "On Request";
    }

    /** Finished tasks over all tasks of the project's phases; without tasks, 100 when finished. */
    double percentage(JsonObject p) {
        int all = 0, fin = 0;
        for (JsonObject ph : st.where("phases", x -> s(x, "projectID").equals(s(p, "projectID"))))
            for (JsonObject t : st.where("tasks", x -> s(x, "phaseID").equals(s(ph, "phaseID")))) {
                all++;
                if (s(t, "isFinish").equals("1")) fin++;
            }
        return all > 0 ? fin * 100.0 / all : s(p, "finish").equals("1") ? 100 : 0;
    }

    JsonObject vendor(JsonObject v) {
        JsonObject o = new JsonObject();
        copy(v, o, "", "vendor_id", "vendor_name", "vendor_desc", "logo", "stats", "cp_person", "cp_email",
                "comp_prof_path", "last_update", "userID");
        copy(v, o, "0", "is_best");
        String stats = s(v, "stats");
        o.addProperty("StatusNm", stats.equals("A") ? "Approved" : stats.equals("N") ? "Pending" : "Rejected");
        List<JsonObject> projects = st.where("projects", p -> s(p, "vendor_id").equals(s(v, "vendor_id")) && s(p, "active").equals("1"));
        int fin = 0;
        for (JsonObject p : projects) if (s(p, "finish").equals("1")) fin++;
        o.addProperty("alls", String.valueOf(projects.size()));
        o.addProperty("finished", String.valueOf(fin));
        o.addProperty("progress", String.valueOf(projects.size() - fin));
        o.addProperty("success_rate", num(projects.isEmpty() ? 0 : fin * 100.0 / projects.size()));
        return o;
    }

    JsonObject invoice(JsonObject i) {
        JsonObject o = new JsonObject();
        copy(i, o, "", "invoiceNo", "projectID", "scheduleID", "dueDt", "invoiceNm", "InvoicePath", "description",
                "paidDt", "paidDocPath", "last_update", "userID", "typeID");
        copy(i, o, "0", "costAmount", "taxAmount", "paidAmount", "isApproved");
        JsonObject by = st.find("users", "userID", s(i, "userID"));
        o.addProperty("nama", s(by, "nama"));
        o.addProperty("photo", s(by, "photo"));
        o.addProperty("projectNm", s(st.find("projects", "projectID", s(i, "projectID")), "projectNm"));
        o.addProperty("paymentType", s(st.find("pytype", "code", s(i, "typeID")), "name"));
        return o;
    }

    JsonObject property(JsonObject p) {
        JsonObject o = new JsonObject();
        copy(p, o, "", "propertyID", "propertyNm", "typeCode", "city");
        copy(p, o, "0", "soldOut");
        o.addProperty("typeNm", s(st.find("rtype", "code", s(p, "typeCode")), "name"));
        for (String k : new String[]{"bed", "shower", "parking", "isRent"}) o.addProperty(k, (int) d(p, k));
        for (String k : new String[]{"total_price", "luasBangunan", "luasTanah"}) o.addProperty(k, d(p, k));
        String path = s(p, "thumbnail");
        if (path.isEmpty() && p.has("images") && p.getAsJsonArray("images").size() > 0)
            path = s(p.getAsJsonArray("images").get(0).getAsJsonObject(), "path");
        o.addProperty("path", path);
        return o;
    }
}
