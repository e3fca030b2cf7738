/*
 * Drives the restaurant menu screen and its checkout screen under Robolectric with native
 * graphics, against a loopback HTTP server that serves a menu JSON written to a temporary file for
 * each test. menu() writes that file, starts the server (which also points the app's levelSheet
 * URLs at it), builds the menu activity and idles the main looper until the list shows the
 * expected number of rows. confirmBoth() and checkout() then tick rows and hand the resulting
 * intent to a newly built checkout activity. Tests find rows by adapter position and check their
 * text, thumbnail pixel colours, toasts and started intents. The server held in the field is
 * stopped after each test.
 */
package com.zalbero.hajjguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.adapter.RecycleAdapterPayCheck;
import com.alnera.datamodel.restaurent.DataItem;
import com.alnera.utils.levelSheet;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestaurentActivityTest {

    /**
     * Two items priced 120 and 150, so one of each makes a checkout total of 270; the test expects
     * the first image to load and the second to fall back to the no-image picture.
     */
    private static final String MENU = "[{\"id\":1,\"manu\":\"Kabsa\",\"image\":\"images/kabsa.png\",\"price\":120},"
            + "{\"id\":2,\"manu\":\"Mandi\",\"image\":\"images/missing.png\",\"price\":150}]";

    /**
     * Holds each test's menu file, which JUnit deletes after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @After
    public void stopServer() {
        // A delay of 0 closes the listener without waiting for open exchanges to finish.
        server.stop(0);
    }

    /** Starts the menu screen against a server that serves the given items, and waits for its rows. */
    private ActivityController<RestaurentActivity> menu(String items, int rows) throws Exception {
        Path file = folder.newFile().toPath();
        Files.writeString(file, items);
        // startServer also rewrites levelSheet's URLs, so it must run before setup() lets the
        // activity fetch the menu.
        server = TestSupport.startServer(file);
        ActivityController<RestaurentActivity> controller = Robolectric.buildActivity(RestaurentActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_restaurent);
        // The menu answer arrives off the main thread, so the looper is idled until the row count
        // matches; with rows 0 the condition already holds and this returns at once, leaving the
        // empty-menu test to wait for its alert instead.
        TestSupport.idleUntil(() -> list.getChildCount() == rows);
        return controller;
    }

    private static View row(RecyclerView list, int position) {
        // Asks the layout manager rather than using getChildAt, so the view matches the adapter
        // position; a position that is not laid out gives null.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Checks the menu's first two items, confirms and returns the intent of the checkout. */
    private static Intent confirmBoth(RestaurentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_restaurent);
        // Rows start unchecked (the first test asserts this), so one click each checks both.
        row(list, 0).findViewById(R.id.cb).performClick();
        row(list, 1).findViewById(R.id.cb).performClick();
        activity.findViewById(R.id.confirm).performClick();
        // Confirm plays a 400 ms press animation before it acts, so the looper is advanced 500 ms
        // before the started activity is read.
        TestSupport.finishPressAnimation();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuListsTheServersItemsAndConfirmOpensTheCheckoutWithTheCheckedOnes() throws Exception {
        RestaurentActivity activity = menu(MENU, 2).get();
        RecyclerView list = activity.findViewById(R.id.recycler_restaurent);
        assertEquals("Kabsa", text(row(list, 0), R.id.title));
        assertEquals("120", text(row(list, 0), R.id.price));
        assertEquals("Mandi", text(row(list, 1), R.id.title));
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cb)).isChecked());
        ImageView served = row(list, 0).findViewById(R.id.thumbnail);
        ImageView missing = row(list, 1).findViewById(R.id.thumbnail);
        // Expected corner pixels: the served picture's colour and the grey placeholder; colorOf
        // gives 0 until a bitmap is set, so the wait below lasts until both images have been
        // handled.
        int kabsa = Color.rgb(230, 81, 0);
        int noImage = Color.rgb(158, 158, 158);
        TestSupport.idleUntil(() -> TestSupport.colorOf(served) == kabsa && TestSupport.colorOf(missing) == noImage);
        assertEquals(kabsa, TestSupport.colorOf(served));
        assertEquals(noImage, TestSupport.colorOf(missing));

        // Only Mandi is checked, so the intent's list must hold just that item.
        row(list, 1).findViewById(R.id.cb).performClick();
        activity.findViewById(R.id.confirm).performClick();
        TestSupport.finishPressAnimation();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestaurentPymntActivity.class.getName(), checkout.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<DataItem> picked = (ArrayList<DataItem>) checkout.getSerializableExtra("list");
        assertEquals(1, picked.size());
        assertEquals("Mandi", picked.get(0).getmanu());
    }

    /** Opens the checkout for the menu's first two items. */
    private RestaurentPymntActivity checkout() throws Exception {
        // The menu built here stays running; only its intent is passed on as the checkout's
        // starting intent.
        RestaurentPymntActivity checkout = Robolectric.buildActivity(RestaurentPymntActivity.class,
                confirmBoth(menu(MENU, 2).get())).setup().get();
        RecyclerView rows = checkout.findViewById(R.id.recycler_payment);
        TestSupport.idleUntil(() -> rows.getChildCount() == 2);
        return checkout;
    }

    private static String total(RestaurentPymntActivity checkout) {
        return ((TextView) checkout.findViewById(R.id.total)).getText().toString();
    }

    @Test
    public void checkoutCountsEachRowAndTotalsFollowEveryChange() throws Exception {
        RestaurentPymntActivity checkout = checkout();
        RecyclerView rows = checkout.findViewById(R.id.recycler_payment);
        View kabsa = row(rows, 0);
        // Each row starts at count 1, so the total is 120 + 150 = 270, formatted through
        // R.string.total.
        assertEquals("1", text(kabsa, R.id.count));
        assertEquals("120", text(kabsa, R.id.countTotal));
        assertEquals(checkout.getString(R.string.total, 270), total(checkout));

        // Add raises Kabsa to 2: its row shows 2 × 120 = 240 and the total 240 + 150 = 390.
        kabsa.findViewById(R.id.addButton).performClick();
        assertEquals("2", text(kabsa, R.id.count));
        assertEquals("240", text(kabsa, R.id.countTotal));
        assertEquals(checkout.getString(R.string.total, 390), total(checkout));
        ((TextView) kabsa.findViewById(R.id.count)).setText("5");
        // Typing 5 straight into the count field also updates the total, 5 × 120 + 150 = 750, so
        // edits are followed as well as button clicks.
        assertEquals(checkout.getString(R.string.total, 750), total(checkout));
        // Delete lowers 5 to 4, so the row shows 4 × 120 = 480.
        kabsa.findViewById(R.id.deleteButton).performClick();
        assertEquals("480", text(kabsa, R.id.countTotal));
        ((TextView) kabsa.findViewById(R.id.count)).setText("");
        // An empty count is taken as 1: the row goes back to 120 and the total to 270.
        assertEquals("120", text(kabsa, R.id.countTotal));
        assertEquals(checkout.getString(R.string.total, 270), total(checkout));

        // Tapping the second row's thumbnail toasts that item's name.
        row(rows, 1).findViewById(R.id.thumbnail).performClick();
        assertEquals("Mandi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quantityStaysBetweenOneAnd999() throws Exception {
        RestaurentPymntActivity checkout = checkout();
        View kabsa = row(checkout.findViewById(R.id.recycler_payment), 0);
        // Delete at count 1 leaves it at 1, the lower bound.
        kabsa.findViewById(R.id.deleteButton).performClick();
        assertEquals("1", text(kabsa, R.id.count));

        ((TextView) kabsa.findViewById(R.id.count)).setText("998");
        // Add at 998 shows the limit toast and leaves the row at 998 × 120 = 119760 and the total
        // at 119760 + 150 = 119910.
        kabsa.findViewById(R.id.addButton).performClick();
        assertEquals("Max 999 Can Be Ordered", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(998 * 120), text(kabsa, R.id.countTotal));
        assertEquals(checkout.getString(R.string.total, 998 * 120 + 150), total(checkout));
    }

    @Test
    public void aRecycledRowChangesOnlyTheItemItNowShows() throws Exception {
        RestaurentPymntActivity checkout = checkout();
        RecyclerView rows = checkout.findViewById(R.id.recycler_payment);
        // The holder shown for item 0 is edited to 3, rebound to item 1 as a recycled view would
        // be, then edited to 2.
        RecycleAdapterPayCheck.MyViewHolder holder = (RecycleAdapterPayCheck.MyViewHolder) rows.findViewHolderForAdapterPosition(0);
        holder.count.setText("3");
        rows.getAdapter().onBindViewHolder(holder, 1);
        holder.count.setText("2");
        // Item 0 must keep 3, and the second edit must reach only item 1, whose row shows 2 × 150
        // = 300.
        assertEquals(3, ((RecycleAdapterPayCheck) rows.getAdapter()).allData.get(0).getcount());
        assertEquals("300", text(holder.itemView, R.id.countTotal));
        // Rebinding to item 0 shows 3 × 120 = 360, so the 2 typed while the holder showed item 1
        // did not leak into item 0.
        rows.getAdapter().onBindViewHolder(holder, 0);
        assertEquals("360", text(holder.itemView, R.id.countTotal));
    }

    @Test
    public void uncheckingInTheCheckoutUnchecksTheMenuItemAndLeavingTheMenuClearsIt() throws Exception {
        ActivityController<RestaurentActivity> menu = menu(MENU, 2);
        Intent intent = confirmBoth(menu.get());
        // Pausing and stopping the menu puts it in the background while the checkout is in front.
        menu.pause().stop();
        RestaurentPymntActivity checkout = Robolectric.buildActivity(RestaurentPymntActivity.class, intent).setup().get();
        RecyclerView rows = checkout.findViewById(R.id.recycler_payment);
        TestSupport.idleUntil(() -> rows.getChildCount() == 2);
        // Unchecks Kabsa in the checkout before closing it.
        row(rows, 0).findViewById(R.id.cb).performClick();
        checkout.finish();

        // Brings the menu back through restart, start and resume, where it is expected to pick up
        // the checkout's change.
        menu.restart().start().resume();
        RecyclerView list = menu.get().findViewById(R.id.recycler_restaurent);
        // Waits for Kabsa's box to clear; Mandi, left alone, must stay checked.
        TestSupport.idleUntil(() -> !((CheckBox) row(list, 0).findViewById(R.id.cb)).isChecked());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cb)).isChecked());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb)).isChecked());

        menu.pause().stop().destroy();
        // The static levelSheet.listItems must be empty once the menu is destroyed; being static,
        // it would otherwise outlive the activity into later tests in the same JVM.
        assertTrue(levelSheet.listItems.isEmpty());
    }

    @Test
    public void confirmWithNothingCheckedToastsAndStays() throws Exception {
        RestaurentActivity activity = menu(MENU, 2).get();
        activity.findViewById(R.id.confirm).performClick();
        TestSupport.finishPressAnimation();
        // With nothing checked, confirm shows R.string.nodata, starts nothing and keeps the screen
        // open.
        assertEquals(activity.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyMenuShowsSorryAndOkClosesTheScreen() throws Exception {
        // An empty array makes the server answer status "0" with no channels, which should bring
        // up the sorry alert whose OK closes the screen.
        RestaurentActivity activity = menu("[]", 0).get();
        TestSupport.assertSorryAlertClosesTheScreen(activity);
    }
}
