/*
 * Binds VerifyOTP's views from the decor view and wires four of them to the activity. Focus
 * changes on the OTP input go to onOTPFocusChanged. Clicks on resend, submit and back go to
 * onResendClicked, onSubmitClicked and setBack. Every view is required: a missing id throws an
 * exception whose message names the field. The wired views are kept so that unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.ixtania.artistaloud.activities;

import android.view.View;
import android.widget.ImageView;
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

public class VerifyOTP_ViewBinding implements Unbinder {
  private VerifyOTP target;

  /**
   * These four references exist only so unbind can remove the listeners it attached, and each is
   * nulled afterwards.
   */
  private View otpInputBoundView;

  private View resendBoundView;

  private View submitBoundView;

  private View backBoundView;

  public VerifyOTP_ViewBinding(VerifyOTP target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyOTP_ViewBinding(final VerifyOTP target, View source) {
    this.target = target;

    target.otpVerificationText = Utils.findRequiredViewAsType(source, R.id.otp_verification_text, "field 'otpVerificationText'", TextView.class);
    View view;
    // findRequiredView fetches the view once, so the same instance becomes the field, the stored
    // bound view and the listener host.
    view = Utils.findRequiredView(source, R.id.otp_input, "field 'otpInput' and method 'onOTPFocusChanged'");
    target.otpInput = Utils.castView(view, R.id.otp_input, "field 'otpInput'", TextInputEditText.class);
    otpInputBoundView = view;
    // Passes the focus state straight through, so the activity sees both gaining and losing focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onOTPFocusChanged(hasFocus);
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resend_text, "field 'resendText' and method 'onResendClicked'");
    target.resendText = Utils.castView(view, R.id.resend_text, "field 'resendText'", TextView.class);
    resendBoundView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers a single resend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", AppCompatButton.class);
    submitBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyOTP target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpVerificationText = null;
    target.otpInput = null;
    target.error = null;
    target.resendText = null;
    target.submit = null;
    target.layoutContainer = null;
    target.scrollView = null;
    target.header = null;
    target.loader = null;
    target.back = null;

    // Detaching the listeners breaks the views' references to the activity held by the anonymous
    // listeners.
    otpInputBoundView.setOnFocusChangeListener(null);
    otpInputBoundView = null;
    resendBoundView.setOnClickListener(null);
    resendBoundView = null;
    submitBoundView.setOnClickListener(null);
    submitBoundView = null;
    backBoundView.setOnClickListener(null);
    backBoundView = null;
  }
}
