package com.lordaria.client.common;

/**
 * Constants shared by the home screens.
 */
public class CommonConstants {

	/**
	 * Ids of the grid modules (type "1") that the client has screens for; the home pages drop
	 * the others.
	 */
	public static final int[] MODULE_IDS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 20, 21, 22, 23 };
}
