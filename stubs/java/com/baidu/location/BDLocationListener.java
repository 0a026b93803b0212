// Stands in for the Baidu location SDK's listener, com.baidu.location.BDLocationListener.
package com.baidu.location;

public interface BDLocationListener {

	/** A new position. */
	void onReceiveLocation(BDLocation location);

	/** A point of interest near the position. */
	void onReceivePoi(BDLocation poiLocation);
}
