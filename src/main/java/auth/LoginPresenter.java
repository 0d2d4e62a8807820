/*
 * Login presenter backed by LoginModelImpl. checkInput validates the email and password fields and
 * shows the first problem as a status message. login shows the loading view, sends email and
 * password as a two-key map, and passes the answer or the error to the view only while one is
 * attached.
 */
package auth;

import android.widget.EditText;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.StringUtil;

import api.BaseSubscriber;

import app.presenter.BasePresenter;

import contract.LoginContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the login form and logs in with email and password.
 */
public class LoginPresenter extends BasePresenter<LoginContract.LoginView, LoginContract.LoginModel> implements LoginContract.LoginAction {
    @Override
    public LoginContract.LoginModel createManager() {
        return new LoginModelImpl();
    }

    /**
     * Stops at the first field that fails and shows its message.
     */
    public boolean checkInput(EditText email, EditText password) {
        String emailStr = email.getText().toString();
        // Emptiness is tested before format, so a blank field gets the input-email message rather
        // than the wrong-email one.
        if (StringUtil.isEmpty(emailStr)) {
            showStatus(R.string.words_input_email);
            return false;
        }
        if (!StringUtil.isEmail(emailStr)) {
            showStatus(R.string.words_email_wrong);
            return false;
        }
        // Only emptiness is checked for the password here; unlike registration, no isPassword rule
        // applies.
        if (StringUtil.isEmpty(password.getText().toString())) {
            showStatus(R.string.words_input_password);
            return false;
        }
        return true;
    }

    @Override
    public void login(String email, String password) {
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);

        manager.login(toRequestBody(map), new BaseSubscriber<UserBean>() {

            @Override
            public void onFailure(Throwable error, int errorCode, String message) {
                // hideLoadingView runs before the attach check, whether or not a view is still
                // there.
                hideLoadingView();
                if (isViewAttached())
                    getView().showError(error, errorCode, message);
            }

            @Override
            public void onSuccess(UserBean result) {
                hideLoadingView();
                if (isViewAttached())
                    getView().onLoginSuccess(result);
            }
        });
    }
}
