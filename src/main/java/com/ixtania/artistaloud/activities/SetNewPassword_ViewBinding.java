/*
 * Binds the SetNewPassword activity's views to its fields and forwards focus and click events to
 * its handler methods. The constructor finds each view by id under a source view and casts it to
 * its declared class. For interactive views it keeps a private reference so unbind() can remove
 * the listener later. unbind() nulls the target's fields, detaches those listeners and clears the
 * target. A second unbind() call throws.
 */
package com.ixtania.artistaloud.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;

public class SetNewPassword_ViewBinding implements Unbinder {
  private SetNewPassword target;

  private View otpInputViewRef;
  private View passwordInputViewRef;
  private View confirmPasswordInputViewRef;
  private View resendTextViewRef;
  private View submitViewRef;
  private View backViewRef;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must be inflated
   * first.
   */
  public SetNewPassword_ViewBinding(SetNewPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and throws IllegalStateException when an id is absent or the view has
   * the wrong class. A mismatched layout therefore fails during construction, and no field is left
   * null.
   */
  public SetNewPassword_ViewBinding(final SetNewPassword target, View source) {
    this.target = target;

    View view;
    target.otpVerificationText = Utils.findRequiredViewAsType(source, R.id.otp_verification_text, "field 'otpVerificationText'", TextView.class);
    // The code input, new password and confirm password fields each pass hasFocus to their own
    // target method. The target hears both entering a field (true) and leaving it (false).
    view = Utils.findRequiredView(source, R.id.otp_input, "field 'otpInput' and method 'onOTPFocusChanged'");
    target.otpInput = Utils.castView(view, R.id.otp_input, "field 'otpInput'", TextInputEditText.class);
    otpInputViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onOTPFocusChanged(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_input, "field 'passwordInput' and method 'onNewPasswordInputFocusChanged'");
    target.passwordInput = Utils.castView(view, R.id.password_input, "field 'passwordInput'", TextInputEditText.class);
    passwordInputViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onNewPasswordInputFocusChanged(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_password_input, "field 'confirmPasswordInput' and method 'onConfirmPasswordInputFocusChanged'");
    target.confirmPasswordInput = Utils.castView(view, R.id.confirm_password_input, "field 'confirmPasswordInput'", TextInputEditText.class);
    confirmPasswordInputViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onConfirmPasswordInputFocusChanged(hasFocus);
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    // Resend and submit use the debouncing click listener, so repeated taps in quick succession
    // reach onResendClicked or onSubmitClicked only once.
    view = Utils.findRequiredView(source, R.id.resend_text, "field 'resendText' and method 'onResendClicked'");
    target.resendText = Utils.castView(view, R.id.resend_text, "field 'resendText'", TextView.class);
    resendTextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", AppCompatButton.class);
    submitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    // The container, scroll view, header and loader are plain field lookups with no listener, so
    // unbind() just nulls them.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    // Back is looked up only for its click handler; the target has no field for it. For that
    // reason unbind() removes its listener and clears backViewRef but nulls no target field for
    // it.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    SetNewPassword target = this.target;
    // This check is what limits unbind to one call: the first call nulls this.target, and any
    // later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpVerificationText = null;
    target.otpInput = null;
    target.passwordInput = null;
    target.confirmPasswordInput = null;
    target.error = null;
    target.resendText = null;
    target.submit = null;
    target.layoutContainer = null;
    target.scrollView = null;
    target.header = null;
    target.loader = null;

    // Listeners are removed by the same kind they were set with: focus for the three inputs, click
    // for resend, submit and back.
    otpInputViewRef.setOnFocusChangeListener(null);
    otpInputViewRef = null;
    passwordInputViewRef.setOnFocusChangeListener(null);
    passwordInputViewRef = null;
    confirmPasswordInputViewRef.setOnFocusChangeListener(null);
    confirmPasswordInputViewRef = null;
    resendTextViewRef.setOnClickListener(null);
    resendTextViewRef = null;
    submitViewRef.setOnClickListener(null);
    submitViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
  }
}
