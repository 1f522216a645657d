/*
 * Edits one GUI control and the parameter it drives, using a single-column Swing form. The
 * constructor reads the control selected in ControlPanelProxy and builds every widget. syncView
 * copies the control and the panel's current parameter into the widgets, and syncModel copies the
 * widgets back into both objects. doOnSave runs syncModel before saving and updating the GUI
 * builder. The control and parameter fields are shared by all of these, and the two parameter
 * buttons can swap the parameter at any time, so later syncs and saves act on the newly chosen
 * one.
 */
package com.renvatra.ui.panels;

import com.renvatra.cache.ValueSetCache;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ControlTypeBO;
import com.renvatra.hibernate.bo.ConverterBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.hibernate.bo.ValueSetBO;
import com.renvatra.service.GuiService;
import com.renvatra.ui.ComboBOItem;
import com.renvatra.ui.DefaultMouseListener;
import com.renvatra.ui.builder.dialog.SelectParameterDialog;
import com.renvatra.ui.builder.dialog.proxy.SelectParameterProxy;
import com.renvatra.ui.enums.ControlTypeEnum;
import com.renvatra.ui.panels.proxy.ControlPanelProxy;
import com.renvatra.ui.utils.UIUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlPanel extends AbstractSidePanel<GuiControlBO> {

	public static final long serialVersionUID = 1L;

	private static Logger LOG = LoggerFactory.getLogger(ControlPanel.class);

	/**
	 * Control being edited. init takes it from the ControlPanelProxy selection, and syncModel and
	 * doOnSave write to it.
	 */
	private GuiControlBO control;

	/**
	 * Parameter being edited. It starts as the control's own parameter, is replaced by the select
	 * and copy buttons, and is set to null by syncModel when the type is IMAGE. While it is null,
	 * syncModel skips every parameter field.
	 */
	private ParameterBO parameter;

	/**
	 * Initial text of the minimum, maximum and default fields. syncParameter replaces each one
	 * only when the parameter has a non-null value, so syncModel writes 0, 127 and 64 into a
	 * parameter that has none.
	 */
	private static final Long DEFAULT_MIN = Long.valueOf(0);

	private static final Long DEFAULT_MAX = Long.valueOf(127);

	private static final Long DEFAULT_DEFAULT = Long.valueOf(64);

	private JLabel typeLabel = new JLabel("Type");
	private JComboBox<ComboBOItem<ControlTypeBO>> typeCombo = new JComboBox<ComboBOItem<ControlTypeBO>>();

	private JComboBox<ComboBOItem<ValueSetBO>> valueSetCombo = new JComboBox<ComboBOItem<ValueSetBO>>();

	private JComboBox<ComboBOItem<ValueSetBO>> controlValueSetCombo = new JComboBox<ComboBOItem<ValueSetBO>>();

	private JComboBox<ComboBOItem<ConverterBO>> converterCombo = new JComboBox<ComboBOItem<ConverterBO>>();

	private JTextField code = new JTextField();

	private JTextField name = new JTextField();

	private JTextField label = new JTextField();

	private JTextField vstName = new JTextField();

	private MaskFormatter mf;

	private JFormattedTextField index;

	private JFormattedTextField cc;

	private JCheckBox ccInput = new JCheckBox();

	private JCheckBox showValue = new JCheckBox();

	private JFormattedTextField minValue;

	private JFormattedTextField maxValue;

	private JFormattedTextField defaultValue;

	private JCheckBox valueDriven = new JCheckBox();

	private MaskFormatter numberFormatter;

	private JCheckBox sysExInput = new JCheckBox();

	private JFormattedTextField sysExIndex;

	private JFormattedTextField sysExBytes;

	private JCheckBox NRPNInput = new JCheckBox();

	private JFormattedTextField MSB;

	private JFormattedTextField LSB;

	private JFormattedTextField width;

	private JFormattedTextField height;

	private JTextField resource = new JTextField();
	
	private JTextField rule = new JTextField();
	
	private JTextField altName = new JTextField();
	
	private JTextField altLabel = new JTextField();

	private JButton btnSelectParameter = new JButton("Select parameter");
	
	private JButton btnCopyParameter = new JButton("Copy parameter");

	/**
	 * Maps each control type to its combo item so syncView can select the matching item for a BO.
	 * A type that is not in the map yields null.
	 */
	private Map<ControlTypeBO, ComboBOItem<ControlTypeBO>> controlTypes = new HashMap<>();

	/**
	 * Lets syncParameter select the combo item of the parameter's converter. Filled in init
	 * alongside converterCombo.
	 */
	private Map<ConverterBO, ComboBOItem<ConverterBO>> converters = new HashMap<>();

	/**
	 * Keyed by value set id rather than by object, so a value set read from the parameter or the
	 * control matches the cached item by id. The same item object is added to both value set
	 * combos.
	 */
	private Map<Long, ComboBOItem<ValueSetBO>> valueSets = new HashMap<>();

	public ControlPanel() {
		setOpaque(false);
		init();
	}

	private void init() {
		
		// Requires the ControlPanelProxy selection to be a non-null GuiControlBO, because its
		// parameter is read straight away.
		final GuiControlBO control = (GuiControlBO) Plugin.getInstance().getProxy(ControlPanelProxy.class).getSelection();
		
		this.control = control;
		
		parameter = control.getParameter();
		
		GridBagLayout layout = new GridBagLayout();

		setLayout(layout);

		try {
			mf = new MaskFormatter("###");
			numberFormatter = new MaskFormatter("################");
		} catch (ParseException e) {
			LOG.error("ParseException when parsing mask.", e);
		}

		// Integer instances show committed values with grouping separators, which plain strips
		// before parsing.
		index = new JFormattedTextField(NumberFormat.getIntegerInstance());

		cc = new JFormattedTextField(NumberFormat.getIntegerInstance());

		minValue = new JFormattedTextField(NumberFormat.getIntegerInstance());

		maxValue = new JFormattedTextField(NumberFormat.getIntegerInstance());

		defaultValue = new JFormattedTextField(NumberFormat.getIntegerInstance());

		sysExIndex = new JFormattedTextField(NumberFormat.getIntegerInstance());

		sysExBytes = new JFormattedTextField(NumberFormat.getIntegerInstance());

		MSB = new JFormattedTextField(NumberFormat.getIntegerInstance());

		LSB = new JFormattedTextField(NumberFormat.getIntegerInstance());

		width = new JFormattedTextField(NumberFormat.getIntegerInstance());

		height = new JFormattedTextField(NumberFormat.getIntegerInstance());

		// One constraint object is reused for every add. Because gridx is fixed at 0 and gridy
		// stays relative, each label and field is stacked below the previous one in a single
		// full-width column.
		GridBagConstraints c = new GridBagConstraints();

		c.gridwidth = 1;
		c.anchor = GridBagConstraints.NORTH;

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.weightx = 1;

		GuiService guiService = Plugin.getInstance().getGuiService();
		Plugin.getInstance().getCommonService();

		Collection<ControlTypeBO> controlTypes = guiService.getControlTypes();

		// The leading None item carries a null BO. Choosing it lets syncModel set the control type
		// to null, which sends doOnSave down the parameter-only branch.
		typeCombo.addItem(new ComboBOItem<ControlTypeBO>(null, "<None>"));
		for (ControlTypeBO controlType : controlTypes) {
			final ComboBOItem<ControlTypeBO> item = new ComboBOItem<ControlTypeBO>(controlType, controlType.getLabel());
			typeCombo.addItem(item);
			this.controlTypes.put(controlType, item);
		}

		// Both value set combos start with their own None item, followed by every value set from
		// ValueSetCache.
		valueSetCombo.addItem(new ComboBOItem<ValueSetBO>(null, "<None>"));
		controlValueSetCombo.addItem(new ComboBOItem<ValueSetBO>(null, "<None>"));
		for (ValueSetBO valueSet : ValueSetCache.getInstance().getValueSets()) {
			final ComboBOItem<ValueSetBO> valueSetItem = new ComboBOItem<ValueSetBO>(valueSet, valueSet.getName());
			valueSetCombo.addItem(valueSetItem);
			controlValueSetCombo.addItem(valueSetItem);
			valueSets.put(valueSet.getId(), valueSetItem);
		}

		btnSelectParameter.addMouseListener(new DefaultMouseListener() {

			@Override
			public void mouseLeftClick(MouseEvent e) {
				// The selection is read from SelectParameterProxy after setVisible returns. A null
				// selection leaves the control and the form unchanged. Otherwise the chosen
				// parameter becomes both the panel's and the control's parameter, and the form is
				// refilled from it.
				JDialog selectParameter = new SelectParameterDialog(Plugin.getInstance().getApplicationFrame());
				selectParameter.setVisible(true);
				ParameterBO selectedParameter = (ParameterBO) Plugin.getInstance().getProxy(SelectParameterProxy.class).getSelection();
				if (selectedParameter != null) {
					parameter = selectedParameter;
					getControl().setParameter(parameter);
					syncParameter(selectedParameter);
				}
			}

			@Override
			public void mouseRightClick(MouseEvent e) {
			}

		});
		
		btnCopyParameter.addMouseListener(new DefaultMouseListener() {

			@Override
			public void mouseLeftClick(MouseEvent e) {
				JDialog selectParameter = new SelectParameterDialog(Plugin.getInstance().getApplicationFrame());
				selectParameter.setVisible(true);
				ParameterBO selectedParameter = (ParameterBO) Plugin.getInstance().getProxy(SelectParameterProxy.class).getSelection();
				if (selectedParameter != null) {
					// The ids of the chosen parameter and of each of its values are cleared, so
					// the copy carries no identifiers from the source parameter when it is later
					// saved.
					selectedParameter.setId(null);
					parameter = selectedParameter;
					getControl().setParameter(parameter);
					syncParameter(selectedParameter);
					// A parameter with a null values collection is taken as is.
					if (parameter.getValues() != null) {
						for (ValueBO value : parameter.getValues()) {
							value.setId(null);
						}
					}					
				}
			}

			@Override
			public void mouseRightClick(MouseEvent e) {
			}

		});
		
		add(typeLabel, c);
		add(typeCombo, c);

		add(btnSelectParameter, c);
		add(btnCopyParameter, c);		
		
		add(new JLabel("Resource"), c);
		add(resource, c);

		add(new JLabel("Width"), c);
		add(width, c);

		add(new JLabel("Height"), c);
		add(height, c);

		add(new JLabel("Code*"), c);
		add(code, c);

		add(new JLabel("Name*"), c);
		add(name, c);

		add(new JLabel("Label*"), c);
		add(label, c);

		add(new JLabel("VST Name (max 8 chars for vst 2.4)"), c);
		add(vstName, c);

		add(new JLabel("Index"), c);
		add(index, c);

		ccInput.setText("CC Input");
		add(ccInput, c);

		add(new JLabel("CC Number"), c);
		add(cc, c);

		add(new JLabel("Minimum value*"), c);
		// Default shown until syncParameter loads a non-null minimum. The maximum and default
		// fields below follow the same rule.
		minValue.setText(String.valueOf(DEFAULT_MIN));
		add(minValue, c);

		add(new JLabel("Maximum value*"), c);
		maxValue.setText(String.valueOf(DEFAULT_MAX));
		add(maxValue, c);

		add(new JLabel("Default value*"), c);
		defaultValue.setText(String.valueOf(DEFAULT_DEFAULT));
		add(defaultValue, c);

		valueDriven.setText("Value driven");
		add(valueDriven, c);

		sysExInput.setText("SysEx Input");
		add(sysExInput, c);

		add(new JLabel("SysEx index"), c);
		add(sysExIndex, c);

		add(new JLabel("SysEx Bytes size"), c);
		add(sysExBytes, c);
		// Defaults to 2 bytes. syncParameter overwrites it only when the parameter has a SysEx
		// byte count.
		sysExBytes.setValue(Integer.valueOf(2));

		NRPNInput.setText("NRPN Input");
		add(NRPNInput, c);

		add(new JLabel("MSB"), c);
		add(MSB, c);

		add(new JLabel("LSB"), c);
		add(LSB, c);

		Collection<ConverterBO> converters = guiService.getConverters();

		ComboBOItem<ConverterBO> emptyItem = new ComboBOItem<ConverterBO>(null, "<None>");
		converterCombo.addItem(emptyItem);
		for (ConverterBO converter : converters) {
			final ComboBOItem<ConverterBO> item = new ComboBOItem<ConverterBO>(converter, converter.getCode());
			converterCombo.addItem(item);
			this.converters.put(converter, item);
		}
		add(new JLabel("Converter"), c);
		add(converterCombo, c);

		add(new JLabel("Value set"), c);
		add(valueSetCombo, c);

		add(new JLabel("Rule (<Par>:<Value>:<Act>"), c);
		add(rule, c);
		
		add(new JLabel("Control name"), c);
		add(altName, c);
		
		add(new JLabel("Control label"), c);
		add(altLabel, c);
		
		add(new JLabel("Control value set"), c);
		add(controlValueSetCombo, c);
		
		add(new JLabel("Show value"), c);
		add(showValue, c);
		
		c.weighty = 1.0;
		// An empty filler label with vertical weight 1 takes up the spare height, so the form
		// stays packed at the top.
		add(new JLabel(), c);
	}

	@Override
	public void syncView(GuiControlBO bo) {

		// The type comes from bo, but every other field comes from the panel's parameter field,
		// not from bo's parameter.
		typeCombo.setSelectedItem(controlTypes.get(bo.getControlType()));

		syncParameter(parameter);
	}

	/**
	 * Only non-null values overwrite widgets. A field therefore keeps what it showed before,
	 * either a default or a previous parameter's value, when the new parameter lacks that value. A
	 * null parameter skips straight to the control-level fields, so the control value set and show
	 * value load only when a parameter is present.
	 */
	public void syncParameter(ParameterBO parameter) {
		if (parameter != null) {

			code.setText(parameter.getCode());
			name.setText(parameter.getName());
			label.setText(parameter.getLabel());
			vstName.setText(parameter.getVstName());
			if (parameter.getIndex() != null) {
				index.setText(parameter.getIndex().toString());
			}
			ccInput.setSelected(parameter.isCcInput());
			valueDriven.setSelected(parameter.isValueDriven());
			if (parameter.getCc() != null) {
				cc.setText(parameter.getCc().toString());
			}
			if (parameter.getMinValue() != null) {
				minValue.setText(parameter.getMinValue().toString());
			}
			if (parameter.getMaxValue() != null) {
				maxValue.setText(parameter.getMaxValue().toString());
			}
			if (parameter.getDefaultValue() != null) {
				defaultValue.setText(parameter.getDefaultValue().toString());
			}

			sysExInput.setSelected(parameter.isSysexInput());

			if (parameter.getSysexBytes() != null) {
				sysExBytes.setText(parameter.getSysexBytes().toString());
			}
			if (parameter.getSysexIndex() != null) {
				sysExIndex.setText(parameter.getSysexIndex().toString());
			}

			NRPNInput.setSelected(parameter.isNRPNInput());

			if (parameter.getMSB() != null) {
				MSB.setText(parameter.getMSB().toString());
			}
			if (parameter.getLSB() != null) {
				LSB.setText(parameter.getLSB().toString());
			}

			// A converter missing from the map selects null rather than leaving the current item.
			if (parameter.getConverter() != null) {
				converterCombo.setSelectedItem(converters.get(parameter.getConverter()));
			}

			if (parameter.getValueSet() != null) {
				valueSetCombo.setSelectedItem(valueSets.get(parameter.getValueSet().getId()));				
			}
			
			if (control.getValueSet() != null) {
				controlValueSetCombo.setSelectedItem(valueSets.get(control.getValueSet().getId()));				
			}
			
			if (control.getShowValue() != null) {
				showValue.setSelected(control.getShowValue());
			}

		}
		// These control-level fields are read through getControl() and load whether or not there
		// is a parameter.
		if (getControl().getWidth() != null) {
			width.setText(getControl().getWidth().toString());
		}

		if (getControl().getHeight() != null) {
			height.setText(getControl().getHeight().toString());
		}

		if (getControl().getResource() != null) {
			resource.setText(getControl().getResource());
		}
		
		if (getControl().getRule() != null) {
			rule.setText(getControl().getRule());
		}

		if (getControl().getName() != null) {
			altName.setText(getControl().getName());
		}
		
		if (getControl().getLabel() != null) {
			altLabel.setText(getControl().getLabel());
		}

	}

	@Override
	public void syncModel() {

		// A null item, meaning nothing is selected, leaves the control type unchanged. The None
		// item sets it to null.
		ComboBOItem<ControlTypeBO> typeItem = (ComboBOItem<ControlTypeBO>) ComboBOItem.class.cast(typeCombo.getSelectedItem());
		if (typeItem != null) {
			control.setControlType(typeItem.getBo());
		}

		// The CC number is written only when there is a parameter and UIUtils.trim of the text is
		// non-null. Otherwise the parameter keeps its previous CC.
		if (parameter != null && UIUtils.trim(cc.getText()) != null) {
			parameter.setCc(Integer.valueOf(plain(cc)));
		}

		if (parameter != null) {
			parameter.setCcInput(ccInput.isSelected());
			parameter.setValueDriven(valueDriven.isSelected());

			// As with the type, a null selection leaves the converter unchanged, while None clears
			// it.
			ComboBOItem<ConverterBO> converterItem = (ComboBOItem<ConverterBO>) ComboBOItem.class.cast(converterCombo.getSelectedItem());
			if (converterItem != null) {
				parameter.setConverter(converterItem.getBo());
			}

			ComboBOItem<ValueSetBO> valueSetItem = (ComboBOItem<ValueSetBO>) ComboBOItem.class.cast(valueSetCombo.getSelectedItem());
			if (valueSetItem != null) {
				parameter.setValueSet(valueSetItem.getBo());
			}

			// Although it belongs to the control, the control value set is written only inside the
			// parameter branch.
			ComboBOItem<ValueSetBO> controlValueSetItem = (ComboBOItem<ValueSetBO>) ComboBOItem.class.cast(controlValueSetCombo.getSelectedItem());
			if (controlValueSetItem != null) {
				control.setValueSet(controlValueSetItem.getBo());
			}
			
			// When a numeric field's UIUtils.trim result is null, the parameter keeps its previous
			// value. The exception is LSB, which is also set to null when its text is blank.
			if (UIUtils.trim(defaultValue.getText()) != null) {
				parameter.setDefaultValue(Long.valueOf(plain(defaultValue)));
			}
			if (UIUtils.trim(index.getText()) != null) {
				parameter.setIndex(Integer.valueOf(plain(index)));
			}

			parameter.setLabel(label.getText());

			if (UIUtils.trim(LSB.getText()) != null && !"".equals(LSB.getText().trim())) {
				parameter.setLSB(Integer.valueOf(plain(LSB)));
			} else {
				parameter.setLSB(null);
			}
			if (UIUtils.trim(maxValue.getText()) != null) {
				parameter.setMaxValue(Long.valueOf(plain(maxValue)));
			}
			if (UIUtils.trim(minValue.getText()) != null) {
				parameter.setMinValue(Long.valueOf(plain(minValue)));
			}
			if (UIUtils.trim(MSB.getText()) != null) {
				parameter.setMSB(Integer.valueOf(plain(MSB)));
			}
			parameter.setCode(code.getText());
			parameter.setName(name.getText());
			parameter.setVstName(vstName.getText());
			parameter.setNRPNInput(NRPNInput.isSelected());
			// Every synced parameter is tied to the plugin's current synthesizer, whatever it held
			// before.
			parameter.setSynthesizer(Plugin.getInstance().getPlugin().getSynthesizer());
			if (UIUtils.trim(sysExBytes.getText()) != null) {
				parameter.setSysexBytes(Integer.valueOf(plain(sysExBytes)));
			}
			if (UIUtils.trim(sysExIndex.getText()) != null) {
				parameter.setSysexIndex(Integer.valueOf(plain(sysExIndex)));
			}

			parameter.setSysexInput(sysExInput.isSelected());
		}

		if (UIUtils.trim(width.getText()) != null) {
			control.setWidth(Integer.valueOf(plain(width)));
		}

		if (UIUtils.trim(height.getText()) != null) {
			control.setHeight(Integer.valueOf(plain(height)));
		}

		// Resource is stored as typed, even when blank. Rule, name and label below become null
		// when empty or whitespace.
		control.setResource(resource.getText());

		if ("".equals(rule.getText().trim())) {
			control.setRule(null);
		} else {
			control.setRule(rule.getText());
		}

		if ("".equals(altName.getText().trim())) {
			control.setName(null);
		} else {
			control.setName(altName.getText());
		}

		if ("".equals(altLabel.getText().trim())) {
			control.setLabel(null);
		} else {
			control.setLabel(altLabel.getText());
		}
		
		// Image controls carry no parameter
		if (typeItem.getBo() != null && ControlTypeEnum.IMAGE.name().equals(typeItem.getBo().getCode())) {
			// Runs after the parameter fields above were written, so those edits stay on the old
			// object, which is then detached from both the control and the panel.
			control.setParameter(null);
			parameter = null;
		}
		
		// Show value is written to the control on every sync, even when there is no parameter.
		control.setShowValue(showValue.isSelected());
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doOnSave() {
		
		// syncModel must run first, so the control type, parameter and values reflect the form
		// before the branches below read them.
		syncModel();
		
		if (control.getControlType() != null) {

			// Switch controls get two values: 0 "Off" at position 1 and 1 "On" at position 2. They
			// are added only when the parameter already has an empty values collection; a null
			// collection leaves the switch without values.
			if (control.getControlType() != null && ControlTypeEnum.SWITCH.name().equals(control.getControlType().getCode()) && control.getParameter().getValues() != null && control.getParameter().getValues().isEmpty()) {
				control.getParameter().getValues().add(new ValueBO(null, 0L, "Off", Integer.valueOf(1)));
				control.getParameter().getValues().add(new ValueBO(null, 1L, "On", Integer.valueOf(2)));
			}

			// The control, including any switch values just added, is saved before the GUI builder
			// is told about it.
			Plugin.getInstance().getGuiService().saveControl(control);

			ControlPanelProxy proxy = ControlPanelProxy.class.cast(Plugin.getInstance().getProxy(ControlPanelProxy.class));

			// The proxy's mode decides the GUI update. NEW registers the parameter with the
			// plugin, adds a rule keyed by the parameter code and places the control in its block.
			// UPDATE repaints the block and then the control. Any other mode does nothing beyond
			// the save.
			switch (proxy.getMode()) {
			case NEW:
				if (control.getParameter() != null) {
					Plugin.getInstance().getPlugin().addParameter(control.getParameter());
					Plugin.getInstance().getRuleController().addRule(control.getParameter().getCode(), control);					
				}
				Plugin.getInstance().getGuiBuilder().addToBlock(control.getBlock(), control);
				break;
			case UPDATE:

				Plugin.getInstance().getGuiBuilder().repaintBlock(control.getBlock());
				Plugin.getInstance().getGuiBuilder().repaintControl(control);

				break;
			default:
				break;

			}

		} else {

			// With no control type, only the parameter is saved, through the common service
			// instead of the GUI service, and the builder is not touched.
			Plugin.getInstance().getCommonService().saveParameter(control.getParameter());

		}
		
		// The parameter selection is cleared after every save, on both branches, so the next
		// dialog starts empty.
		Plugin.getInstance().getProxy(SelectParameterProxy.class).clean();
		
	}

	/**
	 * Removes surrounding whitespace and the locale's grouping separator before numeric parsing.
	 * For example, a committed 1234 displayed as "1,234" under a comma-grouping locale becomes
	 * "1234", which Integer.valueOf and Long.valueOf accept.
	 */
	private static String plain(JFormattedTextField field) {
		return field.getText().trim().replace(String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator()), "");
	}

	public GuiControlBO getControl() {
		return control;
	}

	/**
	 * Replaces the control used by the sync and save methods. The parameter field is not updated
	 * with it.
	 */
	public void setControl(GuiControlBO control) {
		this.control = control;
	}

}
