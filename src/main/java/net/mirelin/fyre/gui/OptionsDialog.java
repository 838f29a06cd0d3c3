/*
 * Modal, non-resizable dialog whose two check boxes edit the options object reached through ab().
 * Each box click writes its new state straight to that object. The dialog also registers as an
 * options listener, so changes made elsewhere flow back into the boxes. Done only hides the
 * dialog, so the same instance can be shown again through showDialog.
 */
package net.mirelin.fyre.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import net.minecraft.launcher.Launcher;
import net.mirelin.fyre.json.Options;
import net.mirelin.fyre.listener.OptionsListener;

public final class OptionsDialog extends JDialog implements ActionListener, OptionsListener {

    private final Launcher launcher;

    private final JCheckBox premiumBox = new JCheckBox("Premium Mode");
    private final JCheckBox stayLoggedInBox = new JCheckBox("Stay Logged In");

    private final JButton doneButton = new JButton("Done");

    public OptionsDialog(Launcher launcher) {
        // The owner window is af() on the result of O() cast to c. The dialog is centered on that
        // same window here and in showDialog.
        super(((net.minecraft.launcher.c) launcher.O()).af(), "Options");
        this.launcher = launcher;

        // Closing hides rather than disposes, so the instance and its listener registration
        // survive between showings.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setModal(true);
        setResizable(false);

        //No focus for buttons
        premiumBox.setFocusable(false);
        stayLoggedInBox.setFocusable(false);
        doneButton.setFocusable(false);

        premiumBox.addActionListener(this);
        stayLoggedInBox.addActionListener(this);
        doneButton.addActionListener(this);

        layoutComponents();

        //Add listener for option changes
        Options.addListener(this);
    }

    /**
     * Reads the current option values into the boxes once, at build time; later changes arrive
     * through onOptionsChanged. pack follows the adds so the dialog size fits both panels.
     */
    public void layoutComponents() {
        setLayout(new BorderLayout());

        //Spacers
        getRootPane().setBorder(new EmptyBorder(20, 30, 10, 30));

        // Zero rows and one column put each added box on its own row.
        JPanel optionsPanel = new JPanel(new GridLayout(0, 1));
        optionsPanel.setBorder(new EmptyBorder(0, 0, 20, 0));

        premiumBox.setSelected(this.launcher.ab().isPremiumMode());
        optionsPanel.add(premiumBox);
        stayLoggedInBox.setSelected(this.launcher.ab().shouldStayLoggedIn());
        optionsPanel.add(stayLoggedInBox);

        add(optionsPanel);

        JPanel actionPanel = new JPanel();
        actionPanel.add(doneButton);
        add(actionPanel, BorderLayout.SOUTH);

        pack();

        setLocationRelativeTo(((net.minecraft.launcher.c) this.launcher.O()).af());
    }

    @Override
    public void onOptionsChanged(Options options) {
        // A box is set only when its state differs from the options, so a change made by this
        // dialog's own click leaves the box untouched.
        if (options.isPremiumMode() != premiumBox.isSelected()) {
            premiumBox.setSelected(options.isPremiumMode());
        }

        if (options.shouldStayLoggedIn() != stayLoggedInBox.isSelected()) {
            stayLoggedInBox.setSelected(options.shouldStayLoggedIn());
        }
    }

    @Override
    public boolean isListening() {
        //No need to remove this listener
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Events are told apart by their source. A box's new state is pushed to the options at
        // once, so there is no cancel step.
        if (event.getSource() == premiumBox) {
            launcher.ab().setPremiumMode(premiumBox.isSelected());
        } else if (event.getSource() == stayLoggedInBox) {
            launcher.ab().setStayLoggedIn(stayLoggedInBox.isSelected());
        } else if (event.getSource() == doneButton) {
            setVisible(false);
        }
    }

    /**
     * Shows the dialog
     */
    public void showDialog() {
        // Recentered on every showing because the owner window may have moved. Since the dialog is
        // modal, setVisible blocks until the dialog is hidden.
        setLocationRelativeTo(((net.minecraft.launcher.c) this.launcher.O()).af());
        setVisible(true);
    }

}
