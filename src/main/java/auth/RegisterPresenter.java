/*
 * Registration presenter backed by RegisterModelImpl. getPrivacyText builds the consent text.
 * checkInput runs seven checks over the form and shows the first failure as a status message.
 * register shows the loading view, posts email and password as a two-key map, and passes the
 * answer or the error to the view only while one is attached.
 */
package auth;

import android.content.Context;
import android.text.SpannableString;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.SpannableUtil;
import com.ixrivio.lightness.util.StringUtil;

import api.BaseSubscriber;

import app.presenter.BasePresenter;

import contract.RegisterContract;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Checks the registration form and registers an account with email and password.
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView, RegisterContract.RegisterModel> implements RegisterContract.RegisterAction {
    @Override
    public RegisterContract.RegisterModel createManager() {
        return new RegisterModelImpl();
    }

    /**
     * The consent sentence with the policy's name in it as a link to PrivacyPolicyActivity. A
     * translation that does not contain the name links the whole sentence.
     */
    public SpannableString getPrivacyText(Context context) {
        // Both strings are lowercased with Locale.ROOT so the search ignores case; for example, if
        // the sentence were "i agree to the privacy policy", the name "privacy policy" would be
        // found at 15 and end would be 15 + 14 = 29.
        String text = context.getString(R.string.words_agree_privacy).toLowerCase(Locale.ROOT);
        String name = context.getString(R.string.words_privacy_policy).toLowerCase(Locale.ROOT);
        // When the name is missing, start is -1, so end becomes text.length() and Math.max turns
        // the start into 0.
        int start = text.indexOf(name);
        int end = start < 0 ? text.length() : start + name.length();
        return SpannableUtil.getClickableSpan(context, R.string.words_agree_privacy, Math.max(start, 0), end);
    }

    /**
     * Stops at the first check that fails and shows its message.
     */
    public boolean checkInput(EditText email, EditText password, EditText confirm, CheckBox consent) {
        String emailStr = email.getText().toString();
        String passwordStr = password.getText().toString();
        String confirmStr = confirm.getText().toString();
        if (StringUtil.isEmpty(emailStr)) {
            showStatus(R.string.words_input_email);
            return false;
        }
        if (!StringUtil.isEmail(emailStr)) {
            showStatus(R.string.words_email_wrong);
            return false;
        }
        if (StringUtil.isEmpty(passwordStr)) {
            showStatus(R.string.words_input_password);
            return false;
        }
        // A non-empty password that fails isPassword gets the words_password_short message.
        if (!StringUtil.isPassword(passwordStr)) {
            showStatus(R.string.words_password_short);
            return false;
        }
        if (StringUtil.isEmpty(confirmStr)) {
            showStatus(R.string.words_input_confirm);
            return false;
        }
        // The comparison runs only after the confirm field is known non-empty, and it is exact, so
        // case and trailing spaces count.
        if (!passwordStr.equals(confirmStr)) {
            showStatus(R.string.words_password_differ);
            return false;
        }
        // Consent is checked last, so bad field entries are reported before an unticked box.
        if (!consent.isChecked()) {
            showStatus(R.string.words_agree_privacy_tips);
            return false;
        }
        return true;
    }

    @Override
    public void register(String email, String password) {
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);

        manager.register(toRequestBody(map), new BaseSubscriber<UserBean>() {

            @Override
            public void onFailure(Throwable error, int errorCode, String message) {
                // The loading view is hidden before the attach check, on failure as on success.
                hideLoadingView();
                if (isViewAttached())
                    getView().showError(error, errorCode, message);
            }

            @Override
            public void onSuccess(UserBean result) {
                hideLoadingView();
                if (isViewAttached())
                    getView().onRegisterSuccess(result);
            }
        });
    }
}
