/*
 * Builds Handlers whose messages can be asynchronous and exposes one on the main looper as a
 * coroutine dispatcher. createHandler picks how to build the Handler from the async flag and the
 * SDK level. mainHandler calls it once, when the object is first initialized.
 */
package app.exception

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    // 包装主线程 Looper 上的异步 Handler，创建失败时为 null
    val mainHandler = runCatching {
            // runCatching also absorbs any reflection failure that createHandler lets through, not
            // only a missing constructor.
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }
        .getOrNull()

    fun createHandler(looper: Looper, async: Boolean): Handler = if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
           // createAsync is static, so invoking it with a null receiver works. A lookup failure
           // here is thrown, not caught.
           Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else if (async) {
            // 通过反射调用隐藏的异步构造函数
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // 没有该构造函数时退回普通 Handler
                Handler(looper)
            }

        } else {
            Handler(looper)
        }
}
