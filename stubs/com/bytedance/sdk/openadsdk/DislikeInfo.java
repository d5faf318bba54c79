/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only what com.yd.sdk.tt calls, written
 * from those callers. Ads answer on the main looper and show plain views; nothing is fetched.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {

    private final List<FilterWord> filterWords;

    public DislikeInfo(List<FilterWord> filterWords) {
        this.filterWords = filterWords;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }
}
