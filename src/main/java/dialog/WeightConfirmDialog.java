/*
 * Shows a fixed confirmation message with OK and cancel buttons, and passes each click on to its
 * optional listener.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrivio.lightness.R;

/**
 * Asks whether to keep a reading that differs from the previous one by more than 2 kg. Either
 * button closes the dialog before its listener runs.
 */
public class WeightConfirmDialog extends DialogFragment
{
    public interface OnClickListener
    {
        void onClick();
    }

    /**
     * Both listeners are optional and read at click time; a missing one leaves its button only
     * closing the dialog.
     */
    private OnClickListener onConfirmListener;
    private OnClickListener onCancelListener;

    public void setOnConfirmListener(OnClickListener listener)
    {
        this.onConfirmListener = listener;
    }

    public void setOnCancelListener(OnClickListener listener)
    {
        this.onCancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Pressing back or touching outside cancels the dialog without running either listener,
        // since only the buttons are wired.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.words_weight_change_tips)
                .setPositiveButton(R.string.words_ok, (d, which) -> {
                    if (onConfirmListener != null)
                        onConfirmListener.onClick();
                })
                .setNegativeButton(R.string.words_cancel, (d, which) -> {
                    if (onCancelListener != null)
                        onCancelListener.onClick();
                })
                .create();
    }
}
