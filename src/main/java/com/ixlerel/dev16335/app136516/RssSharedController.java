package com.ixlerel.dev16335.app136516;

/**
 * The shared drawer controller of the feed screens.
 */
public class RssSharedController extends SharedController {
}
