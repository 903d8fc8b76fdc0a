/*
 * Connects EditProfileFragment to its inflated layout. The constructor looks up fourteen views by
 * id and stores ten of them in the fragment's fields. It also attaches debounced click listeners
 * to the back, upload picture, remove picture and submit views, each forwarding to one fragment
 * method. unbind reverses all of this, so it must come after the constructor and may run only
 * once.
 */
package com.ixtania.artistaloud.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private EditProfileFragment target;

  /**
   * The back view, kept only so unbind can detach its listener; the fragment has no field for it.
   */
  private View view7f0a0097;

  /**
   * The upload picture view, held for the same reason as the back view.
   */
  private View view7f0a0411;

  private View view7f0a0322;

  private View view7f0a03a3;

  /**
   * Every lookup here throws IllegalStateException when its id is missing from source, so the
   * layout and the fragment must stay in step; the description string names the field or method
   * for that message.
   */
  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'setBackClick'");
    view7f0a0097 = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one has been
    // handled, so a fast double tap calls setBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClick();
      }
    });
    // The typed lookup also throws if the view under profile_picture is not an ImageView.
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'profilePicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upload_picture, "method 'setUploadPictureClick'");
    view7f0a0411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUploadPictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_picture, "method 'setRemovePictureClick'");
    view7f0a0322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRemovePictureClick();
      }
    });
    target.firstNameInput = Utils.findRequiredViewAsType(source, R.id.first_name_input, "field 'firstNameInput'", TextInputEditText.class);
    target.lastNameInput = Utils.findRequiredViewAsType(source, R.id.last_name_input, "field 'lastNameInput'", TextInputEditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", TextInputEditText.class);
    target.dobInput = Utils.findRequiredViewAsType(source, R.id.dob_input, "field 'dobInput'", TextInputEditText.class);
    target.genderInput = Utils.findRequiredViewAsType(source, R.id.gender_input, "field 'genderInput'", TextInputEditText.class);
    target.aboutInput = Utils.findRequiredViewAsType(source, R.id.about_input, "field 'aboutInput'", TextInputEditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    view7f0a03a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ContentLoadingProgressBar.class);
  }

  /**
   * Subclasses that override this must call it. The fragment's fields are cleared first, then the
   * four click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second call lands here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePicture = null;
    target.firstNameInput = null;
    target.lastNameInput = null;
    target.phoneInput = null;
    target.dobInput = null;
    target.genderInput = null;
    target.aboutInput = null;
    target.error = null;
    target.scrollView = null;
    target.loader = null;

    // Removing each listener drops the anonymous class's hold on target, so these views no longer
    // keep the fragment reachable.
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
    view7f0a0411.setOnClickListener(null);
    view7f0a0411 = null;
    view7f0a0322.setOnClickListener(null);
    view7f0a0322 = null;
    view7f0a03a3.setOnClickListener(null);
    view7f0a03a3 = null;
  }
}
