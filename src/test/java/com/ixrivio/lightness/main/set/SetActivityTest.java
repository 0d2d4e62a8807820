/*
 * Exercises the settings screens reached from MeFragment's settings entry, against a StubServer
 * started for each test: password change, feedback, account deletion behind a verify code, and the
 * help and privacy links. setUp seeds an account on the server, stores its token and saves a
 * matching local user. It then builds SetActivity from the intent that tapping MeFragment's entry
 * started. Each test opens a subscreen through open(), which taps an entry and builds the activity
 * from the intent SetActivity fired. Server effects are read back through StubServer's accessors,
 * and asynchronous outcomes are polled with await before asserting.
 */
package com.ixrivio.lightness.main.set;

import com.ixrivio.lightness.ClickGuard;

import static com.ixrivio.lightness.main.me.Ui.await;
import static com.ixrivio.lightness.main.me.Ui.started;
import static com.ixrivio.lightness.main.me.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.login.LoginActivity;
import com.ixrivio.lightness.main.me.MeFragment;
import com.ixrivio.lightness.privacy.PrivacyPolicyActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import app.db.UserManager;
import server.StubServer;

/**
 * Settings as reached from the Me tab's settings entry, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    /**
     * The one account every server query in this class is keyed by.
     */
    private static final String EMAIL = "ann@example.com";
    private StubServer server;
    private int annId;
    private SetActivity settings;

    @Before
    public void setUp() throws Exception {
        // Reset ahead of every tap this class makes.
        ClickGuard.reset();
        server = new StubServer();
        server.start();
        // Set before any screen is built and cleared again in tearDown, after the server stops.
        System.setProperty("lightness.baseUrl", server.url());
        // seedAccount returns the account's token. The deletion test later expects this preference
        // to be emptied.
        SharePreferenceUtil.put("token", server.seedAccount(EMAIL, "secret"));
        annId = server.accountId(EMAIL);
        UserBean ann = new UserBean();
        ann.setId(annId);
        ann.setNickName("Ann");
        ann.setMainUser(1);
        ann.setSubUsers(Collections.emptyList());
        UserManager.getInstance().saveUser(ann);
        // Current user and account are the same id, the one the server assigned.
        UserManager.getInstance().saveCurrentUser(annId, annId);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment me = MeFragment.newInstance();
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        tap(me.requireView().findViewById(R.id.tv_set));
        // Building from the intent MeFragment actually started reproduces the real navigation, not
        // a bare launch.
        settings = Robolectric.buildActivity(SetActivity.class, started(host, SetActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().close();
        server.stop();
        System.clearProperty("lightness.baseUrl");
    }

    @Test
    public void mismatchedNewPasswordIsRefusedThenAMatchingOneIsSet() throws Exception {
        ChangePasswordActivity screen = open(R.id.tv_change_password, ChangePasswordActivity.class);
        type(screen, R.id.et_old_password, "secret");
        type(screen, R.id.et_new_password, "abc123");
        type(screen, R.id.et_again_password, "abc124");
        tap(screen.findViewById(R.id.bt_submit));
        // The refusal may be reported after a round trip, so the toast is polled for rather than
        // read at once.
        await(() -> "the new passwords differ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the new passwords differ", ShadowToast.getTextOfLatestToast());
        // The stored password is still the seeded one, so the mismatched pair changed nothing on
        // the server.
        assertEquals("secret", server.password(EMAIL));

        // setText replaces only the confirmation field; the old and new password fields keep what
        // was typed before.
        type(screen, R.id.et_again_password, "abc123");
        tap(screen.findViewById(R.id.bt_submit));
        // Finishing is the screen's sign of success, and it comes asynchronously.
        await(screen::isFinishing);
        assertEquals("abc123", server.password(EMAIL));
        assertEquals(screen.getString(R.string.set_password_changed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefusedAndWrittenFeedbackIsSent() throws Exception {
        FeedbackActivity screen = open(R.id.tv_feedback, FeedbackActivity.class);
        // The first submit has no type chosen and no text, so it must be stopped locally.
        tap(screen.findViewById(R.id.bt_submit));
        assertEquals(screen.getString(R.string.words_not_empty), ShadowToast.getTextOfLatestToast());
        // The server has recorded no feedback, so nothing was sent.
        assertTrue(server.feedback().isEmpty());

        // Choosing rb_problem is what yields adviceType 2 in the recorded feedback below.
        tap(screen.findViewById(R.id.rb_problem));
        type(screen, R.id.et_content, "The scale is not found");
        tap(screen.findViewById(R.id.bt_submit));
        await(screen::isFinishing);
        List<JsonObject> feedback = server.feedback();
        assertEquals(1, feedback.size());
        assertEquals(2, feedback.get(0).get("adviceType").getAsInt());
        assertEquals("The scale is not found", feedback.get(0).get("adviceDesc").getAsString());
    }

    @Test
    public void accountIsDeletedOnlyAfterTheRightCodeAndTheAgreement() throws Exception {
        VerifyCodeActivity verify = open(R.id.tv_delete_account, VerifyCodeActivity.class);
        tap(verify.findViewById(R.id.tv_get_code));
        await(() -> server.verifyCode(EMAIL) != null);
        String code = server.verifyCode(EMAIL);
        // Picks a code sure to differ from the real one: 111111 if the server issued 000000,
        // otherwise 000000.
        type(verify, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(verify.findViewById(R.id.bt_submit));
        await(() -> "wrong verify code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong verify code", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no follow-on screen.
        assertNull(shadowOf(verify).getNextStartedActivity());

        type(verify, R.id.et_code, code);
        tap(verify.findViewById(R.id.bt_submit));
        await(verify::isFinishing);
        // Once it has been accepted, the code is no longer held by the server.
        assertNull(server.verifyCode(EMAIL));
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class,
                started(verify, DeleteAccountActivity.class)).setup().get();
        tap(delete.findViewById(R.id.bt_submit));
        // Without the agreement box ticked the request is refused locally and the member still
        // exists on the server.
        assertEquals(delete.getString(R.string.set_agree_first), ShadowToast.getTextOfLatestToast());
        assertNotNull(server.member(annId));

        ((CheckBox) delete.findViewById(R.id.cb_agree)).setChecked(true);
        tap(delete.findViewById(R.id.bt_submit));
        // Ticking the box lets the delete through. After that the token is emptied and the login
        // screen is opened.
        await(() -> server.member(annId) == null);
        assertNull(server.member(annId));
        await(delete::isFinishing);
        assertEquals("", SharePreferenceUtil.get("token"));
        started(delete, LoginActivity.class);
    }

    @Test
    public void helpAndPrivacyPolicyOpen() {
        // Only the launch of each screen is checked, not its content.
        tap(settings.findViewById(R.id.tv_help));
        started(settings, HelpActivity.class);
        tap(settings.findViewById(R.id.tv_privacy_policy));
        started(settings, PrivacyPolicyActivity.class);
    }

    /**
     * Taps a settings entry and builds the screen from the intent that tap started, so extras
     * arrive as in the app.
     */
    private <T extends Activity> T open(int entry, Class<T> cls) {
        tap(settings.findViewById(entry));
        return Robolectric.buildActivity(cls, started(settings, cls)).setup().get();
    }

    /**
     * Replaces the field's whole text; no key events are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
