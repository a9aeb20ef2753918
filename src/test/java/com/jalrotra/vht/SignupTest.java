/*
 * Robolectric tests of the Signup and Login screens. Each test fills in a form, clicks a button
 * and then checks three things: the activity started next, the latest toast, and the user row in
 * the local database, which savedUser reads. Tests that sign up take a number from newMobile, so a
 * number taken earlier does not trip the "Mobile Already Exist" refusal. Tests that log in call
 * Logout first, so the only saved row is the one Login writes.
 */
package com.jalrotra.vht;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignupTest extends AppTest {

    /**
     * Reads the user table through a new DatabaseHelper and moves to its last row, so callers get
     * the newest user. On an empty table moveToLast is false and no column can be read. Tests that
     * expect no user therefore check moveToFirst instead.
     */
    static Cursor savedUser() {
        Cursor user = new DatabaseHelper(RuntimeEnvironment.getApplication()).getUserInfo();
        user.moveToLast();
        return user;
    }

    @Test
    public void signupSavesTheUserAndOpensHome() throws Exception {
        String mobile = newMobile();
        Signup signup = signUp("Ali", mobile, "secret");

        // Signup closes itself once it has started MainActivity.
        assertTrue(signup.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        Cursor user = savedUser();
        assertEquals(mobile, user.getString(user.getColumnIndex("mobile")));
        // No language radio was clicked, so English is the saved default.
        assertEquals("English", user.getString(user.getColumnIndex("lang")));
        // The row is read again because the earlier cursor was taken before VerifyOTP changed
        // otp_status.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).VerifyOTP();
        user = savedUser();
        assertEquals("1", user.getString(user.getColumnIndex("otp_status")));
    }

    @Test
    public void anErrorPageInsteadOfAnIdSavesNoUser() throws Exception {
        Signup signup;
        // The server answers with an HTML error page where an id is expected. Closing it at the
        // end of the try block leaves the later tests unaffected.
        try (OwnServer server = new OwnServer(500, "<html><body>Internal Server Error</body></html>", 0)) {
            signup = signUp("Ali", newMobile(), "secret");
        }
        assertFalse(signup.isFinishing());
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(savedUser().moveToFirst());
    }

    @Test
    public void theSameMobileAgainIsRefused() throws Exception {
        String mobile = newMobile();
        signUp("Ali", mobile, "secret");
        // Only the mobile is repeated; a different name and password do not get past the refusal.
        Signup again = signUp("Omar", mobile, "other");

        assertFalse(again.isFinishing());
        assertEquals("Mobile Already Exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badFieldsShowTheirErrorsAndSendNothing() throws Exception {
        Signup signup = start(Signup.class);
        // Nine digits fail the 10-digit rule, and name and password stay empty, so all three
        // checks fail at once.
        signup.txt_mobile_number.setText("987654321");
        signup.btnSignup.performClick();
        // Idling, sleeping and idling again gives any posted work time to run. The assertNull on
        // the next activity below would otherwise pass too early.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("Enter Your name", signup.txt_name.getError().toString());
        assertEquals("Enter 10 Digit Mobile Number", signup.txt_mobile_number.getError().toString());
        assertEquals("Enter Password", signup.txt_password.getError().toString());
        assertTrue(signup.btnSignup.isEnabled());
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void theUrduRadioRelabelsTheForm() throws Exception {
        Signup signup = start(Signup.class);
        signup.radioUrdu.performClick();

        assertEquals("اپکا نام", signup.lbl_name.getText().toString());
        assertEquals("رجسٹریشن کیجیے", signup.btnSignup.getText().toString());
        assertEquals("Urdu", signup.language);
    }

    @Test
    public void theLoginLinkOpensLoginWhichSavesTheRegisteredUser() throws Exception {
        String mobile = newMobile();
        signUp("Ali", mobile, "secret");
        // Logout empties the user table, so the row read at the end is the one Login saved.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).Logout();

        Signup signup = start(Signup.class);
        signup.btnLogin.performClick();
        final Login login = (Login) next(signup);
        // Hindi is picked on Login, and the saved lang below shows Login's choice is what is
        // stored.
        login.radioHindi.performClick();
        login.txt_mobile_number.setText(mobile);
        login.txt_password.setText("secret");
        login.btnLogin.performClick();
        waitFor(login::isFinishing);

        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Cursor user = savedUser();
        assertEquals(mobile, user.getString(user.getColumnIndex("mobile")));
        assertEquals("Hindi", user.getString(user.getColumnIndex("lang")));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        String mobile = newMobile();
        signUp("Ali", mobile, "secret");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).Logout();

        final Login login = start(Login.class);
        login.txt_mobile_number.setText(mobile);
        login.txt_password.setText("wrong");
        login.btnLogin.performClick();
        // The button being enabled again marks the refused request as handled; only after that are
        // the toast and the table checked.
        waitFor(login.btnLogin::isEnabled);

        assertEquals("Wrong Mobile Number or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(savedUser().moveToFirst());
    }
}
