/*
 * Immutable pair of colours for a GradientPanel, set once through the constructor and only read
 * afterwards, so one instance can be shared by several panels.
 */
package com.renvatra.ui;

import java.awt.Color;

/**
 * Start and end colour of a panel gradient. The start is applied as the foreground and the end as
 * the background of a GradientPanel, which paints from the first at the top to the second at the
 * bottom.
 */
public class GradientColor {

	private final Color foregroundColor;

	private final Color backgroundColor;

	public GradientColor(Color foregroundColor, Color backgroundColor) {
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}
}
