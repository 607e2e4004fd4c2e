package consumer.app.com.interlude.classes;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers shared by the screens: network state, number and date formatting, input checks,
 * Base64 encoding, downloads, device id and the push token store.
 */
public class Utility {
    private static final int REQUEST_READ_STORAGE = 123;
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", SERVER_DATE};

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Rupiah grouping without decimals, for example 1000000 gives "1.000.000".
     */
    public static String formatThousand(double value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("#,##0", symbols).format(value);
    }

    /**
     * At most two decimals and no trailing zeros, for example 3.0 gives "3" and 2.5 gives "2.5".
     */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * Normalises a server date or date-time to yyyy-MM-dd.
     */
    public static String formatTanggal(String date) {
        return formatTanggal(date, SERVER_DATE);
    }

    /**
     * Reformats a server date ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss") with outPattern; input that
     * does not parse is returned unchanged.
     */
    public static String formatTanggal(String date, String outPattern) {
        for (String inPattern : SERVER_PATTERNS) {
            String result = parseFormat(date, outPattern, inPattern);
            if (result != null) {
                return result;
            }
        }
        return date == null ? "" : date;
    }

    public static String formatTanggal(String date, String outPattern, String inPattern) {
        String result = parseFormat(date, outPattern, inPattern);
        return result != null ? result : (date == null ? "" : date);
    }

    private static String parseFormat(String date, String outPattern, String inPattern) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(inPattern);
            in.setLenient(false);
            Date d = in.parse(date);
            return new SimpleDateFormat(outPattern).format(d);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * First day of the current month, yyyy-MM-dd.
     */
    public static String getStartDt() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(SERVER_DATE).format(c.getTime());
    }

    /**
     * Last day of the current month, yyyy-MM-dd.
     */
    public static String getEndDt() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat(SERVER_DATE).format(c.getTime());
    }

    /**
     * Only letters and digits, with at least one of each.
     */
    public static boolean isAlphaNum(String s) {
        return s != null && s.matches("(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]+");
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String encodeImageTo64(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, Constants.COMPRESS_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Base64 of the file, or "-1" when it is larger than maxSizeKb.
     */
    public static String encodeFileTo64(String filePath, int maxSizeKb) throws IOException {
        File file = new File(filePath);
        if (file.length() > maxSizeKb * 1024L) {
            return "-1";
        }
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
        } finally {
            in.close();
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Hands the download to the system DownloadManager, saving fileName in Downloads.
     */
    public static void downloadFileFromUrl(Activity act, String url, String fileName, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setDescription(description);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager dm = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
        Toast.makeText(act, description, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callers ask for READ_PHONE_STATE first; "" when the device id cannot be read.
     */
    public static String getImei(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            Log.e(Settings.ERROR_TAG, "IMEI: " + e.getMessage());
            return "";
        }
    }

    /**
     * Logs the signing key hash that the Facebook login needs.
     */
    public static void getHashKey(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(Settings.DEBUG_TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            Log.e(Settings.ERROR_TAG, "KeyHash: " + e.getMessage());
        }
    }

    /**
     * Stores the push token where MainActivity looks for it (SHARED_PREF, key FIREBASE_ID).
     */
    public static void storageTokenToPref(Context ctx, String token) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(Settings.SHARED_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(Settings.FIREBASE_ID, token);
        editor.commit();
    }

    /**
     * True when the app may read images; otherwise asks for the permission and returns false.
     */
    public static boolean checkPermission(Activity act) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? android.Manifest.permission.READ_MEDIA_IMAGES
                : android.Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(act, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(act, new String[]{permission}, REQUEST_READ_STORAGE);
        return false;
    }
}
