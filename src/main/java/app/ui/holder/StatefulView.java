package app.ui.holder;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Description：Dismantling, restore a view's state.<br>
 */
public interface StatefulView {

    /**
     * 卸载并保存当前界面布局状态。
     */
    @NonNull
    Parcelable saveState();

    /**
     * 重新挂接并恢复当前界面状态。
     *
     * @param state 当前界面布局状态
     */
    void restoreState(@NonNull Parcelable state);
}
