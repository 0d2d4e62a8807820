/*
 * Declares the feedback contract. submitFeedback takes a numeric advice type and the advice text,
 * the model posts them as a request body, and the view gets the Boolean outcome through onResult.
 */
package app.ui.settings;

import okhttp3.RequestBody;
import app.presenter.View;
import app.presenter.RequestManagerContract;
import rx.Subscriber;

/**
 * Description：意见反馈<br>
 */
public class FeedbackContract {
    public interface FeedbackView extends View {

        /**
         * 提交成功
         */
        void onResult(Boolean b);
    }

    public interface FeedbackAction {

        /**
         * 提交反馈
         *
         * @param adviceType 意见类型
         * @param adviceDesc 意见内容
         */
        void submitFeedback(int adviceType, String adviceDesc);
    }

    public interface FeedbackModel extends RequestManagerContract {

        /**
         * 发送意见反馈
         */
        void postFeedback(RequestBody body, Subscriber callback);
    }
}
