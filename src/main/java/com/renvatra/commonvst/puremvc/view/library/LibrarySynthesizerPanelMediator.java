/*
 * Connects the synthesizer library panel to LibrarySynthesizerProxy, which holds the shared state:
 * banks, selected bank, per-bank tables and selected patches. On registration it fires
 * INIT_SYNTHESIZER_LIBRARY and binds the search field to LIBRARY_SYNTHESIZER_FILTER. Handling the
 * init event fills the category combo, builds one tab and table per bank, and selects the first
 * bank. Table selections come back as UI_LIBRARY_SYNTH_PATCH_SELECT and are passed to the proxy,
 * whose LIBRARY_SYNTH_PATCH_SELECTED then refreshes the action pane. Filter, patch-list and sync
 * events re-apply row filters, rebind the selected bank's table, or reload banks and rebuild the
 * tabs.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.SynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarySynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.library.model.OneRowSelectionModel;
import com.renvatra.ui.library.model.SynthesizerTableModel;
import com.renvatra.ui.model.ILabelValueMapper;
import com.renvatra.ui.model.ListBOComboBoxModel;
import com.renvatra.ui.panels.LibrarySynthesizerPanel;
import com.renvatra.utils.ViewUtils;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.puremvc.java.multicore.interfaces.INotification;

/**
 * <p>
 * Mediator for {@link LibrarySynthesizerPanel}
 * <p>
 */
public class LibrarySynthesizerPanelMediator extends AbstractMediator<LibrarySynthesizerPanel>{

	/**
	 * Inline flag that filterBank puts in front of the quoted search text, so typing "pad" also
	 * matches "PAD".
	 */
	protected static final String CONTAINS_REGEX = "(?i)"; //-> Case Insensitive
	
	public LibrarySynthesizerPanelMediator(LibrarySynthesizerPanel viewComponent) {
		super(ViewUtils.generatedMediatorName("LibrarySynthesizer"), viewComponent);
	}

	@Override
	public void onRegister() {
		// The mediator is interested in this event, so it handles its own init notification and
		// runs the setup in handleNotification.
		sendNotification(CommonFacadeConstants.Event.INIT_SYNTHESIZER_LIBRARY);
		registerDocument(getViewComponent().getTxtSearchSynthesizer(), CommonFacadeConstants.Event.LIBRARY_SYNTHESIZER_FILTER);
	}

	@Override
	public void afterRegister(){
		// The striping color comes from the plugin's properties, so rows in the category drop-down
		// alternate like the bank tables built in buildTable.
		UIProxy proxy = retrieveProxy(UIProxy.class);
		super.afterRegister();
		getViewComponent().getActionPane().getDropCategories().addHighlighter(
				HighlighterFactory.createSimpleStriping(proxy.getPluginUI().getPluginProperties().getOddTableLineColor()));
		getViewComponent().getActionPane().getDropCategories().revalidate();
	
	}
	
	@Override
	public void handleNotification(INotification notification) {
		switch (ViewUtils.getEvent(notification)) {
		// Categories are set up first. buildTabs only queues table creation with invokeLater, so
		// selectDefaultBank picks the first bank before the tables for it exist.
		case INIT_SYNTHESIZER_LIBRARY:
			initCategory();
			buildTabs();
			selectDefaultBank();
			break;
		case UI_LIBRARY_SYNTH_PATCH_SELECT:{
			LibrarySynthesizerProxy proxy = retrieveProxy(LibrarySynthesizerProxy.class);
			// The body is passed to the proxy as a raw List. The proxy then sends
			// LIBRARY_SYNTH_PATCH_SELECTED, handled below.
			proxy.selectPatches((List) notification.getBody());
			break;
		}
		case LIBRARY_SYNTH_PATCH_SELECTED:
			updateEditFields();
			break;
		case LIBRARY_SYNTHESIZER_FILTER:
			filterBank();
			break;
		case LIBRARY_SYNTHESIZER_PATCH_LIST_MODIFIED:
			updateList();
			break;
		case SYNC_COMPLETED:
			// Banks are reloaded before buildTabs so that the queued rebuild reads the synced bank
			// list.
			updateBanks();
			buildTabs();
			break;
		default:
			break;
		}			
	}
	
	/**
	 * Loads the banks for the current synthesizer and the first device of the default settings.
	 * iterator().next() throws NoSuchElementException if that device collection is empty.
	 */
	private void updateBanks(){
		LibrarySynthesizerProxy librarySynthesizerProxy = (LibrarySynthesizerProxy) retrieveProxy(LibrarySynthesizerProxy.class);
		ApplicationProxy applicationProxy = (ApplicationProxy) retrieveProxy(ApplicationProxy.class);
		List<BankBO> banks = librarySynthesizerProxy.findBanksBySynth(applicationProxy.getSynthesizerBO(), 
				(DeviceBO) applicationProxy.getConfiguration().getDefaultSettings().getDevices().iterator().next());
		librarySynthesizerProxy.setBanks(banks);
	}

