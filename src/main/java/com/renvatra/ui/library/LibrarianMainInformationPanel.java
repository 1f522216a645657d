/*
 * Stacks three collapsible sections, Tools, Bank and Patch in that order, inside a scroll pane
 * that always shows its vertical bar. The tools panel is kept in a field but has no getter. The
 * bank information panel is created inline, so it can be reached only as the content of the bank
 * collapsible panel. The patch panel can be replaced through a setter.
 */
package com.renvatra.ui.library;

import com.renvatra.ui.CustomCollapsiblePanel;
import com.renvatra.utils.ViewUtils;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.VerticalLayout;

public class LibrarianMainInformationPanel extends JXPanel {

  private static final long serialVersionUID = 1L;

  private LibrarianPatchInformationPanel patchInformationPanel;
  private final LibrarianToolsInformationPanel toolsInformationPanel;
  private CustomCollapsiblePanel customCollapsibleBankPanel;

  public LibrarianMainInformationPanel() {

    setLayout(new BorderLayout(0, 0));

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setBorder(BorderFactory.createEmptyBorder());
    // remove horizontal scrollbar
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    add(scrollPane, BorderLayout.CENTER);

    JPanel panel = new JPanel();
    panel.setAlignmentX(LEFT_ALIGNMENT);

    CustomCollapsiblePanel customCollapsibleToolsPanel = new CustomCollapsiblePanel("Tools");
    toolsInformationPanel = new LibrarianToolsInformationPanel();
    customCollapsibleToolsPanel.setCollapsibleContent(toolsInformationPanel);

    CustomCollapsiblePanel customCollapsiblePatchPanel = new CustomCollapsiblePanel("Patch");
    patchInformationPanel = new LibrarianPatchInformationPanel();
    customCollapsiblePatchPanel.setCollapsibleContent(patchInformationPanel);

    // Unlike the other two sections, this one uses the no-argument constructor and gets its title
    // after its content.
    customCollapsibleBankPanel = new CustomCollapsiblePanel();
    customCollapsibleBankPanel.setCollapsibleContent(new LibrarianFactoryBankInformationPanel());
    customCollapsibleBankPanel.setTitle("Bank");

    // The content panel goes into the viewport before it gets its layout and children. This still
    // works because Swing lays it out later.
    scrollPane.setViewportView(panel);
    panel.setLayout(new VerticalLayout());
    panel.add(customCollapsibleToolsPanel);
    panel.add(customCollapsibleBankPanel);
    panel.add(customCollapsiblePatchPanel);

    ViewUtils.register(this);
  }

  public LibrarianPatchInformationPanel getPatchInformationPanel() {

    return patchInformationPanel;
  }

  /**
   * Only the field changes; the panel already placed in the Patch section stays on screen.
   */
  public void setPatchInformationPanel(LibrarianPatchInformationPanel patchInformationPanel) {

    this.patchInformationPanel = patchInformationPanel;
  }

  public CustomCollapsiblePanel getCustomCollapsibleBankPanel() {

    return customCollapsibleBankPanel;
  }

}
