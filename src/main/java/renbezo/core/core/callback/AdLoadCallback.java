/*
 * A single-method listener, so Java callers can pass a lambda for it.
 */
package renbezo.core.core.callback;

/**
 * Told each time a counted preload finishes, with the number of preloads finished so far.
 */
public interface AdLoadCallback {
    void setPreloadCount(int count);
}
