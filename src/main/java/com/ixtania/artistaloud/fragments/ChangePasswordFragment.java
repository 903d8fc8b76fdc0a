/*
 * Lets the user change their password. Tapping the submit card checks the three fields locally,
 * and a request goes out only when every check passes. The request is JSON sent through the API
 * service, carrying the stored email (or the stored phone number when no email is stored) plus the
 * old and new passwords. Each outcome is shown in a non-cancelable dialog with one OK button;
 * after a successful change, OK calls the host's showFragment and starts the Login activity. The
 * host is reached through the AppManageInterface captured in onAttach, which must run before
 * onViewCreated, onResume and onHiddenChanged use it to set the bottom-menu selection to 0.
 */
package com.ixtania.artistaloud.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.activities.Login;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.signin.CheckUserResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * A simple {@link Fragment} subclass.
 */
public class ChangePasswordFragment extends Fragment {

    /**
     * Host activity cast in onAttach and used for back navigation, bottom-menu selection and,
     * after a successful change, showFragment; it is null until onAttach has run.
     */
    private AppManageInterface appManageInterface;
    /**
     * Holds the fragment most recently created by newInstance; getInstance returns it, or null if
     * newInstance has never been called.
     */
    private static ChangePasswordFragment instance;
    /**
     * Set in onViewCreated from getContext(); resource lookups, preference reads, the connectivity
     * check and every dialog depend on it, so they need onViewCreated to have run first.
     */
    private Context context;
    /**
     * Fetched in onCreateView and read in onResume, so onCreateView must come first for the
     * screen-view report to work.
     */
    private Tracker mTracker;
    private FragmentManager fragmentManager;
    /**
     * Created in onViewCreated; onDestroyView clears everything queued on it.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * The view fields below are null until ButterKnife.bind runs in onViewCreated, and the
     * binding's unbind sets them back to null.
     */
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.header)
    LinearLayout header;

    @BindView(R.id.header_container)
    AppBarLayout headerContainer;

    @BindView(R.id.current_password_input)
    TextInputEditText currentPasswordInput;

    @BindView(R.id.new_password_input)
    TextInputEditText newPasswordInput;

    @BindView(R.id.confirm_password_input)
    TextInputEditText confirmPasswordInput;

    /**
     * One message line shared by every validation failure; onSignUpClicked shows it for each
     * failed check and hides it once all checks pass.
     */
    @BindView(R.id.error)
    TextView error;

    /**
     * A tap runs onSignUpClicked.
     */
    @BindView(R.id.submit)
    CardView submit;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Shown while the password request is in flight and hidden again on every response, failure
     * and no-connection path.
     */
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;

    /**
     * Returns the stored instance without creating one; both factory methods synchronize on the
     * class, so a read here sees a complete assignment from newInstance.
     */
    public static synchronized ChangePasswordFragment getInstance() {
        return instance;
    }

    /**
     * Each call replaces the stored instance, so getInstance afterwards returns this newest
     * fragment rather than any earlier one.
     */
    public static synchronized ChangePasswordFragment newInstance() {
        instance = new ChangePasswordFragment();
        return instance;
    }

    /**
     * Runs on every focus change of the current-password field, but only gaining focus has an
     * effect.
     */
    @OnFocusChange(R.id.current_password_input)
    public void onSignUpEmailInputFocusChanged(final boolean focused) {
        // Clear the error message when the field gains focus

        if (focused){
            // Only the text is emptied; the message view keeps whatever visibility it had.
            error.setText("");
        }
    }

    /**
     * Same handling for the new-password field: losing focus leaves the message alone.
     */
    @OnFocusChange(R.id.new_password_input)
    public void onSignUpFirstNameInputFocusChanged(final boolean focused) {
        // Clear the error message when the field gains focus

        if (focused){
            error.setText("");
        }
    }

    /**
     * Same handling for the confirm-password field.
     */
    @OnFocusChange(R.id.confirm_password_input)
    public void onSignUpLastNameInputFocusChanged(final boolean focused) {
        // Clear the error message when the field gains focus

        if (focused){
            error.setText("");
        }


    }

    /**
     * Checks run in a fixed order and stop at the first failure, so exactly one message is shown.
     * Current, new and confirm must each be non-null and non-blank after trimming. The new
     * password must then differ from the current one, and confirm must match new. Only when all
     * checks pass does the request go out.
     */
    @OnClick(R.id.submit)
    public void onSignUpClicked() {
        // Validate the inputs and submit the password change request

        if (currentPasswordInput.getText() == null){
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.current_password_empty));
        }
        else if (currentPasswordInput.getText().toString().trim().length() == 0){
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.current_password_empty));
        }
        else if (newPasswordInput.getText() == null){
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.new_password_empty));
        }
        else if (newPasswordInput.getText().toString().trim().length() == 0){
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.new_password_empty));
        }
        else if (confirmPasswordInput.getText() == null){
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.confirm_password_empty));
        }
        else if (confirmPasswordInput.getText().toString().trim().length() == 0){
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.confirm_password_empty));
        }
        else if (currentPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())){
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.new_password_not_valid));
        }
        else if (newPasswordInput.getText().length() != confirmPasswordInput.getText().length()){
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.confirm_password_not_valid));
        }
        else if (!confirmPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())){
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.confirm_password_not_valid));
        }
        else {
            // Every check passed, so the message is hidden and emptied and all three fields lose
            // focus before the request is sent.
            error.setVisibility(View.GONE);
            error.setText("");
            currentPasswordInput.clearFocus();
            newPasswordInput.clearFocus();
            confirmPasswordInput.clearFocus();
            // The raw field text is sent, untrimmed, while the checks above compared trimmed
            // values.
            changePassword(currentPasswordInput.getText().toString(), newPasswordInput.getText().toString());
        }
    }

    @OnClick(R.id.back)
    void setBackClick() {
        // Back navigation is left entirely to the host activity.
        appManageInterface.go_back();
    }

    /**
     * Called when the fragment is shown or hidden without being recreated.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // On becoming visible again, resets the host's bottom-menu selection to 0, as onResume
            // and onViewCreated also do.
            appManageInterface.setBottomMenuSelection(0);
        }
    }

    /*
    Life cycle method start
     */

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The tracker is obtained here, ahead of onResume, which reads it.
        mTracker = ArtistAloud.getDefaultTracker();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        appManageInterface.setBottomMenuSelection(0);
        // A screen view is reported each time the fragment resumes, so returning to it counts
        // again.
        mTracker.setScreenName("Screen - Change Password");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any view field is touched below; until it runs those fields are
        // null.
        ButterKnife.bind(this, view);

        // Initialization
        context = getContext();
        fragmentManager = getParentFragmentManager();
        // Sets the host's bottom-menu selection when the view is first built.
        appManageInterface.setBottomMenuSelection(0);

        // Initialized the supported error message
        error.setVisibility(View.GONE);

        // Initialise progress dialog
        loader.setVisibility(View.GONE);

        // Initialization
        handler = new Handler();

        // When the text changed on input fields
        currentPasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any edit empties the message text; its visibility is left as it was.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The new-password field clears the message on every edit in the same way.
        newPasswordInput.addTextChangedListener(new TextWatcher() {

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

        // The confirm-password field clears the message on every edit in the same way.
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {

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

    /*
    Network call method for api
     */

    private void changePassword(String oldPassword, String newPassword){

        // The request is built and sent only when AppUtil reports a connection; otherwise the else
        // branch shows the no-internet dialog and nothing is sent.
        if (AppUtil.isInternetAvailable(context)) {

            // Show the progress dialog
            loader.setVisibility(View.VISIBLE);

            // Body fields: one account identifier (emailId or mobile), then password holding the
            // old value and newPassword holding the new one.
            JSONObject json = new JSONObject();
            try {

                // A stored email takes priority; when it is empty, the stored phone number is sent
                // under the key mobile instead.
                if (Prefs.getPrefInstance().getValue(context, "email", "").equals("")) {
                    json.put("mobile", Prefs.getPrefInstance().getValue(context, "phone_number", ""));
                } else {
                    json.put("emailId", Prefs.getPrefInstance().getValue(context, "email", ""));
                }

                json.put("password", oldPassword);
                json.put("newPassword", newPassword);
            } catch (JSONException e) {
                // A JSONException is only printed; the request still goes out with whatever keys
                // were added before the exception.
                e.printStackTrace();
            }

            // The JSON text is sent with the application/json media type.
            RequestBody body = RequestBody.create(json.toString(), MediaType.parse("application/json"));

            // Enqueued asynchronously; on Android, Retrofit runs onResponse and onFailure on the
            // main thread, which is why they update views directly.
            APIUtils.getAPIService().change_password(body).enqueue(new Callback<CheckUserResponse>() {
                @Override
                public void onResponse(Call<CheckUserResponse> call, Response<CheckUserResponse> response) {
                    // Three cases follow: an HTTP success whose body reports success, an HTTP
                    // success whose body reports failure, and an HTTP error or an empty body.
                    if (response.isSuccessful() && response.body() != null){
                        // The server confirmed the change: the loader is hidden, all fields are
                        // emptied and lose focus, and the server's message is shown.
                        if (response.body().isSuccess()){
                            // Dismiss the progress dialog
                            loader.setVisibility(View.GONE);

                            currentPasswordInput.setText("");
                            currentPasswordInput.clearFocus();
                            newPasswordInput.setText("");
                            newPasswordInput.clearFocus();
                            confirmPasswordInput.setText("");
                            confirmPasswordInput.clearFocus();

                            // The dialog layout is chosen through AppUtil.setLanguage. Its OK
                            // button is hidden, so the cancel button, relabeled OK, is the only
                            // way out.
                            View view1 = LayoutInflater.from(context)
                                    .inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            // Not cancelable, so back presses and outside taps do not close it;
                            // only the button does.
                            AlertDialog alertDialog = new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setView(view1)
                                    .show();
                            if (alertDialog.getWindow() != null) {
                                // Sets the dialog window background to full opacity (alpha 255),
                                // and only when the window exists.
                                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            ((TextView) view1.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            // The server message, given above, may contain HTML and is rendered
                            // through Html.fromHtml.
                            view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            // Closing the success dialog hands control back to the host through
                            // showFragment and then opens Login with the extra access set to
                            // login.
                            view1.findViewById(R.id.dialog_cancel).setOnClickListener(v12 -> {

                                // Dismiss the parent dialog
                                alertDialog.dismiss();
                                appManageInterface.showFragment();
                                startActivity(new Intent(context, Login.class).putExtra("access", "login"));
                            });
                        }
                        else{
                            // Dismiss the progress dialog
                            loader.setVisibility(View.GONE);

                            // The server rejected the change: the fields keep their text, the
                            // server's message is shown, and OK only dismisses the dialog.
                            View view1 = LayoutInflater.from(context)
                                    .inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog alertDialog = new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setView(view1)
                                    .show();
                            if (alertDialog.getWindow() != null) {
                                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            ((TextView) view1.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            view1.findViewById(R.id.dialog_cancel).setOnClickListener(v12 -> {

                                // Dismiss the parent dialog
                                alertDialog.dismiss();
                            });
                        }
                    }
                    else{
                        // Dismiss the progress dialog
                        loader.setVisibility(View.GONE);

                        // The HTTP status was not successful or the body was missing; the message
                        // comes from the error body when one can be read.
                        View view1 = LayoutInflater.from(context)
                                .inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setCancelable(false)
                                .setView(view1)
                                .show();
                        if (alertDialog.getWindow() != null) {
                            alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }

                        // When request was unsuccessful, then parse the error body and show to the user
                        if (response.errorBody() != null) {
                            // The error body must be JSON with a message key. A body that cannot
                            // be read or parsed falls back to the generic something-went-wrong
                            // text.
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                ((TextView) view1.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jsonObject.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        }

                        // Same single-button setup as the other dialogs; the button only
                        // dismisses.
                        view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        view1.findViewById(R.id.dialog_cancel).setOnClickListener(v12 -> {

                            // Dismiss the parent dialog
                            alertDialog.dismiss();
                        });
                    }
                }

                @Override
                public void onFailure(Call<CheckUserResponse> call, Throwable t) {
                    // Reached when no usable response arrived at all, for example a network error;
                    // the user sees the generic message.
                    t.printStackTrace();

                    // Dismiss the progress dialog
                    loader.setVisibility(View.GONE);

                    View view1 = LayoutInflater.from(context)
                            .inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setView(view1)
                            .show();
                    if (alertDialog.getWindow() != null) {
                        alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    }
                    ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                    view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                    view1.findViewById(R.id.dialog_cancel).setOnClickListener(v12 -> {

                        // Dismiss the parent dialog
                        alertDialog.dismiss();
                    });
                }
            });
        }
        else{
            // Dismiss the progress dialog
            loader.setVisibility(View.GONE);

            // No connection: the loader was never shown on this path. The same one-button dialog
            // appears with the no-internet text, and the fields keep their contents.
            View view = LayoutInflater.from(context)
                    .inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view)
                    .show();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            view.findViewById(R.id.dialog_cancel).setOnClickListener(v1 -> {

                // Dismiss the parent dialog
                alertDialog.dismiss();
            });
        }
    }

    /*
    Life cycle method Inner
     */

    @Override
    public void onAttach(@NonNull Context context) {
        // The context must be a HomeScreen; its AppManageInterface becomes this fragment's only
        // link to the host.
        super.onAttach(context);
        HomeScreen activity = (HomeScreen) context;
        try {
            appManageInterface = (AppManageInterface) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the activity.
            throw new ClassCastException(activity.toString() + " must implement Interface");
        }
    }

    @Override
    public void onDestroyView() {

        // handler is null if onViewCreated never ran; otherwise queued work is cleared so nothing
        // runs against the views being torn down.
        if (handler != null){
            handler.removeCallbacks(runnable);
            // A null token removes every pending callback and message on this handler, including
            // any the line above already removed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only defers to the superclass; the layout is not rebuilt here.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
