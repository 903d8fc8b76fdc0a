/*
 * Runs the sign-up screen: the user picks a role, enters first name, last name and an email
 * address or mobile number, and taps register. onSignUpClicked validates those fields in a fixed
 * order and, if they pass, shows the loader and calls callLocation. callLocation fetches the
 * caller's location and, only when that succeeds, passes the country, region and city to
 * callRegister. callRegister posts the registration JSON, records analytics through
 * SignUpTrackerEvents and opens VerifyOTP. Every failure on that chain hides the loader and shows
 * a one-button dialog, and the shared error label is cleared whenever a field gains focus or
 * changes.
 */
package com.ixtania.artistaloud.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.geolocation.LocationResponse;
import com.ixtania.artistaloud.data.models.signin.RegisterUserResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound by ButterKnife in onCreate, so every bound field is null until that bind runs.
 */
public class SignUp extends AppCompatActivity {


    /**
     * Single validation message shared by all fields; the focus handlers and the text watchers
     * from init empty it, so a message lasts only until the user touches a field.
     */
    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.first_name_input)
    TextInputEditText firstNameInput;
    @BindView(R.id.last_name_input)
    TextInputEditText lastNameInput;
    @BindView(R.id.email_input)
    TextInputEditText emailInput;
    @BindView(R.id.DOB_input)
    TextInputEditText DOBInput;
    @BindView(R.id.password_input)
    TextInputEditText passwordInput;
    @BindView(R.id.confirm_password_input)
    TextInputEditText confirmPasswordInput;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.button_register)
    CardView buttonRegister;
    @BindView(R.id.title_registration)
    TextView titleRegistration;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Taken from the application's default tracker in onCreate and used in onResume, so onCreate
     * must have run first.
     */
    private Tracker mTracker;

    @BindView(R.id.user_registration_selection)
    TextView userRegistrationSelection;
    @BindView(R.id.artist_registration_selection)
    TextView artistRegistrationSelection;

    /**
     * Sets or clears the given bits in the window's layout flags and writes the attributes back.
     * For example, flags 0x6 with bits 0x4 and on false gives 0x6 & ~0x4 = 0x2.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Created in init; both role handlers post their work here with a delay.
     */
    Handler handler;
    /**
     * 1 when the user role is selected, 6 when the artist role is. callRegister recomputes it from
     * the selection state before sending, so the selected view, not this field, decides what is
     * posted.
     */
    int roleId = 1;

    @OnClick(R.id.user_registration_selection)
    public void setUserRegistrationSelectionClicked() {
        // Drops any role change still waiting, so when both role labels are tapped within 250 ms
        // only the last tap takes effect.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                roleId = 1;
                // Scrolls back to the top so the cleared form is seen from its first field.
                scrollView.scrollTo(0, 0);
                userRegistrationSelection.setSelected(true);
                artistRegistrationSelection.setSelected(false);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(1f, 0f);
                alphaAnimation1.setDuration(400);
                alphaAnimation1.setStartOffset(0);
                alphaAnimation1.setFillAfter(true);
                layoutContainer.startAnimation(alphaAnimation1);
                // Clearing each field resets the form on a role change; each setText also fires
                // that field's text watcher, which empties the error label.
                firstNameInput.setText("");
                lastNameInput.setText("");
                emailInput.setText("");
                DOBInput.setText("");
                passwordInput.setText("");
                confirmPasswordInput.setText("");


                // Dropping focus here keeps the keyboard from staying attached to a field that was
                // just emptied.
                firstNameInput.clearFocus();
                lastNameInput.clearFocus();
                emailInput.clearFocus();
                DOBInput.clearFocus();
                passwordInput.clearFocus();
                confirmPasswordInput.clearFocus();

                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0f, 1f);
                alphaAnimation2.setDuration(400);
                alphaAnimation2.setStartOffset(0);
                alphaAnimation2.setFillAfter(true);
                layoutContainer.startAnimation(alphaAnimation2);
            }
        }, 250);
    }

    @OnClick(R.id.artist_registration_selection)
    public void setArtistRegistrationSelectionClicked() {
        // Same steps as the user role handler, except that it sets roleId to 6 and marks the
        // artist label as selected.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                roleId = 6;
                scrollView.scrollTo(0, 0);
                userRegistrationSelection.setSelected(false);
                artistRegistrationSelection.setSelected(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(1f, 0f);
                alphaAnimation1.setDuration(400);
                alphaAnimation1.setStartOffset(0);
                alphaAnimation1.setFillAfter(true);
                layoutContainer.startAnimation(alphaAnimation1);
                firstNameInput.setText("");
                lastNameInput.setText("");
                emailInput.setText("");
                DOBInput.setText("");
                passwordInput.setText("");
                confirmPasswordInput.setText("");


                firstNameInput.clearFocus();
                lastNameInput.clearFocus();
                emailInput.clearFocus();
                DOBInput.clearFocus();
                passwordInput.clearFocus();
                confirmPasswordInput.clearFocus();

                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0f, 1f);
                alphaAnimation2.setDuration(400);
                alphaAnimation2.setStartOffset(0);
                alphaAnimation2.setFillAfter(true);
                layoutContainer.startAnimation(alphaAnimation2);
            }
        }, 250);
    }

    /**
     * Opens the date picker as soon as the date field gains focus, so keyboard or programmatic
     * focus reaches the same dialog as a tap.
     */
    @OnFocusChange(R.id.DOB_input)
    public void onSignUpDateInputFocusChanged(boolean focus) {
        if (focus) {
            error.setText("");
            DOBInput.performClick();
        }
    }

    @OnFocusChange(R.id.email_input)
    public void onSignUpEmailInputFocusChanged(boolean focus) {
        if (focus) {
            error.setText("");
        }
    }

    @OnFocusChange(R.id.password_input)
    public void onSignUpPasswordInputFocusChanged(boolean focus) {
        if (focus) {
            error.setText("");
        }
    }

    @OnFocusChange(R.id.confirm_password_input)
    public void onSignUpConfirmPasswordInputFocusChanged(boolean focus) {
        if (focus) {
            error.setText("");
        }
    }

    @OnFocusChange(R.id.first_name_input)
    public void onSignUpFirstNameInputFocusChanged(boolean focus) {
        if (focus) {
            error.setText("");
        }
    }

    @OnFocusChange(R.id.last_name_input)
    public void onSignUpLastNameInputFocusChanged(boolean focus) {
        if (focus) {
            error.setText("");
        }
    }

    /**
     * The date field takes no typed input (see init), so this dialog is its only source of text.
     */
    @OnClick(R.id.DOB_input)
    public void onSignUpDateInputClicked() {
        // requireNonNull throws a NullPointerException if the input method service is missing,
        // rather than failing later on hide.
        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getSystemService(INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.datePicker,
                (datePickerView, year, month, dayOfMonth) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String selectedDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calendar.getTime());
                    DOBInput.setText(selectedDate);
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
        // The maximum date is the current moment, so no future date can be chosen; the picker also
        // opens on today.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
        // getButton only returns the buttons once the dialog has been shown, so these lines must
        // stay after show().
        Button b = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        b = datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        b.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        // Clicks the first touchable view inside the picker after show(), when the picker's views
        // exist; get(0) throws if that list is empty.
        datePickerDialog.getDatePicker().getTouchables().get(0).performClick();
    }

    @OnClick(R.id.back)
    public void setBack() {
        onBackPressed();
    }

    @OnClick(R.id.button_register)
    public void onSignUpClicked() {
        if (firstNameInput.getText() == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.first_name_empty));
        } else if (firstNameInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.first_name_empty));
        } else if (lastNameInput.getText() == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.last_name_empty));
        } else if (lastNameInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.last_name_empty));
        } else if (emailInput.getText() == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.email_mobile_empty));
        } else if (emailInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.email_mobile_empty));
        } else if (!TextUtils.isDigitsOnly(emailInput.getText()) && !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText()).matches()) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.email_not_valid));
        } else if (TextUtils.isDigitsOnly(emailInput.getText()) && emailInput.getText().toString().length() != 10) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.mobile_not_valid));
        } else {
            // The date of birth is sent as an empty string, and the social_access argument is the
            // email_text resource string. The password field's current text is passed even though
            // init hides that field.
            loader.setVisibility(View.VISIBLE);
            callLocation(emailInput.getText().toString(),
                    getResources().getString(R.string.email_text),
                    firstNameInput.getText().toString(),
                    lastNameInput.getText().toString(),
                    "",
                    passwordInput.getText().toString());
            // This runs right after the location call is queued, before any reply, so the form is
            // reset while the request is in flight.
            error.setVisibility(View.GONE);
            error.setText("");
            firstNameInput.clearFocus();
            lastNameInput.clearFocus();
            emailInput.clearFocus();
            DOBInput.clearFocus();
            passwordInput.clearFocus();
            confirmPasswordInput.clearFocus();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so layout inflation for this activity goes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is first passed through AppUtil.setLanguage, and its return value is what
        // gets inflated.
        setContentView(AppUtil.setLanguage(SignUp.this, R.layout.activity_sign_up));
        mTracker = ArtistAloud.getDefaultTracker();
        // The bind must come before init, which uses the bound views straight away.
        ButterKnife.bind(SignUp.this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sends a screen view hit on every resume, not just the first one.
        mTracker.setScreenName("Screen - SignUp");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Resets the form to its starting state and attaches the listeners. It needs the bound views
     * and must run once from onCreate.
     */
    private void init() {
        error.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);

        handler = new Handler();

        // Only the name and contact fields stay visible; date of birth and both password fields
        // are hidden from the start.
        DOBInput.setVisibility(View.GONE);
        passwordInput.setVisibility(View.GONE);
        confirmPasswordInput.setVisibility(View.GONE);

        // With no key listener and no soft keyboard on focus, the date field can only be filled by
        // the date picker.
        DOBInput.setKeyListener(null);
        DOBInput.setShowSoftInputOnFocus(false);

        // roleId starts at 1 even when the artist label is selected below; callRegister reads the
        // selection again, so an artist start still posts 6.
        roleId = 1;
        scrollView.scrollTo(0, 0);

        // The caller chooses the starting role with the boolean extra "isArtist", which defaults
        // to false (user).
        if (getIntent().getBooleanExtra("isArtist", false)) {
            userRegistrationSelection.setSelected(false);
            artistRegistrationSelection.setSelected(true);
        } else {
            userRegistrationSelection.setSelected(true);
            artistRegistrationSelection.setSelected(false);
        }

        // Each field's watcher clears the error label on every text change; the before and after
        // callbacks are empty.
        firstNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        lastNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        DOBInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // Hides the soft keyboard when a touch lands outside the focused text field.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only runs the check when an EditText has focus, so taps with no text field focused pass
        // straight through.
        View v = getCurrentFocus();

        // Reacts only to finger-up and move events, and skips focused views whose class name
        // starts with "android.webkit.".
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText
                && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] sourceCoordinates = new int[2];
            v.getLocationOnScreen(sourceCoordinates);
            // Converts the raw screen touch into the view's parent coordinates. The view's screen
            // position is subtracted and its left and top are added. Example: a view with left 20
            // and right 320 drawn at screen x 50, touched at raw x 400, gives 400 + 20 - 50 = 370,
            // which is past 320, so the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - sourceCoordinates[0];
            float y = ev.getRawY() + v.getTop() - sourceCoordinates[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
                }
            }
        }
        // The event is always handed on to the normal dispatch, so hiding the keyboard never
        // swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds and posts the registration request. Location values come from callLocation, which
     * only calls this after its own checks pass. The offline branch repeats the connectivity check
     * because time may have passed since that first call.
     */
    private void callRegister(String email, String social_access, String firstName, String lastName, String dob, String password,String country,String state,String city) {

        if (AppUtil.isInternetAvailable(SignUp.this)) {
            JSONObject jsonObject = new JSONObject();

            // Reads the role from the artist label's selected state, so this, not the delayed
            // handlers, decides the posted roleId.
            if (artistRegistrationSelection.isSelected()) {
                roleId = 6;
            } else {
                roleId = 1;
            }

            try {
                // A digits-only contact is sent under "mobile" and anything else under "emailId";
                // the same digits rule picks the sessionId and analytics branches later.
                if (TextUtils.isDigitsOnly(email)) {
                    jsonObject.put("mobile", email);
                } else {
                    jsonObject.put("emailId", email);

                }
                jsonObject.put("password", password);
                jsonObject.put("firstName", firstName);
                jsonObject.put("lastName", lastName);
                jsonObject.put("dateOfBirth", dob);
                // loginSource and deviceType are sent as fixed string constants.
                jsonObject.put("loginSource", "3");
                jsonObject.put("roleId", roleId);
                jsonObject.put("deviceType", "2");
                jsonObject.put("countryName", country);
                jsonObject.put("stateName", state);
                jsonObject.put("cityName", city);
                // Reads the push token stored under "fcm_id", sending an empty string if none has
                // been saved.
                jsonObject.put("deviceToken", Prefs.getPrefInstance().getValue(SignUp.this, "fcm_id", ""));
            } catch (JSONException e) {
                // A failure while building the JSON hides the loader and prints the stack trace.
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            // Retrofit runs the call in the background and delivers these callbacks on the main
            // thread, so they can touch views directly.
            APIUtils.getAPIService().user_registering(requestBody).enqueue(new Callback<RegisterUserResponse>() {
                @Override
                public void onResponse(Call<RegisterUserResponse> call, Response<RegisterUserResponse> response) {
                    // Two levels of success: an HTTP 2xx with a body, and then the success flag
                    // inside that body.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            loader.setVisibility(View.GONE);

                            // Analytics are recorded only after the server reports success, with
                            // device type "2" and an empty user id.
                            SignUpTrackerEvents(firstName,lastName,email,"2",country,state,city,"");

                            String sessionId = "";

                            // Only mobile sign-ups read a session id, taken from the first entry
                            // of the response data; email sign-ups pass an empty string to
                            // VerifyOTP.
                            if (TextUtils.isDigitsOnly(email)) {
                                sessionId = response.body().getData().get(0).getSessionId();
                            }


                            // Hands the contact, password, role and session id to VerifyOTP. This
                            // activity is not finished, so going back returns to the filled-in
                            // state.
                            startActivity(new Intent(SignUp.this, VerifyOTP.class)
                                    .putExtra("social_access", social_access)
                                    .putExtra("email", email)
                                    .putExtra("password", password)
                                    .putExtra("keep_user_logged_in", true)
                                    .putExtra("sessionId", sessionId)
                                    .putExtra("roleId", roleId));
                        } else {
                            loader.setVisibility(View.GONE);
                            // Error dialog shared by every failure path. It cannot be cancelled,
                            // so only its button closes it. The OK view is hidden and the cancel
                            // button is relabelled OK and dismisses.
                            View dialogView = LayoutInflater.from(SignUp.this).inflate(AppUtil.setLanguage(SignUp.this, R.layout.simple_dialog_text_button), null);
                            AlertDialog dialog = new AlertDialog.Builder(SignUp.this).setCancelable(false).setView(dialogView).show();

                            if (dialog.getWindow() != null) {
                                // Alpha 255 makes the dialog window's background fully opaque.
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }

                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(SignUp.this.getResources().getString(R.string.ok));

                            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                                dialog.dismiss();
                            });
                        }
                    } else {
                        // A non-2xx reply or an empty body. The server's error body is read as
                        // JSON and its "message" field is shown as HTML.
                        loader.setVisibility(View.GONE);
                        View dialogView = LayoutInflater.from(SignUp.this).inflate(AppUtil.setLanguage(SignUp.this, R.layout.simple_dialog_text_button), null);
                        AlertDialog dialog = new AlertDialog.Builder(SignUp.this).setCancelable(false).setView(dialogView).show();

                        if (dialog.getWindow() != null) {
                            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }
                        if (response.errorBody() != null) {
                            try {
                                // The error body can be read only once; a malformed body or a read
                                // failure falls back to the generic message.
                                JSONObject obj = new JSONObject(response.errorBody().string());

                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(obj.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(SignUp.this.getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(SignUp.this.getResources().getString(R.string.something_went_wrong));
                        }

                        dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(SignUp.this.getResources().getString(R.string.ok));

                        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                            dialog.dismiss();
                        });
                    }
                }

                @Override
                public void onFailure(Call<RegisterUserResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);

                    View dialogView = LayoutInflater.from(SignUp.this).inflate(AppUtil.setLanguage(SignUp.this, R.layout.simple_dialog_text_button), null);
                    AlertDialog dialog = new AlertDialog.Builder(SignUp.this).setCancelable(false).setView(dialogView).show();

                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    }
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(SignUp.this.getResources().getString(R.string.something_went_wrong));
                    dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(SignUp.this.getResources().getString(R.string.ok));

                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                        dialog.dismiss();
                    });
                }
            });
        } else {
            // Offline: no request is made, and the loader shown by onSignUpClicked is hidden
            // again.
            loader.setVisibility(View.GONE);
            View dialogView = LayoutInflater.from(SignUp.this).inflate(AppUtil.setLanguage(SignUp.this, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(SignUp.this).setCancelable(false).setView(dialogView).show();

            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(SignUp.this.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(SignUp.this.getResources().getString(R.string.ok));

            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                dialog.dismiss();
            });
        }
    }

    /**
     * Sends the new account's identity and a sign-up event to MoEngage. Contact goes to the number
     * or email field by the same digits-only rule used elsewhere.
     */
    private void SignUpTrackerEvents(String FirstName,String LastName,String Contact,String DeviceType,String Country,String State,String City,String UserId) {
        // Logs out any user MoEngage already knows on this device before the new one's attributes
        // are set, so they are not attached to the previous identity.
        MoEHelper.getInstance(SignUp.this).logoutUser();
        if (TextUtils.isDigitsOnly(Contact)) {
            MoEHelper.getInstance(SignUp.this).setNumber(Contact);
        } else {
            MoEHelper.getInstance(SignUp.this).setEmail(Contact);
        }
        MoEHelper.getInstance(SignUp.this).setFirstName(FirstName);
        MoEHelper.getInstance(SignUp.this).setLastName(LastName);
        MoEHelper.getInstance(SignUp.this).setFullName(FirstName + " " + LastName);


        // Event properties are device type, country, state, city and user id; callRegister passes
        // an empty user id.
        Properties eventProp = new Properties();
        eventProp.addAttribute("DeviceType", DeviceType)
                .addAttribute("Country", Country)
                .addAttribute("State", State)
                .addAttribute("City", City)
                .addAttribute("UserId", UserId);

        // Logs the properties at debug level under "mytag" before the event is tracked.
        Log.d("mytag", "SignUp event - " + eventProp.toString());
        MoEHelper.getInstance(SignUp.this).trackEvent("SignUp_Events", eventProp);


        // Stores the names and contact again as custom attributes under fixed keys, in addition to
        // the standard setters above.
        MoEHelper.getInstance(SignUp.this).setUserAttribute("USER_ATTRIBUTE_USER_FIRST_NAME", FirstName);
        MoEHelper.getInstance(SignUp.this).setUserAttribute("USER_ATTRIBUTE_USER_LAST_NAME", LastName);
        if (TextUtils.isDigitsOnly(Contact)) {
            MoEHelper.getInstance(SignUp.this).setUserAttribute("USER_ATTRIBUTE_USER_MOBILE", Contact);
        } else {
            MoEHelper.getInstance(SignUp.this).setUserAttribute("USER_ATTRIBUTE_USER_EMAIL", Contact);
        }
    }

    /**
     * First step after validation. It asks the server for the caller's location and only continues
     * to callRegister when all three checks pass: a 2xx reply with a body, success true, and
     * non-null data. Every other outcome hides the loader and shows the one-button dialog.
     */
    private void callLocation(String email, String social_access, String firstName, String lastName, String dob, String password) {

        if (AppUtil.isInternetAvailable(SignUp.this)) {
            APIUtils.getAPIService().get_location().enqueue(new Callback<LocationResponse>() {
                @Override
                public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                // The region value is passed on as the state, so the request's
                                // stateName comes from the region here.
                                String country = response.body().getData().getCountry();
                                String state = response.body().getData().getRegion();
                                String city = response.body().getData().getCity();

                                callRegister(email,social_access,firstName,lastName,dob,password,country,state,city);
                            } else {
                                loader.setVisibility(View.GONE);

                                View dialogView = LayoutInflater.from(SignUp.this).inflate(AppUtil.setLanguage(SignUp.this, R.layout.simple_dialog_text_button), null);
                                AlertDialog dialog = new AlertDialog.Builder(SignUp.this).setCancelable(false).setView(dialogView).show();

                                if (dialog.getWindow() != null) {
                                    dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                }

                                // The server's message is shown as HTML when it is present and
                                // non-empty; otherwise the generic message is used.
                                if (response.body().getMessage() != null && !response.body().getMessage().isEmpty()) {
                                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                                } else {
                                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(SignUp.this.getResources().getString(R.string.something_went_wrong));

                                }
                                dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(SignUp.this.getResources().getString(R.string.ok));

                                dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                                    dialog.dismiss();
                                });

                            }
                        } else {
                            // The body reported success false; its message is shown as HTML if
                            // present.
                            loader.setVisibility(View.GONE);

                            View dialogView = LayoutInflater.from(SignUp.this).inflate(AppUtil.setLanguage(SignUp.this, R.layout.simple_dialog_text_button), null);
                            AlertDialog dialog = new AlertDialog.Builder(SignUp.this).setCancelable(false).setView(dialogView).show();

                            if (dialog.getWindow() != null) {
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }

                            if (response.body().getMessage() != null) {
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            } else {
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(SignUp.this.getResources().getString(R.string.something_went_wrong));
                            }
                            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(SignUp.this.getResources().getString(R.string.ok));

                            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                                dialog.dismiss();
                            });
                        }
                    } else {
                        // A non-2xx reply or an empty body; unlike registration, the error body is
                        // not read here and the generic message is shown.
                        loader.setVisibility(View.GONE);

                        View dialogView = LayoutInflater.from(SignUp.this).inflate(AppUtil.setLanguage(SignUp.this, R.layout.simple_dialog_text_button), null);
                        AlertDialog dialog = new AlertDialog.Builder(SignUp.this).setCancelable(false).setView(dialogView).show();

                        if (dialog.getWindow() != null) {
                            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }
                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(SignUp.this.getResources().getString(R.string.something_went_wrong));

                        dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(SignUp.this.getResources().getString(R.string.ok));

                        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                            dialog.dismiss();
                        });
                    }
                }

                @Override
                public void onFailure(Call<LocationResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);

                    View dialogView = LayoutInflater.from(SignUp.this).inflate(AppUtil.setLanguage(SignUp.this, R.layout.simple_dialog_text_button), null);
                    AlertDialog dialog = new AlertDialog.Builder(SignUp.this).setCancelable(false).setView(dialogView).show();

                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    }
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(SignUp.this.getResources().getString(R.string.something_went_wrong));

                    dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(SignUp.this.getResources().getString(R.string.ok));

                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                        dialog.dismiss();
                    });
                }
            });
        } else {
            // Offline before any request: the loader shown by onSignUpClicked is hidden, and the
            // dialog shows the no-connection message.
            loader.setVisibility(View.GONE);
            View dialogView = LayoutInflater.from(SignUp.this).inflate(AppUtil.setLanguage(SignUp.this, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(SignUp.this).setCancelable(false).setView(dialogView).show();

            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(SignUp.this.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(SignUp.this.getResources().getString(R.string.ok));

            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
                dialog.dismiss();
            });
        }
    }
}
