/*
 * Builds a small window with Ok and Cancel buttons and shows it as soon as it is constructed, with
 * getters for both buttons.
 */
package com.renvatra.commonvst.puremvc;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TestMVCFrame extends JFrame {
	
	
	private JButton btnOk;
	private JButton btnCancel;

	public TestMVCFrame() {
		TestMVCFrame main = this;
		JPanel panel = new JPanel();
		btnOk = new JButton("Ok");
		btnCancel = new JButton("Cancel");

		panel.add(btnOk, BorderLayout.NORTH);
		panel.add(btnCancel, BorderLayout.SOUTH);

		main.add(panel, BorderLayout.CENTER);

		// pack() must run before centring so the frame's final size is known; a null argument
		// centres it on the screen.
		main.pack();
		main.setLocationRelativeTo(null);
		main.setVisible(true);
		
	}

	public JButton getBtnOk() {
		return btnOk;
	}

	public JButton getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(JButton btnCancel) {
		this.btnCancel = btnCancel;
	}
	

}
