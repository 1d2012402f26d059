/*
 * Bottom navigation menu that sizes and places its item views itself. onMeasure first fills
 * itemWidths, one width per child index, by one of two rules. One rule is an equal split of the
 * width. The other is a shifting mode, which gives the selected item its own width and shares the
 * rest. A second pass then measures each visible child at exactly its width and itemHeight, and
 * onLayout places the measured children edge to edge. The dimension resources are read once in the
 * constructor and never change afterwards.
 */
package navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.WeakHashMap;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import androidx.core.view.ViewCompat;

public class BottomNavMenuView extends NavigationBarMenuView {
    public final int activeItemMaxWidth;
    public final int activeItemMinWidth;
    public boolean itemHorizontalTranslationEnabled;
    public final int itemHeight;
    /**
     * Scratch array indexed like the children, written by the first pass of onMeasure and read by
     * its second pass; sized for five children.
     */
    public int[] itemWidths;
    public final int itemMaxWidth;
    public final int itemSpacing;

    public BottomNavMenuView(Context context) {
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        Resources res = getResources();
        itemMaxWidth = res.getDimensionPixelSize(2131099753);
        itemSpacing = res.getDimensionPixelSize(2131099754);
        activeItemMaxWidth = res.getDimensionPixelSize(2131099747);
        activeItemMinWidth = res.getDimensionPixelSize(2131099748);
        itemHeight = res.getDimensionPixelSize(2131099751);
        itemWidths = new int[5];
    }

    @Override // navigation.NavigationBarMenuView
    public NavigationBarItemView createNavigationBarItemView(Context context) {
        return new BottomNavItemView(context);
    }

    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        itemHorizontalTranslationEnabled = enabled;
    }

    @Override // android.view.ViewGroup
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int width = right - left;
        int height = bottom - top;
        int used = 0;
        // Children sit in child order with no gaps, each as tall as the whole view.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Gone children are skipped and take no space.
            if (child.getVisibility() != View.GONE) {
                // right-to-left: place children from the right edge
                if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    // For example, with width 300 and used 100, childRight is 200, so a child 100
                    // wide spans 100 to 200.
                    int childRight = width - used;
                    child.layout(childRight - child.getMeasuredWidth(), 0, childRight, height);
                } else {
                    int childLeft = 0 + used;
                    child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), height);
                }
                used += child.getMeasuredWidth();
            }
        }
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int visibleCount;
        MenuBuilder menu = getMenu();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int menuSize = menu.getVisibleItems().size();
        int count = getChildCount();
        // Every item is exactly itemHeight tall.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY);
        // The equal split applies unless the shifting mode and horizontal translation are both on.
        if (!isShifting(getLabelVisibilityMode(), menuSize) || !itemHorizontalTranslationEnabled) {
            // menuSize counts visible menu items, and a divisor of 1 guards against zero. For
            // example, width 362 over 4 items with activeItemMaxWidth 168 gives 90, leaving extra
            // 2, so the first two visible children get 91.
            int inactiveItemWidth = Math.min(width / (menuSize == 0 ? 1 : menuSize), activeItemMaxWidth);
            int extra = width - (menuSize * inactiveItemWidth);
            int index = 0;
            while (index < count) {
                if (getChildAt(index).getVisibility() != View.GONE) {
                    int[] widths = itemWidths;
                    widths[index] = inactiveItemWidth;
                    // Each child gets at most one leftover pixel. With width 800, 4 items and a
                    // cap of 168, the items get 169 each and the remaining 124 pixels go unused.
                    if (extra > 0) {
                        widths[index] = widths[index] + 1;
                        extra--;
                    }
                } else {
                    itemWidths[index] = 0;
                }
                index++;
            }
        } else {
            // The selected position indexes the children directly; when that child is gone,
            // activeItemMinWidth is kept as its width.
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeItemWidth = activeItemMinWidth;
            if (activeChild.getVisibility() != View.GONE) {
                // The active item measures its natural width, up to activeItemMaxWidth.
                activeChild.measure(View.MeasureSpec.makeMeasureSpec(activeItemMaxWidth, View.MeasureSpec.AT_MOST), heightSpec);
                activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
            }
            if (activeChild.getVisibility() != View.GONE) {
                // visibleCount is the number of other items that share what the active item leaves
                // over.
                visibleCount = menuSize - 1;
            } else {
                visibleCount = menuSize;
            }
            // The active width is held within activeItemMaxWidth and also leaves itemSpacing for
            // each other item. For example, width 360, spacing 64, 3 others and a natural width of
            // 120 give min(168, 120) = 120, leaving 240, that is 80 each if itemMaxWidth is at
            // least 80.
            int cappedActiveItemWidth = Math.min(width - (itemSpacing * visibleCount), Math.min(activeItemWidth, activeItemMaxWidth));
            int remaining = width - cappedActiveItemWidth;
            int inactiveItemWidth = Math.min(remaining / (visibleCount == 0 ? 1 : visibleCount), itemMaxWidth);
            int extra = remaining - (visibleCount * inactiveItemWidth);
            for (int i = 0; i < count; i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    itemWidths[i] = i == getSelectedItemPosition() ? cappedActiveItemWidth : inactiveItemWidth;
                    if (extra > 0) {
                        itemWidths[i] = itemWidths[i] + 1;
                        extra--;
                    }
                } else {
                    itemWidths[i] = 0;
                }
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // EXACTLY forces the computed width, and the layout params are then updated to
                // match it.
                child.measure(View.MeasureSpec.makeMeasureSpec(itemWidths[i], View.MeasureSpec.EXACTLY), heightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }
        // The view reports exactly the sum of the child widths by itemHeight, not the width it was
        // offered.
        setMeasuredDimension(View.resolveSizeAndState(totalWidth, View.MeasureSpec.makeMeasureSpec(totalWidth, View.MeasureSpec.EXACTLY), 0), View.resolveSizeAndState(itemHeight, heightSpec, 0));
    }
}
