package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The server's data: named tables, each a list of JSON objects (rows). The seed file is one JSON
 * object whose keys are table names and whose values are arrays of rows. Row ids are decimal
 * strings; a table's id key is given where rows are looked up or inserted.
 */
public class Store {
    public static final String SEED = "stubs/server/seed.json";

    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    static Store load() throws IOException {
        Store st = new Store();
        try (Reader in = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            JsonObject seed = StubServer.GSON.fromJson(in, JsonObject.class);
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> rows = st.table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            }
        }
        return st;
    }

    /** The live rows of a table (created empty when unknown). */
    public List<JsonObject> table(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) out.add(o);
        return out;
    }

    /** The first row whose key equals value, or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonObject o : table(table)) if (s(o, key).equals(value)) return o;
        return null;
    }

    /** Adds the row with a new id (max + 1) under idKey and returns it. */
    public JsonObject insert(String table, String idKey, JsonObject row) {
        long max = 0;
        for (JsonObject o : table(table)) max = Math.max(max, (long) d(o, idKey));
        row.addProperty(idKey, String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    // ---- value helpers -------------------------------------------------------------------

    /** A notification of each recipient (blank, "0" and the actor left out, each once). */
    public void notify(String type, String id, String projectID, String actor, String msg, String... recipients) {
        for (String u : new LinkedHashSet<>(Arrays.asList(recipients))) {
            if (u.isEmpty() || u.equals("0") || u.equals(actor)) continue;
            JsonObject n = new JsonObject();
            n.addProperty("recipientID", u);
            n.addProperty("userID", actor);
            n.addProperty("notifType", type);
            n.addProperty("ID", id);
            n.addProperty("projectID", projectID);
            n.addProperty("notifMsg", msg);
            n.addProperty("isRead", 0);
            n.addProperty("last_update", now());
            insert("notifs", "notifID", n);
        }
    }

    /** The value as a string, "" when missing or null. */
    public static String s(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The value as a number, 0 when missing, blank or not numeric. */
    public static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A plain decimal string: 1.5E9 gives "1500000000", 42.50 gives "42.5". */
    public static String num(double v) {
        return new BigDecimal(Double.toString(v)).stripTrailingZeros().toPlainString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Copies the keys into out as strings, def for a missing one (never null on the wire). */
    public static JsonObject copy(JsonObject from, JsonObject out, String def, String... keys) {
        for (String k : keys) out.addProperty(k, from.has(k) && !from.get(k).isJsonNull() ? s(from, k) : def);
        return out;
    }

    /** Each row turned into its wire shape. */
    public static List<JsonObject> map(List<JsonObject> rows, Function<JsonObject, JsonObject> shape) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) out.add(shape.apply(o));
        return out;
    }
}
