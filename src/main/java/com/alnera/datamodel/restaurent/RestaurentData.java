package com.alnera.datamodel.restaurent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The menu server's answer: a status ("1" on success) and the items.
 */
public class RestaurentData {

    @SerializedName("status")
    private String status;
    @SerializedName("channels")
    private List<Channel> channels;

    public String getStatus() {
        return status;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
