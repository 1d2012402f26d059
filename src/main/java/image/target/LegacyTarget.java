package image.target;

/**
 * Supplies an empty j() so subclasses need not implement it.
 */
@Deprecated
public abstract class LegacyTarget<Z> implements Target2<Z> {
    @Override
    public void onDestroy() {
    }
}
