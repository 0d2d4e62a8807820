/*
 * Shows the policy layout and closes on the back arrow; ButterKnife fills in the arrow's view
 * field.
 */
package com.ixrivio.lightness.privacy;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.base.BaseActivity;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // bind must follow setContentView, because the binding looks the view up in the content
        // just set; ivBack is null until then.
        ButterKnife.bind(this);
        ivBack.setOnClickListener(v -> finish());
    }
}
