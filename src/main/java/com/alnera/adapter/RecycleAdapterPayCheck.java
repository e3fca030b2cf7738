/*
 * Lists the ordered restaurant items for payment and lets the user change each item's quantity and
 * selection, keeping the DataItem models and a shared selection list in step. Quantity flows one
 * way: the add and delete buttons only write the quantity field, and that row's TextWatcher then
 * parses the text, updates count and total in the model, refreshes the subtotal and calls the
 * listener's onTotal. Checkbox taps flip the item's flag and copy it to every levelSheet.listItems
 * entry with the same id. Thumbnail taps report the position through onClick.
 */
package com.alnera.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalbero.hajjguide.R;
import com.zalbero.hajjguide.RestaurentPymntActivity;
import com.libizo.CustomEditText;
import com.alnera.EventListener.RecycleViewClickListener;
import com.alnera.datamodel.restaurent.DataItem;
import com.alnera.utils.levelSheet;
import com.alnera.utils.print;

import java.util.ArrayList;

public class RecycleAdapterPayCheck extends RecyclerView.Adapter<RecycleAdapterPayCheck.MyViewHolder> {

    private Context mContext;
    private RestaurentPymntActivity mActivity;

    /**
     * Public and shared by reference; the watcher writes count and total into these objects, so
     * the caller reads the order from here.
     */
    public ArrayList<DataItem> allData;

    public void noifyRecycleView(){
        print.message("noifyRecycleView");
        notifyDataSetChanged();
    }

    /**
     * Optional; when it is null, thumbnail taps and quantity changes still update the row and
     * model but notify no one.
     */
    private RecycleViewClickListener clickListener;

    public void setClickListener(RecycleViewClickListener clickListener){
        this.clickListener = clickListener;
    }

    public RecycleAdapterPayCheck(RestaurentPymntActivity activity, Context context, ArrayList<DataItem> albumList) {
        this.mContext = context;
        this.mActivity = activity;
        this.allData = albumList;
    }

    //vn -Initialising each view
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public TextView subTotal;

        public CustomEditText count;

        public Button add,delete;

        public CheckBox checkbox ;

        // the watcher of the item this row shows now; a recycled row drops its old one
        public TextWatcher watcher;

        public MyViewHolder(View view) {
            super(view);

            checkbox = view.findViewById(R.id.cb);
            thumbnail = view.findViewById(R.id.thumbnail);

            subTotal = view.findViewById(R.id.countTotal);

            count = view.findViewById(R.id.count);

            add = view.findViewById(R.id.addButton);
            delete = view.findViewById(R.id.deleteButton);



        }



    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //I am Inflating the view in this place
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.restaurent_pay_listview, parent, false);

        return new MyViewHolder(itemView);
    }

    //vn - Deciding position of a view.
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        // loading item image using Glide library
        Glide.with(mContext).load(allData.get(position).getimage()).apply(new RequestOptions()
                .error(R.drawable.no_image)
                .placeholder(R.drawable.load_image)).into(holder.thumbnail);

        holder.checkbox.setChecked(allData.get(position).getSelected());
        holder.checkbox.setTag(position);




        // The subtotal starts at the unit price (the item's first total) and is recomputed
        // whenever the quantity text changes.
        holder.count.removeTextChangedListener(holder.watcher);
        holder.subTotal.setText( ""+allData.get(position).gettotal());
        holder.count.setText( ""+allData.get(position).getcount());

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The base is the bound item's stored count, not the text: from 998 this writes
                // "999", which the watcher refuses with the toast, so the text shows 999 while the
                // model keeps 998.
                int c = allData.get(position).getcount() + 1;
                if (c < 1000) {
                    holder.count.setText("" + c);
                }

            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops at 1: with a count of 1, c is 0 and the text is left alone.
                int c = allData.get(position).getcount() - 1;
                if (c > 0) {
                    holder.count.setText("" + c);
                }
            }
        });




        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the row's tag rather than the bound position, so the toggle targets the
                // item set by the latest bind.
                Integer position =   (Integer) holder.checkbox.getTag();
                if(allData.get(position).getSelected() == true)
                {
                    allData.get(position).setSelected(false);

                    filterData(position,false);

                }
                else
                {
                    allData.get(position).setSelected(true);

                    filterData(position,true);

                }
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null){
                    clickListener.onClick(position);
                }

            }
        });



        holder.count.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field resets the item to quantity 1 at unit price, so clearing the
                // text never leaves a zero total.
                if (s.length() != 0) {
                    // For example, price 25 and text "3" give t = 75, which is shown as the
                    // subtotal and stored as total 75 with count 3; a value of 999 or more only
                    // shows the toast and keeps the previous model values.
                    int u = Integer.parseInt(s.toString());
                    if (u < 999) {
                        int t = allData.get(position).getprice() * u;
                        holder.subTotal.setText("" + t);
                        allData.get(position).settotal(t);
                        allData.get(position).setcount(u);

                    }else {
                        Toast.makeText(mContext, "Max 999 Can Be Ordered", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    holder.subTotal.setText( ""+allData.get(position).getprice());
                    allData.get(position).settotal(allData.get(position).getprice());
                    allData.get(position).setcount(1);
                }

                // Runs after every text change, including the refused and reset cases, so the
                // caller can recompute the overall sum.
                if (clickListener != null){
                    clickListener.onTotal(position);
                }

            }
        });




    }

    @Override
    public int getItemCount() {
        return allData.size();
    }

    /**
     * Matches by item id rather than by position because levelSheet.listItems is a separate list;
     * every entry with that id gets the flag, and nothing changes when none matches.
     */
    private void filterData(int position, boolean selection){

        int id = allData.get(position).getid();


        for (int i = 0; i < levelSheet.listItems.size(); i++){

            if (levelSheet.listItems.get(i).getid() == id){
                levelSheet.listItems.get(i).setSelected(selection);
            }
        }


    }
}
