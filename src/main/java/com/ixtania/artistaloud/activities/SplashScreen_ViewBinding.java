/*
 * Binds SplashScreen's logo ImageView from the activity's decor view, failing if
 * R.id.logo_animation is absent. unbind nulls that field and its own target, and a second unbind
 * throws IllegalStateException.
 */
package com.ixtania.artistaloud.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtania.artistaloud.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.logoAnimation = Utils.findRequiredViewAsType(source, R.id.logo_animation, "field 'logoAnimation'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoAnimation = null;
  }
}
