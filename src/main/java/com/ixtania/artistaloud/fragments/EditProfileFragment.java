/*
 * When the view is created, the inputs are filled from Prefs and a profile fetch starts; the
 * fetched answer replaces Prefs and the inputs only if nothing changed in between. That check
 * combines the localChanges counter, which each successful save, upload or removal raises, with a
 * text snapshot of the six inputs taken when the fetch was sent. Each successful write also
 * rebuilds the drawer through the hosting HomeScreen, and onAttach requires the context to be that
 * activity. Every network call first checks connectivity and shows a snackbar instead of sending
 * when offline.
 */
package com.ixtania.artistaloud.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.signin.CheckUserResponse;
import com.ixtania.artistaloud.data.models.user.ProfileResponse;
import com.ixtania.artistaloud.data.models.user.UploadImageResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edit profile screen: shows the profile fetched from the server, saves the edited fields, and
 * uploads or removes the profile picture. What the server accepts is also stored in Prefs, which
 * the drawer header reads.
 */
public class EditProfileFragment extends Fragment {

    /**
     * Request code that links onActivityResult back to the picker started in
     * setUploadPictureClick; results with any other code are ignored.
     */
    private static final int PICK_IMAGE = 101;

    /**
     * Set in onAttach from the hosting activity; used for back navigation and for the bottom menu
     * selection.
     */
    private AppManageInterface appManageInterface;
    /**
     * Assigned in onViewCreated from getContext() and used by every callback below; it is null
     * before that point.
     */
    private Context context;
    /**
     * Fetched in onCreateView and used in onResume for the screen-view hit, which relies on
     * onCreateView having run first.
     */
    private Tracker mTracker;
    // Counts the profile changes this screen has stored, so that an older fetched profile is not applied over them
    private int localChanges;

    @BindView(R.id.profile_picture)
    ImageView profilePicture;

    @BindView(R.id.first_name_input)
    TextInputEditText firstNameInput;

    @BindView(R.id.last_name_input)
    TextInputEditText lastNameInput;

    @BindView(R.id.phone_input)
    TextInputEditText phoneInput;

    @BindView(R.id.dob_input)
    TextInputEditText dobInput;

    @BindView(R.id.gender_input)
    TextInputEditText genderInput;

    @BindView(R.id.about_input)
    TextInputEditText aboutInput;

    @BindView(R.id.error)
    TextView error;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;

    /**
     * Takes no arguments; each instance starts empty and loads its state in onViewCreated.
     */
    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @OnClick(R.id.back)
    void setBackClick() {
        appManageInterface.go_back();
    }

    @OnClick(R.id.upload_picture)
    void setUploadPictureClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @OnClick(R.id.remove_picture)
    void setRemovePictureClick() {
        // The local picture is cleared only after the server confirms the removal.
        removePicture();
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // Only the first name is required; a null Editable, or text that is blank after trimming
        // such as "   ", shows the error and sends nothing.
        if (firstNameInput.getText() == null || firstNameInput.getText().toString().trim().length() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(context.getResources().getString(R.string.first_name_empty));
        } else {
            // Clears any earlier error before saving, so an old message does not stay on screen.
            error.setVisibility(View.GONE);
            error.setText("");
            updateProfile();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-selecting menu item 0 when the fragment is shown again keeps the bottom menu in step,
        // because a hide or show transaction does not call onResume.
        if (!hidden) {
            appManageInterface.setBottomMenuSelection(0);
        }
    }

    /*
    Life cycle method start
     */

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mTracker = ArtistAloud.getDefaultTracker();
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        appManageInterface.setBottomMenuSelection(0);
        // The screen name is set before the hit is sent, so the hit is recorded for this screen.
        mTracker.setScreenName("Screen - Edit Profile");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before every view access below, because the @BindView fields are
        // null until it runs.
        ButterKnife.bind(this, view);

        // Initialization
        context = getContext();
        appManageInterface.setBottomMenuSelection(0);
        // Both views start hidden: the error appears only after a failed check, and the loader
        // only while a request runs.
        error.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);

        // The stored values show until the server's profile arrives
        firstNameInput.setText(Prefs.getPrefInstance().getValue(context, "user_first_name", ""));
        lastNameInput.setText(Prefs.getPrefInstance().getValue(context, "user_last_name", ""));
        phoneInput.setText(Prefs.getPrefInstance().getValue(context, "phone_number", ""));
        dobInput.setText(Prefs.getPrefInstance().getValue(context, "user_dob", ""));
        genderInput.setText(Prefs.getPrefInstance().getValue(context, "user_gender", ""));
        aboutInput.setText(Prefs.getPrefInstance().getValue(context, "user_about", ""));
        // Reads the stored image URL, so a picture shows before the fetch returns.
        setProfilePicture();

