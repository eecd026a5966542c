// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any Maven registry, and it needs native map engines.
package com.baidu.mapapi.map;

/** A point of interest of the base map; this stand-in map has none, so it is never reported. */
public class MapPoi {
}
