/*
 * Lazily creates one shared store over the private SharedPreferences file named
 * com.google.android.gms.signin and reads strings from it. A class-wide lock guards creation, and
 * each read holds the instance's own lock.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 读取 Google 登录偏好设置的单例，所有访问均加锁。
 */
public class PrefsStore
{
	public static final Lock globalLock = new ReentrantLock();
	public static PrefsStore instance;
	
	public final Lock lock = new ReentrantLock();
	public final SharedPreferences prefs;
	
	/**
	 * 获取单例，首次创建时使用应用程序上下文。
	 */
	public static PrefsStore getInstance(Context context)
	{
		// A null context fails with NullPointerException before the lock is taken.
		Objects.requireNonNull(context, "null reference");
		globalLock.lock();
		try
		{
			if (instance == null)
			{
				// Keeping the application context means the long-lived singleton holds no activity
				// context.
				instance = new PrefsStore(context.getApplicationContext());
			}
			
			return instance;
		}
		finally
		{
			globalLock.unlock();
		}
	}
	
	public PrefsStore(Context context)
	{
		prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
	}
	
	public final String getString(String key)
	{
		lock.lock();
		try
		{
			// A missing key returns null.
			return prefs.getString(key, null);
		}
		finally
		{
			lock.unlock();
		}
	}
}
