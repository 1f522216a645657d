/*
 * Abstract modal base for the dialogs. The constructor wires Escape to close and Enter to
 * validateForm, then calls the subclass init, then centres the dialog on its parent. Because init
 * runs inside this constructor, subclass field initializers and constructor bodies run after it
 * and can overwrite what init set. close runs doOnClose and then dispose; validateForm runs
 * doOnValidate and then dispose.
 */
package com.renvatra.ui.dialogs;

import com.renvatra.controllers.PatchNameController;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.ComboBOItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public abstract class CustomDialog extends JDialog {

    protected PatchNameController controller;
    /**
     * Subclasses map each value's long key to its combo item, so a stored decimal value can select
     * the matching entry.
     */
    protected TreeMap<Long, ComboBOItem<ValueBO>> itemByDecimalValue = new TreeMap<Long, ComboBOItem<ValueBO>>();
    protected JFrame frame;

    public CustomDialog(JFrame parent, String title, PatchNameController controller) {
        super(parent, title, true);
        this.frame = parent;
        this.controller = controller;
        addEscapeListener(this);
        addEnterListener(this);
        init();
        setLocationRelativeTo(parent);
    }

    public abstract void init();

    // Listener utilities for dialog
    public void addEscapeListener(final JDialog dialog) {
        ActionListener escListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                close();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape fire wherever focus is inside the dialog.
        dialog.getRootPane().registerKeyboardAction(escListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

    }

    public void addEnterListener(final JDialog dialog) {
        ActionListener enterListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                validateForm();
            }
        };

        // WHEN_FOCUSED on the root pane makes Enter fire only when the root pane itself has focus,
        // not when a child field does.
        dialog.getRootPane().registerKeyboardAction(enterListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                JComponent.WHEN_FOCUSED);

    }

    public void close() {
        doOnClose();
        dispose();
    }

    public abstract void doOnClose();

    public abstract void doOnValidate();

    public void validateForm() {
        doOnValidate();
        dispose();
    }

}
