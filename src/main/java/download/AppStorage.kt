package download

import android.app.Application
import core.ContextStorage

/**
 * Engine storage built from the application.
 */
class AppStorage(application: Application) : ContextStorage(application)
