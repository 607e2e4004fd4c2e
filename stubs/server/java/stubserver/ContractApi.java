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
 * Contracts (api.md 6.6, states 10.3) and the client's side of invoices (6.7, 10.4). Tables:
 * contracts (entered by staff; hasSigned 0/1/2, approved 0/1/2), invoices. An upload is kept in
 * the row as base64 next to the URL the app is given; each client action notifies the staff
 * (notifs, CNTRCT/INVC).
 */
class ContractApi {
    private final Store st;

    private ContractApi(Store st) {
        this.st = st;
    }

    static void register(StubServer srv, Store st, Api api) {
        ContractApi c = new ContractApi(st);

        srv.get("contract/all", r -> {
            List<JsonObject> rows = st.where("contracts", x -> c.isClient(x, r.s("userID"))
                    && like(s(x, "hasSigned"), r.s("hasSigned")) && like(s(x, "approved"), r.s("apv")));
            rows.sort(Comparator.comparingDouble((JsonObject x) -> d(x, "contractID")).reversed());
            return list("contracts", map(rows, c::contract));
        });
        srv.post("contract/view", r -> {
            JsonObject x = st.find("contracts", "contractID", r.s("contractID"));
            if (x == null) return err(404, "Kontrak tidak ditemukan.");
            return one("contract", copy(x, c.contract(x), "", "contract_file", "signed_file"));
        });
        srv.post("contract/confirm", r -> {
            JsonObject x = st.find("contracts", "contractID", r.s("contractID"));
            String e = c.check(x, r, "Kontrak");
            if (e != null) return err(400, e);
            if (!s(x, "hasSigned").equals("0")) return err(400, "Kontrak ini sudah ditanggapi.");
            byte[] file = decode(r.s("file"));
            if (file == null || file.length == 0) return err(400, "File kontrak yang sudah ditandatangani tidak terbaca.");
            String name = r.s("fileNm"), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            x.addProperty("signed_file_b64", Base64.getEncoder().encodeToString(file));
            x.addProperty("signed_file", "http://localhost/upload/contract/" + s(x, "contractID") + "-ttd" + ext);
            x.addProperty("hasSigned", "1");
            x.addProperty("approved", "0");
            x.addProperty("signedDt", Store.now());
            c.notifyStaff("CNTRCT", x, "contractID", r.s("userID"), "Kontrak <b>" + s(x, "contractNm") + "</b> telah ditandatangani klien.");
            return done(s(x, "contractID"));
        });
        srv.post("contract/rjconf", r -> {
            JsonObject x = st.find("contracts", "contractID", r.s("contractID"));
            String e = c.check(x, r, "Kontrak");
            if (e != null) return err(400, e);
            if (!s(x, "hasSigned").equals("0")) return err(400, "Kontrak ini sudah ditanggapi.");
            x.addProperty("hasSigned", "2");
            x.addProperty("approved", "0");
            c.notifyStaff("CNTRCT", x, "contractID", r.s("userID"), "Kontrak <b>" + s(x, "contractNm") + "</b> ditolak klien.");
            return done(s(x, "contractID"));
        });

        srv.post("invoice/view", r -> {
            JsonObject i = st.find("invoices", "scheduleID", r.s("scheduleID"));
            return i == null ? err(404, "Tagihan tidak ditemukan.") : one("invoice", api.invoice(i));
        });
        srv.post("invoice/confirm", r -> {
            JsonObject i = st.find("invoices", "scheduleID", r.s("scheduleID"));
            String e = c.check(i, r, "Tagihan");
            if (e != null) return err(400, e);
            if (s(i, "isApproved").equals("1")) return err(400, "Tagihan ini sudah lunas.");
            if (st.find("pytype", "code", r.s("typeID")) == null) return err(400, "Metode pembayaran tidak dikenal.");
            if (r.s("paidDt").isEmpty()) return err(400, "Tanggal pembayaran harus diisi.");
            byte[] photo = decode(r.s("photo"));
            if (photo == null || photo.length == 0) return err(400, "Bukti pembayaran harus dilampirkan.");
            double paid = r.d("paidAmount", 0);
            i.addProperty("typeID", r.s("typeID"));
            i.addProperty("paidDt", r.s("paidDt"));
            i.addProperty("paidAmount", num(paid > 0 ? paid : d(i, "costAmount") + d(i, "taxAmount")));
            i.addProperty("paidDoc_b64", Base64.getEncoder().encodeToString(photo));
            i.addProperty("paidDocPath", "http://localhost/upload/invoice/bukti-" + s(i, "scheduleID") + ".jpg");
            i.addProperty("isApproved", "0");
            i.addProperty("last_update", Store.now());
            c.notifyStaff("INVC", i, "scheduleID", r.s("userID"), "Konfirmasi pembayaran <b>" + s(i, "invoiceNo") + "</b> menunggu persetujuan.");
            return done(s(i, "scheduleID"));
        });
    }

    /** SQL LIKE on one value: % any run, _ any one character. */
    static boolean like(String v, String pattern) {
        StringBuilder re = new StringBuilder();
        for (char ch : pattern.toCharArray())
            re.append(ch == '%' ? ".*" : ch == '_' ? "." : Pattern.quote(String.valueOf(ch)));
        return v.matches(re.toString());
    }

    static byte[] decode(String b64) {
        try {
            return Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    boolean isClient(JsonObject row, String userID) {
        return s(st.find("projects", "projectID", s(row, "projectID")), "clientID").equals(userID);
    }

    /** Why the user may not act on the contract or invoice, or null. */
    String check(JsonObject x, StubServer.Req r, String what) {
        if (x == null) return what + " tidak ditemukan.";
        if (!isClient(x, r.s("userID"))) return what + " ini bukan milik Anda.";
        return null;
    }

    /** A notification for the staff who issued the row and the project's assignee. */
    void notifyStaff(String type, JsonObject x, String idKey, String actor, String msg) {
        JsonObject p = st.find("projects", "projectID", s(x, "projectID"));
        st.notify(type, s(x, idKey), s(x, "projectID"), actor, msg, s(x, "userID"), s(p, "assigneeID"));
    }

    static String status(String hasSigned, String approved) {
        if (approved.equals("2")) return "Konfirmasi ditolak";
        if (hasSigned.equals("2")) return "Kontrak ditolak";
        if (hasSigned.equals("1")) return approved.equals("1") ? "Sudah aktif" : "Dalam Proses";
        return "Belum Dittd";
    }

    JsonObject contract(JsonObject x) {
        JsonObject o = new JsonObject();
        copy(x, o, "", "contractID", "projectID", "contractNm", "startDt", "endDt", "activeDt", "info", "userID");
        copy(x, o, "0", "hasSigned", "approved");
        o.addProperty("status", status(s(x, "hasSigned"), s(x, "approved")));
        o.addProperty("projectNm", s(st.find("projects", "projectID", s(x, "projectID")), "projectNm"));
        JsonObject by = st.find("users", "userID", s(x, "userID"));
        o.addProperty("nama", s(by, "nama"));
        o.addProperty("photo", s(by, "photo"));
        return o;
    }
}
