/*
 * Drives VisitorActivity in Robolectric with a main account saved in UserManager and the visitor
 * flag set. The test fills sex, birth year and height through the Ui picker helpers and taps
 * finish. It then reads the visitor profile back from SharePreferenceUtil and checks that the
 * activity started AddDeviceActivity with type 1, set result code 101 and is finishing.
 */
package com.ixrivio.lightness.main.me;

import static com.ixrivio.lightness.main.me.Ui.pick;
import static com.ixrivio.lightness.main.me.Ui.started;
import static com.ixrivio.lightness.main.me.Ui.tap;
import static com.ixrivio.lightness.main.me.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.main.device.AddDeviceActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.db.UserManager;

/**
 * The visitor's profile as MainActivity's weigh button opens it for a visitor without one: the
 * pickers fill it, finishing keeps it for weighing and, with no scale bound yet, opens scale setup.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorActivityTest {

    @After
    public void tearDown() {
        // The UserManager singleton is closed after each test because the test writes users into
        // it.
        UserManager.getInstance().close();
    }

    @Test
    public void profileIsKeptThenScaleSetupOpens() {
        UserBean ann = new UserBean();
        ann.setId(7);
        ann.setNickName("Ann");
        ann.setMainUser(1);
        ann.setSubUsers(Collections.emptyList());
        UserManager.getInstance().saveUser(ann);
        // Current user and account are both 7, which is why the stored profile is expected to
        // carry attrId 7.
        UserManager.getInstance().saveCurrentUser(7, 7);
        // The flag is written before the activity is built, so it is already in place when the
        // screen starts.
        SharePreferenceUtil.put("isVisitor", true);

        VisitorActivity visitor = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        String ok = visitor.getString(R.string.words_ok);
        tap(visitor.findViewById(R.id.tv_sex));
        // Entry 0 of the sex picker is the one shown as words_female and stored as sex 0, as the
        // asserts below check.
        pick(ok, 0);
        tap(visitor.findViewById(R.id.tv_age));
        // The year column is indexed from 1900, so index 80 picks 1980. The other two columns take
        // their first entries.
        pick(ok, 1980 - 1900, 0, 0);
        tap(visitor.findViewById(R.id.tv_height));
        // The height picker starts at 100, so index 60 gives 160, the text later read from
        // tv_height.
        pick(ok, 160 - 100);
        assertEquals(visitor.getString(R.string.words_female), text(visitor, R.id.tv_sex));
        assertEquals("160", text(visitor, R.id.tv_height));
        tap(visitor.findViewById(R.id.bt_finish));

        UserBean.SubUserBean profile = SharePreferenceUtil.getUserBean();
        assertEquals(7, profile.getAttrId());
        assertEquals(0, profile.getSex());
        assertEquals(160, profile.getHeight());
        // Age is worked out from the picked year when the test runs, so only a lower bound is
        // asserted.
        assertTrue(profile.getAge() >= 45);
        assertTrue(profile.isVisitorPerfect() && profile.isSet());
        // started hands back the intent that launched AddDeviceActivity; its type extra defaults
        // to 0 when absent, so reading 1 shows it was set.
        Intent setup = started(visitor, AddDeviceActivity.class);
        assertEquals(1, setup.getIntExtra("type", 0));
        assertEquals(101, shadowOf(visitor).getResultCode());
        assertTrue(visitor.isFinishing());
    }
}