        // Started after the inputs are filled, so the snapshot the fetch takes matches what is on
        // screen.
        getProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks are needed; another request code, a cancelled picker or a result with no
        // Uri would otherwise reach the upload with nothing to read.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uploadImage(data.getData());
        }
    }

    /**
     * With an empty stored URL the bundled default drawable is shown instead of a network load.
     */
    private void setProfilePicture() {
        if (Prefs.getPrefInstance().getValue(context, "profile_image", "").equals("")) {
            profilePicture.setImageResource(R.drawable.ic_profile_picture);
        } else {
            // "time" changes with every upload, so an image stored at the same URL is reloaded
            Glide.with(ArtistAloud.applicationContext)
                    .load(Prefs.getPrefInstance().getValue(context, "profile_image", ""))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(new ObjectKey(Prefs.getPrefInstance().getValue(context, "time", "")))
                    .error(R.drawable.error)
                    .placeholder(R.drawable.ic_profile_picture)
                    .into(profilePicture);
        }
    }

    /**
     * Rebuilds the drawer so that its header shows the stored name and picture.
     */
    private void refreshDrawer() {
        ((HomeScreen) context).setUpNavigation();
    }

    /**
     * Joins the six inputs with newlines into one string that detects edits made while a fetch is
     * out; for example, first name "A" with the rest empty gives "A\n\n\n\n\n". A null Editable
     * becomes the text "null", which both snapshots treat the same way.
     */
    private String shownProfile() {
        return "" + firstNameInput.getText() + '\n' + lastNameInput.getText() + '\n' + phoneInput.getText()
                + '\n' + dobInput.getText() + '\n' + genderInput.getText() + '\n' + aboutInput.getText();
    }

    /*
    Network call method for api
     */

    private void getProfile() {
        // When offline, the fetch is skipped and the values from Prefs stay on screen.
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            // Captured before sending, so the callback can tell whether a save, an upload, a
            // removal or the user's typing happened while the request was out.
            final int changesAtRequest = localChanges;
            final String shownAtRequest = shownProfile();
            APIUtils.getAPIService().get_profile(Prefs.getPrefInstance().getValue(context, "user_id", "")).enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(@NonNull Call<ProfileResponse> call, @NonNull Response<ProfileResponse> response) {
                    loader.setVisibility(View.GONE);
                    // Needs HTTP success, a body, success true and a data object; any other answer
                    // shows the generic error.
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                        ProfileResponse.Data profile = response.body().getData();
                        // Drops an outdated answer. For example, a fetch is sent while
                        // localChanges is 0, and a save then finishes and raises it to 1; because
                        // 1 != 0, the older server copy is not written over the saved values.
                        // Typing in any input changes the snapshot, so the user's edits also stay.
                        // The loader is already hidden, and no message is shown.
                        if (localChanges != changesAtRequest || !shownProfile().equals(shownAtRequest)) {
                            return;
                        }
                        // Stores all seven fields, picture URL included, so the next visit shows
                        // them from Prefs before its own fetch returns.
                        Prefs.getPrefInstance().setValue(context, "user_first_name", profile.getFirstName());
                        Prefs.getPrefInstance().setValue(context, "user_last_name", profile.getLastName());
                        Prefs.getPrefInstance().setValue(context, "phone_number", profile.getMobile());
                        Prefs.getPrefInstance().setValue(context, "user_dob", profile.getDateOfBirth());
                        Prefs.getPrefInstance().setValue(context, "user_gender", profile.getSex());
                        Prefs.getPrefInstance().setValue(context, "user_about", profile.getAbout());
                        Prefs.getPrefInstance().setValue(context, "profile_image", profile.getProfilePicture());

                        firstNameInput.setText(profile.getFirstName());
                        lastNameInput.setText(profile.getLastName());
                        phoneInput.setText(profile.getMobile());
                        dobInput.setText(profile.getDateOfBirth());
                        genderInput.setText(profile.getSex());
                        aboutInput.setText(profile.getAbout());
                        // Reloads the picture from the URL just stored.
                        setProfilePicture();
                    } else {
                        AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ProfileResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Sends the trimmed inputs as JSON; only after the server reports success are they copied into
     * Prefs, the counter raised and the drawer rebuilt.
     */
    private void updateProfile() {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);

            // No null check is needed here, because onSubmitClicked calls this only after
            // confirming the first name's Editable is non-null and not blank.
            String firstName = firstNameInput.getText().toString().trim();
            // The other fields may be empty; a null Editable is sent as "", and trimming sends " x
            // " as "x".
            String lastName = lastNameInput.getText() == null ? "" : lastNameInput.getText().toString().trim();
            String mobile = phoneInput.getText() == null ? "" : phoneInput.getText().toString().trim();
            String dob = dobInput.getText() == null ? "" : dobInput.getText().toString().trim();
            String gender = genderInput.getText() == null ? "" : genderInput.getText().toString().trim();
            // These locals are effectively final, which lets the callback below store exactly the
            // values that were sent.
            String about = aboutInput.getText() == null ? "" : aboutInput.getText().toString().trim();

            JSONObject json = new JSONObject();
            try {
                // userId is sent as the string read from Prefs, with "" as the fallback when
                // nothing is stored.
                json.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                json.put("firstName", firstName);
                json.put("lastName", lastName);
                json.put("mobile", mobile);
                json.put("dateOfBirth", dob);
                json.put("sex", gender);
                json.put("about", about);
            } catch (JSONException e) {
                // All keys are literals and all values are strings, so put is not expected to
                // throw here; if it did, the body would lack the fields that follow.
                e.printStackTrace();
            }

            // The JSON text is sent with an application/json content type.
            RequestBody body = RequestBody.create(json.toString(), MediaType.parse("application/json"));

            APIUtils.getAPIService().update_profile(body).enqueue(new Callback<CheckUserResponse>() {
                @Override
                public void onResponse(@NonNull Call<CheckUserResponse> call, @NonNull Response<CheckUserResponse> response) {
                    loader.setVisibility(View.GONE);
                    // Values go into Prefs only after the server accepts them.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        Prefs.getPrefInstance().setValue(context, "user_first_name", firstName);
                        Prefs.getPrefInstance().setValue(context, "user_last_name", lastName);
                        // The full name is joined with one space; for example, "A" and "B" give "A
                        // B", and an empty last name gives "A " with a trailing space.
                        Prefs.getPrefInstance().setValue(context, "user_full_name", firstName + " " + lastName);
                        Prefs.getPrefInstance().setValue(context, "phone_number", mobile);
                        Prefs.getPrefInstance().setValue(context, "user_dob", dob);
                        Prefs.getPrefInstance().setValue(context, "user_gender", gender);
                        Prefs.getPrefInstance().setValue(context, "user_about", about);
                        // Raised before the drawer refresh, so any fetch sent earlier sees a
                        // changed count and discards its older answer.
                        localChanges++;
                        // Runs after Prefs is written, so the rebuilt header reads the new name.
                        refreshDrawer();
                        AppUtil.show_Snackbar(context, scrollView, response.body().getMessage(), true);
                    } else if (response.body() != null) {
                        AppUtil.show_Snackbar(context, scrollView, response.body().getMessage(), false);
                    } else {
                        AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CheckUserResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Reads the whole picked file into memory and then posts it as multipart; the bytes are sent
     * as picked, with no resizing or recompression.
     */
    private void uploadImage(Uri uri) {
        if (AppUtil.isInternetAvailable(context)) {
            byte[] image;
            // try-with-resources closes the stream whether or not reading succeeds; a read failure
            // shows the generic error and sends nothing.
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                image = Okio.buffer(Okio.source(inputStream)).readByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
                return;
            }

            // The loader appears only after the file is read, so a read failure never leaves it
            // showing.
            loader.setVisibility(View.VISIBLE);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", "profile.jpg", RequestBody.create(image, MediaType.parse("image/*")));

            // The user id is sent as a separate argument alongside the file part.
            APIUtils.getAPIService().upload_image(part, Prefs.getPrefInstance().getValue(context, "user_id", "")).enqueue(new Callback<UploadImageResponse>() {
                @Override
                public void onResponse(@NonNull Call<UploadImageResponse> call, @NonNull Response<UploadImageResponse> response) {
                    loader.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                        // Stores the returned data string as the picture URL, replacing the
                        // previous one.
                        Prefs.getPrefInstance().setValue(context, "profile_image", response.body().getData());
                        // A new millisecond timestamp becomes Glide's signature, so the next load
                        // skips any cached copy of the same URL.
                        Prefs.getPrefInstance().setValue(context, "time", String.valueOf(System.currentTimeMillis()));
                        // Counted like a profile save, so a fetch already in flight cannot bring
                        // back the previous picture URL.
                        localChanges++;
                        // Reloads the view from Prefs with the new signature.
                        setProfilePicture();
                        refreshDrawer();
                        AppUtil.show_Snackbar(context, scrollView, response.body().getMessage(), true);
                    } else {
                        AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UploadImageResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Posts only the user id, with the same JSON body pattern as updateProfile.
     */
    private void removePicture() {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);

            JSONObject json = new JSONObject();
            try {
                json.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(json.toString(), MediaType.parse("application/json"));

            APIUtils.getAPIService().remove_profile_pic(body).enqueue(new Callback<CheckUserResponse>() {
                @Override
                public void onResponse(@NonNull Call<CheckUserResponse> call, @NonNull Response<CheckUserResponse> response) {
                    loader.setVisibility(View.GONE);
                    // The stored URL is dropped only after the server confirms; the view and the
                    // drawer are then refreshed from Prefs.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        Prefs.getPrefInstance().remove(context, "profile_image");
                        // Counted so that a fetch sent before the removal cannot write the old URL
                        // back.
                        localChanges++;
                        setProfilePicture();
                        refreshDrawer();
                        AppUtil.show_Snackbar(context, scrollView, response.body().getMessage(), true);
                    } else {
                        AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CheckUserResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.no_internet_connection), false);
        }
    }

    /*
    Life cycle method Inner
     */

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This cast runs outside the try, so a host of another type throws a plain
        // ClassCastException here, before the message below is built.
        HomeScreen activity = (HomeScreen) context;
        try {
            // onAttach runs before onCreateView, so this is set before any click or lifecycle
            // handler uses it.
            appManageInterface = (AppManageInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Interface");
        }
    }
}
