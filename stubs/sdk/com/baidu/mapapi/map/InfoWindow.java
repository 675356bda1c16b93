// Stand-in for the Baidu info window (only named as a field type).
package com.baidu.mapapi.map;

public class InfoWindow {
}
