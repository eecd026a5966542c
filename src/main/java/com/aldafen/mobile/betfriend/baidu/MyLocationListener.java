/*
 * Forwards each location fix from the Baidu location SDK to the HandleReceiveLocation callback
 * given at construction, so callers need not implement BDLocationListener themselves.
 */
package com.aldafen.mobile.betfriend.baidu;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MyLocationListener implements BDLocationListener {
	
	HandleReceiveLocation handler;
	
	public MyLocationListener(HandleReceiveLocation handler) {
		this.handler = handler;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		handler.handleLocation(location);
	}
	
	public interface HandleReceiveLocation {
		public void handleLocation(BDLocation location);
	}

}
