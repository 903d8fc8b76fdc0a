/*
 * Runs the reset-password screen: the user enters the one-time code sent to an email address or
 * mobile number from the launching intent, plus a new password typed twice. If the identifier is
 * all digits it is sent as a mobile number together with a session id; otherwise it is sent as an
 * email address. Submitting validates the fields locally, then posts the code and password to the
 * update endpoint. Resending asks the forgot-password endpoint for a new code and, for mobile
 * numbers, replaces the stored session id. Every outcome is shown in the same single-button
 * dialog, and a successful update returns to Login with a fresh task.
 */
package com.ixtania.artistaloud.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.ixtania.artistaloud.data.models.signin.SendOTPData;
import com.ixtania.artistaloud.data.models.signin.SendOTPResponse;
import com.ixtania.artistaloud.data.models.signin.VerifyOTPResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppUtil;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Needs `attachBaseContext`, then `onCreate`, which binds views before `init`; every handler reads
 * the `email` and `sessionId` that `init` fills.
 */
public class SetNewPassword extends AppCompatActivity {

    /**
     * Views below are injected by ButterKnife in `onCreate`, so they are null until
     * `ButterKnife.bind(this)` has run.
     */
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.otp_verification_text)
    TextView otpVerificationText;
    @BindView(R.id.otp_input)
    TextInputEditText otpInput;
    @BindView(R.id.password_input)
    TextInputEditText passwordInput;
    @BindView(R.id.resend_text)
    TextView resendText;
    @BindView(R.id.confirm_password_input)
    TextInputEditText confirmPasswordInput;
    @BindView(R.id.submit)
    AppCompatButton submit;
    /**
     * Shared message line for every validation failure; any focus gain or edit in the three inputs
     * blanks it again.
     */
    @BindView(R.id.error)
    TextView error;
    /**
     * Spinner shown while a network call is in flight and hidden on every response, failure and
     * JSON-building error path.
     */
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    Handler handler;
    /**
     * Identifier from the intent extra "email"; despite the name it holds a mobile number when
     * every character is a digit, and that test picks the request keys in both network calls.
     */
    String email;
    /**
     * Starts as "" and is only read for mobile numbers; `init` sets it from the intent and a
     * successful resend overwrites it.
     */
    String sessionId = "";
    /**
     * Analytics tracker taken from the application in `onCreate` and used in `onResume` to report
     * a screen view.
     */
    private Tracker mTracker;

    /**
     * Sets or clears the given bits in the activity window's layout flags and writes the
     * attributes back. For example, flags 0b0110 with bits 0b0010 and on=false becomes 0b0100, and
     * with on=true it stays 0b0110.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The attributes are copied out by `getAttributes`, so changes only take effect once
        // written back here.
        win.setAttributes(winParams);
    }

    @OnClick(R.id.back)
    public void setBack() {
        onBackPressed();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: code present, password present,
     * password pattern, confirmation present, confirmation equal. Only when all pass is the update
     * request sent.
     */
    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // `getText()` is null-checked before `toString()` so an absent Editable shows the empty
        // message instead of throwing; the same pairing repeats for each field.
        if (otpInput.getText() == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.otp_empty));
        } else if (otpInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.otp_empty));
        } else if (passwordInput.getText() == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.password_empty));
        } else if (passwordInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.password_empty));
        } else if (!Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[a-z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$").
                matcher(passwordInput.getText().toString().trim()).matches()) {
            // The pattern needs, on the trimmed text, at least one digit, one uppercase letter,
            // one lowercase letter, one of @#$%^&+=!, no whitespace anywhere and at least 4
            // characters. "Ab1!" passes; "ab1!" fails for lack of an uppercase letter; "Ab 1!"
            // fails on the space.
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.password_not_valid));
        } else if (confirmPasswordInput.getText() == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.confirm_password_empty));
        } else if (confirmPasswordInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.confirm_password_empty));
        } else if (!confirmPasswordInput.getText().toString().equals(passwordInput.getText().toString())) {
            error.setVisibility(View.VISIBLE);
            error.setText(getResources().getString(R.string.confirm_password_not_valid));
        } else {
            // Dropping focus from all three inputs first means the next tap on any of them fires
            // its focus handler and blanks the error line.
            otpInput.clearFocus();
            passwordInput.clearFocus();
            confirmPasswordInput.clearFocus();
            // The raw, untrimmed password and code text are what get sent.
            UpdatePassword(passwordInput.getText().toString(), otpInput.getText().toString());
        }
    }

    /**
     * Requests a fresh code for the same identifier; see `userForgotPassword`.
     */
    @OnClick(R.id.resend_text)
    public void onResendClicked() {
        userForgotPassword();
    }

    /**
     * Each focus handler only reacts to gaining focus; losing focus leaves the current error text
     * in place.
     */
    @OnFocusChange({R.id.otp_input})
    public void onOTPFocusChanged(boolean focused) {
        if (focused) {
            error.setVisibility(View.VISIBLE);
            error.setText("");
        }
    }

    @OnFocusChange({R.id.password_input})
    public void onNewPasswordInputFocusChanged(boolean focused) {
        if (focused) {
            error.setVisibility(View.VISIBLE);
            error.setText("");
        }
    }

    @OnFocusChange({R.id.confirm_password_input})
    public void onConfirmPasswordInputFocusChanged(boolean focused) {
        if (focused) {
            error.setVisibility(View.VISIBLE);
            error.setText("");
        }
    }

    /**
     * Wrapping the base context with ViewPump lets Calligraphy intercept view inflation, so this
     * must happen before `setContentView` inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout is inflated, then views are bound, then `init` configures
        // them, because `init` touches bound fields such as `loader` and `resendText`.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        mTracker = ArtistAloud.getDefaultTracker();
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        // Reports a screen view on every resume, so returning from the background counts again.
        super.onResume();
        mTracker.setScreenName("Screen - New Password");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reads the identifier, picks up the session id for mobile numbers, builds the resend link
     * text and the instruction line, and attaches the listeners that clear the error line as the
     * user types.
     */
    private void init() {
        email = getIntent().getStringExtra("email");
        if (email != null && TextUtils.isDigitsOnly(email)) {
            // A session id is only expected from the intent when the identifier is all digits; for
            // an email address `sessionId` stays "".
            sessionId = getIntent().getStringExtra("sessionId");
        }

        // With no identifier nothing can be sent, so a non-cancelable dialog is shown whose only
        // button closes the activity; setup below still runs while the dialog is up.
        if (email == null || email.equals("")) {
            View dialogView = LayoutInflater.from(this).inflate(AppUtil.setLanguage(this,
                    R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                    .setView(dialogView).show();
            if (dialog.getWindow() != null) {
                // Alpha 255 makes the dialog's window background fully opaque; every dialog in
                // this class repeats this step.
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialogView.findViewById(R.id.dialog_text)).
                    setText(getResources().getString(R.string.something_went_wrong));
            // The shared dialog layout has two buttons; hiding `dialog_ok` and relabelling
            // `dialog_cancel` as OK turns it into a single-button message box, a pattern used for
            // every dialog here.
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                public final void onClick(View it) {
                    dialog.dismiss();
                    finish();
                }
            }));
        }

        // Starts hidden; only a network call makes it visible.
        loader.setVisibility(View.GONE);
        handler = new Handler();
        // Builds "firstPart secondPart" with one space between. With a 5-character first part and
        // 6-character second part, the bold font covers indexes 6 to 12 (the second part only) and
        // the color covers 5 to 12, which also takes in the space.
        String firstPart = getResources().getString(R.string.resend_text_1);
        String secondPart = getResources().getString(R.string.resend_text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(firstPart).append(" ").append(secondPart);
        spannableStringBuilder.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), "fonts/Poppins-Bold.ttf")),
                firstPart.length() + 1, firstPart.length() + secondPart.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_INCLUSIVE lets text inserted at either edge of the colored range inherit the
        // color; the bold span is EXCLUSIVE_EXCLUSIVE and does not grow.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0, 162, 247)), firstPart.length(),
                firstPart.length() + secondPart.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // SPANNABLE buffer type keeps the spans attached to the displayed text.
        resendText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        // Fills the instruction template with a label chosen by the same digits-only test used for
        // the requests, then the identifier itself.
        otpVerificationText.setText(String.format(getResources().getString(R.string.otp_verification_text),
                email != null && TextUtils.isDigitsOnly(email) ? getResources().getString(R.string.mobile_number) : getResources().getString(R.string.email_id),
                email));
        // The three text watchers do the same thing: any change to a field blanks the error line,
        // so a stale message never sits beside edited input.
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error.setVisibility(View.VISIBLE);
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error.setVisibility(View.VISIBLE);
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error.setVisibility(View.VISIBLE);
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    // Hides the soft keyboard when a touch lands outside the focused text field.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only acts when an EditText outside a WebView has focus and the touch is a move or a
        // release; presses are ignored.
        View v = getCurrentFocus();
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] sourceCoordinates = new int[2];
            v.getLocationOnScreen(sourceCoordinates);
            // Converts the screen-space touch into the focused view's parent coordinates so it can
            // be compared with `getLeft`/`getRight`/`getTop`/`getBottom`. For a view with left 20
            // drawn at screen x 120, a touch at raw x 110 gives x = 110 + 20 - 120 = 10, which is
            // left of 20 and counts as outside.
            float x = event.getRawX() + v.getLeft() - sourceCoordinates[0];
            float y = event.getRawY() + v.getTop() - sourceCoordinates[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hides the keyboard using the application window token without clearing
                    // focus, so the field stays focused.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Resends the code through the forgot-password endpoint. With no connection it only shows a
     * message and the loader is never shown.
     */
    private void userForgotPassword() {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject obj = new JSONObject();
            try {
                // Digits-only identifiers go under "mobile", anything else under "emailId"; the
                // update request uses the same split.
                if (TextUtils.isDigitsOnly(email)) {
                    obj.put("mobile", email);
                } else {
                    obj.put("emailId", email);
                }
            } catch (JSONException e) {
                // If building the JSON fails the loader is hidden, but the request below is still
                // sent with whatever fields were added.
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // The body is sent as raw JSON text rather than form fields.
            RequestBody body = RequestBody.create(obj.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().forgot_password(body).enqueue(new Callback<SendOTPResponse>() {
                @Override
                public void onResponse(Call<SendOTPResponse> call, final retrofit2.Response<SendOTPResponse> response) {
                    // Three outcomes are told apart: an HTTP success with a body whose success
                    // flag is true, the same with the flag false, and an HTTP error or empty body.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (TextUtils.isDigitsOnly(email)) {
                                // The first entry of the response's data list carries the new
                                // session id, which replaces the old one so the next update
                                // request matches the latest code.
                                SendOTPData data = response.body().getData().get(0);
                                sessionId = data.getSessionId();
                            }
                            loader.setVisibility(View.GONE);
                            View dialogView = LayoutInflater.from(SetNewPassword.this).inflate(AppUtil.setLanguage(SetNewPassword.this,
                                    R.layout.simple_dialog_text_button), null);
                            final AlertDialog dialog = new AlertDialog.Builder(SetNewPassword.this).setCancelable(false)
                                    .setView(dialogView).show();
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).
                                    setText(Html.fromHtml(response.body().getMessage()));
                            // Shows the server's message, rendered as HTML, and simply dismisses;
                            // the user stays on this screen to enter the new code.
                            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                                public final void onClick(View it) {
                                    dialog.dismiss();
                                }
                            }));
                        } else {
                            // An unsuccessful flag still shows the server's own message, with the
                            // same single OK button.
                            loader.setVisibility(View.GONE);
                            View dialogView = LayoutInflater.from(SetNewPassword.this).inflate(AppUtil.setLanguage(SetNewPassword.this,
                                    R.layout.simple_dialog_text_button), null);
                            final AlertDialog dialog = new AlertDialog.Builder(SetNewPassword.this).setCancelable(false)
                                    .setView(dialogView).show();
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).
                                    setText(Html.fromHtml(response.body().getMessage()));
                            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                                public final void onClick(View it) {
                                    dialog.dismiss();
                                }
                            }));
                        }
                    } else {
                        // HTTP error or missing body: the message is taken from the error body
                        // when it exists.
                        loader.setVisibility(View.GONE);
                        View dialogView = LayoutInflater.from(SetNewPassword.this).inflate(AppUtil.setLanguage(SetNewPassword.this,
                                R.layout.simple_dialog_text_button), null);
                        final AlertDialog dialog = new AlertDialog.Builder(SetNewPassword.this).setCancelable(false)
                                .setView(dialogView).show();
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }
                        if (response.errorBody() != null) {
                            try {
                                // Expects a JSON object with a "message" key; if the body cannot
                                // be read or parsed, or the key is missing, the catch below falls
                                // back to the generic error text.
                                JSONObject obj = new JSONObject(response.errorBody().string());
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).
                                        setText(Html.fromHtml(obj.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).
                                        setText(getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).
                                    setText(getResources().getString(R.string.something_went_wrong));
                        }
                        dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                            public final void onClick(View it) {
                                dialog.dismiss();
                            }
                        }));
                    }
                }

                @Override
                public void onFailure(Call<SendOTPResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    View dialogView = LayoutInflater.from(SetNewPassword.this).inflate(AppUtil.setLanguage(SetNewPassword.this,
                            R.layout.simple_dialog_text_button), null);
                    final AlertDialog dialog = new AlertDialog.Builder(SetNewPassword.this).setCancelable(false)
                            .setView(dialogView).show();
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    }
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).
                            setText(getResources().getString(R.string.something_went_wrong));
                    dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                        public final void onClick(View it) {
                            dialog.dismiss();
                        }
                    }));
                }
            });
        } else {
            // No connection: only the offline message is shown and no request is made.
            View dialogView = LayoutInflater.from(this).inflate(AppUtil.setLanguage(this,
                    R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                    .setView(dialogView).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialogView.findViewById(R.id.dialog_text)).
                    setText(getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                public final void onClick(View it) {
                    dialog.dismiss();
                }
            }));
        }
    }

    /**
     * Sends the code and new password to the update endpoint; on success the user is sent back to
     * Login, and on every other outcome a dialog is shown and the screen stays open.
     */
    private void UpdatePassword(String password, String otp) {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject obj = new JSONObject();
            try {
                // Mobile numbers carry the current `sessionId` alongside "mobile"; email addresses
                // send only "emailId". The code and password are added in both cases.
                if (TextUtils.isDigitsOnly(email)) {
                    obj.put("mobile", email);
                    obj.put("sessionId", sessionId);
                } else
                    obj.put("emailId", email);

                obj.put("otp", otp);
                obj.put("password", password);
            } catch (JSONException e) {
                // On a JSON error the loader is hidden, yet the request below is still sent with
                // the partial object.
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(obj.toString(), MediaType.parse("application/json"));
            // Responses are handled exactly as in `userForgotPassword`, except that success leads
            // to Login instead of staying here.
            APIUtils.getAPIService().update_password(body).enqueue(new Callback<VerifyOTPResponse>() {
                @Override
                public void onResponse(Call<VerifyOTPResponse> call, final retrofit2.Response<VerifyOTPResponse> response) {
                    // A success needs both an HTTP 2xx with a body and a true success flag in that
                    // body.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // The server's confirmation message is shown first; navigation waits
                            // until the user presses OK.
                            loader.setVisibility(View.GONE);
                            View dialogView = LayoutInflater.from(SetNewPassword.this).inflate(AppUtil.setLanguage(SetNewPassword.this,
                                    R.layout.simple_dialog_text_button), null);
                            final AlertDialog dialog = new AlertDialog.Builder(SetNewPassword.this).setCancelable(false)
                                    .setView(dialogView).show();
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).
                                    setText(Html.fromHtml(response.body().getMessage()));
                            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                                public final void onClick(View it) {
                                    // `setFlags` replaces the CLEAR_TOP flag added just before it,
                                    // so the intent ends up with NEW_TASK and CLEAR_TASK only;
                                    // together these start Login in a new task and drop this
                                    // screen and everything behind it.
                                    startActivity(new Intent(SetNewPassword.this, Login.class).
                                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    // Dismissed after the launch so the dialog is not left
                                    // attached to a window that is going away.
                                    dialog.dismiss();
                                }
                            }));
                        } else {
                            // A false success flag, for example a wrong or expired code, shows the
                            // server's message and leaves the fields as they are for another try.
                            loader.setVisibility(View.GONE);
                            View dialogView = LayoutInflater.from(SetNewPassword.this).inflate(AppUtil.setLanguage(SetNewPassword.this,
                                    R.layout.simple_dialog_text_button), null);
                            final AlertDialog dialog = new AlertDialog.Builder(SetNewPassword.this).setCancelable(false)
                                    .setView(dialogView).show();
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).
                                    setText(Html.fromHtml(response.body().getMessage()));
                            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                                public final void onClick(View it) {
                                    dialog.dismiss();
                                }
                            }));
                        }
                    } else {
                        // HTTP error or empty body: the same error-body parsing and fallback as
                        // the resend call.
                        loader.setVisibility(View.GONE);
                        View dialogView = LayoutInflater.from(SetNewPassword.this).inflate(AppUtil.setLanguage(SetNewPassword.this,
                                R.layout.simple_dialog_text_button), null);
                        final AlertDialog dialog = new AlertDialog.Builder(SetNewPassword.this).setCancelable(false)
                                .setView(dialogView).show();
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }
                        // `errorBody().string()` reads the body once; it is parsed only inside
                        // this branch.
                        if (response.errorBody() != null) {
                            try {
                                JSONObject obj = new JSONObject(response.errorBody().string());
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).
                                        setText(Html.fromHtml(obj.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).
                                        setText(getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).
                                    setText(getResources().getString(R.string.something_went_wrong));
                        }
                        dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                            public final void onClick(View it) {
                                dialog.dismiss();
                            }
                        }));
                    }
                }

                // Network-level failure: the stack trace is printed and the generic error text is
                // shown, with the fields left intact.
                @Override
                public void onFailure(Call<VerifyOTPResponse> call, Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    View dialogView = LayoutInflater.from(SetNewPassword.this).inflate(AppUtil.setLanguage(SetNewPassword.this,
                            R.layout.simple_dialog_text_button), null);
                    final AlertDialog dialog = new AlertDialog.Builder(SetNewPassword.this).setCancelable(false)
                            .setView(dialogView).show();
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    }

                    ((TextView) dialogView.findViewById(R.id.dialog_text)).
                            setText(getResources().getString(R.string.something_went_wrong));
                    dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                        public final void onClick(View it) {
                            dialog.dismiss();
                        }
                    }));
                }
            });
        } else {
            // With no connection the request is skipped and the loader stays hidden, so the user
            // can simply press Submit again once online.
            View dialogView = LayoutInflater.from(this).inflate(AppUtil.setLanguage(this,
                    R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                    .setView(dialogView).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialogView.findViewById(R.id.dialog_text)).
                    setText(getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener((new View.OnClickListener() {
                public final void onClick(View it) {
                    dialog.dismiss();
                }
            }));
        }
    }


}
