// Stands in for the Baidu location SDK's position (BDLocation, shortened to com.baidu.location.a_2).
package com.baidu.location;

public class a_2 {

	private final double latitude;
	private final double longitude;

	public a_2(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** Latitude. */
	public double a() {
		return latitude;
	}

	/** Longitude. */
	public double b() {
		return longitude;
	}
}
