/*
 * Lays out a centred column for bank import. It holds an icon, two notices, a bank table in a 300
 * by 300 scroll pane, a progress bar and a button row. Subclasses answer useFirstTimeSync, which
 * decides which of two buttons with the same label is shown. The table and buttons are handed out
 * through getters so a controller can wire them. Progress follows the IProgressBar contract: call
 * setTotalCount first, then resetProgression, which uses that total as the bar's maximum, and then
 * setProgression moves the bar.
 */
package com.renvatra.ui.library;

import com.renvatra.facade.Plugin;
import com.renvatra.ui.IProgressBar;
import com.renvatra.ui.controls.ToggleTable;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.ui.library.model.FactoryBankTableModel;
import com.renvatra.ui.library.model.OneRowSelectionModel;
import com.renvatra.utils.TableHelper;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public abstract class AbstractSynchronizationWizard extends JPanel implements IProgressBar {
  private static final long serialVersionUID = 1L;

  protected SynchronizationController controller;

  private JProgressBar progressBar;
  private JButton btnFirstTimeSync;
  private JButton btnImportBanks;
  private JButton btnShowLibrary;
  private JButton btnCancelImport;
  private JXTable bankTable;
  private int totalCount;

  public AbstractSynchronizationWizard(SynchronizationController controller) {

    // There is one centred column that grows, and each "wrap" ends a row, so every component sits
    // on its own row.
    setLayout(new MigLayout("", "[center,grow]", "[]"));
    this.controller = controller;

    JLabel lblNewLabel = new JLabel("");
    lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
    lblNewLabel.setIcon(new ImageIcon(AbstractSynchronizationWizard.class.getResource("/com/renvatra/ui/images/down.png")));
    add(lblNewLabel, "wrap");

    JLabel lblSelectBanks = new JLabel("You are about to import the following banks.");
    add(lblSelectBanks, "wrap");

    JLabel lblTakesTime = new JLabel("Please note that this operation can take several minutes to complete.");
    Font f = lblTakesTime.getFont();
    lblTakesTime.setFont(f.deriveFont(f.getStyle() | Font.BOLD));

    add(lblTakesTime, "wrap");

    JScrollPane factoryBankPane = new JScrollPane();
    factoryBankPane.setPreferredSize(new Dimension(300, 300));
    factoryBankPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

    bankTable = buildBankTable();
    // The viewport copies the pane's 300 by 300 preferred size, so the table asks for exactly the
    // visible area.
    bankTable.setPreferredScrollableViewportSize(factoryBankPane.getPreferredSize());
    factoryBankPane.setViewportView(bankTable);
    add(factoryBankPane, "wrap");
    progressBar = new JProgressBar();
    progressBar.setStringPainted(true);
    add(progressBar, "wrap, w 300");

    btnShowLibrary = new JButton("Back to library");
    // "split 2" lets the next added button share this cell, which puts both buttons on one row.
    add(btnShowLibrary, "split 2, w 150");

    btnFirstTimeSync = new JButton("Get selected banks");
    btnImportBanks = new JButton("Get selected banks");
    // This abstract method is called from the superclass constructor, so a subclass's own fields
    // are not yet initialised when it runs. Its answer must not depend on them. Both buttons are
    // built either way, so both getters return a button, but only one is on screen.
    if (useFirstTimeSync()) {
      add(btnFirstTimeSync, "w 150");
    } else {
      add(btnImportBanks, "w 150");
    }
  }

  private JXTable buildBankTable() {

    JXTable bankTable = new ToggleTable();
    // The striping colour is read from the running plugin, so the plugin instance must be set up
    // before this panel is built.
    bankTable.addHighlighter(HighlighterFactory.createSimpleStriping(Plugin.getInstance().getPluginUI().getPluginProperties().getOddTableLineColor()));
    bankTable.setModel(new FactoryBankTableModel());
    bankTable.getColumnModel().setSelectionModel(new OneRowSelectionModel());
    // This ends any cell edit as soon as the table loses focus.
    bankTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    bankTable.setRowSelectionAllowed(false);
    ((ToggleTable)bankTable).setSelectableColumns(0);
    TableHelper.setLeftAlignedTitle(bankTable);
    TableHelper.setTooltipRenderer(bankTable, 0);

    return bankTable;
  }

  @Override
  public void setProgression(int value) {

    // The value is applied at once on the calling thread, not deferred like in resetProgression.
    progressBar.setValue(value);
  }

  @Override
  public void resetProgression() {

    // The work is deferred to the event thread, and the total is read when it runs, so it picks up
    // the latest setTotalCount. For example, a total of 40 gives a maximum of 40, and a later
    // setProgression(10) shows 25%.
    SwingUtilities.invokeLater(() -> {
      progressBar.setMaximum(getProgressionTotal());
      progressBar.setValue(0);
    });
  }

  protected abstract void firstTimeSynchronization();

  public abstract boolean useFirstTimeSync();

  /**
   * Switches the librarian panel back to the library view.
   */
  public void doOnFinish() {

    Plugin.getInstance().getLibrarianPanel().showLibrary();
  }

  public JButton getBtnFirstTimeSync() {

    return btnFirstTimeSync;
  }

  public SynchronizationController getController() {

    return controller;
  }

  public void setController(SynchronizationController controller) {

    this.controller = controller;
  }

  public int getTotalCount() {

    return totalCount;
  }

  public void setTotalCount(int totalCount) {

    this.totalCount = totalCount;
  }

  @Override
  public int getProgressionTotal() {

    return getTotalCount();
  }

  public JProgressBar getProgressBar() {

    return progressBar;
  }

  /**
   * Only the field is replaced; the bar added in the constructor stays on screen, while the
   * progression methods drive the new one.
   */
  public void setProgressBar(JProgressBar progressBar) {

    this.progressBar = progressBar;
  }

  public void setBtnFirstTimeSync(JButton btnFirstTimeSync) {

    this.btnFirstTimeSync = btnFirstTimeSync;
  }

  public JButton getBtnShowLibrary() {

    return btnShowLibrary;
  }

  public void setBtnShowLibrary(JButton btnShowLibrary) {

    this.btnShowLibrary = btnShowLibrary;
  }

  public void setBankTable(JXTable bankTable) {

    this.bankTable = bankTable;
  }

  public JXTable getBankTable() {

    return bankTable;
  }

  public JButton getBtnImportBanks() {

    return btnImportBanks;
  }

  public void setBtnImportBanks(JButton btnImportBanks) {

    this.btnImportBanks = btnImportBanks;
  }

  public JButton getBtnCancelImport() {

    return btnCancelImport;
  }

}
