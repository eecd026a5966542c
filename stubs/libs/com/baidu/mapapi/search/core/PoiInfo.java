// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): not served by any Maven registry, and there is no search service here.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A point of interest. */
public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public String phoneNum;
    public String postCode;
    public LatLng location;
}
