package com.worklight.androidgap.api;

import android.content.Context;

import com.worklight.wlclient.api.WLClient;

/**
 * Stand-in for the MobileFirst hybrid entry point, which no registry serves: it only hands on to
 * the native client of the served SDK.
 */
public class WL {

    public static void createInstance(Context context) {
        WLClient.createInstance(context);
    }
}
