package language;

import android.app.Application;
import android.os.MessageQueue;

/**
 * Once the main queue is idle after start: the application's own resources get the app locale.
 * Runs once.
 */
public final class IdleInitializer implements MessageQueue.IdleHandler {
    private final Application application;

    public IdleInitializer(Application application) {
        this.application = application;
    }

    @Override
    public boolean queueIdle() {
        LocaleUtils.setLocale(application.getResources(), LocaleManager.getAppLocale(application));
        return false;
    }
}
