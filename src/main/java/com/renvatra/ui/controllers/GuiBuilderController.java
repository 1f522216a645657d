/*
 * Builds the Swing view of a plugin's GUI from its persisted panel, block and control entities and
 * keeps that view and the database in step. buildPanels walks each panel's blocks and controls,
 * creating a null-layout panel per GuiBO, a titled JGroupPanel plus a Resizable per block, and a
 * widget per control, and records each one in a map keyed by entity id so later edits can find it.
 * Controls are registered with the plugin's rule controller as they are built, and all rules are
 * evaluated once every control exists. Removals, new blocks and value saves go through the
 * services before the Swing tree changes.
 */
package com.renvatra.ui.controllers;

import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.notify.GuiBlockMoveObserver;
import com.renvatra.notify.GuiControlMoveObserver;
import com.renvatra.plugin.AbstractPluginUI;
import com.renvatra.properties.AbstractPluginProperties;
import com.renvatra.service.CommonService;
import com.renvatra.service.GuiService;
import com.renvatra.ui.beans.ThemeBean;
import com.renvatra.ui.builder.BlockPopUpListener;
import com.renvatra.ui.builder.BuilderPopUpListener;
import com.renvatra.ui.builder.ControlBuilderPopUpListener;
import com.renvatra.ui.builder.dialog.proxy.ValuesDialogProxy;
import com.renvatra.ui.controls.Button;
import com.renvatra.ui.controls.ImageCombo;
import com.renvatra.ui.controls.ImageObject;
import com.renvatra.ui.controls.Knob;
import com.renvatra.ui.controls.Slider;
import com.renvatra.ui.controls.resize.Resizable;
import com.renvatra.ui.enums.ControlTypeEnum;
import com.renvatra.ui.panels.JGroupPanel;
import com.renvatra.ui.utils.UIUtils;
import com.renvatra.utils.ViewUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuiBuilderController implements GuiBlockMoveObserver, GuiControlMoveObserver {

	private static Logger LOG = LoggerFactory.getLogger(GuiBuilderController.class); 

	private AbstractPluginUI pluginUI;

	private final GuiService guiService = ApplicationContext.getInstance()
			.getGuiService();
	private final CommonService commonService = ApplicationContext
			.getInstance().getCommonService();

	/**
	 * Swing panel for each GuiBO id, filled only by buildPanels; getPanel and addNewBlock read it.
	 */
	private final Map<Long, JPanel> panels = new HashMap<Long, JPanel>();
	/**
	 * Block panels by GuiBlockBO id; every value is the JGroupPanel made in addNewBlock, which the
	 * cast in addToBlock relies on.
	 */
	private final Map<Long, JPanel> blocks = new HashMap<Long, JPanel>();
	/**
	 * Built widgets by GuiControlBO id; a custom builder receives this map so it can add its own
	 * widgets.
	 */
	private final Map<Long, JPanel> controls = new HashMap<Long, JPanel>();
	/**
	 * Control entities grouped by parameter code, filled only by the knob, slider, list and switch
	 * branches of buildControl.
	 */
	private final Map<String, List<GuiControlBO>> controlsByParameterCode = new HashMap<String, List<GuiControlBO>>();
	
	/**
	 * Resizer wrapping each block panel, keyed by block id, so removeBlock can take it off the GUI
	 * panel together with the block.
	 */
	private final Map<Long, Resizable> blockResizers = new HashMap<Long, Resizable>();

	private final AbstractPluginProperties pluginProperties = Plugin
			.getInstance().getPluginProperties();

	// Utilizzato di f(Control), reindirizzando la chiamata al builder passato
	// come parametro
	private IGuiBuilderController customGuiBuilder;

	public JPanel getPanel(GuiBO guiBO) {
		return panels.get(guiBO.getId());
	}

	public JPanel getBlock(GuiBlockBO guiBlockBO) {
		return blocks.get(guiBlockBO.getId());
	}

	public JPanel getControl(GuiControlBO guiControlBO) {
		return controls.get(guiControlBO.getId());
	}

	public Resizable getBlockResizer(GuiBlockBO guiBlockBO) {
		return blockResizers.get(guiBlockBO.getId());
	}

	/**
	 * The plugin UI supplies the factories that create knobs, sliders, combos and buttons, and it
	 * is added to each parameter those widgets bind.
	 */
	public GuiBuilderController(AbstractPluginUI pluginUI) {
		 this.pluginUI=pluginUI;
	}

	private GuiBuilderController() {
	}

	/*
	 * Inizializza i panels relativi al plugin
	 */
	public void buildPanels(PluginBO pluginBO) {
		Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
		fontAttributes.put(TextAttribute.UNDERLINE,
				TextAttribute.UNDERLINE_ON);

		for (GuiBO panel : pluginBO.getPanels()) {

			// Only panels whose code has a host panel registered with the plugin are built; the
			// rest are skipped.
			if (Plugin.getInstance().getPanels().containsKey(panel.getCode())) {

				JPanel jPanel = new JPanel();
				// Null layout with fixed 1110 by 728 bounds, because blocks are placed by their
				// stored X and Y.
				jPanel.setLayout(null);
				jPanel.setBounds(0, 0, 1110, 728);
				if(Plugin.getInstance().isBuildMode()){
					jPanel.addMouseListener(new BuilderPopUpListener(this, panel));				
				}

				panels.put(panel.getId(), jPanel);
				jPanel.setOpaque(false);

				for (GuiBlockBO block : panel.getBlocks()) {
					// persist is false because these blocks are being loaded, not created, so no
					// save is issued.
					JGroupPanel blockPanel = addNewBlock(panel, block, false);
					
					for (GuiControlBO control : block.getControls()) {
						buildControl(control, blockPanel);
					}

				}
				((JPanel) Plugin.getInstance().getPanels()
						.get(panel.getCode())).add(jPanel);
			}
		}
		// Rules run only after every panel's controls are built, because each rule looks up a
		// built widget to show or hide it.
		Plugin.getInstance().getRuleController().processAll();
	}

	/**
	 * Creates the block panel with a title border and a GridBagLayout and adds it to parentPanel;
	 * addNewBlock then sets its size and absolute bounds.
	 */
	public JGroupPanel buildBlock(GuiBlockBO block, JPanel parentPanel) {
		JGroupPanel panel = new JGroupPanel(block);
		// Adds this controller to the block panel; the class implements the block and control move
		// observers, whose processChange methods save the moved entity.
		panel.add(this);

		Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
		fontAttributes.put(TextAttribute.UNDERLINE,
				TextAttribute.UNDERLINE_ON);

		panel.setBorder(this.buildBlockTitle(block));

		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);

		GridBagConstraints layoutContraints = new GridBagConstraints();
		layoutContraints.gridx = 0;
		layoutContraints.gridy = 0;

		parentPanel.add(panel, layoutContraints);

		ViewUtils.register(panel);

		return panel;

	}

	/**
	 * Registers the control's rule, switches the block to absolute layout, then creates the widget
	 * for the control type code and places it at the stored X and Y. The built-in branches return
	 * parentPanel; with no matching type and no custom builder, a new unattached JPanel is
	 * returned.
	 */
	public JPanel buildControl(GuiControlBO control, JGroupPanel parentPanel) {
		
		// A control with a parameter is registered under that parameter's code; addRule ignores
		// controls whose rule is null.
		if (control.getParameter() != null) {
			Plugin.getInstance().getRuleController().addRule(control.getParameter().getCode(), control);
		} else if (control.getRule() != null){
			// Without a parameter, the master code is the first colon-separated field of the rule,
			// so "VOL:5:SHOW:GT" gives "VOL".
			String parameterCode = control.getRule().split(":")[0];
			Plugin.getInstance().getRuleController().addRule(parameterCode, control);
		}
		
		// Null layout so the setBounds calls below, taken from the stored coordinates, decide
		// placement.
		parentPanel.setLayout(null);

		if (control.getControlType().getCode()
				.equals(ControlTypeEnum.KNOB.name())) {
						
			// Prefers the plugin's own ParameterBO for this code and falls back to the control's
			// copy; the plugin UI is added to the resolved parameter, while the knob is added to
			// the control's parameter.
			ParameterBO parameter = Plugin.getInstance().getPlugin().getParameterByCode(control.getParameter().getCode());			
			if (parameter==null){
				parameter=control.getParameter();
			}
			Knob knob = pluginUI.newKnobInstance(UIUtils.getLabel(control),
					parameter, control);
			knob.add(this);
			LOG.debug("Knob: Add parameter observer parameter.add(pluginUI): "+pluginUI);
			parameter.add(pluginUI);
			knob.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			control.getParameter().add(knob);
			// Width and height come from the widget's preferred size, not from a stored size.
			Double width = knob.getPreferredSize()
					.getWidth();
			Double height = knob.getPreferredSize()
					.getHeight();
			Insets insets = parentPanel.getInsets();

			knob.setBounds(
					control.getX().intValue(),
					control.getY().intValue(),
					width.intValue(),
					height.intValue());

			parentPanel.add(knob);

			if(Plugin.getInstance().isBuildMode()){
				knob.addMouseListener(new ControlBuilderPopUpListener());
			}

			controls.put(control.getId(), knob);
			
			addToControlsByCode(parameter.getCode(), control);

			return parentPanel;
		} else if (control.getControlType().getCode()
				.equals(ControlTypeEnum.SLIDER.name())) {

			ParameterBO parameter = Plugin.getInstance().getPlugin().getParameterByCode(control.getParameter().getCode());						
			
			if (parameter==null){
				parameter=control.getParameter();
			}
			Slider knob = pluginUI.newSliderInstance(UIUtils.getLabel(control),
					parameter, control);
			knob.add(this);
			LOG.debug("Slider: Add parameter observer parameter.add(pluginUI): "+pluginUI);
			parameter.add(pluginUI);
			knob.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			control.getParameter().add(knob);
			Double width = knob.getPreferredSize()
					.getWidth();
			Double height = knob.getPreferredSize()
					.getHeight();
			Insets insets = parentPanel.getInsets();

			knob.setBounds(
					control.getX().intValue(),
					control.getY().intValue(),
					width.intValue(),
					height.intValue());

			parentPanel.add(knob);

			
			controls.put(control.getId(), knob);
			
			addToControlsByCode(parameter.getCode(), control);

			return parentPanel;

		} else if (control.getControlType().getCode()
				.equals(ControlTypeEnum.LIST.name())) {
			// Lists use the control's own parameter directly, with no lookup in the plugin, and an
			// empty border.
			ImageCombo combo = pluginUI
					.newComboInstance(UIUtils.getLabel(control),
							control.getParameter(), control);
			combo.add(this);
			combo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			control.getParameter().add(combo);
			LOG.debug("List: Add parameter observer parameter.add(pluginUI): "+pluginUI);
			control.getParameter().add(pluginUI);

			Double width = combo.getPreferredSize()
					.getWidth();
			Double height = combo.getPreferredSize()
					.getHeight();

			combo.setBounds(
					control.getX().intValue(),
					control.getY().intValue(),
					width.intValue(),
					height.intValue());

			parentPanel.add(combo);
			
			controls.put(control.getId(), combo);
			
			addToControlsByCode(control.getParameter().getCode(), control);

			return parentPanel;

		} else if (control.getControlType().getCode()
				.equals(ControlTypeEnum.SWITCH.name())) {
			// Switches resolve their parameter by index instead of by code, with no fallback to
			// the control's parameter.
			ParameterBO parameter = Plugin.getInstance().getPlugin().getParameterByIndex((long) control.getParameter().getIndex().intValue());
			
			Button button = pluginUI.newButtonInstance(
					UIUtils.getLabel(control), parameter, control);
			button.add(this);

			LOG.debug("Switch: Add parameter observer parameter.add(pluginUI): "+pluginUI);			
			parameter.add(pluginUI);

			button.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			control.getParameter().add(button);
			Double width = button
					.getPreferredSize().getWidth();
			Double height = button
					.getPreferredSize().getHeight();
			Insets insets = parentPanel.getInsets();

			button.setBounds(
					control.getX().intValue(),
					control.getY().intValue(),
					width.intValue(),
					height.intValue());

			parentPanel.add(button);
			controls.put(control.getId(), button);
			
			addToControlsByCode(parameter.getCode(), control);

			return parentPanel;
		} else if (control.getControlType().getCode()
				.equals(ControlTypeEnum.IMAGE.name())) {
			SettingsProxy proxy = (SettingsProxy) Plugin.getFacade()
					.retrieveProxy(SettingsProxy.class);
			ThemeBean theme = proxy.getThemeBean();

			ImageObject image;
			// A "skin:" resource names a key in the theme's synth JSON whose string value is the
			// image path; an unknown key produces no image, so nothing is added or registered.
			if (control.getResource().toLowerCase().startsWith("skin:")) {

				String resourceKey = control.getResource().replaceAll("skin:",
						"");
				if (theme.getSynthSpecificJson().get(resourceKey) != null) {
					image = new ImageObject(getImage(theme
							.getSynthSpecificJson().get(resourceKey)
							.getAsString()), control);
				} else {
					image = null;
				}

			} else {
				image = new ImageObject(getImage(control.getResource()),
						control);
			}
			if (image != null) {
				image.add(this);
				// Images take the stored control width and height instead of a preferred size.
				Double width = control.getWidth()
						.doubleValue();
				Double height = control.getHeight()
						.doubleValue();

				image.setBounds(
						control.getX().intValue(),
						control.getY().intValue(),
						width.intValue(),
						height.intValue());

				parentPanel.add(image);
				controls.put(control.getId(), image);
			}

			return parentPanel;
		} else if (customGuiBuilder != null) {
			customGuiBuilder.buildControl(this, control, controls, parentPanel);
			return parentPanel;
		}
		return new JPanel();
	}

	public Color getKnobTextColor() {
		return pluginProperties.getKnobTextColor();
	}

	/**
	 * Block move callback; persists the block's new state through the GUI service.
	 */
	@Override
	public void processChange(GuiBlockBO block) {
		LOG.debug("Save block start");
		guiService.saveBlock(block);
		LOG.debug("Save block end");
	}

	@Override
	public void processChange(GuiControlBO control) {
		LOG.debug("Save control");
		guiService.saveControl(control);
	}

	/*
	 * Aggiunge un nuovo blocco al pannello
	 */
	public JGroupPanel addNewBlock(GuiBO gui, GuiBlockBO block) {
		return addNewBlock( gui,  block, true);
	}
	/**
	 * Builds the block panel inside the GUI panel, sizes it from the stored width and height,
	 * optionally saves the block, positions it and wraps it in a Resizable added to the same GUI
	 * panel. The two-argument overload passes persist true for a newly created block.
	 */
	public JGroupPanel addNewBlock(GuiBO gui, GuiBlockBO block, boolean persist) {

		JPanel jPanel = getPanel(gui);
		JGroupPanel blockPanel = buildBlock(block, jPanel);
		blockPanel
				.setPreferredSize(new Dimension(block.getWidth().intValue(),
						block.getHeight().intValue()));

		Dimension size = blockPanel
				.getPreferredSize();
		// The block is linked to its GUI before any save, so the persisted block records its
		// panel.
		block.setGuiBO(gui);
		
		if (persist){		
			guiService.saveBlock(block);
		}
		
		Insets insets = jPanel.getInsets();
		
		// The block panel is offset by the GUI panel's insets, while the resizer below uses the
		// raw stored position.
		blockPanel
				.setBounds(
						block.getX().intValue()+insets.left,
						block.getY().intValue()+insets.top, size.width,
						size.height);

		blockPanel.setComponent(block);

		if(Plugin.getInstance().isBuildMode()){		
			blockPanel.addMouseListener(new BlockPopUpListener(this));
		}
		
		blocks.put(block.getId(), blockPanel);

		Resizable resizer = new Resizable(blockPanel, block);
		resizer.setBounds(block.getX().intValue(),
				block.getY().intValue(), size.width,
				size.height);
		resizer.add(this);
		blockResizers.put(block.getId(), resizer);

		jPanel.add(resizer);

		jPanel.validate();

		return blockPanel;
	}

	public void removeBlock(GuiBlockBO block) {
		// The service removal comes first; the resizer and block panel are then taken off the GUI
		// panel found through block.getGuiBO().
		guiService.removeBlock(block);

		JPanel guiPanel = getPanel(block.getGuiBO());
		JPanel guiBlock = getBlock(block);
		Resizable guiResizer = getBlockResizer(block);

		guiPanel.remove(guiResizer);
		guiPanel.remove(guiBlock);
		guiPanel.revalidate();
		guiPanel.repaint();
	}

	public void removeControlAndParameter(GuiControlBO control) {
		// Differs from removeControl only in this service call; the widget is then taken off the
		// block panel found through control.getBlock().
		guiService.removeControlAndParameter(control);

		JPanel guiControl = getControl(control);
		JPanel guiBlock = getBlock(control.getBlock());

		guiBlock.remove(guiControl);
		guiBlock.revalidate();
		guiBlock.repaint();

		guiControl.revalidate();
		guiControl.repaint();
	}

	public void removeControl(GuiControlBO control) {
		guiService.removeControl(control);

		JPanel guiControl = getControl(control);
		JPanel guiBlock = getBlock(control.getBlock());

		guiBlock.remove(guiControl);

		guiBlock.revalidate();
		guiBlock.repaint();

		guiControl.revalidate();
		guiControl.repaint();
	}

	public void addToBlock(GuiBlockBO block, GuiControlBO c) {
		JPanel guiBlock = getBlock(block);

		// The cast holds because the blocks map stores only JGroupPanel instances.
		buildControl(c, (JGroupPanel) guiBlock);

		guiBlock.revalidate();
		guiBlock.repaint();
	}

	public void repaintBlock(GuiBlockBO block) {
		JPanel guiBlock = getBlock(block);
		guiBlock.revalidate();
		guiBlock.repaint();
	}

	public void repaintControl(GuiControlBO control) {
		JPanel controlPanel = this.getControl(control);
		controlPanel.revalidate();
		controlPanel.repaint();
	}

	public Border buildBlockTitle(GuiBlockBO block) {

		// Title centred at the top in bold 12-point Dialog, over a line border of thickness 0 in
		// the block title colour.
		return BorderFactory.createTitledBorder(new LineBorder(
				pluginProperties.getBlockTitleColor(), 0, false),
				block.getLabel(), TitledBorder.CENTER,
				TitledBorder.TOP, new Font(Font.DIALOG, Font.BOLD,
						12), pluginProperties.getBlockTitleTextColor());

	}

	/**
	 * Appends the value to the list of the parameter selected in ValuesDialogProxy, creating the
	 * list when it is null, and sets the order to the new list size: with two existing values the
	 * new one gets order 3. The save uses the parameter argument.
	 */
	private void addValue(ValueBO value, ParameterBO parameter) {
		ValuesDialogProxy proxy = (ValuesDialogProxy) Plugin
				.getInstance().getProxy(ValuesDialogProxy.class);
		if(proxy.getSelection().getParameter().getValues() == null)
			proxy.getSelection().getParameter().setValues(new ArrayList<ValueBO>());
		LOG.debug("Before add: "+proxy.getSelection().getParameter().getValues().size());
		proxy.getSelection().getParameter().getValues().add(value);
		LOG.debug("After add: "+proxy.getSelection().getParameter().getValues().size());
		value.setOrder(proxy.getSelection().getParameter().getValues().size());		
		Plugin.getInstance().getCommonService().saveValue(value, parameter);
	}

	private void updateOrDeleteValue(ValueBO value, ParameterBO parameter) {
		Plugin.getInstance().getCommonService().saveValue(value, parameter);
	}

	/**
	 * A value without an id is new and goes through addValue, which also sets its order; any other
	 * value is saved as it is.
	 */
	public void saveValue(ValueBO value, ParameterBO parameter) {
		if (value.getId() == null)
			addValue(value, parameter);
		else
			updateOrDeleteValue(value, parameter);
	}

	/**
	 * Reads a classpath resource relative to this class; on IOException the error is logged and
	 * null is returned.
	 */
	public Image getImage(String name) {
		BufferedImage img = null;

		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(name));

		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}

		return img;
	}

	public IGuiBuilderController getCustomGuiBuilder() {
		return customGuiBuilder;
	}

	public void setCustomGuiBuilder(IGuiBuilderController customGuiBuilder) {
		this.customGuiBuilder = customGuiBuilder;
	}

	public Map<Long, JPanel> getControls() {
		return controls;
	}
	
	/**
	 * Returns the stored list itself when present, so changing it changes the index; the empty
	 * list for an unknown code is not stored.
	 */
	public List<GuiControlBO> getControlsByParameterCode(String parameterCode){
		List<GuiControlBO> controls = null;
		if (controlsByParameterCode.containsKey(parameterCode)){
			controls = controlsByParameterCode.get(parameterCode);
		} else {
			// lista vuota: il chiamante non deve controllare l'esistenza della collezione
			controls = new ArrayList<GuiControlBO>();
		}
		return controls;
	}

	/**
	 * Creates the list for the first control of a code; duplicates are not checked, so building
	 * the same control twice lists it twice.
	 */
	private void addToControlsByCode(String code, GuiControlBO controlBO) {
		if (controlsByParameterCode.containsKey(code)){
			controlsByParameterCode.get(code).add(controlBO);
		} else {
			ArrayList<GuiControlBO> controls = new ArrayList<GuiControlBO>();
			controlsByParameterCode.put(code, controls);
			controlsByParameterCode.get(code).add(controlBO);
		}		
	}
}
