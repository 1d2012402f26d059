package handler;

/**
 * Gets the back press first; returning true consumes it.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
