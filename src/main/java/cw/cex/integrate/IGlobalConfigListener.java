/*
 * Interface with no methods; the global config keeps a list of these.
 */
package cw.cex.integrate;

public interface IGlobalConfigListener {
}
