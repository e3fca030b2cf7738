/*
 * Gson model of one entry in the menu server's "channels" array, filled from the annotated keys.
 * When a key is absent, id and price stay 0 and the strings stay null.
 */
package com.alnera.datamodel.restaurent;

import com.google.gson.annotations.SerializedName;

/**
 * One item of the menu server's answer.
 */
public class Channel {

    @SerializedName("id")
    private int id;
    @SerializedName("manu")
    private String manu;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private int price;

    public int getId() {
        return id;
    }

    public String getManu() {
        return manu;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }
}
