/*
 * Listener for connection state changes and server messages, each call passing the connection
 * itself.
 */
package cw.cex.integrate;

public interface IConnectionDirectorListener {
	void OnConnectionStateChanged(IConnectionDirector director, int newState, int oldState);
	void OnReceivedServerMessage(IConnectionDirector director, String message, int level);
}
