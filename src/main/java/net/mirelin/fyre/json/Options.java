package net.mirelin.fyre.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mirelin.fyre.listener.OptionsListener;

/**
 * The launcher's options: premium mode and whether to stay logged in.
 */
public class Options {
    //
    // Static
    // =========

    private static final List<OptionsListener> listeners = new ArrayList<OptionsListener>();

    /**
     * Add a listener that is told whenever any options object changes.
     *
     * @param listener The listener to add.
     */
    public static void addListener(OptionsListener listener) {
        // The list is static, so every Options object tells the same listeners. Nothing checks for
        // duplicates, so a listener added twice is told twice.
        listeners.add(listener);
    }

    //
    // Fields
    // ========

    private boolean premiumMode;
    private boolean stayLoggedIn;

    //
    // API
    // =====

    /**
     * @return True if the launcher runs in premium mode.
     */
    public boolean isPremiumMode() {
        return premiumMode;
    }

    /**
     * Set premium mode and tell the listeners.
     *
     * @param premiumMode The new value.
     */
    public void setPremiumMode(boolean premiumMode) {
        // Listeners are told even when the value did not change.
        this.premiumMode = premiumMode;
        notifyListeners();
    }

    /**
     * @return True if the user stays logged in.
     */
    public boolean shouldStayLoggedIn() {
        return stayLoggedIn;
    }

    /**
     * Set whether the user stays logged in and tell the listeners.
     *
     * @param stayLoggedIn The new value.
     */
    public void setStayLoggedIn(boolean stayLoggedIn) {
        this.stayLoggedIn = stayLoggedIn;
        notifyListeners();
    }

    //
    // Private
    // ===========

    /**
     * Tell every listener still listening of the change, dropping the others.
     */
    private void notifyListeners() {
        // The explicit iterator is what allows removal during the walk. Removing through the list
        // here would throw ConcurrentModificationException.
        Iterator<OptionsListener> it = listeners.iterator();
        while (it.hasNext()) {
            OptionsListener listener = it.next();
            if (listener.isListening()) {
                listener.onOptionsChanged(this);
            } else {
                it.remove();
            }
        }
    }

}
