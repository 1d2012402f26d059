/*
 * Looks up the public Throwable.addSuppressed(Throwable) method by reflection once, inside the
 * nested holder class. addSuppressed calls that method on cause when it was found and does nothing
 * when it was not. Anything thrown by the reflective call is rethrown unchecked. The class also
 * hands out Kotlin's shared default Random.
 */
package app.compat;

import java.lang.reflect.Method;

import kotlin.random.Random;
import app.util.CommonUtils;

public class ThrowableSuppressor
{
	
	public void addSuppressed(Throwable cause, Throwable exception)
	{
		try
		{
			// Reading this field triggers SuppressionMethods' static initializer, so the method
			// search runs once, on first use.
			Method method = SuppressionMethods.addSuppressedMethod;
			if (method != null)
				method.invoke(cause, exception);
	
		}
		catch (Throwable e)
		{
			// rethrow never returns; the throw keyword only tells the compiler that this path ends
			// here.
			throw rethrow(e);
		}
	}
	
	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The generic cast is erased at runtime, so the original throwable travels up unchanged
		// and callers need not declare it.
		throw (T) thrown;
	}
	
	
	
	public final static class SuppressionMethods
	{
		public final static Method addSuppressedMethod;

		static
		{
			Method[] throwableMethods = Throwable.class.getMethods();

			CommonUtils.throwNpeMustNotBeNull(throwableMethods, "throwableMethods");

			int count = throwableMethods.length;

			int j = 0;

			Method found = null;

			for (; j < count; ++j)
			{
				Method method = throwableMethods[j];

				boolean match = CommonUtils.equalsNullSafe(method.getName(), "addSuppressed");

				// only addSuppressed(Throwable) matches
				if (match)
				{
					Class[] parameterTypes = method.getParameterTypes();

					CommonUtils.throwNpeMustNotBeNull(parameterTypes, "it.parameterTypes");
					match = parameterTypes.length == 1;
					Class parameterType = match ? parameterTypes[0] : null;
					if (!CommonUtils.equalsNullSafe(parameterType, Throwable.class))
					{
						match = false;
					}
				}

				if (match)
				{
					found = method;
					break;
				}
			}

			// Stays null when no public addSuppressed method with a single Throwable parameter
			// exists, and addSuppressed then silently skips.
			addSuppressedMethod = found;

			// looks up getSuppressed; the result is not kept
			int methodCount = throwableMethods.length;
			for (int k = 0; k < methodCount && !CommonUtils.equalsNullSafe(throwableMethods[k].getName(), "getSuppressed"); k++)
			{
			}
		}
	}
	
	

	public Random defaultPlatformRandom()
	{
		return Random.Default;
	}
}
