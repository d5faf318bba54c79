/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only what com.yd.sdk.tt calls, written
 * from those callers. Ads answer on the main looper and show plain views; nothing is fetched.
 */
package com.bytedance.sdk.openadsdk;

public class FilterWord {

    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
