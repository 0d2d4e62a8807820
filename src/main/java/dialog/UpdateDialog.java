package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A question with a confirm and a cancel button: the app update offer and the delete
 * confirmations. A forced update has no cancel button and stays open after confirm.
 */
public class UpdateDialog extends DialogFragment
{
    public interface OnClickListener
    {
        void onClick();
    }

    private String title;
    private String message;
    private String cancelText;
    private String confirmText;
    private boolean forceUpdate;
    private OnClickListener onConfirmListener;
    private OnClickListener onCancelListener;

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setCancelText(String cancelText)
    {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText)
    {
        this.confirmText = confirmText;
    }

    public void setForceUpdate(boolean forceUpdate)
    {
        this.forceUpdate = forceUpdate;
    }

    public void setOnConfirmListener(OnClickListener listener)
    {
        this.onConfirmListener = listener;
    }

    /**
     * Without a cancel listener the cancel button just closes the dialog.
     */
    public void setOnCancelListener(OnClickListener listener)
    {
        this.onCancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText != null ? confirmText : getString(android.R.string.ok), null);
        if (!forceUpdate)
            builder.setNegativeButton(cancelText != null ? cancelText : getString(android.R.string.cancel), null);
        AlertDialog dialog = builder.create();
        // The buttons get their listeners once shown, so that a forced update stays open.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (!forceUpdate)
                    dismiss();
                if (onConfirmListener != null)
                    onConfirmListener.onClick();
            });
            if (!forceUpdate)
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    if (onCancelListener != null)
                        onCancelListener.onClick();
                    else
                        dismiss();
                });
        });
        return dialog;
    }
}
