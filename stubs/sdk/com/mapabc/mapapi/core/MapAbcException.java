// Stand-in for the mapabc SDK's checked error.
package com.mapabc.mapapi.core;

public class MapAbcException extends Exception {
	public MapAbcException(String message) {
		super(message);
	}
}
