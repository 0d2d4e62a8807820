/*
 * Settings menu. One click listener serves the back arrow and five entries. onClick routes each
 * view id either to finish or to the screen that entry opens.
 */
package com.ixrivio.lightness.main.set;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.base.BaseActivity;
import com.ixrivio.lightness.privacy.PrivacyPolicyActivity;

/**
 * 设置: opens password change, feedback, help, the privacy policy and account deletion (which
 * starts with the verify code).
 */
@SuppressLint("NonConstantResourceId")
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.words_settings));
        // Each id here needs a matching case in onClick; an id with no case does nothing on tap.
        // An id missing from the layout makes findViewById return null, and the setOnClickListener
        // call then throws.
        for (int id : new int[]{R.id.iv_back, R.id.tv_change_password, R.id.tv_feedback, R.id.tv_help,
                R.id.tv_privacy_policy, R.id.tv_delete_account}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // This switch compares resource ids, which the lint suppression on the class allows. A new
        // entry needs both its id in the array above and a case here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change_password:
                jumpTo(ChangePasswordActivity.class);
                break;
            case R.id.tv_feedback:
                jumpTo(FeedbackActivity.class);
                break;
            case R.id.tv_help:
                jumpTo(HelpActivity.class);
                break;
            case R.id.tv_privacy_policy:
                jumpTo(PrivacyPolicyActivity.class);
                break;
            case R.id.tv_delete_account:
                // Deletion goes through VerifyCodeActivity, which opens DeleteAccountActivity only
                // after the server accepts the code.
                jumpTo(VerifyCodeActivity.class);
                break;
        }
    }
}
