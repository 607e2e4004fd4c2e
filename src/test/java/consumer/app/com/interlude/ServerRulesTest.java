package consumer.app.com.interlude;

import com.google.gson.JsonObject;

import org.junit.Test;

import consumer.app.com.interlude.models.Result.ResCount;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import static org.junit.Assert.assertEquals;

/** The unread counts of the notifications tab, asked through the app's own RetrofitInterface (the property filters: PropertyRulesTest). */
public class ServerRulesTest extends ServerTestBase {

    private RetrofitInterface api() {
        return RetrofitClient.getClient().create(RetrofitInterface.class);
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
        server.store.table("promo_reads").add(seen);
        int activePromos = server.store.where("promos", p -> "1".equals(p.get("active").getAsString())).size();

        ResCount user = api().getUnreadNotif(99).execute().body();
        assertEquals(2, user.getCount());
        assertEquals(activePromos - 1, user.getpCount());
        ResCount guest = api().getUnreadNotif(-1).execute().body();
        assertEquals(0, guest.getCount());
        assertEquals(activePromos, guest.getpCount());
    }
}
