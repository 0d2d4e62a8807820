package app.db;

/**
 * Called by ScaleDao.close(). The store keeps no in-memory cache of its rows, so there is nothing
 * to clear.
 */
public class CacheManager {

    public static void clear() {
    }
}
