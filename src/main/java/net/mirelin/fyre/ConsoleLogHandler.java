package net.mirelin.fyre;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import net.minecraft.launcher.Launcher;
import net.minecraft.launcher.SwingUserInterface;
import net.minecraft.launcher.ui.LauncherPanel;

/**
 * A log handler that outputs to the JVM's standard output stream and the
 * launcher's output panel. All state is static; the static initializer
 * installs a single instance on the root logger.
 */
public final class ConsoleLogHandler extends Handler {
    //
    // Static
    // =========

    private static final AppLogger LOGGER;
    /**
     * Lines logged before the launcher panel's console exists. It is filled and read only on the
     * event dispatch thread.
     */
    private static final List<String> pendingLines = new ArrayList<String>();

    static {
        // Strip handlers from the root logger
        Logger rootLogger = Logger.getLogger("");
        // Removing the default handlers keeps each record from being printed twice, once by them
        // and once by this handler.
        Handler[] handlers = rootLogger.getHandlers();
        for (Handler h : handlers) {
            rootLogger.removeHandler(h);
        }

        // Whack our handler on
        Handler handler = new ConsoleLogHandler();
        handler.setFormatter(new LogFormatter());
        rootLogger.addHandler(handler);

        // Wraps the root logger, so records from every logger reach this handler through parent
        // propagation.
        LOGGER = new AppLogger(rootLogger);
    }

    //
    // API
    // =====

    /**
     * Flush the pending lines of text to the panel.
     */
    public static void flushPendingLines() {
        // Lines are not removed after printing, so calling this twice prints them twice.
        for (String line : pendingLines) {
            ((SwingUserInterface) Launcher.getInstance()
                    .getUserInterface()).getLauncherPanel().getTabPanel().getConsole().print(line + "\n");
        }
    }

    /**
     * Get the logger that will use our handler.
     * 
     * @return The app logger.
     */
    public static AppLogger getLogger() {
        return LOGGER;
    }

    //
    // Handler
    // ==========
    @Override
    public void close() throws SecurityException {
    }

    @Override
    public void flush() {
    }

    @Override
    public void publish(LogRecord record) {
        writeLine(getFormatter().format(record));
    }

    //
    // Private
    // ===========

    /**
     * Write the given text to all of our output pipes.
     * 
     * @param line The line to write.
     */
    private static void writeLine(final String line) {
        try {
            // Swing components must be touched only on the event dispatch thread. Calls from other
            // threads re-enter this method there, so their output is asynchronous and can appear
            // after lines logged later on the event dispatch thread.
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        writeLine(line);
                    }
                });
            } else {
                System.out.println(line);
                LauncherPanel launcherPanel = ((SwingUserInterface) Launcher
                        .getInstance()
                        .getUserInterface()).getLauncherPanel();

                // Any link in the panel chain may still be null during startup. In that case the
                // line is kept for flushPendingLines.
                if (launcherPanel != null && launcherPanel.getTabPanel() != null
                        && launcherPanel.getTabPanel().getConsole() != null) {
                    launcherPanel.getTabPanel().getConsole().print(line + "\n");
                } else {
                    pendingLines.add(line);
                }
            }
        } catch (NullPointerException e) {
            // The launcher or its interface is not available; the line is dropped.
        }
    }

    //
    // Inner
    // =======

    private static final class LogFormatter extends Formatter {
        @Override
        public String format(LogRecord record) {
            String stacktrace = record.getThrown() == null ? "" : stackTraceToString(record.getThrown());

            // %TT formats the millisecond timestamp as 24-hour HH:MM:SS, e.g. "[14:03:07 INFO]:
            // message". formatMessage substitutes the record's parameters into the message.
            return String.format("[%TT %s]: %s%s", record.getMillis(), record.getLevel().getName(),
                    formatMessage(record), stacktrace);
        }

        private String stackTraceToString(Throwable t) {
            StringWriter writer = null;
            PrintWriter printer = null;

            try {
                writer = new StringWriter();
                printer = new PrintWriter(writer);
                t.printStackTrace(printer);
                // The leading newline puts the trace below the message line.
                return '\n' + writer.toString();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }

                    if (printer != null) {
                        printer.close();
                    }
                } catch (IOException ioe) {
                    // StringWriter.close() declares IOException but never throws it.
                }
            }
        }
    }
}
