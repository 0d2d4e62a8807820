/*
 * Presenter for account deletion with two jobs. buildAgreementText produces the agreement string
 * with one stretch made clickable to open the privacy policy screen. onConfirm sends the deletion
 * request and routes its outcome to the view, showing the loading indicator first and hiding it on
 * both success and failure.
 */
package app.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import app.presenter.BasePresenter;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.privacy.PrivacyPolicyActivity;
import com.ixrivio.lightness.util.NoUnderlineSpan;
import com.ixrivio.lightness.util.StringUtil;
import api.BaseSubscriber;

/**
 * Description：注销账号
 * <br>
 */
public class DeleteAccountPresenter extends BasePresenter<DeleteAccountContract.DeleteAccountView, DeleteAccountContract.DeleteAccountModel> implements DeleteAccountContract.DeleteAccountAction {
    @Override
    public DeleteAccountContract.DeleteAccountModel createManager() {
        return new DeleteAccountModelImpl();
    }

    public SpannableString buildAgreementText(Context ctx) {
        // Range of the clickable link inside the localized agreement text
        int end;
        int start;
        // The bounds depend only on the system language, and the end index is exclusive. Chinese
        // covers characters 8 to 14, Korean 0 to 6, and any other language 25 to 44. They must
        // match the text of words_delete_agreement in each language, or the link covers the wrong
        // characters, and setSpan throws if the end passes the string's length.
        if (StringUtil.getSystemLanguage().contains("zh")) {
            start = 8;
            end = 15;
        } else if (StringUtil.getSystemLanguage().contains("ko")) {
            start = 0;
            end = 7;
        } else {
            start = 25;
            end = 45;
        }

        SpannableString agreement = new SpannableString(ctx.getString(R.string.words_delete_agreement));
        // The span keeps a reference to ctx and starts the privacy policy activity from it on each
        // click.
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ctx.startActivity(new Intent(ctx, PrivacyPolicyActivity.class));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreement.setSpan(new NoUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return agreement;
    }

    @Override
    public void onConfirm() {
        showLoadingView();
        manager.deleteAccount(new BaseSubscriber<Boolean>() {

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFailure(Throwable error, int errorCode, String message) {
                // On both outcomes, hideLoadingView runs before the attachment check.
                hideLoadingView();
                if (isViewAttached())
                    getView().showError(error, errorCode, message);
            }

            @Override
            public void onSuccess(Boolean result) {
                hideLoadingView();
                if (isViewAttached())
                    getView().onResult(result);
            }
        });
    }
}
