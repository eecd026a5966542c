// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any Maven registry, and it needs native map engines.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A map centre. */
public class MapStatus {

    public final LatLng target;

    private MapStatus(LatLng target) {
        this.target = target;
    }

    public static class Builder {
        private LatLng mTarget;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget);
        }
    }
}
