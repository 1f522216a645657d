/*
 * Builds a Swing settings view in three stacked sections: MIDI ports and channel with auto-connect
 * and refresh buttons, a global theme chooser, and a SysEx test area with last sent and received
 * messages and a field to send one. The constructor takes the context and receiver from the given
 * plugin and the settings controller from the Plugin singleton. It then runs init() once to lay
 * out every section and registers the finished panel with ViewUtils. The panel adds no listeners
 * and fills no combo itself; callers reach the combos, buttons and text areas through the getters.
 */
package com.renvatra.ui.panels;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.SettingsBO;
import com.renvatra.midi.DumpReceiver;
import com.renvatra.plugin.AbstractSysExPlugin;
import com.renvatra.plugin.PluginContext;
import com.renvatra.ui.controls.PatchName;
import com.renvatra.ui.library.controllers.SettingsController;
import com.renvatra.utils.ViewUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTitledSeparator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings panel
 * 
 */

public class SettingsPanel extends JXPanel
{

	private static final long serialVersionUID = 1L;
	/**
	 * Non-final static logger, used here only to report font loading failures in init().
	 */
	private static Logger LOG = LoggerFactory.getLogger(SettingsPanel.class);
	/**
	 * All the labels and combos for the settings
	 */
	private final JLabel masterMidiInLabel = new JLabel("Master input ");
	private final JLabel midiInLabel = new JLabel("Midi input ");
	private final JLabel midiOutputLabel = new JLabel("Midi output ");
	private final JLabel midiThruLabel = new JLabel("Midi thru ");
	private final JLabel midiChannelLabel = new JLabel("Channel ");
	private final JLabel themeLabel = new JLabel("Theme ");
	private final JLabel restartLabel = new JLabel("(restart required to apply this setting)");
	private final JLabel masterMidiChannelLabel = new JLabel("Master Channel ");
	/**
	 * The non-final combos can be swapped through their setters, but a setter replaces only the
	 * field; the component that init() already placed in mainPanel stays in the layout.
	 */
	private JComboBox masterMidiInCombo = new JComboBox<>();
	private JComboBox midiInCombo = new JComboBox<>();
	private JComboBox midiOutCombo = new JComboBox<>();
	private JComboBox midiThruCombo = new JComboBox<>();
	private JComboBox midiChannelCombo = new JComboBox<>();
	private JComboBox themeCombo = new JComboBox<>();
	private final JComboBox masterMidiChannelCombo = new JComboBox<>();
	private final JLabel midiSettings = new JLabel("Midi:");
	/** Main panel for layout of midi settings and labels */
	private final JXPanel mainPanel = new JXPanel();
	/** Test panel with last sent and received sysex and send sysex panels */
	private final JXPanel testPanel = new JXPanel();
	/** Global settings panel */
	private final JXPanel globalPanel = new JXPanel();
	/** Plugin context */
	private final PluginContext context;
	/** Last sent sysex */
	private final JTextArea lastSentMessage = new JTextArea();
	/** Last received sysex */
	private final JTextArea lastReceivedMessage = new JTextArea();
	/** Message to send */
	private final JTextArea messageToSend = new JTextArea();
	/** Configuration object with data */
	private final ConfigurationBO configuration;
	/** Default device */
	private DeviceBO defaultDevice;
	/** Settings active object */
	private SettingsBO settings;
	/** Init activity detection */
	private boolean init;
	/** Dump receiver class */
	private final DumpReceiver receiver;
	/** Activated plugin object */
	private PluginBO plugin;
	/** Controller for settings panel */
	private final SettingsController controller;
	private final JButton btnRefreshInputsOutputs = new JButton();

	private final JXTitledSeparator midiSeparator = new JXTitledSeparator(" MIDI ");
	private final JXTitledSeparator globalSeparator = new JXTitledSeparator(" GLOBAL ");
	private final JXTitledSeparator testSeparator = new JXTitledSeparator(" TEST ");
	private final JButton btnAutoDetect = new JButton("Auto connect");
	private final JButton btnSendMessage = new JButton("Send SysEx");
	private final JButton btnClear = new JButton("Clear");
	private Thread autoDetectThread;

	public JButton getBtnAutoDetect()
	{
		return btnAutoDetect;
	}

	public PluginBO getPlugin()
	{
		return plugin;
	}

