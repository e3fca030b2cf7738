package com.alnera.utils;

import com.alnera.datamodel.restaurent.DataItem;

import java.util.ArrayList;

/**
 * Values shared by the screens: the servers' addresses and the menu's items.
 */
public class levelSheet {

    /** Base of the menu server; ends with "/". */
    public static String url = "http://localhost:8080/";
    /** The prayer calendar; the query follows the "?". */
    public static String prayer_url = "http://localhost:8080/v1/calendar?";
    /** The menu's items with their selection. */
    public static ArrayList<DataItem> listItems = new ArrayList<DataItem>();
}
