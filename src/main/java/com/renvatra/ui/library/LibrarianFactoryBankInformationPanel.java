/*
 * Builds the "Bank" section: a flat, link-styled import button above a short, scrolling bank
 * table, stacked vertically. A GroupLayout stretches the stack across the panel width. The class
 * only creates and styles components; the table and button are handed out through getters for
 * other code to fill and wire. ViewUtils.register is called last, once the layout is in place.
 */
package com.renvatra.ui.library;

import com.renvatra.facade.Plugin;
import com.renvatra.ui.controls.ToggleTable;
import com.renvatra.ui.library.model.FactoryBankTableModel;
import com.renvatra.ui.library.model.OneRowSelectionModel;
import com.renvatra.utils.TableHelper;
import com.renvatra.utils.ViewUtils;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class LibrarianFactoryBankInformationPanel extends JPanel {

  private final JButton btnImportBank;
  private final JScrollPane factoryBankPane;

  private final JXTable bankTable;


  public LibrarianFactoryBankInformationPanel() {

    JPanel panel = new JPanel();
    panel.setLayout(new VerticalLayout());

    btnImportBank = new JButton("Import bank from synth:");
    // The resource path is absolute, so it resolves from the classpath root whichever class loads
    // it.
    btnImportBank.setIcon(new ImageIcon(LibrarianToolsInformationPanel.class.getResource("/com/renvatra/ui/images/categoryBlue16.png")));
    btnImportBank.setToolTipText("");
    btnImportBank.setHorizontalAlignment(SwingConstants.LEADING);
    btnImportBank.setEnabled(true);
    // With no content fill, no painted border and a 2 px empty border, the button is drawn as bare
    // icon and text, like a link.
    btnImportBank.setContentAreaFilled(false);
    btnImportBank.setBorderPainted(false);
    btnImportBank.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    btnImportBank.addMouseListener(ViewUtils.getHoverUnderscoreListener());
    panel.add(btnImportBank);

    factoryBankPane = new JScrollPane();
    // The pane has not been laid out yet, so getWidth() is 0. Only the 120 px height counts, and
    // the width comes from the surrounding layout.
    factoryBankPane.setPreferredSize(new Dimension(factoryBankPane.getWidth(), 120));
    factoryBankPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    // The vertical scrollbar, which is always shown, is narrowed to 10 px to save width.
    factoryBankPane.getVerticalScrollBar().setPreferredSize(new Dimension(10, 0));
    panel.add(factoryBankPane);

    bankTable = new ToggleTable();
    bankTable.addHighlighter(HighlighterFactory.createSimpleStriping(Plugin.getInstance().getPluginUI().getPluginProperties().getOddTableLineColor()));
    bankTable.setModel(new FactoryBankTableModel());
    bankTable.getColumnModel().setSelectionModel(new OneRowSelectionModel());
    bankTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    ((ToggleTable)bankTable).setSelectableColumns(0);
    TableHelper.setLeftAlignedTitle(bankTable);
    TableHelper.setTooltipRenderer(bankTable, 0);

    // The table's viewport is given the pane's 0 by 120 preferred size, so its height stays at 120
    // px rather than growing with the rows.
    bankTable.setPreferredScrollableViewportSize(factoryBankPane.getPreferredSize());
    factoryBankPane.setViewportView(bankTable);

    GroupLayout groupLayout = new GroupLayout(this);
    // The stack sits between container gaps with a preferred width of 120 and no maximum, so it
    // fills the panel width.
    groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addGroup(groupLayout
    .createSequentialGroup().addContainerGap().addComponent(panel, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE).addContainerGap()));
    // There is a 5 px top gap; the stack prefers 32 px of height and may grow without limit.
    groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.LEADING)
    .addGroup(groupLayout.createSequentialGroup()
    .addGap(5)
    .addComponent(panel, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE).addContainerGap()));
    setLayout(groupLayout);
    ViewUtils.register(this);
  }

  public JXTable getBankTable() {

    return bankTable;
  }

  public JButton getBtnImportBank() {

    return btnImportBank;
  }
}
