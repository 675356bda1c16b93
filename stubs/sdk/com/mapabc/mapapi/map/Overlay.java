// Stand-in for a mapabc map layer kept in MapView.getOverlays().
package com.mapabc.mapapi.map;

public class Overlay {
}
