package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
 * Property detail and the property comment threads (api.md 6.8, 6.11). A property thread is kept
 * per property and user (sessionID): the user's own messages and the agent's answers to them.
 * Tables: properties, agencies, users, property_comments.
 */
class PropertyApi {

    static void register(StubServer srv, Api api) {
        Store st = srv.store;

        srv.post("property/view", r -> {
            JsonObject p = st.find("properties", "propertyID", r.s("propertyID"));
            if (p == null) return err(404, "Property not found");
            p.addProperty("seen", (long) d(p, "seen") + 1);
            JsonObject o = api.property(p);
            copy(p, o, "", "thumbnail", "address", "available", "isFurnished", "cond", "certificate", "floor", "idIklan",
                    "helperRoom", "helperBath", "elec", "jalurTelepon", "propertyType", "facility", "description",
                    "created_date", "web_path");
            o.addProperty("seen", num(d(p, "seen")));
            JsonArray images = new JsonArray();
            if (p.has("images"))
                for (JsonElement i : p.getAsJsonArray("images"))
                    images.add(copy(i.getAsJsonObject(), new JsonObject(), "", "path", "documentNm"));
            o.add("images", images);
            JsonObject agency = st.find("agencies", "agencyID", s(p, "agencyID"));
            o.addProperty("agencyID", agency == null ? 0 : (int) d(agency, "agencyID"));
            o.addProperty("agencyNm", s(agency, "agencyNm"));
            o.addProperty("logo", s(agency, "logo"));
            JsonObject agent = st.find("users", "userID", s(p, "userID"));
            copy(agent == null ? new JsonObject() : agent, o, "", "nama", "photo", "nohp");
            return one("property", o);
        });

        srv.get("comment/listproperty", r -> {
            String pid = r.s("propertyID"), sid = r.s("sessionID");
            List<JsonObject> rows = st.where("property_comments", c -> s(c, "propertyID").equals(pid) && s(c, "sessionID").equals(sid));
            rows.sort(Comparator.comparingDouble(c -> d(c, "commentID")));   // the whole thread, oldest first
            return list("comments", map(rows, c -> {
                JsonObject o = copy(c, new JsonObject(), "", "commentID", "comment_text", "filePath", "comment_date", "userID");
                o.addProperty("projectID", s(c, "propertyID"));
                JsonObject by = st.find("users", "userID", s(c, "userID"));
                o.addProperty("nama", s(by, "nama"));
                o.addProperty("photo", s(by, "photo"));
                return o;
            }));
        });

        srv.post("comment/insertproperty", r -> {
            if (st.find("properties", "propertyID", r.s("propertyID")) == null) return err(404, "Property not found");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"propertyID", "userID", "sessionID", "comment_text", "filePath"}) c.addProperty(k, r.s(k));
            c.addProperty("comment_date", Store.now());
            return done(s(st.insert("property_comments", "commentID", c), "commentID"));
        });
    }
}
