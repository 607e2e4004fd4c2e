package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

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
 * A project and what follows it (api.md 6.3, 6.4, 6.7, 6.8): its detail with the finance figures,
 * the end of its retention, its phases and tasks with their progress, the photos of the project,
 * a phase or a task, its invoices and its comment thread. Tables: projects, phases, tasks, docs
 * (owner_type PRJCT/PHS/TSK and owner_id), invoices, project_comments, notifs.
 */
class ProjectApi {
    private final Store st;
    private final Api api;

    private ProjectApi(Store st, Api api) {
        this.st = st;
        this.api = api;
    }

    static void register(StubServer srv, Api api) {
        ProjectApi pa = new ProjectApi(srv.store, api);
        Store st = srv.store;

        srv.post("project/view", r -> {
            JsonObject p = st.find("projects", "projectID", r.s("projectID"));
            return p == null ? err(404, "Proyek tidak ditemukan") : one("project", pa.view(p));
        });
        srv.post("project/endretention", r -> {
            JsonObject p = st.find("projects", "projectID", r.s("projectID"));
            if (p == null) return err(404, "Proyek tidak ditemukan");
            if (!s(p, "clientID").equals(r.s("userID"))) return err(403, "Proyek ini bukan milik Anda");
            if (!s(p, "projectStatus").equals("In Retention")) return err(400, "Proyek tidak dalam masa retensi");
            if (r.s("retentionDate").trim().isEmpty()) return err(400, "Tanggal selesai wajib diisi");
            p.addProperty("retentionDate", r.s("retentionDate"));
            p.addProperty("retentionPaid", num(r.d("retentionPaid", 0)));
            p.addProperty("holdRetention", String.valueOf(r.i("holdRetention", 0)));
            p.addProperty("projectStatus", "Finish");
            p.addProperty("last_update", Store.now());
            pa.tell("PRJCT", p, r.s("userID"), "Masa retensi proyek <b>" + s(p, "projectNm") + "</b> telah berakhir.");
            return done(s(p, "projectID"));
        });

        srv.get("phase/list", r -> list("phases", map(pa.byId("phases", "phaseID", "projectID", r.s("projectID")), pa::phase)));
        srv.post("phase/view", r -> {
            JsonObject ph = st.find("phases", "phaseID", r.s("phaseID"));
            return ph == null ? err(404, "Tahap tidak ditemukan") : one("phase", pa.vphase(ph));
        });
        srv.get("task/listphase", r -> list("tasks", map(pa.byId("tasks", "taskID", "phaseID", r.s("phaseID")), pa::task)));

        srv.post("doc/project", r -> list("images", pa.docs("PRJCT", r.s("projectID"))));
        srv.post("doc/phase", r -> list("images", pa.docs("PHS", r.s("phaseID"))));
        srv.post("doc/task", r -> list("images", pa.docs("TSK", r.s("taskID"))));

        srv.get("invoice/list", r -> {
            List<JsonObject> rows = st.where("invoices", i -> s(i, "projectID").equals(r.s("projectID")));
            rows.sort(Comparator.comparing(i -> s(i, "dueDt")));
            return list("invoices", map(rows, api::invoice));
        });

        // the whole thread, oldest first (the app asks for index 0 only and scrolls to the end)
        srv.get("comment/listproject", r -> list("comments",
                map(pa.byId("project_comments", "commentID", "projectID", r.s("projectID")), pa::comment)));
        srv.post("comment/insertproject", r -> {
            JsonObject p = st.find("projects", "projectID", r.s("projectID"));
            if (p == null) return err(404, "Proyek tidak ditemukan");
            if (st.find("users", "userID", r.s("userID")) == null) return err(403, "Silakan login terlebih dahulu");
            if (r.s("comment_text").trim().isEmpty()) return err(400, "Komentar kosong");
            JsonObject c = new JsonObject();
            c.addProperty("projectID", s(p, "projectID"));
            c.addProperty("userID", r.s("userID"));
            c.addProperty("comment_text", r.s("comment_text"));
            c.addProperty("filePath", r.s("filePath"));
            c.addProperty("comment_date", Store.now());
            st.insert("project_comments", "commentID", c);
            pa.tell("PCMT", p, r.s("userID"), "Komentar baru pada proyek <b>" + s(p, "projectNm") + "</b>.");
            return done(s(c, "commentID"));
        });
    }

    /** Rows of table whose key equals value, in the order they were made (by id). */
    List<JsonObject> byId(String table, String idKey, String key, String value) {
        List<JsonObject> rows = st.where(table, x -> s(x, key).equals(value));
        rows.sort(Comparator.comparingDouble(x -> d(x, idKey)));
        return rows;
    }

    /** A notification of the project's client and assignee, the actor left out. */
    void tell(String type, JsonObject p, String actor, String msg) {
        st.notify(type, s(p, "projectID"), s(p, "projectID"), actor, msg, s(p, "clientID"), s(p, "assigneeID"));
    }

    // ---- shapes --------------------------------------------------------------------------

