// Stand-in for the AutoNavi location type (only named as a field type).
package com.autonavi.aps.api;

public class Location {
}
