/*
 * Takes an event id and payload for tracking and discards both.
 */
package app.util;

public abstract class StubUtil {
    public static void track(String eventId, String trackData) {
        // do nothing
    }
}
