/*
 * Screen that takes a one-time code the user received by email or phone, checks it with the
 * server, and on success stores the login details and opens the home screen in a fresh task. The
 * login identifier, role, password, sign-in source and, for phone logins, a server session id
 * arrive as intent extras and are read once in init. Whether the identifier is all digits decides,
 * in every method, whether it is treated as a mobile number or an email address. Submitting calls
 * VerifyOTPEmail and the resend link calls ResendOTP; both post JSON through the shared API
 * service and show every outcome other than a successful verification in a one-button dialog. A
 * successful resend for a phone login replaces the held session id, so a later verify sends the
 * newest one. The keyboard is shown on resume, hidden on pause, and hidden when a touch lands
 * outside the focused text field.
 */
package com.ixtania.artistaloud.activities;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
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
import com.ixtania.artistaloud.data.models.signin.SendOTPResponse;
import com.ixtania.artistaloud.data.models.signin.VerifyOTPResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;
import com.moe.pushlibrary.MoEHelper;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity whose views ButterKnife binds in onCreate; the click and focus handlers below are wired
 * by annotation, so their ids must match views in the layout that onCreate inflates.
 */
public class VerifyOTP extends AppCompatActivity {

    /**
     * Analytics tracker taken from the application in onCreate; onResume uses it to report a
     * screen view each time the screen returns to the foreground.
     */
    private Tracker mTracker;

