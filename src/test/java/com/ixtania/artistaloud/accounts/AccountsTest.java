/*
 * Robolectric tests that drive the account screens against ApiServer. Its outbox map holds the
 * latest code mailed to each address, and its accounts map holds each account's server-side
 * fields. Each test makes a fresh address with email(), then reaches the state it needs through
 * helpers that chain screens by the intents they start. It checks both the screen flow and the
 * login keys the app writes to Prefs. Screens are opened by start() without becoming visible,
 * dialogs are read and dismissed by dialogAfter(), and next() waits for the intent an activity
 * starts.
 */
package com.ixtania.artistaloud.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.TestSupport;
import com.ixtania.artistaloud.activities.ForgotPassword;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.activities.Login;
import com.ixtania.artistaloud.activities.SetNewPassword;
import com.ixtania.artistaloud.activities.SignUp;
import com.ixtania.artistaloud.activities.VerifyOTP;
import com.ixtania.artistaloud.fragments.ChangePasswordFragment;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * Accounts: sign up with the mailed OTP, sign in with the mailed OTP, Google and Facebook, reset and
 * change the password, sign out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Rule
    public final TestSupport support = new TestSupport();

    /**
     * Set as the password in accountWithPassword, and later typed as the current one when changing
     * it.
     */
    private static final String PASSWORD = "Secret@12";
    /**
     * Bumped by email(); together with the nano time it keeps addresses distinct.
     */
    private static int count;

    @Test
    public void signUpVerifiedWithTheLatestMailedCodeSignsIn() {
        String email = email("new");
        // Signs up with isArtist true and opens VerifyOTP from the intent SignUp started.
        VerifyOTP verify = start(VerifyOTP.class, signUp(email, true));
        // The code mailed on register, kept to show that a resend mails a different one.
        String first = ApiServer.outbox.get(email);
        dialogAfter(() -> click(verify, R.id.resend_text));
        assertNotEquals(first, ApiServer.outbox.get(email));

        // Only the latest mailed code is typed, so success shows the resent code is accepted.
        type(verify, R.id.otp_input, ApiServer.outbox.get(email));
        click(verify, R.id.submit);
        assertEquals(HomeScreen.class.getName(), next(verify).getComponent().getClassName());
        assertEquals("logged_in", pref("login_access"));
        assertEquals(email, pref("email"));
        assertFalse(pref("user_id").isEmpty());
        // The default 0 makes an unset role_Id fail; after this sign-up it must read 6.
        assertEquals(6, Prefs.getPrefInstance().getValue(RuntimeEnvironment.getApplication(), "role_Id", 0));
    }

    @Test
    public void drawerSignInRefusesEmptyEmailAndWrongCodeThenSignsInWithTheMailedCode() {
        String email = email("otp");
        // Registers without verifying, so the address has an account for Login to mail a code to.
        signUp(email, false);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        TestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("Main") != null);
        // Once menu_5 is clicked, the side menu's row at position 0 is the header with the sign-in
        // button.
        click(home, R.id.menu_5);
        RecyclerView menu = home.findViewById(R.id.side_menu);
        TestSupport.waitFor(() -> menu.findViewHolderForAdapterPosition(0) != null);
        menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sign_in).performClick();
        Login login = start(Login.class, next(home));

        // Kept to show that an empty address brings up no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(login, R.id.button_login);
        idle();
        assertEquals(login.getString(R.string.email_mobile_empty), text(login, R.id.error));
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Beside the error text, the loader stays hidden.
        assertEquals(View.GONE, login.findViewById(R.id.loader).getVisibility());

        Intent toVerify = mailCode(login, email);
        // Any code but the mailed one: 000000, or 111111 when 000000 is the mailed code.
        String wrong = "000000".equals(ApiServer.outbox.get(email)) ? "111111" : "000000";
        // Left before the answer comes: it shows no dialog over the closed screen.
        VerifyOTP left = start(VerifyOTP.class, toVerify);
        type(left, R.id.otp_input, wrong);
        Dialog shown = ShadowDialog.getLatestDialog();
        click(left, R.id.submit);
        // Leaves VerifyOTP while its check of the wrong code is still on its way.
        left.onBackPressed();
        // The loader hides once the answer is handled, and by then no new dialog may have
        // appeared.
        TestSupport.waitFor(() -> left.findViewById(R.id.loader).getVisibility() == View.GONE);
        assertEquals(shown, ShadowDialog.getLatestDialog());

        // A fresh VerifyOTP from the same intent, which stays open this time to show the error.
        VerifyOTP verify = start(VerifyOTP.class, toVerify);
        type(verify, R.id.otp_input, wrong);
        assertEquals("The OTP is invalid or expired", dialogAfter(() -> click(verify, R.id.submit)));
        // The failed code leaves the user signed out.
        assertEquals("", pref("login_access"));

        // verify types the mailed code and returns HomeScreen's intent, which is then fully set
        // up.
        HomeScreen signedIn = Robolectric.buildActivity(HomeScreen.class, verify(verify, email)).setup().get();
        TestSupport.waitFor(() -> signedIn.getSupportFragmentManager().findFragmentByTag("Main") != null);
        // The stored user_id is the id ApiServer gave the account.
        assertEquals(ApiServer.accounts.get(email).get("id").getAsString(), pref("user_id"));
        assertEquals("Email", pref("login_account"));
        RecyclerView drawer = signedIn.findViewById(R.id.side_menu);
        TestSupport.waitFor(() -> drawer.findViewHolderForAdapterPosition(0) != null);
        // Once signed in, the drawer header shows the profile and hides the sign-in button.
        View header = drawer.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, header.findViewById(R.id.profile).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.sign_in).getVisibility());
    }

    @Test
    public void passwordChangedThenSignOutClearsTheSession() {
        String email = accountWithPassword("change");
        // Signs in through Login and VerifyOTP, then opens HomeScreen from the resulting intent.
        HomeScreen screen = start(HomeScreen.class, signIn(email));
        TestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("Main") != null);
        // Nothing in the app opens this screen yet: it is opened as the drawer opens its screens.
        ChangePasswordFragment change = ChangePasswordFragment.newInstance();
        AppUtil.setup_Fragment(screen.getSupportFragmentManager(), change, "", "", "", "DrawerInner", "DrawerInner", true);
        // The form exists only after the fragment transaction runs, so the looper is run until its
        // view appears.
        TestSupport.waitFor(() -> change.getView() != null);
        View form = change.getView();
        // A wrong current password comes first; it is refused and the form stays for the second
        // try.
        type(form, R.id.current_password_input, "Wrong@123");
        type(form, R.id.new_password_input, "Newer@345");
        type(form, R.id.confirm_password_input, "Newer@345");
        assertEquals("Your old password is incorrect", dialogAfter(() -> form.findViewById(R.id.submit).performClick()));
        // The password set through SetNewPassword is the one the app checks as the current one.
        type(form, R.id.current_password_input, PASSWORD);
        type(form, R.id.new_password_input, "Newer@345");
        type(form, R.id.confirm_password_input, "Newer@345");
        assertEquals("Your password has been changed", dialogAfter(() -> form.findViewById(R.id.submit).performClick()));
        // After the change, the app starts Login.
        assertEquals(Login.class.getName(), next(screen).getComponent().getClassName());
        // ApiServer now holds the new password for the account.
        assertEquals("Newer@345", ApiServer.accounts.get(email).get("password").getAsString());

        RecyclerView menu = screen.findViewById(R.id.side_menu);
        int last = menu.getAdapter().getItemCount() - 1;
        // The screen was never made visible, so the list is scrolled, measured and laid out by
        // hand at 1000 by 3000 pixels so that its last row gets a view holder.
        menu.scrollToPosition(last);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 3000);
        View row = menu.findViewHolderForAdapterPosition(last).itemView;
        assertEquals(screen.getString(R.string.sign_out), ((TextView) row.findViewById(R.id.drawer_item_text)).getText().toString());
        // The confirmation dialog shows sign_out_text, and dialogAfter presses its visible button.
        assertEquals(screen.getString(R.string.sign_out_text), dialogAfter(() -> row.findViewById(R.id.drawer_item).performClick()));
        // Sign-out empties login_access, user_id and email; role_Id reads back as the default -1,
        // so it is gone.
        assertEquals("", pref("login_access"));
        assertEquals("", pref("user_id"));
        assertEquals("", pref("email"));
        assertEquals(-1, Prefs.getPrefInstance().getValue(RuntimeEnvironment.getApplication(), "role_Id", -1));
        // For example, 10 rows before sign-out give a last index of 9, so at most 8 rows may
        // remain.
        assertTrue(menu.getAdapter().getItemCount() < last);
    }

    @Test
    public void googleAccountIsRegisteredThenFacebookLogsTheSameEmailIn() throws Exception {
        String email = email("social");
        Login login = start(Login.class, new Intent());
        click(login, R.id.google);
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        // The same start also sits in the plain started list; popping it lets next(login) return
        // the HomeScreen start.
        shadowOf(login).getNextStartedActivity();
        // Builds a signed-in account from JSON through GoogleSignInAccount.zaa, using the new
        // address and a given name.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", "g1").put("email", email)
                .put("displayName", "Gita Shah").put("givenName", "Gita").put("familyName", "Shah")
                .put("expirationTime", "0").put("obfuscatedIdentifier", "g1").put("grantedScopes", new JSONArray()).toString());
        // Hands the account back as the Google activity's OK result under the googleSignInAccount
        // extra.
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertEquals(HomeScreen.class.getName(), next(login).getComponent().getClassName());
        // The Google login is recorded, and the first name comes from the account's given name.
        assertEquals("Google", pref("login_account"));
        assertEquals("Gita", pref("user_first_name"));
        // Kept to compare with the Facebook sign-in below.
        String userId = pref("user_id");

        Login again = start(Login.class, new Intent());
        click(again, R.id.facebook);
        ShadowActivity.IntentForResult facebook = shadowOf(again).getNextStartedActivityForResult();
        shadowOf(again).getNextStartedActivity();
        // The login request the Facebook login activity was started with, read from its bundle.
        Parcelable request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A token for id f1 that grants email and public_profile; the remaining fields are left
        // null.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "f1",
                Arrays.asList("email", "public_profile"), null, null, null, null, null, null);
        // createTokenResult is not public, so it is found and opened by reflection.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        // FacebookMe.me is set to a profile carrying the same address as the Google account.
        FacebookMe.me = new JSONObject().put("id", "f1").put("name", "Gita Shah").put("first_name", "Gita")
                .put("last_name", "Shah").put("email", email);
        // Delivers the token result as an OK result under the LoginFragment result extra.
        shadowOf(again).receiveResult(facebook.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
        assertEquals(HomeScreen.class.getName(), next(again).getComponent().getClassName());
        assertEquals("Facebook", pref("login_account"));
        // The same user_id shows the address maps to the account made through Google.
        assertEquals(userId, pref("user_id"));
    }

    /** Registers through SignUp (location lookup, register) and answers the intent it opens VerifyOTP with. */
    private static Intent signUp(String email, boolean artist) {
        SignUp signUp = start(SignUp.class, new Intent().putExtra("isArtist", artist));
        type(signUp, R.id.first_name_input, "Asha");
        type(signUp, R.id.last_name_input, "Rao");
        type(signUp, R.id.email_input, email);
        click(signUp, R.id.button_register);
        Intent verify = next(signUp);
        assertEquals(VerifyOTP.class.getName(), verify.getComponent().getClassName());
        return verify;
    }

    /** A new account whose password is set through ForgotPassword and SetNewPassword with the mailed code. */
    private static String accountWithPassword(String tag) {
        String email = email(tag);
        signUp(email, false);
        ForgotPassword forgot = start(ForgotPassword.class, new Intent());
        type(forgot, R.id.email_input, email);
        // The reset request's dialog is dismissed, and next(forgot) then gives the SetNewPassword
        // intent.
        dialogAfter(() -> click(forgot, R.id.submit));
        SetNewPassword set = start(SetNewPassword.class, next(forgot));
        // The code ForgotPassword mailed is the latest in the outbox.
        type(set, R.id.otp_input, ApiServer.outbox.get(email));
        type(set, R.id.password_input, PASSWORD);
        type(set, R.id.confirm_password_input, PASSWORD);
        dialogAfter(() -> click(set, R.id.submit));
        // Setting the password ends on Login.
        assertEquals(Login.class.getName(), next(set).getComponent().getClassName());
        return email;
    }

    /** Signs in as Login's Sign In button does: the code mailed to the email, entered in VerifyOTP. */
    private static Intent signIn(String email) {
        // Order matters: Login mails the code, VerifyOTP opens from Login's intent, and verify
        // returns HomeScreen's intent.
        return verify(start(VerifyOTP.class, mailCode(start(Login.class, new Intent()), email)), email);
    }

    /** Presses Sign In for the email and answers the intent that the mailed-code dialog's button opens VerifyOTP with. */
    private static Intent mailCode(Login login, String email) {
        type(login, R.id.email_input, email);
        // The dialog's text must name the address the code went to.
        assertEquals("An OTP has been sent to " + email, dialogAfter(() -> click(login, R.id.button_login)));
        Intent verify = next(login);
        assertEquals(VerifyOTP.class.getName(), verify.getComponent().getClassName());
        return verify;
    }

    private static Intent verify(VerifyOTP verify, String email) {
        type(verify, R.id.otp_input, ApiServer.outbox.get(email));
        click(verify, R.id.submit);
        Intent home = next(verify);
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        assertEquals("logged_in", pref("login_access"));
        return home;
    }

    private static String email(String tag) {
        // For example, tag new with count 1 gives a local part of new1, a dot and the nano time.
        return tag + (++count) + "." + System.nanoTime() + "@accounts.example";
    }

    /** Resumed but not made visible: a focused field's cursor blink would keep the main looper busy for ever. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // postCreate(null) means no saved state is restored.
        return Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().postResume().get();
    }

    /**
     * Sets the text directly, with no key events or focus change.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Missing keys read as empty, so a check for empty covers both cleared and never-set values.
     */
    private static String pref(String key) {
        return Prefs.getPrefInstance().getValue(RuntimeEnvironment.getApplication(), key, "");
    }

    private static void idle() {
        // Runs only what is due now on the paused main looper; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action, waits for the message dialog it brings up, answers its text and presses its button. */
    private static String dialogAfter(Runnable action) {
        // Dialogs are compared by identity, so a new dialog with the same text still counts.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString();
        // OK is pressed when visible; otherwise the cancel button is.
        View ok = dialog.findViewById(R.id.dialog_ok);
        (ok.getVisibility() == View.VISIBLE ? ok : dialog.findViewById(R.id.dialog_cancel)).performClick();
        // Runs what the button's click posted before the message is returned.
        idle();
        return message;
    }

    private static Intent next(Activity activity) {
        // Peeks first, so the intent is popped only once an activity has been started; waitFor
        // fails after ten seconds.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
