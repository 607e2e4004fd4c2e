/*
 * One tab of the question flow in QuestionActivity, collecting free-text notes for a project. Back
 * returns to tab 7; Next requires non-empty text, saves it to Settings.notes, sends a broadcast
 * with the PROPOSE action and moves to tab 9. The host must be a QuestionActivity because it is
 * cast to one.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.project.QuestionActivity;

public class NotesFragment extends Fragment implements View.OnClickListener {

    // Activity
    private Activity activity;

    private View view;
    private Button btnBack, btnNext;
    private EditText txtNotes;
    private ScrollView notes_fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notes, container, false);
        activity = getActivity();

        btnBack = (Button)view.findViewById(R.id.btnBack);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        txtNotes = (EditText) view.findViewById(R.id.txtNotes);
        notes_fragment = (ScrollView)view.findViewById(R.id.notes_fragment);

        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                ((QuestionActivity)activity).setSeletedTab(7);
                break;

            case R.id.btnNext:
                saveNotes();
                break;
        }
    }

    private void saveNotes() {
        Log.d("DEBUG", "Description");

        String notes = txtNotes.getText().toString();

        // Only an empty field is rejected; text made only of spaces passes.
        if (notes.equalsIgnoreCase("")) {
            Snackbar.make(notes_fragment, "Please fill the description of the project first.", Snackbar.LENGTH_LONG).show();
        }
        else {
            // The notes are stored before the broadcast is sent, so they are already in Settings
            // when it goes out.
            Settings.notes = notes;
            sendBroadcastMsg();
            ((QuestionActivity)activity).setSeletedTab(9);
        }
    }

    /**
     * The broadcast carries only its action and no extras; the notes themselves travel through
     * Settings.notes.
     */
    private void sendBroadcastMsg() {
        Intent intent=new Intent();
        intent.setAction("android.intent.action.PROPOSE");
        activity.sendBroadcast(intent);
    }
}
