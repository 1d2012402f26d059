/*
 * Contract for adapting an SSL socket: check availability and support, configure the hostname and
 * protocol list, then read the selected protocol.
 */
package app.ssl;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface SocketAdapter
{

	boolean isAvailable();

	boolean isSupported(SSLSocket sslSocket);

	void configureProtocols(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) throws IOException;

	String getSelectedProtocol(SSLSocket sslSocket);
}
