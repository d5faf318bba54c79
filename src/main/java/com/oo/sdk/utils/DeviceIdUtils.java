/*
 * Answers ANDROID_ID whenever it is non-empty. Otherwise it reads a UUID saved in the private
 * "device_id" preferences, making and saving one on the first such call, so later calls return the
 * same value.
 */
package com.oo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's ANDROID_ID; where the device has none, an id made once and kept in preferences.
 */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences hold the id at
            // once, so an immediate second call finds it.
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
