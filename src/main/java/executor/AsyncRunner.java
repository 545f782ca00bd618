package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's threads: a pool for network and other background work, one thread for the database
 * (so that its writes keep their order), and the main thread for post/postDelayed.
 */
public abstract class AsyncRunner {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final ExecutorService databaseExecutor = Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runNetworkTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runDatabaseTask(Runnable runnable) {
        databaseExecutor.execute(runnable);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
