package com.ixlerel.dev16335.app136516;

/**
 * Ad placements. Ads are not served in this build; see {@link AdHelper}.
 */
public final class AdConfig {
    public enum Mode {
        DEFAULT, CONTENT
    }

    public static final Mode DEFAULT = Mode.DEFAULT;
    public static final Mode CONTENT = Mode.CONTENT;

    private AdConfig() {
    }
}
