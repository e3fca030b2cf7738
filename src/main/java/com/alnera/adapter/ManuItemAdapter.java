/*
 * Shows menu entries as a grid or list of icon-and-title rows, built from a list of string maps
 * where each map supplies a "name" and an "icon". Tapping a row first plays a short shrink
 * animation on it, and only afterwards reports the row's position to the registered click
 * listener. The list is held by reference, so a caller that edits it calls noifyRecycleView to
 * redraw every row.
 */
package com.alnera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalbero.hajjguide.R;
import com.alnera.EventListener.RecycleViewClickListener;
import com.skydoves.elasticviews.ElasticAnimation;
import com.skydoves.elasticviews.ElasticFinishListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ManuItemAdapter extends RecyclerView.Adapter<ManuItemAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * Rows appear in list order, and each map is read only for its "name" and "icon" keys.
     */
    private ArrayList<HashMap<String, String>> allData;

    /**
     * Optional; while it is null, row taps still animate but report nothing.
     */
    private RecycleViewClickListener clickListener;

    public void noifyRecycleView(){
        notifyDataSetChanged();
    }

    public void setClickListener(RecycleViewClickListener clickListener){
        this.clickListener = clickListener;
    }

    public ManuItemAdapter(Context context, ArrayList<HashMap<String, String>> albumList) {
        this.mContext = context;
        this.allData = albumList;
    }

    //vn -Initialising each view
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public LinearLayout layout_list_view;

        public MyViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.imageView);
            title = view.findViewById(com.libizo.R.id.text);
            layout_list_view = view.findViewById(R.id.layout_list_view);





        }



    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //I am Inflating the view in this place
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.manu_listview, parent, false);

        return new MyViewHolder(itemView);
    }

    //vn - Deciding position of a view.
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.title.setText(allData.get(position).get("name"));




        // loading icon using Glide library
        int id = mContext.getResources().getIdentifier(allData.get(position).get("icon"), "drawable", mContext.getPackageName());

        Glide.with(mContext).load(id).apply(new RequestOptions()
                .error(R.drawable.no_image)
                .placeholder(R.drawable.load_image)).into(holder.icon);



        // Passing item position to the top view
        holder.layout_list_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // click animation 400 mili second
                ElasticAnimation anim = new ElasticAnimation(view);
                // The listener fires only after the 400 ms scale to 0.9 finishes, and it receives
                // the position this row was bound with.
                anim.setScaleX(0.9f).setScaleY(0.9f).setDuration(400).setOnFinishListener(new ElasticFinishListener() {
                    @Override
                    public void onFinished() {
                        if (clickListener != null){
                            clickListener.onClick(position);
                        }
                    }
                }).doAction();

            }
        });

    }

    @Override
    public int getItemCount() {
        return allData.size();
    }
}
