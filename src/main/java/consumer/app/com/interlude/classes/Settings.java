/*
 * Holds app-wide constants and mutable static state that every screen shares: role numbers, status
 * and type codes, intent action strings, display texts, draft new-project fields and a cached
 * login session. The session methods persist login data to a private SharedPreferences file named
 * by ACCOUNT_PREF and mirror the numeric user id into the static userID field. createSession also
 * records in the default preferences whether each social account string was non-empty. getSession
 * and checkValidSession reread that file, and destroySession clears it and resets userID to -1.
 * Because every field is static, a value written by one screen stays visible to all others until
 * it is overwritten or the process ends.
 */
package consumer.app.com.interlude.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;

import consumer.app.com.interlude.LoginActivity;
import consumer.app.com.interlude.entities.Country;
import consumer.app.com.interlude.entities.ProjectType;
import consumer.app.com.interlude.models.Doc;
import consumer.app.com.interlude.models.Misc;
import consumer.app.com.interlude.models.Project;
import consumer.app.com.interlude.models.Users;
import consumer.app.com.interlude.models.VProject;
import consumer.app.com.interlude.models.VProperty;

import java.util.List;

public class Settings {

    //NUMBERS
    public static final int SUCCESS_CODE = 200;
    public static final int ANIMATE_TIME = 1500;
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static final int UPLOAD_PHOTO_KB_LIMIT = 500;
    public static final int UPLOAD_FILE_MB_LIMIT = 2;
    public static final int INTERVAL_CHANGES = 1800;
    public static final long DELAY_SPLASH_TIME = 3500;
    public static final float SELECTED_ALPHA = 1.0f;
    public static final float UNSELECTED_ALPHA = 0.62f;

    //INTENT FILTERS
    public static final String INTENT_INTERNET_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Custom action strings; a sender and a receiver only match when both use the identical
     * constant.
     */
    public static final String HOME_PROJECT = "android.intent.action.HOME_PROJECT";
    public static final String PROPOSE_DATA = "android.intent.action.PROPOSE";
    public static final String DETAIL_DATA = "android.intent.action.DETAIL_DATA";
    public static final String PHASE_DATA = "android.intent.action.PHASE_DATA";
    public static final String TASK_DATA = "android.intent.action.TASK_DATA";
    public static final String HOME_TASK = "android.intent.action.HOME_TASK";
    public static final String ANDROID_MAIN = "android.intent.action.MAIN";

    //COMPANY INFORMATION
    public static String PHONE_NUMBER = "+620000000000";
    /**
     * Kept consistent with COMMISION_PERCENT as percent divided by 100. Startup.getSettings
     * replaces both from one server value, so "3" yields 3 and 0.03.
     */
    public static double COMMISION_RATE = 0.03f;
    public static double COMMISION_PERCENT = 3;

    //AUTHENTICATION
    public static final String ACCOUNT_PREF = "ACC_PREF";
    public static final String SHARED_PREF = "myFirebase";

    public static String place = "";

    //CATEGORY CODE
    public static final String CAT_FIXING = "FIX";
    public static final String CAT_RENOVATE = "RNV";

    //PAYMENT TYPE
    public static final String MISC_PAYMENT = "pytype";

    //ROLE CODE
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_PM = 2;
    public static final int ROLE_EXECUTOR = 3;
    public static final int ROLE_FINANCE = 4;
    public static final int ROLE_CLIENT = 5;

    //STATUS PROJECT
    public static final String STS_ALL  = "%"; //karakter agar bisa diquery apa aja
    /**
     * STS_YES and STS_ACTIVE share the value 1, and STS_NO and STS_NON_ACTIVE share 0. Each _S
     * constant is the string form of its int twin, for comparisons against string fields.
     */
    public static final int STS_NO  = 0;
    public static final int STS_YES = 1;
    public static final int STS_ACTIVE = 1;
    public static final String STS_ACTIVE_S = "1";
    public static final int STS_REJECTED = 2;
    public static final String STS_REJECTED_S = "2";
    public static final int STS_NON_ACTIVE = 0;
    public static final String STS_NON_ACTIVE_S = "0";

    /**
     * Single-letter status codes, kept separate from the numeric active flags above.
     */
    public static final String STS_NEW = "N";
    public static final String STS_BLM = "Belum";
    public static final String STS_SDH = "Sudah";
    public static final String STS_APV = "A";
    public static final String STS_RJC = "R";
    public static final String STS_CAN = "C";
    public static final String STS_FOL = "F";
    public static final String ACTIVE_TEXT = "Sudah aktif";
    public static final String STS_ACTIVE_TEXT = "Active";
    public static final String STS_NON_ACTIVE_TEXT = "Not Active";
    public static final String REJECTED = "Kontrak ditolak";
    public static final String CONF_REJECTED = "Konfirmasi ditolak";
    public static final String BELUM_TTD_TEXT = "Belum Dittd";
    public static final String IN_PROGRESS = "Dalam Proses";
    public static final String ON_REQUEST_TEXT = "On Request";
    public static final String NOT_PAID_TEXT = "Not Paid";
    public static final String PAID_TEXT = "Paid";

