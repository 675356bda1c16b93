// Stand-in for the Baidu overlay options: each kind makes the overlay the stand-in BaiduMap keeps.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay newOverlay();
}
