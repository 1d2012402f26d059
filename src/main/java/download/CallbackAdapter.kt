package download

import callback.InitCallback

/**
 * The TaskRepository listener fired when the download service is connected; passes it on to the
 * InitCallback.
 */
class CallbackAdapter(private val callback: InitCallback) : () -> Unit {
    override fun invoke() {
        callback.onFinished()
    }
}
