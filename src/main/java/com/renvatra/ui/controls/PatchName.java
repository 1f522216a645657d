/*
 * PatchName is a transparent 150x32 panel that paints a background icon and shows a patch category
 * label above the patch name label. As a sysex observer, it rebuilds the name from a patch dump:
 * it reads each name parameter of the IPatchNameDefinition, converts the values to text and joins
 * them. It also stores the category parameter's value from the same dump.
 */
package com.renvatra.ui.controls;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.notify.SysexReceiveObserver;
import com.renvatra.synth.IPatchNameDefinition;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.utils.VSTUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class PatchName extends JPanel implements SysexReceiveObserver {

	private final ImageIcon icon;
	/**
	 * Patch name label
	 */
	private final JLabelAA label;
	/**
	 * Patch category label
	 */
	private final JLabelAA type;

	private final IPatchNameDefinition patchNameDefinition;

	/**
	 * The text must be non-null because it is trimmed; setText and setType accept null and ignore
	 * it.
	 */
	public PatchName(final String text, final ImageIcon icon, final IPatchNameDefinition patchNameDefinition) {

		this.icon = icon;

		setPreferredSize(new Dimension(150, 32));

		this.patchNameDefinition = patchNameDefinition;
		label = new JLabelAA();
		label.setText(text.trim());
		Font font = null;
		font = new Font("Tahoma", Font.PLAIN, 13);

		label.setFont(font);

		label.setForeground(new Color(75, 95, 118));

		label.setHorizontalTextPosition(SwingConstants.LEFT);

		label.setVerticalTextPosition(SwingConstants.CENTER);

		type = new JLabelAA();
		type.setPreferredSize(new Dimension(150, 12));
		type.setForeground(new Color(75, 95, 118));
		type.setFont(new Font("Tahoma", Font.BOLD, 9));

		add(type);
		add(label);

		setOpaque(false);

	}

	public void setText(final String text) {
		if (text != null) {

			// A leading space is added after trimming, so "  Bass " becomes " Bass".
			label.setText(" " + text.trim());
			label.revalidate();
		}
	}

	public void setType(final String text) {
		if (text != null) {
			type.setText(" " + text.trim());
			type.revalidate();
		}
	}

	public void setToolTip(final String text) {
		if (text != null) {
			setToolTipText(text);
			revalidate();
		}
	}

	/**
	 * Only the icon is drawn at the origin; child labels are painted afterwards by the normal
	 * painting chain.
	 */
	public void paintComponent(final Graphics g) {

		g.drawImage(icon.getImage(), 0, 0, null);
	}

	/**
	 * Messages that are not patch dumps are ignored. For a dump, each non-null name parameter
	 * takes its raw value from the message, stores it as a VST value and appends its converted
	 * string. The joined text becomes the name, and the category parameter, if one exists,
	 * receives its decimal value from the same dump.
	 */
	public void processSysex(String message) {
		final SynchronizationController controller = Plugin.getInstance().getPlugin().getContext().getSynchronizationController();
		StringBuilder sb = new StringBuilder();
		if (controller.isPatchDump(message)) {

			for (final ParameterBO parameter : patchNameDefinition.getPatchNameParameters()) {
				if (parameter != null) {
					Integer decimalValue = controller.getValueFromDump(message, parameter);
					parameter.setValue(VSTUtils.getVSTValue(decimalValue, parameter));
					sb.append(patchNameDefinition.getConverter().getString(parameter));
				}
			}

			setText(sb.toString());

			if (patchNameDefinition.getCategoryParameter() != null) {
				Long decimalValue = Long.valueOf(controller.getValueFromDump(message, patchNameDefinition.getCategoryParameter()));
				patchNameDefinition.getCategoryParameter().setDecimalValue(decimalValue);
			}
		}
	}
}
