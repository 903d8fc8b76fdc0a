/*
 * Tests Edit profile and Payment history on a new account. Setup registers the account through the
 * app's APIUtils service, then writes the session values to Prefs. Each test builds HomeScreen,
 * opens the drawer, and clicks the row whose text matches the wanted screen. It then checks the
 * UI, Prefs and the server's static accounts and orders maps, keyed by email and holding each
 * user's orders. Waits poll for the asynchronous saves and loads. row scrolls a RecyclerView
 * before it reads a row, and json turns alternating key and value arguments into a JSON request
 * body.
 */
package com.ixtania.artistaloud.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.TestSupport;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.fragments.EditProfileFragment;
import com.ixtania.artistaloud.fragments.HomeFragment;
import com.ixtania.artistaloud.fragments.PaymentHistoryFragment;
import com.ixtania.artistaloud.util.Prefs;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import apiserver.ApiServer;

/** Edit profile and Payment history, opened from the drawer of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final TestSupport support = new TestSupport();

    private Context context;
    private String email;
    private String userId;

    /** Registers a fresh account at the stand-in and stores the session Prefs as Login does. */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The nanoTime suffix gives each run a new email, and account() looks the account up in
        // ApiServer.accounts by that email.
        email = "profile" + System.nanoTime() + "@example.com";
        // Runs the call synchronously and takes the first data entry's user id. A null body or
        // empty data throws here and fails setup.
        userId = APIUtils.getAPIService().user_registering(json("emailId", email, "mobile", "9876543210", "password", "pw123456",
                "firstName", "Meera", "lastName", "Iyer", "dateOfBirth", "1990-05-17", "loginSource", "3", "roleId", 1))
                .execute().body().getData().get(0).getUserId().toString();
        // The full name, first name and date of birth written here are what the edit screen shows
        // and the drawer header greets with.
        Prefs p = Prefs.getPrefInstance();
        p.setValue(context, "user_id", userId);
        p.setValue(context, "email", email);
        p.setValue(context, "user_first_name", "Meera");
        p.setValue(context, "user_last_name", "Iyer");
        p.setValue(context, "user_full_name", "Meera Iyer");
        p.setValue(context, "user_dob", "1990-05-17");
        p.setValue(context, "user_gender", "");
        p.setValue(context, "role_Id", 1);
        p.setValue(context, "login_access", context.getString(R.string.logged_in));
        p.setValue(context, "login_account", "email");
    }

    @Test
    public void editProfileShowsSavesAndChangesPicture() throws Exception {
        HomeScreen home = openFromDrawer(R.string.edit_profile);
        View v = current(home).getView();
        // the phone number is on the stand-in only, not in the session Prefs
        TestSupport.waitFor(() -> "9876543210".equals(text(v, R.id.phone_input)));
        assertEquals("Meera", text(v, R.id.first_name_input));
        assertEquals("1990-05-17", text(v, R.id.dob_input));

        ((TextView) v.findViewById(R.id.first_name_input)).setText("Mira");
        ((TextView) v.findViewById(R.id.about_input)).setText("Sings ghazals");
        v.findViewById(R.id.submit).performClick();
        // A saved first name also rewrites the full name pref as first plus last name, so the wait
        // ends at Mira Iyer.
        TestSupport.waitFor(() -> "Mira Iyer".equals(Prefs.getPrefInstance().getValue(context, "user_full_name", "")));
        assertEquals("Mira", account().get("firstName").getAsString());
        assertEquals("Sings ghazals", account().get("about").getAsString());
        // Row 0 of the side menu is the header greeting the user by first name, which is why
        // openFromDrawer searches from row 1.
        assertEquals(context.getString(R.string.hello) + " Mira", text(row(home.findViewById(R.id.side_menu), 0), R.id.user_name));

        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4};
        Uri picked = Uri.parse("content://media.example/images/1");
        // Makes the content resolver return these bytes for the picked URI, so the upload sends
        // exactly them.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        v.findViewById(R.id.upload_picture).performClick();
        // The upload button starts a picker activity for a result; the shadow records it instead
        // of launching it.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Hands the picked URI back as a RESULT_OK result, as if the user had chosen the image.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestSupport.waitFor(() -> !Prefs.getPrefInstance().getValue(context, "profile_image", "").isEmpty());
        // The server's profilePicture URL must equal the saved pref, and downloading it must give
        // back the same bytes.
        String url = account().get("profilePicture").getAsString();
        assertEquals(url, Prefs.getPrefInstance().getValue(context, "profile_image", ""));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }

        v.findViewById(R.id.remove_picture).performClick();
        TestSupport.waitFor(() -> Prefs.getPrefInstance().getValue(context, "profile_image", "").isEmpty());
        // Removing the picture clears both the pref and the account's profilePicture to an empty
        // string.
        assertEquals("", account().get("profilePicture").getAsString());
    }

    @Test
    public void paymentHistoryListsOrdersAndOpensInvoice() throws Exception {
        // Places two orders with plans 1 and 3; the list below shows them in this order.
        order("S2A", "1");
        order("GoLive", "3");
        HomeScreen home = openFromDrawer(R.string.payment_history);
        RecyclerView listing = current(home).getView().findViewById(R.id.listing);
        TestSupport.waitFor(() -> listing.getAdapter().getItemCount() == 2);
        // The title uses the order id that the server assigns, looked up from its orders map, in
        // the form category #id.
        int s2a = idOf("S2A");
        assertEquals("S2A #" + s2a, text(row(listing, 0), R.id.order_title));
        assertEquals("GoLive #" + idOf("GoLive"), text(row(listing, 1), R.id.order_title));
        // The row text must hold this exact substring, both spaces included.
        assertTrue(text(row(listing, 0), R.id.order_details).contains("99  Pending"));

        row(listing, 0).findViewById(R.id.invoice).performClick();
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent invoice = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, invoice.getAction());
        // The invoice opens as a view intent whose URL names the file after the order id, for
        // example invoice-7.txt for order 7.
        assertTrue(invoice.getDataString().endsWith("/invoice-" + s2a + ".txt"));
        try (InputStream in = new URL(invoice.getDataString()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void emptyFirstNameIsNotSavedAndNoOrdersShowsNoData() throws Exception {
        HomeScreen home = openFromDrawer(R.string.edit_profile);
        View v = current(home).getView();
        TestSupport.waitFor(() -> "9876543210".equals(text(v, R.id.phone_input)));
        ((TextView) v.findViewById(R.id.first_name_input)).setText("  ");
        v.findViewById(R.id.submit).performClick();
        // Waits for the loader to hide, then expects the first_name_empty error while the account
        // keeps Meera.
        TestSupport.waitFor(() -> v.findViewById(R.id.loader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, v.findViewById(R.id.error).getVisibility());
        assertEquals(context.getString(R.string.first_name_empty), text(v, R.id.error));
        assertEquals("Meera", account().get("firstName").getAsString());

        v.findViewById(R.id.back).performClick();
        // Reopens from the drawer of the same activity, because back has left the edit screen.
        home = openFromDrawer(home, R.string.payment_history);
        View list = current(home).getView();
        // The new account has no orders, so the list shows no_data and has zero items.
        TestSupport.waitFor(() -> list.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.listing)).getAdapter().getItemCount());
    }

    private HomeScreen openFromDrawer(int item) {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Waits for the home fragment first, so the drawer and frame container are ready before
        // menu_5 is clicked.
        TestSupport.waitFor(() -> current(home) instanceof HomeFragment);
        return openFromDrawer(home, item);
    }

    private HomeScreen openFromDrawer(HomeScreen home, int item) {
        // Clicking menu_5 shows the side menu whose rows are searched below.
        home.findViewById(R.id.menu_5).performClick();
        String title = context.getString(item);
        RecyclerView side = home.findViewById(R.id.side_menu);
        // Starts at 1 to pass the header row. If no row's text equals the title, the loop ends and
        // the AssertionError below is thrown.
        for (int i = 1; i < side.getAdapter().getItemCount(); i++) {
            View row = row(side, i);
            if (title.equals(text(row, R.id.drawer_item_text))) {
                row.findViewById(R.id.drawer_item).performClick();
                // Only two screens are expected: any item other than edit_profile waits for
                // PaymentHistoryFragment.
                Class<?> screen = item == R.string.edit_profile ? EditProfileFragment.class : PaymentHistoryFragment.class;
                TestSupport.waitFor(() -> screen.isInstance(current(home)) && current(home).getView() != null);
                return home;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds only rows near its visible window, so it scrolls first and waits
        // until the row at that position has a view holder.
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment current(HomeScreen home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private JsonObject account() {
        return ApiServer.accounts.get(email);
    }

    private int idOf(String category) {
        // Returns the first order of this user in that category and throws if there is none, so
        // each category should be ordered once per test.
        for (JsonObject o : ApiServer.orders.values())
            if (o.get("userId").getAsString().equals(userId) && o.get("category").getAsString().equals(category))
                return o.get("order_id").getAsInt();
        throw new AssertionError("no " + category + " order");
    }

    /** Places an order through the stand-in's order endpoint, with the keys the app's order flow sends. */
    private void order(String category, String plan) throws Exception {
        // The keys are those the app's order flow sends; assertNotNull fails the test if the
        // response body is missing.
        assertNotNull(APIUtils.getAPIService().make_order(json("artistId", "201", "category", category, "orderId", "order_x",
                "userId", userId, "subscriptionId", plan, "billingName", "Meera Iyer", "billingEmail", email,
                "paymentMethod", "razor")).execute().body());
    }

    private static RequestBody json(Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        // Reads arguments as key, value pairs. json("a", "1", "b", 2) gives {"a":"1","b":2}. An
        // odd count throws ArrayIndexOutOfBoundsException, and a key that is not a String throws
        // ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
        return RequestBody.create(json.toString(), MediaType.parse("application/json"));
    }
}
