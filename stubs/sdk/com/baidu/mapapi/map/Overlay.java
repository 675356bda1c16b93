// Stand-in for a Baidu map overlay (a line or a marker) kept by the stand-in BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
}
