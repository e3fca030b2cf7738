/*
 * Shows restaurant DataItem entries as rows with an image, menu name, price and checkbox, and
 * keeps each item's selected flag in step with taps on its checkbox. The activity creates it with
 * the item list, which is held by reference. The selection lives in the DataItem objects
 * themselves, so the caller reads the user's choices straight from that list. Taps on the
 * thumbnail do nothing.
 */
package com.alnera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalbero.hajjguide.R;
import com.zalbero.hajjguide.RestaurentActivity;
import com.alnera.datamodel.restaurent.DataItem;
import com.alnera.utils.print;

import java.util.ArrayList;

public class RecycleAdapterCheck extends RecyclerView.Adapter<RecycleAdapterCheck.MyViewHolder> {

    private Context mContext;
    private RestaurentActivity mActivity;

    /**
     * Package-visible and shared by reference with the caller; getItemCount and every bind read it
     * directly.
     */
    ArrayList<DataItem> allData;

    public void noifyRecycleView(){
        print.message("noifyRecycleView");
        notifyDataSetChanged();
    }

    public RecycleAdapterCheck(RestaurentActivity activity, Context context, ArrayList<DataItem> albumList) {
        this.mContext = context;
        this.mActivity = activity;
        this.allData = albumList;
    }

    //vn -Initialising each view
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;

        public TextView price;

        public CheckBox checkbox ;

        public MyViewHolder(View view) {
            super(view);

            checkbox = view.findViewById(R.id.cb);
            thumbnail = view.findViewById(R.id.thumbnail);
            title = view.findViewById(com.libizo.R.id.title);
            price = view.findViewById(R.id.price);



        }



    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //I am Inflating the view in this place
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.restaurent_view, parent, false);

        return new MyViewHolder(itemView);
    }

    //vn - Deciding position of a view.
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        // loading item image using Glide library
        Glide.with(mContext).load(allData.get(position).getimage()).apply(new RequestOptions()
                .error(R.drawable.no_image)
                .placeholder(R.drawable.load_image)).into(holder.thumbnail);

        // Each bind sets the checkbox from the model, so a recycled row never shows the previous
        // item's tick.
        holder.checkbox.setChecked(allData.get(position).getSelected());
        // The tag holds the position of the item the row shows now, and the click listener reads
        // it back so the toggle hits that item.
        holder.checkbox.setTag(position);


        holder.title.setText(allData.get(position).getmanu());
        // Prefixing an empty string makes setText take the price as text rather than as a resource
        // id.
        holder.price.setText("" + allData.get(position).getprice());


        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Integer position =   (Integer) holder.checkbox.getTag();
                // Only the model flag is flipped here, because the CheckBox has already toggled
                // itself on the click, so widget and model end up matching.
                if(allData.get(position).getSelected() == true)
                {
                    allData.get(position).setSelected(false);
                }
                else
                {
                    allData.get(position).setSelected(true);
                }
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



    }

    @Override
    public int getItemCount() {
        return allData.size();
    }
}
