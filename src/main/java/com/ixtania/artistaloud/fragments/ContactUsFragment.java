/*
 * Shows a contact form with name, email and message fields, checks the fields when submit is
 * tapped, and posts them as a JSON body through the app's API service. The outcome is reported in
 * a one-button dialog. onAttach takes the host activity as the navigation interface. onViewCreated
 * binds the views with ButterKnife and sets up the header text and the watchers that clear errors,
 * and onSignUpClicked runs the checks before calling sendMessage. All three inputs share one error
 * label: typing in or focusing any field blanks it, and a failed check fills it. The network
 * callbacks return early once the view is gone, because onDestroyView's unbind nulls the bound
 * view fields.
 */
package com.ixtania.artistaloud.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Patterns;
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
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.signin.CheckUserResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host must be a HomeScreen activity that also implements AppManageInterface, because onAttach
 * casts the context to both.
 */
public class ContactUsFragment extends Fragment {

    @BindView(R.id.back)
    ImageView back;

    /**
     * Back navigation goes to the host through the interface set in onAttach, so it works only
     * after the fragment is attached.
     */
    @OnClick(R.id.back)
    void setBackClick() {
        appManageInterface.go_back();
    }

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.header_container)
    AppBarLayout headerContainer;
    @BindView(R.id.full_name_input)
    TextInputEditText fullNameInput;

    @BindView(R.id.get_in_touch_text)
    TextView getInTouchText;

    @OnClick(R.id.get_in_touch_text)
    void setGetInTouchTextClicked() {
    }

    /**
     * Focusing the name field blanks the error text but leaves the label visible; only a
     * successful submit or onViewCreated sets it to GONE.
     */
    @OnFocusChange(R.id.full_name_input)
    public void onSignUpFirstNameInputFocusChanged(boolean focused) {
        if (focused)
            error.setText("");
    }

    @BindView(R.id.email_input)
    TextInputEditText emailInput;
    @OnFocusChange(R.id.email_input)
    public void onSignUpEmailInputFocusChanged(boolean focused) {
        if (focused)
            error.setText("");
    }

    @BindView(R.id.message_input)
    TextInputEditText messageInput;
    /**
     * This handler is bound to the message field and blanks the error text in the same way as the
     * other two fields.
     */
    @OnFocusChange(R.id.message_input)
    public void onSignUpLastNameInputFocusChanged(boolean focused) {
        if (focused)
            error.setText("");
    }


    /**
     * This one label holds every validation message from onSignUpClicked; the text watchers and
     * focus handlers empty its text.
     */
    @BindView(R.id.error)
    TextView error;



    @BindView(R.id.submit)
    CardView submit;
    /**
     * The checks run in a fixed order (name, email presence, email format, message), and only the
     * first failure is shown. For example, an empty name together with a bad email shows only
     * name_empty. A null getText() and whitespace-only text both count as empty, so "   " fails.
     */
    @OnClick(R.id.submit)
    public void onSignUpClicked() {

        if (fullNameInput.getText() == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.name_empty));
        } else if (fullNameInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.name_empty));

        } else if (emailInput.getText() == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.email_empty));
        } else if (emailInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.email_empty));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(this.emailInput.getText()).matches()) {
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.email_not_valid));
        } else if (messageInput.getText() == null) {
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.message_empty));
        } else if (messageInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.message_empty));
        } else {

            // The values are sent untrimmed. The fields are cleared only in the success callback,
            // so the user's text survives a failed send.
            sendMessage(fullNameInput.getText().toString(), emailInput.getText().toString(), messageInput.getText().toString());
            error.setVisibility(View.GONE);
            error.setText("");
            fullNameInput.clearFocus();
            emailInput.clearFocus();
            messageInput.clearFocus();

        }
    }

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;

    private Context context;
    private AppManageInterface appManageInterface;
    private FragmentManager fragmentManager;

    /**
     * newInstance writes this field and getInstance reads it. It holds the most recently created
     * fragment, is null until newInstance first runs, and nothing in this class clears it.
     */
    private static ContactUsFragment instance;

    private Tracker mTracker;

    private Handler handler;
    private Runnable runnable;

    private Unbinder unbinder;


    public static synchronized ContactUsFragment getInstance() {
        return instance;
    }

    public static synchronized ContactUsFragment newInstance() {
        instance = new ContactUsFragment();
        return instance;
    }



    /**
     * A hide/show transaction does not trigger onResume, so showing the fragment again resets the
     * bottom menu selection here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            appManageInterface.setBottomMenuSelection(0);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Obtain the shared tracker instance.
        mTracker = ArtistAloud.getDefaultTracker();

        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        appManageInterface.setBottomMenuSelection(0);
        // mTracker is set in onCreateView, which runs before onResume, so it is non-null here;
        // every resume logs another screen view.
        mTracker.setScreenName("Screen - Contact Us");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before any use of the @BindView fields below, and the returned
        // Unbinder is kept so that onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);

        // sendMessage and its callbacks use this context for strings, dialogs and the connectivity
        // check.
        context = getContext();
        fragmentManager = getParentFragmentManager();


        appManageInterface.setBottomMenuSelection(0);

        // Both views start hidden. The error label becomes visible only after a failed check, and
        // the loader shows only while a request is in flight.
        error.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);


        // The no-argument Handler uses the current thread's looper; onDestroyView removes anything
        // queued on it.
        handler = new Handler();


        String sentense_1 = context.getResources().getString(R.string.get_in_touch);
        String sentense_2 = context.getResources().getString(R.string.get_in_touch_email);

        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(sentense_1);
        str.append("\n");
        str.append(sentense_2);

        // The span end is len1 + 1 + len2, which covers both sentences and the newline between
        // them. For example, sentences of 12 and 20 characters give the range 0 to 33, the whole
        // text.
        str.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), "fonts/Poppins-Bold.ttf")), 0, sentense_1.length() + sentense_2.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getInTouchText.setText(str, TextView.BufferType.SPANNABLE);


        // Any edit in any of the three fields blanks the error text without hiding the label.
        fullNameInput.addTextChangedListener(new TextWatcher() {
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

        emailInput.addTextChangedListener(new TextWatcher() {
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


        messageInput.addTextChangedListener(new TextWatcher() {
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


    /**
     * With no connection it shows a no-internet dialog and sends nothing. Otherwise it shows the
     * loader, posts email, fullName and message as JSON, and handles the reply asynchronously.
     * Every outcome hides the loader and shows a non-cancelable dialog whose OK button is hidden
     * and whose cancel button, relabelled OK, dismisses it.
     */
    private void sendMessage(String fullName, String email, String message) {

        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);


            JSONObject jsonObject = new JSONObject();
            try {


                jsonObject.put("email", email);
                jsonObject.put("fullName", fullName);
                jsonObject.put("message", message);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The keys are sent as an application/json body, so they arrive as one JSON object.
            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            // The reply is parsed as CheckUserResponse, and its isSuccess flag and message decide
            // what the dialog shows.
            Call<CheckUserResponse> call = APIUtils.getAPIService().send_message(body);
            call.enqueue(new Callback<CheckUserResponse>() {
                @Override
                public void onResponse(@NonNull Call<CheckUserResponse> call, @NonNull Response<CheckUserResponse> response) {
                    // The message is sent even when the screen has closed; only its views are gone.
                    if (getView() == null) {
                        return;
                    }

                    // A 2xx reply with no body falls through to the else branch. Its errorBody is
                    // null there, so the generic something_went_wrong text is shown.
                    if (response.isSuccessful() && response.body() != null) {

                        if (response.body().isSuccess()) {
                            loader.setVisibility(View.GONE);
                            // The form is cleared only on this path, so after any failure the user
                            // can resubmit the same text.
                            fullNameInput.setText("");
                            fullNameInput.clearFocus();

                            emailInput.setText("");
                            emailInput.clearFocus();

                            messageInput.setText("");
                            messageInput.clearFocus();

                            LayoutInflater dialog_layout = LayoutInflater.from(context);
                            View view = dialog_layout.inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            final AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setView(view)
                                    .show();

                            if (dialog.getWindow() != null) {
                                // setAlpha(255) makes the dialog window's background fully opaque.
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }

                            ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());

                        } else {
                            // The server answered but reported failure, so the fields keep their
                            // text and the server's message is rendered as HTML.
                            loader.setVisibility(View.GONE);

                            LayoutInflater dialog_layout = LayoutInflater.from(context);
                            View view = dialog_layout.inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            final AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setView(view)
                                    .show();

                            if (dialog.getWindow() != null) {
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }

                            ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                        }


                    } else {

                        loader.setVisibility(View.GONE);

                        LayoutInflater dialog_layout = LayoutInflater.from(context);
                        View view = dialog_layout.inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        final AlertDialog dialog = new AlertDialog.Builder(context)
                                .setCancelable(false)
                                .setView(view)
                                .show();

                        if (dialog.getWindow() != null) {
                            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }

                        // The error body is expected to be JSON with a "message" key. An
                        // unreadable body or a missing key throws, and the dialog falls back to
                        // something_went_wrong.
                        if (response.errorBody() != null) {
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jObjError.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();

                            }

                        } else {
                            ((TextView) view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        }

                        view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());

                    }

                }

                @Override
                public void onFailure(@NonNull Call<CheckUserResponse> call, @NonNull Throwable t) {
                    // As in onResponse, nothing is shown once the view is destroyed, because the
                    // bound views are null by then.
                    if (getView() == null) {
                        return;
                    }
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);

                    LayoutInflater dialog_layout = LayoutInflater.from(context);
                    View view = dialog_layout.inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);

                    final AlertDialog dialog = new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setView(view)
                            .show();

                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    }

                    ((TextView) view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                    view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                    view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());


                }
            });

        } else {
            // No request is made on this path, so the no-internet message appears at once.
            loader.setVisibility(View.GONE);
            LayoutInflater dialog_layout = LayoutInflater.from(context);
            View view = dialog_layout.inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view)
                    .show();


            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }

            ((TextView) view.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            view.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }

    }


    /**
     * The cast to HomeScreen sits outside the try, so a host that is not a HomeScreen throws a
     * plain ClassCastException there. The try only reports a HomeScreen that does not implement
     * AppManageInterface.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        HomeScreen screen;
        screen = (HomeScreen) context;
        try {
            appManageInterface = (AppManageInterface) screen;
        } catch (ClassCastException e) {
            throw new ClassCastException(screen.toString()
                    + " must implement Interface");
        }
    }

    /**
     * Queued handler work is removed and the views are unbound before the superclass call.
     * unbinder is set to null so a repeated call skips unbind, which throws when its bindings are
     * already cleared.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
