/*
 * Collects a feedback type and text and hands them to the presenter. A submit tap goes through the
 * double-tap guard, an empty-text check and a network check, in that order. A reply in onResult
 * shows a toast and closes the screen.
 */
package com.ixrivio.lightness.main.set;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.StringUtil;

import app.ui.settings.FeedbackContract;
import app.ui.settings.FeedbackPresenter;

/**
 * 意见反馈: a type (1 suggestion, 2 problem) and a text. The presenter posts whatever it gets, so
 * an empty text is refused here.
 */
public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements FeedbackContract.FeedbackView {
    private RadioGroup rgType;
    private EditText etContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.set_feedback));
        rgType = findViewById(R.id.rg_type);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            if (ClickUtil.isFastClick()) return;
            String content = getTextString(etContent);
            // StringUtil.isEmpty decides what counts as empty; a refused text shows a status
            // message and sends nothing.
            if (StringUtil.isEmpty(content)) {
                showStatus(R.string.words_not_empty);
                return;
            }
            if (!checkNetwork()) return;
            // Any choice other than the problem button sends type 1, including no button checked,
            // for which the id is -1.
            presenter.submitFeedback(rgType.getCheckedRadioButtonId() == R.id.rb_problem ? 2 : 1, content);
        });
    }

    @Override
    public void onResult(Boolean b) {
        showToast(getString(R.string.set_feedback_sent));
        finish();
    }
}
