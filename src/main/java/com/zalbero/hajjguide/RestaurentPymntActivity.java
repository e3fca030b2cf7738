/*
 * Checkout screen that shows the order passed in the "list" extra as a vertical list, with a grand
 * total below it. The adapter holds the list as allData. Its listener's onTotal recomputes the sum
 * from every item's stored total, so the figure is redrawn whenever the adapter reports a changed
 * row. The toolbar's up arrow acts as Back.
 */
package com.zalbero.hajjguide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.EventListener.RecycleViewClickListener;
import com.alnera.adapter.RecycleAdapterPayCheck;
import com.alnera.datamodel.restaurent.DataItem;

import java.util.ArrayList;

/**
 * The checkout: the items picked on the menu (extra "list"), each with its quantity and subtotal,
 * and the grand total.
 */
public class RestaurentPymntActivity extends AppCompatActivity {
    //variable
    public Context con;
    RecyclerView recyclerView;
    RecycleAdapterPayCheck adapter;
    TextView total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.restaurent_pymnt_activity);
        con = this;
        // View_load looks up the toolbar, so it has to run after setContentView.
        View_load();
        // total must be found before the first showTotal call below and before any onTotal
        // callback, since both write to it.
        total = findViewById(R.id.total);
        // getSerializableExtra returns a plain Serializable, so the list is cast to
        // ArrayList<DataItem>. If the extra is missing, the result is null and that null is handed
        // to the adapter.
        @SuppressWarnings("unchecked")
        ArrayList<DataItem> list = (ArrayList<DataItem>) getIntent().getSerializableExtra("list");
        recyclerView = findViewById(R.id.recycler_payment);
        recyclerView.setLayoutManager(new LinearLayoutManager(con, LinearLayoutManager.VERTICAL, false));
        adapter = new RecycleAdapterPayCheck(this, con, list);
        adapter.setClickListener(new RecycleViewClickListener() {
            @Override
            public void onClick(int position) {
                // Shows a short toast with the tapped item's name, read from the adapter's own
                // list.
                Toast.makeText(con, adapter.allData.get(position).getmanu(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTotal(int position) {
                showTotal();
            }
        });
        recyclerView.setAdapter(adapter);
        // Draws the first total at start-up instead of waiting for a row to change.
        showTotal();
    }

    /**
     * Adds up the stored subtotals, not price times count. For example, items with totals 20 and
     * 35 show 55, formatted through R.string.total.
     */
    private void showTotal() {
        int sum = 0;
        for (DataItem item : adapter.allData) {
            sum += item.gettotal();
        }
        total.setText(getString(R.string.total, sum));
    }

    private void View_load() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar, which is why
        // these calls follow that one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.checkout));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow takes the same path as the Back key.
                onBackPressed();
            }
        });

    }
}
