// Stands in for the Baidu location SDK's listener (BDLocationListener, shortened to com.baidu.location.b).
package com.baidu.location;

public interface b {

	/** A new position. */
	void a(a_2 location);

	/** A point of interest near the position. */
	void b(a_2 poiLocation);
}
