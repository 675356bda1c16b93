/*
 * Process-wide static holders for the road and POI lists, null until assigned.
 */
package com.belrero.czt.express;

import java.util.List;

public class GlobalData { 
	public static List<RoadOldMDL> roadolds = null;
	public static List<RoadPoiMDL> roadpois = null;
}
