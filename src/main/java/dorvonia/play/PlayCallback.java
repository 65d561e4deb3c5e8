/*
 * Playback events that PlayerListener re-posts through its handler, one method per player event.
 */
package dorvonia.play;

public interface PlayCallback {

    void onPrepared();

    void onPlaying(long curPosition);

    void onCompletion();

    void onInterrupt();

    void onError();
}
