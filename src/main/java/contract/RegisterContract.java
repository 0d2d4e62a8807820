package contract;

import com.ixrivio.lightness.api.bean.UserBean;

import okhttp3.RequestBody;

import app.presenter.RequestManagerContract;
import app.presenter.View;

import rx.Subscriber;

/**
 * Contract for registering an account: the screen told of the new user, the register action, and
 * the request manager.
 */
public class RegisterContract {
    public interface RegisterView extends View {
        void onRegisterSuccess(UserBean userBean);
    }

    public interface RegisterAction {
        void register(String email, String password);
    }

    public interface RegisterModel extends RequestManagerContract {
        void register(RequestBody body, Subscriber callback);
    }
}
