package b6;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import j0.g_2;

public class c implements g_2 {
  public final int a;
  public final BottomSheetBehavior b;

  public c(BottomSheetBehavior behavior, int state) {
    this.b = behavior;
    this.a = state;
  }

  @Override
  public boolean a(View child, g_2.a_2 arguments) {
    // Always reports the action as handled, whatever state was requested.
    b.A(a);
    return true;
  }
}
