/*
 * Base for MVP fragments that ties ButterKnife binding and a presenter to the view lifecycle. Both
 * are set up in onViewCreated and released in onDestroyView, so presenter is non-null only between
 * those two calls, and only when createPresenter returns one. Network failures and errors hide the
 * loading dialog and show a short toast, while showStatus toasts a string resource.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.util.StringUtil;

import app.presenter.BasePresenter;

import dialog.LoadingDialog;

/**
 * All MVP fragments extend this: it inflates getLayoutId(), binds the views, attaches the
 * presenter, then runs initView() and loadData() in that order. The View callbacks behave as in
 * BaseMvpActivity: showLoading shows the loading dialog and hideLoading dismisses it.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements app.presenter.View
{
    /**
     * Null before onViewCreated, after onDestroyView, or when createPresenter returns null, so any
     * call outside that window needs a null check.
     */
    public  P             presenter;
    private Unbinder      unbinder;
    private LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public void initView()
    {
    }

    public void loadData()
    {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initView and loadData so subclasses find their bound views already
        // set.
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        if (null != presenter)
            presenter.attachView(this);
        initView();
        loadData();
    }

    public void openActivity(Class<?> cls)
    {
        startActivity(new Intent(getActivity(), cls));
    }

    public void showToast(String message)
    {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetworkError()
    {
        hideLoading();
        showToast(getString(R.string.words_network_wrong));
    }

    @Override
    public void showError(Throwable e, int code, String msg)
    {
        hideLoading();
        Log.e("onFail", "msg=" + msg);
        // An empty message stops after the log line and shows no toast.
        if (StringUtil.isEmpty(msg))
            return;
        // Any message containing HttpException is replaced by the words_http_error1 text.
        showToast(msg.contains("HttpException") ? getString(R.string.words_http_error1) : msg);
    }

    @Override
    public void showLoading()
    {
        // A dialog still showing is dismissed first, so a second call does not leave one behind.
        hideLoading();
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.show();
    }

    @Override
    public void hideLoading()
    {
        // dismiss leaves the field pointing at the old dialog; the next showLoading dismisses it
        // again and replaces it.
        if (null != loadingDialog)
            loadingDialog.dismiss();
    }

    @Override
    public void showStatus(int status)
    {
        showToast(getString(status));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (null != presenter)
        {
            presenter.detach();
            presenter = null;
        }
        // unbind releases the ButterKnife view references, after the presenter has been detached.
        if (null != unbinder)
            unbinder.unbind();
    }
}
