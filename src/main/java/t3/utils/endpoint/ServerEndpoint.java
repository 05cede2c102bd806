package t3.utils.endpoint;

/** Server endpoint representation.
 * 
 */
public interface ServerEndpoint {
	/**
	 * Gets the host name/address.
	 * @return The host name/address of the server.
	 */
	String getHost();
	
	/**
	 * Gets the port.
	 * @return The port the server is running at.
	 */
	int getPort();
}
