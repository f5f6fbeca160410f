/*
 * Lists the two tabs a feed screen can show: home and feed.
 */
package com.galsalin.zoomabtest.feed;

public enum FeedTab {
    HOME,
    FEED
}
