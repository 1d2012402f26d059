package lifecycle;

/**
 * Adds no members of its own; all behaviour comes from BaseLifecycleFragment.
 */
public final class DefaultLifecycleFragment extends androidx.fragment.app.FragmentManager {
}
