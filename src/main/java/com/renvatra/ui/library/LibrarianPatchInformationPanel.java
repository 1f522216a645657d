/*
 * Builds the patch detail form. Save, delete and duplicate icon buttons sit above a separator,
 * followed by rows for patch name, displayed name, author, rating and a scrolling comment area.
 * Every input and button starts disabled, and nothing in this class enables them. Two GroupLayouts
 * arrange the form and the five star labels of its rating panel. Every control is handed out
 * through getters, so other code fills the values and switches them on.
 */
package com.renvatra.ui.library;

import com.renvatra.utils.ViewUtils;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

public class LibrarianPatchInformationPanel extends JPanel {

  private final JTextField txtAuthor;
  private final JTextField txtPatchName;
  private final JTextArea txtComments;
  private final RatingPanel ratingPanel;
  private final JButton btnDelete;
  private final JButton btnSave;
  private final JButton btnDuplicate;
  /**
   * Starts empty, and this class never sets its text.
   */
  private final JLabel lblDisplayedName;

  public LibrarianPatchInformationPanel() {

    JLabel lblPatch = new JLabel("Patch");

    txtPatchName = new JTextField();
    txtPatchName.setColumns(10);
    // The patch name, author, rating and comment inputs all start disabled, so the form is
    // read-only until other code enables them.
    txtPatchName.setEnabled(false);

    JLabel lblAuthor = new JLabel("Author");

    txtAuthor = new JTextField();
    txtAuthor.setColumns(10);
    txtAuthor.setEnabled(false);

    JLabel lblRating = new JLabel("Rating");

    ratingPanel = new RatingPanel();
    ratingPanel.setEnabled(false);

    JLabel lblComment = new JLabel("Comment");

    txtComments = new JTextArea();
    txtComments.setEnabled(false);
    // Line wrap is on and the area sits inside scrComments, so long comments wrap at the viewport
    // width and scroll only vertically.
    txtComments.setLineWrap(true);
    // Its own border is removed, leaving only the scroll pane's border around the comment area.
    txtComments.setBorder(null);

    // The three action buttons have empty text and show only an icon.
    btnSave = new JButton("");
    btnSave.setEnabled(false);
    btnSave.setIcon(new ImageIcon(LibrarianPatchInformationPanel.class.getResource("/com/renvatra/ui/images/saveBlue16.png")));

    JSeparator separator = new JSeparator();

    btnDelete = new JButton("");
    btnDelete.setEnabled(false);
    btnDelete.setIcon(new ImageIcon(LibrarianPatchInformationPanel.class.getResource("/com/renvatra/ui/images/delete16x16.png")));

    btnDuplicate = new JButton("");
    btnDuplicate.setIcon(new ImageIcon(LibrarianPatchInformationPanel.class.getResource("/com/renvatra/ui/images/copy16x16.png")));
    btnDuplicate.setEnabled(false);

    JLabel lblDiplayed = new JLabel("Diplayed");

    lblDisplayedName = new JLabel("");

    JScrollPane scrComments = new JScrollPane();
    scrComments.setViewportView(txtComments);

    GroupLayout groupLayout = new GroupLayout(this);
    // The horizontal layout has four bands. The first is the button row, 24 px per button plus a
    // 140 px trailing gap. The second is the separator, preferred 230 px and free to grow. The
    // third is the author, rating and comment block. The fourth is the patch and displayed-name
    // block. Text fields prefer 153 px and grow. The author and rating labels are followed by 28
    // px, but the comment label by 12, so the field left edges line up only when the label widths
    // fit.
    groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(Alignment.LEADING)
    .addGroup(groupLayout.createSequentialGroup()
    .addContainerGap()
    .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
    .addPreferredGap(ComponentPlacement.RELATED)
    .addComponent(btnDelete, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
    .addPreferredGap(ComponentPlacement.RELATED)
    .addComponent(btnDuplicate, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
    .addGap(140))
    .addComponent(separator, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
    .addGroup(groupLayout.createSequentialGroup()
    .addContainerGap()
    .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
    .addGroup(groupLayout.createSequentialGroup()
    .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
    .addComponent(lblAuthor)
    .addComponent(lblRating))
    .addGap(28)
    .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
    .addComponent(ratingPanel, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
    .addComponent(txtAuthor, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)))
    .addGroup(groupLayout.createSequentialGroup()
    .addComponent(lblComment)
    .addGap(12)
    .addComponent(scrComments, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)))
    .addContainerGap())
    .addGroup(groupLayout.createSequentialGroup()
    .addContainerGap()
    .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
    .addComponent(lblPatch, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
    .addComponent(lblDiplayed))
    .addGap(18)
    .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
    .addGroup(groupLayout.createSequentialGroup()
    .addGap(6)
    .addComponent(lblDisplayedName))
    .addComponent(txtPatchName, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
    .addContainerGap()));
    // Vertically the rows run in order. The delete and duplicate buttons are fixed at 22 px and
    // the separator keeps its preferred height. Label and field pairs align on their baseline,
    // except the rating row, which aligns at the top. The comment area is fixed at 151 px tall.
    groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
    .addGroup(groupLayout.createSequentialGroup()
    .addContainerGap()
    .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
    .addComponent(btnSave)
    .addComponent(btnDelete, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
    .addComponent(btnDuplicate, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
    .addPreferredGap(ComponentPlacement.RELATED)
    .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    .addPreferredGap(ComponentPlacement.RELATED)
    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
    .addComponent(lblPatch)
    .addComponent(txtPatchName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    .addPreferredGap(ComponentPlacement.RELATED)
    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
    .addComponent(lblDiplayed)
    .addComponent(lblDisplayedName))
    .addPreferredGap(ComponentPlacement.RELATED)
    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
    .addComponent(txtAuthor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    .addComponent(lblAuthor))
    .addPreferredGap(ComponentPlacement.RELATED)
    .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
    .addComponent(lblRating)
    .addComponent(ratingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    .addGap(9)
    .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
    .addComponent(scrComments, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
    .addComponent(lblComment))
    .addContainerGap()));

    // A GroupLayout is installed on the rating panel itself, putting the five star labels in one
    // row. Star 2 is fixed at 16 px wide, and a 243 px gap follows the last star.
    GroupLayout gl_ratingPanel = new GroupLayout(ratingPanel);
    gl_ratingPanel.setHorizontalGroup(gl_ratingPanel.createParallelGroup(Alignment.LEADING)
    .addGroup(gl_ratingPanel.createSequentialGroup()
    .addComponent(ratingPanel.getLblRatingStar1())
    .addPreferredGap(ComponentPlacement.RELATED)
    .addComponent(ratingPanel.getLblRatingStar2(), GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
    .addPreferredGap(ComponentPlacement.RELATED)
    .addComponent(ratingPanel.getLblRatingStar3())
    .addPreferredGap(ComponentPlacement.RELATED)
    .addComponent(ratingPanel.getLblRatingStar4())
    .addPreferredGap(ComponentPlacement.RELATED)
    .addComponent(ratingPanel.getLblRatingStar5())
    .addGap(243)));
    // Vertically, all stars are top-aligned in a single row, and a flexible gap below takes any
    // spare height.
    gl_ratingPanel.setVerticalGroup(gl_ratingPanel.createParallelGroup(Alignment.LEADING).addGroup(gl_ratingPanel.createSequentialGroup()
    .addGroup(gl_ratingPanel.createParallelGroup(Alignment.LEADING)
    .addComponent(ratingPanel.getLblRatingStar1())
    .addComponent(ratingPanel.getLblRatingStar2())
    .addComponent(ratingPanel.getLblRatingStar3())
    .addComponent(ratingPanel.getLblRatingStar4())
    .addComponent(ratingPanel.getLblRatingStar5()))
    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    // Both layouts are installed only after their groups are fully built.
    ratingPanel.setLayout(gl_ratingPanel);
    setLayout(groupLayout);

    ViewUtils.register(this);
  }

  /**
   * The getters return the same component instances that sit in the layout, so changing their
   * text, value or enabled state updates the form directly.
   */
  public JTextField getTxtAuthor() {

    return txtAuthor;
  }

  public JTextField getTxtPatchName() {

    return txtPatchName;
  }

  public JTextArea getTxtComments() {

    return txtComments;
  }

  public RatingPanel getRatingPanel() {

    return ratingPanel;
  }

  public JButton getBtnDelete() {

    return btnDelete;
  }

  public JButton getBtnSave() {

    return btnSave;
  }

  public JButton getBtnDuplicate() {

    return btnDuplicate;
  }

  public JLabel getLblDisplayedName() {

    return lblDisplayedName;
  }
}
