/*
 * Shows an AlertDialog around a single-line EditText built in code, prefilled from initialText,
 * and reports the text when OK is pressed.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrivio.lightness.R;

/**
 * A one-line text input with OK and cancel, e.g. for a nickname. OK hands the text, as typed, to
 * the listener; cancel just closes the dialog.
 */
public class InputDialog extends DialogFragment
{
    public interface OnInputListener
    {
        void onInput(String text);
    }

    /**
     * Must be set before the dialog is created; later changes do not reach a field that is already
     * built.
     */
    private String initialText;
    private OnInputListener onInputListener;

    public void setInitialText(String initialText)
    {
        this.initialText = initialText;
    }

    public void setOnInputListener(OnInputListener listener)
    {
        this.onInputListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        EditText editText = new EditText(requireContext());
        // Single-line mode keeps Enter from adding a newline to the text.
        editText.setSingleLine(true);
        editText.setText(initialText);
        return new AlertDialog.Builder(requireContext())
                .setView(editText)
                .setPositiveButton(R.string.words_ok, (d, which) -> {
                    // Read when OK is clicked, so a listener set after showing still gets the
                    // text; with none, OK just closes.
                    if (onInputListener != null)
                        onInputListener.onInput(editText.getText().toString());
                })
                .setNegativeButton(R.string.words_cancel, null)
                .create();
    }
}
