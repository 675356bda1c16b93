/*
 * An empty data type with no fields or methods.
 */
package cw.cex.integrate;

public class MileageAndFuelData {
}
