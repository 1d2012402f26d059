package navigation;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarItemView;

public class BottomNavItemView extends NavigationBarItemView {
    public BottomNavItemView(Context context) {
        super(context);
    }

    /**
     * Both values are resource ids that NavItemView resolves; change them together with the
     * resources.
     */
    @Override // navbar.NavItemView
    public int getItemDefaultMarginResId() {
        return 2131099756;
    }

    @Override // navbar.NavItemView
    public int getItemLayoutResId() {
        return 2131427380;
    }
}
