/*
 * Runs MainActivity with the coarse location permission granted and a fixed last network location.
 * It checks the labels and icon colours of both menu rows, and that tapping each row starts the
 * right screen with the expected extras.
 */
package com.zalbero.hajjguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static final int GREEN = Color.rgb(46, 125, 50);
    private static final int BLUE = Color.rgb(21, 101, 192);

    @Test
    public void menuShowsBothEntriesAndEachTapOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted, openPrayerTime takes the location branch instead of asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(21.4225);
        location.setLongitude(39.8262);
        // The location is stubbed for NETWORK_PROVIDER, the only provider MainActivity queries; a
        // fix on any other provider would leave Lat and Long unset.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = activity.findViewById(R.id.recycler_menu);
        // The grid lays out its rows asynchronously, so the test waits until both children exist.
        TestSupport.idleUntil(() -> menu.getChildCount() == 2);
        assertEquals(activity.getString(R.string.namajTime), ((TextView) menu.getChildAt(0).findViewById(R.id.text)).getText());
        assertEquals(activity.getString(R.string.restaurent), ((TextView) menu.getChildAt(1).findViewById(R.id.text)).getText());
        // The child order follows the order of the entries, so child 0 is the prayer entry.
        ImageView prayerIcon = menu.getChildAt(0).findViewById(R.id.imageView);
        ImageView restaurentIcon = menu.getChildAt(1).findViewById(R.id.imageView);
        // ic_prayer is green, ic_restaurent blue, the placeholder amber
        TestSupport.idleUntil(() -> TestSupport.colorOf(prayerIcon) == GREEN && TestSupport.colorOf(restaurentIcon) == BLUE);
        assertEquals(GREEN, TestSupport.colorOf(prayerIcon));
        assertEquals(BLUE, TestSupport.colorOf(restaurentIcon));

        menu.getChildAt(0).performClick();
        TestSupport.finishPressAnimation();
        // getNextStartedActivity removes the intent it returns from the queue, so the later call
        // sees only the restaurant intent.
        Intent prayer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrayerTimeActivity.class.getName(), prayer.getComponent().getClassName());
        // A missing extra would give the default 0 and fail; the 1e-9 tolerance only allows for
        // floating-point rounding.
        assertEquals(21.4225, prayer.getDoubleExtra("Lat", 0), 1e-9);
        assertEquals(39.8262, prayer.getDoubleExtra("Long", 0), 1e-9);

        menu.getChildAt(1).performClick();
        TestSupport.finishPressAnimation();
        assertEquals(RestaurentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
