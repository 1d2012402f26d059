package navigation;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarItemView;

public class BottomNavItemView extends NavigationBarItemView {
    public BottomNavItemView(Context context) {
        super(context);
    }

    /**
     * Both values are resource ids that NavigationBarItemView resolves; change them together with the
     * resources.
     */
    @Override // navigation.NavigationBarItemView
    public int getItemDefaultMarginResId() {
        return 2131099756;
    }

    @Override // navigation.NavigationBarItemView
    public int getItemLayoutResId() {
        return 2131427380;
    }
}
