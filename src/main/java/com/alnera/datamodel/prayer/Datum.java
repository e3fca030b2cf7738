/*
 * Gson model for one day of the prayer calendar's JSON. The nested static classes mirror the
 * nested JSON objects, so Gson fills timings, date and date.gregorian from the keys named in each
 * @SerializedName. Gson sets the private fields by reflection, and the class offers getters only.
 * A key missing from the JSON leaves its field null, and the getter returns that null.
 */
package com.alnera.datamodel.prayer;

import com.google.gson.annotations.SerializedName;

/**
 * One day of the prayer calendar: its times and its date.
 */
public class Datum {

    @SerializedName("timings")
    private Timings timings;
    @SerializedName("date")
    private Date date;

    public Timings getTimings() {
        return timings;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The day's times, each as "HH:mm".
     */
    public static class Timings {

        /**
         * The keys are case-sensitive and start with a capital letter here, as in the JSON. A
         * misspelt annotation value makes its getter return null instead of failing.
         */
        @SerializedName("Fajr")
        private String fajr;
        @SerializedName("Sunrise")
        private String sunrise;
        @SerializedName("Dhuhr")
        private String dhuhr;
        @SerializedName("Asr")
        private String asr;
        @SerializedName("Sunset")
        private String sunset;
        @SerializedName("Maghrib")
        private String maghrib;
        @SerializedName("Isha")
        private String isha;

        public String getFajr() {
            return fajr;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getDhuhr() {
            return dhuhr;
        }

        public String getAsr() {
            return asr;
        }

        public String getSunset() {
            return sunset;
        }

        public String getMaghrib() {
            return maghrib;
        }

        public String getIsha() {
            return isha;
        }
    }

    /**
     * The day as a readable text ("01 Dec 2026") and in the Gregorian calendar.
     */
    public static class Date {

        @SerializedName("readable")
        private String readable;
        @SerializedName("gregorian")
        private Gregorian gregorian;

        public String getReadable() {
            return readable;
        }

        public Gregorian getGregorian() {
            return gregorian;
        }
    }

    /**
     * The Gregorian date as "dd-MM-yyyy".
     */
    public static class Gregorian {

        /**
         * This "date" key sits inside the "gregorian" object, so a day's full date is read as
         * getDate().getGregorian().getDate().
         */
        @SerializedName("date")
        private String date;

        public String getDate() {
            return date;
        }
    }
}
