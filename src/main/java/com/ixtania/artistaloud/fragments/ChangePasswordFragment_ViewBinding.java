/*
 * Connects the fragment's annotated fields and handlers to an inflated layout. The constructor
 * finds each view by id, casts it to the field's type and stores it on the target. For the back
 * arrow, the three inputs and submit, it also attaches a listener that calls the fragment's
 * method. Those five views are also kept here so unbind can detach their listeners. unbind can
 * succeed once: it nulls the target's view fields, removes the listeners and drops its own
 * references, and a second call throws IllegalStateException.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ChangePasswordFragment target;

  /**
   * This field and the four after it keep the views that were given listeners, so unbind can
   * remove them.
   */
  private View view7f0a0097;

  private View view7f0a0124;

  private View view7f0a02c3;

  private View view7f0a010c;

  private View view7f0a03a3;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBackClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0097 = view;
    // A debouncing listener drops a click that arrives right after another, so one double tap runs
    // setBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClick();
      }
    });
    // Views without listeners are looked up and cast in a single call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.current_password_input, "field 'currentPasswordInput' and method 'onSignUpEmailInputFocusChanged'");
    target.currentPasswordInput = Utils.castView(view, R.id.current_password_input, "field 'currentPasswordInput'", TextInputEditText.class);
    view7f0a0124 = view;
    // Only the focus flag is passed on; the fragment acts only when it is true.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSignUpEmailInputFocusChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_password_input, "field 'newPasswordInput' and method 'onSignUpFirstNameInputFocusChanged'");
    target.newPasswordInput = Utils.castView(view, R.id.new_password_input, "field 'newPasswordInput'", TextInputEditText.class);
    view7f0a02c3 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSignUpFirstNameInputFocusChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_password_input, "field 'confirmPasswordInput' and method 'onSignUpLastNameInputFocusChanged'");
    target.confirmPasswordInput = Utils.castView(view, R.id.confirm_password_input, "field 'confirmPasswordInput'", TextInputEditText.class);
    view7f0a010c = view;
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
    // Runs validation and, when it passes, the password request; debouncing keeps a quick double
    // tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // Without this check a second unbind would go on to dereference listener views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound view on the fragment is nulled, so the fragment no longer holds the old view
    // tree.
    target.back = null;
    target.title = null;
    target.header = null;
    target.headerContainer = null;
    target.currentPasswordInput = null;
    target.newPasswordInput = null;
    target.confirmPasswordInput = null;
    target.error = null;
    target.submit = null;
    target.scrollView = null;
    target.loader = null;

    // Listeners are detached so these views stop calling into the fragment, and then their
    // references are dropped.
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
    view7f0a0124.setOnFocusChangeListener(null);
    view7f0a0124 = null;
    view7f0a02c3.setOnFocusChangeListener(null);
    view7f0a02c3 = null;
    view7f0a010c.setOnFocusChangeListener(null);
    view7f0a010c = null;
    view7f0a03a3.setOnClickListener(null);
    view7f0a03a3 = null;
  }
}
