package graph;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.RestrictTo;

/**
 * Utilities for ViewGroups
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ViewGroupUtils {
    /**
     * Per-thread scratch objects, so each thread allocates them once and threads never share one.
     */
    private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();

    private static final ThreadLocal<RectF> rectFCache = new ThreadLocal<>();

    private ViewGroupUtils() {
    }

    /**
     * Get the bounds of the given descendant that are relative to the parent.
     *
     * @param group      The parent view group
     * @param child      The child view whose bounds should be calculated.
     * @param outBounds  The output bounds used to contain the child's bounds.
     */
    public static void getBoundsInGroup(ViewGroup group, View child, Rect outBounds) {
        // Starts from the child's own bounds in its local coordinates.
        outBounds.set(0, 0, child.getWidth(), child.getHeight());
        mapRectToGroup(group, child, outBounds);
    }

    private static void concatParentMatrix(ViewParent ancestor, View view, Matrix outMatrix) {
        ViewParent parent = view.getParent();
        // Parents are applied first and each level then prepends its own steps, so a point is
        // moved by the view's own transform first. The walk stops below the ancestor, so the
        // ancestor's scroll is not applied. If the ancestor is never reached, the walk climbs to
        // the topmost View.
        if (parent instanceof View && parent != ancestor) {
            View vp = (View) parent;
            concatParentMatrix(ancestor, vp, outMatrix);
            // Example: parent at left 10 with scrollX 4, view at left 3: local x 0 maps to 3 - 4 +
            // 10 = 9.
            outMatrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        outMatrix.preTranslate(view.getLeft(), view.getTop());
        // Untransformed views skip the concat.
        if (!view.getMatrix().isIdentity()) {
            outMatrix.preConcat(view.getMatrix());
        }
    }

    /**
     * Map a rectangle from view-local coordinates to the coordinate system of
     * the given ancestor. The given rectangle upon calling will hold
     * view-local coordinates, and after execution will be transformed to be in
     * ancestor-local coordinate system.
     *
     *  @param ancestor      The ancestor ViewGroup
     * @param view           The view that <code>rect</code> is relative to
     */
    public static void mapRectToGroup(ViewGroup ancestor, View view, Rect rect) {
        Matrix matrix = matrixCache.get();
        if (matrix == null) {
            matrix = new android.graphics.Matrix();
            matrixCache.set(matrix);
        } else {
            // The cached matrix still holds the previous call's transform.
            matrix.reset();
        }

        concatParentMatrix(ancestor, view, matrix);

        RectF rectf = rectFCache.get();
        if (rectf == null) {
            rectf = new RectF();
            rectFCache.set(rectf);
        }
        // Mapping in floats keeps scaled or rotated edges exact. mapRect yields the bounding box
        // of the transformed rectangle.
        rectf.set(rect);
        matrix.mapRect(rectf);
        // Adding 0.5 before the cast rounds non-negative values to the nearest integer, so 9.6
        // becomes 10.
        rect.set((int) (rectf.left + 0.5f), (int) (rectf.top + 0.5f),
                (int) (rectf.right + 0.5f), (int) (rectf.bottom + 0.5f));
    }
}
