/*
 * Builds OkHttp's AndroidSocketAdapter for the given SSL socket class. The factory class and the
 * third class argument are accepted but not used.
 */
package app.ssl;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class ReflectiveSocketAdapter extends okhttp3.internal.platform.android.AndroidSocketAdapter
{
	public ReflectiveSocketAdapter(Class<? super SSLSocket> sslSocketClass, Class<? super SSLSocketFactory> sslSocketFactoryClass, Class<?> paramClass) throws NoSuchMethodException
	{
		super(sslSocketClass);
	}
}
