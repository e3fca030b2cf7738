package com.zalbero.hajjguide;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.alnera.datamodel.restaurent.RestaurentData;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.print;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The application: small helpers the screens share, and their requests to the servers.
 */
public class MyApplication extends Application {

    public boolean isEmptyString(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * GETs the url off the main thread, then runs the runnable on the main thread with the answer:
     * its body, and for type 3 a RestaurentData. A failed request gives getValue() false.
     */
    public void data_load(Context context, final String url, final int type, final PromptRunnable runnable) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = get(url);
                    runnable.setrowData(body);
                    Gson gson = new Gson();
                    if (type == 3) {
                        runnable.setObjrestaurentdata(gson.fromJson(body, RestaurentData.class));
                    }
                    runnable.setValue(true);
                } catch (Exception e) {
                    print.message("data_load " + url + " failed: " + e);
                    runnable.setValue(false);
                }
                mainHandler.post(runnable);
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
