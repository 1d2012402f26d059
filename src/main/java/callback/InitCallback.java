package callback;

/**
 * Told once the download engine is set up and its service is bound.
 */
public interface InitCallback {
    void onFinished();
}