    public static final String NEED_APPROVE_TEXT = "In Approval";
    public static final String ACCEPTED_TEXT = "Accepted";
    public static final String REJECT_TEXT = "Rejected";
    public static final String STS_AGREEMENT_TEXT = "In Agreement";
    public static final String STS_ON_PROGRESS_TEXT = "On Progress";
    public static final String STS_NON_FINISH_TEXT = "Not Finish";
    public static final String STS_CANCELED_TEXT = "Canceled";
    public static final String STS_FINISH_TEXT = "Finish";
    public static final String STS_RETENTION_TEXT = "In Retention";
    public static final String NEED_REVISED_TEXT = "Proposal Need Revision";

    //NOTIFICATION
    public static final String TOPIC_GLOBAL = "global";

    //TYPE
    public static final String TYPE_PROPOSE = "PRPS";
    public static final String TYPE_PROJECT = "PRJCT";
    public static final String TYPE_CONTRACT = "CNTRCT";
    public static final String TYPE_INVOICE = "INVC";
    public static final String TYPE_PHASE = "PHS";
    public static final String TYPE_TASK = "TSK";
    public static final String TYPE_VENDOR = "VNDR";
    public static final String TYPE_PROPERTY = "PROP";
    public static final String TYPE_NOTIF = "NTF";
    public static final String TYPE_PROJECT_IMG = "PIMG"; //GAMBAR PROJECT
    public static final String TYPE_PHASE_IMG = "PHIMG"; //GAMBAR TAHAPAN
    public static final String TYPE_TASK_IMG = "TIMG"; //GAMBAR TASK
    public static final String TYPE_PROPERTY_IMG = "RIMG"; //GAMBAR PROPERTY
    public static final String TYPE_PROJECT_COM = "PCMT"; //KOMENTAR PROJECT
    public static final String TYPE_PROPERTY_COM = "OCMT"; //KOMENTAR OBJEK
    public static final String TYPE_TASK_COM = "TCMT"; //KOMENTAR TASK
    public static final String TYPE_PROPOSE_COM = "RCMT"; //KOMENTAR PROJECT APPROVAL
    public static final String TYPE_EXPENSE = "EXPS";
    public static final String TYPE_MATERIAL = "MTRL";

    //PRICE LIMIT SETTINGS
    public static double minBudget = 0;
    public static double maxBudget = 0;
    public static double latitude = 0;
    public static double longitude = 0;

    //USER SESSION
    public static final String ACC_FACEBOOK = "fb_acc";
    public static final String ACC_GOOGLE = "google_acc";
    /**
     * -1 means no user is loaded. createSession and getSession set userID, and destroySession
     * resets it; empID is set only by createSession and is not reset by destroySession.
     */
    public static long userID = -1;
    public static long empID = -1;
    public static long vendorID = -1;
    public static Account account = null;
    /**
     * sPref is reassigned to the ACCOUNT_PREF file by each session method. dPref is the default
     * preferences object and is only assigned in createSession.
     */
    public static SharedPreferences sPref;
    public static SharedPreferences dPref;
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String FIREBASE_ID = "regId";

    //WEBSITE
    public static final String DOWNLOAD_URL = "https://play.google.com/store/apps/details?id=consumer.app.com.interlude";
    public static final String TERMS_URL = "http://company.example/terms";
    public static final String AFFILIATE_URL = "http://company.example/affiliate";
    public static final String PARTNERSHIP_URL = "http://company.example/partnership";
    public static final String WEBSITE_URL = "http://company.example";
    public static final String ABOUT_URL = "http://company.example/about2";
    public static final String COMPRO_URL = "https://docs.google.com/gview?embedded=true&url=http://company.example/catalog/COMPRO.pdf";

    //USER PROFILE
    public static Users user = null;

    //SET PROJECT LIST
    public static List<Doc> imgList = null;
    public static Spinner cbProjectType = null;
    public static Spinner cbProjectPrior = null;
    public static Spinner cbCountry = null;
    public static List<ProjectType> typeList = null;
    public static List<Users> clientList = null;
    public static List<Misc> vendorList = null;
    public static List<Country> countryList = null;
    public static EditText txtProjectNm, txtProjectLink, txtAddress, txtCity, txtNotes, txtStartDt, txtDeadline;
    public static EditText txtHeight, txtLuasLot, txtLuasBangunan;
    public static Spinner spnSatuan, spnSatuanDimen, spnSatuanDimenLot;

