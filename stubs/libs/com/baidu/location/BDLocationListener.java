// Stand-in for the Baidu location SDK (com.baidu.location): not served by any Maven registry, and it needs a device location service and native code.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
