package com.alnera.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds equal gaps between grid cells; with includeEdge the outer edges of the grid get the same
 * gap too.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge){
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position =parent.getChildAdapterPosition(view); // Items Postion
        // Assumes every item takes exactly one cell, so the column is just the position modulo
        // spanCount.
        int column = position % spanCount; // item column(Coloumn Number start with 0)

        if (includeEdge){
            // spacing outside cell
            //top edge for top cell
            // Avaluvilable Space/Grid Column Num * G.C - (Current Coloumn * (A.S/G.C.))
            outRect.left = spacing - column * spacing / spanCount;
            // Multiply before dividing to keep integer precision. With spanCount 3 and spacing 30,
            // the left/right offsets are 30/10, 20/20 and 10/30, so every gap, inner or outer, is
            // 30.
            outRect.right = (column + 1) * spacing / spanCount;//(current column + 1) * ((A.S/G.C.))

            // Only the first row gets a top offset; since every row gets a bottom offset, gaps
            // between rows stay at one spacing.
            if (position < spanCount){
                outRect.top = spacing;
            }

            outRect.bottom = spacing;

        }else{

            //No spacing at edge
            // spacing inside cell
            //top edge for top cell
            //Current Coloumn * (A.S/G.C.)
            outRect.left = column * spacing / spanCount;
            //A.S - (net column + 1) * ((A.S/G.C.))
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // Without edges, only rows after the first get a top offset, so spacing appears
            // between rows only.
            if (position >= spanCount){
                outRect.top = spacing;

            }



        }



    }
}
