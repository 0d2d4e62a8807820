/*
 * Drives the Me tab: listing the account and its member, adding, editing and long-press deleting a
 * member, and editing the account's own profile. setUp seeds the server with the account and a
 * member, mirrors both into the local store under the server's ids, and adds the fragment to a
 * bare host. Each flow taps through the screen the tab starts, built by hand from the started
 * intent, fills dialogs and picker wheels through the Ui helpers, and waits for that screen to
 * finish or the server to change. Server and store are then checked, and the list after refresh().
 */
package com.ixrivio.lightness.main.me;

import com.ixrivio.lightness.ClickGuard;

import static com.ixrivio.lightness.main.me.Ui.await;
import static com.ixrivio.lightness.main.me.Ui.confirm;
import static com.ixrivio.lightness.main.me.Ui.input;
import static com.ixrivio.lightness.main.me.Ui.pick;
import static com.ixrivio.lightness.main.me.Ui.rows;
import static com.ixrivio.lightness.main.me.Ui.started;
import static com.ixrivio.lightness.main.me.Ui.tap;
import static com.ixrivio.lightness.main.me.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.db.UserManager;
import server.StubServer;

/**
 * The Me tab hosted as MainActivity hosts it, over an account (Ann) with one member (Kid) held
 * alike by the stand-in server and the local store. MainActivity refreshes the tab on BusEvent 4;
 * here refresh() is called in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private static final String EMAIL = "ann@example.com";
    private StubServer server;
    private int annId;
    /**
     * Member id from the server, used in both stores so edits and deletes can be checked on each
     * side.
     */
    private int kidId;
    private AppCompatActivity host;
    private MeFragment me;

    @Before
    public void setUp() throws Exception {
        ClickGuard.reset();
        server = new StubServer();
        server.start();
        System.setProperty("lightness.baseUrl", server.url());
        SharePreferenceUtil.put("token", server.seedAccount(EMAIL, "secret"));
        annId = server.accountId(EMAIL);
        kidId = server.seedMember(EMAIL, "Kid");

        UserBean ann = new UserBean();
        ann.setId(annId);
        ann.setNickName("Ann");
        ann.setSex(0);
        ann.setHeight(165);
        ann.setBirthDay("1990-05-05");
        ann.setMainUser(1);
        UserBean.SubUserBean kid = new UserBean.SubUserBean();
        kid.setId(kidId);
        kid.setAttrId(annId);
        kid.setNickName("Kid");
        // Set here so the edit test can check that a save which never touches the avatar keeps
        // "3".
        kid.setAvatar("3");
        kid.setSex(1);
        kid.setHeight(150);
        kid.setBirthDay("2015-03-01");
        // Shown in the member row as "40.00kg".
        kid.setTargetWeight(40);
        ann.setSubUsers(Collections.singletonList(kid));
        UserManager.getInstance().saveUser(ann);
        UserManager.getInstance().saveCurrentUser(annId, annId);

        // Built after the store is seeded, so the fragment reads the account and member on
        // creation.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        me = MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().close();
        server.stop();
        System.clearProperty("lightness.baseUrl");
    }

    @Test
    public void showsAccountAndMembersWithTargets() {
        assertEquals("Ann", meText(R.id.tv_nickname));
        List<View> rows = memberRows();
        // One row: the list holds the member, not the account itself.
        assertEquals(1, rows.size());
        assertEquals("Kid", rowText(rows.get(0), R.id.tv_name));
        assertEquals("40.00kg", rowText(rows.get(0), R.id.tv_weight));
    }

    @Test
    public void addedMemberGetsTheServersIdAndIsListed() throws Exception {
        tap(me.requireView().findViewById(R.id.tv_add_user));
        // Ui.started demands that the very next intent is FriendActivity and fails otherwise.
        FriendActivity friend = Robolectric.buildActivity(FriendActivity.class, started(host, FriendActivity.class)).setup().get();
        tap(friend.findViewById(R.id.tv_nickname));
        input("Bob");
        tap(friend.findViewById(R.id.tv_sex));
        pick(friend.getString(R.string.words_ok), 1);
        tap(friend.findViewById(R.id.tv_age));
        // Wheel positions are offsets: year 2010 - 1900, month 6 - 1 and day 15 - 1 give the
        // birthday checked below.
        pick(friend.getString(R.string.words_ok), 2010 - 1900, 6 - 1, 15 - 1);
        tap(friend.findViewById(R.id.tv_height));
        // The height wheel starts at 100, so position 80 is 180 cm.
        pick(friend.getString(R.string.words_ok), 180 - 100);
        tap(friend.findViewById(R.id.bt_finish));
        // Polls until the screen is finishing, up to five seconds; server and store are read only
        // after that.
        await(friend::isFinishing);

        UserBean.SubUserBean bob = member("Bob");
        // The server must hold a member under the id the store got, linked to the account through
        // attrId.
        JsonObject onServer = server.member(bob.getId());
        assertEquals("Bob", onServer.get("nickName").getAsString());
        assertEquals(annId, onServer.get("attrId").getAsInt());
        assertEquals(1, bob.getSex());
        assertEquals("2010-06-15", bob.getBirthDay());
        assertEquals(180, bob.getHeight());
        me.refresh();
        // After refresh() the list shows the new member beside the seeded one.
        assertEquals(2, memberRows().size());
    }

    @Test
    public void editedMemberChangesOnServerAndInList() throws Exception {
        // Tapping the member's row opens FriendActivity filled with that member.
        tap(memberRows().get(0));
        Intent edit = started(host, FriendActivity.class);
        FriendActivity friend = Robolectric.buildActivity(FriendActivity.class, edit).setup().get();
        assertEquals("Kid", text(friend, R.id.tv_nickname));
        tap(friend.findViewById(R.id.tv_nickname));
        input("Kiddo");
        tap(friend.findViewById(R.id.tv_height));
        // Position 55 is 155 cm, the height checked on the server.
        pick(friend.getString(R.string.words_ok), 155 - 100);
        tap(friend.findViewById(R.id.bt_finish));
        await(friend::isFinishing);

        assertEquals("Kiddo", server.member(kidId).get("nickName").getAsString());
        assertEquals(155, server.member(kidId).get("height").getAsInt());
        // The avatar was not edited, yet it must still read "3" on the server and in the store.
        assertEquals("3", server.member(kidId).get("avatar").getAsString());
        UserBean.SubUserBean kid = UserManager.getInstance().getSubUserById(kidId);
        assertEquals("Kiddo", kid.getNickName());
        assertEquals("3", kid.getAvatar());
        me.refresh();
        assertEquals("Kiddo", rowText(memberRows().get(0), R.id.tv_name));
    }

    @Test
    public void longPressDeletesMemberAfterConfirm() throws Exception {
        // The long press opens a question dialog; idling shows it before confirm presses OK.
        memberRows().get(0).performLongClick();
        Ui.idle();
        confirm();
        // The server deletion is awaited first, then the local one, before the list is checked.
        await(() -> server.member(kidId) == null);

        assertNull(server.member(kidId));
        await(() -> UserManager.getInstance().getSubUsers(annId, false).isEmpty());
        assertTrue(UserManager.getInstance().getSubUsers(annId, false).isEmpty());
        assertEquals(0, memberRows().size());
    }

    @Test
    public void ownProfileEditReachesServerStoreAndCard() throws Exception {
        tap(me.requireView().findViewById(R.id.view_info));
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, started(host, PersonalActivity.class)).setup().get();
        assertEquals("Ann", text(personal, R.id.tv_nickname));
        tap(personal.findViewById(R.id.tv_nickname));
        input("Annie");
        tap(personal.findViewById(R.id.tv_age));
        // Only the year wheel is turned, to 1988 - 1900; month and day keep the stored birthday's,
        // as the server value shows.
        pick(personal.getString(R.string.words_ok), 1988 - 1900);
        tap(personal.findViewById(R.id.tv_height));
        // Position 68 is 168 cm.
        pick(personal.getString(R.string.words_ok), 168 - 100);
        tap(personal.findViewById(R.id.view_avatar));
        RecyclerView avatars = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The second avatar row, index 1, is saved as avatar "2".
        tap(rows(avatars).get(1));
        ((EditText) personal.findViewById(R.id.et_content)).setText("runs on Sundays");
        tap(personal.findViewById(R.id.bt_finish));
        await(personal::isFinishing);

        JsonObject onServer = server.member(annId);
        assertEquals("Annie", onServer.get("nickName").getAsString());
        assertEquals("1988-05-05", onServer.get("birthDay").getAsString());
        assertEquals(168, onServer.get("height").getAsInt());
        assertEquals("2", onServer.get("avatar").getAsString());
        assertEquals("runs on Sundays", onServer.get("remark").getAsString());
        // The account is read back with getSubUserById, the same lookup used for members.
        UserBean.SubUserBean ann = UserManager.getInstance().getSubUserById(annId);
        assertEquals("Annie", ann.getNickName());
        assertEquals(168, ann.getHeight());
        assertEquals("runs on Sundays", ann.getRemark());
        me.refresh();
        assertEquals("Annie", meText(R.id.tv_nickname));
    }

    private UserBean.SubUserBean member(String name) {
        // Finds a stored member of the account by nickname and fails with an AssertionError when
        // none matches.
        for (UserBean.SubUserBean member : UserManager.getInstance().getSubUsers(annId, false)) {
            if (name.equals(member.getNickName())) return member;
        }
        throw new AssertionError(name + " not stored");
    }

    private List<View> memberRows() {
        // Ui.rows lays the list out at 720 by 1280 first, so only rows that fit are returned.
        return rows(me.requireView().findViewById(R.id.recyclerView));
    }

    private String meText(int id) {
        return ((TextView) me.requireView().findViewById(id)).getText().toString();
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
