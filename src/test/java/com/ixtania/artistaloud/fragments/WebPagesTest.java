/*
 * Opens footer pages and the contact form from HomeScreen's drawer and checks what they show and
 * what they send to ApiServer. The footer test reads the About Us and Terms of Use pages in
 * WebViewFragment. For the terms page it checks the embedded image's bounds and that clicking the
 * image's own clickable span starts an ACTION_VIEW intent. The contact test submits invalid input
 * and then valid input, checking the error text, the loader and ApiServer.messages. Footer entries
 * join the drawer after it is first shown, so drawer() rescans for up to ten seconds.
 */
package com.ixtania.artistaloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.TestSupport;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.util.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * Footer pages in WebViewFragment and the contact form, opened from HomeScreen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Rule
    public final TestSupport support = new TestSupport();

    private final Context context = RuntimeEnvironment.getApplication();
    private HomeScreen home;

    @Test
    public void footerPageShowsTitleAndTextAndItsImageOpensTheLink() {
        // Signed in with a unique user id before the activity is built.
        Prefs.getPrefInstance().setValue(context, "login_access", context.getString(R.string.logged_in));
        Prefs.getPrefInstance().setValue(context, "user_id", "web-" + System.nanoTime());
        start();
        drawer("About Us");
        // Waits for the page body as well as the fragment, because the text arrives after the
        // fragment is shown.
        TestSupport.waitFor(() -> current() instanceof WebViewFragment && text(R.id.description).contains("independent artists"));
        assertEquals("About Us", text(R.id.title));

        drawer("Terms of Use");
        TestSupport.waitFor(() -> current() instanceof WebViewFragment && text(R.id.description).contains("fairly"));
        TextView description = current().requireView().findViewById(R.id.description);
        // The linked image is loaded from the stand-in and drawn at the 50 by 50 that WebViewFragment sets.
        TestSupport.waitFor(() -> image(description) instanceof BitmapDrawable);
        assertEquals(new Rect(0, 0, 50, 50), image(description).getBounds());
        Spanned spanned = (Spanned) description.getText();
        // URLSpans are skipped, so the intent that is checked must come from the image's own click
        // handler.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (!(span instanceof URLSpan)) {
                span.onClick(description);
            }
        }
        // getNextStartedActivity returns the earliest intent started and not yet read.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://api.service.example/terms.html", opened.getDataString());
    }

    @Test
    public void contactMessageRefusedWhenInvalidThenStored() {
        start();
        drawer(context.getString(R.string.contact_us));
        TestSupport.waitFor(() -> current() instanceof ContactUsFragment && current().getView() != null);
        // The message count before the attempts shows that the invalid submits store nothing.
        int before = ApiServer.messages.size();

        click(R.id.submit);
        // With every field empty, the name check fails first.
        assertEquals(context.getString(R.string.name_empty), text(R.id.error));
        type(R.id.full_name_input, "Ann Lee");
        // An address without "@" fails the email check; the loader stays hidden and nothing is
        // stored.
        type(R.id.email_input, "ann.example.com");
        type(R.id.message_input, "Please add more songs.");
        click(R.id.submit);
        assertEquals(context.getString(R.string.email_not_valid), text(R.id.error));
        assertEquals(View.GONE, current().requireView().findViewById(R.id.loader).getVisibility());
        assertEquals(before, ApiServer.messages.size());

        // A unique address picks out this message among those stored by other runs.
        String email = "ann" + System.nanoTime() + "@example.com";
        type(R.id.email_input, email);
        click(R.id.submit);
        TestSupport.waitFor(() -> ApiServer.messages.stream().anyMatch(m -> email.equals(m.get("email").getAsString())));
        // The confirmation dialog appears after the message is stored, and the message field is
        // then cleared.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ApiServer.messages.stream().anyMatch(m -> "Ann Lee".equals(m.get("fullName").getAsString())
                && "Please add more songs.".equals(m.get("message").getAsString())));
        assertEquals("", text(R.id.message_input));
    }

    private static Drawable image(TextView description) {
        Spanned text = (Spanned) description.getText();
        // Takes the first ImageSpan and throws if the text has none.
        return text.getSpans(0, text.length(), ImageSpan.class)[0].getDrawable();
    }

    private void start() {
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Returns once the home fragment has its view, so the drawer exists.
        TestSupport.waitFor(() -> current() instanceof HomeFragment && current().getView() != null);
    }

    private Fragment current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private String text(int id) {
        return ((TextView) current().requireView().findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) current().requireView().findViewById(id)).setText(value);
    }

    /** Lets ButterKnife's debounce re-enable clicks before clicking. */
    private void click(int id) {
        TestSupport.waitFor(() -> true);
        current().requireView().findViewById(id).performClick();
    }

    /** Clicks the drawer row titled title, once the footer links have joined the drawer. */
    private void drawer(String title) {
        RecyclerView side = home.findViewById(R.id.side_menu);
        // Ten-second deadline. Each pass scrolls through every row from position 1 and waits for
        // each one to be laid out before its title is read.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (int i = 1; i < side.getAdapter().getItemCount(); i++) {
                int position = i;
                side.scrollToPosition(position);
                TestSupport.waitFor(() -> side.findViewHolderForAdapterPosition(position) != null);
                View row = side.findViewHolderForAdapterPosition(position).itemView;
                if (title.equals(((TextView) row.findViewById(R.id.drawer_item_text)).getText().toString())) {
                    row.findViewById(R.id.drawer_item).performClick();
                    return;
                }
            }
            // Before rescanning, this lets further drawer entries arrive.
            TestSupport.waitFor(() -> true);
        }
        // Reached only after the deadline passes with no row titled title.
        throw new AssertionError("no drawer item " + title);
    }
}
