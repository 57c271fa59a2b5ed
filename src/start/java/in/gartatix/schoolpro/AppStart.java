package in.gartatix.schoolpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import portal.PortalStub;

/**
 * Starts the app in Robolectric, as the Android host would (README; `mvn test` alone skips it): the
 * portal stand-in, the user given as system properties named like SharedPrefManager's keys, then
 * the screen named by -Dscreen, on a tall display so that every time table row is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppStart {

    private static final String[] KEYS = {SharedPrefManager.KEY_USERNAME, SharedPrefManager.KEY_CLASS_NAME, SharedPrefManager.KEY_SECTION,
            SharedPrefManager.KEY_CLASS_ID, SharedPrefManager.KEY_SECTION_ID, SharedPrefManager.KEY_AC_YEAR, SharedPrefManager.KEY_GENDER};

    /** Stores the logged-in user as the login screen would, the values in the order of KEYS. */
    static void storeUser(String... values) {
        SharedPreferences.Editor user = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SharedPrefManager.SHARED_PREF_NAME, 0).edit();
        for (int i = 0; i < KEYS.length; i++)
            user.putString(KEYS[i], values[i]);
        user.commit();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void start() throws Exception {
        PortalStub portal = PortalStub.start();
        try {
            storeUser(Arrays.stream(KEYS).map(System::getProperty).toArray(String[]::new));

            Activity activity = Robolectric.setupActivity(Class.forName("in.gartatix.schoolpro.Activities."
                    + System.getProperty("screen", "TimeTable")).asSubclass(Activity.class));
            RecyclerView timeTable = activity.findViewById(R.id.time_table_rv);
            // The time table arrives from the portal.
            idleUntil(() -> timeTable == null || timeTable.getChildCount() > 0);
            System.out.println("title: " + activity.getTitle());
            print(activity.findViewById(android.R.id.content), "");
        } finally {
            portal.stop();
        }
    }

    /** Prints the visible views' texts in order, a horizontal row's texts on one line. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof WebView)
            System.out.println(indent + "web view loads " + shadowOf((WebView) view).getLastLoadedUrl());
        else if (view instanceof TextView || view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL)
            System.out.println(indent + texts(view));
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    private static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder line = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            line.append(texts(((ViewGroup) view).getChildAt(i))).append("   ");
        return line.toString().trim();
    }
}
