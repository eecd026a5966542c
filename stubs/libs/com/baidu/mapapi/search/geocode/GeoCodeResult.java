// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): not served by any Maven registry, and there is no search service here.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Result of a forward geocode (never searched for here). */
public class GeoCodeResult extends SearchResult {
}
