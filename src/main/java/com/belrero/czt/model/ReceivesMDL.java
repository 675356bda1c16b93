/*
 * Declares an empty model class with no fields, methods or behaviour.
 */
package com.belrero.czt.model;

public class ReceivesMDL {
}
