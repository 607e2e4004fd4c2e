/*
 * The general-data tab of InsertProjectActivity, where a project's details are entered or, when
 * editing, prefilled from Settings.vProj. Most input views are published into static Settings
 * fields so other code can reach them. gotoLocation validates those fields in a fixed order and
 * moves the activity to tab 1 only when all pass. Image picking and date choice are delegated to
 * the host through setTargetImv and setTargetTxt. While the fragment is resumed, a receiver for
 * Intent.ACTION_MAIN broadcasts reloads the form. The host must be both an EchancedActivity and an
 * InsertProjectActivity.
 */
package consumer.app.com.interlude.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.bumptech.glide.Glide;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.EchancedActivity;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.classes.Utility;
import consumer.app.com.interlude.entities.ProjectType;
import consumer.app.com.interlude.models.VProject;
import consumer.app.com.interlude.portfolio.InsertProjectActivity;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;

public class GeneralProjectFragment extends Fragment implements View.OnClickListener {

    private EchancedActivity activity = null;
    private View view;

    private ArrayAdapter<String> cAdapter = null, tAdapter = null, vAdapter = null;
    private RetrofitInterface apiInterface;

    private EditText txtStartDt, txtDeadline;
    private ImageButton btChooseStartDt, btChooseDeadline;
    private ImageView imgHeader;
    private Button btBrowseImg, btnNext;
    private ScrollView scv_general;
    private Bundle args;

