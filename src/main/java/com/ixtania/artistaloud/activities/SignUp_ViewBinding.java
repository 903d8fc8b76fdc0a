/*
 * Binds the SignUp activity's registration form views to its fields and routes their focus and
 * click events to its handler methods. unbind() later reverses this. The constructor resolves each
 * id under a source view, casts it and stores it in the target. For views that get listeners, it
 * also keeps a private reference so those listeners can be removed later. The date-of-birth input
 * is the only view here with two listeners, one for clicks and one for focus, and both are undone
 * in unbind(). After unbind() the target reference is null, and a second call throws
 * IllegalStateException.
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
 * Keeps the target and one reference per view that received a listener. Fields with no listener,
 * such as error or loader, have no reference here.
 */
public class SignUp_ViewBinding implements Unbinder {
  private SignUp target;

  private View backViewRef;
  private View firstNameInputViewRef;
  private View lastNameInputViewRef;
  private View emailInputViewRef;
  private View dobInputViewRef;
  private View passwordInputViewRef;
  private View confirmPasswordInputViewRef;
  private View buttonRegisterViewRef;
  private View userRegistrationSelectionViewRef;
  private View artistRegistrationSelectionViewRef;

  /**
   * Searches from the activity's decor view, which only holds the form once the content view has
   * been set.
   */
  public SignUp_ViewBinding(SignUp target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups are required. A missing id throws IllegalStateException with the quoted field and
   * method names, and a view of the wrong class throws from castView. Construction either binds
   * every view or fails partway through.
   */
  public SignUp_ViewBinding(final SignUp target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
    // The name, email and password inputs each forward hasFocus to their own target method on both
    // focus gain (true) and focus loss (false).
    view = Utils.findRequiredView(source, R.id.first_name_input, "field 'firstNameInput' and method 'onSignUpFirstNameInputFocusChanged'");
    target.firstNameInput = Utils.castView(view, R.id.first_name_input, "field 'firstNameInput'", TextInputEditText.class);
    firstNameInputViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSignUpFirstNameInputFocusChanged(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.last_name_input, "field 'lastNameInput' and method 'onSignUpLastNameInputFocusChanged'");
    target.lastNameInput = Utils.castView(view, R.id.last_name_input, "field 'lastNameInput'", TextInputEditText.class);
    lastNameInputViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSignUpLastNameInputFocusChanged(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_input, "field 'emailInput' and method 'onSignUpEmailInputFocusChanged'");
    target.emailInput = Utils.castView(view, R.id.email_input, "field 'emailInput'", TextInputEditText.class);
    emailInputViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSignUpEmailInputFocusChanged(hasFocus);
      }
    });
    // The quoted description lists the field and both methods, so an error for a missing DOB_input
    // names every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.DOB_input, "field 'DOBInput', method 'onSignUpDateInputClicked', and method 'onSignUpDateInputFocusChanged'");
    target.DOBInput = Utils.castView(view, R.id.DOB_input, "field 'DOBInput'", TextInputEditText.class);
    // A single reference serves both listeners, and unbind() removes both from it.
    dobInputViewRef = view;
    // Clicks on the date field go through the debouncing listener, so a quick double tap calls
    // onSignUpDateInputClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpDateInputClicked();
      }
    });
    // This focus listener is attached to the same view as the click listener above. Both stay
    // active, so the target can be reached through either event.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSignUpDateInputFocusChanged(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_input, "field 'passwordInput' and method 'onSignUpPasswordInputFocusChanged'");
    target.passwordInput = Utils.castView(view, R.id.password_input, "field 'passwordInput'", TextInputEditText.class);
    passwordInputViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSignUpPasswordInputFocusChanged(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_password_input, "field 'confirmPasswordInput' and method 'onSignUpConfirmPasswordInputFocusChanged'");
    target.confirmPasswordInput = Utils.castView(view, R.id.confirm_password_input, "field 'confirmPasswordInput'", TextInputEditText.class);
    confirmPasswordInputViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onSignUpConfirmPasswordInputFocusChanged(hasFocus);
      }
    });
    // The error text has no listener; the target only writes to it.
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    // Registration is debounced like the other clickable views, so rapid taps reach
    // onSignUpClicked once.
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onSignUpClicked'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", CardView.class);
    buttonRegisterViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpClicked();
      }
    });
    // The scroll view, loader, title and container are bound without listeners and need only their
    // fields nulled in unbind().
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
    target.titleRegistration = Utils.findRequiredViewAsType(source, R.id.title_registration, "field 'titleRegistration'", TextView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    // The user and artist registration selections each call their own target method; the target
    // decides what choosing one changes.
    view = Utils.findRequiredView(source, R.id.user_registration_selection, "field 'userRegistrationSelection' and method 'setUserRegistrationSelectionClicked'");
    target.userRegistrationSelection = Utils.castView(view, R.id.user_registration_selection, "field 'userRegistrationSelection'", TextView.class);
    userRegistrationSelectionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUserRegistrationSelectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.artist_registration_selection, "field 'artistRegistrationSelection' and method 'setArtistRegistrationSelectionClicked'");
    target.artistRegistrationSelection = Utils.castView(view, R.id.artist_registration_selection, "field 'artistRegistrationSelection'", TextView.class);
    artistRegistrationSelectionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setArtistRegistrationSelectionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignUp target = this.target;
    // Clearing this.target first makes this check reject any later call before it touches the
    // already-nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.firstNameInput = null;
    target.lastNameInput = null;
    target.emailInput = null;
    target.DOBInput = null;
    target.passwordInput = null;
    target.confirmPasswordInput = null;
    target.error = null;
    target.buttonRegister = null;
    target.scrollView = null;
    target.loader = null;
    target.titleRegistration = null;
    target.layoutContainer = null;
    target.userRegistrationSelection = null;
    target.artistRegistrationSelection = null;

    backViewRef.setOnClickListener(null);
    backViewRef = null;
    firstNameInputViewRef.setOnFocusChangeListener(null);
    firstNameInputViewRef = null;
    lastNameInputViewRef.setOnFocusChangeListener(null);
    lastNameInputViewRef = null;
    emailInputViewRef.setOnFocusChangeListener(null);
    emailInputViewRef = null;
    // The date input loses both its click and its focus listener, matching the two set in the
    // constructor; removing only one would leave the other still calling into the target.
    dobInputViewRef.setOnClickListener(null);
    dobInputViewRef.setOnFocusChangeListener(null);
    dobInputViewRef = null;
    passwordInputViewRef.setOnFocusChangeListener(null);
    passwordInputViewRef = null;
    confirmPasswordInputViewRef.setOnFocusChangeListener(null);
    confirmPasswordInputViewRef = null;
    buttonRegisterViewRef.setOnClickListener(null);
    buttonRegisterViewRef = null;
    // The two selection texts are cleared last, in the same order their listeners were set.
    userRegistrationSelectionViewRef.setOnClickListener(null);
    userRegistrationSelectionViewRef = null;
    artistRegistrationSelectionViewRef.setOnClickListener(null);
    artistRegistrationSelectionViewRef = null;
  }
}
