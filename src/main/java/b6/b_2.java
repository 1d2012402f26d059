package b6;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import i0.i0_2;

import n6.n_2;

public class b_2 implements n_2.b_2 {
  public final boolean a;
  public final BottomSheetBehavior b;

  public b_2(BottomSheetBehavior behavior, boolean consumeTop) {
    this.b = behavior;
    this.a = consumeTop;
  }

  @Override
  public i0_2 a(View view, i0_2 insets, n_2.c padding) {
    // Stored on every call, even when no padding is changed.
    b.r = insets.d();
    boolean isLayoutRtl = n_2.c(view);
    int bottomPadding = view.getPaddingBottom();
    int leftPadding = view.getPaddingLeft();
    int rightPadding = view.getPaddingRight();
    if (b.m) {
      b.q = insets.a();
      // Bottom padding is the initial padding plus the inset. For example, 16 + 48 gives 64.
      bottomPadding = padding.d + b.q;
    }
    if (b.n) {
      // In RTL layout, the initial values c and a are used the other way round for left and right.
      leftPadding = (isLayoutRtl ? padding.c : padding.a) + insets.b();
    }
    if (b.o) {
      rightPadding = insets.c() + (isLayoutRtl ? padding.a : padding.c);
    }
    // Top padding is always kept as it is.
    view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);
    if (a) {
      b.k = insets.a.f().d;
    }
    if (b.m || a) {
      // Only reached when the bottom inset or the top value was just stored.
      b.J(false);
    }
    return insets;
  }
}
