/*
 * Declares the colors a plugin UI supplies: knob text, gradients for the top, main and bottom
 * panels and for blocks, block border and title colors, and odd table rows.
 */
package com.renvatra.constants;

import com.renvatra.ui.GradientColor;

import java.awt.Color;

public interface IPluginColors {

	public Color getKnobTextColor();

	public Color getTopPanelGradientStart();

	public Color getTopPanelGradientEnd();

	public Color getMainPanelGradientStart();

	public Color getMainPanelGradientEnd();

	public Color getBottomPanelGradientStart();

	public Color getBottomPanelGradientEnd();
	
	/**
	 * The panel gradients are offered both as separate start and end colors and as GradientColor
	 * values.
	 */
	public GradientColor getTopPanelGradient();
	
	public GradientColor getMainPanelGradient();
	
	public GradientColor getBottomPanelGradient();

	public Color getBlockGradientStart();

	public Color getBlockGradientEnd();
	
	public Color getBlockBorderColor();
	
	public Color getBlockTitleColor();
	
	public Color getBlockTitleTextColor();

	public Color getOddTableLineColor();
	
}
