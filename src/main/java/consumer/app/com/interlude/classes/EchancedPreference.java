/*
 * Gives preference screens shared helpers: a date picker that writes a zero-padded date into a
 * chosen EditText, yes/no dialogs that run Callables, full-screen image previews, a photo flow, a
 * single-file picker, a blocking progress dialog and the same end-of-list detection as the
 * fragment base. The photo flow starts in showImageChooser and goes to the camera or gallery.
 * onActivityResult then routes the result into a scaling or saving step, which hands it to Crop.
 * The crop result comes back to onActivityResult, which loads the image into targetImv and runs
 * afterSelectPhoto. The flows read targetTxt, targetImv and afterFilePick, so set these before
 * starting them.
 */
package consumer.app.com.interlude.classes;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.soundcloud.android.crop.Crop;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.listener.OnLoadMoreListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;

public class EchancedPreference extends AppCompatPreferenceActivity implements DialogSelectionListener {

    /* LOADMORE for the RecyclerView */
    protected boolean isLocked;
    /**
     * Page counter that starts at 0; here only incrementIndex changes it.
     */
    protected int lastIndex = 0;

    /**
     * Calendar.MONTH is zero-based (January is 0), which matches what DatePickerDialog expects.
     * OnDatePickerSelected adds 1 when it prints the month.
     */
    protected void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public void incrementIndex() {
        lastIndex++;
    }

