/*
 * Holds PlayState, the four states: stopped, preparing, playing and paused.
 */
package com.ixlerel.dev16335.app136516;

public final class PlaybackStates {
    enum PlayState {
        Stopped, Preparing, Playing, Paused
    }
}
