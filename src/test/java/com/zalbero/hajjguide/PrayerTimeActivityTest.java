/*
 * Drives PrayerTimeActivity against a local HTTP stub that is started before each test and stopped
 * after it. The tests check the month list, the highlighting of today, the stored answer and its
 * month-and-place key, the banner ad, the error alert and the failed-request case. They steer the
 * screen through the Lat and Long extras, by appending to levelSheet.prayer_url, and by faking the
 * network state.
 */
package com.zalbero.hajjguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.levelSheet;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimeActivityTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Serves the answers from the files under stubs.
        server = TestSupport.startServer(Paths.get("stubs", "restaurent.json"));
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Builds the same intent that MainActivity sends, with Lat and Long as double extras.
     */
    private PrayerTimeActivity start(double lat, double lan) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrayerTimeActivity.class)
                .putExtra("Lat", lat).putExtra("Long", lan);
        return Robolectric.buildActivity(PrayerTimeActivity.class, intent).setup().get();
    }

    private static ListView list(PrayerTimeActivity activity) {
        return activity.findViewById(R.id.prayerList);
    }

    @Test
    public void showsTheMonthForThePlaceWithTodaySelectedAndCachesIt() throws Exception {
        PrayerTimeActivity activity = start(21.4225, 39.8262);
        // The request runs off the main thread, so the test waits until the list has an adapter.
        TestSupport.idleUntil(() -> list(activity).getAdapter() != null);

        LocalDate today = LocalDate.now();
        ListView list = list(activity);
        // There is one row per day of the current month, for example 30 rows in a 30-day month.
        assertEquals(today.lengthOfMonth(), list.getAdapter().getCount());
        // Rows are zero-based, so day d is row d − 1 and the 1st is row 0.
        View todayRow = list.getAdapter().getView(today.getDayOfMonth() - 1, null, list);
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.ENGLISH)),
                ((TextView) todayRow.findViewById(R.id.title)).getText().toString());
        for (int id : new int[]{R.id.fajar, R.id.sunrise, R.id.jhr, R.id.asr, R.id.sunset, R.id.magrib, R.id.asa}) {
            // Each of the seven times must be exactly two digits, a colon and two digits; anything
            // extra, such as a suffix, fails the match.
            assertTrue(((TextView) todayRow.findViewById(id)).getText().toString().matches("\\d\\d:\\d\\d"));
        }
        assertEquals(1f, todayRow.findViewById(R.id.background).getAlpha(), 0f);
        // Picks a day that is not today: row 0, or row 1 when today is the 1st.
        int otherDay = today.getDayOfMonth() == 1 ? 1 : 0;
        // Days other than today are drawn at half opacity.
        assertEquals(.5f, list.getAdapter().getView(otherDay, null, list).findViewById(R.id.background).getAlpha(), 0f);

        assertTrue(PMSharedPrefUtil.getSetting(activity, "prayerTime").contains("\"status\":\"OK\""));
        // The stored key is the month, then "@", then the latitude and longitude as Java prints
        // the doubles, for example "@21.4225,39.8262".
        assertEquals(today.format(DateTimeFormatter.ofPattern("MM-yyyy")) + "@21.4225,39.8262", PMSharedPrefUtil.getSetting(activity, "prayerMonth"));
        assertTrue(((LinearLayout) activity.findViewById(R.id.layout_adview)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void startedAgainInTheSameMonthFetchesAnotherPlaceAndShowsTheStoredOneWithoutARequest() throws Exception {
        PrayerTimeActivity first = start(21.4225, 39.8262);
        TestSupport.idleUntil(() -> list(first).getAdapter() != null);
        // Keeps the first place's stored answer so the second start can be compared against it.
        String mecca = PMSharedPrefUtil.getSetting(first, "prayerTime");

        PrayerTimeActivity elsewhere = start(40.7128, -74.006);
        // Starting with a different place overwrites the stored answer, so the test waits until
        // the stored text changes.
        TestSupport.idleUntil(() -> !mecca.equals(PMSharedPrefUtil.getSetting(elsewhere, "prayerTime")));
        String stored = PMSharedPrefUtil.getSetting(elsewhere, "prayerTime");
        assertNotEquals(mecca, stored);
        // a request now would answer BAD_REQUEST and show the alert; offline, the banner goes
        levelSheet.prayer_url += "no";
        // With no active network info, NetInfo.isOnline reports offline.
        shadowOf((ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        PrayerTimeActivity again = start(40.7128, -74.006);
        // The test idles for a fixed while instead of waiting for a condition, because in this
        // case nothing is supposed to happen.
        TestSupport.idleAWhile();
        assertEquals(LocalDate.now().lengthOfMonth(), list(again).getAdapter().getCount());
        // Same month and same place, so the stored answer is shown and left unchanged.
        assertEquals(stored, PMSharedPrefUtil.getSetting(again, "prayerTime"));
        assertNull(ShadowDialog.getLatestDialog());
        // While offline, the banner's layout is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.layout_adview).getVisibility());
    }

    @Test
    @Config(qualifiers = "ar-rSA")
    public void underALocaleWithOtherDigitsTodayIsStillSelected() throws Exception {
        PrayerTimeActivity activity = start(21.4225, 39.8262);
        TestSupport.idleUntil(() -> list(activity).getAdapter() != null);
        ListView list = list(activity);
        View todayRow = list.getAdapter().getView(LocalDate.now().getDayOfMonth() - 1, null, list);
        assertEquals(1f, todayRow.findViewById(R.id.background).getAlpha(), 0f);
    }

    @Test
    public void anAnswerThatIsNotOkShowsSorryAndOkClosesTheScreen() throws Exception {
        // The extra "no" in the query makes the stub answer with a status that is not OK.
        levelSheet.prayer_url += "no";
        PrayerTimeActivity activity = start(21.4225, 39.8262);
        TestSupport.assertSorryAlertClosesTheScreen(activity);
    }

    @Test
    public void aFailedRequestLeavesTheScreenEmptyAndOpen() throws Exception {
        // The server is stopped before the screen starts, so its request cannot connect.
        server.stop(0);
        PrayerTimeActivity activity = start(21.4225, 39.8262);
        TestSupport.idleAWhile();
        // A failed request sets no adapter, shows no dialog and leaves the screen open.
        assertNull(list(activity).getAdapter());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
