/*
 * Shows an AlertDialog with a name field inflated from a layout, and hands the typed name to an
 * optional listener when OK is pressed.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrivio.lightness.R;

/**
 * Asks for the name a found scale is bound under. Confirm passes the typed text as it is, empty
 * included.
 */
public class BindDeviceDialog extends DialogFragment
{
    public interface OnConfirmListener
    {
        void onConfirm(String name);
    }

    private OnConfirmListener confirmListener;

    public void setConfirmListener(OnConfirmListener listener)
    {
        this.confirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Inflated without a parent, because AlertDialog attaches the view itself through setView.
        View view = getLayoutInflater().inflate(R.layout.dialog_bind_device, null);
        EditText etName = view.findViewById(R.id.et_name);
        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .setPositiveButton(R.string.words_ok, (d, which) -> {
                    // The listener is read at click time, so it may be set after the dialog is
                    // shown; without one, OK only closes the dialog.
                    if (confirmListener != null)
                        confirmListener.onConfirm(etName.getText().toString());
                })
                .setNegativeButton(R.string.words_cancel, null)
                .create();
    }
}
