package image.target;

/**
 * Supplies an empty onDestroy() so subclasses need not implement it.
 */
@Deprecated
public abstract class LegacyTarget<Z> implements Target<Z> {
    @Override
    public void onDestroy() {
    }
}
