package contract;

import com.ixrivio.lightness.api.bean.UserBean;

import okhttp3.RequestBody;

import app.presenter.RequestManagerContract;
import app.presenter.View;

import rx.Subscriber;

/**
 * Contract for logging in: the screen told of the logged-in user, the login action, and the
 * request manager.
 */
public class LoginContract {
    public interface LoginView extends View {
        void onLoginSuccess(UserBean userBean);
    }

    public interface LoginAction {
        void login(String email, String password);
    }

    public interface LoginModel extends RequestManagerContract {
        void login(RequestBody body, Subscriber callback);
    }
}
