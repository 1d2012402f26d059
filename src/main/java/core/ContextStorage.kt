package core

import android.content.Context

/**
 * Holds the context the download engine works with (database, notifications).
 */
open class ContextStorage(val context: Context)
