/*
 * Shows five star labels in a single row, each drawing an active star when enabled and an inactive
 * star when disabled, and all starting disabled. The stars' look is driven by enabling labels
 * through the getters, while the selected value is stored separately. setSelected and getSelected
 * only hold an Integer. resetStars is the one method that touches both, clearing the value to null
 * and disabling every star.
 */
package com.renvatra.ui.library;

import com.renvatra.utils.ViewUtils;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RatingPanel extends JPanel {
	private final JLabel lblRatingStar1;
	private final JLabel lblRatingStar2;
	private final JLabel lblRatingStar3;
	private final JLabel lblRatingStar4;
	private final JLabel lblRatingStar5;
	/**
	 * Null until setSelected is called, and null again after resetStars; no range is checked.
	 */
	private Integer selected;
	public RatingPanel() {
		// Zero rows with five columns lets GridLayout add rows as needed, so the five labels fill
		// one row of equal-width cells.
		setLayout(new GridLayout(0, 5, 0, 0));
		
		lblRatingStar1 = new JLabel("");
		lblRatingStar1.setEnabled(false);
		add(lblRatingStar1);
		// Icons load from absolute classpath paths through LibrarianMainInformationPanel's class.
		// A missing image yields a null URL, on which the ImageIcon constructor fails.
		lblRatingStar1.setDisabledIcon(new ImageIcon(LibrarianMainInformationPanel.class.getResource("/com/renvatra/ui/images/star16_inactive.png")));
		lblRatingStar1.setIcon(new ImageIcon(LibrarianMainInformationPanel.class.getResource("/com/renvatra/ui/images/star16_active.png")));
		
		lblRatingStar2 = new JLabel("");
		lblRatingStar2.setEnabled(false);
		lblRatingStar2.setBounds(new Rectangle(0, 0, 300, 16));
		lblRatingStar2.setPreferredSize(new Dimension(300, 16));
		add(lblRatingStar2);
		lblRatingStar2.setDisabledIcon(new ImageIcon(LibrarianMainInformationPanel.class.getResource("/com/renvatra/ui/images/star16_inactive.png")));
		lblRatingStar2.setIcon(new ImageIcon(LibrarianMainInformationPanel.class.getResource("/com/renvatra/ui/images/star16_active.png")));
		
		lblRatingStar3 = new JLabel("");
		lblRatingStar3.setEnabled(false);
		add(lblRatingStar3);
		lblRatingStar3.setDisabledIcon(new ImageIcon(LibrarianMainInformationPanel.class.getResource("/com/renvatra/ui/images/star16_inactive.png")));
		lblRatingStar3.setIcon(new ImageIcon(LibrarianMainInformationPanel.class.getResource("/com/renvatra/ui/images/star16_active.png")));
		
		lblRatingStar4 = new JLabel("");
		lblRatingStar4.setEnabled(false);
		add(lblRatingStar4);
		lblRatingStar4.setDisabledIcon(new ImageIcon(LibrarianMainInformationPanel.class.getResource("/com/renvatra/ui/images/star16_inactive.png")));
		lblRatingStar4.setIcon(new ImageIcon(LibrarianMainInformationPanel.class.getResource("/com/renvatra/ui/images/star16_active.png")));
		
		lblRatingStar5 = new JLabel("");
		add(lblRatingStar5);
		lblRatingStar5.setEnabled(false);
		lblRatingStar5.setDisabledIcon(new ImageIcon(LibrarianMainInformationPanel.class.getResource("/com/renvatra/ui/images/star16_inactive.png")));
		lblRatingStar5.setIcon(new ImageIcon(LibrarianMainInformationPanel.class.getResource("/com/renvatra/ui/images/star16_active.png")));
		// The panel is registered only after all five labels are built and added.
		ViewUtils.register(this);
	}

	public JLabel getLblRatingStar1() {
		return lblRatingStar1;
	}
	public JLabel getLblRatingStar2() {
		return lblRatingStar2;
	}
	public JLabel getLblRatingStar3() {
		return lblRatingStar3;
	}
	public JLabel getLblRatingStar4() {
		return lblRatingStar4;
	}
	public JLabel getLblRatingStar5() {
		return lblRatingStar5;
	}

	/**
	 * After this, getSelected returns null and every star shows its inactive icon.
	 */
	public void resetStars() {
		selected = null;
		getLblRatingStar1().setEnabled(false);
		getLblRatingStar2().setEnabled(false);
		getLblRatingStar3().setEnabled(false);
		getLblRatingStar4().setEnabled(false);
		getLblRatingStar5().setEnabled(false);
	}

	public Integer getSelected() {
		return selected;
	}

	/**
	 * Stores the value only; no star label's enabled state changes here.
	 */
	public void setSelected(Integer selected) {
		this.selected = selected;
	}
}
