/*
 * Extends BaseActivity with a fixed MVP setup order in onCreate: initBeforeView, setContentView
 * with getLayoutId, ButterKnife binding, presenter creation and attach, then initView and
 * initData. It answers the presenter's View callbacks by showing and hiding a single loading
 * dialog and turning errors into toasts. On destroy it detaches the presenter and unbinds the
 * views.
 */
package com.ixrivio.lightness.base;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.util.StringUtil;

import app.presenter.BasePresenter;
import app.presenter.View;

import androidx.annotation.NonNull;

/**
 * 所有MVP的View都继承自该类 Activity
 */

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements View
{
    private   LoadingDialog loadingDialog;
    public    P             presenter;
    private   Unbinder      unbinder;

    private void initPresenter()
    {
        presenter = createPresenter();
        // createPresenter may return null; this check and the one in onDestroy let a subclass run
        // without a presenter.
        if (null != presenter)
            presenter.attachView(this);//相互依赖，建立关系
    }

    @Override
    public void showNetworkError()
    {
        hideLoading();
        showToast(getString(R.string.words_network_wrong));
        onRequestFinished();
    }

    public void onRequestFinished()
    {
    }

    @Override
    public void showError(Throwable e, int code, String msg)
    {
        hideLoading();
        onRequestFinished();
        Log.e("onFail", "msg=" + msg );
        // Loading is hidden and onRequestFinished is called before this empty check, so subclasses
        // are notified even when no message is shown. A message containing "HttpException" is
        // replaced by a fixed string resource.
        if (StringUtil.isEmpty(msg))
            return;
        if(msg.contains("HttpException"))
        {
            showToast(getString(R.string.words_http_error1));
        }else {
            showToast(msg);
        }
    }


    @Override
    public void showLoading()
    {
        // A dialog still showing is dismissed first, so a second call does not leave one behind.
        hideLoading();
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
    }

    @Override
    public void hideLoading()
    {
        // Only dismisses the dialog and keeps the reference, so repeated calls dismiss the same
        // dialog again.
        if (null != loadingDialog)
            loadingDialog.dismiss();
    }

    @Override
    public void showStatus(int status)
    {
        Toast.makeText(this, getString(status), Toast.LENGTH_SHORT).show();
    }

    public void initBeforeView()
    {
    }// 初始化一些配置

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initBeforeView();
        setContentView(getLayoutId());
        // Binding comes after setContentView so the views exist, and before initPresenter and
        // initView so bound fields are already set when subclasses use them.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public void initData()
    {
    }// 初始化数据

    public abstract void initView();//初始化View

    public abstract P createPresenter();

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (null != presenter)
        {
            presenter.detach();
            // presenter is nulled after detach, so subclass code that runs after onDestroy sees
            // null.
            presenter = null;
        }
        if (null != unbinder)
            unbinder.unbind();
    }
}
