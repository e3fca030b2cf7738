package com.alnera.utils;

import com.alnera.datamodel.restaurent.RestaurentData;

/**
 * What a request hands back to its caller on the main thread: whether it answered, the body as
 * text, and for the menu the body read as its model.
 */
public abstract class PromptRunnable implements Runnable {

    private boolean value;
    private String rowData;
    private RestaurentData objrestaurentdata;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public String getrowData() {
        return rowData;
    }

    public void setrowData(String rowData) {
        this.rowData = rowData;
    }

    public RestaurentData getObjrestaurentdata() {
        return objrestaurentdata;
    }

    public void setObjrestaurentdata(RestaurentData objrestaurentdata) {
        this.objrestaurentdata = objrestaurentdata;
    }
}
