/*
 * Builds the navigation drawer list: position 0 is a header with the user's profile or a sign-in
 * link, and every later row is one DrawerItems entry. Login state is read from the "login_access"
 * preference on each bind and each click, so the same adapter shows different icons and routes
 * taps differently before and after sign-in. Signed in, a tap is routed by the item's string
 * resource id; signed out, by its type string. Most taps open a fragment through
 * AppUtil.setup_Fragment, and every tap then toggles the drawer through the AppManageInterface
 * host. Signing out clears stored user preferences and asks the HomeScreen host for a fresh item
 * list.
 */
package com.ixtania.artistaloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.activities.Login;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.common.DrawerItems;
import com.ixtania.artistaloud.fragments.AssetDetailFragment;
import com.ixtania.artistaloud.fragments.ContactUsFragment;
import com.ixtania.artistaloud.fragments.EditProfileFragment;
import com.ixtania.artistaloud.fragments.LiveArtistFragment;
import com.ixtania.artistaloud.fragments.PaymentHistoryFragment;
import com.ixtania.artistaloud.fragments.ViewMoreFragment;
import com.ixtania.artistaloud.fragments.WebViewFragment;
import com.ixtania.artistaloud.playerManager.MediaController;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.moe.pushlibrary.MoEHelper;

import java.util.ArrayList;

