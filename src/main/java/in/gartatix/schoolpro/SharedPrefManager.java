package in.gartatix.schoolpro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the logged-in user from the app's shared preferences, one key per field. The login screen
 * that stores these keys is not part of this code.
 */
public class SharedPrefManager {

    public static final String SHARED_PREF_NAME = "schoolpro_user";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_CLASS_NAME = "class_name";
    public static final String KEY_SECTION = "section";
    public static final String KEY_CLASS_ID = "class_id";
    public static final String KEY_SECTION_ID = "section_id";
    public static final String KEY_AC_YEAR = "ac_year";
    public static final String KEY_GENDER = "gender";

    private static SharedPrefManager mInstance;
    private Context mContext;

    private SharedPrefManager() {
    }

    /**
     * One instance for the app; it keeps the application context of the latest caller.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SharedPrefManager();
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    public User getUser() {
        SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return new User(
                prefs.getString(KEY_USERNAME, null),
                prefs.getString(KEY_CLASS_NAME, null),
                prefs.getString(KEY_SECTION, null),
                prefs.getString(KEY_CLASS_ID, null),
                prefs.getString(KEY_SECTION_ID, null),
                prefs.getString(KEY_AC_YEAR, null),
                prefs.getString(KEY_GENDER, null));
    }
}
