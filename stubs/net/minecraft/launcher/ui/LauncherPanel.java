package net.minecraft.launcher.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Stand-in for the host launcher's main panel, which is not in this project: a tab panel with a
 * log console tab.
 */
public class LauncherPanel extends JPanel {

    private final TabPanel tabPanel = new TabPanel();

    /**
     * Make the panel with its tabs.
     */
    public LauncherPanel() {
        super(new BorderLayout());
        add(tabPanel);
    }

    /**
     * @return The tab panel.
     */
    public TabPanel getTabPanel() {
        return tabPanel;
    }

    /**
     * The launcher's tabs.
     */
    public static class TabPanel extends JTabbedPane {

        private final Console console = new Console();

        /**
         * Make the tabs.
         */
        public TabPanel() {
            addTab("Development Console", console);
        }

        /**
         * @return The log console tab.
         */
        public Console getConsole() {
            return console;
        }

    }

    /**
     * The log console tab: text appended to a read-only area.
     */
    public static class Console extends JScrollPane {

        private final JTextArea text = new JTextArea();

        /**
         * Make the console.
         */
        public Console() {
            text.setEditable(false);
            setViewportView(text);
        }

        /**
         * Append text to the console.
         *
         * @param line The text to append.
         */
        public void print(String line) {
            text.append(line);
        }

    }

}
