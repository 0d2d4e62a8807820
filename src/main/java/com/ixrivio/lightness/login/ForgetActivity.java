package com.ixrivio.lightness.login;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.base.BaseActivity;

/**
 * Forgotten password. The server has no reset by email (its verify-code and change-password calls
 * need a logged-in session), so this screen only tells the user how to get back in.
 */
public class ForgetActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(v -> finish());
    }
}
