/*
 * Parses the asset once, under a lock, into a map of maps kept in a static field; later calls of
 * either getter read that cache. A top-level object becomes a named section whose values are read
 * as strings. Every other top-level value goes into the section stored under the empty key, which
 * is what getOtherPlacements returns.
 */
package com.oo.sdk.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the ad, analytics and game settings from assets/placements.json: one object per section
 * ("csj", "umeng", "talkingdata", "bugly", "game") and plain top-level entries such as "channel".
 * The file is read once; a missing section gives an empty map.
 */
public class PlacementIdUtil {

    private static final String FILE = "placements.json";
    private static final String OTHER = "";

    /**
     * Null until the first load; after that it is set once and shared by all callers and threads.
     */
    private static Map<String, Map<String, String>> sections;

    public static Map<String, String> getPlacements(Context context, String section) {
        Map<String, String> placements = load(context).get(section);
        // An absent section yields a new empty map, so callers can call get on it without a null
        // check; anything put into it is not kept.
        return placements != null ? placements : new HashMap<>();
    }

    public static Map<String, String> getOtherPlacements(Context context) {
        // Never null: load puts this map in before it tries to read the file.
        return load(context).get(OTHER);
    }

    /**
     * synchronized so that two first calls racing on different threads parse the file only once
     * and share one result.
     */
    private static synchronized Map<String, Map<String, String>> load(Context context) {
        if (sections != null) {
            return sections;
        }
        Map<String, Map<String, String>> read = new HashMap<>();
        Map<String, String> other = new HashMap<>();
        read.put(OTHER, other);
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONObject root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optJSONObject answers null for anything that is not an object, so top-level
                // strings and numbers go to the other map.
                JSONObject section = root.optJSONObject(key);
                if (section == null) {
                    other.put(key, root.getString(key));
                    continue;
                }
                Map<String, String> values = new HashMap<>();
                Iterator<String> names = section.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    values.put(name, section.getString(name));
                }
                read.put(key, values);
            }
        } catch (IOException | JSONException e) {
            // Not rethrown: the map filled so far, possibly only the empty other section, is
            // cached below, so a missing or malformed file is never read again and shows only in
            // this log line.
            LogUtils.d("placements not read: " + e);
        }
        sections = read;
        return sections;
    }
}
