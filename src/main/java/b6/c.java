package b6;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class c implements AccessibilityViewCommand {
  public final int a;
  public final BottomSheetBehavior b;

  public c(BottomSheetBehavior behavior, int state) {
    this.b = behavior;
    this.a = state;
  }

  @Override
  public boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
    // Always reports the action as handled, whatever state was requested.
    b.setState(a);
    return true;
  }
}
