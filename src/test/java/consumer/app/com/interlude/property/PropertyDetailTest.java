/*
 * Robolectric tests of the property detail screen, reached from the grid on the properties tab,
 * against a stub server. They check the fields shown, the view count the server keeps and the
 * sub-detail. Bookmarks are stored on the phone as Sugar ORM Bookmark records: from the star, from
 * saving a search result, and in both bookmark lists. Calls, texts, sharing and comments are
 * checked through the intents they start, and every action is held back until the property has
 * loaded. A guest who bookmarks or saves a search is sent to the login dialog.
 */
package consumer.app.com.interlude.property;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.orm.SugarContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import consumer.app.com.interlude.LoginActivity;
import consumer.app.com.interlude.MainActivity;
import consumer.app.com.interlude.R;
import consumer.app.com.interlude.entities.Bookmark;
import consumer.app.com.interlude.models.Property;
import consumer.app.com.interlude.multi.ChatActivity;
import consumer.app.com.interlude.property.detail.PropertyDetailActivity;
import consumer.app.com.interlude.property.detail.SubDetailActivity;
import consumer.app.com.interlude.property.result.SaveSearchDialogActivity;
import consumer.app.com.interlude.property.result.SearchResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.s;

public class PropertyDetailTest extends PropertyTestBase {

    /** A property of the properties tab's grid, opened by name. */
    private PropertyDetailActivity detail(String name) throws Exception {
        // The item is picked by name, so the tests don't depend on the grid's order.
        View grid = propertiesTab(main()).getView().findViewById(R.id.rv_list);
        click(item(grid, names(grid).indexOf(name)));
        // The grid's context is the activity that hosts the tab, and that activity started the
        // detail.
        PropertyDetailActivity d = next((Activity) grid.getContext(), PropertyDetailActivity.class);
        // The title matching the name marks that the property has loaded.
        waitFor(() -> text(d, R.id.tv_property_title).equals(name));
        return d;
    }

