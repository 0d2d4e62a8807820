package com.ixrivio.lightness.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.main.MainActivity;
import com.ixrivio.lightness.main.SplashActivity;
import com.ixrivio.lightness.privacy.PrivacyPolicyActivity;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.db.UserManager;
import server.StubServer;

/**
 * A new user from the app's start: registers, completes the profile, is sent back to the login
 * screen when the session expires, and logs in again, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static final String EMAIL = "ann@example.com";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.start();
        System.setProperty("lightness.baseUrl", server.url());
        SharePreferenceUtil.put("firstEnter", false);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("lightness.baseUrl");
        UserManager.getInstance().close();
    }

    @Test
    public void registerCompleteProfileExpireAndLogInAgain() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = next(LoginActivity.class);
        tap(login, R.id.tv_forget);
        next(ForgetActivity.class);
        tap(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        TextView privacy = register.findViewById(R.id.privacy);
        ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class)[0].onClick(privacy);
        next(PrivacyPolicyActivity.class);
        type(register, R.id.et_email, EMAIL);
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_confirm_password, "secret2");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        tap(register, R.id.bt_register);
        assertEquals(register.getString(R.string.words_password_differ), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_confirm_password, "secret1");
        tap(register, R.id.bt_register);

        // the session expires while the profile is filled in: the request returns to login
        CompleteInfoActivity complete = next(CompleteInfoActivity.class);
        server.expireTokens();
        completeProfile(complete);
        login = next(LoginActivity.class);
        assertEquals("", SharePreferenceUtil.get("token"));

        // logging in again: the account is remembered; an empty and a wrong password are refused
        assertEquals(EMAIL, ((TextView) login.findViewById(R.id.et_email)).getText().toString());
        tap(login, R.id.bt_login);
        assertEquals(login.getString(R.string.words_input_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "secret2");
        tap(login, R.id.bt_login);
        await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "secret1");
        tap(login, R.id.bt_login);

        completeProfile(next(CompleteInfoActivity.class));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(1, server.member(server.accountId(EMAIL)).get("ifPerfect").getAsInt());
        assertEquals(175, server.member(server.accountId(EMAIL)).get("height").getAsInt());

        // from now on the start and a later login go straight to the main screen
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_password, "secret1");
        tap(login, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    private static void completeProfile(CompleteInfoActivity complete) {
        type(complete, R.id.tv_sex, complete.getString(R.string.words_male));
        type(complete, R.id.tv_age, "1990-05-01");
        type(complete, R.id.tv_height, "175");
        tap(complete, R.id.bt_finish);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A user's tap: not a double tap, and the screen gets to handle it. */
    private static void tap(Activity activity, int id) {
        ClickUtil.lastClickTime = 0;
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, once it has been started (requests take a moment). */
    private static Intent started() throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        return intent;
    }

    private static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
