package b6;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import u6.f_2;

public class a_2 implements ValueAnimator.AnimatorUpdateListener {
  public final BottomSheetBehavior a;

  public a_2(BottomSheetBehavior behavior) {
    this.a = behavior;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // Assumes the animator yields Float values. Any other type throws ClassCastException.
    float progress = (Float) valueAnimator.getAnimatedValue();
    f_2 bottomSheetCallback = this.a.i;
    // With no callback set, the update is dropped.
    if (bottomSheetCallback != null) {
      bottomSheetCallback.q(progress);
    }
  }
}
