/*
 * Full-screen, keep-awake launcher with a two-column grid built from name and icon maps. The grid
 * adapter reports taps by position through the listener: position 0 opens the prayer screen, and
 * any other position opens the restaurant. Before opening the prayer screen, the activity checks
 * the coarse location permission and forwards the last known network location as intent extras.
 * The prayer screen is started whether or not coordinates are available.
 */
package com.zalbero.hajjguide;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.EventListener.RecycleViewClickListener;
import com.alnera.adapter.GridSpacingItemDecoration;
import com.alnera.adapter.ManuItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher: a grid menu that opens the prayer times (for the phone's last known location) and
 * the restaurant.
 */
public class MainActivity extends AppCompatActivity {
    //variable
    public Context con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main_activity);
        // The anonymous listener below uses con to build its Intents, so it must be set before any
        // tap can happen.
        con = this;

        // The order of this list fixes the positions: the prayer entry is 0 and the restaurant is
        // 1, which is what the onClick check below depends on.
        ArrayList<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();
        entries.add(entry(R.string.namajTime, "ic_prayer"));
        entries.add(entry(R.string.restaurent, "ic_restaurent"));

        RecyclerView recyclerView = findViewById(R.id.recycler_menu);
        recyclerView.setLayoutManager(new GridLayoutManager(con, 2));
        // The 2 matches the span count of the GridLayoutManager. The 10 dp gap is turned into
        // pixels for this screen, so for example it becomes 20 px at density 2.0.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        ManuItemAdapter adapter = new ManuItemAdapter(con, entries);
        adapter.setClickListener(new RecycleViewClickListener() {
            @Override
            public void onClick(int position) {
                // Only position 0 is tested here, so every other position opens the restaurant.
                if (position == 0) {
                    openPrayerTime();
                } else {
                    startActivity(new Intent(con, RestaurentActivity.class));
                }
            }

            @Override
            public void onTotal(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private HashMap<String, String> entry(int name, String icon) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The string resource is resolved to text in the current locale when the entry is built.
        map.put("name", getString(name));
        map.put("icon", icon);
        return map;
    }

    /**
     * Passes the last known location as "Lat" and "Long"; without the permission it asks for it
     * and opens the screen without them.
     */
    private void openPrayerTime() {
        Intent intent = new Intent(con, PrayerTimeActivity.class);
        // The location branch runs only when the permission is already granted; otherwise the
        // screen opens without coordinates.
        if (ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // There may be no last known fix yet, in which case this is null and the intent goes
            // out without Lat and Long.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                intent.putExtra("Lat", location.getLatitude());
                intent.putExtra("Long", location.getLongitude());
            }
        } else {
            // The permission request is asynchronous and its result is not awaited, so this tap
            // still opens the screen without coordinates. Request code 1 is not read anywhere in
            // this class.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        // The screen is started on both branches, so a missing permission or fix never blocks
        // navigation.
        startActivity(intent);
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies dp by the display density, and Math.round turns the result
        // into whole pixels; for example, 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
