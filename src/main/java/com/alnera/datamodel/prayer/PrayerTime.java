package com.alnera.datamodel.prayer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The prayer calendar's answer: a status ("OK" on success) and one entry a day of the month.
 */
public class PrayerTime {

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}
