/*
 * Shows the project proposal form and submits it to the server through Retrofit. The project-type,
 * budget and country spinners are filled from stored records or a fixed list, and each PROPOSE
 * broadcast refills every field from static Settings values. The project-type spinner drives
 * setScreen, which shows or hides the renovation and fix sections by the selected type's code.
 * Photo picking is handed to the host activity, cast to QuestionActivity, which holds fileNm and
 * imgFile. On submit, makePropose reads and checks the fields, sendProposal posts them with
 * Settings.userID, and a success opens SuccessActivity.
 */
package consumer.app.com.interlude.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedFragment;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.entities.Country;
import consumer.app.com.interlude.entities.ProjectType;
import consumer.app.com.interlude.models.Budget;
import consumer.app.com.interlude.models.Result.ResObject;
import consumer.app.com.interlude.project.QuestionActivity;
import consumer.app.com.interlude.project.SuccessActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageFragment extends EchancedFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private View view;
    private Activity activity;
    private RetrofitInterface apiInterface;

    /**
     * Ranges in the same order as the budget spinner's labels, so a spinner position indexes
     * straight into this list.
     */
    private List<Budget> budgetList;
    private BroadcastReceiver mReceiver;

    //Component
    private LinearLayout llRenov, llFix, image_fragment, llImg, btUploadImg;
    private EditText txtAddress, txtCity, txtNotes, txtLongLot, txtWidthLot;
    private Spinner spnProjType, spnCountry, spnBudget, spnKindProp, spnSatuanDimenLot;
    private TextView spnRenov, spnService, txtAttachment;
    private RadioGroup rdgBlue, rdgMaterial;
    private ImageView imgPaid;
    private ImageButton btRemove;
    private Button btnPropose;

    /**
     * Given to QuestionActivity through setAfterSelectPhoto before the chooser opens. When called,
     * it hides the upload button, shows the attachment row, and labels it with the activity's
     * current fileNm.
     */
    public Callable afterSelectPhoto = new Callable() {
        public Object call() throws Exception {
            llImg.setVisibility(View.VISIBLE);
            btUploadImg.setVisibility(View.GONE);
            txtAttachment.setText(((QuestionActivity)activity).fileNm);
            return null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image, container, false);
        activity = getActivity();
        // A Retrofit service is created each time the view is built; sendProposal uses it.
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        image_fragment = (LinearLayout) view.findViewById(R.id.image_fragment);
        llRenov = (LinearLayout) view.findViewById(R.id.llRenov);
        llFix = (LinearLayout) view.findViewById(R.id.llFix);
        spnProjType = (Spinner) view.findViewById(R.id.spnProjType);
        spnCountry = (Spinner) view.findViewById(R.id.spnCountry);
        spnBudget = (Spinner) view.findViewById(R.id.spnBudget);
        txtAddress = (EditText) view.findViewById(R.id.txtAddress);
        txtCity = (EditText) view.findViewById(R.id.txtCity);
        txtNotes = (EditText) view.findViewById(R.id.txtNotes);

        llImg = (LinearLayout) view.findViewById(R.id.llImg);
        imgPaid = (ImageView) view.findViewById(R.id.imgPaid);
        spnKindProp = (Spinner) view.findViewById(R.id.spnKindProp);
        spnRenov = (TextView) view.findViewById(R.id.spnRenov);
        spnService = (TextView) view.findViewById(R.id.spnService);
        rdgBlue = (RadioGroup) view.findViewById(R.id.rdgBlue);
        rdgMaterial = (RadioGroup) view.findViewById(R.id.rdgMaterial);
        txtLongLot = (EditText) view.findViewById(R.id.txtLongLot);
        txtWidthLot = (EditText) view.findViewById(R.id.txtWidthLot);
        spnSatuanDimenLot = (Spinner) view.findViewById(R.id.spnSatuanDimenLot);

        txtAttachment = (TextView) view.findViewById(R.id.txtAttachment);
        btUploadImg = (LinearLayout) view.findViewById(R.id.btUploadImg);
        btRemove = (ImageButton) view.findViewById(R.id.btRemove);
        btnPropose = (Button) view.findViewById(R.id.btnPropose);

        btnPropose.setOnClickListener(this);
        btUploadImg.setOnClickListener(this);
        btRemove.setOnClickListener(this);
        spnProjType.setOnItemSelectedListener(this);

        // The adapters must exist before loadData runs, because loadData casts each spinner's
        // adapter. getProjectType also fills Settings.typeList, which setScreen and makePropose
        // index by spinner position.
        getProjectType();
        getBudget();
        getCountry();

        return view;
    }

    /**
     * Code "RNV" shows both sections, "FIX" shows only llRenov, and any other code hides both. The
     * spinner position maps to Settings.typeList because getProjectType built the adapter from
     * that list in the same order.
     */
    private void setScreen() {
        String projectType = Settings.typeList.get(spnProjType.getSelectedItemPosition()).getCode();

        if(projectType.equals("RNV")){
            llRenov.setVisibility(View.VISIBLE);
            llFix.setVisibility(View.VISIBLE);
        }else if(projectType.equals("FIX")){
            llRenov.setVisibility(View.VISIBLE);
            llFix.setVisibility(View.GONE);
        }else{
            llRenov.setVisibility(View.GONE);
            llFix.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The receiver is registered in onStart and removed in onStop, so each start has one.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PROPOSE");

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast overwrites the whole form from Settings, including anything the
                // user has typed since.
                loadData();
            }
        };

        // Registered on the activity, so onStop must unregister it from that same activity.
        activity.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        activity.unregisterReceiver(mReceiver);
    }

    /**
     * Each stored string is looked up in its spinner's adapter. ArrayAdapter.getPosition returns
     * -1 when no entry matches exactly.
     */
    private void loadData() {
        ArrayAdapter<String> tadapter = (ArrayAdapter<String>) spnProjType.getAdapter();
        int position = tadapter.getPosition(Settings.categoryName);
        spnProjType.setSelection(position);

        ArrayAdapter<String> badapter = (ArrayAdapter<String>) spnBudget.getAdapter();
        // The label is rebuilt in the same format getBudget uses, so it matches only when the
        // stored pair equals one of the seven ranges. For example, 1000000 and 50000000 select
        // position 0.
        position = badapter.getPosition("Rp " + Utility.formatThousand(Settings.minBudget) + " - Rp " + Utility.formatThousand(Settings.maxBudget));
        spnBudget.setSelection(position);

        ArrayAdapter<String> pAdapter = (ArrayAdapter<String>) spnKindProp.getAdapter();
        position = pAdapter.getPosition(Settings.property);
        spnKindProp.setSelection(position);
        spnRenov.setText(Settings.part);
        spnService.setText(Settings.service);

        // The Settings.hasBlue boolean checks either the Yes or the No radio button.
        if (Settings.hasBlue) ((RadioButton) rdgBlue.findViewById(R.id.rdbYes)).setChecked(true);
        else ((RadioButton) rdgBlue.findViewById(R.id.rdbNo)).setChecked(true);

        // Only "I" checks rdbInterlude; any other value, such as "M", checks rdbMyself.
        if (Settings.whoSupply.equals("I")) ((RadioButton) rdgMaterial.findViewById(R.id.rdbInterlude)).setChecked(true);
        else ((RadioButton) rdgMaterial.findViewById(R.id.rdbMyself)).setChecked(true);

        // Double.toString turns 12 into "12.0", which makePropose parses back with
        // Double.parseDouble.
        txtLongLot.setText(Double.toString(Settings.pLong));
        txtWidthLot.setText(Double.toString(Settings.pWidth));

        ArrayAdapter<String> dAdapter = (ArrayAdapter<String>) spnSatuanDimenLot.getAdapter();
        position = dAdapter.getPosition(Settings.pSatuan);
        spnSatuanDimenLot.setSelection(position);

        txtAddress.setText(Settings.address);
        txtCity.setText(Settings.city);

        ArrayAdapter<String> adapter = (ArrayAdapter<String>) spnCountry.getAdapter();
        position = adapter.getPosition(Settings.country);
        spnCountry.setSelection(position);

        // Called directly so that the sections match the restored project type.
        setScreen();

        txtNotes.setText(Settings.notes);
    }

    /**
     * Seven contiguous ranges, where each max equals the next min, running from 1,000,000 to
     * 1,000,000,000,000. Values above the int maximum of 2,147,483,647 need the L suffix.
     */
    private void getBudget() {
        budgetList = new ArrayList<>();
        Budget budget = new Budget(1000000, 50000000);
        budgetList.add(budget);
        Budget budget1 = new Budget(50000000, 250000000);
        budgetList.add(budget1);
        Budget budget2 = new Budget(250000000, 1000000000);
        budgetList.add(budget2);
        Budget budget3 = new Budget(1000000000, 5000000000L);
        budgetList.add(budget3);
        Budget budget4 = new Budget(5000000000L, 25000000000L);
        budgetList.add(budget4);
        Budget budget5 = new Budget(25000000000L, 500000000000L);
        budgetList.add(budget5);
        Budget budget6 = new Budget(500000000000L, 1000000000000L);
        budgetList.add(budget6);

        List<String> str = new ArrayList<>();
        for (Budget b : budgetList) {
            // This label format must stay identical to the one built in loadData, or restoring the
            // budget finds no match.
            str.add("Rp " + Utility.formatThousand(b.getMinBudget()) + " - Rp " + Utility.formatThousand(b.getMaxBudget()));
        }
        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, str);
        spnBudget.setAdapter(spAdapter);
    }

    private void getProjectType() {
        // Reads all ProjectType records into the shared Settings.typeList. The names keep that
        // list's order, so spinner position i is typeList.get(i).
        Settings.typeList = ProjectType.listAll(ProjectType.class);

        List<String> str = new ArrayList<>();

        for (ProjectType p : Settings.typeList) str.add(p.getName());

        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, str);
        spnProjType.setAdapter(spAdapter);
    }

    private void getCountry() {
        // Replaces the shared Settings.countryList, which LocationFragment also reassigns.
        // makePropose indexes it by the country spinner's position.
        Settings.countryList = Country.listAll(Country.class);

        List<String> str = new ArrayList<>();

        for (Country c : Settings.countryList) str.add(c.getName());

        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, str);
        spnCountry.setAdapter(spAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btRemove:
                removeAttachment();
                break;
            // The target view and the callback are set before showImageChooser, so the activity
            // has both when a photo comes back.
            case R.id.btUploadImg:
                ((QuestionActivity)activity).setTargetImv(imgPaid);
                ((QuestionActivity)activity).setAfterSelectPhoto(afterSelectPhoto);
                ((QuestionActivity)activity).showImageChooser();
                break;
            case R.id.btnPropose:
                makePropose();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the activity's picked file, so makePropose then sends an empty photo string.
     */
    private void removeAttachment() {
        ((QuestionActivity)activity).fileNm = "";
        ((QuestionActivity)activity).imgFile = null;
        llImg.setVisibility(View.GONE);
        btUploadImg.setVisibility(View.VISIBLE);
        txtAttachment.setText(((QuestionActivity)activity).fileNm);
    }

    /**
     * All values are read first, then checked in order: address, city, country, notes, dimensions.
     * The first failed check shows a Snackbar and stops; only a form that passes every check is
     * sent.
     */
    private void makePropose() {

        String projectType = Settings.typeList.get(spnProjType.getSelectedItemPosition()).getCode();
        // Both bounds come from the same budgetList entry, chosen by the spinner position.
        double minBudget = budgetList.get(spnBudget.getSelectedItemPosition()).getMinBudget();
        double maxBudget = budgetList.get(spnBudget.getSelectedItemPosition()).getMaxBudget();

        String address = txtAddress.getText().toString();
        String city = txtCity.getText().toString();
        // The server receives the country code, not the displayed name.
        String country = Settings.countryList.get(spnCountry.getSelectedItemPosition()).getCode();

        String notes = txtNotes.getText().toString();

        String property = spnKindProp.getSelectedItem().toString();
        // Part and service come from Settings, not from the spnRenov and spnService text views.
        String partRenov = Settings.part;
        String services = Settings.service;

        int hasBlue = 0;
        // Sent as 1 when rdbYes is checked and 0 otherwise.
        if (rdgBlue.getCheckedRadioButtonId() == R.id.rdbYes) hasBlue = 1;
        String whoSupply = "I";
        // rdbInterlude gives "I"; any other state, including no button checked, gives "M".
        if (rdgMaterial.getCheckedRadioButtonId() == R.id.rdbInterlude) whoSupply = "I";
        else whoSupply = "M";
        String pSatuan = spnSatuanDimenLot.getSelectedItem().toString();
        double pLong = 0;
        // Empty or non-numeric text throws, and the catch leaves the value at 0. That 0 then fails
        // the dimension check, so "" or "-3" both show the dimension Snackbar.
        try {
            pLong = Double.parseDouble(txtLongLot.getText().toString());
        } catch (Exception e) {
        }
        double pWidth = 0;
        try {
            pWidth = Double.parseDouble(txtWidthLot.getText().toString());
        } catch (Exception e) {
        }

        String photo = "";
        // The photo is sent Base64-encoded only when the activity holds an imgFile; otherwise it
        // is "".
        if (((QuestionActivity)activity).imgFile != null) photo = Utility.encodeImageTo64(((QuestionActivity)activity).imgFile);

        // equalsIgnoreCase("") only catches empty text; a field holding just spaces passes.
        if (address.equalsIgnoreCase(""))
            Snackbar.make(image_fragment, "Please fill the address of project first.", Snackbar.LENGTH_LONG).show();
        else if (city.equalsIgnoreCase(""))
            Snackbar.make(image_fragment, "Please fill the city of project first.", Snackbar.LENGTH_LONG).show();
        else if (country.equalsIgnoreCase(""))
            Snackbar.make(image_fragment, "Please fill the country of project first.", Snackbar.LENGTH_LONG).show();
        else if (notes.equalsIgnoreCase(""))
            Snackbar.make(image_fragment, "Please fill the description of the project first.", Snackbar.LENGTH_LONG).show();
        else if (pLong <= 0 || pWidth <= 0)
            Snackbar.make(image_fragment, "Please fill the dimension of the project correctly.", Snackbar.LENGTH_LONG).show();
        else sendProposal(projectType, minBudget, maxBudget, address, city, country, notes, photo, property, partRenov, services, hasBlue, whoSupply, pLong, pWidth, pSatuan);
    }

    /**
     * Shows a progress dialog, then enqueues insertPropose asynchronously with Settings.userID
     * inserted after notes. Both callbacks dismiss the dialog.
     */
    private void sendProposal(final String typeCode, final double minBudget, final double maxBudget, final String address, final String city, final String country, final String notes,
                              final String photo, final String property, final String partRenov, final String services, final int hasBlue, final String whoSupply, double pLong, double pWidth, String pSatuan) {

        ((QuestionActivity)activity).showProgressDialog("Save Proposal", "Saving your proposal..");

        Call<ResObject> call = apiInterface.insertPropose(typeCode, minBudget, maxBudget, address, city, country, notes, Settings.userID, photo, property, partRenov, services, hasBlue, whoSupply, pLong, pWidth, pSatuan);
        call.enqueue(new Callback<ResObject>() {
            @Override
            public void onResponse(Call<ResObject> call, final Response<ResObject> response) {

                // A null body, as on an HTTP error, or an errcode other than 200 closes the
                // progress dialog and tells the user.
                if (response.body() == null || response.body().getErrCode() != Settings.SUCCESS_CODE) {
                    ((QuestionActivity)activity).dismissDialog();
                    Snackbar.make(image_fragment, "Failed to save your proposal.", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // This id is passed on to SuccessActivity.
                long id = response.body().getId();
                int errcode = response.body().getErrCode();

                if (errcode == Settings.SUCCESS_CODE) {
                    ((QuestionActivity)activity).dismissDialog();
                    openPopup(id);
                }
            }

            // A network failure only logs and closes the dialog; the form stays as it was and no
            // message is shown.
            @Override
            public void onFailure(Call<ResObject> call, Throwable t) {
                Log.e("ERROR", "Error Retrofit : " + t.toString());
                ((QuestionActivity)activity).dismissDialog();
            }
        });
    }

    private void openPopup(long id) {
        Intent intent = new Intent(activity, SuccessActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so SuccessActivity becomes
        // its root and Back does not return to this form.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the project-type spinner registered this listener; the id check keeps any other
        // spinner from redrawing the sections.
        if (parent.getId() == R.id.spnProjType) setScreen();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
