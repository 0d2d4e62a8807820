/*
 * Gives every activity subclass shared helpers: reading TextView text as numbers or strings,
 * enabling or greying out views with theme colors, a network check that shows a toast, starting
 * other activities, and finishing with an update result. It pins the font scale by overriding
 * getResources. It registers itself with MyApplication in onCreate and removes itself in
 * onDestroy, and it clears a shared click timestamp in onStop.
 */
package com.ixrivio.lightness.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.main.MyApplication;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.FullScreenUtil;
import com.ixrivio.lightness.util.NetUtil;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.util.TimeCount;

import androidx.annotation.NonNull;

public abstract class BaseActivity extends AppCompatActivity
{
    public double getTextDouble(Object widget)
    {
        if (widget instanceof TextView)
        {
            String s = ((TextView) widget).getText().toString();
            // Empty text gives 0 without parsing, and a widget that is not a TextView also gives
            // 0. Any other non-numeric text makes parseDouble throw NumberFormatException to the
            // caller.
            if (StringUtil.isEmpty(s))
                return 0;
            return Double.parseDouble(s);
        }
        return 0;
    }

    public int getTextInt(Object widget)
    {
        if (widget instanceof TextView)
        {
            String s = ((TextView) widget).getText().toString();
            if (StringUtil.isEmpty(s))
                return 0;
            // Integer.parseInt accepts only whole numbers, so text such as "1.5" throws
            // NumberFormatException here even though getTextDouble would read it.
            return Integer.parseInt(s);
        }
        return 0;
    }

    public boolean checkNetwork()
    {
        if (!NetUtil.isNet())
        {
            showToast(getString(R.string.words_network_wrong));
            return false;
        }
        return true;
    }

    public String getTextString(Object widget)
    {
        if (widget instanceof TextView)
            return ((TextView) widget).getText().toString();
        // Unlike the numeric readers, a widget that is not a TextView gives null rather than an
        // empty value.
        return null;
    }

    public TimeCount createTimeCount(TextView tv)
    {
        return new TimeCount(tv, 60000L, 1000);
    }


    public void setTextViewEnabled(TextView view, boolean enable)
    {
        if (enable)
            view.setTextColor(getResources().getColor(R.color.style_color));
        else
            view.setTextColor(getResources().getColor(R.color.button_false_color));
        view.setEnabled(enable);
    }

    public void finishWithUpdate()
    {
        Intent intent = new Intent();
        intent.putExtra("update", true);
        // If the launching activity started this one for a result, onActivityResult receives
        // result code 101 with the "update" extra set to true.
        setResult(101, intent);
        finish();
    }

    public void setViewEnabled(View view, boolean enable)
    {
        // Views that are not TextViews are left unchanged, including their enabled state; Buttons
        // count as TextViews and are handled.
        if (view instanceof TextView)
        {
            if (enable)
            {
                view.setBackgroundColor(getResources().getColor(R.color.style_color));
                view.setEnabled(true);
            } else
            {
                view.setBackgroundColor(getResources().getColor(R.color.button_false_color));
                view.setEnabled(false);
            }
        }
    }

    public void jumpTo(Class<?> cls)
    {
        startActivity(new Intent(this, cls));
    }

    public void jumpToWithType(Class<?> cls, int type)
    {
        Intent intent = new Intent(this, cls);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    // 限制系统字体和字体大小
    @Override
    public Resources getResources()
    {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Each call, including those from setTextViewEnabled and setViewEnabled, checks the font
        // scale. When the user has changed it, the resources are updated with a default
        // Configuration, so text sizes ignore the system font setting.
        if (configuration.fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FullScreenUtil.getInstance().fullScreen(this,true);
        MyApplication.addActivity(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }


    @Override
    public void onStop()
    {
        super.onStop();
        // Resets ClickUtil's static lastClickTime, which is shared across activities, whenever any
        // activity stops.
        ClickUtil.lastClickTime = 0;
    }
}