	public void setPlugin(PluginBO plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * Public constructor
	 * 
	 * @param plugin The plugin to set
	 * @param configuration The configuration data
	 */
	public SettingsPanel(PluginBO plugin, ConfigurationBO configuration)
	{
		super();
		setOpaque(false);
		this.configuration = configuration;
		this.plugin = plugin;
		this.context = plugin.getContext();
		this.receiver = plugin.getContext().getReceiver();
		// The controller comes from the Plugin singleton's own plugin, not from the plugin
		// argument. It must be assigned before init(), which calls it on its first lines.
		controller = Plugin.getInstance().getPlugin().getContext().getSettingsController();
		init();
		// Registration happens after init(), so the panel is registered with all its children
		// already in place.
		ViewUtils.register(this);
	}

	/**
	 * Init panel for setting panel
	 */
	private void init()
	{

		init = true;
		GridBagConstraints c = new GridBagConstraints();
		// Both values are loaded once per panel and kept in fields; init() does not use them to
		// preselect any combo.
		settings = controller.getDefaultSettings();
		defaultDevice = controller.getDefaultDevice();

		// init midi combos and labels
		mainPanel.setOpaque(false);
		c.anchor = GridBagConstraints.EAST;
		// If loading fails, font stays null, and setFont(null) on the separators makes them
		// inherit the font of their parent.
		Font font = null;

		try {
			// The absolute resource path is resolved through PatchName's class rather than this
			// one.
			InputStream is = PatchName.class.getResourceAsStream("/com/renvatra/ui/fonts/TinDog.ttf");
			font = (Font.createFont(Font.TRUETYPE_FONT, is));
			// A font from createFont has a size of 1 point, so deriveFont gives a 16 point copy
			// used by every separator.
			font = font.deriveFont(16.0f); // final point size
		}
		catch (FontFormatException e) {
			LOG.error("Font format error", e);
		} catch (IOException e) {
			LOG.error("Font loading error", e);
		}

		midiSeparator.setMinimumSize(new Dimension(24, 14));
		midiSeparator.setForeground(Plugin.getInstance().getPluginProperties().getButtonTextColor());
		midiSeparator.setFont(font);
		midiSeparator.setHorizontalAlignment(SwingConstants.CENTER);
		testSeparator.setMinimumSize(new Dimension(24, 14));
		testSeparator.setForeground(Plugin.getInstance().getPluginProperties().getButtonTextColor());
		testSeparator.setFont(font);
		testSeparator.setHorizontalAlignment(SwingConstants.CENTER);
		masterMidiInCombo.setPreferredSize(AbstractSysExPlugin.DEFAULT_COMBO_SIZE);
		midiInCombo.setPreferredSize(AbstractSysExPlugin.DEFAULT_COMBO_SIZE);
		midiOutCombo.setPreferredSize(AbstractSysExPlugin.DEFAULT_COMBO_SIZE);
		midiThruCombo.setPreferredSize(AbstractSysExPlugin.DEFAULT_COMBO_SIZE);
		midiChannelCombo.setPreferredSize(AbstractSysExPlugin.SMALL_COMBO_SIZE);
		masterMidiChannelCombo.setPreferredSize(AbstractSysExPlugin.SMALL_COMBO_SIZE);
		themeCombo.setPreferredSize(AbstractSysExPlugin.DEFAULT_COMBO_SIZE);
		// There are three columns: a 91px label column and two 112px combo columns. There are six
		// rows: row 0 holds the buttons, rows 1 to 4 the port combos and row 5 the channel. For
		// example, "cell 1 1 2 1" puts a combo in column 1 of row 1 spanning two columns, so it
		// covers 224px.
		mainPanel.setLayout(new MigLayout("", "[91px][112.00px][112.00px]",
				"[25px][24px][24px][24px][24px][24px]"));
		btnAutoDetect.setIcon(new ImageIcon(SettingsPanel.class
				.getResource("/com/renvatra/ui/images/USBblue.png")));
		// The two buttons sit in columns 1 and 2 of row 0, directly above the two columns that the
		// combos span.
		mainPanel.add(btnAutoDetect, "cell 1 0,growx,aligny center");
		getBtnRefreshInputsOutputs().setIcon(new ImageIcon(SettingsPanel.class.getResource("/com/renvatra/ui/images/refreshGreen.png")));
		getBtnRefreshInputsOutputs().setText("Refresh");
		mainPanel.add(getBtnRefreshInputsOutputs(), "flowx,cell 2 0,growx,aligny center");
		masterMidiInLabel.setForeground(Plugin.getInstance().getPluginProperties()
				.getButtonTextColor());
		midiInLabel.setForeground(Plugin.getInstance().getPluginProperties().getButtonTextColor());
		midiOutputLabel.setForeground(Plugin.getInstance().getPluginProperties()
				.getButtonTextColor());
		midiThruLabel.setForeground(Plugin.getInstance().getPluginProperties().getButtonTextColor());
		midiChannelLabel.setForeground(Plugin.getInstance().getPluginProperties()
				.getButtonTextColor());
		btnAutoDetect.setForeground(Plugin.getInstance().getPluginProperties().getButtonTextColor());
		getBtnRefreshInputsOutputs().setForeground(Plugin.getInstance().getPluginProperties().getButtonTextColor());
		// Labels go in column 0, left aligned. Each combo starts in column 1 of the same row as
		// its label.
		mainPanel.add(masterMidiInLabel, "cell 0 1,alignx left,aligny center");
		mainPanel.add(midiInLabel, "cell 0 2,alignx left,aligny center");
		mainPanel.add(midiOutputLabel, "cell 0 3,alignx left,aligny center");
		mainPanel.add(midiThruLabel, "cell 0 4,alignx left,aligny center");
		mainPanel.add(masterMidiInCombo, "cell 1 1 2 1,growx,aligny center");
		mainPanel.add(midiInCombo, "cell 1 2 2 1,growx,aligny center");
		mainPanel.add(midiOutCombo, "cell 1 3 2 1,growx,aligny center");
		mainPanel.add(midiThruCombo, "cell 1 4 2 1,growx,aligny center");
		mainPanel.add(midiChannelLabel, "cell 0 5,alignx left,aligny center");
		mainPanel.add(midiChannelCombo, "cell 1 5 2 1,alignx left,aligny center");
		// The panel has one growing 293px column. Sections are placed by cell index rather than by
		// add order: MIDI in rows 0 and 1, GLOBAL in rows 2 and 3, TEST in rows 4 and 5.
		this.setLayout(new MigLayout("", "[293px,grow]", "[21.00][228px,top][21]"));
		// The cast relies on JXTitledSeparator building itself with a GridBagLayout; any other
		// layout would throw ClassCastException here. The arrays give one row and five columns,
		// all with zero weights and zero minimum sizes.
		GridBagLayout gridBagLayout = (GridBagLayout)globalSeparator.getLayout();
		gridBagLayout.rowWeights = new double[]{0.0};
		gridBagLayout.rowHeights = new int[]{0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
		gridBagLayout.columnWidths = new int[]{0, 0, 0, 0, 0};
		globalSeparator.setVisible(true);
		globalSeparator.setMinimumSize(new Dimension(24, 14));
		globalSeparator.setHorizontalAlignment(SwingConstants.CENTER);
		// Unlike the MIDI and TEST separators, which take the plugin's button text color, this one
		// uses a fixed RGB color.
		globalSeparator.setForeground(new Color(75, 95, 118));
		globalSeparator.setFont(font);

		// Test Panel
		lastSentMessage.setEditable(false);
		// With line wrap on and word wrap off, long unbroken strings break at any character
		// instead of running off the right edge.
		lastSentMessage.setLineWrap(true);
		lastSentMessage.setWrapStyleWord(false);

		lastReceivedMessage.setEditable(false);
		lastReceivedMessage.setLineWrap(true);
		lastReceivedMessage.setWrapStyleWord(false);
		lastReceivedMessage.setSize(new Dimension(lastReceivedMessage.getHeight(), 800));

		testPanel.setOpaque(false);

		// Each test sub-panel uses BorderLayout: a caption in NORTH, the text area in CENTER and,
		// where present, a button in SOUTH.
		final JPanel lastSentPanel = new JPanel();
		lastSentPanel.setOpaque(false);
		lastSentPanel.setLayout(new BorderLayout());
		lastSentPanel.add(new JLabel("Last sent message:"), BorderLayout.NORTH);
		lastSentPanel.add(lastSentMessage, BorderLayout.CENTER);
		lastSentPanel.add(btnClear, BorderLayout.SOUTH);

		final JPanel lastReceivedPanel = new JPanel();
		lastReceivedPanel.setOpaque(false);
		lastReceivedPanel.setLayout(new BorderLayout());
		lastReceivedPanel.add(new JLabel("Last received message:"),BorderLayout.NORTH);
		lastReceivedPanel.add(lastReceivedMessage,BorderLayout.CENTER);

		final JPanel sendMessagePanel = new JPanel();
		sendMessagePanel.setOpaque(false);
		sendMessagePanel.setLayout(new BorderLayout());
		// The trailing spaces widen the caption's preferred width, and through it the preferred
		// width of the send panel.
		sendMessagePanel.add(new JLabel("Message to send. BE CAREFUL TO ONLY SEND VALID MESSAGES, DO NOT USE IF YOU ARE UNSURE:                                                                                                            "),BorderLayout.NORTH);
		sendMessagePanel.add(messageToSend,BorderLayout.CENTER);
		sendMessagePanel.add(btnSendMessage,BorderLayout.SOUTH);

		// The Y-axis BoxLayout stacks the sub-panels top to bottom in add order: received, sent,
		// then send.
		BoxLayout testLayout = new BoxLayout(testPanel, BoxLayout.Y_AXIS);
		testPanel.setLayout(testLayout);
		testPanel.add(lastReceivedPanel);
		testPanel.add(lastSentPanel);
		testPanel.add(sendMessagePanel);
		// globalPanel

		globalPanel.setOpaque(false);
		// globalPanel keeps the default flow layout of a JPanel, so the label, combo and restart
		// note line up left to right.
		globalPanel.add(themeLabel);
		globalPanel.add(themeCombo);
		globalPanel.add(restartLabel);
		add(globalSeparator, "cell 0 2,grow");
		add(globalPanel, "cell 0 3,alignx left,aligny top");
		add(midiSeparator, "cell 0 0,growx,aligny top");
		add(mainPanel, "cell 0 1,alignx left,aligny top");
		add(testSeparator, "cell 0 4,growx,aligny top");
		add(testPanel, "cell 0 5,alignx left,aligny top");
		// Clearing the flag marks the end of construction-time setup.
		init = false;
	}

	/** Define layout constraints for masterMidiChannelCombo */
	private GridBagConstraints getMasterMidiChannelComboContraints()
	{
		// Places the master channel combo in column 1, row 1 of a GridBagLayout, anchored to the
		// west.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		return c;
	}

	/** Define layout constraints for masterMidiChannelLabel */
	private GridBagConstraints getMasterMidiChannelLabelContraints()
	{
		// Places the master channel label in column 0, row 1 of a GridBagLayout, anchored to the
		// west, to the left of the combo built above.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		return c;
	}

	/**
	 * Return this panel
	 * 
	 * @return this panel
	 */
	private Component getWindow()
	{
		// Returns the panel itself as a Component, for calls that need a parent component.
		return this;
	}

	/**
	 * 
	 * @return masterMidiInCombo
	 */
	public JComboBox getMasterMidiInCombo()
	{
		// Returns the field as it is now, which is a replacement if setMasterMidiInCombo was
		// called.
		return masterMidiInCombo;
	}

	public void setMasterMidiInCombo(JComboBox masterMidiInCombo)
	{
		this.masterMidiInCombo = masterMidiInCombo;
	}

	public JComboBox getMidiInCombo()
	{
		return midiInCombo;
	}

	public void setMidiInCombo(JComboBox midiInCombo)
	{
		this.midiInCombo = midiInCombo;
	}

	public JComboBox getMidiOutCombo()
	{
		return midiOutCombo;
	}

	public void setMidiOutCombo(JComboBox midiOutCombo)
	{
		this.midiOutCombo = midiOutCombo;
	}

	public JComboBox getMidiThruCombo()
	{
		return midiThruCombo;
	}

	public void setMidiThruCombo(JComboBox midiThruCombo)
	{
		this.midiThruCombo = midiThruCombo;
	}

	public JComboBox getMidiChannelCombo()
	{
		return midiChannelCombo;
	}

	public void setMidiChannelCombo(JComboBox midiChannelCombo)
	{
		this.midiChannelCombo = midiChannelCombo;
	}

	public JButton getBtnRefreshInputsOutputs()
	{
		// The panel sets only this button's icon, text and color; any click handling comes from
		// code holding this reference.
		return btnRefreshInputsOutputs;
	}

	public JComboBox getMasterMidiChannelCombo()
	{
		// Sized in init() like the other channel combo; its grid placement is given by
		// getMasterMidiChannelComboContraints.
		return masterMidiChannelCombo;
	}

	public JTextArea getLastSentMessage()
	{
		// The panel makes this area read-only and wrapping; its text is written by whoever holds
		// this reference.
		return lastSentMessage;
	}

	public JTextArea getLastReceivedMessage()
	{
		return lastReceivedMessage;
	}

	public JTextArea getMessageToSend()
	{
		// Unlike the two message areas, this one stays editable so the user can type the message
		// that btnSendMessage is meant to send.
		return messageToSend;
	}

	public JButton getBtnSendMessage()
	{
		// The panel attaches no action to this button; sending the text of messageToSend is left
		// to the caller.
		return btnSendMessage;
	}

	public JButton getBtnClear()
	{
		// The clear button sits below the last sent area, but the panel itself empties nothing.
		return btnClear;
	}

	public JComboBox getThemeCombo()
	{
		return themeCombo;
	}

	public void setThemeCombo(JComboBox themeCombo)
	{
		// The combo already shown in globalPanel stays there; only the field changes.
		this.themeCombo = themeCombo;
	}

}
