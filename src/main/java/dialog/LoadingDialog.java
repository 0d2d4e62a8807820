/*
 * Wraps a bare ProgressBar in a dialog the user cannot close, so the caller must dismiss it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog
{
    private LoadingDialog(Context context)
    {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    /**
     * The only way to build one.
     */
    public static LoadingDialog create(Context context)
    {
        return new LoadingDialog(context);
    }
}