	/**
	 * The loop re-selects the bank whose id matches the current selection, so the proxy points at
	 * the BankBO instance from the fresh bank list. The selected bank's table model is then
	 * reloaded with that bank's patches. A non-null selected table assumes a non-null selected
	 * bank.
	 */
	private void updateList() {
		LibrarySynthesizerProxy libraryProxy = (LibrarySynthesizerProxy) retrieveProxy(LibrarySynthesizerProxy.class);

		for(BankBO bankBO: libraryProxy.getBanks()){
			if (libraryProxy.getSelectedBankBO() != null && bankBO.getId().equals(libraryProxy.getSelectedBankBO().getId())){
				libraryProxy.selectBankBO(bankBO);
			}
		}
		if (libraryProxy.getSelectedBankTable()!=null){
			SynthesizerTableModel stm = (SynthesizerTableModel)libraryProxy.getSelectedBankTable().getModel();
			libraryProxy.getSelectedBankTable().setModel(stm);
			stm.update(libraryProxy.getSelectedBankBO().getPatches());
		}
		
	}

	/**
	 * Pattern.quote makes regex metacharacters literal: typing "a.b" gives "(?i)\Qa.b\E".
	 * RowFilter.regexFilter uses find, so a row passes when column 0, 1 or 2 contains the text.
	 * Empty text keeps every row. One filter instance is shared by all bank tables.
	 */
	private void filterBank() {
		LibrarySynthesizerProxy proxy = (LibrarySynthesizerProxy) retrieveProxy(LibrarySynthesizerProxy.class);

		StringBuilder sb = new StringBuilder();
		sb.append(CONTAINS_REGEX);
		sb.append(Pattern.quote(getViewComponent().getTxtSearchSynthesizer().getText()));
		RowFilter compoundFilter = RowFilter.regexFilter(sb.toString(), 0, 1, 2);
		for (JXTable table: proxy.getBankTables()){
	 		table.setRowFilter(compoundFilter);
		}
	}

	/**
	 * With one patch selected, the name field, categories and transfer button are enabled. With
	 * several, only the name field is disabled. With none, all three are disabled and the fields
	 * keep their old text. When fields are filled, the name and category come from the first
	 * selected patch.
	 */
	private void updateEditFields() {
		LibrarySynthesizerProxy proxy = (LibrarySynthesizerProxy) retrieveProxy(LibrarySynthesizerProxy.class);
		PatchProxy patchProxy = (PatchProxy) retrieveProxy(PatchProxy.class);
		String patchNumberSelection = "";
		boolean isUpdateValues = false;
		if (proxy.getSelectedPatches().size() == 1) {
			getViewComponent().getActionPane().getTxtPatchName().setEnabled(true);
			getViewComponent().getActionPane().getDropCategories().setEnabled(true);
			getViewComponent().getActionPane().getBtnTransfer().setEnabled(true);
			isUpdateValues = true;
		} else if (proxy.getSelectedPatches().size() > 1) {
			getViewComponent().getActionPane().getTxtPatchName().setEnabled(false);
			getViewComponent().getActionPane().getDropCategories().setEnabled(true);
			getViewComponent().getActionPane().getBtnTransfer().setEnabled(true);
			isUpdateValues = true;
		} else {
			getViewComponent().getActionPane().getTxtPatchName().setEnabled(false);
			getViewComponent().getActionPane().getDropCategories().setEnabled(false);
			getViewComponent().getActionPane().getBtnTransfer().setEnabled(false);
		}
		if (isUpdateValues){
			DecimalFormat patchNumberFormat = new DecimalFormat("0000");
			PatchBO patchBO = proxy.getSelectedPatches().get(0);
			String patchName = patchProxy.getPatchName(patchBO);
			ValueBO patchCategory = patchProxy.getPatchCategoryName(patchBO);

			getViewComponent().getActionPane().getLblPatchNumber().setText(getPatchNumberSelection());
			getViewComponent().getActionPane().getTxtPatchName().setText(patchName);
			getViewComponent().getActionPane().getDropCategories().getModel().setSelectedItem(patchCategory);
		}

	}

	/**
	 * Formats patch order numbers to four digits. One selected patch with order 7 gives "0007". A
	 * selection running from order 3 to 10 gives "0003 - 0010", using the first and last entries
	 * of the selection list. No selection gives "".
	 */
	private String getPatchNumberSelection() {
		LibrarySynthesizerProxy proxy = (LibrarySynthesizerProxy) retrieveProxy(LibrarySynthesizerProxy.class);
		PatchProxy patchProxy = (PatchProxy) retrieveProxy(PatchProxy.class);

		NumberFormat nf = new DecimalFormat("0000");
		if (proxy.getSelectedPatches().size() > 0){

			PatchBO firstPatchBO = proxy.getSelectedPatches().get(0);
			PatchBO lastPatchBO = proxy.getSelectedPatches().get(proxy.getSelectedPatches().size()-1);
			if (firstPatchBO.equals(lastPatchBO)){
				return nf.format(firstPatchBO.getOrder());
			}else{
				StringBuilder sb = new StringBuilder();
				sb.append(nf.format(firstPatchBO.getOrder()));
				sb.append(" - ");
				sb.append(nf.format(lastPatchBO.getOrder()));
				return sb.toString();
			}
		}else{
			return "";
		}
	}

