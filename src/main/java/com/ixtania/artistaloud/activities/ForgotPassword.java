/*
 * Lets a user ask for a password reset by entering either an email address or a mobile number. The
 * entry is checked on the device before it is posted to the forgot_password API. onSubmitClicked
 * validates the text, then userForgotPassword picks the JSON key by whether the text is all digits
 * and enqueues the call. Every outcome (success, rejection, HTTP error, network failure or no
 * connection) shows the same one-button dialog, and only the success button opens SetNewPassword.
 * The shared error TextView is cleared whenever the field is edited or gains focus, and a touch
 * outside a focused EditText hides the keyboard.
 */
package com.ixtania.artistaloud.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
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
import com.ixtania.artistaloud.data.models.signin.SendOTPResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends AppCompatActivity {
    /**
     * These views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that point.
     */
    @BindView(R.id.email_input)
    TextInputEditText emailInput;
    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.submit)
    AppCompatButton submit;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.header)
    LinearLayout header;

    /**
     * Assigned in onCreate before onResume runs, which relies on it being non-null to send the
     * screen view.
     */
    private Tracker mTracker;

    @OnClick(R.id.back)
    public void setBack() {
        onBackPressed();
    }

    /**
     * The checks run in order and the first match wins, so an input reaches the request only after
     * passing the null, blank, format and mobile-number tests.
     */
    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        if (emailInput.getText() == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.email_mobile_empty));
        } else if (emailInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.email_mobile_empty));
        } else if (!TextUtils.isDigitsOnly(emailInput.getText()) && !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText()).matches()) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.email_not_valid));
        } else if (TextUtils.isDigitsOnly(emailInput.getText()) && (emailInput.getText().toString().length() != 10 || !emailInput.getText().toString().matches("^[6-9]\\d{9}$"))) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.mobile_not_valid));
        } else {
            // This is reached only with a valid email or a ten-digit number. Clearing focus does
            // not reset the error, because onEmailInputFocusChanged acts only on gaining focus.
            userForgotPassword(emailInput.getText().toString());
            emailInput.clearFocus();
        }
    }

    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.space)
    View space;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so view inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because the binding looks views up in the window's
        // decor view; init comes after bind because it uses the bound fields.
        setContentView(R.layout.activity_forgot_password);
        mTracker = ArtistAloud.getDefaultTracker();
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from SetNewPassword sends another screen-view hit.
        mTracker.setScreenName("Screen - Forgot Password");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void init() {
        // Size the spacer to the status bar height
        space.setOnApplyWindowInsetsListener((v, insets) -> {
            // The spacer's height is set to the top system-window inset, and the insets are
            // returned unconsumed so other views still receive them.
            int statusBarSize = insets.getSystemWindowInsetTop();
            space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarSize));
            return insets;
        });
        // Asks for insets to be dispatched now, so the listener sizes the spacer without waiting
        // for a later layout pass.
        space.requestApplyInsets();

        loader.setVisibility(View.GONE);
        // The error view is kept visible with empty text rather than hidden; every reset in this
        // class follows the same pattern.
        error.setVisibility(View.VISIBLE);
        error.setText("");
        // Shows the launching Intent's "error" extra. If it is absent, getStringExtra returns null
        // and the TextView shows nothing.
        text.setText(getIntent().getStringExtra("error"));
        Log.d("mytag", " error - " + text.getText());

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit wipes a previous validation or request message.
                error.setVisibility(View.VISIBLE);
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnFocusChange(R.id.email_input)
    public void onEmailInputFocusChanged(boolean hasFocused) {
        // Only gaining focus clears the message; losing focus leaves it as is.
        if (hasFocused) {
            error.setVisibility(View.VISIBLE);
            error.setText("");
        }
    }

    /**
     * Sends a forgot-password request for the given email address or mobile number.
     *
     * @param emailText
     */
    private void userForgotPassword(String emailText) {

        // Without connectivity no request is made, and the else branch shows the
        // no_internet_connection dialog instead.
        if (AppUtil.isInternetAvailable(this)) {
            // Every path of the callback below hides this loader again before showing its dialog.
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {

                if (TextUtils.isDigitsOnly(emailText)) {
                    jsonObject.put("mobile", emailText);
                } else {
                    jsonObject.put("emailId", emailText);
                }

            } catch (JSONException e) {
                // The request below is still built and sent after this catch.
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // Serialises the object as a JSON string body with the application/json media type.
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            // enqueue sends the call asynchronously, and exactly one of onResponse or onFailure is
            // called back.
            APIUtils.getAPIService().forgot_password(requestBody).enqueue(new Callback<SendOTPResponse>() {
                @Override
                public void onResponse(@NonNull Call<SendOTPResponse> call, @NonNull Response<SendOTPResponse> response) {

                    // A 2xx response with a body branches on its success flag; a non-2xx or empty
                    // response goes to the error-body branch.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            loader.setVisibility(View.GONE);
                            // The dialog layout id is passed through AppUtil.setLanguage before
                            // inflation, as in every dialog in this class.
                            View view = LayoutInflater.from(ForgotPassword.this).inflate(AppUtil.setLanguage(ForgotPassword.this,
                                            R.layout.simple_dialog_text_button),
                                    null);
                            // The dialog is not cancelable, so only its button can dismiss it.
                            AlertDialog dialog = new AlertDialog.Builder(ForgotPassword.this)
                                    .setCancelable(false)
                                    .setView(view)
                                    .show();
                            // Alpha 255 makes the dialog window's background fully opaque.
                            if (dialog.getWindow() != null)
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            ((TextView) view.findViewById(R.id.dialog_text))
                                    .setText(Html.fromHtml(response.body().getMessage()));
                            // dialog_ok is hidden and dialog_cancel is relabelled "ok", so one
                            // button serves as the dialog's only action.
                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_cancel))
                                    .setText(getResources().getString(R.string.ok));
                            // Navigation waits until the user taps the button, and this activity
                            // is not finished, so it stays on the back stack.
                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                dialog.dismiss();
                                String sessionId = "";
                                // A mobile-number reset passes the session id from the first data
                                // entry; an email reset passes an empty string.
                                if (TextUtils.isDigitsOnly(emailText)) {
                                    sessionId = response.body().getData().get(0).getSessionId();
                                } else {
                                    sessionId = "";
                                }
                                // The "email" extra carries whatever was entered, including a
                                // mobile number.
                                startActivity(new Intent(ForgotPassword.this, SetNewPassword.class)
                                        .putExtra("email", emailText)
                                        .putExtra("sessionId", sessionId)
                                );
                            });
                        } else {
                            loader.setVisibility(View.GONE);
                            View view = LayoutInflater.from(ForgotPassword.this).inflate(AppUtil.setLanguage(ForgotPassword.this,
                                            R.layout.simple_dialog_text_button),
                                    null);
                            AlertDialog dialog = new AlertDialog.Builder(ForgotPassword.this)
                                    .setCancelable(false)
                                    .setView(view)
                                    .show();
                            if (dialog.getWindow() != null)
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            // The server's message is shown as HTML when it is present and
                            // non-empty; otherwise the generic something_went_wrong text is used.
                            if (response.body() != null && !response.body().getMessage().isEmpty()) {
                                ((TextView) view.findViewById(R.id.dialog_text))
                                        .setText(Html.fromHtml(response.body().getMessage()));
                            } else {
                                ((TextView) view.findViewById(R.id.dialog_text))
                                        .setText(getResources().getString(R.string.something_went_wrong));
                            }
                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_cancel))
                                    .setText(getResources().getString(R.string.ok));
                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                dialog.dismiss();
                            });
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        View view = LayoutInflater.from(ForgotPassword.this).inflate(AppUtil.setLanguage(ForgotPassword.this,
                                        R.layout.simple_dialog_text_button),
                                null);
                        AlertDialog dialog = new AlertDialog.Builder(ForgotPassword.this)
                                .setCancelable(false)
                                .setView(view)
                                .show();
                        if (dialog.getWindow() != null)
                            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        // The error body is parsed as JSON and its "message" field is shown. A
                        // read or parse failure, or a missing key, falls back to
                        // something_went_wrong.
                        if (response.errorBody() != null) {
                            try {
                                // string() reads and consumes the error body, so it can be read
                                // only once.
                                JSONObject jsonObject1 = new JSONObject(response.errorBody().string());
                                ((TextView) view.findViewById(R.id.dialog_text))
                                        .setText(Html.fromHtml(jsonObject1.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) view.findViewById(R.id.dialog_text))
                                        .setText(getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) view.findViewById(R.id.dialog_text))
                                    .setText(getResources().getString(R.string.something_went_wrong));
                        }
                        view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) view.findViewById(R.id.dialog_cancel))
                                .setText(getResources().getString(R.string.ok));
                        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SendOTPResponse> call, @NonNull Throwable t) {
                    // Reached when no HTTP response was obtained, for example a connection or
                    // conversion failure. The user sees only the generic message.
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    View view = LayoutInflater.from(ForgotPassword.this).inflate(AppUtil.setLanguage(ForgotPassword.this,
                                    R.layout.simple_dialog_text_button),
                            null);
                    AlertDialog dialog = new AlertDialog.Builder(ForgotPassword.this)
                            .setCancelable(false)
                            .setView(view)
                            .show();
                    if (dialog.getWindow() != null)
                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    ((TextView) view.findViewById(R.id.dialog_text))
                            .setText(getResources().getString(R.string.something_went_wrong));
                    view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) view.findViewById(R.id.dialog_cancel))
                            .setText(getResources().getString(R.string.ok));
                    view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                }
            });
        } else {
            // The no-connection dialog uses the same single-button setup, but no loader was shown,
            // so there is none to hide.
            View view = LayoutInflater.from(ForgotPassword.this).inflate(AppUtil.setLanguage(ForgotPassword.this,
                            R.layout.simple_dialog_text_button),
                    null);
            AlertDialog dialog = new AlertDialog.Builder(ForgotPassword.this)
                    .setCancelable(false)
                    .setView(view)
                    .show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) view.findViewById(R.id.dialog_text))
                    .setText(getResources().getString(R.string.no_internet_connection));
            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.dialog_cancel))
                    .setText(getResources().getString(R.string.ok));
            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        // This acts only on a lift or move while an EditText holds focus, and skips views whose
        // class name starts with "android.webkit.".
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            view.getLocationOnScreen(scrcoords);
            // This maps the raw screen touch into the view's parent coordinates so it can be
            // compared with left, right, top and bottom. For example, a view at screen x 100 with
            // left 20, touched at raw x 50, gives 50+20-100 = -30. That is below 20, so the touch
            // is outside and the keyboard is hidden.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (manager != null)
                    manager.hideSoftInputFromWindow((getWindow().getDecorView().getApplicationWindowToken()), 0);
            }
        }
        // The event is always passed on, so touches still reach their targets; focus stays on the
        // field even though the keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }
}
