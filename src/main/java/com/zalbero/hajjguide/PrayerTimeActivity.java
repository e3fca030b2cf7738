/*
 * Shows a month of prayer times for a latitude and longitude taken from the launching intent.
 * onCreate works out today's month and year, then either renders the cached JSON or fetches a
 * fresh timetable through loadUrl. On success, DataSet stores the raw response and getData reads
 * it back before pullData parses it, so stored and shown data are the same text. pullData turns
 * each day into a map of strings for the list, and selectToday then highlights the row dated
 * today. The two preference keys, the JSON and its month-year-place tag, are always written
 * together and checked together.
 */
package com.zalbero.hajjguide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.alnera.Add.AdControllerPanel_test;
import com.alnera.adapter.imageAdapter;
import com.alnera.datamodel.prayer.Datum;
import com.alnera.datamodel.prayer.PrayerTime;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.AlertMessage;
import com.alnera.utils.NetInfo;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.levelSheet;
import com.alnera.utils.print;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Shows a month of prayer times for the coordinates passed in the intent, caching the raw JSON in
 * shared preferences together with the month, year and place it was fetched for.
 */
public class PrayerTimeActivity extends AppCompatActivity {
    //variable
    public Context con;
    /**
     * Coordinates stay 0.0 when the intent has no extras; their printed form goes into both the
     * request URL and the cache tag, so the same place must print the same way for the cache to
     * match.
     */
    double lat,lan;
    private  MyApplication apps;
    private LinearLayout add_lay;
    AdControllerPanel_test adControllerPanel_test;
    ListView prayerListView;
    /**
     * Created only in showPrayerData, so selectListview must not run before data has been shown.
     */
    imageAdapter prayerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.prayer_time_activity);
        con = this;
        //globals data load
        apps = ((MyApplication) getApplication());
        //create UI
        add_lay=findViewById(R.id.layout_adview);
        //load ad class
        adControllerPanel_test=new AdControllerPanel_test( this);
        // The toolbar is set up before any data load so the title and back arrow show even if the
        // request fails.
        View_load();

        // The banner is requested only when online; otherwise the container is hidden so it leaves
        // no empty space.
        if(NetInfo.isOnline(con)){
            adControllerPanel_test.LoadBanner(this,add_lay);
        }else {
            add_lay.setVisibility(View.GONE);
        }
        if (getIntent().getExtras() != null) {
            lat = getIntent().getDoubleExtra("Lat",0);
            lan = getIntent().getDoubleExtra("Long",0);
            print.message( "Lat"+lat, "Long"+lan);
        }

        // currentTime gives dd-MM-yyyy, so after splitting, index 1 is the two-digit month with
        // its leading zero, such as "03", and index 2 is the four-digit year.
        String date=currentTime();
        String [] splitdate=splitdata(date);
        // reuse the cached timetable only when it belongs to the current month, year and place
        if(apps.isEmptyString(getData())){
            loadUrl(  levelSheet.prayer_url+"latitude="+lat+"&longitude="+lan+"&method=2&month="+splitdate[1]+"&year="+splitdate[2]);
        }else {
            // Cached JSON without a tag cannot be tied to a month or place, so it is fetched
            // again.
            if(apps.isEmptyString(PMSharedPrefUtil.getSetting(con,"prayerMonth"))){
                loadUrl(  levelSheet.prayer_url+"latitude="+lat+"&longitude="+lan+"&method=2&month="+splitdate[1]+"&year="+splitdate[2]);
            }else {
                print.message("prayerMonth"+PMSharedPrefUtil.getSetting(con,"prayerMonth")+"..."+splitdate[1]);
                // The stored month, year and place are compared. A match renders from the cache
                // without a network call.
                if( PMSharedPrefUtil.getSetting(con,"prayerMonth").equalsIgnoreCase(splitdate[1]+"-"+splitdate[2]+"@"+lat+","+lan)){
                    pullData(getData());
                }else {
                    loadUrl(  levelSheet.prayer_url+"latitude="+lat+"&longitude="+lan+"&method=2&month="+splitdate[1]+"&year="+splitdate[2]);
                }
            }
        }
    }

    private String currentTime(){
        Calendar c = Calendar.getInstance();
        // Locale.US keeps the digits ASCII on any device locale, so the split on "-" and the
        // comparison with server dates stay consistent.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return df.format(c.getTime());
    }
    private String[] splitdata(String data){
        // Nothing checks the number of parts; callers rely on the fixed pattern always giving
        // three.
        return data.split("-");
    }



    private void loadUrl(String url){
        // The callback acts only when getValue() is true, so on failure nothing is shown and the
        // cache keeps its old contents.
        apps.data_load(con, url,1 , new PromptRunnable() {
            @Override
            public void run() {
                if(getValue()){
                    // The response is stored first and then parsed from storage, so the screen
                    // shows exactly what the next launch will reuse.
                    DataSet(getrowData());
                    pullData(getData());
                }


            }
        });
    }

    public void pullData(String data){


        Gson gson = new Gson();
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // Gson returns null for empty input, in which case nothing is rendered and no alert is
        // shown.
        PrayerTime prayerTime = gson.fromJson(data, PrayerTime.class);


        if(prayerTime!=null){
            // Any status other than "OK" shows an alert that closes the screen.
            if(prayerTime.getStatus().equalsIgnoreCase("OK")){

                for (Datum datum : prayerTime.getData()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Concatenating with "" turns a missing timing into the text "null" instead of
                    // throwing.
                    map.put("fjr","" + datum.getTimings().getFajr());
                    map.put("jhr", "" + datum.getTimings().getDhuhr());
                    map.put("asr", "" + datum.getTimings().getAsr());
                    map.put("magrib", "" + datum.getTimings().getMaghrib());
                    map.put("asa", "" + datum.getTimings().getIsha());
                    map.put("sunR", "" + datum.getTimings().getSunrise());
                    map.put("sunS", "" + datum.getTimings().getSunset());
                    map.put("title", ""+datum.getDate().getReadable().trim());
                    // selectToday matches this value against currentTime(), so it must use the
                    // same dd-MM-yyyy form or no row is highlighted.
                    map.put("date", ""+datum.getDate().getGregorian().getDate());
                    list.add(map);
                }

                showPrayerData(list);

            }else {
                AlertMessage.showMessage_closeActivity(con,PrayerTimeActivity.this, getString(R.string.app_name), getString(R.string.sorry));
            }
        }

    }




    private void showPrayerData(ArrayList<HashMap<String, String>> list_data){

        prayerListView=findViewById(R.id.prayerList);
        prayerAdapter=new imageAdapter(con, list_data,1);
        prayerListView.setAdapter(prayerAdapter);

        // Single choice mode keeps at most one row marked at a time.
        prayerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        selectToday(list_data);

        prayerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void selectToday(ArrayList<HashMap<String, String>> list_data) {
        String date_ = currentTime();
        for (int i = 0; i < list_data.size(); i++) {
            // This is an exact string match, and every matching row calls selectListview, so if
            // several rows matched, the last one would stay highlighted.
            if ((list_data.get(i).get("date")).equalsIgnoreCase(date_)) {

                selectListview(i);
            }

        }
    }

    public  void selectListview(final int number) {

        prayerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Posting the scroll defers it until the list has handled the adapter that was just set.
        prayerListView.post(new Runnable() {
            @Override
            public void run() {
                prayerListView.setSelection(number);
            }
        });
        prayerListView.setSelected(true);
        // The adapter keeps its own highlighted index, separate from the list's selection.
        prayerAdapter.setSelectedIndex(number);
    }





    private void View_load(){

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.namajTime));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public  void DataSet(String data){

        String date=currentTime();
        String [] splitdate=splitdata(date);
        // The data and its month, year and place are written together so the check in onCreate
        // always refers to this data.
        PMSharedPrefUtil.setSetting(con, "prayerTime", data);
        // The tag has the form MM-yyyy@lat,lan, built the same way as the comparison string in
        // onCreate.
        PMSharedPrefUtil.setSetting(con, "prayerMonth", splitdate[1]+"-"+splitdate[2]+"@"+lat+","+lan);

    }

    public String  getData(){


        // An empty result here makes onCreate fetch from the network.
        return  PMSharedPrefUtil.getSetting(getApplicationContext(), "prayerTime");
    }
}
