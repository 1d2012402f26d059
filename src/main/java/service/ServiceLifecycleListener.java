package service;

import android.app.Service;

/**
 * Told when the download service is created and destroyed (TTDownloadManager builds and removes
 * the float views there).
 */
public interface ServiceLifecycleListener {
    void onServiceCreate(Service service);

    void onServiceDestroy(Service service);
}
