/*
 * Accessibility command that moves a BottomSheetBehavior to the state fixed at construction each
 * time it is performed, ignoring the view and arguments and always reporting success.
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class SetStateCommand implements AccessibilityViewCommand {
  public final int state;
  public final BottomSheetBehavior behavior;

  public SetStateCommand(BottomSheetBehavior behavior, int state) {
    this.behavior = behavior;
    this.state = state;
  }

  @Override
  public boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
    behavior.setState(state);
    return true;
  }
}
