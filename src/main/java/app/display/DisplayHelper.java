package app.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

/**
 * Looks up displays through DisplayManager on API 17 and above; below that, WindowManager's
 * default display is the only one it can return.
 */
public final class DisplayHelper {
    /**
     * Display category: Presentation displays.
     */
    public static final String PRESENTATION_CATEGORY = "android.hardware.display.category.PRESENTATION";

    /**
     * Retrieves a {@link DisplayHelper} instance, cached per context.
     *
     * @param context A {@link Context}.
     * @return A {@link DisplayHelper} instance.
     */
    @NonNull
    public static DisplayHelper getInstance(@NonNull Context context) {
        // WeakHashMap is not thread-safe, so the lookup and the insert share one lock. That gives
        // one instance per context key even under concurrent calls.
        synchronized (INSTANCES) {
            DisplayHelper instance = INSTANCES.get(context);
            if (instance == null) {
                instance = new DisplayHelper(context);
                INSTANCES.put(context, instance);
            }
            return instance;
        }
    }

    private static final WeakHashMap<Context, DisplayHelper> INSTANCES =
            new WeakHashMap<>();

    /**
     * The application context of the one passed to getInstance, so the cached value does not keep
     * its weak key alive.
     */
    private final Context appContext;

    private DisplayHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Gets the {@link Display} with the given display ID. Before API 17 only the
     * default display can be found.
     *
     * @param displayId The display id.
     * @return The display, or null if there is none with that id.
     * @see DisplayManager#getDisplay(int)
     */
    @Nullable
    public Display getDisplay(int displayId) {
        // DisplayManager only exists from API 17, so older platforms fall back to WindowManager's
        // default display.
        if (Build.VERSION.SDK_INT >= 17) {
            final DisplayManager displayManager =
                    (DisplayManager) appContext.getSystemService(Context.DISPLAY_SERVICE);
            return Api17DisplayHelper.getDisplay(displayManager, displayId);
        } else {
            final WindowManager windowManager =
                    (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            // Any id other than the default display's id yields null on these platforms.
            if (display.getDisplayId() == displayId) {
                return display;
            }
            return null;
        }
    }

    /**
     * Gets all currently valid logical displays. Before API 17 this is only the
     * default display.
     *
     * @return An array containing all displays.
     * @see DisplayManager#getDisplays()
     */
    @NonNull
    public Display[] getDisplays() {
        if (Build.VERSION.SDK_INT >= 17) {
            final DisplayManager displayManager =
                    (DisplayManager) appContext.getSystemService(Context.DISPLAY_SERVICE);
            return Api17DisplayHelper.getDisplays(displayManager);
        } else {
            final WindowManager windowManager =
                    (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            // Always a one-element array here, never empty.
            return new Display[]{display};
        }
    }

    /**
     * Gets displays for the given category, or all displays when it is null. Before API 17 the
     * default display is the only one, and it is in no category.
     *
     * @param category The display category, such as {@link #PRESENTATION_CATEGORY}.
     * @return An array of displays.
     */
    @NonNull
    public Display[] getDisplaysWithCategory(@Nullable String category) {
        if (Build.VERSION.SDK_INT >= 17) {
            final DisplayManager displayManager =
                    (DisplayManager) appContext.getSystemService(Context.DISPLAY_SERVICE);
            return Api17DisplayHelper.getDisplays(displayManager, category);
        } else {
            // Below API 17, a null category returns the default display; any category returns an
            // empty array.
            if (category == null) {
                final WindowManager windowManager =
                        (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                final Display display = windowManager.getDefaultDisplay();
                return new Display[]{display};
            } else {
                return new Display[0];
            }
        }
    }

    /**
     * Keeps the DisplayManager calls in their own class so they are only reached after the SDK
     * check.
     */
    @RequiresApi(17)
    public static class Api17DisplayHelper {
        private Api17DisplayHelper() {
            // This class is not instantiable.
        }

        @DoNotInline
        public static Display getDisplay(DisplayManager displayManager, int displayId) {
            // Returns null when no display has that id.
            return displayManager.getDisplay(displayId);
        }

        @DoNotInline
        public static Display[] getDisplays(DisplayManager displayManager) {
            return displayManager.getDisplays();
        }

        @DoNotInline
        public static Display[] getDisplays(DisplayManager displayManager, String category) {
            return displayManager.getDisplays(category);
        }
    }
}
