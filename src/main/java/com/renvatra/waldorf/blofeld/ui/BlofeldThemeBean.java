/*
 * Plain bean with three string properties for the arpeggiator's border, background and LCD, each
 * with a getter and setter and no checks or defaults.
 */
package com.renvatra.waldorf.blofeld.ui;

public class BlofeldThemeBean {
	
	// arp
	private String arpBorder;
	private String arpBackground;
	private String arpLcd;
	
	
	public String getArpBorder() {
		return arpBorder;
	}
	public void setArpBorder(String arpBorder) {
		this.arpBorder = arpBorder;
	}
	public String getArpBackground() {
		return arpBackground;
	}
	public void setArpBackground(String arpBackground) {
		this.arpBackground = arpBackground;
	}
	public String getArpLcd() {
		return arpLcd;
	}
	public void setArpLcd(String arpLcd) {
		this.arpLcd = arpLcd;
	}
	
}
