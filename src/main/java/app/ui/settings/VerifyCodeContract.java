/*
 * Declares the verification-code contract, which has two independent flows. requestCode asks the
 * model to fetch a new code and reports through onCodeSent, while submitCode sends a user id and
 * code for checking and reports through onVerifySuccess. Each model method takes the subscriber
 * that receives its result.
 */
package app.ui.settings;

import okhttp3.RequestBody;
import app.presenter.View;
import app.presenter.RequestManagerContract;
import rx.Subscriber;

/**
 * Description：验证码提交
 * <br>
 */
public class VerifyCodeContract {
    public interface VerifyCodeView extends View {

        /**
         * 验证码验证成功
         */
        void onVerifySuccess(String result);

        /**
         * 验证码发送成功
         */
        void onCodeSent(String result);
    }

    public interface VerifyCodeAction {

        /**
         * 提交
         *
         * @param userId 用户ID
         * @param code   验证码
         */
        void submitCode(int userId, String code);

        /**
         * 请求验证码
         */
        void requestCode();
    }

    public interface VerifyCodeModel extends RequestManagerContract {

        void postVerifyCode(RequestBody body, Subscriber callback);

        void fetchVerifyCode(Subscriber callback);

    }
}