	/**
	 * Does nothing when the bank list is null or empty. Otherwise it selects the bank at index 0.
	 */
	private void selectDefaultBank() {
		LibrarySynthesizerProxy libraryProxy = (LibrarySynthesizerProxy) retrieveProxy(LibrarySynthesizerProxy.class);
		if (libraryProxy.getBanks() != null && !libraryProxy.getBanks().isEmpty()){
			libraryProxy.selectBankBO(libraryProxy.getBanks().get(0));
		}
	}

	/**
	 * The combo is backed by the synthesizer's category ValueBOs and shows each one by its label.
	 */
	private void initCategory() {
		SynthesizerProxy synthProxy = (SynthesizerProxy) retrieveProxy(SynthesizerProxy.class);
		
		ListBOComboBoxModel<ValueBO> comboModel = new ListBOComboBoxModel<ValueBO>(synthProxy.getCategories());
		comboModel.setMapper(new ILabelValueMapper<ValueBO>(){
			@Override
			public String getDisplayValue(ValueBO bo) {
				return bo.getLabel();
			}
		});
		getViewComponent().getActionPane().getDropCategories().setModel(comboModel);
		comboModel.setSelectedItem(0);		
	}
	

	/**
	 * Runs later on the Swing event thread and swaps a new tabbed pane into the patch scroll pane
	 * each time, so a rebuild after SYNC_COMPLETED replaces the old tabs. Tabs follow bank list
	 * order. tabsMap is keyed by bank name, so banks with the same name overwrite one entry.
	 * checkNotNull throws NullPointerException on the event thread if banks are null.
	 */
	private void buildTabs() {
		SwingUtilities.invokeLater( new Runnable() {
			@Override
			public void run() {
		
				LibrarySynthesizerProxy libraryProxy = (LibrarySynthesizerProxy) retrieveProxy(LibrarySynthesizerProxy.class);
				Preconditions.checkNotNull(libraryProxy.getBanks());
				JTabbedPane banksTabbedPane = new JTabbedPane(SwingConstants.TOP);
				
				JScrollPane scroll =  getViewComponent().getPatchScrollPane();
				scroll.setViewportView(banksTabbedPane);
				for (BankBO bank : libraryProxy.getBanks()){
					JScrollPane tableScroll = new JScrollPane();
					banksTabbedPane.addTab(bank.getName(), null, tableScroll, null);	
					libraryProxy.getTabsMap().put(bank.getName(), banksTabbedPane);
					JXTable table = buildTable(tableScroll, bank);
					
					libraryProxy.addBankTable(bank, table);
					registerSelection(table, CommonFacadeConstants.Event.UI_LIBRARY_SYNTH_PATCH_SELECT);
					tableScroll.setViewportView(table);
				}
			}
		});
	}

	
	/**
	 * Creates a striped table with column control, a OneRowSelectionModel on the column model, and
	 * a fresh SynthesizerTableModel filled with the bank's patches. The first column is capped at
	 * 45 pixels.
	 */
	private JXTable buildTable(JScrollPane parent, BankBO bank){
		ApplicationProxy applicationProxy = (ApplicationProxy) retrieveProxy(ApplicationProxy.class);
		Color lineColor = applicationProxy.getPlugin().getPluginProperties().getOddTableLineColor();
		JXTable table = new JXTable();
		table.addHighlighter(HighlighterFactory.createSimpleStriping(Plugin.getInstance().getPluginProperties().getOddTableLineColor()));
		table.setColumnControlVisible(true);
		
		table.getColumnModel().setSelectionModel(new OneRowSelectionModel());
		parent.add(table);
		
		
		SynthesizerTableModel stm = new SynthesizerTableModel();
		table.setModel(stm);		
		stm.update(bank.getPatches());
        TableColumn column = null;

        column = table.getColumnModel().getColumn(0);
        column.setMaxWidth(45);
		
		return table;
	}
	
	
	@Override
	protected CommonFacadeConstants.Event[] getNotificationInterests() {
		return new CommonFacadeConstants.Event[] {
				CommonFacadeConstants.Event.INIT_SYNTHESIZER_LIBRARY,
				CommonFacadeConstants.Event.UI_LIBRARY_SYNTH_PATCH_SELECT,
				CommonFacadeConstants.Event.LIBRARY_SYNTH_PATCH_SELECTED,
				CommonFacadeConstants.Event.LIBRARY_SYNTHESIZER_FILTER,
				CommonFacadeConstants.Event.LIBRARY_SYNTHESIZER_PATCH_LIST_MODIFIED,
				CommonFacadeConstants.Event.SYNC_COMPLETED,
				CommonFacadeConstants.Event.FACTORY_BANK_CREATED
				
		};
	}

}