    private BroadcastReceiver mReceiver;
    /**
     * Spinner position saved in onPause. It is restored only when getProjectType reuses an
     * existing tAdapter.
     */
    private int typeIdx = 0;
    /**
     * Header bitmap captured in onPause and put back in onResume, so the image survives a pause.
     */
    private Bitmap imgHead = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_project, container, false);

        args = getArguments();
        activity = (EchancedActivity) getActivity();
        apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

        scv_general = (ScrollView) view.findViewById(R.id.scv_general);
        btChooseStartDt = (ImageButton) view.findViewById(R.id.btChooseStartDt);
        btChooseDeadline = (ImageButton) view.findViewById(R.id.btChooseDeadline);
        btBrowseImg = (Button) view.findViewById(R.id.btBrowseImg);
        imgHeader = (ImageView) view.findViewById(R.id.imgHeader);

        txtStartDt = (EditText) view.findViewById(R.id.txtStartDt);
        txtDeadline = (EditText) view.findViewById(R.id.txtDeadline);

        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        // These static references point at this fragment's current views, and each new
        // onCreateView overwrites them. setLoadData, gotoLocation and onPause all read the views
        // through them.
        Settings.txtProjectNm = (EditText) view.findViewById(R.id.txtProjectNm);
        Settings.txtProjectLink = (EditText) view.findViewById(R.id.txtWebPath);
        Settings.cbProjectType = (Spinner) view.findViewById(R.id.cbProjectType);
        Settings.txtStartDt = (EditText) view.findViewById(R.id.txtStartDt);
        Settings.txtDeadline = (EditText) view.findViewById(R.id.txtDeadline);
        Settings.txtNotes = (EditText) view.findViewById(R.id.txtNotes);

        Settings.txtLuasBangunan = (EditText) view.findViewById(R.id.txtLuasBuild);
        Settings.txtHeight = (EditText) view.findViewById(R.id.txtHeight);
        Settings.txtLuasLot = (EditText) view.findViewById(R.id.txtLuasLot);

        Settings.spnSatuanDimen = (Spinner) view.findViewById(R.id.spnSatuanDimen);
        Settings.spnSatuan = (Spinner) view.findViewById(R.id.spnSatuan);
        Settings.spnSatuanDimenLot = (Spinner) view.findViewById(R.id.spnSatuanDimenLot);

        btChooseStartDt.setOnClickListener(this);
        btChooseDeadline.setOnClickListener(this);
        btBrowseImg.setOnClickListener(this);

        // Must run after Settings.cbProjectType is assigned above, because it installs the adapter
        // on that spinner.
        getProjectType();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prefill happens only in edit mode (vProj set and flagAdd false) and only while the name
        // field is empty. Text the user has already typed is therefore not overwritten on resume.
        if (Settings.vProj != null && !((InsertProjectActivity)activity).flagAdd) {
            if (Settings.txtProjectNm.getText().toString().equalsIgnoreCase("")) {
                setLoadData();
            }
        }

        // While pickPic is true, imgHeader is left untouched and the saved bitmap is not put back.
        if (imgHead != null && !activity.pickPic) {
            Log.d("DEBUG", "Pick Picture : " + activity.pickPic);
            imgHeader.setImageBitmap(imgHead);
        }

        // pickPic is read here and in onPause, and it is cleared on every resume after the check
        // above.
        activity.pickPic = false;

        // A new receiver is created and registered on each resume and unregistered in onPause, so
        // it is only active between the two. Any ACTION_MAIN broadcast it receives reruns
        // setLoadData.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MAIN);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setLoadData();
            }
        };

        activity.registerReceiver(mReceiver, intentFilter);
    }

    private void setLoadData() {
        // Settings.vProj must be non-null. onResume checks this before calling, but the receiver
        // does not.
        VProject vProj = Settings.vProj;

        Settings.txtProjectNm.setText(vProj.getProjectNm());
        Settings.txtProjectLink.setText(vProj.getWebPath());

        final ArrayAdapter<String> adapter = (ArrayAdapter<String>) Settings.cbProjectType.getAdapter();
        // This relies on getProjectType having set the spinner's adapter in onCreateView, which
        // runs before onResume. getPosition returns -1 when the type name is not in the list, and
        // that value is passed to setSelection unchanged.
        int position = adapter.getPosition(vProj.getTypeNm());
        Settings.cbProjectType.setSelection(position);

        Settings.txtStartDt.setText(Utility.formatTanggal(vProj.getStartdt()));
        Settings.txtDeadline.setText(Utility.formatTanggal(vProj.getDeadline()));
        Settings.txtNotes.setText(vProj.getDescription());

        Settings.txtLuasBangunan.setText(vProj.getLuasBangunan());
        Settings.txtHeight.setText(vProj.getTinggi());

        Settings.txtLuasLot.setText(vProj.getLuasTanah());
        // The three unit spinners must already hold ArrayAdapter<String> adapters, because
        // getAdapter() is cast and used without a check.
        final ArrayAdapter<String> tAdapter = (ArrayAdapter<String>) Settings.spnSatuanDimen.getAdapter();
        int tposition = tAdapter.getPosition(vProj.getSatuanBangunan());
        Settings.spnSatuanDimen.setSelection(tposition);

        final ArrayAdapter<String> lAdapter = (ArrayAdapter<String>) Settings.spnSatuan.getAdapter();
        int lposition = lAdapter.getPosition(vProj.getSatuanTinggi());
        Settings.spnSatuan.setSelection(lposition);

        final ArrayAdapter<String> oAdapter = (ArrayAdapter<String>) Settings.spnSatuanDimenLot.getAdapter();
        int oposition = oAdapter.getPosition(vProj.getSatuanTanah2());
        Settings.spnSatuanDimenLot.setSelection(oposition);

        Glide.with(activity).load(vProj.getPhoto()).asBitmap().into(imgHeader);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved so that getProjectType can reselect the same type if this fragment instance
        // rebuilds its view while keeping tAdapter.
        typeIdx = Settings.cbProjectType.getSelectedItemPosition();
        // While the header image of an edited project is still loading, or failed to load,
        // imgHeader holds no bitmap to keep.
        if (!activity.pickPic && imgHeader.getDrawable() instanceof BitmapDrawable) {
            imgHead = ((BitmapDrawable) imgHeader.getDrawable()).getBitmap();
        }

        // Pairs with registerReceiver in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        activity.unregisterReceiver(mReceiver);
    }

    private void getProjectType() {
        // tAdapter is a field, so it outlives view recreation. Project types are read through
        // ProjectType.listAll only on the first call; later calls reuse the adapter and reselect
        // typeIdx.
        if (tAdapter == null) {
            Settings.typeList = ProjectType.listAll(ProjectType.class);
            List<String> typeNames = new ArrayList<>();
            for (ProjectType t : Settings.typeList) {
                // Names are added in list order, so spinner positions match Settings.typeList
                // indices.
                typeNames.add(t.getName());
            }
            tAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, typeNames);
            Settings.cbProjectType.setAdapter(tAdapter);
        } else {
            Settings.cbProjectType.setAdapter(tAdapter);
            Settings.cbProjectType.setSelection(typeIdx);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btBrowseImg:
                // Each button hands its own target view to the activity before opening the shared
                // chooser or the date dialog. This lets one DATE_DIALOG_ID serve both date fields.
                activity.setTargetImv(imgHeader);
                activity.showImageChooser();
                break;
            case R.id.btChooseDeadline:
                activity.setTargetTxt(txtDeadline);
                activity.showDialog(EchancedActivity.DATE_DIALOG_ID);
                break;
            case R.id.btChooseStartDt:
                activity.setTargetTxt(txtStartDt);
                activity.showDialog(EchancedActivity.DATE_DIALOG_ID);
                break;
            case R.id.btnNext:
                gotoLocation();
                break;
            default:
                break;
        }
    }

    private void gotoLocation() {
        String projectNm, startDt, deadline, luasBangunan, tinggi, luasTanah;
        // Only the name field is null-checked. The other Settings views are read directly and must
        // already be assigned.
        if (Settings.txtProjectNm == null) {
            projectNm = "";
        } else {
            projectNm = Settings.txtProjectNm.getText().toString();
        }
        startDt = Settings.txtStartDt.getText().toString();
        deadline = Settings.txtDeadline.getText().toString();
        luasBangunan = Settings.txtLuasBangunan.getText().toString();
        tinggi = Settings.txtHeight.getText().toString();
        luasTanah = Settings.txtLuasLot.getText().toString();

        // encodeImageTo64 runs on every Next press that has an image file, before any validation
        // and even when a later check fails.
        if (((InsertProjectActivity)activity).imgFile != null)
            Utility.encodeImageTo64(((InsertProjectActivity) activity).imgFile);

        // Checks run in this order, and only the first failing one shows a Snackbar: name, header
        // image (new projects only), start date, deadline, luasBangunan, luasTanah, tinggi. For
        // example, in edit mode with no new image and an empty deadline, the image check is
        // skipped and the deadline message appears.
        if (projectNm.equals(""))
            Snackbar.make(scv_general, "Harap mengisi nama proyek terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        else if (((InsertProjectActivity)activity).imgFile == null && ((InsertProjectActivity)activity).flagAdd)
            Snackbar.make(scv_general, "Harap memilih gambar utama terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        else if (startDt.equals(""))
            Snackbar.make(scv_general, "Harap mengisi tanggal mulai terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        else if (deadline.equals(""))
            Snackbar.make(scv_general, "Harap mengisi tanggal deadline terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        else if (luasBangunan.equals("")) {
            Snackbar.make(scv_general, "Harap mengisi luas bangunan terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else if (luasTanah.equals("")) {
            Snackbar.make(scv_general, "Harap mengisi luas tanah terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else if (tinggi.equals("")) {
            // The tab change below is reached only when every field above is non-empty; the values
            // are not checked for format.
            Snackbar.make(scv_general, "Harap mengisi dimensi tinggi terlebih dahulu !", Snackbar.LENGTH_LONG).show();
        } else {
            ((InsertProjectActivity) activity).setTab(1);
        }
    }
}
