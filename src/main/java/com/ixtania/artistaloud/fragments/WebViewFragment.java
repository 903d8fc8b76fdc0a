/*
 * Shows a single content page inside HomeScreen. The path and type passed in the fragment's
 * arguments select what to fetch, and getFooterData() sends a Retrofit request for it. The first
 * returned item's title and HTML description are rendered with RichText into a scrollable text
 * view. Missing arguments, empty data, a server refusal, an HTTP error, a network failure or no
 * connection each show the "no data" text, and most of them also open a one-button dialog. The
 * host activity, reached through AppManageInterface, handles back, drawer and bottom menu
 * selection, and onDestroyView cancels any pending call before the bound views are released.
 */
package com.ixtania.artistaloud.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.adapters.PageCategoriesListingAdapter;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.footer.FooterDataResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.LinkHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.LinkFixCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Created through newInstance(); the fragment reads "path", "type" and "title" from its arguments.
 */
public class WebViewFragment extends Fragment {

    /**
     * Holds the object built by the last newInstance() call, which replaces it each time;
     * getInstance() returns it, or null before the first call.
     */
    private static WebViewFragment instance = null;
    private AppManageInterface appManageInterface;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.drawer)
    ImageView drawer;

    /**
     * Read from the arguments in onViewCreated. Both must be non-null for a request to be made,
     * but only path is sent to the server.
     */
    private String path, type;
    private FragmentManager fragmentManager;
    private PageCategoriesListingAdapter pageCategoriesListingAdapter;
    private Context context;
    /**
     * Link targets collected while RichText parses the description, in the order its linkFix
     * callback reports them; image taps index into this list by position.
     */
    private ArrayList<String> urls;
    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Call<FooterDataResponse> getFooterDataCall;

    public static synchronized WebViewFragment getInstance() {
        return instance;
    }

    public static synchronized WebViewFragment newInstance() {
        instance = new WebViewFragment();
        return instance;
    }

    private Handler handler;
    private Runnable runnable;

    /**
     * Analytics tracker, taken from the application in onCreateView and used in onResume to report
     * the screen view.
     */
    private Tracker mTracker;

    /**
     * When the fragment is shown again after being hidden, the host's bottom menu is reset to
     * selection 0, as in onResume and onViewCreated.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            appManageInterface.setBottomMenuSelection(0);
        }
    }

    /**
     * The tracker is fetched here because onCreateView always runs before onResume, where it is
     * first used.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Get the tracker
        mTracker = ArtistAloud.getDefaultTracker();
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    public void onResume() {
        super.onResume();

        appManageInterface.setBottomMenuSelection(0);

        //Set screen name.
        mTracker.setScreenName("Screen - Footer Links");
        //Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any of them are touched below; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        fragmentManager = getParentFragmentManager();
        appManageInterface.setBottomMenuSelection(0);

        // Both the content and the empty message start hidden; a later branch decides which one to
        // reveal.
        scrollView.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);

        if (getArguments() != null) {
            path = getArguments().getString("path");
            type = getArguments().getString("type");

            // The argument title is shown at once and is replaced by the server's title if content
            // arrives.
            String title_Text = getArguments().getString("title");
            title.setText(title_Text);
        }

        // Without both arguments nothing can be fetched, so the screen shows the empty message and
        // a dialog whose only button closes this screen.
        if (type != null && path != null) {
            getFooterData();
        } else {
            noDataFound.setVisibility(View.VISIBLE);
            final View dialoglayout = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialoglayout).show();
            if (alertDialog.getWindow() != null) {
                // setAlpha(255) makes the dialog window's background fully opaque.
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialoglayout.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
            // The dialog layout has two buttons; hiding dialog_ok and relabelling dialog_cancel as
            // OK leaves a single acknowledgement button.
            dialoglayout.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialoglayout.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialoglayout.findViewById(R.id.dialog_cancel).setOnClickListener(view14 -> {
                alertDialog.dismiss();
                // Popping the back stack leaves a screen that has nothing to display.
                fragmentManager.popBackStack();
            });
        }
    }

    @OnClick(R.id.back)
    void setBackClick() {
        appManageInterface.go_back();
    }

    @OnClick(R.id.drawer)
    void setDrawer() {
        appManageInterface.lock_unlock_Drawer();
    }

    /**
     * Requests the page when a connection is available and otherwise shows the no-internet dialog.
     * Results are handled in the Retrofit callback, which runs on the main thread on Android, so
     * the views can be updated directly.
     */
    private void getFooterData() {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);

            // The request parameter is the JSON text {"deviceTypeId":"2"}; JSONObject.put only
            // throws for a null key or a non-finite number, so the catch is not reached with these
            // values.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceTypeId", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = jsonObject.toString();

            getFooterDataCall = APIUtils.getAPIService().get_footer_data(path, param);
            getFooterDataCall.enqueue(new Callback<FooterDataResponse>() {
                @Override
                public void onResponse(Call<FooterDataResponse> call, Response<FooterDataResponse> response) {
                    // Four outcomes are told apart here: HTTP success with success true, a false
                    // success flag from the server, an HTTP error or empty body, and a transport
                    // failure handled in onFailure.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Only the first item of the returned list is displayed; any
                                // others are ignored.
                                title.setText(response.body().getData().get(0).getTitle());

                                if (response.body().getData().get(0).getDescription() != null && !response.body().getData().get(0).getDescription().isEmpty()) {
                                    // The list is recreated before each render so that link
                                    // positions start at zero for this description.
                                    urls = new ArrayList<>();
                                    RichText.recycle();
                                    RichText.from(response.body().getData().get(0).getDescription())
                                            .scaleType(ImageHolder.ScaleType.none) // scale type
                                            .singleLoad(true)
                                            .linkFix(new LinkFixCallback() {
                                                @Override
                                                public void fix(LinkHolder holder) {
                                                    urls.add(holder.getUrl());
                                                }
                                            })
                                            .imageClick((imageUrls, position) -> {
                                                if (!urls.isEmpty() && position < urls.size() && urls.get(position) != null && !urls.get(position).equals("")) {
                                                    try {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position))));
                                                    } catch (ActivityNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                            .fix(new ImageFixCallback() {
                                                @Override
                                                public void onLoading(ImageHolder holder) {
                                                }

                                                @Override
                                                public void onImageReady(ImageHolder holder, final int width, final int height) {
                                                    // Every loaded image is drawn at 50 by 50, whatever
                                                    // its real width and height.
                                                    holder.setHeight(50);
                                                    holder.setWidth(50);
                                                }

                                                @Override
                                                public void onSizeReady(ImageHolder holder, int i, int i1, ImageHolder.SizeHolder sizeHolder) {
                                                }

                                                @Override
                                                public void onFailure(ImageHolder holder, Exception e) {
                                                    // A failed image is shrunk to 1 by 1 so it takes
                                                    // almost no space in the text.
                                                    holder.setHeight(1);
                                                    holder.setWidth(1);
                                                }

                                                @Override
                                                public void onInit(ImageHolder holder) {
                                                }
                                            })
                                            .into(description);
                                    // The content is shown and the empty message hidden only after
                                    // rendering has been started.
                                    scrollView.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                } else {
                                    // An item with no description counts as no data, even though
                                    // its title has already been shown.
                                    scrollView.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }

                                // On this path the loader is hidden whether or not a description
                                // was present.
                                loader.setVisibility(View.GONE);
                            } else {
                                // A success flag with a null or empty data list shows the empty
                                // message without a dialog.
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The server answered but refused. Its message is shown in the dialog,
                            // parsed as HTML, and dismissing the dialog keeps the user on this
                            // screen, unlike the missing-arguments case.
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);

                            final View dialoglayout = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialoglayout).show();
                            if (alertDialog.getWindow() != null) {
                                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            ((TextView) dialoglayout.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            dialoglayout.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) dialoglayout.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            dialoglayout.findViewById(R.id.dialog_cancel).setOnClickListener(view14 -> alertDialog.dismiss());
                        }
                    } else {
                        // For an HTTP error code or a missing body, the generic error text is
                        // shown instead of a server message.
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);

                        final View dialoglayout = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialoglayout).show();
                        if (alertDialog.getWindow() != null) {
                            alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }
                        ((TextView) dialoglayout.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        dialoglayout.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) dialoglayout.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        dialoglayout.findViewById(R.id.dialog_cancel).setOnClickListener(view14 -> alertDialog.dismiss());
                    }
                }

                @Override
                public void onFailure(Call<FooterDataResponse> call, Throwable t) {
                    // onDestroyView cancels the call and Retrofit then reports it here; returning
                    // early avoids touching views the unbinder has already nulled.
                    if (call.isCanceled()) {
                        return;
                    }
                    t.printStackTrace();

                    loader.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);

                    final View dialoglayout = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialoglayout).show();
                    if (alertDialog.getWindow() != null) {
                        alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    }
                    ((TextView) dialoglayout.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                    dialoglayout.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) dialoglayout.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                    dialoglayout.findViewById(R.id.dialog_cancel).setOnClickListener(view14 -> alertDialog.dismiss());
                }
            });
        } else {
            // When offline, no request is made, so getFooterDataCall keeps its previous value and
            // the dialog explains the missing connection.
            loader.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);

            final View dialoglayout = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialoglayout).show();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialoglayout.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialoglayout.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialoglayout.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialoglayout.findViewById(R.id.dialog_cancel).setOnClickListener(view14 -> alertDialog.dismiss());
        }
    }

    /**
     * Both casts must succeed: the host must be a HomeScreen and must implement
     * AppManageInterface, which the other callbacks use without null checks. A failure of the
     * second cast is rethrown with the host's name in the message.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        HomeScreen mActivity = (HomeScreen) context;
        try {
            appManageInterface = (AppManageInterface) mActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(mActivity.toString() + " must implement Interface");
        }
    }

    @Override
    public void onDestroyView() {
        // If a handler exists, its runnable and all other pending messages are removed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        // Cancelling before unbinding means the callback sees a canceled call and returns before
        // it reaches the views.
        if (getFooterDataCall != null) {
            getFooterDataCall.cancel();
        }
        // Nulling the unbinder keeps a later onDestroyView from calling unbind() a second time,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * References to the context, the host and the fragment manager are dropped once the fragment
     * leaves its activity; onAttach and onViewCreated set them again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        appManageInterface = null;
        fragmentManager = null;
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
