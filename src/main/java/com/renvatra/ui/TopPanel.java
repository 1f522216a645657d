/*
 * Builds the plugin's top bar on a JGoodies FormLayout and wires each control to a controller. It
 * holds a patch-name display that opens an edit dialog, a "Get Patch" split button that asks the
 * synchronization controller for the device's patch, bank and patch combos that drive the bank
 * controller, a save split button, a help icon that opens the documentation URI, a pin indicator,
 * and version and build-date labels. The bank and patch combos read each other's selection inside
 * their listeners. The synchronization controller is not created here and stays null until
 * setSynchronizationController is called.
 */
package com.renvatra.ui;

import com.google.common.io.Files;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.controllers.PatchFileController;
import com.renvatra.controllers.PatchNameController;
import com.renvatra.enums.Events;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.plugin.AbstractPlugin;
import com.renvatra.properties.AbstractPluginProperties;
import com.renvatra.synth.IPatchNameDefinition;
import com.renvatra.ui.controls.PatchName;
import com.renvatra.ui.dialogs.PatchNameDialog;
import com.renvatra.controllers.AbstractBankController;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.ui.menu.PatchPopUpMenu;
import com.renvatra.ui.menu.SavePopUpMenu;
import com.renvatra.ui.menu.SearchPopUpMenu;
import com.renvatra.utils.VSTUtils;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang.time.DateFormatUtils;
import com.alexandriasoftware.swing.JSplitButton;
import com.alexandriasoftware.swing.action.SplitButtonActionListener;

public abstract class TopPanel extends GradientPanel {

	/**
	 * Subclasses supply the name definition. The constructor calls it twice, before any subclass
	 * field initializer has run, so an implementation must not rely on the subclass's own instance
	 * fields.
	 */
	public abstract IPatchNameDefinition getPatchNameDefinition();



	public static final long serialVersionUID = 1L;
	private final boolean isActive = false;
	public JComboBox getBank() {
		return bank;
	}

	/**
	 * Replacing the combo only changes what the item listeners read through this field. The combo
	 * already added to the layout stays on screen.
	 */
	public void setBank(JComboBox bank) {
		this.bank = bank;
	}

	public JComboBox getPatch() {
		return patch;
	}

	public void setPatch(JComboBox patch) {
		this.patch = patch;
	}

	private JComboBox bank;
	private JComboBox patch;
	private final JSplitButton btnRequestPatch;
	private final AbstractBankController bankController;
	private PatchNameController patchNameController;
	/**
	 * Stays null until the setter runs, yet a click on the request button dereferences it whenever
	 * an output device exists.
	 */
	private SynchronizationController synchronizationController;
	private final PatchName patchName;

	private final AbstractPluginProperties pluginProperties = Plugin.getInstance().getPluginProperties();
	private final PatchPopUpMenu patchPopUpMenu;
	private final SavePopUpMenu savePopUpMenu;
	private final SearchPopUpMenu searchPopUpMenu;
	private final JSplitButton btnSave;
	private JSplitButton btnSearch;
	/**
	 * Holds the absolute path of the last file picked in the save chooser and is reused as the
	 * chooser's starting location. It is null until the first pick.
	 */
	private String lastSavePath;


	private final JLabel btnHelp;
	private final JLabel btnPin;
	private final JLabel input;
	private final JLabel output;
	private final JLabel lblLogo;
	private final JLabel lblBuild;
	private final JLabel lblBuildDate;

