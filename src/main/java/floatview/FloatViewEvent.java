package floatview;

/**
 * Posted when a floating view changes by the user's hand; code 10: dropped on the delete area.
 */
public class FloatViewEvent {

    public final FloatViewType floatViewType;

    public final int code;

    public FloatViewEvent(FloatViewType floatViewType, int code) {
        this.floatViewType = floatViewType;
        this.code = code;
    }
}