    /**
     * Needs a LinearLayoutManager. Example: 8 children shown from position 12 of 20 gives 20 >=
     * 20, so the first call returns true and sets isLocked. Repeat calls return false until the
     * sum falls below the item count. That clears the lock, so the next arrival at the end fires
     * again.
     */
    public boolean isLoadMore(RecyclerView recyclerView) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        boolean status = false;
        visibleItemCount = lm.getChildCount();
        totalItemCount = lm.getItemCount();
        pastVisibleItemCount = lm.findFirstVisibleItemPosition();
        if ((visibleItemCount + pastVisibleItemCount) >= totalItemCount) {
            if (isLocked) {
                status = false;
            } else {
                status = true;
                isLocked = true;
            }
        } else if ((visibleItemCount + pastVisibleItemCount) < totalItemCount) {
            isLocked = false;
        }
        return status;
    }

    protected int visibleItemCount;
    protected int totalItemCount;
    protected int pastVisibleItemCount;
    protected boolean isLoading;
    protected Handler mHandler;
    /* END - LOADMORE for the RecyclerView */

    public int year, month, day;
    public static final int DATE_DIALOG_ID = 999;

    private void setDate(int y, int m, int d) {
        this.year = y;
        this.month = m;
        this.day = d;
    }

    /**
     * Receives the cropped photo in onActivityResult; set it with setTargetImv before calling
     * showImageChooser.
     */
    private ImageView targetImv;
    /**
     * Receives the picked date; set it with setTargetTxt before the date dialog is shown.
     */
    private EditText targetTxt;

    public void setTargetImv(ImageView imv) {
        this.targetImv = imv;
    }

    public void setTargetTxt(EditText t) {
        this.targetTxt = t;
    }

    /**
     * The month is stored zero-based, so 1 is added, and both month and day are padded to two
     * digits. For example, month 2 and day 5 give text ending in -03-05.
     */
    public void OnDatePickerSelected() {
        targetTxt.setText(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
    }

    protected AlertDialog.Builder messageBox;
    protected AlertDialog msgDialog;

    /**
     * The builder and dialog are stored in fields and replaced on every call. An exception from
     * the Callable is printed, not rethrown. The dialog is cancelable, so Back closes it without
     * running anything.
     */
    public void showMessageDialog(String message, final Callable positive) {
        messageBox = new AlertDialog.Builder(EchancedPreference.this);

        messageBox.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            positive.call();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        msgDialog = messageBox.create();
        msgDialog.show();
    }

    /**
     * Same as the one-callable form, plus a No button that runs negative under the same exception
     * handling; Back runs neither.
     */
    public void showMessageDialog(String message, final Callable positive, final Callable negative) {
        messageBox = new AlertDialog.Builder(EchancedPreference.this);

        messageBox.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            positive.call();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            negative.call();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        msgDialog = messageBox.create();
        msgDialog.show();
    }

    /**
     * Same as the two-callable form, but the caller supplies the button labels.
     */
    public void showMessageDialog(String message, String yesText, String noText, final Callable positive, final Callable negative) {
        messageBox = new AlertDialog.Builder(EchancedPreference.this);

        messageBox.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            positive.call();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            negative.call();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        msgDialog = messageBox.create();
        msgDialog.show();
    }

    /**
     * Try Again reruns the given callable. Quit finishes the activity and then ends the whole
     * process with System.exit(0).
     */
    public void tryNetwork(final Callable callable) {
        showMessageDialog("You are failed to connect to the server. Do you want to try again ?", "Try Again", "Quit",
                new Callable() {
                    @Override
                    public Object call() throws Exception {
                        callable.call();
                        return null;
                    }
                },
                new Callable() {
                    @Override
                    public Object call() throws Exception {
                        finish();
                        System.exit(0);
                        return null;
                    }
                });
    }

    /**
     * Passed to the DatePickerDialog built in onCreateDialog. It writes the chosen date into the
     * fields and then into targetTxt.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // called when a date has been picked in the dialog
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // store the selected date and show it in the target field
            setDate(selectedYear, selectedMonth, selectedDay);
            OnDatePickerSelected();
        }
    };

    /**
     * The picker opens on today's date because getCurrentDate refreshes year, month and day before
     * the dialog is built.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        getCurrentDate();
        Dialog dialog = null;
        // Any id other than DATE_DIALOG_ID leaves dialog null, and null is returned.
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                dialog = new DatePickerDialog(this, datePickerListener,
                        year, month, day);
                break;
        }
        return dialog;
    }

    /**
     * Shows the bitmap in the imgPopup view of the image_dialog layout, inside a title-less dialog
     * stretched to the full window.
     */
    public void showImageDialog(String title, Bitmap bm) {
        final Dialog dialog = new Dialog(this);
        getWindow();
        // Window features must be requested before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.image_dialog, null);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // Set after setContentView so that the dialog fills the screen in both directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView imgPopup = view.findViewById(R.id.imgPopup);
        imgPopup.setImageBitmap(bm);

        dialog.show();
    }

    /**
     * Glide loads the URL asynchronously, so the dialog can open before the picture appears in it.
     */
    public void showImageDialog(String title, String url) {
        final Dialog dialog = new Dialog(this);
        getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.image_dialog, null);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        final ImageView imgPopup = view.findViewById(R.id.imgPopup);

        Glide.with(this)
                .load(url).into(imgPopup);

        dialog.show();
    }

    /**
     * Set by onSelectedFilePaths to the single picked path before afterFilePick runs.
     */
    protected String filePath;
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results.
     */
    public static final int REQUEST_CAMERA = 777;
    public static final int SELECT_PICTURE = 888;

    /**
     * Every tap calls Utility.checkPermission first. The tapped row is then matched by comparing
     * its text with the same string resources the rows were built from. pickPic is set before the
     * branch and is reset only when Cancel is chosen.
     */
    public void showImageChooser() {
        final CharSequence[] items = {getString(R.string.take_photo_2), getString(R.string.choose_library),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(EchancedPreference.this);
        builder.setTitle(getString(R.string.choose_image));

        final EchancedPreference preference = this;

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                Utility.checkPermission(preference);
                pickPic = true;
                if (items[i].equals(getString(R.string.take_photo_2))) {
                    cameraIntent();
                } else if (items[i].equals(getString(R.string.choose_library))) {
                    galleryIntent();
                } else if (items[i].equals(getString(R.string.cancel))) {
                    pickPic = false;
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Kept so that the permission callback can reopen the picker after read access is granted.
     */
    private FilePickerDialog dialog;
    public final static int REQUEST_PICK_FILE = 999;

    /**
     * Single-file selection rooted at /sdcard. This activity is the selection listener, so the
     * chosen path arrives in onSelectedFilePaths.
     */
    public void showFilePicker() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        properties.offset = new File("/sdcard");
        properties.extensions = null;
        dialog = new FilePickerDialog(EchancedPreference.this, properties);
        dialog.setDialogSelectionListener(this);
        dialog.setTitle("Pilih Berkas");
        dialog.show();
    }

    /**
     * No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail in the data
     * extra, which onCaptureImageResult reads.
     */
    private void cameraIntent() {
        Intent camera_intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera_intent, REQUEST_CAMERA);
    }

    /**
     * The result carries the picked item's content URI in data.getData(), which onSelectGallery
     * decodes.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT); // Always show the chooser
        // (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * The last cropped photo, loaded from outputUri after a successful crop.
     */
    public Bitmap imgFile = null;
    public boolean pickPic = false;
    /**
     * Used as both the crop source and the crop destination. The cropped image therefore replaces
     * the one saved just before it and is read back from the same URI.
     */
    protected Uri outputUri = null;

    /**
     * pickPic is set true for any crop result, but only RESULT_OK loads the image. Camera and
     * gallery results are routed only on RESULT_OK, so a cancelled pick does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Crop.REQUEST_CROP) {
            pickPic = true;
            if (resultCode == RESULT_OK) {

                try {
                    imgFile = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), outputUri);
                    // If targetImv was never set, this line throws. The catch below logs the
                    // error, and afterSelectPhoto is not run.
                    targetImv.setImageBitmap(imgFile);
                    if (getAfterSelectPhoto() != null)
                        getAfterSelectPhoto().call();
                } catch (Exception ex) {
                    Log.e("ERROR", "Error Crop : " + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == SELECT_PICTURE)
                    onSelectGallery(data);
                else if (requestCode == REQUEST_CAMERA)
                    onCaptureImageResult(data);
            }
        }
    }

    /**
     * Returns the scale factor that brings the longer side down to maxSize, and 1.0 when that side
     * is already smaller. Example: 4000x3000 with 1024 gives 1024/4000 = 0.256.
     */
    private double resizeImg(Bitmap bm, int maxSize) {
        int excess = 0;
        boolean isLandscape = false;
        double scale_dec = 0;

        // A square bitmap takes the portrait branch and is measured by its height, which gives the
        // same factor.
        if (bm.getWidth() > bm.getHeight()) {
            isLandscape = true;
        }

        if (isLandscape) {
            if ((bm.getWidth() - maxSize) < 0)
                excess = 0;
            else
                excess = bm.getWidth() - maxSize;

            // newLength equals min(side, maxSize), so the factor is min(side, maxSize) / side. For
            // example, 800 with 1024 gives 800 / 800 = 1.0.
            double newLength = bm.getWidth() - excess;
            scale_dec = newLength / bm.getWidth();
        } else {
            if ((bm.getHeight() - maxSize) < 0)
                excess = 0;
            else
                excess = bm.getHeight() - maxSize;

            double newLength = bm.getHeight() - excess;
            scale_dec = newLength / bm.getHeight();
        }

        return scale_dec;
    }

    /**
     * A millisecond timestamp plus .jpg, set by both the gallery path and the camera path.
     */
    public String fileNm;

    /**
     * Decodes the picked image and scales its longer side down to EchancedActivity.MAX_IMG_WIDTH.
     * It stores the result in the media store as fileNm, then crops that stored entry in place.
     */
    @SuppressWarnings("deprecation")
    private void onSelectGallery(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // bm is still null here if the data was null or decoding failed: there is nothing to scale.
        if (bm == null)
            return;
        double scale = resizeImg(bm, EchancedActivity.MAX_IMG_WIDTH);

        // The int casts truncate: a 3000x2000 bitmap scaled by 1024/3000 becomes 1024x682.
        Bitmap resized = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * scale), (int) (bm.getHeight() * scale), true);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, EchancedActivity.COMPRESS_QUALITY, bytes);
        fileNm = System.currentTimeMillis() + ".jpg";
        // insertImage returns the new entry's content URI as a string, or null if the insert
        // fails. On null the flow stops without cropping.
        String src = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), resized, fileNm, null);
        if (src == null)
            return;

        outputUri = Uri.parse(src);

        Crop.of(Uri.parse(src), outputUri).start(this);
    }

    /**
     * Writes the thumbnail as a JPEG at quality 90 into a file named fileNm in the external
     * storage root, then crops that file in place. A failed write is only printed, and the crop is
     * still started on the file URI.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        fileNm = System.currentTimeMillis() + ".jpg";

        File destination = new File(Environment
                .getExternalStorageDirectory(), fileNm);
        FileOutputStream fo;
        try {
            // createNewFile returns false if the file already exists, but the stream that follows
            // truncates and writes it either way.
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        outputUri = Uri.fromFile(destination);
        Crop.of(Uri.fromFile(destination), outputUri).start(this);
    }

    /**
     * Optional hook run after a cropped photo is shown; null skips it.
     */
    private Callable afterSelectPhoto = null;

    public Callable getAfterSelectPhoto() {
        return afterSelectPhoto;
    }

    public void setAfterSelectPhoto(Callable afterSelectPhoto) {
        this.afterSelectPhoto = afterSelectPhoto;
    }

    private ProgressDialog pDialog = null;

    /**
     * The dialog is indeterminate. The cancelable flag passed to show is then turned off, together
     * with touch-outside cancelling, so only dismissDialog closes it.
     */
    public void showProgressDialog(String title, String desc) {
        pDialog = ProgressDialog.show(this, title, desc, true, true);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
    }

    public void dismissDialog() {
        if (pDialog != null)
            pDialog.dismiss();
    }

    /**
     * Runs after a file is picked. If it is unset, the NullPointerException from calling it is
     * caught and only printed.
     */
    private Callable afterFilePick;

    /**
     * Single mode yields one path, so only the first element is used. An empty array throws and is
     * caught like any other failure.
     */
    @Override
    public void onSelectedFilePaths(String[] files) {
        try {
            filePath = files[0];
            afterFilePick.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the file picker's read-permission request. On a grant the picker is shown again
     * if one was created; otherwise a toast says that permission is needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case FilePickerDialog.EXTERNAL_READ_PERMISSION_GRANT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (dialog != null) {   //Show dialog if the read permission has been granted.
                        dialog.show();
                    }
                } else {
                    //Permission has not been granted. Notify the user.
                    Toast.makeText(EchancedPreference.this, "Permission is Required for getting list of files", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public Callable getAfterFilePick() {
        return afterFilePick;
    }

    public void setAfterFilePick(Callable afterFilePick) {
        this.afterFilePick = afterFilePick;
    }

    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    private OnLoadMoreListener loadMoreListener;

    public OnLoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