    @BindView(R.id.resend_text)
    TextView resendText;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.otp_verification_text)
    TextView otpVerificationText;
    /**
     * Field where the user types the code; its text is sent as typed after only an emptiness
     * check.
     */
    @BindView(R.id.otp_input)
    TextInputEditText otpInput;
    /**
     * Inline error label; cleared when the code field gains focus or its text changes, and filled
     * when submit finds no code.
     */
    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.submit)
    AppCompatButton submit;
    /**
     * Spinner shown while a request is in flight and hidden again on each reply, failure or local
     * error.
     */
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Login identifier from the intent, either an email address or a phone number;
     * TextUtils.isDigitsOnly on it picks the mobile or email branch in init, in both requests and
     * in the profile update after login.
     */
    String email;
    Handler handler;
    /**
     * Role id from the intent, 1 when the extra is absent; saved to preferences as role_Id after a
     * successful verify.
     */
    int roleId;
    /**
     * When true, the password extra is kept in preferences after login and keepUserLoggedIn is
     * stored as "1"; otherwise an empty password and "0" are stored.
     */
    boolean keep_user_logged_in;
    String password = "";
    /**
     * Sign-in source from the intent, saved as login_account after a successful verify.
     */
    String social_access = "";
    /**
     * Server session id, used for phone logins only: read from the intent in init when the
     * identifier is all digits, replaced by each successful resend, and sent with the code in
     * VerifyOTPEmail.
     */
    String sessionId = "";
    /**
     * Sets or clears the given window flag bits in place: on ORs them into the current flags, off
     * ANDs the flags with their complement. For example, flags 0b0110 with bits 0b0100 stay 0b0110
     * when on and become 0b0010 when off; bits not named keep their value. Writing the params back
     * with setAttributes is what makes the change take effect.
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

    @OnClick(R.id.back)
    public void setBack() {
        // The back arrow behaves the same as the system back button.
        onBackPressed();
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // getText on the input field can return null, so it is checked before toString; a code
        // made only of spaces also counts as empty, because the check trims it.
        if (otpInput.getText() == null) {
            error.setText(getResources().getString(R.string.otp_empty));
        } else if (otpInput.getText().toString().trim().length() == 0) {
            error.setText(getResources().getString(R.string.otp_empty));
        } else {
            // Clearing focus here means the next tap into the field counts as gaining focus, which
            // fires onOTPFocusChanged and clears any error shown by then.
            otpInput.clearFocus();
            // The untrimmed text is sent, so leading or trailing spaces reach the server as typed.
            VerifyOTPEmail(otpInput.getText().toString());
        }
    }

    @OnClick(R.id.resend_text)
    public void onResendClicked() {
        ResendOTP();
    }

    @OnFocusChange(R.id.otp_input)
    public void onOTPFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            error.setText("");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation, which is how
        // Calligraphy applies custom fonts to this screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before init, because
        // init reads and configures the bound views.
        setContentView(R.layout.activity_otp);
        mTracker = ArtistAloud.getDefaultTracker();
        ButterKnife.bind(this);
        init();
    }

    private void showKeyboard() {
        otpInput.requestFocus();
        // The 300 ms delay gives the window time to attach and take focus before the soft keyboard
        // is toggled; SHOW_IMPLICIT asks for it to be shown as an implicit request.
        otpInput.postDelayed(() -> {
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null) {
                keyboard.toggleSoftInputFromWindow(otpInput.getApplicationWindowToken(),
                        InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }, 300);
    }

    private void hideKeyboard() {
        // Posting defers the hide until queued UI work has run, and the isDestroyed check skips it
        // if the activity is gone by then; HIDE_IMPLICIT_ONLY leaves a keyboard the user opened
        // explicitly on screen.
        otpInput.post(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && !isDestroyed()) {
                imm.hideSoftInputFromWindow(otpInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested on every resume, so coming back from another app puts the
        // cursor in the code field ready to type.
        showKeyboard();
        mTracker.setScreenName("Screen - OTP");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    private void init() {
        // Each getStringExtra returns null when its extra is absent; of these values, only email
        // is checked in this method.
        email = getIntent().getStringExtra("email");
        social_access = getIntent().getStringExtra("social_access");
        roleId = getIntent().getIntExtra("roleId", 1);
        // The session id extra is read only for a digits-only identifier, so an email login keeps
        // sessionId at its initial empty string.
        if (email != null && TextUtils.isDigitsOnly(email)) {
            sessionId = getIntent().getStringExtra("sessionId");
        }
        password = getIntent().getStringExtra("password");
        keep_user_logged_in = getIntent().getBooleanExtra("keep_user_logged_in", false);

        // Without an identifier there is nothing to verify, so a non-cancelable dialog reports the
        // problem and its one button closes the screen; the rest of init still runs beneath the
        // dialog.
        if (email == null || email.equals("")) {
            final View simpleDialogViewSuccess = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(this, R.layout.simple_dialog_text_button), null);
            final AlertDialog simpleDialogSuccess = new AlertDialog.Builder(VerifyOTP.this)
                    .setCancelable(false)
                    .setView(simpleDialogViewSuccess)
                    .show();
            // Alpha 255 makes the dialog window's background fully opaque.
            if (simpleDialogSuccess.getWindow() != null)
                simpleDialogSuccess.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogViewSuccess.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
            (simpleDialogViewSuccess.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
            ((Button) simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
            (simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> {
                simpleDialogSuccess.dismiss();
                finish();
            });
        }

        loader.setVisibility(View.GONE);
        handler = new Handler();
        error.setText("");
        // The prompt names the channel: the mobile-number label fills the first placeholder for a
        // digits-only identifier, the email label otherwise, and the identifier fills the second.
        otpVerificationText.setText(String.format(getResources().getString(R.string.otp_verification_text), email != null && TextUtils.isDigitsOnly(email) ? getResources().getString(R.string.mobile_number) : getResources().getString(R.string.email_id), email));
        otpInput.requestFocus();

        // The resend prompt is built as the first string, one space, then the link text.
        String noAccount = getResources().getString(R.string.resend_text_1);
        String signInText = getResources().getString(R.string.resend_text);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(noAccount).append(" ").append(signInText);
        // Bold covers only the link text: with a 10-character first part and a 6-character link,
        // the full text is 17 characters and the span runs from index 11 to 17, skipping the space
        // at index 10.
        stringBuilder.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(),
                "fonts/Poppins-Bold.ttf")), noAccount.length() + 1, noAccount.length() + signInText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span starts one index earlier, at the space, so in the example above it
        // covers 10 to 17; INCLUSIVE_INCLUSIVE lets it stretch over text inserted at either edge.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0, 162, 247)), noAccount.length(), noAccount.length() + signInText.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        resendText.setText(stringBuilder, TextView.BufferType.SPANNABLE);

        // Any edit to the code clears the error, so a message from a failed submit disappears as
        // soon as the user starts correcting the code.
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With nothing focused there is no keyboard to dismiss, so the event passes straight
        // through.
        View v = getCurrentFocus();
        if (v == null)
            return super.dispatchTouchEvent(ev);

        // Only finger lifts and moves while an EditText has focus are checked; inputs whose class
        // name starts with android.webkit. are excluded, so web content keeps its own keyboard
        // handling.
        if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen position into the view's parent coordinates so it can be
            // compared with getLeft, getRight, getTop and getBottom: a view at screen x 100 with
            // left 40, touched at raw x 90, gives x = 90 + 40 - 100 = 30, which is below 40, so
            // the touch is outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The keyboard is hidden but focus stays on the field, and the touch is still
                    // dispatched normally below.
                    imm.hideSoftInputFromWindow((getWindow().getDecorView().getApplicationWindowToken()), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sends the code to the server and handles the reply through Retrofit's enqueue, whose
     * callbacks run on the main thread on Android. The body carries mobile plus sessionId for a
     * digits-only identifier, or emailId otherwise, together with the otp; the session id sent is
     * the latest one held, from the intent or the last resend.
     */
    private void VerifyOTPEmail(String otp) {
        if (AppUtil.isInternetAvailable(VerifyOTP.this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject attributes = new JSONObject();
            try {
                if (TextUtils.isDigitsOnly(email)) {
                    attributes.put("mobile", email);
                    attributes.put("sessionId", sessionId);
                } else {
                    attributes.put("emailId", email);
                }
                attributes.put("otp", otp);
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // The JSON text is posted with the application/json media type; this overload takes
            // the content first and the media type second.
            RequestBody body = RequestBody.create(attributes.toString(), MediaType.parse("application/json"));

            Call<VerifyOTPResponse> call = APIUtils.getAPIService().verify_OTP_email(body);
            call.enqueue(new Callback<VerifyOTPResponse>() {
                @Override
                public void onResponse(Call<VerifyOTPResponse> call, Response<VerifyOTPResponse> response) {
                    // Three outcomes are separated: an HTTP success whose body reports success, an
                    // HTTP success whose body reports failure, and a non-2xx reply or one with no
                    // body.
                    if (response.isSuccessful() &&
                            response.body() != null) {
                        if (response.body().getSuccess()) {
                            // A success flag without data is handled like an error and shown as
                            // the generic message.
                            if (response.body().getData() != null) {
                                loader.setVisibility(View.GONE);

                                // Stores the login state for later launches; with
                                // keep_user_logged_in off, the saved password is blanked, so no
                                // earlier value stays behind.
                                if (keep_user_logged_in) {
                                    Prefs.getPrefInstance().setValue(VerifyOTP.this, "password", password);
                                    Prefs.getPrefInstance().setValue(VerifyOTP.this, "keepUserLoggedIn", "1");
                                } else {
                                    Prefs.getPrefInstance().setValue(VerifyOTP.this, "password", "");
                                    Prefs.getPrefInstance().setValue(VerifyOTP.this, "keepUserLoggedIn", "0");
                                }
                                Prefs.getPrefInstance().setValue(VerifyOTP.this, "role_Id", roleId);
                                // The first entry in data supplies the user id, which is stored as
                                // text and also used below as the MoEHelper unique id and userId
                                // attribute.
                                Prefs.getPrefInstance().setValue(VerifyOTP.this, "user_id", response.body().getData().get(0).getUserId().toString());
                                Prefs.getPrefInstance().setValue(VerifyOTP.this, "email", email);
                                Prefs.getPrefInstance().setValue(VerifyOTP.this, "login_access", getString(R.string.logged_in));
                                Prefs.getPrefInstance().setValue(VerifyOTP.this, "login_account", social_access);

                                // MoEngage user attributes
                                MoEHelper.getInstance(VerifyOTP.this).setUniqueId(response.body().getData().get(0).getUserId().toString());
                                MoEHelper.getInstance(VerifyOTP.this).setUserAttribute("userId", response.body().getData().get(0).getUserId().toString());
                                try {
                                    // Locale.US keeps the pattern parsing independent of the
                                    // device language; a stored birth date such as 1990-05-20
                                    // parses to a Date, while a value that does not match
                                    // yyyy-MM-dd throws ParseException and no birth date is set.
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                    Date date = sdf.parse(Prefs.getPrefInstance().getValue(VerifyOTP.this, "user_dob", ""));
                                    if (date != null)
                                        MoEHelper.getInstance(VerifyOTP.this).setBirthDate(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The same digits test as the request decides whether the
                                // identifier goes to the profile as a phone number or as an email.
                                if (TextUtils.isDigitsOnly(email)) {
                                    MoEHelper.getInstance(VerifyOTP.this).setNumber(email);
                                } else {
                                    MoEHelper.getInstance(VerifyOTP.this).setEmail(email);
                                }
                                // Names come from values already in preferences, with an empty
                                // string for any that is not stored.
                                MoEHelper.getInstance(VerifyOTP.this).setFirstName(Prefs.getPrefInstance().getValue(VerifyOTP.this, "user_first_name", ""));
                                MoEHelper.getInstance(VerifyOTP.this).setLastName(Prefs.getPrefInstance().getValue(VerifyOTP.this, "user_last_name", ""));
                                MoEHelper.getInstance(VerifyOTP.this).setFullName(Prefs.getPrefInstance().getValue(VerifyOTP.this, "user_full_name", ""));
                                loader.setVisibility(View.GONE);
                                // setFlags replaces the flags added just before it, so the launch
                                // uses NEW_TASK with CLEAR_TASK, which empties the task; back from
                                // the home screen therefore does not lead to this screen or those
                                // before it. The isNew extra is passed as true.
                                startActivity(new Intent(VerifyOTP.this, HomeScreen.class).putExtra("isNew", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            } else {
                                loader.setVisibility(View.GONE);
                                // A reply that comes after the user has left the screen shows nothing.
                                if (isFinishing()) return;
                                final View simpleDialogViewSuccess = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(VerifyOTP.this, R.layout.simple_dialog_text_button), null);
                                final AlertDialog simpleDialogSuccess = new AlertDialog.Builder(VerifyOTP.this)
                                        .setCancelable(false)
                                        .setView(simpleDialogViewSuccess)
                                        .show();
                                if (simpleDialogSuccess.getWindow() != null)
                                    simpleDialogSuccess.getWindow().getDecorView().getBackground().setAlpha(255);
                                ((TextView) simpleDialogViewSuccess.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                (simpleDialogViewSuccess.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                                ((Button) simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                                (simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> simpleDialogSuccess.dismiss());
                            }
                        } else {
                            loader.setVisibility(View.GONE);
                            if (isFinishing()) return;
                            // The server's own message is shown through Html.fromHtml, so any
                            // markup in it appears as formatting rather than as tags.
                            final View simpleDialogViewSuccess = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(VerifyOTP.this, R.layout.simple_dialog_text_button), null);
                            final AlertDialog simpleDialogSuccess = new AlertDialog.Builder(VerifyOTP.this)
                                    .setCancelable(false)
                                    .setView(simpleDialogViewSuccess)
                                    .show();
                            if (simpleDialogSuccess.getWindow() != null)
                                simpleDialogSuccess.getWindow().getDecorView().getBackground().setAlpha(255);
                            ((TextView) simpleDialogViewSuccess.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            (simpleDialogViewSuccess.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                            ((Button) simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                            (simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> simpleDialogSuccess.dismiss());
                        }
                    } else {
                        // Non-2xx replies, and 2xx replies without a body, end up here.
                        loader.setVisibility(View.GONE);
                        if (isFinishing()) return;
                        final View simpleDialogView = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(VerifyOTP.this, R.layout.simple_dialog_text_button), null);
                        final AlertDialog simpleDialog = new AlertDialog.Builder(VerifyOTP.this)
                                .setCancelable(false)
                                .setView(simpleDialogView)
                                .show();
                        if (simpleDialog.getWindow() != null)
                            simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        if (response.errorBody() != null) {
                            try {
                                // The error body can be read only once; its JSON message field is
                                // shown, and if the body is not JSON or has no message field the
                                // generic text is used instead.
                                String errorBody = response.errorBody().string();
                                JSONObject jObjError = new JSONObject(errorBody);
                                ((TextView) simpleDialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jObjError.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) simpleDialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) simpleDialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                        }
                        (simpleDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                        ((Button) simpleDialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                        (simpleDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> simpleDialog.dismiss());
                    }
                }


                @Override
                public void onFailure(Call<VerifyOTPResponse> call, Throwable t) {
                    // onFailure covers cases where no usable HTTP reply arrived, such as network
                    // or conversion errors; the user sees the generic message.
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    if (isFinishing()) return;
                    final View simpleDialogViewSuccess = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(VerifyOTP.this, R.layout.simple_dialog_text_button), null);
                    final AlertDialog simpleDialogSuccess = new AlertDialog.Builder(VerifyOTP.this)
                            .setCancelable(false)
                            .setView(simpleDialogViewSuccess)
                            .show();
                    if (simpleDialogSuccess.getWindow() != null)
                        simpleDialogSuccess.getWindow().getDecorView().getBackground().setAlpha(255);
                    ((TextView) simpleDialogViewSuccess.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                    (simpleDialogViewSuccess.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                    ((Button) simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                    (simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> simpleDialogSuccess.dismiss());
                }
            });
        } else {
            // Offline, nothing is sent and the loader is never shown, so the dialog is the only
            // feedback.
            final View simpleDialogView = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(VerifyOTP.this, R.layout.simple_dialog_text_button), null);
            final AlertDialog simpleDialog = new AlertDialog.Builder(VerifyOTP.this)
                    .setCancelable(false)
                    .setView(simpleDialogView)
                    .show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
            (simpleDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
            ((Button) simpleDialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
            (simpleDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> simpleDialog.dismiss());
        }
    }

    /**
     * Asks the server to send a new code to the same identifier, as mobile or emailId by the
     * digits test; unlike verify, no session id or code is sent.
     */
    private void ResendOTP() {
        if (AppUtil.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject attributes = new JSONObject();
            try {
                if (TextUtils.isDigitsOnly(email)) {
                    attributes.put("mobile", email);
                } else
                    attributes.put("emailId", email);
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(attributes.toString(), MediaType.parse("application/json"));
            Call<SendOTPResponse> call = APIUtils.getAPIService().send_OTP_email(body);

            call.enqueue(new Callback<SendOTPResponse>() {
                @Override
                public void onResponse(Call<SendOTPResponse> call, Response<SendOTPResponse> response) {
                    // A reply that arrives while the screen is closing is dropped before any view
                    // work, including hiding the loader.
                    if (isFinishing()) return;
                    if (response.isSuccessful() &&
                            response.body() != null) {
                        if (response.body().getSuccess()) {
                            // For a phone login the new session id replaces the old one, so the
                            // next submit pairs the code with the latest send; the data list is
                            // read only in this branch.
                            if (TextUtils.isDigitsOnly(email)) {
                                sessionId = (response.body().getData().get(0).getSessionId());
                            }
                            loader.setVisibility(View.GONE);
                            // A successful resend also ends in a dialog, showing the server's
                            // message.
                            final View simpleDialogViewSuccess = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(VerifyOTP.this, R.layout.simple_dialog_text_button), null);
                            final AlertDialog simpleDialogSuccess = new AlertDialog.Builder(VerifyOTP.this)
                                    .setCancelable(false)
                                    .setView(simpleDialogViewSuccess)
                                    .show();
                            if (simpleDialogSuccess.getWindow() != null)
                                simpleDialogSuccess.getWindow().getDecorView().getBackground().setAlpha(255);
                            ((TextView) simpleDialogViewSuccess.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            (simpleDialogViewSuccess.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                            ((Button) simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                            (simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> simpleDialogSuccess.dismiss());
                        } else {
                            // A body-level failure shows the server's message the same way as a
                            // success, so the wording comes entirely from the server.
                            loader.setVisibility(View.GONE);
                            final View simpleDialogViewSuccess = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(VerifyOTP.this, R.layout.simple_dialog_text_button), null);
                            final AlertDialog simpleDialogSuccess = new AlertDialog.Builder(VerifyOTP.this)
                                    .setCancelable(false)
                                    .setView(simpleDialogViewSuccess)
                                    .show();
                            if (simpleDialogSuccess.getWindow() != null)
                                simpleDialogSuccess.getWindow().getDecorView().getBackground().setAlpha(255);
                            ((TextView) simpleDialogViewSuccess.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            (simpleDialogViewSuccess.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                            ((Button) simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                            (simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> simpleDialogSuccess.dismiss());
                        }
                    } else {
                        // Handles the error body the same way as VerifyOTPEmail: the JSON message
                        // if it can be read, the generic text otherwise.
                        loader.setVisibility(View.GONE);
                        final View simpleDialogView = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(VerifyOTP.this, R.layout.simple_dialog_text_button), null);
                        final AlertDialog simpleDialog = new AlertDialog.Builder(VerifyOTP.this)
                                .setCancelable(false)
                                .setView(simpleDialogView)
                                .show();
                        if (simpleDialog.getWindow() != null)
                            simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        if (response.errorBody() != null) {
                            try {
                                String errorBody = response.errorBody().string();
                                JSONObject jObjError = new JSONObject(errorBody);
                                ((TextView) simpleDialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jObjError.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) simpleDialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) simpleDialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                        }
                        (simpleDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                        ((Button) simpleDialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                        (simpleDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> simpleDialog.dismiss());
                    }
                }

                @Override
                public void onFailure(Call<SendOTPResponse> call, Throwable t) {
                    // Transport failures print their stack trace to the log and show the generic
                    // message.
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    if (isFinishing()) return;
                    final View simpleDialogViewSuccess = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(VerifyOTP.this, R.layout.simple_dialog_text_button), null);
                    final AlertDialog simpleDialogSuccess = new AlertDialog.Builder(VerifyOTP.this)
                            .setCancelable(false)
                            .setView(simpleDialogViewSuccess)
                            .show();
                    if (simpleDialogSuccess.getWindow() != null)
                        simpleDialogSuccess.getWindow().getDecorView().getBackground().setAlpha(255);
                    ((TextView) simpleDialogViewSuccess.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                    (simpleDialogViewSuccess.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                    ((Button) simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
                    (simpleDialogViewSuccess.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> simpleDialogSuccess.dismiss());
                }
            });
        } else {
            // Offline, no request is made and the loader is not shown; the dialog is the only
            // feedback.
            final View simpleDialogView = LayoutInflater.from(VerifyOTP.this).inflate(AppUtil.setLanguage(VerifyOTP.this, R.layout.simple_dialog_text_button), null);
            final AlertDialog simpleDialog = new AlertDialog.Builder(VerifyOTP.this)
                    .setCancelable(false)
                    .setView(simpleDialogView)
                    .show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
            (simpleDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
            ((Button) simpleDialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
            (simpleDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(v -> simpleDialog.dismiss());
        }
    }
}
