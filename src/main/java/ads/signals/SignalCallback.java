/*
 * Declares a pair of callbacks, begin and end, with no arguments or results.
 */
package ads.signals;

public interface SignalCallback {
    void begin();

    void end();
}
