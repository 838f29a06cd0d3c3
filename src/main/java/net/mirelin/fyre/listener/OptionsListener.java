package net.mirelin.fyre.listener;

import net.mirelin.fyre.json.Options;

/**
 * Listen for options changed events
 */
public interface OptionsListener {

    /**
     * Called when the launcher's options object changes
     *
     * @param options The options object
     */
    void onOptionsChanged(Options options);

    /**
     * Indicates whether this listener is still active.
     *
     * @return True if the listener is still listening
     */
    boolean isListening();

}
