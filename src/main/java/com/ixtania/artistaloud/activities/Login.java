/*
 * Runs the login screen, which signs people in by email or mobile one-time code, Google or
 * Facebook, under a user role (roleId 1) or an artist role (roleId 6) chosen by two tabs. Typed
 * input is validated and passed to sendOTP, which opens VerifyOTP once the server accepts it.
 * Google and Facebook results come back through onActivityResult; their names, email and provider
 * token are then collected and passed to callLogIn, which posts them to the login API. A 401 reply
 * to a social login becomes callRegister, and a 400 reply for loginSource "3" becomes sendOTP. A
 * successful login or social registration stores the profile in Prefs, identifies the user with
 * MoEHelper and replaces the back stack with HomeScreen; the error dialogs in callLogIn,
 * callRegister and sendOTP sign out of the provider named by serviceName when closed.
 */
package com.ixtania.artistaloud.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.signin.LoginUserResponse;
import com.ixtania.artistaloud.data.models.signin.RegisterUserResponse;
import com.ixtania.artistaloud.data.models.signin.SendOTPResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;
import com.moe.pushlibrary.MoEHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {

    /**
     * ButterKnife fills these view fields in onCreate through ButterKnife.bind(this), so they are
     * null until then, and init and every click handler depend on that bind having run first.
     */
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_login)
    TextView titleLogin;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.user_login_selection)
    TextView userLoginSelection;
    @BindView(R.id.artist_login_selection)
    TextView artistLoginSelection;
    @BindView(R.id.email_input)
    TextInputEditText emailInput;
    @BindView(R.id.password_input)
    TextInputEditText passwordInput;
    @BindView(R.id.forgot_password)
    TextView forgotPassword;
    @BindView(R.id.button_login)
    CardView buttonLogin;
    @BindView(R.id.facebook)
    CardView facebook;
    @BindView(R.id.google)
    CardView google;
    @BindView(R.id.button_sign_up)
    CardView buttonSignUp;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Role sent as "roleId" in the login and register bodies: 1 while the user tab is selected and
     * 6 while the artist tab is selected. It starts at 1 and init sets it to 1 again; only the
     * delayed tab handlers change it.
     */
    int roleId = 1;
    /**
     * Analytics tracker taken from the application in onCreate; onResume uses it to send a screen
     * view, so it must be set before the first resume.
     */
    private Tracker mTracker;
    private GoogleSignInClient googleSignInClient;
    /**
     * Request code for the Google sign-in activity; onActivityResult matches on it and hands every
     * other request code to the Facebook callback manager.
     */
    private int RC_SIGN_IN = 123;
    /**
     * Created in init and fed by onActivityResult; it delivers Facebook login results to the
     * callback registered in init.
     */
    CallbackManager facebookCallbackManager;
    /**
     * Created in init on the main thread; the two role tabs post their delayed work through it, so
     * it has to exist before a tab can be tapped.
     */
    Handler handler;

    /**
     * Sets or clears window flag bits without touching the other flags. For example, with flags
     * 0b0100 and bits 0b0001, on=true gives 0b0101 and on=false gives 0b0100; the changed
     * attributes take effect only when setAttributes runs.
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
     * Switches to the user role after a 250 ms delay and resets the form, so credentials or a
     * social session from the other role don't carry over.
     */
    @OnClick(R.id.user_login_selection)
    public void setUserLoginSelectionClicked() {
        // Drops any pending tab switch, so quick taps on both tabs leave only the last one's
        // delayed task to run.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            // Every later login or registration request reads this field, so the change applies to
            // the next submit.
            roleId = 1;

            scrollView.scrollTo(0, 0);
            userLoginSelection.setSelected(true);
            artistLoginSelection.setSelected(false);

            AlphaAnimation fadeIn = new AlphaAnimation(1.0f, 0.0f);

            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(400);
            fadeOut.setStartOffset(0);
            fadeOut.setFillAfter(true);
            layoutContainer.startAnimation(fadeOut);

            // Ends any Google or Facebook session so that the next social login starts fresh under
            // the new roleId.
            if (GoogleSignIn.getLastSignedInAccount(Login.this) != null) {
                googleSignInClient.signOut();
            }
            if (Profile.getCurrentProfile() != null)
                LoginManager.getInstance().logOut();

            // Clearing the fields fires their TextWatchers, which also hide the error text.
            emailInput.setText("");
            passwordInput.setText("");
            emailInput.clearFocus();
            passwordInput.clearFocus();

            // fillAfter keeps the container at the final alpha of 1 once this 400 ms fade ends.
            fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(400);
            fadeIn.setStartOffset(0);
            fadeIn.setFillAfter(true);
            layoutContainer.startAnimation(fadeIn);
        }, 250);
    }

    /**
     * Mirror of the user tab handler: the same 250 ms delay, sign-outs and form reset, but it sets
     * roleId to 6 and selects the artist tab.
     */
    @OnClick(R.id.artist_login_selection)
    public void setArtistLoginSelectionClicked() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            // Role value for artists, sent in later login and register bodies.
            roleId = 6;

            scrollView.scrollTo(0, 0);
            userLoginSelection.setSelected(false);
            artistLoginSelection.setSelected(true);

            AlphaAnimation fadeIn = new AlphaAnimation(1.0f, 0.0f);

            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(400);
            fadeOut.setStartOffset(0);
            fadeOut.setFillAfter(true);
            layoutContainer.startAnimation(fadeOut);

            if (GoogleSignIn.getLastSignedInAccount(Login.this) != null) {
                googleSignInClient.signOut();
            }
            if (Profile.getCurrentProfile() != null)
                LoginManager.getInstance().logOut();

            emailInput.setText("");
            passwordInput.setText("");
            emailInput.clearFocus();
            passwordInput.clearFocus();

            fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(400);
            fadeIn.setStartOffset(0);
            fadeIn.setFillAfter(true);
            layoutContainer.startAnimation(fadeIn);
        }, 250);
    }

    /**
     * Removes the two deep-link keys stored in Prefs before leaving, so they are not acted on
     * after the user backs out of login.
     */
    @OnClick(R.id.back)
    public void setBack() {
        Prefs.getPrefInstance().remove(this, "deep_linking_id");
        Prefs.getPrefInstance().remove(this, "deep_linking_type");
        onBackPressed();
    }

    @OnClick(R.id.forgot_password)
    public void onForgotPasswordClicked() {
        startActivity(new Intent(this, ForgotPassword.class));
    }

    /**
     * Sign-up receives the artist tab's selected state as "isArtist", so it opens under the role
     * currently picked here.
     */
    @OnClick(R.id.button_sign_up)
    public void setButtonSignUp() {
        startActivity(new Intent(this, SignUp.class)
                .putExtra("isArtist", artistLoginSelection.isSelected()));
    }

    /**
     * Starts Facebook login with email and public_profile read permissions. The outcome arrives in
     * onActivityResult, which forwards it to the callback registered in init.
     */
    @OnClick(R.id.facebook)
    public void onFacebookClicked() {
        error.setVisibility(View.GONE);
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("email", "public_profile"));
    }

    @OnClick(R.id.button_login)
    public void onSignInClicked() {

        if (emailInput.getText() == null) {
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
            // OTP on Email
            sendOTP(emailInput.getText().toString(), getResources().getString(R.string.email_text));
            // Clearing focus after the request starts hides the focus state of both inputs; the
            // loader shown by sendOTP now marks the pending request.
            emailInput.clearFocus();
            passwordInput.clearFocus();
        }
    }

    /**
     * Shows the loader before launching the Google account picker. onActivityResult and the
     * methods after it hide the loader again on cancel, failure or any error dialog.
     */
    @OnClick(R.id.google)
    public void onGoogleClicked() {
        loader.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        Intent signInIntent = googleSignInClient.getSignInIntent();

        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Hides the error text once the user returns to the email field to correct it; the
     * TextWatchers in init also hide it on every edit.
     */
    @OnFocusChange(R.id.email_input)
    public void onEmailInputFocusChanged(boolean hasFocus) {
        if (hasFocus && error.getVisibility() == View.VISIBLE)
            error.setVisibility(View.GONE);
    }

    @OnFocusChange(R.id.password_input)
    public void onPasswordInputFocusChanged(boolean hasFocus) {
        if (hasFocus && error.getVisibility() == View.VISIBLE)
            error.setVisibility(View.GONE);
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity; this has
     * to happen in attachBaseContext, before any layout is inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The order matters: the layout must be set before ButterKnife binds views, and init touches
     * those bound views, so it has to run after the bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mTracker = ArtistAloud.getDefaultTracker();
        ButterKnife.bind(this);

        init();
    }

    /**
     * Sends a screen view each time the screen comes to the foreground, including returns from
     * VerifyOTP, sign-up or the Google picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Screen - Login");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sets up both social providers, ends any session they still hold, registers the Facebook
     * result callback, then resets the screen to the user tab with the error and loader hidden.
     */
    private void init() {

        // Configure sign-in to start google account
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        // The client built here is kept in googleSignInClient; the sign-in intent, the sign-outs
        // in the role handlers and those in the dialogs all use it.
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // Google Login END

        // Sign Out Google Sessions
        if (GoogleSignIn.getLastSignedInAccount(Login.this) != null) {
            // Signs out a Google account left over from an earlier visit so the picker is shown
            // again instead of reusing it.
            googleSignInClient.signOut();
        }

        // Facebook Login START
        if (Profile.getCurrentProfile() != null) {
            // Logs out a leftover Facebook profile for the same reason as the Google sign-out
            // above.
            LoginManager.getInstance().logOut();
        }

        // Must exist before onActivityResult can forward Facebook results; the callback registered
        // on it runs the whole Facebook flow below.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Asks the Graph API for the logged-in user's profile with the fresh access token;
                // the lambda runs when the response returns and decides between login and an error
                // dialog.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        (object, response) -> {
                            // Without an email field there is nothing to log in with, so the else
                            // branch logs out of Facebook and shows the social error dialog.
                            if (object.has("email")) {
                                try {
                                    // getString throws JSONException when a key is missing, which
                                    // lands in the catch below: it logs out of Facebook and shows
                                    // a login_failed snackbar.
                                    String accessToken = loginResult.getAccessToken().getToken();
                                    String name = object.getString("name");
                                    String firstName = object.getString("first_name");
                                    String lastName = object.getString("last_name");
                                    String email = object.getString("email");

                                    // Given names are used as they are unless either is empty; in
                                    // that case both come from the full name, or the account is
                                    // rejected if that is empty too.
                                    if (firstName.isEmpty() || lastName.isEmpty()) {
                                        if (!name.isEmpty()) {
                                            // Falls back to the full name when it has neither two nor three parts
                                            String fir_name = name;
                                            String las_name = "";
                                            String[] strArr = name.split("\\s+");

                                            if (strArr.length == 2) {
                                                fir_name = strArr[0];
                                                las_name = strArr[1];
                                            } else if (strArr.length == 3) {
                                                fir_name = strArr[0];
                                                las_name = strArr[2];
                                            }
                                            firstName = fir_name;
                                            lastName = las_name;
                                        } else {
                                            // This dialog does not stop the flow: both names are
                                            // set to blank below, and the email check that follows
                                            // still decides whether callLogIn runs.
                                            loader.setVisibility(View.GONE);

                                            // Builds the shared one-button dialog: the inflated
                                            // layout's dialog_ok is hidden and dialog_cancel is
                                            // relabelled OK. setCancelable(false) means only that
                                            // button closes it, and alpha 255 makes the window
                                            // background fully opaque.
                                            View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                            AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                                            if (alert.getWindow() != null)
                                                alert.getWindow().getDecorView().getBackground().setAlpha(255);

                                            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.social_error));
                                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                                            // Closing the dialog also logs out of Facebook, so the
                                            // next tap on Facebook starts a new login.
                                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                                LoginManager.getInstance().logOut();
                                                alert.dismiss();
                                            });
                                            firstName = "";
                                            lastName = "";
                                        }
                                    }

                                    // loginSource "2" marks a Facebook login; callLogIn shows its
                                    // own loader again before posting.
                                    if (!email.isEmpty()) {
                                        loader.setVisibility(View.GONE);
                                        callLogIn(email, getString(R.string.facebook_text), "", "2", firstName, lastName, accessToken);
                                    } else {
                                        loader.setVisibility(View.GONE);

                                        // Same dialog as above, shown when Facebook returned an
                                        // empty email string.
                                        View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                        AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                                        if (alert.getWindow() != null)
                                            alert.getWindow().getDecorView().getBackground().setAlpha(255);

                                        ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.social_error));
                                        view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                        ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                                        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                            LoginManager.getInstance().logOut();
                                            alert.dismiss();
                                        });
                                    }

                                } catch (JSONException e) {
                                    LoginManager.getInstance().logOut();
                                    loader.setVisibility(View.GONE);
                                    AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.login_failed), false);
                                    e.printStackTrace();
                                }
                            } else {
                                // Reached when the Graph response has no email field; logging out
                                // here means this dialog's button only needs to close it.
                                loader.setVisibility(View.GONE);
                                LoginManager.getInstance().logOut();

                                View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                                if (alert.getWindow() != null)
                                    alert.getWindow().getDecorView().getBackground().setAlpha(255);

                                ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.social_error));
                                view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                                view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> alert.dismiss());
                            }
                        });
                Bundle parameters = new Bundle();
                // Lists the Graph fields requested for the me call; the lambda above reads name,
                // first_name, last_name and email from it.
                parameters.putString("fields", "first_name, last_name, name , email, id, picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // Called when the user leaves the Facebook dialog; only a snackbar is shown and the
            // form stays as it was.
            @Override
            public void onCancel() {
                loader.setVisibility(View.GONE);
                AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.login_cancelled), false);
            }

            // Logs the exception and calls AppUtil.showHashKey with the package name, then shows
            // the social error dialog.
            @Override
            public void onError(FacebookException exception) {
                exception.printStackTrace();
                AppUtil.showHashKey(Login.this, getPackageName());
                loader.setVisibility(View.GONE);

                View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                if (alert.getWindow() != null)
                    alert.getWindow().getDecorView().getBackground().setAlpha(255);

                ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.social_error));
                view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> alert.dismiss());
            }
        });
        // Facebook Login END

        loader.setVisibility(View.GONE);
        // Created here, after the views are bound, so the tab handlers can use it from now on.
        handler = new Handler();
        error.setVisibility(View.GONE);

        // Default state each time the screen is created: user role, scrolled to the top, user tab
        // selected.
        roleId = 1;
        scrollView.scrollTo(0, 0);
        userLoginSelection.setSelected(true);
        artistLoginSelection.setSelected(false);

        // Hides the error text on every change to the field, including the programmatic clears
        // done by the tab handlers.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same error hiding for the password field.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Hides the soft keyboard when a release or drag ends outside the focused text field, then
     * passes the event on so normal touch handling still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        View view = getCurrentFocus();

        //----------- TO HIDE KEYBOARD
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the view's parent coordinates so it can be
            // compared with getLeft and getTop. Example: view at screen x 100 with getLeft 20 and
            // a touch at raw x 50 gives 50 + 20 - 100 = -30, which is left of 20, so the keyboard
            // is hidden.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];

            // A touch on or inside the field's bounds keeps the keyboard open.
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
            }
        }

        // Always delegates, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only calls the default back behaviour; setBack uses it after removing the deep-link keys.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Results for RC_SIGN_IN (123) belong to Google; any other code goes to the Facebook callback
     * manager, which is the only path by which Facebook results reach the callback registered in
     * init.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Anything other than RESULT_OK, such as the user backing out of the picker, hides the
            // loader and reports the login as cancelled.
            if (resultCode == Activity.RESULT_OK) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            } else {
                loader.setVisibility(View.GONE);
                AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.login_cancelled), false);
            }
        } else {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passes a successful Google result on to getGoogleAccDetails; a failed one hides the loader
     * and shows a login_failed snackbar.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            getGoogleAccDetails(acct);
        } else {
            loader.setVisibility(View.GONE);
            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.login_failed), false);
        }
    }

    /**
     * Derives first and last names and the email from the Google account, fetches an OAuth token
     * off the main thread, and then calls callLogIn with loginSource "1".
     */
    private void getGoogleAccDetails(GoogleSignInAccount acct) {

        if (acct != null) {
            acct.getIdToken();

            String fullName = acct.getDisplayName();
            String fir_name = acct.getGivenName();
            String las_name = acct.getFamilyName();

            // Given and family names are used unless either is null or empty; then the display
            // name is split instead, or the account is rejected if there is none.
            if (fir_name == null || las_name == null || fir_name.isEmpty() || las_name.isEmpty()) {
                if (fullName == null || fullName.isEmpty()) {
                    loader.setVisibility(View.GONE);

                    View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                    AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                    if (alert.getWindow() != null)
                        alert.getWindow().getDecorView().getBackground().setAlpha(255);

                    ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.social_error));
                    view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                    view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        googleSignInClient.signOut();
                        alert.dismiss();
                    });

                    // Names become blank and the flow continues, so a non-null email below still
                    // leads to callLogIn even while this dialog is showing.
                    fir_name = "";
                    las_name = "";
                } else {
                    // Two parts give first and last; three parts drop the middle one ("Ana Maria
                    // Silva" gives "Ana" and "Silva"); any other count keeps the whole display
                    // name as the first name with an empty last name.
                    String[] strArr = fullName.split("\\s+");
                    if (strArr.length == 2) {
                        fir_name = strArr[0];
                        las_name = strArr[1];
                    } else if (strArr.length == 3) {
                        fir_name = strArr[0];
                        las_name = strArr[2];
                    } else {
                        fir_name = fullName;
                        las_name = "";
                    }
                }
            }

            String email = acct.getEmail();
            if (email != null) {
                // Copies the names into effectively final locals so the anonymous AsyncTask can
                // capture them.
                String finalFir_name = fir_name;
                String finalLas_name = las_name;
                // GoogleAuthUtil.getToken blocks on the network and must not run on the main
                // thread, so it runs in doInBackground and the result comes back on the main
                // thread in onPostExecute.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        String token = "";
                        try {
                            // Requests a token for the email and profile scopes; if it throws
                            // IOException or GoogleAuthException the token stays "" and the login
                            // still goes ahead with that empty token.
                            token = GoogleAuthUtil.getToken(Login.this.getApplicationContext(), acct.getAccount(), "oauth2:email profile", new Bundle());
                        } catch (IOException | GoogleAuthException e) {
                            e.printStackTrace();
                        }
                        return token;
                    }

                    @Override
                    protected void onPostExecute(String token) {
                        // loginSource "1" marks Google; the password is always empty for social
                        // logins.
                        callLogIn(email, getString(R.string.google_text), "", "1", finalFir_name, finalLas_name, token);
                    }
                }.execute();
            } else {
                // Without an email the account can't be used; closing the dialog also signs out of
                // Google so the picker appears next time.
                loader.setVisibility(View.GONE);

                View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                if (alert.getWindow() != null)
                    alert.getWindow().getDecorView().getBackground().setAlpha(255);

                ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.social_error));
                view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                    googleSignInClient.signOut();
                    alert.dismiss();
                });
            }

        } else {
            loader.setVisibility(View.GONE);
            AppUtil.show_Snackbar(Login.this, findViewById(R.id.scrollView), getString(R.string.login_failed), false);
        }
    }

    /**
     * Posts the login request and turns the reply into one of: entering HomeScreen, a server or
     * generic error dialog, a one-time code request, or registration. Both social flows reach it
     * with loginSource "1" or "2".
     */
    private void callLogIn(String identity, String serviceName, String password, String loginSource, String firstName, String lastName, String authToken) {
        if (AppUtil.isInternetAvailable(Login.this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject json = new JSONObject();
            try {
                // An all-digit identity is sent as "mobile", anything else as "emailId"; social
                // logins always send an email.
                if (TextUtils.isDigitsOnly(identity))
                    json.put("mobile", identity);
                else
                    json.put("emailId", identity);
                json.put("password", password);
                json.put("loginSource", loginSource);
                json.put("roleId", roleId);
                json.put("deviceType", "2");
                // deviceToken comes from the "fcm_id" pref and falls back to "" when none is
                // stored.
                json.put("deviceToken", Prefs.getPrefInstance().getValue(Login.this, "fcm_id", ""));
                // Only loginSource "3" leaves out the accessToken key; Google and Facebook always
                // send their provider token, even when it is "".
                if (!loginSource.equals("3")) {
                    json.put("accessToken", authToken);
                }
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(json.toString(), JSON);
            // The call is enqueued, so the callbacks below run later on the main thread and update
            // the loader and dialogs there.
            APIUtils.getAPIService().user_logging_in(body).enqueue(new Callback<LoginUserResponse>() {
                @Override
                public void onResponse(Call<LoginUserResponse> call, Response<LoginUserResponse> response) {
                    // Only a 2xx reply with a parsed body reaches the success checks; everything
                    // else goes to the status code branches in the outer else.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccess()) {
                            // A success flag with no user records is treated as a generic failure
                            // in the else below.
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Stores the first returned record as the signed-in user; the
                                // "login_access" and "login_account" values written at the end
                                // record the session state and which service was used.
                                Prefs.getPrefInstance().setValue(Login.this, "user_id", response.body().getData().get(0).getId().toString());
                                Prefs.getPrefInstance().setValue(Login.this, "email", identity);
                                Prefs.getPrefInstance().setValue(Login.this, "user_first_name", response.body().getData().get(0).getFirstName());
                                Prefs.getPrefInstance().setValue(Login.this, "user_last_name", response.body().getData().get(0).getLastName());
                                String fullName = response.body().getData().get(0).getFirstName() + " " + response.body().getData().get(0).getLastName();
                                Prefs.getPrefInstance().setValue(Login.this, "user_full_name", fullName);
                                Prefs.getPrefInstance().setValue(Login.this, "user_dob", response.body().getData().get(0).getDateOfBirth());
                                Prefs.getPrefInstance().setValue(Login.this, "user_gender", response.body().getData().get(0).getSex());
                                // role_Id is the role the server returned, which may differ from
                                // the roleId that was sent.
                                Prefs.getPrefInstance().setValue(Login.this, "role_Id", response.body().getData().get(0).getRoleId().intValue());
                                Prefs.getPrefInstance().setValue(Login.this, "login_access", getString(R.string.logged_in));
                                Prefs.getPrefInstance().setValue(Login.this, "login_account", serviceName);

                                // Clears the previously identified MoEngage user before the new
                                // unique id and attributes are set.
                                MoEHelper.getInstance(Login.this).logoutUser();
                                MoEHelper.getInstance(Login.this).setUniqueId(response.body().getData().get(0).getId().toString());
                                MoEHelper.getInstance(Login.this).setUserAttribute("userId", response.body().getData().get(0).getId().toString());

                                try {
                                    // Parses the stored date of birth as yyyy-MM-dd, for example
                                    // "1990-05-14". An empty or differently formatted value throws
                                    // ParseException, which is only logged, and no birth date is
                                    // set.
                                    Date bDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(Prefs.getPrefInstance().getValue(Login.this, "user_dob", ""));
                                    if (bDate != null)
                                        MoEHelper.getInstance(Login.this).setBirthDate(bDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Mirrors the request: digits are recorded as a phone number,
                                // anything else as an email.
                                if (TextUtils.isDigitsOnly(identity))
                                    MoEHelper.getInstance(Login.this).setNumber(identity);
                                else MoEHelper.getInstance(Login.this).setEmail(identity);
                                MoEHelper.getInstance(Login.this).setFirstName(response.body().getData().get(0).getFirstName());
                                MoEHelper.getInstance(Login.this).setLastName(response.body().getData().get(0).getLastName());
                                MoEHelper.getInstance(Login.this).setFullName(fullName);

                                loader.setVisibility(View.GONE);
                                // setFlags replaces the flags given to addFlags, so the intent
                                // carries only NEW_TASK and CLEAR_TASK. That clears the task so
                                // HomeScreen becomes its root, and finish closes this screen as
                                // well.
                                startActivity(new Intent(Login.this, HomeScreen.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            } else {
                                // Success with an empty or null data list ends here with the
                                // generic error dialog.
                                loader.setVisibility(View.GONE);

                                View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                                if (alert.getWindow() != null)
                                    alert.getWindow().getDecorView().getBackground().setAlpha(255);

                                ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                                // The dialog's button signs out of whichever provider serviceName
                                // names, so a retry shows the account picker again; an email_text
                                // login just closes the dialog.
                                view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                    if (serviceName.equals(getString(R.string.google_text))) {
                                        googleSignInClient.signOut();
                                    } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                                        LoginManager.getInstance().logOut();
                                    alert.dismiss();
                                });
                            }
                        } else {
                            // When the server flags the login as unsuccessful, its own message is
                            // shown, rendered as HTML.
                            loader.setVisibility(View.GONE);

                            View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                            AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                            if (alert.getWindow() != null)
                                alert.getWindow().getDecorView().getBackground().setAlpha(255);

                            ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                if (serviceName.equals(getString(R.string.google_text))) {
                                    googleSignInClient.signOut();
                                } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                                    LoginManager.getInstance().logOut();
                                alert.dismiss();
                            });
                        }
                    } else {
                        loader.setVisibility(View.GONE);

                        // For loginSource "3", HTTP 400 turns into a request for a one-time code;
                        // for social sources the server's error message is shown.
                        if (response.code() == 400) {
                            if (loginSource.equals("3"))
                                sendOTP(identity, serviceName);
                            else {
                                View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                                if (alert.getWindow() != null)
                                    alert.getWindow().getDecorView().getBackground().setAlpha(255);

                                // The error body's "message" field is shown as HTML; a missing
                                // body, unreadable stream or malformed JSON falls back to
                                // something_went_wrong.
                                if (response.errorBody() != null) {
                                    try {
                                        String jsonString = response.errorBody().string();
                                        JSONObject jsonObject = new JSONObject(jsonString);
                                        ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jsonObject.getString("message")));
                                    } catch (JSONException | IOException e) {
                                        ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                        e.printStackTrace();
                                    }
                                } else
                                    ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                                view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                    if (serviceName.equals(getString(R.string.google_text))) {
                                        googleSignInClient.signOut();
                                    } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                                        LoginManager.getInstance().logOut();
                                    alert.dismiss();
                                });
                            }
                        } else if (response.code() == 401) {
                            // For social sources, HTTP 401 is answered by registering the account
                            // with the gathered names and token. For loginSource "3" the server's
                            // message is shown instead.
                            if (loginSource.equals("3")) {
                                View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                                AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                                if (alert.getWindow() != null)
                                    alert.getWindow().getDecorView().getBackground().setAlpha(255);

                                if (response.errorBody() != null) {
                                    try {
                                        String jsonString = response.errorBody().string();
                                        JSONObject jsonObject = new JSONObject(jsonString);
                                        ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jsonObject.getString("message")));
                                    } catch (JSONException | IOException e) {
                                        ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                        e.printStackTrace();
                                    }
                                } else
                                    ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                                view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                    if (serviceName.equals(getString(R.string.google_text))) {
                                        googleSignInClient.signOut();
                                    } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                                        LoginManager.getInstance().logOut();
                                    alert.dismiss();
                                });
                            } else {
                                // roleId here is the field read when the response arrives, so a
                                // tab change made while the request was pending affects the
                                // registration.
                                callRegister(identity, serviceName, firstName, lastName, loginSource, authToken, roleId);
                            }
                        } else {
                            // Status codes other than 400 and 401 get the generic message.
                            View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                            AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                            if (alert.getWindow() != null)
                                alert.getWindow().getDecorView().getBackground().setAlpha(255);

                            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                if (serviceName.equals(getString(R.string.google_text))) {
                                    googleSignInClient.signOut();
                                } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                                    LoginManager.getInstance().logOut();
                                alert.dismiss();
                            });
                        }
                    }
                }

                // Network or parsing failure: the loader is hidden and the generic dialog is shown
                // with the same provider sign-out.
                @Override
                public void onFailure(Call<LoginUserResponse> call, Throwable t) {
                    t.printStackTrace();

                    loader.setVisibility(View.GONE);

                    View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                    AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                    if (alert.getWindow() != null)
                        alert.getWindow().getDecorView().getBackground().setAlpha(255);

                    ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                    view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                    view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        if (serviceName.equals(getString(R.string.google_text))) {
                            googleSignInClient.signOut();
                        } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                            LoginManager.getInstance().logOut();
                        alert.dismiss();
                    });
                }
            });

        } else {
            // With no connection nothing is sent and the loader is never shown; the dialog still
            // signs out of the social provider.
            View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
            AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
            if (alert.getWindow() != null)
                alert.getWindow().getDecorView().getBackground().setAlpha(255);

            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                if (serviceName.equals(getString(R.string.google_text))) {
                    googleSignInClient.signOut();
                } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                    LoginManager.getInstance().logOut();
                alert.dismiss();
            });
        }
    }

    /**
     * Creates an account for an identity the login API rejected with 401, reusing the social names
     * and token. A non-email serviceName logs the new user in directly, while email_text goes on
     * to VerifyOTP.
     */
    private void callRegister(String identity, String serviceName, String firstName, String lastName, String loginSource, String authToken, int roleId) {
        if (AppUtil.isInternetAvailable(Login.this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject json = new JSONObject();
            try {
                // The identity always goes under "emailId" here; password and dateOfBirth are sent
                // empty.
                json.put("emailId", identity);
                json.put("password", "");
                json.put("firstName", firstName);
                json.put("lastName", lastName);
                json.put("dateOfBirth", "");
                json.put("loginSource", loginSource);
                // Uses the roleId parameter, which shadows the field, so the value passed by
                // callLogIn is the one sent and stored.
                json.put("roleId", roleId);
                json.put("deviceType", "2");
                json.put("deviceToken", Prefs.getPrefInstance().getValue(Login.this, "fcm_id", ""));
                if (!loginSource.equals("3")) {
                    json.put("accessToken", authToken);
                }
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(json.toString(), JSON);
            APIUtils.getAPIService().user_registering(body).enqueue(new Callback<RegisterUserResponse>() {
                @Override
                public void onResponse(Call<RegisterUserResponse> call, Response<RegisterUserResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // getSuccess decides between finishing the sign-up and showing the
                        // server's message.
                        if (response.body().getSuccess()) {
                            loader.setVisibility(View.GONE);

                            // For email_text the new account still has to be confirmed, so
                            // VerifyOTP opens with an empty password and keep_user_logged_in
                            // false, and this screen stays on the stack.
                            if (serviceName.equals(getResources().getString(R.string.email_text)))
                                startActivity(new Intent(Login.this, VerifyOTP.class).putExtra("social_access", serviceName).putExtra("email", identity).putExtra("password", "").putExtra("keep_user_logged_in", false));
                            else {
                                // For social sign-ups the user id comes from the first returned
                                // record's getUserId, while the names are the local ones sent in
                                // the request, not server values.
                                Prefs.getPrefInstance().setValue(Login.this, "user_id", response.body().getData().get(0).getUserId().toString());
                                Prefs.getPrefInstance().setValue(Login.this, "email", identity);
                                Prefs.getPrefInstance().setValue(Login.this, "user_first_name", firstName);
                                Prefs.getPrefInstance().setValue(Login.this, "user_last_name", lastName);
                                String fullName = firstName + " " + lastName;
                                Prefs.getPrefInstance().setValue(Login.this, "user_full_name", fullName);
                                Prefs.getPrefInstance().setValue(Login.this, "user_dob", "");
                                Prefs.getPrefInstance().setValue(Login.this, "login_access", getString(R.string.logged_in));
                                Prefs.getPrefInstance().setValue(Login.this, "login_account", serviceName);
                                // The stored role is the one sent, since this reply supplies no
                                // role.
                                Prefs.getPrefInstance().setValue(Login.this, "role_Id", roleId);

                                MoEHelper.getInstance(Login.this).logoutUser();
                                MoEHelper.getInstance(Login.this).setUniqueId(response.body().getData().get(0).getUserId().toString());
                                MoEHelper.getInstance(Login.this).setUserAttribute("userId", response.body().getData().get(0).getUserId().toString());

                                try {
                                    // user_dob was just stored as "", so this parse throws
                                    // ParseException and no birth date is set for a new social
                                    // account.
                                    Date bDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(Prefs.getPrefInstance().getValue(Login.this, "user_dob", ""));
                                    if (bDate != null)
                                        MoEHelper.getInstance(Login.this).setBirthDate(bDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (TextUtils.isDigitsOnly(identity))
                                    MoEHelper.getInstance(Login.this).setNumber(identity);
                                else MoEHelper.getInstance(Login.this).setEmail(identity);
                                MoEHelper.getInstance(Login.this).setFirstName(firstName);
                                MoEHelper.getInstance(Login.this).setLastName(lastName);
                                MoEHelper.getInstance(Login.this).setFullName(fullName);

                                // "isNew" tells HomeScreen the account was just created; as in
                                // callLogIn, setFlags leaves only NEW_TASK and CLEAR_TASK, which
                                // clear the back stack.
                                startActivity(new Intent(Login.this, HomeScreen.class).putExtra("isNew", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            }
                        } else {
                            // When registration is refused, the server's message is shown, and
                            // closing the dialog signs out of the social provider.
                            loader.setVisibility(View.GONE);

                            View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                            AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                            if (alert.getWindow() != null)
                                alert.getWindow().getDecorView().getBackground().setAlpha(255);

                            ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                if (serviceName.equals(getString(R.string.google_text))) {
                                    googleSignInClient.signOut();
                                } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                                    LoginManager.getInstance().logOut();
                                alert.dismiss();
                            });
                        }
                    } else {
                        // For non-2xx replies the error body's "message" is shown, or
                        // something_went_wrong when it can't be read.
                        loader.setVisibility(View.GONE);

                        View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                        AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                        if (alert.getWindow() != null)
                            alert.getWindow().getDecorView().getBackground().setAlpha(255);

                        if (response.errorBody() != null) {
                            try {
                                String jsonString = response.errorBody().string();
                                JSONObject jsonObject = new JSONObject(jsonString);
                                ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jsonObject.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else
                            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                        view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                            if (serviceName.equals(getString(R.string.google_text))) {
                                googleSignInClient.signOut();
                            } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                                LoginManager.getInstance().logOut();
                            alert.dismiss();
                        });
                    }
                }

                @Override
                public void onFailure(Call<RegisterUserResponse> call, Throwable t) {
                    t.printStackTrace();

                    loader.setVisibility(View.GONE);

                    View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                    AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                    if (alert.getWindow() != null)
                        alert.getWindow().getDecorView().getBackground().setAlpha(255);

                    ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                    view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                    view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        if (serviceName.equals(getString(R.string.google_text))) {
                            googleSignInClient.signOut();
                        } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                            LoginManager.getInstance().logOut();
                        alert.dismiss();
                    });
                }
            });
        } else {
            View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
            AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
            if (alert.getWindow() != null)
                alert.getWindow().getDecorView().getBackground().setAlpha(255);

            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                if (serviceName.equals(getString(R.string.google_text))) {
                    googleSignInClient.signOut();
                } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                    LoginManager.getInstance().logOut();
                alert.dismiss();
            });
        }
    }

    /**
     * Asks the server to send a one-time code to a mobile number or email and, once the user
     * acknowledges the server's message, opens VerifyOTP. onSignInClicked and the 400 branch of
     * callLogIn call it.
     */
    private void sendOTP(String identity, String serviceName) {
        if (AppUtil.isInternetAvailable(Login.this)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject json = new JSONObject();
            try {
                // The body carries only the identity, under "mobile" for all digits and "emailId"
                // otherwise; like callLogIn it relies on earlier validation of the value.
                if (TextUtils.isDigitsOnly(identity))
                    json.put("mobile", identity);
                else
                    json.put("emailId", identity);
            } catch (JSONException e) {
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(json.toString(), JSON);
            // Enqueued like the other calls; the loader stays visible until one of the callbacks
            // hides it.
            APIUtils.getAPIService().send_OTP_email(body).enqueue(new Callback<SendOTPResponse>() {
                @Override
                public void onResponse(Call<SendOTPResponse> call, Response<SendOTPResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // On success the server's message is shown first, and VerifyOTP opens only
                        // after OK is tapped.
                        if (response.body().getSuccess()) {
                            loader.setVisibility(View.GONE);

                            View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                            AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                            if (alert.getWindow() != null)
                                alert.getWindow().getDecorView().getBackground().setAlpha(255);

                            ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                            // The dialog is dismissed before VerifyOTP starts; for an email
                            // identity sessionId is passed as "".
                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                alert.dismiss();

                                // A session id is only returned for mobile numbers
                                String sessionId = "";
                                if (TextUtils.isDigitsOnly(identity))
                                    sessionId = response.body().getData().get(0).getSessionId();

                                startActivity(new Intent(Login.this, VerifyOTP.class)
                                        .putExtra("social_access", serviceName)
                                        .putExtra("email", identity)
                                        .putExtra("sessionId", sessionId));
                            });
                        } else {
                            // A refused request shows the server's message; with serviceName
                            // email_text neither sign-out matches, so the dialog just closes.
                            loader.setVisibility(View.GONE);

                            View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                            AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                            if (alert.getWindow() != null)
                                alert.getWindow().getDecorView().getBackground().setAlpha(255);

                            ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                if (serviceName.equals(getString(R.string.google_text))) {
                                    googleSignInClient.signOut();
                                } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                                    LoginManager.getInstance().logOut();
                                alert.dismiss();
                            });
                        }
                    } else {
                        // Non-2xx replies show the error body's "message", falling back to
                        // something_went_wrong when the body is missing or not valid JSON.
                        loader.setVisibility(View.GONE);

                        View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                        AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                        if (alert.getWindow() != null)
                            alert.getWindow().getDecorView().getBackground().setAlpha(255);

                        if (response.errorBody() != null) {
                            try {
                                String jsonString = response.errorBody().string();
                                JSONObject jsonObject = new JSONObject(jsonString);
                                ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jsonObject.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else
                            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                        view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                            if (serviceName.equals(getString(R.string.google_text))) {
                                googleSignInClient.signOut();
                            } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                                LoginManager.getInstance().logOut();
                            alert.dismiss();
                        });
                    }
                }

                // A transport failure hides the loader and shows the generic error dialog.
                @Override
                public void onFailure(Call<SendOTPResponse> call, Throwable t) {
                    t.printStackTrace();

                    loader.setVisibility(View.GONE);

                    View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
                    AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
                    if (alert.getWindow() != null)
                        alert.getWindow().getDecorView().getBackground().setAlpha(255);

                    ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.something_went_wrong));
                    view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

                    view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        if (serviceName.equals(getString(R.string.google_text))) {
                            googleSignInClient.signOut();
                        } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                            LoginManager.getInstance().logOut();
                        alert.dismiss();
                    });
                }
            });
        } else {
            // With no connection no request is made and the loader stays hidden.
            View view = LayoutInflater.from(Login.this).inflate(AppUtil.setLanguage(Login.this, R.layout.simple_dialog_text_button), null);
            AlertDialog alert = new AlertDialog.Builder(Login.this).setCancelable(false).setView(view).show();
            if (alert.getWindow() != null)
                alert.getWindow().getDecorView().getBackground().setAlpha(255);

            ((TextView) view.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));

            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                if (serviceName.equals(getString(R.string.google_text))) {
                    googleSignInClient.signOut();
                } else if (serviceName.equals(getResources().getString(R.string.facebook_text)))
                    LoginManager.getInstance().logOut();
                alert.dismiss();
            });
        }
    }

}
