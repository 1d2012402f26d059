/*
 * Bundles three reflected Method handles in final fields, each set once by the constructor. None
 * of them is checked for null or invoked here, so callers must handle missing methods.
 */
package app.ssl;

import java.lang.reflect.Method;

public final class SocketMethods
{
	public final Method getAlpnSelectedProtocol;
	public final Method setAlpnProtocols;
	public final Method setHostname;
	
	public SocketMethods(Method getAlpnSelectedProtocol, Method setAlpnProtocols, Method setHostname)
	{
		this.getAlpnSelectedProtocol = getAlpnSelectedProtocol;
		this.setAlpnProtocols = setAlpnProtocols;
		this.setHostname = setHostname;
	}
}
