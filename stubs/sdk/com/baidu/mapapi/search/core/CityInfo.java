// Stand-in for a Baidu suggested city.
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}
