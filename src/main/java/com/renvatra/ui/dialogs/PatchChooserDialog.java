/*
 * Lays out a modal chooser with Bank and Patch combo boxes and Cancel and Ok buttons in a
 * two-column GridBagLayout, and exposes all four through getters. The class adds no items and no
 * listeners. init runs first from the CustomDialog constructor and only sets the 190 by 160 size,
 * so the grid is built afterwards in this constructor. The close and validate hooks do nothing, so
 * Escape and Enter simply dispose the dialog.
 */
package com.renvatra.ui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class PatchChooserDialog extends CustomDialog {

    private final JComboBox dropBank;
    private final JComboBox dropPatch;
    private final JButton btnOk;
    private final JButton btnCancel;

    public PatchChooserDialog(JFrame parent) {
        super(parent, "Select destination", null);

        GridBagLayout gridBagLayout = new GridBagLayout();
        // Two 193 pixel columns followed by a zero-width trailing column; row heights follow the
        // same pattern with a trailing zero.
        gridBagLayout.columnWidths = new int[] { 193, 193, 0 };
        gridBagLayout.rowHeights = new int[] { 16, 22, 16, 22, 24, 0 };
        // 4.9E-324 is Double.MIN_VALUE, the smallest positive double, so the trailing column and
        // row take a negligible share of spare space. The two real columns split extra width
        // equally, and row 4, the button row, takes all extra height.
        gridBagLayout.columnWeights = new double[] { 1.0, 1.0, 4.9E-324 };
        gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0,
                4.9E-324 };
        getContentPane().setLayout(gridBagLayout);

        JLabel lblBank = new JLabel("Bank:");
        GridBagConstraints gbc_lblBank = new GridBagConstraints();
        // Labels and combos span both columns; the buttons below take one column each, Cancel on
        // the left and Ok on the right.
        gbc_lblBank.gridwidth = 2;
        gbc_lblBank.anchor = GridBagConstraints.NORTH;
        gbc_lblBank.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblBank.insets = new Insets(0, 5, 5, 0);
        gbc_lblBank.gridx = 0;
        gbc_lblBank.gridy = 0;
        getContentPane().add(lblBank, gbc_lblBank);

        dropBank = new JComboBox();
        GridBagConstraints gbc_dropBank = new GridBagConstraints();
        gbc_dropBank.gridwidth = 2;
        gbc_dropBank.anchor = GridBagConstraints.NORTH;
        gbc_dropBank.fill = GridBagConstraints.HORIZONTAL;
        gbc_dropBank.insets = new Insets(0, 5, 5, 5);
        gbc_dropBank.gridx = 0;
        gbc_dropBank.gridy = 1;
        getContentPane().add(dropBank, gbc_dropBank);

        JLabel lblPatch = new JLabel("Patch:");
        GridBagConstraints gbc_lblPatch = new GridBagConstraints();
        gbc_lblPatch.gridwidth = 2;
        gbc_lblPatch.anchor = GridBagConstraints.NORTH;
        gbc_lblPatch.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblPatch.insets = new Insets(0, 5, 5, 0);
        gbc_lblPatch.gridx = 0;
        gbc_lblPatch.gridy = 2;
        getContentPane().add(lblPatch, gbc_lblPatch);

        dropPatch = new JComboBox();
        GridBagConstraints gbc_dropPatch = new GridBagConstraints();
        gbc_dropPatch.gridwidth = 2;
        gbc_dropPatch.insets = new Insets(0, 5, 5, 5);
        gbc_dropPatch.anchor = GridBagConstraints.NORTH;
        gbc_dropPatch.fill = GridBagConstraints.HORIZONTAL;
        gbc_dropPatch.gridx = 0;
        gbc_dropPatch.gridy = 3;
        getContentPane().add(dropPatch, gbc_dropPatch);

        btnCancel = new JButton("Cancel");
        GridBagConstraints gbc_btnCancel = new GridBagConstraints();
        gbc_btnCancel.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnCancel.insets = new Insets(0, 5, 0, 5);
        gbc_btnCancel.gridx = 0;
        gbc_btnCancel.gridy = 4;
        getContentPane().add(btnCancel, gbc_btnCancel);

        btnOk = new JButton("Ok");
        // Ok starts disabled; nothing in this class enables it, so only code holding getBtnOk can.
        btnOk.setEnabled(false);

        GridBagConstraints gbc_btnOk = new GridBagConstraints();
        gbc_btnOk.insets = new Insets(0, 0, 0, 5);
        gbc_btnOk.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnOk.gridx = 1;
        gbc_btnOk.gridy = 4;
        getContentPane().add(btnOk, gbc_btnOk);
    }

    public JComboBox getDropBank() {
        return dropBank;
    }

    public JComboBox getDropPatch() {
        return dropPatch;
    }

    public JButton getBtnOk() {
        return btnOk;
    }

    public JButton getBtnCancel() {
        return btnCancel;
    }

    /**
     * Runs from the super constructor before the grid is built; nothing later in this class
     * changes the size set here.
     */
    @Override
    public void init() {
         setSize(new Dimension(190, 160));
    }

    @Override
    public void doOnClose() {
        
    }

    @Override
    public void doOnValidate() {
        
    }
}