/**
 * Drawer Adapter
 */

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {


    /**
     * getItemViewType returns these two values and onCreateViewHolder branches on them. The
     * ViewHolder constructor tests the literal 0, so TYPE_HEADER has to stay 0.
     */
    private static final int TYPE_HEADER = 0;  // Identifying 1st item as header
    private static final int TYPE_ITEM = 1;    // Identifying other items as drawer items
    /**
     * Items below the header: row n, for n of 1 or more, shows index n - 1. Replaced on sign-out
     * and by setSessionExpiry.
     */
    private ArrayList<DrawerItems> drawer_items;
    private Context context;
    /**
     * The same object as context, cast once in the constructor; used only to lock or unlock the
     * drawer.
     */
    private AppManageInterface appManageInterface;
    private FragmentManager fragmentManager;
    /**
     * Shown on the Live Artist row's badge; stays 0 until setLiveArtistCount is called.
     */
    private int liveArtistCount = 0;

    public DrawerAdapter(ArrayList<DrawerItems> drawer_items, Context context, FragmentManager fragmentManager) {
        this.drawer_items = drawer_items;
        this.context = context;
        // The cast throws ClassCastException if the context does not implement AppManageInterface.
        // Sign-out also casts the same context to HomeScreen.
        appManageInterface = (AppManageInterface) context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // getItemViewType only ever yields these two types, so the trailing null return is not
        // reached through it.
        switch (type) {
            case TYPE_HEADER:
                return new ViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.drawer_header), parent, false), TYPE_HEADER);
            case TYPE_ITEM:
                return new ViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.drawer_item), parent, false), TYPE_ITEM);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 always binds the header; getItemViewType uses the same test, so only this
        // row's holder has the header fields set.
        if (position == 0) {
            // Header
            holder.closeDrawer.setOnClickListener(v -> appManageInterface.lock_unlock_Drawer());
            // Signed in only when the stored value equals the logged_in string; any other value,
            // including the empty default after sign-out, takes the signed-out branch.
            if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {

                // header layout inflation after logged in
                holder.signIn.setVisibility(View.GONE);
                holder.profile.setVisibility(View.VISIBLE);


                // An empty first name greets the user by email instead, for example the hello
                // string, a space, then the stored email.
                if (Prefs.getPrefInstance().getValue(context, "user_first_name", "") != null && Prefs.getPrefInstance().getValue(context, "user_first_name", "").equals("")) {
                    String string = context.getResources().getString(R.string.hello) + " " + Prefs.getPrefInstance().getValue(context, "email", "");
                    holder.userName.setText(string);
                } else {
                    String string = context.getResources().getString(R.string.hello) + " " + Prefs.getPrefInstance().getValue(context, "user_first_name", "");
                    holder.userName.setText(string);
                }

                // The second line shows the email when one is stored and otherwise the phone
                // number; it is made visible in both cases.
                if (!Prefs.getPrefInstance().getValue(context, "email", "").equals("")) {
                    holder.userEmail.setVisibility(View.VISIBLE);
                    holder.userEmail.setText(Prefs.getPrefInstance().getValue(context, "email", ""));
                } else {
                    holder.userEmail.setVisibility(View.VISIBLE);
                    holder.userEmail.setText(Prefs.getPrefInstance().getValue(context, "phone_number", ""));
                }

                // With no stored image URL the default profile drawable is shown and Glide is not
                // called.
                if (Prefs.getPrefInstance().getValue(context, "profile_image", "").equals("")) {
                    holder.userPicture.setImageResource(R.drawable.ic_profile_picture);
                } else {
                    Glide.with(ArtistAloud.applicationContext)
                            .load(Prefs.getPrefInstance().getValue(context, "profile_image", ""))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .signature(new ObjectKey(Prefs.getPrefInstance().getValue(context, "time", "")))
                            .thumbnail(0.25f)
                            .error(R.drawable.error)
                            .placeholder(R.drawable.ic_profile_picture)
                            .into(holder.userPicture);
                }


            } else {

                //plain  header layout before login
                holder.signIn.setVisibility(View.VISIBLE);
                // Signed out, the profile block is hidden and the sign-in text starts Login with
                // access "login".
                holder.profile.setVisibility(View.GONE);

                // starting login activity
                holder.signIn.setOnClickListener(v -> context.startActivity(new Intent(context, Login.class).putExtra("access", "login")));
            }

        } else {

            //Drawer items icon
            if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
                // Icons are shown only when signed in; signed-out rows show text alone.
                holder.drawerItemImage.setVisibility(View.VISIBLE);
                // "footer_links" items load a remote icon from their image URL; all other items
                // use the drawable resource id from getImage.
                if (drawer_items.get(position - 1).getType().equals("footer_links")) {
                    Glide.with(ArtistAloud.applicationContext)
                            .asBitmap()
                            .load(drawer_items.get(position - 1).getImageUrl())
                            .fitCenter()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.error)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.drawerItemImage);
                } else {
                    holder.drawerItemImage.setImageResource(drawer_items.get(position - 1).getImage());
                }
            } else {
                holder.drawerItemImage.setVisibility(View.GONE);
            }

            //Drawer items title
            holder.drawerItemText.setText(drawer_items.get(position - 1).getTitle());

            //Live Artist List count
            if (drawer_items.get(position - 1).getTitle().equals("Live Artist")) {
                holder.txtLiveArtistCount.setVisibility(View.VISIBLE);
                holder.txtLiveArtistCount.setText(String.valueOf(liveArtistCount));
            } else {
                holder.txtLiveArtistCount.setVisibility(View.GONE);
            }

            //Drawer items onclick action
            holder.drawerItem.setOnClickListener(v -> {

                Button ok, cancel;
                View dialog_View;
                AlertDialog dialog;

                if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
                    // Signed-in routing goes by the item's string resource id; ids not listed
                    // below open WebViewFragment.
                    switch (drawer_items.get(position - 1).getRes()) {

                        // The item title is passed for four of the string arguments, unlike the
                        // other cases, which pass "DrawerInner" or "Inner" tags.
                        case R.string.live_artist:
                            //moving to LiveArtist Screen
                            AppUtil.setup_Fragment(fragmentManager, LiveArtistFragment.newInstance(),
                                    drawer_items.get(position - 1).getPath(),
                                    drawer_items.get(position - 1).getTitle(),
                                    drawer_items.get(position - 1).getTitle(),
                                    drawer_items.get(position - 1).getTitle(),
                                    drawer_items.get(position - 1).getTitle(), true);
                            break;

                        // Sign-out only opens a confirmation dialog here; the user data is cleared
                        // only when its OK button is pressed.
                        case R.string.sign_out:
                            //open dialog for sign out
                            dialog_View = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);

                            dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialog_View).show();

                            if (dialog.getWindow() != null)
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);


                            ((TextView) dialog_View.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.sign_out_text));
                            ok = dialog_View.findViewById(R.id.dialog_ok);
                            ok.setText(context.getResources().getString(R.string.sign_out));
                            cancel = dialog_View.findViewById(R.id.dialog_cancel);
                            cancel.setText(context.getResources().getString(R.string.cancel));
                            dialog_View.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> {
                                //dismiss dialog
                                dialog.dismiss();

                            });
                            // Runs in order: confirm with a snackbar, close the dialog, delete the
                            // stored user keys, log the user out of MoEngage, reload the drawer,
                            // pause audio, then show the home fragment.
                            dialog_View.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
                                //dismiss dialog
                                AppUtil.show_Snackbar(context, holder.itemView, "Signed Out Successfully", true);
                                dialog.dismiss();
                                Prefs.getPrefInstance().remove(context, "token");
                                Prefs.getPrefInstance().remove(context, "user_name");
                                Prefs.getPrefInstance().remove(context, "user_full_name");
                                Prefs.getPrefInstance().remove(context, "user_first_name");
                                Prefs.getPrefInstance().remove(context, "user_last_name");
                                Prefs.getPrefInstance().remove(context, "user_about");
                                Prefs.getPrefInstance().remove(context, "user_gender");
                                Prefs.getPrefInstance().remove(context, "phone_number");
                                Prefs.getPrefInstance().remove(context, "profile_image");
                                Prefs.getPrefInstance().remove(context, "user_dob");
                                // Removing "login_access" is what moves later binds and clicks
                                // into the signed-out branches.
                                Prefs.getPrefInstance().remove(context, "login_access");
                                Prefs.getPrefInstance().remove(context, "login_account");
                                Prefs.getPrefInstance().remove(context, "user_id");
                                Prefs.getPrefInstance().remove(context, "email");
                                Prefs.getPrefInstance().remove(context, "role_Id");

                                //logging out user from moengage
                                MoEHelper.getInstance(context).logoutUser();

                                //getting remaining drawer items
                                drawer_items = ((HomeScreen) context).getHamBurgerMenuList();

                                //setting up drawer items and content
                                ((HomeScreen) context).setUpNavigation();
                                notifyDataSetChanged();

                                //pause audio if playing
                                if (MediaController.getInstance().getPlayingSongDetail() != null && !MediaController.getInstance().isAudioPaused()) {
                                    MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                                }

                                //loading home screen
                                ((HomeScreen) context).showFragment();
                            });
                            break;

                        case R.string.edit_profile:
                            //move to edit profile fragment
                            AppUtil.setup_Fragment(fragmentManager, EditProfileFragment.newInstance(), drawer_items.get(position - 1).getPath(), drawer_items.get(position - 1).getType(), drawer_items.get(position - 1).getTitle(), "DrawerInner", "DrawerInner", true);
                            break;

                        case R.string.contact_us:
                            // move to Contact Us Fragment
                            AppUtil.setup_Fragment(fragmentManager, ContactUsFragment.newInstance(), drawer_items.get(position - 1).getPath(), drawer_items.get(position - 1).getTitle(), drawer_items.get(position - 1).getTitle(), "DrawerInner", "DrawerInner", true);
                            break;

                        // Favourites, Watch List and Playlist share one ViewMoreFragment whose
                        // path comes from the item and whose type and title are both the item
                        // title.
                        case R.string.favourites:
                        case R.string.watch_list:
                        case R.string.playlist:
                            //move to Favourites / Watch List / Playlist Screen
                            Fragment currentFragment = fragmentManager.findFragmentById(R.id.frameContainer);
                            Fragment viewMore = ViewMoreFragment.newInstance();
                            Bundle bundleFav = new Bundle();
                            bundleFav.putString("path", drawer_items.get(position - 1).getPath());
                            bundleFav.putString("type", drawer_items.get(position - 1).getTitle());
                            bundleFav.putString("title", drawer_items.get(position - 1).getTitle());

                            viewMore.setArguments(bundleFav);

                            // Over an asset detail screen the new fragment replaces it; otherwise
                            // it is added on top of the current fragment. Both cases push a
                            // back-stack entry named by the title.
                            if (currentFragment instanceof AssetDetailFragment) {
                                fragmentManager.beginTransaction()
                                        .replace(R.id.frameContainer, viewMore, drawer_items.get(position - 1).getTitle())
                                        .addToBackStack(drawer_items.get(position - 1).getTitle()).commit();

                            } else {
                                fragmentManager.beginTransaction()
                                        .add(R.id.frameContainer, viewMore, drawer_items.get(position - 1).getTitle())
                                        .addToBackStack(drawer_items.get(position - 1).getTitle()).commit();
                            }

                            break;

                        case R.string.payment_history:
                            //move to Payment History Screen
                            AppUtil.setup_Fragment(fragmentManager, PaymentHistoryFragment.newInstance(), drawer_items.get(position - 1).getPath(), drawer_items.get(position - 1).getType(), drawer_items.get(position - 1).getTitle(), "DrawerInner", "DrawerInner", true);
                            break;

                        // Any other signed-in item opens its path in WebViewFragment with "Inner"
                        // tags.
                        default:
                            //move to web view screen
                            AppUtil.setup_Fragment(fragmentManager, WebViewFragment.newInstance(), drawer_items.get(position - 1).getPath(), drawer_items.get(position - 1).getType(), drawer_items.get(position - 1).getTitle(), "Inner", "Inner", true);
                            break;
                    }
                } else {
                    // Signed-out routing goes by the type string; getType must not be null here,
                    // because switching on a null String throws NullPointerException.
                    switch (drawer_items.get(position - 1).getType()) {
                        case "page_category":
                            //move to all pages
                            AppUtil.setup_Fragment(fragmentManager, ViewMoreFragment.newInstance(), drawer_items.get(position - 1).getPath(), drawer_items.get(position - 1).getType(), drawer_items.get(position - 1).getTitle(), "Inner", "Inner", true);
                            break;

                        case "contact_us":
                            AppUtil.setup_Fragment(fragmentManager, ContactUsFragment.newInstance(), drawer_items.get(position - 1).getPath(), drawer_items.get(position - 1).getTitle(), drawer_items.get(position - 1).getTitle(), "DrawerInner", "DrawerInner", true);
                            break;

                        case "live_artist":
                            // moving to LiveArtistFragment
                            AppUtil.setup_Fragment(fragmentManager, LiveArtistFragment.newInstance(), drawer_items.get(position - 1).getPath(), drawer_items.get(position - 1).getTitle(), drawer_items.get(position - 1).getTitle(), drawer_items.get(position - 1).getTitle(), drawer_items.get(position - 1).getTitle(), true);
                            break;

                        default:
                            // move to web view screen
                            AppUtil.setup_Fragment(fragmentManager, WebViewFragment.newInstance(), drawer_items.get(position - 1).getPath(), drawer_items.get(position - 1).getType(), drawer_items.get(position - 1).getTitle(), "DrawerInner", "DrawerInner", true);
                            break;
                    }
                }
                //Closing Drawer
                appManageInterface.lock_unlock_Drawer();

            });

        }
    }

    /**
     * method for Live artist List Count for drawer
     *
     * @param liveArtistCount count of live artist
     */
    public void setLiveArtistCount(int liveArtistCount) {
        // A full data-set change rebinds every row, which refreshes the badge on the Live Artist
        // row.
        this.liveArtistCount = liveArtistCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 5 items give 6 rows, and an empty list gives the header
        // alone.
        return drawer_items.size() + 1;

    }


    /**
     * method for updating drawer on session expiry
     *
     * @param drawer_items new items of drawer
     */
    public void setSessionExpiry(ArrayList<DrawerItems> drawer_items) {
        // The caller supplies the replacement list; the header rebind also reads login state again
        // from preferences.
        this.drawer_items = drawer_items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        //For header Views
        ImageView closeDrawer;
        TextView signIn;
        CircularImageView userPicture;
        TextView userName;
        TextView userEmail;
        LinearLayout profile;

        //for Drawer Item View
        ImageView drawerItemImage;
        LinearLayout drawerItem;
        TextView drawerItemText, txtLiveArtistCount;

        /**
         * A header holder gets only the header views and an item holder only the item views; the
         * other group stays null, so rows must be bound with the matching type.
         */
        ViewHolder(View v, int viewType) {
            super(v);
            if (viewType == 0) {
                closeDrawer = (ImageView) v.findViewById(R.id.close_drawer);
                signIn = (TextView) v.findViewById(R.id.sign_in);
                userPicture = (CircularImageView) v.findViewById(R.id.user_picture);
                userName = (TextView) v.findViewById(R.id.user_name);
                userEmail = (TextView) v.findViewById(R.id.user_email);
                profile = (LinearLayout) v.findViewById(R.id.profile);

            } else {

                drawerItemImage = (ImageView) v.findViewById(R.id.drawer_item_image);
                drawerItemText = (TextView) v.findViewById(R.id.drawer_item_text);
                drawerItem = (LinearLayout) v.findViewById(R.id.drawer_item);
                txtLiveArtistCount = (TextView) v.findViewById(R.id.txtLiveArtistCount);
            }
        }
    }
}
