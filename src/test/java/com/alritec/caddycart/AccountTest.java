/*
 * Exercises the customer account flows end to end under Robolectric. Tests start real activities,
 * tap drawer rows, settings rows, buttons and dialogs, and let queued work run with idle(). They
 * then check the signed-in customer in Shared_Preferences, toasts, started intents and what the
 * test server recorded. Static helpers do the shared gestures: clickDrawerItem and follow move
 * from MainActivity into the activity it starts, signIn submits the login form, logOut and
 * switchLanguage go through the settings list, and answerPermission replies for the system
 * permission screen. The server begins with two customers, so a sign-up shows up as the entry at
 * index 2.
 */
package com.alritec.caddycart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Activities.AccountActivity;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, Facebook sign-in, forgot password, settings, language, Contact Us and cash reward, driven through the app. */
public class AccountTest extends AppTestBase {

    /** Clicks the drawer row with this identifier, as a finger on the open drawer does. */
    static void clickDrawerItem(MainActivity main, long identifier) {
        // The drawer is opened first, and idle() lets the opening finish before its list is used.
        main.result.openDrawer();
        idle();
        RecyclerView list = main.result.getRecyclerView();
        // The drawer list is measured and laid out by hand at 600 by 4000 pixels so its view
        // holders are bound. Without a layout pass, findViewHolderForAdapterPosition returns null
        // and the click fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        // The drawer maps identifiers to adapter positions, so tests name rows by identifier, for
        // example 5 for Account, 6 for Contact Us and 5555 for cash reward.
        int position = main.result.getPosition(identifier);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The activity the app started last, built and shown as Android would. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity can be followed only once, and later checks see the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the exact intent the app sent, so its extras reach onCreate,
        // and setup() runs it through create, start and resume.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static String sectionName(MainActivity main) {
        // The row with identifier 888888 reads "Account: " plus the signed-in customer's name, or
        // "More" when nobody is signed in.
        return ((Nameable) main.result.getDrawerItem(888888)).getName().getText(main);
    }

