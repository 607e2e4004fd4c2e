package consumer.app.com.interlude;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import consumer.app.com.interlude.models.Property;
import consumer.app.com.interlude.models.Result.ResCount;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import static org.junit.Assert.assertEquals;

/** The rules the start's server answers rest on, asked through the app's own RetrofitInterface. */
public class ServerRulesTest extends ServerTestBase {

    private RetrofitInterface api() {
        return RetrofitClient.getClient().create(RetrofitInterface.class);
    }

    /** Ids of property/load's answer; the defaults are PropSearchFragment's wide ranges with no minimum rooms. */
    private String ids(int isRent, String prop, long minP, long maxP, long minL, long maxL, int bed, int bath, int park,
                       String fcl, int sold, String place, String sort, String type) throws Exception {
        List<Property> found = api().getProperties(isRent, prop, minP, maxP, minL, maxL, 0L, 999L, bed, bath, park,
                fcl, sold, place, sort, type, 0).execute().body().getProperties();
        List<String> ids = new ArrayList<>();
        for (Property p : found) {
            ids.add(p.getPropertyID());
        }
        return String.join(",", ids);
    }

    @Test
    public void propertyFiltersAndSort() throws Exception {
        long all = 50000000000L;
        // sale or rent; a sold-out listing only when asked for; the newest change first without a sort
        assertEquals("7,5,1,2", ids(0, "", 0, all, 0, 999, 0, 0, 0, "", 0, "", "", ""));
        assertEquals("7,5,1,2,4", ids(0, "", 0, all, 0, 999, 0, 0, 0, "", 1, "", "", ""));
        assertEquals("3,6", ids(1, "", 0, all, 0, 999, 0, 0, 0, "", 0, "", "", ""));
        // property type, price range, building range, minimum bed, bath and parking
        assertEquals("5", ids(0, "TNH", 0, all, 0, 999, 0, 0, 0, "", 0, "", "", ""));
        assertEquals("1,2", ids(0, "", 1500000000L, 3000000000L, 0, 999, 0, 0, 0, "", 0, "", "", ""));
        assertEquals("1,2", ids(0, "", 0, all, 100, 200, 0, 0, 0, "", 0, "", "", ""));
        assertEquals("7,2", ids(0, "", 0, all, 0, 999, 4, 3, 2, "", 0, "", "", ""));
        // the keyword and the place
        assertEquals("7", ids(0, "", 0, all, 0, 999, 0, 0, 0, "", 0, "jakarta", "", ""));
        // sort by price, both ways
        assertEquals("5,1,2,7", ids(0, "", 0, all, 0, 999, 0, 0, 0, "", 0, "", "total_price", "asc"));
        assertEquals("7,2,1,5", ids(0, "", 0, all, 0, 999, 0, 0, 0, "", 0, "", "total_price", "desc"));
    }

    @Test
    public void unreadCountsAreTheUsersOwn() throws Exception {
        // a new user with two unread notifications and one read, who has read one active promo
        for (int read : new int[]{0, 0, 1}) {
            JsonObject n = new JsonObject();
            n.addProperty("recipientID", "99");
            n.addProperty("isRead", read);
            server.store.insert("notifs", "notifID", n);
        }
        JsonObject seen = new JsonObject();
        seen.addProperty("IDPromo", "1");
        seen.addProperty("userID", "99");
        server.store.t("promo_reads").add(seen);
        int activePromos = server.store.where("promos", p -> "1".equals(p.get("active").getAsString())).size();

        ResCount user = api().getUnreadNotif(99).execute().body();
        assertEquals(2, user.getCount());
        assertEquals(activePromos - 1, user.getpCount());
        ResCount guest = api().getUnreadNotif(-1).execute().body();
        assertEquals(0, guest.getCount());
        assertEquals(activePromos, guest.getpCount());
    }
}