    /** A bookmark of property 2 kept on the phone, as the detail screen's bookmark saves it. */
    private static void bookmarkCibubur() {
        // Only the id and the name are set, which is enough for the lists to show the bookmark and
        // for a row to open property 2.
        Property p = new Property();
        p.setPropertyID("2");
        p.setPropertyNm("Rumah Keluarga Cibubur");
        Bookmark b = new Bookmark();
        b.setProperty(p);
        b.save();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void d7ShowsThePropertyAndItsSubDetail() throws Exception {
        PropertyDetailActivity d = detail("Rumah Minimalis Bintaro");
        assertEquals("Rumah in sold", text(d, R.id.tv_property_subtitle));
        assertEquals("Griya Properti", text(d, R.id.tv_broker));
        assertEquals("Rina Marlina", text(d, R.id.tv_user_name));
        assertEquals("1 / 2", text(d, R.id.tv_pager_count));
        // The count shown equals the "seen" value the server stored for property 1 when the detail
        // was opened.
        assertEquals("26", text(d, R.id.tv_seen));
        assertEquals("26", s(server.store.find("properties", "propertyID", "1"), "seen"));

        click(d.findViewById(R.id.ll_sub_detail));
        SubDetailActivity sub = next(d, SubDetailActivity.class);
        // The sub-detail shows the advert code and the facilities of the same property.
        assertEquals("GP-0001", text(sub, R.id.tv_adver));
        assertEquals("Carport, taman, dekat stasiun", text(sub, R.id.tv_facility_value));
    }

    @Test
    public void d8BookmarkTogglesOnTheStar() throws Exception {
        logIn("budi");
        PropertyDetailActivity d = detail("Rumah Minimalis Bintaro");
        // The same menu item adds a bookmark for property 1 on the first click and removes it on
        // the second, with a toast for each.
        shadowOf(d).clickMenuItem(R.id.search_detail_bookmark);
        assertEquals("This property has been bookmarked.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Bookmark.listAll(Bookmark.class).get(0).getPropertyID());
        shadowOf(d).clickMenuItem(R.id.search_detail_bookmark);
        assertEquals("This property has been unbookmarked.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Bookmark.count(Bookmark.class));
    }

    @Test
    public void d9SavesEveryListedPropertyAsABookmark() throws Exception {
        logIn("budi");
        SearchResultActivity result = search(openFilter("Tangerang", 0));
        click(result.findViewById(R.id.tv_save_search));
        assertEquals("These searching has been bookmarked.", ShadowToast.getTextOfLatestToast());
        // The Tangerang search lists two properties, and saving the search stores one bookmark for
        // each.
        assertEquals(2, Bookmark.count(Bookmark.class));
    }

    @Test
    public void d10ThePropertiesTabShowsTheBookmarks() throws Exception {
        logIn("budi");
        SugarContext.init(RuntimeEnvironment.getApplication());   // kept on the phone from an earlier run
        // The bookmark is saved before the tab is created, so the tab's first load must list it
        // and hide the empty view.
        bookmarkCibubur();

        View tab = propertiesTab(main()).getView();
        assertEquals(Arrays.asList("Rumah Keluarga Cibubur"), names(tab.findViewById(R.id.rv_property)));
        assertEquals(View.GONE, tab.findViewById(R.id.emptyBookView).getVisibility());
    }

    @Test
    public void d10ListsTheBookmarksFromTheMainMenu() throws Exception {
        logIn("budi");
        MainActivity main = main();
        // This time the bookmark is saved after the main screen exists, and the bookmark screen
        // opened from the button must still list it.
        bookmarkCibubur();

        click(main.findViewById(R.id.fab_bookmark));
        ActivityController<BookmarkActivity> list = Robolectric.buildActivity(BookmarkActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals(Arrays.asList("Rumah Keluarga Cibubur"), names(list.get().findViewById(R.id.rv_property)));
        click(item(list.get().findViewById(R.id.rv_property), 0));
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        // The row passes the bookmarked property's id "2".
        assertEquals("2", open.getStringExtra("id"));

        // the detail is opened and closed, then the user leaves the app and comes back to the list
        list.pause();
        ActivityController<PropertyDetailActivity> d = Robolectric.buildActivity(PropertyDetailActivity.class, open).setup();
        list.stop();
        waitFor(() -> text(d.get(), R.id.tv_property_title).equals("Rumah Keluarga Cibubur"));
        d.pause();
        list.restart().start().resume();
        d.stop().destroy();
        list.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList("Rumah Keluarga Cibubur"), names(list.get().findViewById(R.id.rv_property)));
    }

    @Test
    public void d11CallsTextsSharesAndComments() throws Exception {
        logIn("budi");
        // With CALL_PHONE granted, the call icon starts ACTION_CALL at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ComponentName sharer = new ComponentName("org.example.share", "org.example.share.ShareActivity");
        // A share activity that accepts text/plain ACTION_SEND is registered, so the share intent
        // has an activity to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sharer, send);
        PropertyDetailActivity d = detail("Rumah Minimalis Bintaro");

        click(d.findViewById(R.id.iv_call));
        Intent call = shadowOf(d).getNextStartedActivity();
        // Call and text both use the broker's number, 081234567004.
        assertEquals(Intent.ACTION_CALL + " tel:081234567004", call.getAction() + " " + call.getData());
        click(d.findViewById(R.id.iv_message));
        assertEquals("sms:081234567004", shadowOf(d).getNextStartedActivity().getDataString());
        shadowOf(d).clickMenuItem(R.id.search_detail_share);
        // The shared text names the property and links its page by id.
        assertEquals("Look detail of property Rumah Minimalis Bintaro on http://localhost/property/1",
                shadowOf(d).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        click(d.findViewById(R.id.btn_search));
        ChatActivity chat = next(d, ChatActivity.class);
        RecyclerView thread = chat.findViewById(R.id.cRecyclerView);
        // The property's comment thread opens with 2 comments, and the sent one must make it 3.
        waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 2);
        ((EditText) chat.findViewById(R.id.txtComment)).setText("Kapan bisa survei?");
        click(chat.findViewById(R.id.btSend));
        waitFor(() -> thread.getAdapter().getItemCount() == 3);
        // The stored comment carries the text, userID 2 and sessionID 2.
        assertEquals("Kapan bisa survei? 2 2", String.join(" ", s(last(), "comment_text"), s(last(), "userID"), s(last(), "sessionID")));
    }

    @Test
    public void theActionsWaitForTheProperty() throws Exception {
        logIn("budi");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View grid = propertiesTab(main()).getView().findViewById(R.id.rv_list);
        // The property's load gets no body, so the detail never has a property.
        server.post("property/view", r -> null);   // the load fails
        click(item(grid, 0));
        PropertyDetailActivity d = next((Activity) grid.getContext(), PropertyDetailActivity.class);
        waitFor(() -> true);
        shadowOf(d).clickMenuItem(R.id.search_detail_share);
        shadowOf(d).clickMenuItem(R.id.search_detail_bookmark);
        click(d.findViewById(R.id.iv_call));
        click(d.findViewById(R.id.iv_message));
        click(d.findViewById(R.id.ll_sub_detail));
        // None of the five actions may start an activity or store a bookmark.
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals(0, Bookmark.count(Bookmark.class));
    }

    private JsonObject last() {
        // Rows are read in the store's order, so the last one is the comment just sent. An empty
        // table would make get(-1) throw.
        List<JsonObject> rows = server.store.table("property_comments");
        return rows.get(rows.size() - 1);
    }

    @Test
    public void aGuestsBookmarkAndSavedSearchGoToTheLoginDialog() throws Exception {
        // No one is logged in in this test.
        PropertyDetailActivity d = detail("Rumah Minimalis Bintaro");
        shadowOf(d).clickMenuItem(R.id.search_detail_bookmark);
        // For a guest, the bookmark menu opens the login dialog and not a toast.
        SaveSearchDialogActivity dialog = next(d, SaveSearchDialogActivity.class);
        click(dialog.findViewById(R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());

        SearchResultActivity result = search(openFilter("Tangerang", 0));
        click(result.findViewById(R.id.tv_save_search));
        // Saving a search as a guest opens the same dialog, and neither path stores a bookmark.
        next(result, SaveSearchDialogActivity.class);
        assertEquals(0, Bookmark.count(Bookmark.class));
    }
}
