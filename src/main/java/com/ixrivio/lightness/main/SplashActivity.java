/*
 * Shows a splash layout for two seconds, then routes the user by stored state. A saved token leads
 * to the main screen or the profile-completion screen; no token leads to the welcome or login
 * screen. The delayed step is posted to a main-thread handler that onDestroy clears, and every
 * branch closes the splash.
 */
package com.ixrivio.lightness.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.db.UserManager;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.BaseActivity;
import com.ixrivio.lightness.login.CompleteInfoActivity;
import com.ixrivio.lightness.login.LoginActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;

public class SplashActivity extends BaseActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        scheduleNavigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before its 2 s opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

    private void scheduleNavigation() {
        // The delay is 2000 ms, and checkLogin runs on the main thread because the handler is
        // bound to the main looper.
        handler.postDelayed(this::checkLogin, 2000L);
    }

    private void checkLogin() {
        String token = SharePreferenceUtil.get("token");

        // A non-empty stored token counts as logged in; otherwise the login screen opens (the
        // welcome screen first, until the user has started once) and the splash closes.
        if (!StringUtil.isEmpty(token)) {
            enterMain();
        } else {
            jumpTo(SharePreferenceUtil.getBoolean("firstEnter", true) ? WelcomeActivity.class : LoginActivity.class);
            finish();
        }
    }

    private void enterMain() {
        UseRecord useRecord = UserManager.getInstance().getUseRecord();
        // The sub-user matching the use record's attribute id decides the route: a getIfPerfect
        // value of 1 opens the main screen, and any other value opens profile completion.
        UserBean.SubUserBean subUserBean = UserManager.getInstance().getSubUserById(useRecord.getAttrId());
        if (subUserBean.getIfPerfect() == 1) {
            jumpTo(MainActivity.class);
        } else {
            jumpTo(CompleteInfoActivity.class);
        }
        finish();
    }
}
