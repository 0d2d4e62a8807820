package com.ixrivio.lightness.main.set;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.base.BaseActivity;

/**
 * How to weigh and how to bind a scale, as one text; the back arrow closes it.
 */
public class HelpActivity extends BaseActivity
{
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
