/*
 * NotificationPanel is a message panel with an icon, a bold title and a message line laid out in a
 * JGoodies FormLayout on a pale yellow background. setType swaps the icon by notification type,
 * and callers fill the title and message through the exposed labels. paintComponent redraws the
 * background and a one-pixel border in the foreground color.
 */
package com.renvatra.ui.controls;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.renvatra.ui.enums.NotificationType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class NotificationPanel extends JPanel {

	private final JLabel lblTitle;
	private final JLabel lblMessage;
	private final JSeparator separator;
	private final JLabel lblIcon;
	private final ImageIcon info=new ImageIcon(NotificationPanel.class.getResource("/com/renvatra/ui/images/info.png"));
	private final ImageIcon warning=new ImageIcon(NotificationPanel.class.getResource("/com/renvatra/ui/images/warning.png"));
	private final ImageIcon error=new ImageIcon(NotificationPanel.class.getResource("/com/renvatra/ui/images/errorNotification.png"));
	private final ImageIcon ok=new ImageIcon(NotificationPanel.class.getResource("/com/renvatra/ui/images/ok.png"));

	/**
	 * Create the panel
	 */
	public NotificationPanel() {
		// The columns are a 5 px margin, a 32 px icon, a 3 px gap, a separator, a related gap, a
		// growing text column of at least 130 px, and a right margin. The rows are a 5 px top
		// margin, a 16 px title and a 24 px message.
		setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("5px"),
				ColumnSpec.decode("32px"),
				ColumnSpec.decode("3px"),
				ColumnSpec.decode("max(5px;default)"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(130px;default):grow"),
				ColumnSpec.decode("max(5px;default)"),},
			new RowSpec[] {
				RowSpec.decode("5px"),
				RowSpec.decode("16px"),
				RowSpec.decode("24px"),}));


		setBackground(new Color(254, 239, 179));

		lblIcon = new JLabel("");
		lblIcon.setIcon(new ImageIcon(NotificationPanel.class.getResource("/com/renvatra/ui/images/info.png")));
		// The icon spans the title and message rows and is aligned to the top.
		add(lblIcon, "2, 2, 1, 2, default, top");

		separator = new JSeparator();
		separator.setVisible(false);
		separator.setOrientation(SwingConstants.VERTICAL);
		// The hidden vertical separator spans all three rows of column 4.
		add(separator, "4, 1, 1, 3, center, default");

		lblTitle = new JLabel("");
		lblTitle.setFont(new Font("Tahoma", Font.BOLD, 11));
		add(lblTitle, "6, 2, fill, top");

		lblMessage = new JLabel("");
		add(lblMessage, "6, 3, fill, top");
	}

	public JLabel getLblTitle() {
		return lblTitle;
	}

	public JLabel getLblMessage() {
		return lblMessage;
	}

	/**
	 * Any type outside the four handled ones clears the icon. A null type throws when the switch
	 * reads it.
	 */
	public void setType(final NotificationType type) {
		switch (type) {
		case INFO:
			lblIcon.setIcon(info);
			break;
		case WARNING:
			lblIcon.setIcon(warning);
			break;
		case OK:
			lblIcon.setIcon(ok);
			break;
		case ERROR:
			lblIcon.setIcon(error);
			break;
		default:
			lblIcon.setIcon(null);
			break;
		}
	}

	public JSeparator getSeparator() {
		return separator;
	}

	protected void paintComponent(final Graphics g) {
		super.paintComponent(g);
		// Zero arcs make the rounded rectangle a plain one.
		final Dimension arcs = new Dimension(0,0);
		final int width = getWidth();
		final int height = getHeight();
		final Graphics2D graphics = (Graphics2D) g;
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); //Draws shape with antialiasing
		graphics.setColor(getBackground());
		// Width and height are reduced by one so that the one-pixel border drawn next stays inside
		// the panel's bounds.
		graphics.fillRoundRect(0, 0, width-1, height-1, arcs.width, arcs.height);//paint background
		graphics.setColor(getForeground());
		graphics.drawRoundRect(0, 0, width-1, height-1, arcs.width, arcs.height);//paint border

	}

	public ImageIcon getError() {
		return error;
	}
}
