package app.message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Message ids: the given number (a user id or a session time), the current time in milliseconds
 * and a per-process counter, so that no two ids made in this process are equal.
 */
public abstract class MessageIdGenerator {
    private static final AtomicInteger counter = new AtomicInteger();

    public static String generate(long userId) {
        return userId + "-" + System.currentTimeMillis() + "-" + counter.incrementAndGet();
    }
}
