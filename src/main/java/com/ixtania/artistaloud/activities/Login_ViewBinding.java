/*
 * Binds the Login activity's layout views to its fields and sends their click and focus events to
 * its handler methods. unbind() later undoes all of this. The constructor looks up each view by
 * resource id under a source view and stores it in the matching target field. For views that get a
 * listener, it also keeps a private reference here so unbind() can detach that listener. The
 * target reference and these view references are the state the constructor and unbind() share.
 * unbind() may run once per binding; a second call finds the target already cleared and throws.
 */
package com.ixtania.artistaloud.activities;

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

import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;

/**
 * Holds the Login it serves plus one View reference per view that had a listener attached. Views
 * bound only to a field need no reference here, because unbind() just nulls the field.
 */
public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View backViewRef;
  private View emailInputViewRef;
  private View passwordInputViewRef;
  private View forgotPasswordViewRef;
  private View buttonLoginViewRef;
  private View buttonSignUpViewRef;
  private View facebookViewRef;
  private View googleViewRef;
  private View userLoginSelectionViewRef;
  private View artistLoginSelectionViewRef;

  /**
   * Searches from the activity window's decor view, so the activity's content view must already be
   * set before this runs; otherwise every required lookup below fails.
   */
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. findRequiredView throws IllegalStateException when the id is
   * missing, using the quoted field and method names in its message. castView throws when the view
   * is not of the declared class. A layout edit that removes or retypes one of these ids therefore
   * fails here at bind time, not later as a null field.
   */
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    // The back view backs both a field and a click handler. It is found once, and the local view
    // variable is reused for the cast, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backViewRef = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // first one, so a fast double tap on back calls setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
    // Views that only fill a field use findRequiredViewAsType, which does the lookup and the cast
    // in one call and attaches no listener.
    target.titleLogin = Utils.findRequiredViewAsType(source, R.id.title_login, "field 'titleLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.email_input, "field 'emailInput' and method 'onEmailInputFocusChanged'");
    target.emailInput = Utils.castView(view, R.id.email_input, "field 'emailInput'", TextInputEditText.class);
    emailInputViewRef = view;
    // A focus listener fires on both gaining and losing focus, and hasFocus is passed through
    // unchanged. For example, tapping the email field calls the target with true, and moving on to
    // the password field calls it again with false.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEmailInputFocusChanged(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_input, "field 'passwordInput' and method 'onPasswordInputFocusChanged'");
    target.passwordInput = Utils.castView(view, R.id.password_input, "field 'passwordInput'", TextInputEditText.class);
    passwordInputViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPasswordInputFocusChanged(hasFocus);
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onForgotPasswordClicked'");
    target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    forgotPasswordViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClicked();
      }
    });
    // Sign-in goes through the same debouncing listener as the other buttons, so a burst of taps
    // reaches onSignInClicked once rather than once per tap.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onSignInClicked'");
    target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", CardView.class);
    buttonLoginViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sign_up, "field 'buttonSignUp' and method 'setButtonSignUp'");
    target.buttonSignUp = Utils.castView(view, R.id.button_sign_up, "field 'buttonSignUp'", CardView.class);
    buttonSignUpViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setButtonSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'onFacebookClicked'");
    target.facebook = Utils.castView(view, R.id.facebook, "field 'facebook'", CardView.class);
    facebookViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.google, "field 'google' and method 'onGoogleClicked'");
    target.google = Utils.castView(view, R.id.google, "field 'google'", CardView.class);
    googleViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleClicked();
      }
    });
    // The user and artist selection texts each get their own handler; what a selection changes is
    // up to the target.
    view = Utils.findRequiredView(source, R.id.user_login_selection, "field 'userLoginSelection' and method 'setUserLoginSelectionClicked'");
    target.userLoginSelection = Utils.castView(view, R.id.user_login_selection, "field 'userLoginSelection'", TextView.class);
    userLoginSelectionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUserLoginSelectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.artist_login_selection, "field 'artistLoginSelection' and method 'setArtistLoginSelectionClicked'");
    target.artistLoginSelection = Utils.castView(view, R.id.artist_login_selection, "field 'artistLoginSelection'", TextView.class);
    artistLoginSelectionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setArtistLoginSelectionClicked();
      }
    });
    // The scroll view, container and loader are read-only lookups with no listeners, so unbind()
    // only nulls their fields.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // this.target is nulled before anything else, so a repeated call throws here instead of
    // failing later on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleLogin = null;
    target.emailInput = null;
    target.passwordInput = null;
    target.error = null;
    target.forgotPassword = null;
    target.buttonLogin = null;
    target.buttonSignUp = null;
    target.facebook = null;
    target.google = null;
    target.userLoginSelection = null;
    target.artistLoginSelection = null;
    target.scrollView = null;
    target.layoutContainer = null;
    target.loader = null;

    // Each stored reference loses the same kind of listener the constructor gave it: focus
    // listeners for the two text inputs, click listeners for everything else.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    emailInputViewRef.setOnFocusChangeListener(null);
    emailInputViewRef = null;
    passwordInputViewRef.setOnFocusChangeListener(null);
    passwordInputViewRef = null;
    forgotPasswordViewRef.setOnClickListener(null);
    forgotPasswordViewRef = null;
    buttonLoginViewRef.setOnClickListener(null);
    buttonLoginViewRef = null;
    buttonSignUpViewRef.setOnClickListener(null);
    buttonSignUpViewRef = null;
    facebookViewRef.setOnClickListener(null);
    facebookViewRef = null;
    googleViewRef.setOnClickListener(null);
    googleViewRef = null;
    userLoginSelectionViewRef.setOnClickListener(null);
    userLoginSelectionViewRef = null;
    artistLoginSelectionViewRef.setOnClickListener(null);
    artistLoginSelectionViewRef = null;
  }
}