    static void signIn(AccountActivity account, String email, String password) {
        ((EditText) account.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) account.findViewById(R.id.passwordEditText)).setText(password);
        // idle() lets the server's answer arrive before the caller asserts.
        account.findViewById(R.id.loginButton).performClick();
        idle();
    }

    @Test
    public void signInWithEmailAndPassword() {
        MainActivity main = launch();
        // Account, opened from the drawer while signed out, starts AccountActivity.
        clickDrawerItem(main, 5);
        AccountActivity account = follow(main, AccountActivity.class);

        // The padded, mixed-case address must still match customer 1.
        signIn(account, " Somchai@Example.com ", "secret123");

        assertEquals("1", Shared_Preferences.getCurrentCustomer(context).customerID);
        assertEquals("Account: Somchai Jaidee", sectionName(main));
        // A successful sign-in finishes AccountActivity and renames the section row in the
        // MainActivity that is already running.
        assertTrue(account.isFinishing());

        // Logging out turns the section row back to "More".
        logOut();
        assertEquals("More", sectionName(main));
    }

    @Test
    public void signInRefusalsAndValidation() {
        // When built directly, the activity shows the login form, since nobody is signed in yet.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

        // A known email with a wrong password is refused with the wrong-password toast.
        signIn(account, "somchai@example.com", "wrong");
        assertEquals(context.getString(R.string.wrongPassword), ShadowToast.getTextOfLatestToast());

        // Each of these would sign a new customer up if it reached the server.
        signIn(account, "newcomer@example.com", "");
        // An empty password gives the all-fields message, and "newcomer@example" below gives the
        // email-format message.
        assertEquals(context.getString(R.string.allFieldsValidation), ShadowToast.getTextOfLatestToast());
        signIn(account, "newcomer@example", "pass1");
        assertEquals(context.getString(R.string.emailValidationWrong), ShadowToast.getTextOfLatestToast());

        // Nobody is signed in and the server still holds only its two starting customers, so
        // neither refused attempt reached sign-up.
        assertNull(Shared_Preferences.getCurrentCustomer(context));
        assertFalse(account.isFinishing());
        assertEquals(2, customers().size());
    }

    @Test
    public void unknownEmailSignsUp() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

        // An unknown address with a valid password creates a customer instead of being refused.
        signIn(account, "Newcomer@Example.com", "pass1");

        com.google.gson.JsonObject added = customers().get(2).getAsJsonObject();
        // The stored email is lower-cased, while the password is kept exactly as typed.
        assertEquals("newcomer@example.com", added.get("email").getAsString());
        assertEquals("pass1", added.get("password").getAsString());
        // The new customer's server ID becomes the signed-in customer.
        assertEquals(added.get("id").getAsString(), Shared_Preferences.getCurrentCustomer(context).customerID);
        assertTrue(account.isFinishing());
    }

    static com.google.gson.JsonArray customers() {
        // The server returns its recording as a JSON string, and parsing it gives the customer
        // list with new sign-ups at the end.
        return com.google.gson.JsonParser.parseString((String) server("recorded", "customers")).getAsJsonArray();
    }

    /** Taps a row of the settings list (AccountActivity when signed in). */
    static void clickSetting(AccountActivity account, int row) {
        RecyclerView list = account.findViewById(R.id.settingsRecyclerView);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    /** Logs out through the settings list and its confirmation; returns the activity it starts. */
    static Intent logOut() {
        // A fresh settings screen is opened each time, and the list assertion below requires
        // someone to be signed in.
        AccountActivity settings = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The visible texts are the title followed by the three rows, so Logout is row 0, Contact
        // Us is row 1 and Language Preferences is row 2.
        assertEquals(java.util.Arrays.asList("Account", "Logout", "Contact Us", "Language Preferences"),
                visibleTexts(settings.findViewById(android.R.id.content)));
        clickSetting(settings, 0);
        // Row 0 asks for confirmation instead of logging out at once, and only the positive button
        // goes ahead.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context().getString(R.string.areYouSureYouWantToLogout), shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(context().getString(R.string.logoutConfirmation), ShadowToast.getTextOfLatestToast());
        // In facebookSignInSignsUpThenSignsIn, the returned intent is shown to start MainActivity.
        return shadowOf(settings).getNextStartedActivity();
    }

    static android.content.Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void facebookSignInSignsUpThenSignsIn() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // On its first use, the Facebook button creates a customer with the Facebook account's
        // email and the facebookUser flag, then signs that customer in.
        account.findViewById(R.id.login_button).performClick();
        idle();

        com.google.gson.JsonObject added = customers().get(2).getAsJsonObject();
        assertEquals("somchai.jaidee@example.com", added.get("email").getAsString());
        assertTrue(added.get("facebookUser").getAsBoolean());
        assertTrue(Shared_Preferences.getCurrentCustomer(context).facebookUser);
        assertTrue(account.isFinishing());

        // After logout, the app returns to MainActivity with nobody signed in.
        Intent main = logOut();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(Shared_Preferences.getCurrentCustomer(context));

        account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.login_button).performClick();
        idle();
        // A second Facebook sign-in reuses the first customer: the count stays at three and the
        // same ID is signed in.
        assertEquals(3, customers().size());
        assertEquals(added.get("id").getAsString(), Shared_Preferences.getCurrentCustomer(context).customerID);
        assertTrue(account.isFinishing());
    }

    @Test
    public void forgotPassword() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The dialog is driven through three outcomes: a malformed address, an unregistered one
        // and a registered one.
        account.findViewById(R.id.forgotPasswordTextView).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.emailEditText);
        View update = dialog.findViewById(R.id.updateButton);

        email.setText("somebody@example");
        update.performClick();
        idle();
        assertEquals(context.getString(R.string.emailValidationWrong), ShadowToast.getTextOfLatestToast());

        email.setText("somebody@example.com");
        update.performClick();
        idle();
        // An unregistered address keeps the dialog open and records no reset mail.
        assertEquals(context.getString(R.string.emailNotRegistered), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("[]", server("recorded", "resetMails"));

        // The trailing space is trimmed, so the recorded mail goes to the bare address, and the
        // dialog closes once the mail is sent.
        email.setText("nida@example.com ");
        update.performClick();
        idle();
        assertEquals(context.getString(R.string.passwordResetEmailSent), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(((String) server("recorded", "resetMails")).contains("\"to\":\"nida@example.com\""));
    }

    @Test
    public void settingsOpenContactUsAndLanguageAndLogoutAsksFirst() {
        // Signing in as customer 2 makes the next AccountActivity show the settings list.
        signIn(Robolectric.buildActivity(AccountActivity.class).setup().get(), "nida@example.com", "nida2024");
        AccountActivity settings = Robolectric.buildActivity(AccountActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.settingsRecyclerView);

        // Row 1 swaps in ContactUsFragment, hides the list and retitles the screen; navigating up
        // restores both.
        clickSetting(settings, 1);
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.accountFrameContainer) instanceof com.alritec.caddycart.Fragments.ContactUsFragment);
        assertEquals("Contact Us", settings.titleTextView.getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        settings.onSupportNavigateUp();
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Account", settings.titleTextView.getText().toString());

        // Row 2 opens LanguageFragment, and navigating up returns to the list so row 0 can be
        // tapped.
        clickSetting(settings, 2);
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.accountFrameContainer) instanceof com.alritec.caddycart.Fragments.LanguageFragment);
        settings.onSupportNavigateUp();
        idle();

        clickSetting(settings, 0);
        // The negative button cancels, so customer 2 stays signed in and no activity is started.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("2", Shared_Preferences.getCurrentCustomer(context).customerID);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** Switches the language on the settings' Language screen and returns the MainActivity it restarts. */
    static MainActivity switchLanguage(int toggle) {
        AccountActivity settings = Robolectric.buildActivity(AccountActivity.class).setup().get();
        clickSetting(settings, 2);
        // A language toggle restarts the app, with exactly NEW_TASK and CLEAR_TASK as flags. The
        // new MainActivity is built from that intent so it reads the newly saved language.
        settings.findViewById(toggle).performClick();
        idle();
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        return main;
    }

    static String drawerName(MainActivity main, long identifier) {
        return ((Nameable) main.result.getDrawerItem(identifier)).getName().getText(main);
    }

    @Test
    public void languageSwitchesToThaiAndBack() {
        signIn(Robolectric.buildActivity(AccountActivity.class).setup().get(), "nida@example.com", "nida2024");

        // After each restart, the drawer labels for identifiers 5 and 6 follow the saved language.
        MainActivity main = switchLanguage(R.id.thaiOptionToggle);
        assertEquals("Thai", Shared_Preferences.getLanguage(context));
        assertEquals("บัญชี", drawerName(main, 5));
        assertEquals("ติดต่อเรา", drawerName(main, 6));

        main = switchLanguage(R.id.englishOptionToggle);
        assertEquals("English", Shared_Preferences.getLanguage(context));
        assertEquals("Account", drawerName(main, 5));
        assertEquals("Contact Us", drawerName(main, 6));
    }

    @Test
    public void contactUsCallsEmailsAndChats() {
        MainActivity main = launch();
        // Drawer identifier 6 puts ContactUsFragment into the main frame container.
        clickDrawerItem(main, 6);
        com.alritec.caddycart.Fragments.ContactUsFragment contact =
                (com.alritec.caddycart.Fragments.ContactUsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        View screen = contact.getView();
        android.widget.TextView number = screen.findViewById(R.id.callNowTextView);

        // Call: asks for the permission first, then dials the number shown; refused, it says so.
        screen.findViewById(R.id.callNowButton).performClick();
        // When CALL_PHONE is denied, a toast appears, and nothing else is queued because
        // answerPermission already took the request intent.
        answerPermission(main, android.content.pm.PackageManager.PERMISSION_DENIED);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        screen.findViewById(R.id.callNowButton).performClick();
        answerPermission(main, android.content.pm.PackageManager.PERMISSION_GRANTED);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Once the permission is granted, the app dials the shown number with spaces removed, so
        // "02 123 4567" becomes "tel:021234567".
        assertEquals("tel:" + number.getText().toString().replace(" ", ""), call.getDataString());

        // Email: a mail to the address shown, through a chooser; the button has the bold font, as Call does.
        screen.findViewById(R.id.emailNowButton).performClick();
        // The email button starts a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(((android.widget.TextView) screen.findViewById(R.id.emailNowTextView)).getText().toString(), mail.getData().getSchemeSpecificPart());
        assertEquals("fonts/Muli-Bold.ttf", fontOf(screen.findViewById(R.id.callNowButton)));
        assertEquals("fonts/Muli-Bold.ttf", fontOf(screen.findViewById(R.id.emailNowButton)));

        // Chat: the support chat opens.
        screen.findViewById(R.id.chatButton).performClick();
        // Chat starts the support chat library's SupportActivity.
        assertEquals(io.customerly.SupportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Answers the app's CALL_PHONE permission request as the system's permission screen does. */
    static void answerPermission(MainActivity main, int grant) {
        // Robolectric shows a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS, and the request must ask for CALL_PHONE and nothing else.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        String[] asked = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.CALL_PHONE), java.util.Arrays.asList(asked));
        // The reply comes back as an activity result carrying the same names and one grant code
        // per name, which is what the activity's permission callback reads.
        shadowOf(main).receiveResult(ask, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant}));
        idle();
    }

    static String fontOf(View view) {
        // Robolectric's shadow typeface keeps the description it was created with, and for an
        // asset font the family name is the asset path.
        return shadowOf(((android.widget.TextView) view).getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void cashRewardShowsThePointsOfTheSignedInCustomer() {
        MainActivity main = launch();
        // Opening cash reward while signed out leads to AccountActivity, and after sign-in the
        // same row shows the customer's points.
        clickDrawerItem(main, 5555);
        AccountActivity account = follow(main, AccountActivity.class);
        signIn(account, "somchai@example.com", "secret123");

        clickDrawerItem(main, 5555);
        android.widget.TextView points = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.pointsTextView);
        // Customer 1's points are shown as "250B".
        assertEquals("250B", points.getText().toString());

        // While getCustomerPoints.php answers 500, reopening cash reward ends in the generic error
        // toast.
        server("breakScript", "getCustomerPoints.php", 500);
        clickDrawerItem(main, 5555);
        assertEquals(context.getString(R.string.somethingWentWrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cashRewardLeftBeforeItsPointsFailOrReturnedToAfterLogoutLeavesNoSpinnerOrCrash() {
        CartTest.signIn("somchai@example.com", "secret123");
        MainActivity main = launch();
        // With getCustomerPoints.php broken, the fragment is opened and left with back before
        // idle() lets its pending request finish.
        server("breakScript", "getCustomerPoints.php", 0);
        // Passing true to setSelection fires the drawer's listener as a tap would, and
        // executePendingTransactions commits the fragment at once.
        main.result.setSelection(5555, true);
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof com.alritec.caddycart.Fragments.CashRewardFragment);
        main.onBackPressed();
        idle();

        // Cash reward, then Contact Us, then logged out elsewhere; back returns to cash reward.
        server("reset");
        // After the reset, cash reward and then Contact Us are opened, and logOut signs out
        // through a separate settings activity.
        clickDrawerItem(main, 5555);
        clickDrawerItem(main, 6);
        logOut();
        // Back must return to the cash reward fragment although nobody is signed in now, and the
        // latest dialog must not be showing.
        main.onBackPressed();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof com.alritec.caddycart.Fragments.CashRewardFragment);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
