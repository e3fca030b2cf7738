package com.alnera.EventListener;

/**
 * Lets a list's owner hear about its rows: a click on a row, and a change of a row's total.
 */
public interface RecycleViewClickListener {

    void onClick(int position);

    void onTotal(int position);
}
