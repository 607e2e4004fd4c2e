/*
 * Activity base class that bundles dialogs, pickers and device helpers. While the activity is
 * started it listens for connectivity changes, showing or hiding an offline banner and moving a
 * floating menu. Photos go from a camera or gallery intent through resizing and saving into a crop
 * screen, and the cropped result lands in the target ImageView before the afterSelectPhoto
 * callback runs. Date, file and phone-state results likewise go to stored Callables
 * (afterDatePick, afterFilePick, afterRequest), so the target view or callback must be set before
 * the matching action starts. Message, progress and image dialogs, end-of-list detection for
 * paging, and dial and SMS intents complete the set.
 */
package consumer.app.com.interlude.classes;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.github.clans.fab.FloatingActionMenu;
import com.soundcloud.android.crop.Crop;
import com.theartofdev.edmodo.cropper.CropImage;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.listener.OnLoadMoreListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.Callable;

public class EchancedActivity extends AppCompatActivity implements DialogSelectionListener {
    public static final int REQUEST_PICK_FILE = 999;
    public static final int DATE_DIALOG_ID = 999;
    public static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999; //imei
    /**
     * Request codes that onActivityResult uses to tell gallery results from camera results.
     */
    public static final int SELECT_PICTURE = 888;
    public static final int REQUEST_CAMERA = 777;

    /**
     * JPEG quality for gallery images; camera images use CAMERA_COMPRESS_QUALITY instead.
     */
    public static final int COMPRESS_QUALITY = 100;
    public static final int CAMERA_COMPRESS_QUALITY = 60;
    /**
     * Upper bound in pixels for the longer side of a picked or captured image; resizeImg scales
     * down to it.
     */
    public static final int MAX_IMG_WIDTH = 1024;
    /**
     * Views that receive the picked date: an EditText gets the raw yyyy-MM-dd value, a TextView
     * the reformatted one.
     */
    private EditText targetTxt = null;
    private TextView targetTv = null;
    /**
     * Must be set with setTargetImv before a crop result arrives, because onActivityResult writes
     * the cropped bitmap straight into it; if it is null, the exception is caught and logged and
     * afterSelectPhoto does not run.
     */
    private ImageView targetImv;
    /**
     * Last bitmap decoded from a crop result.
     */
    public Bitmap imgFile = null;
    /**
     * URI of the image currently in the pipeline: first the MediaStore entry the camera writes to,
     * then the saved scaled copy, then the cropped output.
     */
    protected Uri outputUri = null;
    private Callable afterSelectPhoto = null;
    private Callable afterDatePick = null;

    public ProgressDialog pDialog = null;
    /**
     * Date fields follow Calendar conventions, so month is zero-based; both getCurrentDate and the
     * date picker overwrite them.
     */
    public int month, day, year;
    public String fileNm, fileNm2;
    /**
     * currDt holds the last picked date as yyyy-MM-dd, imei the value read once READ_PHONE_STATE
     * is granted, and filePath the last file chosen in the file picker.
     */
    protected String currDt, imei, filePath;
    private BroadcastReceiver networkReceiver;

    /**
     * Loads today's date into year, month and day so the date picker opens on it.
     */
    protected void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    protected AlertDialog.Builder messageBox;
    protected AlertDialog msgDialog;
    protected Handler mHandler;

