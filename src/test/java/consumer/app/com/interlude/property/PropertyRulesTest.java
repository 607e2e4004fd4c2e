/*
 * Checks property/load and the property comment threads by calling the app's Retrofit API straight
 * against the stub server of ServerTestBase, with no screens involved. The ids helper turns
 * key/value pairs into one synchronous call. Every filter it is not given gets a wide-open
 * default. It joins the answered ids in the server's order, so each assertion checks both which
 * listings match and how they are ordered. Each filter is tried alone, then sort column and
 * direction, then a posted comment is read back through two threads.
 */
package consumer.app.com.interlude.property;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import consumer.app.com.interlude.ServerTestBase;
import consumer.app.com.interlude.models.Comment;
import consumer.app.com.interlude.models.Property;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import static org.junit.Assert.assertEquals;

/** The search rules of property/load and the per-user property threads, asked through the app's RetrofitInterface. */
public class PropertyRulesTest extends ServerTestBase {

    /** The ids property/load answers for the sale listings with the given filters (all others wide open). */
    private String ids(Object... kv) throws Exception {
        Map<String, Object> q = new HashMap<>();
        // kv alternates names and values, so an odd count throws at kv[i + 1]. Values must be
        // boxed as the casts below expect: Long for the price and size bounds (hence 400L) and
        // Integer for the counts. Anything else makes the cast throw ClassCastException.
        for (int i = 0; i < kv.length; i += 2) q.put((String) kv[i], kv[i + 1]);
        RetrofitInterface api = RetrofitClient.getClient().create(RetrofitInterface.class);
        List<String> ids = new ArrayList<>();
        // The defaults ask for unsold sale listings (isRent 0, sold 0) at any price from 0 to 50
        // 000 000 000, any size up to 100 000 and no minimum counts. execute() runs the call on
        // the test thread. An answer Retrofit cannot read leaves body() null, and the test then
        // fails with an exception.
        for (Property p : api.getProperties((int) q.getOrDefault("isRent", 0), (String) q.getOrDefault("prop", ""),
                (long) q.getOrDefault("minp", 0L), (long) q.getOrDefault("maxp", 50000000000L),
                (long) q.getOrDefault("minl", 0L), (long) q.getOrDefault("maxl", 100000L),
                (long) q.getOrDefault("mint", 0L), (long) q.getOrDefault("maxt", 100000L),
                (int) q.getOrDefault("bed", 0), (int) q.getOrDefault("bath", 0), (int) q.getOrDefault("park", 0),
                (String) q.getOrDefault("fcl", ""), (int) q.getOrDefault("sold", 0), (String) q.getOrDefault("place", ""),
                (String) q.getOrDefault("sort", ""), (String) q.getOrDefault("type", ""), 0).execute().body().getProperties())
            ids.add(p.getPropertyID());
        // An empty answer joins to the empty string.
        return String.join(",", ids);
    }

    @Test
    public void eachFilterNarrowsTheSearch() throws Exception {
        // With nothing narrowed, six sale listings come back in the default order.
        assertEquals("7,5,8,1,2,9", ids());
        assertEquals("3,6", ids("isRent", 1));
        // sold 1 keeps the six and adds listing 4 at the end, so a sold listing is left out unless
        // asked for.
        assertEquals("7,5,8,1,2,9,4", ids("sold", 1));
        assertEquals("9", ids("prop", "RKO"));
        assertEquals("5,1", ids("minp", 1000000000L, "maxp", 2000000000L));
        assertEquals("1,2", ids("minl", 100L, "maxl", 200L));
        // A lower bound alone: maxt stays at its default of 100 000.
        assertEquals("7,5", ids("mint", 400L));
        assertEquals("8,9", ids("maxt", 100L));
        assertEquals("7,1,2", ids("bed", 3));
        assertEquals("7,2", ids("bath", 3));
        assertEquals("7,2,9", ids("park", 2));
        assertEquals("7,2", ids("fcl", "KOLAM"));
        // The place goes to the server as given, with its leading space.
        assertEquals("2", ids("place", " Bekasi"));
    }

    @Test
    public void sortTakesAColumnAndADirection() throws Exception {
        assertEquals("7,2,8,1,9,5", ids("sort", "seen", "type", "desc"));
        assertEquals("7,5,8,1,2,9", ids("sort", "p.last_update", "type", "desc"));
        // Ascending and descending price give exact reverse orders, as the next line shows.
        assertEquals("8,5,1,2,9,7", ids("sort", "total_price", "type", "asc"));
        assertEquals("7,9,2,1,5,8", ids("sort", "total_price", "type", "desc"));
        assertEquals("5,8,1,2,9,7", ids("sort", "luasBangunan", "type", "asc"));
        // A sort value that is not one of the columns above answers in the default order, the same
        // as ids() and p.last_update descending.
        assertEquals("7,5,8,1,2,9", ids("sort", "propertyNm; --", "type", "asc"));
    }

    @Test
    public void aPropertyThreadIsKeptPerUser() throws Exception {
        RetrofitInterface api = RetrofitClient.getClient().create(RetrofitInterface.class);
        api.insertPropertyComment(1, 3, 3, "Masih tersedia?", "").execute();
        List<Comment> siti = api.getPropertyComments(1, 3, 0).execute().body().getComments();
        assertEquals(1, siti.size());
        assertEquals("Masih tersedia?", siti.get(0).getCommentText());
        // The thread read with 3 holds only the comment just posted, while the one read with 2
        // keeps its own two, so a post lands in one thread only.
        assertEquals(2, api.getPropertyComments(1, 2, 0).execute().body().getComments().size());
    }
}
