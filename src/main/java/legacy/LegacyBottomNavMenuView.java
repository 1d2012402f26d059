package legacy;

import support.BaseComponent;

/**
 * Deprecated and empty; everything comes from BaseComponent.
 */
@Deprecated
public class LegacyBottomNavMenuView extends BaseComponent {
}
