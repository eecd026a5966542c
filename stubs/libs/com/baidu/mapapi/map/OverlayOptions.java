// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any Maven registry, and it needs native map engines.
package com.baidu.mapapi.map;

/** What an overlay to add looks like. */
public abstract class OverlayOptions {
}
