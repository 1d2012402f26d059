package b6;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public class b_2 implements ViewUtils.OnApplyWindowInsetsListener {
  public final boolean a;
  public final BottomSheetBehavior b;

  public b_2(BottomSheetBehavior behavior, boolean consumeTop) {
    this.b = behavior;
    this.a = consumeTop;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
    // Stored on every call, even when no padding is changed.
    b.r = insets.getSystemWindowInsetTop();
    boolean isLayoutRtl = ViewUtils.isLayoutRtl(view);
    int bottomPadding = view.getPaddingBottom();
    int leftPadding = view.getPaddingLeft();
    int rightPadding = view.getPaddingRight();
    if (b.m) {
      b.q = insets.getSystemWindowInsetBottom();
      // Bottom padding is the initial padding plus the inset. For example, 16 + 48 gives 64.
      bottomPadding = padding.bottom + b.q;
    }
    if (b.n) {
      // In RTL layout, the initial values c and a are used the other way round for left and right.
      leftPadding = (isLayoutRtl ? padding.end : padding.start) + insets.getSystemWindowInsetLeft();
    }
    if (b.o) {
      rightPadding = insets.getSystemWindowInsetRight() + (isLayoutRtl ? padding.start : padding.end);
    }
    // Top padding is always kept as it is.
    view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);
    if (a) {
      b.k = insets.getMandatorySystemGestureInsets().bottom;
    }
    if (b.m || a) {
      // Only reached when the bottom inset or the top value was just stored.
      b.J(false);
    }
    return insets;
  }
}