    /** VProject: the portfolio keys plus status, money, client, assignee, vendor and counts. */
    JsonObject view(JsonObject p) {
        JsonObject o = api.portfolio(p);
        copy(p, o, "", "projectStatus", "finish_date", "BASTDate", "latitude", "langitude", "assigneeID", "assign_date",
                "panjang_tanah", "lebar_tanah");
        copy(p, o, "0", "materialCost", "workCost", "otherCost", "taxCost", "retention", "retentionPaid",
                "actualCost", "actualCapital", "real_workCost", "real_materialCost", "real_otherCost");
        o.addProperty("capital", num(d(p, "materialCost") + d(p, "workCost") + d(p, "otherCost")));
        // paid = what the approved invoices of the project brought in
        double paid = 0;
        for (JsonObject i : st.where("invoices", i -> s(i, "projectID").equals(s(p, "projectID"))
                && !s(i, "paidDt").isEmpty() && s(i, "isApproved").equals("1"))) paid += d(i, "paidAmount");
        o.addProperty("paidAmount", num(paid));
        o.addProperty("satuanTanah", s(p, "satuanTanah2"));
        o.addProperty("percentage", api.percentage(p));
        JsonObject client = st.find("users", "userID", s(p, "clientID"));
        o.addProperty("photo_client", s(client, "photo"));
        o.addProperty("nohp", s(client, "nohp"));
        o.addProperty("jmlProject", String.valueOf(st.where("projects", x -> s(x, "clientID").equals(s(p, "clientID"))).size()));
        JsonObject as = st.find("users", "userID", s(p, "assigneeID"));
        o.addProperty("assign_name", s(as, "nama"));
        o.addProperty("photo_assign", s(as, "photo"));
        JsonObject v = st.find("vendors", "vendor_id", s(p, "vendor_id"));
        JsonObject vo = v == null ? new JsonObject() : api.vendor(v);
        o.addProperty("vendor_id", s(p, "vendor_id").isEmpty() ? "0" : s(p, "vendor_id"));
        copy(vo, o, "", "vendor_name", "logo");
        copy(vo, o, "0", "alls", "finished", "progress", "success_rate");
        o.addProperty("jml_slide", docs("PRJCT", s(p, "projectID")).size());
        return o;
    }

    /** Phase: progress from its tasks; biaya = the tasks' estimated cost. */
    JsonObject phase(JsonObject ph) {
        JsonObject o = new JsonObject();
        copy(ph, o, "", "phaseID", "phaseNm", "description", "finish_date");
        copy(ph, o, "0", "isFinish");
        o.addProperty("Finish", s(ph, "isFinish").equals("1") ? "Finish" : "Not Finish");
        int all = 0, fin = 0;
        double cost = 0, finCost = 0;
        for (JsonObject t : st.where("tasks", x -> s(x, "phaseID").equals(s(ph, "phaseID")))) {
            all++;
            cost += d(t, "estimated_cost");
            if (s(t, "isFinish").equals("1")) {
                fin++;
                finCost += d(t, "estimated_cost");
            }
        }
        o.addProperty("total_task", String.valueOf(all));
        o.addProperty("finished_task", String.valueOf(fin));
        o.addProperty("total_biaya", num(cost));
        o.addProperty("finished_biaya", num(finCost));
        o.addProperty("percentage", num(all == 0 ? 0 : fin * 100.0 / all));
        return o;
    }

    JsonObject vphase(JsonObject ph) {
        JsonObject o = phase(ph);
        JsonObject p = st.find("projects", "projectID", s(ph, "projectID"));
        JsonObject as = st.find("users", "userID", s(ph, "assigneeID"));
        copy(ph, o, "", "projectID", "assigneeID", "assign_date");
        copy(ph, o, "0", "isBAST");
        o.addProperty("projectNm", s(p, "projectNm"));
        o.addProperty("activeProj", s(p, "active"));
        o.addProperty("BAST", s(ph, "isBAST").equals("1") ? "Sudah" : "Belum");
        o.addProperty("assign_name", s(as, "nama"));
        o.addProperty("photo_assign", s(as, "photo"));
        o.addProperty("percentage", d(o, "percentage"));
        return o;
    }

    JsonObject task(JsonObject t) {
        JsonObject o = new JsonObject();
        JsonObject ph = st.find("phases", "phaseID", s(t, "phaseID"));
        copy(t, o, "", "taskID", "taskNm", "description", "start_date", "deadline");
        copy(t, o, "0", "isBAST");
        o.addProperty("phaseNm", s(ph, "phaseNm"));
        o.addProperty("projectNm", s(st.find("projects", "projectID", s(ph, "projectID")), "projectNm"));
        o.addProperty("Finish", s(t, "isFinish").equals("1") ? "Finish" : "Not Finish");
        o.addProperty("BAST", s(t, "isBAST").equals("1") ? "Sudah" : "Belum");
        return o;
    }

    /** The photos of one owner, oldest first; the id goes out as taskDocID whatever the owner. */
    List<JsonObject> docs(String type, String ownerID) {
        List<JsonObject> rows = st.where("docs", x -> s(x, "owner_type").equals(type) && s(x, "owner_id").equals(ownerID));
        rows.sort(Comparator.comparingDouble(x -> d(x, "docID")));
        return map(rows, x -> {
            JsonObject o = copy(x, new JsonObject(), "", "path", "notes", "userID", "last_update");
            o.addProperty("taskDocID", s(x, "docID"));
            o.addProperty("documentNm", s(x, "docNm"));
            o.addProperty("nama", s(st.find("users", "userID", s(x, "userID")), "nama"));
            return o;
        });
    }

    JsonObject comment(JsonObject c) {
        JsonObject o = copy(c, new JsonObject(), "", "commentID", "projectID", "comment_text", "filePath", "comment_date", "userID");
        JsonObject u = st.find("users", "userID", s(c, "userID"));
        o.addProperty("nama", s(u, "nama"));
        o.addProperty("photo", s(u, "photo"));
        return o;
    }
}
