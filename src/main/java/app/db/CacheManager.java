package app.db;

import com.ixrivio.lightness.main.MyApplication;

import java.io.File;

/**
 * The app's cache files (such as the screenshot a report shares), dropped when the store closes.
 */
public class CacheManager {

    public static void clear() {
        File[] files = MyApplication.getInstance().getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