    @Override
    public void onStart() {
        super.onStart();

        // Registered in onStart and removed in onStop, so the banner only updates while the
        // activity is visible.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        final Activity activity = this;
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Looked up on every broadcast; a layout may lack either view, so each one is
                // null-checked.
                FrameLayout connectView = (FrameLayout) activity.findViewById(R.id.connectView);
                FloatingActionMenu fabProject = (FloatingActionMenu) activity.findViewById(R.id.fabProject);
                if (Utility.isNetworkAvailable(context)) {
                    if (connectView != null) {
                        connectView.setVisibility(View.GONE);
                    }
                    if (fabProject != null) {
                        // The cast requires the menu's parent to be a FrameLayout. When online,
                        // the bottom margin drops to an eighth of activity_vertical_margin; for
                        // example, 16px gives 2px.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fabProject.getLayoutParams();
                        int marginBottom = activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
                        params.bottomMargin = marginBottom / 8;
                        fabProject.setLayoutParams(params);
                    }
                } else {
                    if (connectView != null) {
                        connectView.setVisibility(View.VISIBLE);
                    }
                    if (fabProject != null) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fabProject.getLayoutParams();
                        int marginBottom = activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
                        // When offline, the margin grows to 2.5 times the dimension, truncated to
                        // int; for example, 16px gives 40px.
                        params.bottomMargin = (int) (marginBottom * 2.5);
                        fabProject.setLayoutParams(params);
                    }
                }
            }
        };
        registerReceiver(networkReceiver, intentFilter);

    }

    @Override
    public void onStop() {
        // Pairs with registerReceiver in onStart; because each onStart creates a new receiver,
        // skipping this call would leave one more registered after every restart.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    public void stopStrictUri() {
        // Installs a VM policy built with no detections, replacing whatever StrictMode VM policy
        // was active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void getDeviceImei() {
        // Without the permission this only starts the request; the IMEI read and afterRequest then
        // happen in onRequestPermissionsResult, so afterRequest must be set before calling.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
        } else {
            imei = Utility.getImei(this);

            if (afterRequest != null) {
                try {
                    // calling the method
                    afterRequest.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected boolean isLoading, isLocked;
    /**
     * Paging state for isLoadMore; lastIndex only advances through incrementIndex.
     */
    protected int visibleItemCount, totalItemCount, pastVisibleItemCount, lastIndex = 0;

    public void incrementIndex() {
        lastIndex++;
    }

    /**
     * Returns true once each time the list reaches its end. For example, with 5 visible children,
     * first visible position 15 and 20 items, 20 >= 20, so the first call sets isLocked and
     * returns true; later calls return false until the user scrolls back far enough that the sum
     * drops below the total, which clears the lock. The layout manager must be a
     * LinearLayoutManager or a subclass of it, or the cast fails.
     */
    public boolean isLoadMore(RecyclerView recyclerView) {
        boolean isScroll = false;
        LinearLayoutManager layoutManager;
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        visibleItemCount = layoutManager.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        pastVisibleItemCount = layoutManager.findFirstVisibleItemPosition();

        if ((visibleItemCount + pastVisibleItemCount) >= totalItemCount) {
            if (!isLocked) {
                isLocked = true;
                isScroll = true;
            }


        } else if ((visibleItemCount + pastVisibleItemCount) < totalItemCount) {
            isLocked = false;

        }
        return isScroll;
    }

    /**
     * Set true when a photo source is chosen or a crop result comes back; only choosing Cancel in
     * the chooser resets it.
     */
    public boolean pickPic = false;

    /**
     * Receives the date from dialogs built in onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // The chosen values are stored first because OnDatePickerSelected reads the fields,
            // not these arguments.
            setDate(selectedYear, selectedMonth, selectedDay);

            OnDatePickerSelected();
        }
    };

    private void setDate(int selectedYear, int selectedMonth, int selectedDay) {
        year = selectedYear;
        month = selectedMonth;
        day = selectedDay;
    }

    public void setTargetImv(ImageView imv) {
        targetImv = imv;
    }

    public void setTargetTxt(EditText t) {
        targetTxt = t;
    }

    /**
     * The overload is picked by static type: an argument declared as EditText goes to the EditText
     * version, and anything declared as TextView comes here.
     */
    public void setTargetTxt(TextView t) {
        targetTv = t;
    }

    /**
     * Formats the stored date with the zero-based month shifted up by one and both parts padded to
     * two digits; for example, month index 0 and day 7 give -01- and 07. currDt is always updated,
     * only the target views that are set receive text, and afterDatePick runs last, with any
     * exception printed.
     */
    public void OnDatePickerSelected() {
        currDt = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
        if (targetTxt != null) {
            targetTxt.setText(year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day));
        }
        if (targetTv != null) {
            String dt = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
            // The TextView shows the date rewritten by Utility.formatTanggal with the two given
            // patterns, not the raw value.
            String newStr = Utility.formatTanggal(dt, "dd MMM yyyy", "yyyy-MM-dd");
            targetTv.setText(newStr);
        }

        if (afterDatePick != null) {
            try {
                // calling the method
                afterDatePick.call();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posts to the main looper, so it can be called from a worker thread such as a network
     * callback. The dialog is cancelable, so closing it without the button skips positive; a null
     * positive raises an exception inside the click handler, which is caught and printed.
     */
    public void showMessageDialog(final String message, final String text, final Callable positive) {
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                ;
            }
        };
        final Activity activity = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every overload overwrites messageBox and msgDialog, so both point at the most
                // recently built dialog.
                messageBox = new AlertDialog.Builder(activity);

                messageBox.setMessage(message).setCancelable(true)
                        .setPositiveButton(text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
        });
    }

    /**
     * Yes/No variant that cannot be cancelled, so the user must trigger one of the two callbacks;
     * it is also posted to the main looper.
     */
    public void showMessageDialog(final String message, final Callable positive, final Callable negative) {
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                ;
            }
        };
        final Activity activity = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                messageBox = new AlertDialog.Builder(activity);
                messageBox.setMessage(message).setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    positive.call();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
        });
    }

    /**
     * Custom-label variant. Unlike the other two, it builds and shows the dialog directly, so it
     * must be called on a thread with a Looper, normally the main thread.
     */
    public void showMessageDialog(final String message, final String yesText, final String noText, final Callable positive, final Callable negative) {
        messageBox = new AlertDialog.Builder(this);
        messageBox.setMessage(message).setCancelable(false)
                .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            positive.call();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                })
                .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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

    public void tryNetwork(final Callable processCode) {

    }

    /**
     * Offers Try Again, which reruns processCode, or Quit, which finishes the activity and then
     * ends the whole process with System.exit(0).
     */
    public void firstTryNetwork(final Callable processCode) {
        // Skipped while the activity is finishing, since a dialog cannot be shown on a window that
        // is going away.
        if (!isFinishing()) {

            showMessageDialog("You are failed to connect to the server. Do you want to try again ?",
                    "Try Again", "Quit", new Callable() {
                        @Override
                        public Object call() throws Exception {
                            processCode.call();
                            return null;
                        }
                    }, new Callable() {
                        @Override
                        public Object call() throws Exception {
                            finish();
                            System.exit(0);
                            return null;
                        }
                    });
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Resets the fields to today before building the picker so it opens on the current date.
        getCurrentDate();
        DatePickerDialog dialog = null;
        // Only DATE_DIALOG_ID is handled; any other id returns null, which the framework reads as
        // no dialog.
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                dialog = new DatePickerDialog(this, datePickerListener, year,
                        month, day);
                break;

        }
        return dialog;
    }

    public void showImageDialog(String title, Bitmap bm) {
        Dialog dialog = new Dialog(this);
        getWindow();
        // The no-title feature must be requested before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View myView = LayoutInflater.from(this)
                .inflate(R.layout.image_dialog, null);
        dialog.setContentView(myView);
        Window window = dialog.getWindow();
        // Stretches the dialog window to fill the screen around the image.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView imgPopup = (ImageView) myView.findViewById(R.id.imgPopup);

        imgPopup.setImageBitmap(bm);

        dialog.show();
    }

    public void showImageDialog(String title, String url) {
        Dialog dialog = new Dialog(this);
        getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View myView = LayoutInflater.from(this)
                .inflate(R.layout.image_dialog, null);
        dialog.setContentView(myView);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView imgPopup = (ImageView) myView.findViewById(R.id.imgPopup);
        // Glide loads the URL asynchronously, so the dialog may appear before the image does.
        Glide.with(this).load(url).into(imgPopup);
        dialog.show();
    }


    /**
     * Options are matched by their displayed text, so the three string resources must stay
     * distinct.
     */
    public void showImageChooser() {
        final CharSequence[] items = {getString(R.string.take_photo_2), getString(R.string.choose_library),
                getString(R.string.cancel)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.choose_image));
        final Activity activity = this;
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // When Utility.checkPermission returns false, the tap does nothing and no source
                // is launched.
                boolean result = Utility.checkPermission(activity);

                if (result) {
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
            }
        });
        builder.show();
    }

    /**
     * Kept in a field so onRequestPermissionsResult can show it again once read access is granted.
     */
    private FilePickerDialog dialog;

    public void showFilePicker() {
        //Create a DialogProperties object.
        DialogProperties properties = new DialogProperties();
        // Picks one file at a time, rooted and starting at /sdcard; the chosen path arrives in
        // onSelectedFilePaths.
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        properties.offset = new File("/sdcard");
        properties.extensions = null;
        //Instantiate FilePickerDialog with Context and DialogProperties.
        dialog = new FilePickerDialog(this, properties);
        dialog.setDialogSelectionListener(this);
        dialog.setTitle("Choose File");

        dialog.show();
    }

    /**
     * Inserts an empty MediaStore image row and hands its URI to the camera as EXTRA_OUTPUT, so
     * the full-size photo is written there; onCaptureImageResult reads it back from outputUri
     * rather than from the result intent.
     */
    private void cameraIntent() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();

        outputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * Routes results through the photo pipeline: gallery and camera results are scaled, saved and
     * sent to the CropImage screen, whose result is decoded into targetImv before afterSelectPhoto
     * runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cropped output: the cropper supplies a new URI, which replaces outputUri.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            pickPic = true;
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                try {

                    outputUri = result.getUri();
                    imgFile = MediaStore.Images.Media.getBitmap(getContentResolver(), outputUri);

                    targetImv.setImageBitmap(imgFile);
                    if(getAfterSelectPhoto() != null) {

                        getAfterSelectPhoto().call();
                    }


                } catch (Exception ex) {
                    Log.e("ERROR", "Error Crop : " + ex.getMessage());
                    ex.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.e("ERROR", "Error Crop : " + result.getError());

            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            pickPic = true;
            if (resultCode == RESULT_OK) {
                try {
                    imgFile = MediaStore.Images.Media.getBitmap(getContentResolver(), outputUri);

                    targetImv.setImageBitmap(imgFile);
                    if(getAfterSelectPhoto() != null) {

                        getAfterSelectPhoto().call();
                    }
                } catch (Exception ex) {
                    Log.e("ERROR", "Error Crop : " + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        } else {
            // Cancelled or failed results from the chooser or camera fall through with no action.
            if (resultCode == RESULT_OK) {
                if (requestCode == SELECT_PICTURE)
                    onSelectGallery(data);
                else if (requestCode == REQUEST_CAMERA) {
                    onCaptureImageResult(data);
                }
            }
        }
    }


    /**
     * Returns the factor that brings the longer side down to MAX_IMG_WIDTH, or 1.0 when it already
     * fits. For example, 2048x1536 gives excess 1024 and scale 1024/2048 = 0.5, so 1024x768;
     * 800x600 gives excess 0 and scale 1.0. Square images take the height branch with the same
     * result.
     */
    private double resizeImg(Bitmap bm, int boundBoxInDp) {
        int excess = 0;
        double scale = 0;
        if (bm.getWidth() > bm.getHeight()) {
            excess = bm.getWidth() - MAX_IMG_WIDTH < 0 ? 0 : bm.getWidth() - MAX_IMG_WIDTH;
            scale = (double) (bm.getWidth() - excess) / bm.getWidth();
        } else {
            excess = bm.getHeight() - MAX_IMG_WIDTH < 0 ? 0 : bm.getHeight() - MAX_IMG_WIDTH;
            scale = (double) (bm.getHeight() - excess) / bm.getHeight();
        }
        return scale;
    }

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

        // If reading the gallery image failed or data was null, there is no image to crop.
        if (bm == null)
            return;
        double scale = resizeImg(bm, MAX_IMG_WIDTH);
        // Scaled width and height are truncated to int.
        bm = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * scale), (int) (bm.getHeight() * scale), true);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, bytes);

        // Millisecond timestamp names keep successive saves distinct.
        fileNm = (System.currentTimeMillis()) + ".jpg";

        // Stores the scaled bitmap as a new gallery image; a null path means the insert failed,
        // and then no crop starts.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bm, fileNm, null);
        if (path == null)
            return;
        // The crop screen opens on this saved copy, and its result comes back under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        outputUri = Uri.parse(path);
        CropImage.activity(Uri.parse(path)).start(this);

    }

    private void onCaptureImageResult(Intent data) {
        try {
            // Reads the full-size photo the camera wrote to the URI prepared in cameraIntent.
            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), outputUri);
            double scale = resizeImg(bm, MAX_IMG_WIDTH);
            bm = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * scale), (int) (bm.getHeight() * scale), true);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Camera photos are compressed harder than gallery ones, at quality 60.
            bm.compress(Bitmap.CompressFormat.JPEG, CAMERA_COMPRESS_QUALITY, bytes);

            fileNm = (System.currentTimeMillis()) + ".jpg";
            // Written to the root of external storage under a timestamp name.
            File destination = new File(Environment.getExternalStorageDirectory(),
                    fileNm);
            try {
                destination.createNewFile();
                FileOutputStream fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();

            } catch (Exception ex) {
                // Write errors are printed and do not stop the crop from starting on the
                // destination URI.
                ex.printStackTrace();
            }
            outputUri = Uri.fromFile(destination);
            CropImage.activity(Uri.fromFile(destination)).start(this);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public Callable getAfterSelectPhoto() {
        return afterSelectPhoto;
    }

    public void setAfterSelectPhoto(Callable afterSelectPhoto) {
        this.afterSelectPhoto = afterSelectPhoto;
    }

    /**
     * Indeterminate progress dialog that back and outside touches cannot dismiss; close it with
     * dismissDialog.
     */
    public void showProgressDialog(String title, String desc) {
        pDialog = ProgressDialog.show(this, title, desc, true, true);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
    }

    /**
     * Does nothing when no progress dialog has been shown.
     */
    public void dismissDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * The picker runs in single mode, so only the first path is kept before afterFilePick runs; a
     * null callback or an empty array ends in a caught, printed exception.
     */
    @Override
    public void onSelectedFilePaths(String[] files) //files is the array of the paths of files selected by the Application User.
    {
        try {
            filePath = files[0];
            getAfterFilePick().call();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code the file picker library uses for its own read-permission request; on
            // grant the stored picker is shown again, and on denial a toast explains why.
            case FilePickerDialog.EXTERNAL_READ_PERMISSION_GRANT: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (dialog != null) {   //Show dialog if the read permission has been granted.
                        dialog.show();
                    }
                } else {
                    //Permission has not been granted. Notify the user.
                    Toast.makeText(this, "Permission is Required for getting list of files", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Completes getDeviceImei after the user answers; denial leaves imei unchanged and
            // skips afterRequest.
            case PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imei = Utility.getImei(this);

                    if (afterRequest != null) {
                        try {
                            // calling the method
                            afterRequest.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }

    private Callable afterFilePick;

    public Callable getAfterFilePick() {
        return afterFilePick;
    }

    public void setAfterFilePick(Callable afterFilePick) {
        this.afterFilePick = afterFilePick;
    }

    private OnLoadMoreListener loadMoreListener;

    public OnLoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public Callable getAfterDatePick() {
        return afterDatePick;
    }

    public void setAfterDatePick(Callable afterDatePick) {
        this.afterDatePick = afterDatePick;
    }

    /**
     * Runs after the phone-state permission is granted and imei is read, either at once in
     * getDeviceImei or later in onRequestPermissionsResult.
     */
    private Callable afterRequest = null;

    public Callable getAfterRequest() {
        return afterRequest;
    }

    public void setAfterRequest(Callable afterRequest) {
        this.afterRequest = afterRequest;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user places the call and
     * no call permission is needed.
     */
    public void makeCall(String phone, Activity activity, View view) {

        String uri = "tel:" + phone;
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Opens a messaging app addressed to the number through an sms: URI.
     */
    public void sendSms(String phone) {
        String uri = "sms:" + phone;

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(uri));
        startActivity(intent);
    }
}
