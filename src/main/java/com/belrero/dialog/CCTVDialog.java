/*
 * Declares one empty nested interface and no other members.
 */
package com.belrero.dialog;

/**
 * Camera picture dialog; only its callback type is named (RoadTPicFragment keeps a field of it).
 */
public class CCTVDialog {
	public interface ICCTVDialogInfaterface {
	}
}
