/*
 * Forwards messages to a wrapped java.util.logging Logger. Its overloads either pass the text
 * through unchanged, attach a Throwable, or build the text with String.format before logging.
 */
package net.mirelin.fyre;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Thin wrapper around a java.util.logging logger.
 */
public class AppLogger {

    private Logger logger;
    
    public AppLogger(Logger logger) {
        this.logger = logger;
    }

    public void info(String s) {
        // Overload resolution picks log(Level, String) rather than the varargs form, so a '%' in s
        // is logged literally and not treated as a format pattern.
        log(Level.INFO, s);
    }

    public void log(Level l, String s) {
        logger.log(l, s);
    }

    public void log(Level l, String s, Throwable t) {
        logger.log(l, s, t);
    }

    public void log(Level l, Throwable t) {
        logger.log(l, "", t);
    }

    public void info(String s, Object... obj) {
        log(Level.INFO, s, obj);
    }

    public void log(Level l, String s, Object... obj) {
        // The formatting runs before the logger checks the level, so a malformed pattern throws
        // even when INFO is disabled.
        logger.log(l, String.format(s, obj));
    }

    public void log(Level l, Throwable t, String s, Object... obj) {
        logger.log(l, String.format(s, obj), t);
    }

}
