/*
 * Builds RecyclerView holders whose item view is a new FrameLayout that fills its parent, so
 * callers can put any content inside it through getLayout. The constructor is private, so holders
 * are made only through create. The constructor accepts only a FrameLayout, which is why the cast
 * in getLayout always holds.
 */
package app.ui.holder;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * Description：RecyclerView.ViewHolder whose item view is a full-size FrameLayout container.<br>
 */
public final class FrameHolder extends RecyclerView.ViewHolder {

    @NonNull
    public static FrameHolder create(@NonNull ViewGroup parent) {
        FrameLayout parentLayout = new FrameLayout(parent.getContext());
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each container gets a freshly generated id, and disabling save below stops the container
        // itself from saving its own view state.
        parentLayout.setId(ViewCompat.generateViewId());
        parentLayout.setSaveEnabled(false);
        return new FrameHolder(parentLayout);
    }

    private FrameHolder(@NonNull FrameLayout itemView) {
        super(itemView);
    }

    @NonNull
    public FrameLayout getLayout() {
        return (FrameLayout) itemView;
    }

}