    //NEW PROJECT
    public static String categoryCode = "";
    public static String categoryName = "";
    public static String address = "";
    public static String city = "";
    public static String country = "";
    public static String service = "";
    public static String property = "";
    public static String part = "";
    public static String pSatuan = "";
    public static String whoSupply = "";

    public static double amount = 0;
    public static double pLong = 0;
    public static double pWidth = 0;
    public static boolean hasBlue = false;
    public static String notes = "";
    public static String imageFile = "";
    public static String location = "";

    //PROJECT DETAIL
    public static Project currProj = null;
    public static VProject vProj;
    public static VProperty vProp;

    /**
     * Log tags; Startup uses DEBUG_TAG for counts and ERROR_TAG for request failures.
     */
    public static final String DEBUG_TAG = "DEBUG";
    public static final String ERROR_TAG = "ERROR";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_ADDRESS = "address";
    public static final String FIELD_PHONE = "phone";
    public static final String FIELD_GENDER = "gender";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_USERNAME = "username";

    /**
     * Single-letter supply codes.
     */
    public static final String SUPPLY_MYSELF = "M";
    public static final String SUPPLY_INTERLUDE = "I";

    public static int sort = 0;

    //set session
    public static void createSession(Context ctx, String userID, String empID, String username, String first_name, String photo, String email,
                                     String session, String fbAcc, String googleAcc) {
        // Stores two booleans that are true when the matching account string is non-empty. A null
        // fbAcc or googleAcc throws NullPointerException here, before anything is saved.
        dPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor dEditor = dPref.edit();
        dEditor.putBoolean("fb", !fbAcc.equals(""));
        dEditor.putBoolean("google", !googleAcc.equals(""));
        // commit writes synchronously on the calling thread, so the flags are on disk before the
        // account file is touched.
        dEditor.commit();

        sPref = ctx.getSharedPreferences(ACCOUNT_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor sEditor = sPref.edit();
        sEditor.putString("userID", userID);
        sEditor.putString("username", username);
        sEditor.putString("first_name", first_name);
        sEditor.putString("email", email);
        sEditor.putString("photo", photo);
        sEditor.putString("fbAcc", fbAcc);
        sEditor.putString("googleAcc", googleAcc);
        sEditor.putString("sessionID", session);
        // Both ids must be numeric strings. For example, "" throws NumberFormatException before
        // sEditor.commit, so the account strings are never saved, while the social flags above
        // already were.
        Settings.userID = Long.parseLong(userID);
        Settings.empID = Long.parseLong(empID);
        sEditor.commit();
    }

    //get session
    public static Account getSession(Context ctx) {
        Account acc;
        // Missing keys come back as "", so call this only after checkValidSession returns true.
        // With no stored userID, the parseLong below throws NumberFormatException.
        sPref = ctx.getSharedPreferences(ACCOUNT_PREF, Context.MODE_PRIVATE);

        acc = new Account();
        acc.setUserID(sPref.getString("userID", ""));
        acc.setUsername(sPref.getString("username", ""));
        acc.setFirst_name(sPref.getString("first_name", ""));
        acc.setEmail(sPref.getString("email", ""));
        acc.setPhoto(sPref.getString("photo", ""));
        acc.setSessionID(sPref.getString("sessionID", ""));
        // Refreshes the static userID from disk, which restores it after a process restart.
        userID = Long.parseLong(acc.getUserID());
        return acc;
    }

    public static boolean checkValidSession(Context ctx) {
        // Checks only that the key exists, not that its value is a valid number.
        sPref = ctx.getSharedPreferences(ACCOUNT_PREF, Context.MODE_PRIVATE);
        return sPref.contains("userID");
    }

    //CLEAR SESSION
    public static void destroySession(Context ctx) {
        // Removes every key in the account file and sets userID to -1; empID and the flags in the
        // default preferences are left unchanged.
        sPref = ctx.getSharedPreferences(ACCOUNT_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor sEditor = sPref.edit();
        sEditor.clear();
        sEditor.commit();
        Settings.userID = -1;
    }

    public static void destroyFcmToken(Context ctx) {
        // Clears the whole SHARED_PREF file, which is separate from the account file.
        SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor sEditor = pref.edit();
        sEditor.clear();
        sEditor.commit();
    }

    public static void gotoLogin(Activity ctx) {
        // Starts LoginActivity without finishing the caller or setting intent flags, so the
        // calling activity stays on the back stack.
        Intent i = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(i);
    }

    public static Activity prev = null;

}
