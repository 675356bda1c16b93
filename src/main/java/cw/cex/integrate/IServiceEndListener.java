/*
 * A single callback, serviceEnd, which takes no arguments and returns nothing.
 */
package cw.cex.integrate;

public interface IServiceEndListener {
	void serviceEnd();
}
