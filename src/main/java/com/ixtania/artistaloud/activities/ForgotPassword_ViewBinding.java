/*
 * Connects ForgotPassword's annotated fields and handlers to views found under a given root view.
 * Each required view is looked up by id and cast, and the quoted description is used in the error
 * if the view is missing or of the wrong type. The email field gets a focus listener that forwards
 * to onEmailInputFocusChanged, while submit and back get debounced click listeners that call
 * onSubmitClicked and setBack. The three views with listeners are kept so unbind can detach them;
 * unbind nulls every bound field and may run only once.
 */
package com.ixtania.artistaloud.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;

public class ForgotPassword_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null doubles as the already-cleared marker.
   */
  private ForgotPassword target;

  private View emailInputView;
  private View submitView;
  private View backView;

  @UiThread
  public ForgotPassword_ViewBinding(ForgotPassword target) {
    // Uses the window's decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassword_ViewBinding(final ForgotPassword target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.email_input, "field 'emailInput' and method 'onEmailInputFocusChanged'");
    target.emailInput = Utils.castView(view, R.id.email_input, "field 'emailInput'", TextInputEditText.class);
    emailInputView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEmailInputFocusChanged(p1);
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", AppCompatButton.class);
    submitView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  public void unbind() {
    ForgotPassword target = this.target;
    // A second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInput = null;
    target.error = null;
    target.text = null;
    target.submit = null;
    target.layoutContainer = null;
    target.scrollView = null;
    target.header = null;
    target.loader = null;
    target.back = null;
    target.space = null;

    emailInputView.setOnFocusChangeListener(null);
    emailInputView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
