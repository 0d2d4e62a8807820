/*
 * Presenter for changing the password. validateInputs checks three text fields and reports the
 * first empty one to the view, while submitPasswordChange packs the values into a request body for
 * the model made by createManager. On success or failure the loading indicator is hidden, and the
 * result or error is forwarded only if a view is still attached. submitPasswordChange does not
 * check its arguments itself, so validateInputs has to run first when checking is wanted.
 */
package app.ui.settings;

import okhttp3.RequestBody;
import android.widget.EditText;

import app.presenter.BasePresenter;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import api.BaseSubscriber;

/**
 * Description：修改密码
 * <br>
 */
public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.ChangePasswordView, ChangePasswordContract.ChangePasswordModel> implements ChangePasswordContract.ChangePasswordAction {
    @Override
    public ChangePasswordContract.ChangePasswordModel createManager() {
        return new ChangePasswordModelImpl();
    }

    /**
     * Fields are checked in the order old, new, confirmation, and the method returns false at the
     * first empty one, so only one status message is shown. For example, with old filled and new
     * empty it shows the new-password hint and never reads the confirmation.
     */
    public boolean validateInputs(EditText oldPass, EditText newPass, EditText againPass) {
        String old = oldPass.getText().toString();
        String newStr = newPass.getText().toString();
        String againStr = againPass.getText().toString();

        if (StringUtil.isEmpty(old)) {
            if (isViewAttached())
                getView().showStatus(R.string.words_input_old_tips);
            return false;
        }

        if (StringUtil.isEmpty(newStr)) {
            if (isViewAttached())
                getView().showStatus(R.string.words_input_new_tips);
            return false;
        }
        if (StringUtil.isEmpty(againStr)) {
            if (isViewAttached())
                getView().showStatus(R.string.words_input_new_tips);
            return false;
        }

        return true;
    }

    @Override
    public void submitPasswordChange(String oldPass, String newPass, String againPass) {
        showLoadingView();
        // The map holds a fixed appId plus the three password strings, and toRequestBody from the
        // base presenter turns it into the body sent to the model.
        Map<String, Object> map = new HashMap<>();

        map.put("appId", "10003");
        map.put("password", oldPass);
        map.put("newPassword", newPass);
        map.put("againPassword", againPass);

        RequestBody body = toRequestBody(map);

        manager.changePassword(body, new BaseSubscriber<String>() {

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFailure(Throwable error, int errorCode, String message) {
                hideLoadingView();
                if (isViewAttached())
                    getView().showError(error, errorCode, message);
            }

            @Override
            public void onSuccess(String result) {
                hideLoadingView();
                if (isViewAttached())
                    getView().onChangeSuccess(result);
            }
        });
    }
}
