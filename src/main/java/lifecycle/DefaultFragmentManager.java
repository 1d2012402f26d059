package lifecycle;

/**
 * Adds no members of its own; all behaviour comes from FragmentManager.
 */
public final class DefaultFragmentManager extends androidx.fragment.app.FragmentManager {
}
