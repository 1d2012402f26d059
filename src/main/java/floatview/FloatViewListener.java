package floatview;

/**
 * Callbacks for a floating view's visibility changes and final removal.
 */
public interface FloatViewListener {

    /**
     * @param show 是否显示
     */
    void onVisibilityChanged(boolean show);

    /**
     * 已经销毁
     */
    void onDismiss();
}
