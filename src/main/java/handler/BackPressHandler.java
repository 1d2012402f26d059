package handler;

/**
 * Gets the back press first; returning true consumes it. Implementers override one of the three
 * names (each defaults to the next); the caller invokes onBackPressed().
 */
public interface BackPressHandler {
    default boolean onBackPressed() {
        return intercept();
    }

    default boolean intercept() {
        return onBack();
    }

    default boolean onBack() {
        return false;
    }
}
