package com.ixrivio.lightness.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.base.BaseActivity;
import com.ixrivio.lightness.login.LoginActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.bt_start)
    public Button btStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Must follow setContentView, because btStart is only found once the layout is inflated.
        ButterKnife.bind(this);
        btStart.setOnClickListener(this::onStartClick);
    }

    private void onStartClick(View v) {
        // From now on the app starts at the login screen and scans for the scale at each start.
        SharePreferenceUtil.put("firstEnter", false);
        // The welcome screen is not finished, so Back returns to it.
        jumpTo(LoginActivity.class);
    }

}
