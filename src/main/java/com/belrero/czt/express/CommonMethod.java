package com.belrero.czt.express;

/**
 * Stake text of a mileage in km, e.g. 12.3 gives "12+300".
 */
public class CommonMethod {
	/**
	 * The fraction is rounded to metres, e.g. 5.04 gives 40, which is padded to "5+040".
	 */
	public static String Convert2Miles(Double miles) {
		int km = miles.intValue();
		return km + "+" + String.format("%03d", Math.round((miles - km) * 1000));
	}
}
