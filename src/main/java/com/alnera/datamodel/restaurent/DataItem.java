/*
 * Mutable holder for one menu entry, with the order state that the screens change. The first four
 * fields are fixed by the constructor. Only count, total and selected have setters, so a screen
 * can change the quantity, the subtotal and the pick.
 */
package com.alnera.datamodel.restaurent;

import java.io.Serializable;

/**
 * One menu item with its quantity, its subtotal and whether it is picked. It travels in an Intent,
 * so it is Serializable.
 */
public class DataItem implements Serializable {

    private int id;
    private String manu;
    private String image;
    private int price;
    /**
     * The total is stored, not worked out from price and count. A caller that changes count must
     * also call settotal, because nothing here keeps the two in step.
     */
    private int total;
    private int count;
    private boolean selected;

    public DataItem(int id, String manu, String image, int price, int total, int count, boolean selected) {
        this.id = id;
        this.manu = manu;
        this.image = image;
        this.price = price;
        this.total = total;
        this.count = count;
        this.selected = selected;
    }

    public int getid() {
        return id;
    }

    public String getmanu() {
        return manu;
    }

    public String getimage() {
        return image;
    }

    public int getprice() {
        return price;
    }

    public int gettotal() {
        return total;
    }

    public void settotal(int total) {
        this.total = total;
    }

    public int getcount() {
        return count;
    }

    public void setcount(int count) {
        this.count = count;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