	/**
	 * Classpath resource for the logo icon. The constructor calls it, so an override must return a
	 * value that does not depend on subclass fields.
	 */
	public String getLogoURI(){
		return "/com/renvatra/ui/images/renvatraLogoAloneForVst.png";
	}
	/**
	 * Create the panel.
	 */
	public TopPanel() {
		bankController = new AbstractBankController();
		// The name controller must exist before patchName is built, because the label's initial
		// text comes from the controller's current parameters.
		patchNameController = new PatchNameController(getPatchNameDefinition());
		patchPopUpMenu = new PatchPopUpMenu();
		patchName = new  PatchName(patchNameController.getPatchNameFromParameters(), new ImageIcon(TopPanel.class.getResource("/com/renvatra/ui/images/BlueScreen4.png")), getPatchNameDefinition());
		patchName.addMouseListener(new DefaultMouseListener(){

			@Override
			public void mouseRightClick(MouseEvent e) {

			}

			@Override
			public void mouseLeftClick(MouseEvent e) {
				// Edits start from the name currently held in the parameters, not from the label
				// text.
				PatchNameDialog editName = new PatchNameDialog(Plugin.getInstance().getApplicationFrame(),getPatchNameController().getPatchNameFromParameters(),getPatchNameController());
				editName.setVisible(true);
				// A cancelled dialog leaves everything untouched. Otherwise the category is stored
				// and broadcast first, then the name parameters, then the visible label, and last
				// the library is told the patch changed.
				if (!editName.isCancelled()){
					getPatchNameController().getPatchCategory().setDecimalValue(editName.getCategory());
					getPatchNameController().getPatchCategory().notifyObservers(Events.GUI_VALUE_CHANGE);
					getPatchNameController().updatePatchNameParameters(editName.getPatchName() );
					getPatchName().setText(editName.getPatchName());
					Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.LIBRARY_PATCH_MODIFIED);
				}
			}
		});
		// Cells are addressed as "column, row, colSpan, rowSpan" with 1-based indexes counting gap
		// columns. Column 2 is the 150px name, columns 4 to 6 hold the request button, column 8
		// grows and is shared by the logo and the bank and patch combos, column 9 holds the build
		// labels, column 10 the save button, column 12 help and column 14 the pin. Rows 2 and 3
		// are the two 16px content rows.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("150px"),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				ColumnSpec.decode("48px"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("48px"),
				FormFactory.UNRELATED_GAP_COLSPEC,
				ColumnSpec.decode("171px:grow"),
				ColumnSpec.decode("93px"),
				ColumnSpec.decode("right:61px"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("center:32px"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("center:24px"),
				ColumnSpec.decode("10px"),
			
			},
			new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("16px"),
				RowSpec.decode("top:16px"),
				FormFactory.LINE_GAP_ROWSPEC,		
		}));
		
		patchName.setBorder(null);
		patchName.setPreferredSize(new Dimension(150, 32));
		// Spans both content rows so the name box sits beside the two-row bank and patch area.
		add(patchName, "2, 2, 1, 2, left, top");
		patchName.setLayout(new GridLayout(2, 0, 0, 0));
		
		btnRequestPatch = new JSplitButton("Get Patch     ");
		btnRequestPatch.setForeground(pluginProperties.getButtonTextColor());
		btnRequestPatch.setArrowColor(pluginProperties.getButtonTextColor());
		btnRequestPatch.setDisabledArrowColor(pluginProperties.getButtonTextColor());
		btnRequestPatch.setPopupMenu(patchPopUpMenu);
		add(btnRequestPatch, "4, 2, 3, 2, fill, center");
		// Must come after btnRequestPatch is assigned, since it sizes the button and attaches its
		// listener.
		initRequestPatch();
		
		patch = new JComboBox();
		patch.setPreferredSize(new Dimension(28, 30));
		bank = new JComboBox();
		bank.setPreferredSize(new Dimension(28, 30));
		lblLogo = new JLabel("");
		lblLogo.setIcon(new ImageIcon(TopPanel.class.getResource(getLogoURI())));
		add(lblLogo, "8, 2, 1, 2, center, bottom");
		
		savePopUpMenu = new SavePopUpMenu();		
		searchPopUpMenu = new SearchPopUpMenu();
		
		btnHelp = new JLabel("");
		btnHelp.setIcon(new ImageIcon(TopPanel.class.getResource("/com/renvatra/ui/images/infoBlue32.png")));
		btnHelp.addMouseListener(new DefaultMouseListener() {
			
			@Override
			public void mouseRightClick(MouseEvent e) {
				
			}
			
			@Override
			public void mouseLeftClick(MouseEvent e) {
				URI uri;
				try {
					// A malformed documentation URI or a browser launch failure is only printed,
					// so the click then has no visible effect.
					uri = pluginProperties.getDocumentationURI();
					Desktop dt = Desktop.getDesktop();
					dt.browse(uri);
					
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		
		// The version line sits in row 2 of column 9 and the build date sits under it in row 3.
		lblBuild = new JLabel(getBuildText());
		lblBuild.setFont(new Font("Tahoma", Font.PLAIN, 9));
		lblBuild.setForeground(new Color(128, 128, 128));
		add(lblBuild, "9, 2");
		
		btnSave = new JSplitButton("   ");
		btnSave.setSelectedIcon(new ImageIcon(TopPanel.class.getResource("/com/renvatra/ui/images/saveBlue16.png")));
		btnSave.setPreferredSize(new Dimension(34, 30));		
		btnSave.setForeground(pluginProperties.getButtonTextColor());
		btnSave.setArrowColor(pluginProperties.getButtonTextColor());
		btnSave.setIcon(new ImageIcon(TopPanel.class.getResource("/com/renvatra/ui/images/saveGrey.png")));
		btnSave.setPopupMenu(savePopUpMenu);
		add(btnSave, "10, 2, 1, 2, fill, center");

		add(btnHelp, "12, 2, 1, 2, center, top");
		
		btnPin = new JLabel("");
		btnPin.setToolTipText("Pinned parameters");
		btnPin.setHorizontalAlignment(SwingConstants.CENTER);
		btnPin.setIcon(new ImageIcon(TopPanel.class.getResource("/com/renvatra/ui/images/pinInactive.png")));
		add(btnPin, "14, 2, 1, 2, right, center");
		
		input = new JLabel("");
		input.setToolTipText("Midi Input activity");
		input.setHorizontalAlignment(SwingConstants.CENTER);
		input.setIcon(new ImageIcon(TopPanel.class.getResource("/com/renvatra/ui/images/midiInputIdle.png")));
		
		lblBuildDate = new JLabel("");
		lblBuildDate.setFont(new Font("Tahoma", Font.PLAIN, 9));
		lblBuildDate.setText(getBuildTextDate());
		lblBuildDate.setForeground(new Color(128, 128, 128));
		add(lblBuildDate, "9, 3");
		
		output = new JLabel("");
		output.setToolTipText("Midi Output activity");
		output.setHorizontalAlignment(SwingConstants.CENTER);
		output.setIcon(new ImageIcon(TopPanel.class.getResource("/com/renvatra/ui/images/midiOutputIdle.png")));
		
		JLabel lblBank = new JLabel("Bank");
		lblBank.setForeground(pluginProperties.getKnobTextColor());
		// The label shares cell (8,2) with the logo and the bank combo, left-aligned against the
		// combo's right alignment. When bank selection is unavailable the label is left out, but
		// the combo is still created and wired.
		if (pluginProperties.isBankSelectionAvailable()){
			add(lblBank, "8, 2, left, center");
		}
		
		// The bank combo needs its model before initPatchCombo runs, because the patch model is
		// built from the bank selected at that moment.
		initBankCombo();
		
		JLabel lblPatch = new JLabel("Patch");
		lblPatch.setForeground(pluginProperties.getKnobTextColor());
		if (pluginProperties.isPatchSelectionAvailable()){
			add(lblPatch, "8, 3, left, center");
		}
		
		initPatchCombo();



	}

	/**
	 * Formats the build timestamp of the plugin class as day, abbreviated month, year and time,
	 * then upper-cases it, so a month such as "Mar" shows as "MAR". "<N/A>" appears only if
	 * formatting yields an empty string.
	 */
	private String getBuildTextDate() {
		StringBuilder buildText = new StringBuilder();
		Long time = VSTUtils.getBuildTime(AbstractPlugin.class);
		buildText.append(DateFormatUtils.format(time, "dd-MMM-yyyy HH:mm"));
		if (buildText.length() == 0) {
			buildText.append("<n/a>");
		}

		return buildText.toString().toUpperCase() ;
	}
	/**
	 * Produces "VERSION", two spaces, then the plugin's version string, all upper-cased.
	 */
	private String getBuildText() {
		StringBuilder buildText = new StringBuilder();
		VSTUtils.getBuildTime(AbstractPlugin.class);
		StringBuffer version = new StringBuffer();
		version.append("Version ");
		version.append(" ");
		version.append(Plugin.getInstance().getPlugin().getVersion());
		buildText.append(version);


		return buildText.toString().toUpperCase() ;
	}

	/**
	 * Saves only the current edit patch, wrapped in a one-element list, as a SysEx file chosen in
	 * a JFileChooser filtered to .syx.
	 */
	private void saveAs(){
		FileDialog fileDialog = new FileDialog(Plugin.getInstance().getApplicationFrame(), "Choose a file", FileDialog.LOAD);
		JFileChooser fileChooser = new JFileChooser(this.getLastSavePath());
		FileNameExtensionFilter filter = new FileNameExtensionFilter("System Exclusive (*.syx)", "syx");
		fileChooser.setFileFilter(filter);
		int result = fileChooser.showSaveDialog(Plugin.getInstance().getApplicationFrame());
		PatchFileController pfc = new PatchFileController();
		// The chosen path is remembered before the dialog result is checked, so the next chooser
		// opens there.
		if (fileChooser.getSelectedFile()!=null)this.setLastSavePath(fileChooser.getSelectedFile().getAbsolutePath());
		if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile()!=null) {
			String filename = fileChooser.getSelectedFile().getAbsolutePath();
			File saveFile = fileChooser.getSelectedFile();
			// Guava returns an empty extension when the name has no dot. For example "lead" is
			// saved as "lead.syx", while "lead.bin" keeps its own extension.
			if ("".equals(Files.getFileExtension( saveFile.getAbsolutePath()))) {
				saveFile = new File(fileChooser.getSelectedFile()+".syx");
			}
			System.out.println("You chose " + filename);    
			List<PatchBO> patches = Arrays.asList(Plugin.getInstance().getPlugin().getContext().getEditPatch());
			try {
				// A new file is written without asking. An existing file is replaced only on an
				// explicit yes; no, cancel or closing the dialog all skip the save.
				int confirm = JOptionPane.YES_OPTION;
				if (saveFile.exists() ) {
					confirm = JOptionPane.showConfirmDialog(Plugin.getInstance().getApplicationFrame(), "Replace existing file?");
				}
				if (JOptionPane.YES_OPTION==confirm) {
					pfc.savePatch(patches,saveFile);
				}
			} catch (IOException e) {
				// Write failures from the file controller surface as a warning dialog rather than
				// propagating.
				JOptionPane.showMessageDialog(Plugin.getInstance().getApplicationFrame(),
					    "Problem while saving file",
					    "File saving",
					    JOptionPane.WARNING_MESSAGE);
			}
			
		}  else {
			System.out.println("You cancelled the choice");
		}

	}
	/**
	 * Only the main part of the split button requests a patch. With no output device in the plugin
	 * context, a click does nothing.
	 */
	private void initRequestPatch(){
	btnRequestPatch.setPreferredSize(new Dimension(72, 30));


	btnRequestPatch.addSplitButtonActionListener(
			new SplitButtonActionListener()
			{
				public void buttonClicked(ActionEvent e)
				{
					boolean isOutputDeviceActive = Plugin.getInstance().getPlugin().getContext().getOutputDevice() != null;
					if (isOutputDeviceActive) synchronizationController.requestPatch();
				}
				public void splitButtonClicked(ActionEvent e)
				{
				}
			});
	}
	/**
	 * Puts the bank model from the bank controller on the combo. The combo is placed right-aligned
	 * in cell (8,2) only when bank selection is enabled.
	 */
	private void initBankCombo(){
		bank.setToolTipText("Bank");
		bank.setModel(bankController.getBankComboBoxModel());
		if (pluginProperties.isBankSelectionAvailable()){
			add(bank, "8, 2, right, center");
		}

		bank.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event ) {
				// Keeps the same patch number across a bank change. For example, with patch 5
				// shown, switching bank rebuilds the patch model for the new bank, reselects 5,
				// selects the bank, then calls selectPatch with that bank's number and index 4.
				// Patch combo items are 1-based Integers and the controller takes 0-based indexes.
				if(event.getStateChange() == ItemEvent.SELECTED) {
					FactoryBankBO factoryBank = (FactoryBankBO)((ComboBOItem)bank.getSelectedItem()).getBo();
					int patchNo = (Integer) patch.getSelectedItem();
					patch.setModel(bankController.getPatchComboBoxModel(factoryBank));
					patch.setSelectedItem(patchNo);
					bankController.selectBank(((FactoryBankBO)((ComboBOItem)event.getItem()).getBo()));
					bankController.selectPatch(factoryBank.getNumber(),patchNo-1 );

				}
			}
		});

	}


	/**
	 * Builds the patch model from the bank selected now, passing null when the bank combo has no
	 * selection. It must run after the bank model is in place.
	 */
	private void initPatchCombo(){
		patch.setToolTipText("Patch");
		FactoryBankBO factoryBank = null;
		if(bank.getSelectedItem()!=null){
			factoryBank = ((FactoryBankBO)((ComboBOItem)bank.getSelectedItem()).getBo());
		}
		patch.setModel(bankController.getPatchComboBoxModel(factoryBank));
		if (pluginProperties.isPatchSelectionAvailable()){
			add(patch, "8, 3, right, center");
		}

		patch.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
			   if(event.getStateChange() == ItemEvent.SELECTED) {
				  // Reads the bank selection at event time, so a patch pick always targets the
				  // bank currently shown. The 1-based item is shifted to a 0-based index.
				  ComboBOItem item = (ComboBOItem)bank.getSelectedItem();
				  FactoryBankBO selectedBank = (FactoryBankBO) item.getBo();
				  bankController.selectPatch(selectedBank.getNumber(),(Integer)event.getItem() -1);
			   }
			}
		});

	}

	public PatchNameController getPatchNameController() {
		return patchNameController;
	}

	public void setPatchNameController(PatchNameController patchNameController) {
		this.patchNameController = patchNameController;
	}
	public PatchName getPatchName() {
		return patchName;
	}
	public SynchronizationController getSynchronizationController() {
		return synchronizationController;
	}
	/**
	 * Passes the same controller on to the patch popup menu, so the button and its menu request
	 * through one instance.
	 */
	public void setSynchronizationController(SynchronizationController synchronizationController) {
		this.synchronizationController = synchronizationController;
		this.patchPopUpMenu.setSynchronizationController(synchronizationController);
	}
	public String getLastSavePath() {
		return lastSavePath;
	}
	public void setLastSavePath(String lastSavePath) {
		this.lastSavePath = lastSavePath;
	}
	public SavePopUpMenu getSavePopUpMenu() {
		return savePopUpMenu;
	}
	public JSplitButton getBtnSave() {
		return btnSave;
	}
	public JLabel getLblLogo() {
		return lblLogo;
	}
	public JLabel getBtnPin() {
		return btnPin;
	}
	/**
	 * Only swaps the pin icon between its active and inactive image; no pinned state is kept in
	 * this panel.
	 */
	public void setPinActive(boolean isActive){
		if (isActive){
			btnPin.setIcon(new ImageIcon(TopPanel.class.getResource("/com/renvatra/ui/images/pinActive.png")));
		}else{
			btnPin.setIcon(new ImageIcon(TopPanel.class.getResource("/com/renvatra/ui/images/pinInactive.png")));
		}
	}




}
