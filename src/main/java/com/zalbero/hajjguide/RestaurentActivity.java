/*
 * Lists restaurant menu items fetched from the server and lets the user pick some before moving on
 * to a payment screen. The items live in the static list levelSheet.listItems, which is cleared
 * when the screen is created and when it is destroyed. pullData rebuilds it after the request made
 * in onCreate succeeds. The adapter receives that same list object, and onConfirm reads the
 * selected flags from it, then passes copies of the chosen items to RestaurentPymntActivity.
 */
package com.zalbero.hajjguide;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alnera.adapter.GridSpacingItemDecoration;
import com.alnera.adapter.RecycleAdapterCheck;
import com.alnera.datamodel.restaurent.Channel;
import com.alnera.datamodel.restaurent.DataItem;
import com.alnera.datamodel.restaurent.RestaurentData;
import com.alnera.utils.AlertMessage;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.levelSheet;
import com.alnera.utils.print;
import com.skydoves.elasticviews.ElasticAnimation;
import com.skydoves.elasticviews.ElasticFinishListener;

import java.util.ArrayList;

public class RestaurentActivity extends AppCompatActivity {
    //variable
    public Context con;
    private MyApplication apps;
    RecyclerView recyclerView;
    /**
     * Null until the first successful load, hence the checks in onResume.
     */
    RecycleAdapterCheck adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.restaurent_activity);
        con = this;
        //globals data load
        apps = ((MyApplication) getApplication());
        //create UI
        levelSheet.listItems.clear();
         // Binding must follow setContentView so the views exist.
         ButterKnife.bind(this);
        View_load();
        loadRecycleView();

        loadUrl( levelSheet.url+"alnera/hajjGuide/api/restaurent.php");
    }

    @Override
    protected void onResume() {
        super.onResume();
        print.message("on..1Resume");
        // Refreshes rows on return to this screen, but only once data has arrived and an adapter
        // exists.
        if(adapter!=null){
            adapter.noifyRecycleView();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        print.message("on..1Pause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        print.message("on..1destroy");
        // Clears the shared list so no later screen sees this screen's selections.
        levelSheet.listItems.clear();
    }


    public void onConfirm(View v) {

        // The cart is built only in the finish listener, after the 400 ms scale animation has
        // completed.
        new ElasticAnimation(v)
                .setScaleX(0.9f)
                .setScaleY(0.9f)
                .setDuration(400)
                .setOnFinishListener(new ElasticFinishListener() {
                    @Override
                    public void onFinished() {
                        // collect the selected items and open the payment screen
                        ArrayList<DataItem> cart_list=new ArrayList<DataItem>();
                        for(int i=0;i<levelSheet.listItems.size();i++){
                            if(levelSheet.listItems.get(i).getSelected()){
                                // Each selected entry is copied into a new DataItem, so the
                                // payment screen gets its own objects rather than the shared ones.
                                cart_list.add(new DataItem(levelSheet.listItems.get(i).getid(),levelSheet.listItems.get(i).getmanu(),levelSheet.listItems.get(i).getimage(),levelSheet.listItems.get(i).getprice(), levelSheet.listItems.get(i).getprice(),1, levelSheet.listItems.get(i).getSelected()));
                            }
                            print.message(  "confirm  Res" +levelSheet.listItems.get(i).getid()+" -> "+levelSheet.listItems.get(i).getSelected());
                        }
                        // An empty selection shows the nodata toast instead of opening the payment
                        // screen.
                        if(cart_list.size()>0){
                            Intent intent = new Intent();
                            intent.setClass(RestaurentActivity.this, RestaurentPymntActivity.class);
                            intent.putExtra("list",  cart_list);
                            startActivity(intent);
                        }else {
                            Toast.makeText(con, getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .doAction();

    }
    private void loadUrl(String url){
        // The callback acts only on success; a failed request leaves the list empty.
        apps.data_load(con, url,3 , new PromptRunnable() {
            @Override
            public void run() {
                if(getValue()){
                    pullData(getObjrestaurentdata());
                }


            }
        });
    }
    public void pullData(RestaurentData restaurentData){
        if(restaurentData!=null){
            // Only status "1" counts as success; any other status shows an alert that closes the
            // screen, and a null response does nothing.
            if(restaurentData.getStatus().equalsIgnoreCase("1")){
                // Clearing before adding keeps a repeated load from duplicating rows.
                levelSheet.listItems.clear();
                for (Channel channel : restaurentData.getChannels()) {
                    // Every channel starts unselected, so a fresh load always clears earlier
                    // picks.
                    levelSheet.listItems.add(new DataItem(channel.getId(),channel.getManu(),channel.getImage(),channel.getPrice(), channel.getPrice(), 1, false));

                }
                loadData(levelSheet.listItems);
            }else {
                AlertMessage.showMessage_closeActivity(con,RestaurentActivity.this, getString(R.string.app_name), getString(R.string.sorry));
            }
        }
    }

    private void View_load(){

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.restaurent));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void loadRecycleView(){
        recyclerView = findViewById(R.id.recycler_restaurent);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(con, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The spacing is given in pixels, so 5 dp is converted first.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
    }


    private void loadData(ArrayList<DataItem> list){
        // Gets the static list itself, so selection changes made through the adapter are what
        // onConfirm reads.
        adapter=new RecycleAdapterCheck(this, con, list);
        recyclerView.setAdapter(adapter);
    }
    private int dpToPx(int dp) {
        Resources r = getResources();
        // The dp value is scaled by screen density and rounded; for example, 5 dp at density 1.5
        // gives 7.5, which rounds to 8 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
