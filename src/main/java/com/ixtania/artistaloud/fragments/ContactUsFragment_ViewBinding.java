/*
 * Connects ContactUsFragment's annotated fields and handlers to the views in its layout. The
 * constructor finds each required view by id, assigns it to the fragment, and attaches click or
 * focus listeners that call the fragment's methods. Each view that gets a listener is kept in its
 * own field. unbind reverses this once by nulling the fragment's fields and detaching every
 * listener; a second call throws IllegalStateException.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the binding as already released.
   */
  private ContactUsFragment target;

  /**
   * These six fields keep only the views that carry listeners, so that unbind can detach them;
   * views with no listener are not kept.
   */
  private View view7f0a0097;

  private View view7f0a019e;

  private View view7f0a015c;

  private View view7f0a0261;

  private View view7f0a03a3;

  private View view7f0a01a8;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing from source, and the quoted text names
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBackClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0097 = view;
    // The debouncing listener filters out repeated clicks before it calls the fragment's back
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.full_name_input, "field 'fullNameInput' and method 'onSignUpFirstNameInputFocusChanged'");
    target.fullNameInput = Utils.castView(view, R.id.full_name_input, "field 'fullNameInput'", TextInputEditText.class);
    view7f0a019e = view;
    // Only the boolean focus state is forwarded to the fragment; the view argument is dropped.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSignUpFirstNameInputFocusChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_input, "field 'emailInput' and method 'onSignUpEmailInputFocusChanged'");
    target.emailInput = Utils.castView(view, R.id.email_input, "field 'emailInput'", TextInputEditText.class);
    view7f0a015c = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSignUpEmailInputFocusChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_input, "field 'messageInput' and method 'onSignUpLastNameInputFocusChanged'");
    target.messageInput = Utils.castView(view, R.id.message_input, "field 'messageInput'", TextInputEditText.class);
    view7f0a0261 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSignUpLastNameInputFocusChanged(p1);
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSignUpClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", CardView.class);
    view7f0a03a3 = view;
    // Taps on submit pass through the same debouncing before onSignUpClicked runs its checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.get_in_touch_text, "field 'getInTouchText' and method 'setGetInTouchTextClicked'");
    target.getInTouchText = Utils.castView(view, R.id.get_in_touch_text, "field 'getInTouchText'", TextView.class);
    view7f0a01a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGetInTouchTextClicked();
      }
    });
  }

  /**
   * This runs once per binding; the fragment's onDestroyView sets its Unbinder to null after
   * calling it.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.header = null;
    target.headerContainer = null;
    target.fullNameInput = null;
    target.emailInput = null;
    target.messageInput = null;
    target.error = null;
    target.submit = null;
    target.scrollView = null;
    target.loader = null;
    target.getInTouchText = null;

    // Detaching the listeners stops the kept views from calling back into the fragment after its
    // fields are nulled.
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
    view7f0a019e.setOnFocusChangeListener(null);
    view7f0a019e = null;
    view7f0a015c.setOnFocusChangeListener(null);
    view7f0a015c = null;
    view7f0a0261.setOnFocusChangeListener(null);
    view7f0a0261 = null;
    view7f0a03a3.setOnClickListener(null);
    view7f0a03a3 = null;
    view7f0a01a8.setOnClickListener(null);
    view7f0a01a8 = null;
  }
}
