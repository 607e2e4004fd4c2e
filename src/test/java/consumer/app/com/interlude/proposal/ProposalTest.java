/*
 * Checks budi's proposals against the stub server: the list in MyProjectActivity, the offer screen
 * ProposalActivity, approving and rejecting, and the comment thread. proposal(id) returns the
 * proposes row from server.store. Tests use it both to read what an action stored and to change a
 * row under an open screen, as if it were decided elsewhere. Some tests answer an endpoint with
 * null to check that loading and dialogs still end. One test bypasses the screens and calls the
 * API directly to check which decisions the server allows.
 */
package consumer.app.com.interlude.proposal;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.fragment.ProposalFragment;
import consumer.app.com.interlude.multi.ChatActivity;
import consumer.app.com.interlude.project.DetailActivity;
import consumer.app.com.interlude.project.MyProjectActivity;
import consumer.app.com.interlude.project.ProposalActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E2-E6: budi's proposals, the offer, his decision and the comment thread. */
public class ProposalTest extends ProposalTestBase {

    @Before
    public void budi() {
        // Every test here runs as budi.
        logIn("budi");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private JsonObject proposal(String id) {
        // Changes made to the returned row change what the server answers afterwards.
        return server.store.find("proposes", "IDPropose", id);
    }

    @Test
    public void myProposalsAreListedNewestFirstWithTheirStatus() throws Exception {
        MyProjectActivity a = myProjects();
        RecyclerView list = fragment(a, ProposalFragment.class).getView().findViewById(R.id.proposalList);
        // Three proposals, newest first: the accepted one on top, the new one second with its
        // description.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Accepted", text(row(list, 0), R.id.lblActive));
        assertEquals("New", text(row(list, 1), R.id.lblActive));
        assertEquals("Atap garasi bocor saat hujan deras.", text(row(list, 1), R.id.lblDesc));
    }

    @Test
    public void anUnreadableAnswerEndsTheLoading() throws Exception {
        // A null answer leaves the list nothing to read.
        server.get("propose/list", r -> null);
        View tab = fragment(myProjects(), ProposalFragment.class).getView();
        assertEquals(View.GONE, tab.findViewById(R.id.loadingBar).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void theOfferIsShownDownloadedAndLeadsToItsProject() throws Exception {
        ProposalActivity p = openProposal(1);
        View v = p.getWindow().getDecorView();
        assertEquals("PRP-RNV-1", text(v, R.id.txtCode));
        assertEquals("Penawaran Renovasi Rumah Budi", text(v, R.id.txtProposalNm));
        assertEquals("Revision. 2.0.0", text(v, R.id.txtRevision));
        // Proposal 1 is already accepted, so the yes/no choice is hidden.
        assertEquals("You have approved this proposal", text(v, R.id.txtCurrent));
        assertEquals(View.GONE, p.findViewById(R.id.llChoice).getVisibility());

        p.findViewById(R.id.btDownload).performClick();
        DownloadManager dm = (DownloadManager) p.getSystemService(Context.DOWNLOAD_SERVICE);
        // Download hands exactly one request to DownloadManager, for the PDF named after the
        // proposal code.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("http://localhost/upload/proposal/PRP-RNV-1.pdf", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

        p.findViewById(R.id.btnProject).performClick();
        Intent project = shadowOf(p).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), project.getComponent().getClassName());
        // The project button opens the project made from this proposal, 6, passing its id and
        // name.
        assertEquals("6", project.getStringExtra("id"));
        assertEquals("Renovasi Rumah Budi", project.getStringExtra("name"));
    }

    @Test
    public void approvingMakesTheProject() throws Exception {
        ProposalActivity p = openProposal(2);
        p.findViewById(R.id.btYes).performClick();
        // The status line changes only once the server's answer arrives.
        waitFor(() -> text(p.getWindow().getDecorView(), R.id.txtCurrent).equals("You have approved this proposal"));
        assertEquals(View.GONE, p.findViewById(R.id.llChoice).getVisibility());
        // Approving marks the proposal A and links it to a new project for client 2.
        assertEquals("A", Store.s(proposal("2"), "status"));
        JsonObject project = server.store.find("projects", "projectID", Store.s(proposal("2"), "projectID"));
        assertEquals("2", Store.s(project, "clientID"));
        // The two fields are joined so that one comparison checks both: the new project has type
        // FIX and starts with active 0.
        assertEquals("FIX0", Store.s(project, "projectType") + Store.s(project, "active"));
    }

    @Test
    public void rejectingAsksForARevision() throws Exception {
        ProposalActivity p = openProposal(2);
        p.findViewById(R.id.btNo).performClick();
        waitFor(() -> text(p.getWindow().getDecorView(), R.id.txtStats).equals("Proposal Need Revision"));
        // Rejecting marks the proposal R and creates no project, so projectID stays 0.
        assertEquals("R", Store.s(proposal("2"), "status"));
        assertEquals("0", Store.s(proposal("2"), "projectID"));
    }

    @Test
    public void aDecisionTheServerRefusesIsNotShownAsMade() throws Exception {
        ProposalActivity p = openProposal(2);
        View v = p.getWindow().getDecorView();
        String status = text(v, R.id.txtStats);
        // The row is already decided before either button is tapped, so the server refuses both.
        proposal("2").addProperty("status", "R");   // meanwhile decided on another phone
        p.findViewById(R.id.btYes).performClick();
        waitFor(() -> true);
        p.findViewById(R.id.btNo).performClick();
        waitFor(() -> true);
        // The refusal message is shown, while the status line, the choice buttons and a closed
        // progress dialog stay as before.
        assertTrue(shows(v, "Proposal ini sudah diputuskan."));
        assertEquals(status, text(v, R.id.txtStats));
        assertEquals(View.VISIBLE, p.findViewById(R.id.llChoice).getVisibility());
        assertFalse(p.pDialog.isShowing());
    }

    @Test
    public void anUnreadableProposalClosesItsDialogAndItsChatWaits() throws Exception {
        // A null answer for the proposal itself.
        server.post("propose/view", r -> null);
        ProposalActivity p = openProposal(2);
        assertFalse(p.pDialog.isShowing());
        shadowOf(p).clickMenuItem(R.id.mnChat);
        // The chat menu starts nothing until a proposal has loaded.
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void onlyANewProposalCanBeDecided() throws Exception {
        int projects = server.store.table("projects").size();
        RetrofitInterface api = RetrofitClient.getClient().create(RetrofitInterface.class);
        // Proposal 1 is already A, so approving it again gives 400.
        assertEquals(400, (int) api.approvePropose(1, 2).execute().body().getErrCode());
        // The server answers 403 for proposal 4 with 2.
        assertEquals(403, (int) api.rejectPropose(4, 2).execute().body().getErrCode());
        // Proposal 2 is new, so rejecting it succeeds. After that, approving it gives 400, since
        // only a new proposal can be decided.
        assertEquals(200, (int) api.rejectPropose(2, 2).execute().body().getErrCode());
        assertEquals(400, (int) api.approvePropose(2, 2).execute().body().getErrCode());
        assertEquals("R", Store.s(proposal("2"), "status"));
        assertEquals("A", Store.s(proposal("1"), "status"));
        // No refused call and no rejection adds a project.
        assertEquals(projects, server.store.table("projects").size());
    }

    @Test
    public void theCommentThreadTakesANewComment() throws Exception {
        ProposalActivity p = openProposal(2);
        shadowOf(p).clickMenuItem(R.id.mnChat);
        ChatActivity chat = follow(p, ChatActivity.class);
        settle();
        RecyclerView thread = chat.findViewById(R.id.cRecyclerView);
        // The thread opens with two comments.
        assertEquals(2, thread.getAdapter().getItemCount());
        assertEquals("Penawaran sudah kami kirim, silakan dicek.", text(row(thread, 0), R.id.txtCommentText));

        ((EditText) chat.findViewById(R.id.txtComment)).setText("Bisa mulai minggu depan?");
        chat.findViewById(R.id.btSend).performClick();
        // The new comment shows once the list reloads to three rows.
        waitFor(() -> ((RecyclerView) chat.findViewById(R.id.cRecyclerView)).getAdapter().getItemCount() == 3);
        JsonObject c = server.store.find("propose_comments", "commentID", "3");
        // The stored comment is the third, filed under proposal 2 and user 2 with the typed text.
        assertEquals("2/2/Bisa mulai minggu depan?", Store.s(c, "proposeID") + "/" + Store.s(c, "userID") + "/" + Store.s(c, "comment_text"));
        // Row 2 shows its text in txtCommentText2, not in the txtCommentText that row 0 uses.
        assertEquals("Bisa mulai minggu depan?", text(row(thread, 2), R.id.txtCommentText2));
    }
}
