/*
 * Checks the offsets that GridSpacingItemDecoration gives to cells in a real, laid-out
 * three-column grid, both with and without spacing on the outer edges. A helper builds a 300×1000
 * RecyclerView holding six cells of 50 px height and lays it out so that the child views exist. It
 * then asks the decoration for each child's rect and joins the results into one string, which the
 * test compares.
 */
package com.alnera.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    /** Lays out six cells in three columns and returns each cell's offsets as "left,top,right,bottom". */
    private static String offsets(boolean includeEdge) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // The grid has to be measured and laid out so that it creates its child views; without
        // this, getChildCount is 0 and the string comes back empty.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 1000);
        // A spacing of 30 spread across 3 columns.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 30, includeEdge);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Rect rect = new Rect();
            // Each call gets a fresh State, and the decoration takes the cell's position from the
            // child view itself.
            decoration.getItemOffsets(rect, grid.getChildAt(i), grid, new RecyclerView.State());
            all.append(rect.left).append(',').append(rect.top).append(',').append(rect.right).append(',').append(rect.bottom).append(' ');
        }
        return all.toString().trim();
    }

    @Test
    public void givesEqualGapsWithAndWithoutTheOuterEdges() {
        // With edges, each outer side gets the full 30, and the gaps between columns also add up
        // to 30: column 0's right 10 plus column 1's left 20. Only the first row gets top 30, and
        // every cell gets bottom 30.
        assertEquals("30,30,10,30 20,30,20,30 10,30,30,30 30,0,10,30 20,0,20,30 10,0,30,30", offsets(true));
        // Without edges, the outer sides get 0 while inner gaps still add up to 30 (20 plus 10).
        // Only the second row gets top 30, and no cell gets a bottom offset.
        assertEquals("0,0,20,0 10,0,10,0 20,0,0,0 0,30,20,0 10,30,10,0 20,30,0,0", offsets(false));
    }
}
