package stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import static stubserver.StubServer.done;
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
 * Proposals (api.md 6.5, statuses 10.2), their comment threads (6.8) and the client's own
 * projects (project/client, 6.3). Tables: proposes (the client's answers; the offer, proposal_*
 * and revision, is entered by staff), propose_comments; approving makes a row in projects.
 */
class ProposeApi {
    private final Store st;

    private ProposeApi(Store st) {
        this.st = st;
    }

    static void register(StubServer srv, Store st, Api api) {
        ProposeApi p = new ProposeApi(st);

        srv.post("propose/insert", p::insert);
        srv.get("propose/list", r -> {
            List<JsonObject> rows = st.where("proposes", x -> s(x, "userID").equals(r.s("userID")));
            rows.sort(Comparator.comparingDouble((JsonObject x) -> d(x, "IDPropose")).reversed());
            return list("propose", map(rows, p::propose));
        });
        srv.post("propose/view", r -> {
            JsonObject x = st.find("proposes", "IDPropose", r.s("proposeID"));
            return x == null ? err(404, "Proposal tidak ditemukan.") : one("propose", p.propose(x));
        });
        srv.post("propose/approve", r -> p.decide(r, "A"));
        srv.post("propose/reject", r -> p.decide(r, "R"));

        srv.get("comment/listpropose", r -> {
            List<JsonObject> rows = st.where("propose_comments", c -> s(c, "proposeID").equals(r.s("proposeID")));
            rows.sort(Comparator.comparingDouble(c -> d(c, "commentID")));
            return list("comments", map(rows, p::comment));
        });
        srv.post("comment/insertpropose", r -> {
            if (st.find("proposes", "IDPropose", r.s("proposeID")) == null) return err(404, "Proposal tidak ditemukan.");
            if (st.find("users", "userID", r.s("userID")) == null) return err(401, "Silakan login terlebih dahulu.");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"proposeID", "userID", "comment_text", "filePath"}) c.addProperty(k, r.s(k));
            c.addProperty("comment_date", Store.now());
            return done(s(st.insert("propose_comments", "commentID", c), "commentID"));
        });

        // the client's projects; stats is a LIKE pattern on active ("%" = all)
        srv.get("project/client", r -> {
            Pattern stats = like(r.s("stats"));
            String q = r.s("projectNm").toLowerCase();
            List<JsonObject> rows = st.where("projects", x -> s(x, "clientID").equals(r.s("userID"))
                    && stats.matcher(s(x, "active")).matches() && s(x, "projectNm").toLowerCase().contains(q));
            rows.sort(Comparator.comparingDouble((JsonObject x) -> d(x, "projectID")).reversed());
            return list("projects", map(rows, api::portfolio));
        });
    }

    /** A SQL LIKE pattern as a regular expression: % any run, _ one character. */
    static Pattern like(String pattern) {
        StringBuilder re = new StringBuilder();
        for (char c : pattern.toCharArray())
            re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    /** A new proposal, status N, with every answer and the photo (base64) kept. */
    JsonObject insert(StubServer.Req r) {
        if (st.find("users", "userID", r.s("userID")) == null) return err(401, "Silakan login terlebih dahulu.");
        if (st.find("ptype", "code", r.s("typeCode")) == null) return err(400, "Jenis proyek tidak dikenal.");
        JsonObject x = new JsonObject();
        for (String k : new String[]{"userID", "typeCode", "property", "partFix", "services", "whoSupply", "pSatuan",
                "address", "city", "countryID", "notes"}) x.addProperty(k, r.s(k));
        for (String k : new String[]{"minBudget", "maxBudget", "pLong", "pWidth"}) x.addProperty(k, num(r.d(k, 0)));
        x.addProperty("hasBlue", String.valueOf(r.i("hasBlue", 0)));
        x.addProperty("status", "N");
        x.addProperty("revision", "0");
        x.addProperty("projectID", "0");
        x.addProperty("created_date", Store.now());
        String photo = r.s("photo").replaceFirst("^data:[^,]*,", "").replace(' ', '+');
        if (!photo.isEmpty()) x.addProperty("photo_jpg", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(photo)));
        String id = s(st.insert("proposes", "IDPropose", x), "IDPropose");
        x.addProperty("photo", photo.isEmpty() ? "" : "http://localhost/upload/propose/" + id + ".jpg");
        JsonObject o = ok();
        o.addProperty("id", Long.parseLong(id));
        return o;
    }

    /** The client's answer to the offer, only while the proposal waits for it (status N). */
    JsonObject decide(StubServer.Req r, String status) {
        JsonObject x = st.find("proposes", "IDPropose", r.s("proposeID"));
        if (x == null) return err(404, "Proposal tidak ditemukan.");
        if (!s(x, "userID").equals(r.s("userID"))) return err(403, "Proposal ini bukan milik Anda.");
        if (!s(x, "status").equals("N")) return err(400, "Proposal ini sudah diputuskan.");
        x.addProperty("status", status);
        if (status.equals("A")) x.addProperty("projectID", s(newProject(x), "projectID"));
        return done(s(x, "IDPropose"));
    }

    /** The project that an approved proposal becomes: not active yet, in agreement. */
    JsonObject newProject(JsonObject x) {
        JsonObject p = new JsonObject();
        p.addProperty("projectNm", s(st.find("ptype", "code", s(x, "typeCode")), "name") + " " + s(x, "address"));
        p.addProperty("projectType", s(x, "typeCode"));
        p.addProperty("description", s(x, "notes"));
        copy(x, p, "", "address", "city", "countryID", "photo");
        p.addProperty("clientID", s(x, "userID"));
        p.addProperty("panjang", s(x, "pLong"));
        p.addProperty("lebar", s(x, "pWidth"));
        p.addProperty("luasTanah", num(d(x, "pLong") * d(x, "pWidth")));
        p.addProperty("satuanTanah2", s(x, "pSatuan") + "2");
        p.addProperty("satuanBangunan", s(x, "pSatuan") + "2");
        p.addProperty("active", "0");
        p.addProperty("projectStatus", "In Agreement");
        p.addProperty("is_portfolio", "0");
        p.addProperty("created_date", Store.now());
        return st.insert("projects", "projectID", p);
    }

    static String statusNm(String status) {
        switch (status) {
            case "A": return "Accepted";
            case "R": return "Proposal Need Revision";
            case "F": return "Follow Up";
            case "C": return "Canceled";
            default: return "New";
        }
    }

    JsonObject propose(JsonObject x) {
        JsonObject o = new JsonObject();
        copy(x, o, "", "IDPropose", "typeCode", "notes", "status", "property", "partFix", "services", "whoSupply",
                "pSatuan", "photo", "proposal_name", "proposal_desc", "proposal_path", "sent_date", "created_date",
                "address", "city", "countryID");
        copy(x, o, "0", "minBudget", "maxBudget", "hasBlue", "pLong", "pWidth", "revision", "projectID");
        JsonObject client = st.find("users", "userID", s(x, "userID"));
        JsonObject project = st.find("projects", "projectID", s(x, "projectID"));
        o.addProperty("typeNm", s(st.find("ptype", "code", s(x, "typeCode")), "name"));
        o.addProperty("nama_client", s(client, "nama"));
        o.addProperty("client_photo", s(client, "photo"));
        o.addProperty("StatusNm", statusNm(s(x, "status")));
        o.addProperty("projectNm", s(project, "projectNm"));
        o.addProperty("projectType", s(project, "projectType"));
        return o;
    }

    JsonObject comment(JsonObject c) {
        JsonObject o = new JsonObject();
        copy(c, o, "", "commentID", "userID", "comment_text", "filePath", "comment_date");
        o.addProperty("projectID", s(c, "proposeID"));
        JsonObject by = st.find("users", "userID", s(c, "userID"));
        o.addProperty("nama", s(by, "nama"));
        o.addProperty("photo", s(by, "photo"));
        return o;
    }
}
