/*
 * Drives the three list adapters inside a RecyclerView in Robolectric and checks what each row
 * shows and how each adapter takes new data. AdapterHolidays replaces its whole list through
 * swapData, while AdapterNoticeBoard and AdapterMySchool add a row through setData. Each test
 * builds its adapter from model objects, lays it out with show(), then reads row views by id
 * through ScreensTest.text. The school-post test starts PortalStub, since the gallery images come
 * from its /images/gallery/ answers, and waits for them with AppStart.idleUntil.
 */
package in.gartatix.schoolpro;

import static in.gartatix.schoolpro.AppStart.idleUntil;
import static in.gartatix.schoolpro.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import in.gartatix.schoolpro.Adapter.AdapterHolidays;
import in.gartatix.schoolpro.Adapter.AdapterMySchool;
import in.gartatix.schoolpro.Adapter.AdapterNoticeBoard;
import in.gartatix.schoolpro.ModelClass.EventsModelClass;
import in.gartatix.schoolpro.ModelClass.MySchoolModelClass;
import in.gartatix.schoolpro.ModelClass.NoticeBoardModelClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import portal.PortalStub;

/**
 * The Robolectric runner gives each test an Android runtime whose main looper the tests advance by
 * hand.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly started
     * activity.
     */
    private final Activity mActivity = Robolectric.setupActivity(Activity.class);

    /** Shows the adapter in a RecyclerView that fills the running activity. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
        mActivity.setContentView(list);
        // Running the queued main-looper work lays the list out, so its rows exist as children
        // before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The colour at the centre of the bitmap that an image view shows. */
    private static int centre(View card, int id) {
        // The view must hold a BitmapDrawable; an empty view or another drawable type makes the
        // cast or call fail.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) card.findViewById(id)).getDrawable()).getBitmap();
        // The middle pixel is sampled, e.g. (50, 50) for a 100 by 100 bitmap, so the colour comes
        // from the image's interior.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void holidaysShowDayAndMonthBesideTheTitleAndSwap() {
        AdapterHolidays adapter = new AdapterHolidays(mActivity, new ArrayList<>(Arrays.asList(new EventsModelClass("Independence Day", "15", "Aug"))));
        RecyclerView list = show(adapter);
        // Day and month share one view on two lines: "15", a newline, then "Aug".
        assertEquals("15\nAug", text(list.getChildAt(0), R.id.holiday_date));
        assertEquals("Independence Day", text(list.getChildAt(0), R.id.holiday_name));

        // swapData replaces the whole list: afterwards row 0 is Diwali, no longer Independence
        // Day, and row 1 is Christmas.
        adapter.swapData(new ArrayList<>(Arrays.asList(new EventsModelClass("Diwali", "7", "Nov"), new EventsModelClass("Christmas", "25", "Dec"))));
        // The change notification is only laid out once the looper runs, so the rows are read
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7\nNov", text(list.getChildAt(0), R.id.holiday_date));
        assertEquals("Christmas", text(list.getChildAt(1), R.id.holiday_name));
    }

    @Test
    public void noticesShowThePostingDayInTheDeviceZoneAndAppend() {
        // The posting day depends on the default zone, so it is pinned to India here and the
        // previous zone is put back in finally for later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // 1700000000000 is 14-11-2023 22:13 UTC, already the 15th in India.
            AdapterNoticeBoard adapter = new AdapterNoticeBoard(mActivity, new ArrayList<>(Arrays.asList(new NoticeBoardModelClass("Fees", "Pay by Friday", "1700000000000"))));
            RecyclerView list = show(adapter);
            assertEquals("Fees", text(list.getChildAt(0), R.id.notice_title));
            assertEquals("Pay by Friday", text(list.getChildAt(0), R.id.notice_msg));
            // The date is formatted day-month-year with dashes after "Posted On - ".
            assertEquals("Posted On - 15-11-2023", text(list.getChildAt(0), R.id.notice_time));

            // setData appends, so the new notice lands in row 1 while Fees stays in row 0.
            // 946684800000 is 00:00 UTC on 1 January 2000, which is 05:30 the same day in India.
            adapter.setData(new NoticeBoardModelClass("Holiday", "School closed", "946684800000"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Posted On - 01-01-2000", text(list.getChildAt(1), R.id.notice_time));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Native graphics mode makes decoded bitmaps hold real pixels, which centre() needs in order
     * to compare colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void schoolPostsLoadTheirGalleryImagesAndReportTaps() throws Exception {
        PortalStub portal = PortalStub.start();
        try {
            StringBuilder tapped = new StringBuilder();
            // Two image names in one comma-separated string, the form MySchoolModelClass keeps
            // them in.
            ArrayList<MySchoolModelClass> posts = new ArrayList<>(Arrays.asList(new MySchoolModelClass(
                    "Sports Day", "Races and games", "10-01-2019", "red_square.png,blue_circle.png")));
            // tapped::append serves as the IMySchoolListener, so each tap appends the tapped
            // image's file name.
            AdapterMySchool adapter = new AdapterMySchool(mActivity, posts, tapped::append);
            RecyclerView list = show(adapter);
            View card = list.getChildAt(0);
            assertEquals("Sports Day", text(card, R.id.my_school_title));
            assertEquals("Races and games", text(card, R.id.my_school_details));
            assertEquals("Posted On - 10-01-2019", text(card, R.id.my_school_date));

            int[] loaded = {R.id.my_school_img, R.id.my_school_img_1, R.id.my_school_img_2};
            // The images arrive asynchronously from the portal, so the test waits, up to ten
            // seconds, until all three views hold a drawable.
            assertTrue(idleUntil(() -> Arrays.stream(loaded).allMatch(id -> ((ImageView) card.findViewById(id)).getDrawable() != null)));
            assertEquals(Color.rgb(200, 30, 30), centre(card, R.id.my_school_img));
            assertEquals(Color.rgb(30, 60, 200), centre(card, R.id.my_school_img_2));
            // With two names given, the fourth image view is left without a drawable.
            assertNull(((ImageView) card.findViewById(R.id.my_school_img_3)).getDrawable());

            // A tap on the third image view reports "blue_circle.png", the image it shows.
            card.findViewById(R.id.my_school_img_2).performClick();
            assertEquals("blue_circle.png", tapped.toString());

            // The first row's card is bound again to a post with one image.
            posts.set(0, new MySchoolModelClass("Annual Day", "Plays", "20-02-2019", "green_triangle.png"));
            // setData adds a row, so the count goes from one to two.
            adapter.setData(new MySchoolModelClass("Exams", "Timetable", "01-03-2019", "red_square.png"));
            assertEquals(2, adapter.getItemCount());
            shadowOf(Looper.getMainLooper()).idle();
            // The same card view is bound again as row 0, now to a one-image post. Its third image
            // view then has no drawable, and a tap on it reports nothing, so tapped still holds
            // only the earlier name.
            assertTrue(card == list.getChildAt(0));
            assertNull(((ImageView) card.findViewById(R.id.my_school_img_2)).getDrawable());
            card.findViewById(R.id.my_school_img_2).performClick();
            assertEquals("blue_circle.png", tapped.toString());
        } finally {
            portal.stop();
        }
    }
}
