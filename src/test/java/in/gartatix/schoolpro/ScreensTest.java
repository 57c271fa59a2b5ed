/*
 * Opens the Terms, UserProfile and TimeTable screens in Robolectric and checks what they show, and
 * checks that AllWebServices reaches its error and offline callbacks. setUp starts a fresh
 * PortalStub, which routes the JVM's http traffic to itself, and stores a known user in the
 * preferences SharedPrefManager reads. stopPortal then stops the portal and clears the proxy
 * settings after each test. text() is shared with AdaptersTest.
 */
package in.gartatix.schoolpro;

import static in.gartatix.schoolpro.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import in.gartatix.schoolpro.Activities.Terms;
import in.gartatix.schoolpro.Activities.TimeTable;
import in.gartatix.schoolpro.Activities.UserProfile;
import in.gartatix.schoolpro.Interfaces.IVolleyHandler;
import in.gartatix.schoolpro.Volley.AllWebServices;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalStub;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private PortalStub mPortal;
    /**
     * Handler calls are recorded in order, e.g. "error 404;offline true;".
     */
    private final StringBuilder mCalls = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        mPortal = PortalStub.start();
        // The values follow AppStart.KEYS: username, class name, section, class id, section id,
        // academic year, gender.
        AppStart.storeUser("Asha Rao", "5", "B", "5", "2", "2018-19", "Female");
    }

    @After
    public void stopPortal() {
        mPortal.stop();
    }

    /**
     * Works only on ids whose view is a TextView; any other view type fails the cast.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void termsLoadsTheTermsAddress() {
        WebView webView = Robolectric.setupActivity(Terms.class).findViewById(R.id.webview1);
        // The screen opens a fixed address in its web view, read back through Robolectric's
        // shadow.
        assertEquals("http://www.vendor.example/other/school/terms.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void userProfileShowsTheStoredUserAndUpCloses() {
        UserProfile profile = Robolectric.setupActivity(UserProfile.class);
        View root = profile.findViewById(android.R.id.content);
        assertEquals("Asha Rao", text(root, R.id.uname));
        // Class name and section share one view, joined by three spaces.
        assertEquals("5   B", text(root, R.id.stclass));
        assertEquals("2018-19", text(root, R.id.stacyear));
        assertEquals("Female", text(root, R.id.stgender));

        // The up arrow finishes the screen.
        profile.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(profile.isFinishing());
    }

    /**
     * A 1000dp tall display lays out all six day rows at once, so getChildAt can reach each one.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void timeTableListsEachStoredDayWithItsPeriods() throws Exception {
        TimeTable timeTable = Robolectric.setupActivity(TimeTable.class);
        RecyclerView list = timeTable.findViewById(R.id.time_table_rv);
        String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        // Period counts per day, in the same order as days.
        int[] periods = {3, 2, 1, 2, 1, 2};
        // The table arrives over HTTP, so the test waits until all six day rows exist.
        assertTrue(idleUntil(() -> list.getChildCount() == days.length));
        // Rebinding the same rows must not add each day's periods again.
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < days.length; i++) {
            assertEquals(days[i], text(list.getChildAt(i), R.id.tt_week_day));
            assertEquals(periods[i], ((ViewGroup) list.getChildAt(i).findViewById(R.id.tt_c_layout)).getChildCount());
        }
        // Monday's child at index 1 shows 08:45 in tt_time, English in tt_sub and 09:30 in tt_day.
        View period = ((ViewGroup) list.getChildAt(0).findViewById(R.id.tt_c_layout)).getChildAt(1);
        assertEquals("08:45", text(period, R.id.tt_time));
        assertEquals("English", text(period, R.id.tt_sub));
        assertEquals("09:30", text(period, R.id.tt_day));

        timeTable.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(timeTable.isFinishing());
    }

    @Test
    public void timeTableWithAPeriodMissingAFieldGetsNoAdapter() throws Exception {
        // Tuesday's subject cell is empty, so PortalStub leaves subject out of that period's JSON.
        File data = Files.createTempDirectory("portal").toFile();
        Files.write(new File(data, "timetable.csv").toPath(),
                "2018-19,5,2,Monday,Mathematics,08:00,08:45\n2018-19,5,2,Tuesday,,08:00,08:45\n".getBytes());
        // PortalStub reads portal.data when it is built, so the old portal is stopped, the
        // property set just before start and cleared right after; the new one keeps its folder and
        // is stopped by stopPortal.
        mPortal.stop();
        System.setProperty("portal.data", data.getPath());
        mPortal = PortalStub.start();
        System.clearProperty("portal.data");

        TimeTable timeTable = Robolectric.setupActivity(TimeTable.class);
        // The progress dialog closes when the answer arrives.
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // One period missing its subject leaves the list with no adapter at all, rather than one
        // showing only Monday.
        assertNull(((RecyclerView) timeTable.findViewById(R.id.time_table_rv)).getAdapter());
    }

    @Test
    public void requestsWithoutANetworkOrWithAnErrorAnswerReachTheirListeners() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IVolleyHandler handler = new IVolleyHandler() {
            public void onVolleySuccessListener(String response) { mCalls.append("success;"); }
            public void onVolleyErrorListener(VolleyError error) { mCalls.append("error " + error.networkResponse.statusCode + ";"); }
            public void onVolleyNoInternet(boolean isOffline) { mCalls.append("offline " + isOffline + ";"); }
        };
        // none.png is not in the gallery, so PortalStub answers 404 and the error listener reads
        // the status from networkResponse.
        new AllWebServices(context, false).StringGetRequest("http://portal.vendor.example/images/gallery/none.png", handler);
        assertTrue(idleUntil(() -> mCalls.length() > 0));
        assertEquals("error 404;", mCalls.toString());

        // With no active network, isOnline returns false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new AllWebServices(context, false).StringGetRequest("http://portal.vendor.example/app/timetable.php", handler);
        // The offline path calls the handler at once, so no idling is needed before this check.
        assertEquals("error 404;offline true;", mCalls.toString());
        // Only the first request reached the server; the offline call sent nothing.
        assertEquals(1, mPortal.mRequests.get());
    }
}
