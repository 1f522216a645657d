/*
 * Reads and rewrites synthesizer patch dumps held as hex sysex strings, and tracks the editor's
 * current patch, selections and modulation routing. Patch names, categories and bank or patch
 * numbers are decoded from a dump through the injected patch-name and sysex definitions, and
 * single parameter bytes are patched in place by `changePatchValue`. Library operations go
 * straight to `commonService`, and other proxies are fetched from the facade on each call.
 * `prepareModulations` must run first: it fills the lookup maps and code lists that the
 * active-modulation checks, `getModulationItems`, `getModulationParameterOf` and the tooltip
 * builders all read. Current parameter values are read live through `getValue`, so every
 * modulation answer follows what the parameters hold at call time.
 */
package com.renvatra.commonvst.puremvc.model;

import com.google.common.base.Preconditions;
import com.renvatra.beans.ModulationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.enums.ModulationType;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.hibernate.bo.TimbreBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.hibernate.bo.modulation.ModulationBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterValueBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterValueItemBO;
import com.renvatra.library.beans.BankAndPatchNumberBean;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.search.criteria.PatchCriteria;
import com.renvatra.synth.AbstractPatchNameDefinition;
import com.renvatra.synth.converters.IPatchNameConverter;
import com.renvatra.sysex.ISynthSysEx;
import com.renvatra.ui.library.controllers.SynchronizationController;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

import javax.sound.midi.MidiUnavailableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PatchProxy extends AbstractProxy {

	private static Logger LOG = LoggerFactory.getLogger(PatchProxy.class);
	/**
	 * Supplies the ordered name parameters, the character converter, the name length and the
	 * optional category parameter. Most name and category methods dereference it, so it must be
	 * set before they are used.
	 */
	private AbstractPatchNameDefinition patchNameDefinition;
	/**
	 * Synth-specific sysex rules: dump headers and ids, bank and patch number extraction, buffer
	 * detection, init patch and query form.
	 */
	private ISynthSysEx sysexDefinition;
	private List<PatchCategoryBO> selectedCategories;
	private List<PatchCategoryBO> categories;
	/**
	 * The unsaved edited patch. `getPatchSelection` swaps it in for its stored copy,
	 * `getPatchTypeToolTip` looks up its banks and `sendPatchToEditBuffer` sends its sysex.
	 */
	private PatchBO currentModifiedPatch;
	private PatchBO currentPatch;
	private String patchType;
	private PatchBO patchWithPinnedValues;
    private PatchBO sourcePatchWithPinnedValues;
	
	private List<ValueBO> synthCategories; 
	List<String> synthCategoriesIndexSearch;

	//all the different modulations types per modulation parameter code
	private Map<String, ModulationParameterBO> modulationSources = new HashMap<>();
	private Map<String, ModulationParameterBO> modulationDest = new HashMap<>();
	private Map<String, ModulationParameterBO> modulationAmount = new HashMap<>();
	
	//contains the value to modulated items as per the destination parameter 
	private Map<String, Map<Integer, List<ModulationParameterValueItemBO>>> parameterToValuesDest = new HashMap<>();
	//contains the value to modulation items as per the source parameter
	private Map<String, Map<Integer, List<ModulationParameterValueItemBO>>> parameterToValuesSource = new HashMap<>();
	
	// gets the modulation associated with a parameter
	private Map<String, ModulationBO> modulationParameterToModulation = new HashMap<>();
	
	//item parameter codes per type, and all items regardless of their type
	private List<String> allSourceParameterCodes = new ArrayList<>();
	private List<String> allDestParameterCodes = new ArrayList<>();
	private List<ModulationParameterValueItemBO> allItems = new ArrayList<>();
	/**
	 * Modulations loaded by the last `prepareModulations` call.
	 */
	private List<ModulationBO> modulationBOs;
	
	@SuppressWarnings("rawtypes")
	public String getPatchName(PatchBO patch) {
		SynchronizationController controller = Plugin.getInstance().getPlugin().getContext().getSynchronizationController();
		
		IPatchNameConverter converter = patchNameDefinition.getConverter();
		String message = patch.getSysex();
		StringBuffer patchName = new StringBuffer();
		for(ParameterBO parameter : patchNameDefinition.getPatchNameParameters()) {
			Integer decimalValue = controller.getValueFromDump(message, parameter);
			if(decimalValue != null) {
				patchName.append(converter.getString(decimalValue.intValue()));
			}
		}
		return patchName.toString();
	}
	
	public String getPatchName(String sysEx) {
		// Wraps the raw sysex in a throwaway `PatchBO` so the dump-based overload can be reused.
		PatchBO patchBO = new PatchBO();
		patchBO.setSysex(sysEx);
		return getPatchName(patchBO);
	}

	public AbstractPatchNameDefinition getPatchNameDefinition() {
		return patchNameDefinition;
	}
	@SuppressWarnings("rawtypes")
	public void setPatchNameDefinition(AbstractPatchNameDefinition patchNameDefinition) {
		this.patchNameDefinition = patchNameDefinition;
	}
	
	public ValueBO getPatchCategoryName(PatchBO patch) {
		// Decodes the category parameter from the dump and uses the decimal value as a list index,
		// not as a value match. For example, decoded 3 gives the fourth `ValueBO` of
		// `getCategoryValues()`. Values above the parameter's max return null.
		ValueBO category = null;
		SynchronizationController controller = Plugin.getInstance().getPlugin().getContext().getSynchronizationController();
		
		String message = patch.getSysex();
		ParameterBO parameter = patchNameDefinition.getCategoryParameter();
		Integer decimalValue = (Integer)controller.getValueFromDump(message, parameter);
		
		if(decimalValue <= parameter.getMaxValue()) {
			category = (ValueBO)getCategoryValues().get(decimalValue);
		}
		return category;
	}

	public List<ValueBO> getCategoryValues() {
		// Yields an empty list when the definition has no category parameter, so callers can
		// iterate without a null check.
		if(hasCategory()) {
			return patchNameDefinition.getCategoryParameter().getValues();
		}
		return new ArrayList<>();
	}
	
	public String getPatchCategory(PatchBO patch) {
		return commonService.getCategoryFromPatchBO(patch);
	}
	
	public boolean hasCategory() {
		return patchNameDefinition.getCategoryParameter() != null ;
	}
	
	public int getPatchNumber(String message) {
		return sysexDefinition.getPatchNumber(message);
	}
	
	public int getBankNumber(String message) {
		return sysexDefinition.getBankNumber(message);
	}

	public ISynthSysEx getSysexDefinition() {
		return sysexDefinition;
	}

	public void setSysexDefinition(ISynthSysEx sysexDefinition) {
		this.sysexDefinition = sysexDefinition;
	}

	public PatchBO getUpdatedDestinationPatch(String message, int bankNumber, int patchNumber) {
		PatchBO patchBO = sysexDefinition.getUpdatedDestinationPatch(message,bankNumber, patchNumber);
		return patchBO;
	}
	
	public BankAndPatchNumberBean getRealBankAndPatch(int bankNumber, int patchNumber) {
		return getRealBankAndPatch(new BankAndPatchNumberBean(bankNumber, patchNumber));
	}
	
	public BankAndPatchNumberBean getDisplayBankAndPatch(PatchBO patchBO) {
		// Gives the bank and patch numbers exactly as read from the dump, with the factory bank
		// for that bank number attached. Returns null for sysex that isn't a patch dump, and for
		// the edit-buffer patch, which has no bank slot.
		SynchronizationController controller = Plugin.getInstance().getPlugin().getContext().getSynchronizationController();

		if(!controller.isPatchDump(patchBO.getSysex())) {
			return null;
		}
		if(sysexDefinition.isBufferPatch(patchBO)) {
			return null;
		}		
		
		BankProxy bankProxy = (BankProxy)getFacade().retrieveProxy(BankProxy.class);

		int patchNumber = getPatchNumber(patchBO.getSysex());
		int bankNumber = getBankNumber(patchBO.getSysex());
		
		BankBO bankBO = bankProxy.getFactoryBank(bankNumber);

		return new BankAndPatchNumberBean(bankNumber, patchNumber, bankBO);
	}

	public BankAndPatchNumberBean getRealBankAndPatch(PatchBO patchBO) {
		// Unlike the display variant, this passes the dumped numbers through
		// `sysexDefinition.getBankAndPatchBeanForSysEx` to get the numbering used on the wire. The
		// factory bank is still looked up by the raw dumped bank number. Returns null for the
		// buffer patch.
		if(sysexDefinition.isBufferPatch(patchBO)) {
			return null;
		}
		
		BankProxy bankProxy = (BankProxy)getFacade().retrieveProxy(BankProxy.class);

		int patchNumber = getPatchNumber(patchBO.getSysex());
		int bankNumber = getBankNumber(patchBO.getSysex());
		
		
		BankBO bankBO = bankProxy.getFactoryBank(bankNumber);

		BankAndPatchNumberBean realBankAndPatch = getRealBankAndPatch(bankNumber, patchNumber);
		realBankAndPatch.setBankBO(bankBO);
		return realBankAndPatch;
	}

	public BankAndPatchNumberBean getDisplayBankAndPatch(String sysEx) {
		PatchBO patchBO = new PatchBO();
		patchBO.setSysex(sysEx);
		return getDisplayBankAndPatch(patchBO);
	}
	
	public BankAndPatchNumberBean getRealBankAndPatch(BankAndPatchNumberBean bankAndPatchBean) {
		return sysexDefinition.getBankAndPatchBeanForSysEx(bankAndPatchBean.getBankNumber(), bankAndPatchBean.getPatchNumber());
	}

	public void updatePatch(PatchBO patchBO, BankBO bankBO, DeviceBO deviceBO) {
		commonService.updatePatch(patchBO, bankBO, deviceBO);
	}


	public void savePatch(PatchBO patchBO) {
		commonService.savePatch(patchBO);
	}


	public boolean isInLibrary(PatchBO patchBO) {
		return commonService.isInLibrary(patchBO);
	}


	public void deleteFromLibrary(PatchBO patchBO) {
		commonService.deleteFromLibrary(patchBO);
	}


	public List<PatchCategoryBO> getCategories() {
		ApplicationProxy applicationProxy = (ApplicationProxy)getFacade().retrieveProxy(ApplicationProxy.class);
		
		return commonService.findCategoriesBySynth(applicationProxy.getSynthesizerBO());
	}


	public void savePatchCategory(PatchCategoryBO patchCategoryBO) {
		commonService.savePatchCategory(patchCategoryBO);
	}

	public void setCategories(List<PatchCategoryBO> categories) {
		this.categories = categories;
	}
	
	public List<PatchBO> getPatchSelection() {
		// Builds a library query from the current synth and the bank, category, session and timbre
		// selections held by the sibling proxies. This proxy's own category selection is read back
		// through the facade.
		BankProxy bankProxy = (BankProxy)getFacade().retrieveProxy(BankProxy.class);
		PatchProxy patchProxy = (PatchProxy)getFacade().retrieveProxy(PatchProxy.class);
		SessionProxy sessionProxy = (SessionProxy)getFacade().retrieveProxy(SessionProxy.class);
		TimbreProxy timbreProxy = (TimbreProxy)getFacade().retrieveProxy(TimbreProxy.class);
		ApplicationProxy applicationProxy = (ApplicationProxy)getFacade().retrieveProxy(ApplicationProxy.class);
		
		PatchCriteria patchCriteria = new PatchCriteria();
		patchCriteria.setSynthesizer(applicationProxy.getSynthesizerBO());
		patchCriteria.setBankSelection(bankProxy.getSelectedBanks());
		patchCriteria.setCategorySelection(patchProxy.getSelectedCategories());
		patchCriteria.setSessionSelection(sessionProxy.getSelectedSessions());
		patchCriteria.setTimbreSelection(timbreProxy.getSelectedTimbres());
		
		List<PatchBO> patchBOs = commonService.findPatchesByCriteria(patchCriteria);
		
		// in case of modification, we want to have the unsaved modified initial patch replace the saved patch
		if(currentModifiedPatch != null) {
			// Matches by id, so every list entry with the edited patch's id is replaced by the
			// in-memory object.
			for(int i = 0 ; i < patchBOs.size(); i++) {
				if(patchBOs.get(i).getId().equals(currentModifiedPatch.getId())) {
					patchBOs.set(i, currentModifiedPatch);
				}
			}
		}
		
		return patchBOs;
	}
	
	@SuppressWarnings("unchecked")
	public void updatePatchName(PatchBO patchBO, String patchName) {
		IPatchNameConverter converter = patchNameDefinition.getConverter();
		
		int i = 0;
		String toProcess = patchName.trim().substring(0, patchName.trim().length() < patchNameDefinition.getPatchNameSize() ? patchName.trim().length() : patchNameDefinition.getPatchNameSize());
		// An all-blank name becomes a single space, so the first parameter still gets a converter
		// value for " ".
		if("".equals(toProcess)) toProcess = " ";
		for(ParameterBO parameter : patchNameDefinition.getPatchNameParameters()) {
			String letter = " " ;
			if(toProcess.length() > i) {
				letter = toProcess.substring(i, i+1);
			}
			changePatchValue(patchBO, parameter, converter.getValue(letter));
			i ++;
		}
	}
	
	/**
	 * Reads the value of a parameter from the patch dump, using the header matching the dump id.
	 * 
	 * @param patchBO
	 * @param parameter
	 * @return
	 */
	public Integer getValueFromDump(PatchBO patchBO, ParameterBO parameter) {
		// Each byte takes two hex characters, so a parameter starts at `header length +
		// sysexIndex*2` and spans `getSysexBytes()` characters. The header list and the dump-id
		// list are walked in parallel by index `i`: the id picks the format and the header at the
		// same position gives the offset. For example, a 10-character header, index 3 and 2
		// characters read the substring from 16 to 18.
		Preconditions.checkNotNull(patchBO, "PatchBO cannot be null");
		
		String message = patchBO.getSysex();
		Integer value = null;
		int i = 0;
		// A parameter with no sysex position can't be read from a dump, so null is returned.
		if(parameter == null || parameter.getSysexIndex() == null) {
			return value;
		}
		for(String patchHeader : sysexDefinition.getPatchDumpHeaders()) {
			if(message.startsWith(sysexDefinition.getPatchDumpIds().get(i)) && parameter != null) {
				int offset = patchHeader.length();
				String hexValue = message.substring(offset + parameter.getSysexIndex()*2, offset + parameter.getSysexIndex()*2 + parameter.getSysexBytes());
				Integer decimalValue = Integer.parseInt(hexValue, 16);
				
				// The raw hex number is passed through the parameter's converter before it is
				// returned. A dump matching none of the ids yields null.
				value = (Integer) parameter.getValueConverter().getValue(decimalValue, parameter);
				
				return value;
			}
				
			i++;
		}
		return value;
	}

	
	public void changePatchValue(PatchBO patchBO, ParameterBO parameter, int value) {
		// The header is chosen by the buffer form of the patch, but the bytes are changed in the
		// patch's own sysex at the same offset. Each matching header rebuilds the string from
		// `message`, which is read once before the loop.
		String message = patchBO.getSysex();
		String controlHeaderMessage = sysexDefinition.getPatchForBuffer(patchBO).getSysex();
		
		for(String patchHeader : sysexDefinition.getPatchDumpHeaders()) {
			if(controlHeaderMessage.startsWith(patchHeader) && parameter != null && parameter.getSysexIndex() != null) {
				StringBuffer sb = new StringBuffer();
				int offset = patchHeader.length();
				int startPos = offset + parameter.getSysexIndex()*2;
				int endPos = offset + parameter.getSysexIndex()*2 + parameter.getSysexBytes();
				sb.append(message.substring(0,startPos));
				// OR-ing with 0x100 forces a three-digit hex string, and dropping the first digit
				// leaves two uppercase digits. For example, 5 becomes "105" and then "05", and 200
				// becomes "1c8" and then "C8". Values from 0 to 255 map one-to-one.
				String hexValue = Integer.toHexString((0x100 | value)).substring(1).toUpperCase();
				sb.append(hexValue);
				// The replacement is always two characters wide, while `endPos` follows
				// `getSysexBytes()`. The last four hex characters of the old dump are dropped and
				// a fixed four-character tail is appended.
				sb.append(message.substring(endPos, message.length() - 4));
				sb.append("7FF7");
				patchBO.setSysex(sb.toString());
			} 
		}
		
		message = patchBO.getSysex();
	}

	public List<PatchCategoryBO> getSelectedCategories() {
		return selectedCategories;
	}


	public void setSelectedCategories(List<PatchCategoryBO> selectedCategories) {
		this.selectedCategories = selectedCategories;
	}
	
	public int getPatchSize() {
		return patchNameDefinition.getPatchNameSize();
	}

	public boolean isSameSysExParameters(PatchBO patchA, PatchBO patchB) {
		// Compares the query forms produced by the sysex definition, not the raw dumps. A missing
		// query form on either side counts as different.
		String sysExA = sysexDefinition.getSysExForQuery(patchA.getSysex());
		String sysExB = sysexDefinition.getSysExForQuery(patchB.getSysex());
		
		if(sysExA == null || sysExB == null) {
			return false;
		}
		return sysExA.equals(sysExB);
	}

	public void addCategory(List<PatchBO> patchList, PatchCategoryBO category) {
		commonService.addPatchCategory(patchList, category);
	}

	public void removeCategory(List<PatchBO> patchList, PatchCategoryBO category) {
		commonService.removePatchCategory(patchList, category);
	}

	public void addSession(List<PatchBO> selectedPatches,
			SessionBO sessionBO) {
		commonService.addSession(selectedPatches, sessionBO);
		
	}

	public void removeSession(List<PatchBO> selectedPatches,
			SessionBO sessionBO) {
		commonService.removeSession(selectedPatches, sessionBO);
	}

	public void addTimbre(List<PatchBO> selectedPatches,
			TimbreBO timbreBO) {
		commonService.addTimbre(selectedPatches, timbreBO);

	}

	public void removeTimbre(List<PatchBO> selectedPatches,
			TimbreBO timbreBO) {
		commonService.removeTimbre(selectedPatches, timbreBO);

	}

	public void deleteCategory(PatchCategoryBO categoryBO) {
		commonService.removePatchCategory(categoryBO);
	}

	public void deletePatch(PatchBO patchBO) {
		commonService.removePatch(patchBO);

	}

	public PatchBO getCurrentModifiedPatch() {
		return currentModifiedPatch;
	}

	public void setCurrentModifiedPatch(PatchBO currentPatch) {
		this.currentModifiedPatch = currentPatch;
	}
	
	public PatchBO getCurrentPatch() {
		return currentPatch;
	}

	public void setCurrentPatch(PatchBO currentPatch) {
		this.currentPatch = currentPatch;
	}
	
	public  PatchBO buildInitPatch() {
		String patchSysex = sysexDefinition.getInitPatch();
		PatchBO patchBO = new PatchBO(patchSysex);
		return patchBO;
	}
	
	public String getPatchTypeToolTip() {
		BankProxy bankProxy = (BankProxy)getFacade().retrieveProxy(BankProxy.class);
		// Lists the banks that contain the edited patch as HTML, one name per `<br>` line, for a
		// Swing tooltip. Returns null when no bank contains it.
		List<BankBO> linkedBanks = bankProxy.findBanksOfPatch(currentModifiedPatch);
		
        StringBuilder patchTypeLabel = new StringBuilder();
		patchTypeLabel.append("<html>");
		patchTypeLabel.append("Shared by banks: ");
		patchTypeLabel.append("<br>");

		for(BankBO bankBO : linkedBanks) {
        	patchTypeLabel.append(bankBO.getName());
        	patchTypeLabel.append("<br>");
        }

		patchTypeLabel.append("</html>").toString();
		
		if(linkedBanks.size() == 0) return null;
        return patchTypeLabel.toString();
	}

	public String getPatchType() {
		return patchType;
	}

	public void setPatchType(String patchType) {
		this.patchType = patchType;
		// Every set is broadcast, even when the type hasn't changed.
		sendNotification(CommonFacadeConstants.Event.PATCH_TYPE_CHANGED, patchType);
	}
	
	public void prepareModulations() {
		// Loads this synth's modulations and indexes each parameter three ways: parameter code to
		// modulation, per-value item tables, and type maps. Maps are overwritten on a repeat call,
		// but the code lists and `allItems` are appended to again, so running it twice duplicates
		// their entries.
		ApplicationProxy applicationProxy = (ApplicationProxy)getFacade().retrieveProxy(ApplicationProxy.class);
		List<ModulationBO> modulationBOs = commonService.findModulationsBySynth(applicationProxy.getSynthesizerBO());
		
		this.modulationBOs = modulationBOs;
		for(ModulationBO modulationBO : modulationBOs) {
			for(ModulationParameterBO modulationParameterBO : modulationBO.getModulationParameterBOs()) {
				// Indexed by parameter code, so a code shared by two modulations keeps only the
				// last one loaded.
				modulationParameterToModulation.put(modulationParameterBO.getParameterCode(), modulationBO);
				prepareModulationItems(modulationParameterBO);
				switch (modulationParameterBO.getModulationType()) {
				case SOURCE:
					modulationSources.put(modulationParameterBO.getParameterCode(), modulationParameterBO);
					break;
				case DESTINATION:
					modulationDest.put(modulationParameterBO.getParameterCode(), modulationParameterBO);
					break;
				case AMOUNT:
					modulationAmount.put(modulationParameterBO.getParameterCode(), modulationParameterBO);
					break;
				default:
					break;
				}
			}
		}
	}
	
	private void prepareModulationItems(ModulationParameterBO modulationParameterBO) {
		// Maps each parameter value to the items it routes to, and records every item code by the
		// owning parameter's type. Items of any type land in `allItems`. Only SOURCE and
		// DESTINATION tables are kept, so AMOUNT parameters never return items.
		Map<Integer, List<ModulationParameterValueItemBO>> items =  new HashMap<>();
		for(ModulationParameterValueBO modulationParameterValueBO : modulationParameterBO.getModulationParameterValues()) {
			items.put(modulationParameterValueBO.getValue(), modulationParameterValueBO.getModulationItems());
			for(ModulationParameterValueItemBO item : modulationParameterValueBO.getModulationItems()) {
				if(ModulationType.SOURCE.equals(modulationParameterBO.getModulationType())) {
					allSourceParameterCodes.add(item.getParameterCode());
				}
				if(ModulationType.DESTINATION.equals(modulationParameterBO.getModulationType())) {
					allDestParameterCodes.add(item.getParameterCode());
				}
			}
			allItems.addAll(modulationParameterValueBO.getModulationItems());
		}
		switch (modulationParameterBO.getModulationType()) {
		case SOURCE:
			parameterToValuesSource.put(modulationParameterBO.getParameterCode(), items);
			break;
		case DESTINATION:
			parameterToValuesDest.put(modulationParameterBO.getParameterCode(), items);
			break;
		default:
			break;
		}
	}
	
	//based on the current value of the modulation parameter
	public List<ModulationParameterValueItemBO> getModulationItems(ModulationParameterBO modulationParameterBO) {
		if(modulationParameterBO != null) {
			ParameterBO parameterBO = Plugin.getInstance().getPlugin().getParameterByCode(modulationParameterBO.getParameterCode());
			return getModulationItems(modulationParameterBO, getValue(parameterBO));
		}
		return new ArrayList<ModulationParameterValueItemBO>();
	}
	
	//based on the given value of the modulation parameter
	public List<ModulationParameterValueItemBO> getModulationItems(ModulationParameterBO modulationParameterBO, Integer value) {
		// Always returns a list: an empty one for AMOUNT or other types, for codes with no table,
		// and for a value that has no entry.
		List<ModulationParameterValueItemBO> items = null;
		switch (modulationParameterBO.getModulationType()) {
		case SOURCE:
			Map<Integer, List<ModulationParameterValueItemBO>> allItemsSource = parameterToValuesSource.get(modulationParameterBO.getParameterCode());
			if(allItemsSource != null && !allItemsSource.isEmpty()) {
				items = allItemsSource.get(value);
			}
			break;
		case DESTINATION:
			Map<Integer, List<ModulationParameterValueItemBO>> allItemsDest = parameterToValuesDest.get(modulationParameterBO.getParameterCode());
			if(allItemsDest != null && !allItemsDest.isEmpty()) {
				items = allItemsDest.get(value);
			}
			break;
		default:
			break;
		}
		if(items == null) items = new ArrayList<ModulationParameterValueItemBO>();
		return items;
	}

	public Map<String, ModulationParameterBO> getModulationSources() {
		return modulationSources;
	}

	public Map<String, ModulationParameterBO> getModulationDest() {
		return modulationDest;
	}

	public void setModulationDest(Map<String, ModulationParameterBO> modulationDest) {
		this.modulationDest = modulationDest;
	}

	public void setModulationSources(Map<String, ModulationParameterBO> modulationSources) {
		this.modulationSources = modulationSources;
	}

	public boolean isActiveModulationSource(ParameterBO parameterBO) {
		// Answers whether the given parameter is currently being modulated by any active source.
		// The code-list check is a fast exit for parameters never named as a source item.
		Objects.requireNonNull(parameterBO);
		PatchProxy patchProxy = (PatchProxy)getFacade().retrieveProxy(PatchProxy.class);
			
		if(!allSourceParameterCodes.contains(parameterBO.getCode())) return false;
			
		for(Entry<String, ModulationParameterBO> modulationParameterBOEntry : patchProxy.getModulationSources().entrySet()) {
			ModulationParameterBO modulationParameterBO = modulationParameterBOEntry.getValue();
			//the actual value of this parameter
			ParameterBO modParameterBO = Plugin.getInstance().getPlugin().getParameterByCode(modulationParameterBO.getParameterCode());
			Integer value = getValue(modParameterBO);
			
			// The amount parameter is looked up within the same modulation, so
			// `prepareModulations` must have indexed it first.
			ModulationParameterBO amountModulationParameterBO = getModulationParameterOf(modulationParameterBO, ModulationType.AMOUNT);

			// Starts as true, so a modulation with no amount parameter always counts as neutral
			// and is skipped.
			boolean neutralAmount = true;
			Integer amountValue = null;
			// could be no amount
			if(amountModulationParameterBO != null) {
				// get the parameter bo associated
				ParameterBO amountParameterBO = Plugin.getInstance().getPlugin().getParameterByCode(amountModulationParameterBO.getParameterCode());
				// get the value 
				amountValue = getValue(amountParameterBO);
				neutralAmount = amountValue.equals(amountModulationParameterBO.getNeutralValue());
			} 

			// skip when the source or the amount is at neutral
			if(value.equals(modulationParameterBO.getNeutralValue()) || neutralAmount) continue;
			
			// go through all items modulated by that parameter
			if(modulationParameterBO.getModulationParameterValues().isEmpty()) {
				if(modulationParameterBO.getParameterCode().equals(parameterBO.getCode())) {
					return true;
				}
				continue;
			}
			
			// Only the items listed for the source's current value count. For example, a source
			// switched to another routing value stops marking the old items.
			for(ModulationParameterValueItemBO modulationParameterValueItemBO : patchProxy.getModulationItems(modulationParameterBO, value)) {
				if(modulationParameterValueItemBO.getParameterCode().equals(parameterBO.getCode())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isActiveModulationDestination(ParameterBO parameterBO) {
		// Same test as for sources, but walks the destination parameters. It also skips a
		// modulation whose source parameter sits at its neutral value.
		Objects.requireNonNull(parameterBO);
		PatchProxy patchProxy = (PatchProxy)getFacade().retrieveProxy(PatchProxy.class);
			
		if(!allDestParameterCodes.contains(parameterBO.getCode())) return false;
			
		for(Entry<String, ModulationParameterBO> modulationParameterBOEntry : patchProxy.getModulationDest().entrySet()) {
			ModulationParameterBO modulationParameterBO = modulationParameterBOEntry.getValue();
			//the actual value of this parameter
			ParameterBO modParameterBO = Plugin.getInstance().getPlugin().getParameterByCode(modulationParameterBO.getParameterCode());
			Integer value = getValue(modParameterBO);
			
			ModulationParameterBO amountModulationParameterBO = getModulationParameterOf(modulationParameterBO, ModulationType.AMOUNT);
			ModulationParameterBO sourceModulationParameterBO = getModulationParameterOf(modulationParameterBO, ModulationType.SOURCE);

			boolean neutralAmount = true;
			Integer amountValue = null;
			// could be no amount
			if(amountModulationParameterBO != null) {
				// get the parameter bo associated
				ParameterBO amountParameterBO = Plugin.getInstance().getPlugin().getParameterByCode(amountModulationParameterBO.getParameterCode());
				// get the value 
				amountValue = getValue(amountParameterBO);
				neutralAmount = amountValue.equals(amountModulationParameterBO.getNeutralValue());
			} 
			// Starts as false, so a modulation without a source parameter is not skipped for that
			// reason, unlike a missing amount.
			boolean sourceNeutral = false;
			if(sourceModulationParameterBO != null) {
				ParameterBO sourceParameterBO = Plugin.getInstance().getPlugin().getParameterByCode(sourceModulationParameterBO.getParameterCode());
				Integer sourceValue = getValue(sourceParameterBO);
				sourceNeutral = sourceValue.equals(sourceModulationParameterBO.getNeutralValue());
			}

			// skip when the destination, the amount or the source is at neutral
			if(value.equals(modulationParameterBO.getNeutralValue()) || neutralAmount || sourceNeutral) continue;
			
			// go through all items modulated by that parameter
			if(modulationParameterBO.getModulationParameterValues().isEmpty()) {
				if(modulationParameterBO.getParameterCode().equals(parameterBO.getCode())) {
					return true;
				}
				continue;
			}
			
			for(ModulationParameterValueItemBO modulationParameterValueItemBO : patchProxy.getModulationItems(modulationParameterBO, value)) {
				if(modulationParameterValueItemBO.getParameterCode().equals(parameterBO.getCode())) {
					return true;
				}
			}
		}
		return false;
	}
	
	
    	
	public Integer getValue(ParameterBO parameterBO) {
		// For a value-driven parameter the decimal value is a position in `getValues()`, and the
		// result is the `ValueBO` stored there. For example, with values [10, 20] and decimal 1
		// the result is 20. Other parameters go through the converter's synth mapping.
		Integer value;
		
    	if(parameterBO.isValueDriven()) {
    		value = parameterBO.getValues().get(parameterBO.getDecimalValue()).getValue().intValue();
    	} else {
    		value = (Integer)parameterBO.getValueConverter().getValueForSynthesizer(parameterBO.getDecimalValue(), parameterBO);
    	}					
    	
		return value;
	}
	
	public Integer getSynthValue(Integer decimalValue, ParameterBO parameterBO) {
		// Unlike `getValue`, a value-driven parameter here is matched by `ValueBO` value, not by
		// position, and the match is then also passed through the converter. For example, decimal
		// 20 finds the entry valued 20. A value missing from the set falls back to 0 and logs a
		// warning.
		Integer value;
		
    	if(parameterBO.isValueDriven()) {
    		ValueBO valueBO = getValueDrivenValueBO(decimalValue, parameterBO);
    		if(valueBO != null) {
    			value = valueBO.getValue().intValue();
    		} else {
    			value = 0;
    			LOG.warn(parameterBO.getCode() + " - This value is not in the valueset: " + decimalValue);
    		}
    		value = (Integer)parameterBO.getValueConverter().getValueForSynthesizer(value, parameterBO);
    	} else {
    		value = (Integer)parameterBO.getValueConverter().getValueForSynthesizer(decimalValue, parameterBO);
    	}					
    	
		return value;
	}
	
	public ValueBO getValueDrivenValueBO(Integer decimalValue, ParameterBO parameterBO) {
		// Compares through `Long` because `ValueBO` values are longs. Returns null for a parameter
		// that isn't value-driven or for a value not in the set.
		Objects.requireNonNull(decimalValue);
		Objects.requireNonNull(parameterBO);
		
		if(parameterBO.isValueDriven()) {
			for(ValueBO valueBO : parameterBO.getValues()) {
				if(Long.valueOf(decimalValue.intValue()).equals(valueBO.getValue())) {
					return valueBO;
				}
			}
		}
		return null;
	}
	
	public ModulationParameterBO getModulationParameterOf(ModulationParameterBO modulationParameterBO, ModulationType modulationType) {
		// Finds the sibling parameter of the given type in the same modulation, found via the
		// parameter-code index. It returns the first match, which is the argument itself when the
		// types are equal.
		ModulationBO modulationBO = modulationParameterToModulation.get(modulationParameterBO.getParameterCode());
		for(ModulationParameterBO modParameter : modulationBO.getModulationParameterBOs()) {
			if(modParameter.getModulationType().equals(modulationType)) {
				return modParameter;
			}
		}
		return null;
	}
	
	public List<ModulationParameterValueItemBO> getAllItems() {
		return allItems;
	}

	public void setAllItems(List<ModulationParameterValueItemBO> allItems) {
		this.allItems = allItems;
	}

	public Map<String, ModulationBO> getModulationParameterToModulation() {
		return modulationParameterToModulation;
	}

	public void setModulationParameterToModulation(Map<String, ModulationBO> modulationParameterToModulation) {
		this.modulationParameterToModulation = modulationParameterToModulation;
	}

	public List<ModulationBO> getModulationBOs() {
		return modulationBOs;
	}

	public void setModulationBOs(List<ModulationBO> modulationBOs) {
		this.modulationBOs = modulationBOs;
	}

    public List<String> getAllSourceParameterCodes() {
		return allSourceParameterCodes;
	}

	public void setAllSourceParameterCodes(List<String> allSourceParameterCodes) {
		this.allSourceParameterCodes = allSourceParameterCodes;
	}

	public List<String> getAllDestParameterCodes() {
		return allDestParameterCodes;
	}

	public void setAllDestParameterCodes(List<String> allDestParameterCodes) {
		this.allDestParameterCodes = allDestParameterCodes;
	}

    public ModulationParameterBO getModulationParameterOf(ModulationBO modulationBO, ModulationType modulationType) {
		// Same search as the overload above, but starts from a modulation already in hand instead
		// of the code index.
		for(ModulationParameterBO modulationParameterBO : modulationBO.getModulationParameterBOs()) {
			if(modulationType.equals(modulationParameterBO.getModulationType())) {
				return modulationParameterBO;
			}
		}
		return null;
	}
	
	public List<ModulationBean> getSelectedModulations() {
		return selectedModulations;
	}
	public void setSelectedModulations(List<ModulationBean> selectedModulations) {
		this.selectedModulations = selectedModulations;
	}

	/**
	 * Modulations picked in the UI, kept both as a list and keyed by `getModulationKey`.
	 */
	private List<ModulationBean> selectedModulations = new ArrayList<>();
	private Map<String, ModulationBean> selectedModulationsByKey = new HashMap<>();
	/**
	 * Codes of modulation parameters reported by `addUpdatedModulation`. As a set, repeats count
	 * once toward the completion check.
	 */
	private Set<String> updatedModulationCodes = new HashSet<>();
	
	public String getModulationKey(ModulationBean modulationBean) {
		// The key joins the modulation id, the source parameter's string form and its live value,
		// and the destination id and its live value. Because live values are part of it, the same
		// modulation gets a new key after either parameter changes.
		StringBuilder sb = new StringBuilder();
		
		sb.append(modulationBean.getModulationBO().getId());
		sb.append(modulationBean.getModulationSourceParameterBO());
		
		if(modulationBean.getModulationSourceParameterBO() != null) {
			sb.append(getValue(
					Plugin.getInstance().getPlugin().getParameterByCode(modulationBean.getModulationSourceParameterBO().getParameterCode())));
		}
		
		sb.append(modulationBean.getModulationDestinationParameterBO().getId());
		
		if(modulationBean.getModulationDestinationParameterBO() != null) {
			sb.append(getValue(
					Plugin.getInstance().getPlugin().getParameterByCode(modulationBean.getModulationDestinationParameterBO().getParameterCode())));
		}
						
		return sb.toString();
	}

	public Map<String, ModulationBean> getSelectedModulationsByKey() {
		return selectedModulationsByKey;
	}
	
	public void setSelectedModulationsByKey(Map<String, ModulationBean> selectedModulationsByKey) {
		this.selectedModulationsByKey = selectedModulationsByKey;
	}
	
	public Set<String> getUpdatedModulationCodes() {
		return updatedModulationCodes;
	}
	public void setUpdatedModulationCodes(Set<String> updatedModulationCodes) {
		this.updatedModulationCodes = updatedModulationCodes;
	}
	
	public void addUpdatedModulation(String modulationParameterCode) {
		updatedModulationCodes.add(modulationParameterCode);
		LOG.debug("addUpdatedModulation: " + modulationParameterCode);
		// Fires once the number of distinct codes equals the count of source plus destination
		// parameters. For example, with 3 sources and 2 destinations it fires on the fifth
		// distinct code, and again on every later call, since the size stays at 5.
		if(updatedModulationCodes.size() == modulationSources.entrySet().size() + modulationDest.entrySet().size()) {
			LOG.debug("All modulations updated");
			sendNotification(CommonFacadeConstants.Command.UPDATE_GLOBAL_MODULATION_INFO);
		}
	}
	
	public Map<String, ModulationParameterBO> getModulationAmount() {
		return modulationAmount;
	}
	public void setModulationAmount(Map<String, ModulationParameterBO> modulationAmount) {
		this.modulationAmount = modulationAmount;
	}
	
	/**
	 * Builds, for the given parameter, a map from each affected parameter code, or from a
	 * modulation name when nothing is listed, to the modulations involved. Walks either the source
	 * or the destination map, and for each active entry collects the parameters on the opposite
	 * side. The per-code lists in `modulatedBySourceOrDest` are reused, so two hits under the same
	 * modulation parameter add to one list.
	 */
	private Map<String, Set<ModulationBO>> getTooltipParameters(ParameterBO parameterBO, Map<String, ModulationParameterBO> modulationParameters) {
		
		// used to remove multiple mention of parameters on the tooltip list
		Map<String, List<ParameterBO>> modulatedBySourceOrDest = new HashMap<>();
		// loop through all parameters of all modulations
		for(Entry<String, ModulationParameterBO> entry : modulationParameters.entrySet()) {
			// get the source or dest parameter
			ModulationParameterBO sourceOrDest = entry.getValue();
				
			// get its current value
			Integer value = getValue(Plugin.getInstance().getPlugin().getParameterByCode(sourceOrDest.getParameterCode()));
				
			// avoid dealing with unused modulations
			if(sourceOrDest.getNeutralValue() != null && sourceOrDest.getNeutralValue().equals(value)) continue;
				

			// get the list of parameters affected by that modulation
			List<ParameterBO> modulatedParameters = modulatedBySourceOrDest.get(sourceOrDest.getParameterCode());

			// The parameter is itself this source or destination, and isn't a source. Its opposite
			// side's affected parameters are then collected even if it isn't listed as an item.
			if(parameterBO != null && modulationSources.get(parameterBO.getCode()) == null && sourceOrDest.getParameterCode().equals(parameterBO.getCode())) {
				if(modulatedParameters == null) {
					// create the list
					modulatedParameters = new ArrayList<>();
					// add it to the map so as to have it persisted
					modulatedBySourceOrDest.put(sourceOrDest.getParameterCode(), modulatedParameters);
				}
					
				// get the opposite mod param that contains the parameters it affects
				ModulationParameterBO oppositeModParam = getModulationParameterOf(sourceOrDest, ModulationType.getOpposite(sourceOrDest.getModulationType()));

				// loop through all parameters of current modulation parameter 
				processOppositeTooltipModulation(modulatedParameters, oppositeModParam);
				
			}
				
			// loop through all parameters of current modulation parameter
			for(ModulationParameterValueItemBO modulationParameterValueSourceItemBO : getModulationItems(sourceOrDest, value)) {
				// if one associated source parameter that we are working on now
				if(modulationParameterValueSourceItemBO.getParameterCode().equals(parameterBO.getCode())) {
					
					// get the opposite mod param that contains the parameters it affects
					ModulationParameterBO oppositeModParam = getModulationParameterOf(sourceOrDest, ModulationType.getOpposite(sourceOrDest.getModulationType()));
						
					if(modulatedParameters == null) {
						// create the list
						modulatedParameters = new ArrayList<>();
						// add it to the map so as to have it persisted
						modulatedBySourceOrDest.put(sourceOrDest.getParameterCode(), modulatedParameters);
					}
					processOppositeTooltipModulation(modulatedParameters, oppositeModParam);
				}					
					
			}
		}
		
		// we have the parameters where we need to affect the tooltip, so we loop through them
		Map<String, Set<ModulationBO>> modulatedParametersMap = new HashMap<>();
			
		// Each entry is keyed by a modulation parameter code, so its modulation comes from the
		// code index.
		for(Entry<String, List<ParameterBO>> entry : modulatedBySourceOrDest.entrySet()) {
	      ModulationBO modulationBO = modulationParameterToModulation.get(entry.getKey());
	      
	      // An empty list means the opposite side was missing or listed nothing. The modulation is
	      // then keyed by its name instead, so it still appears in the result.
	      if(entry.getValue().size() == 0) {
	    	  Set<ModulationBO> modulationBOs = new HashSet<>();
	    	  modulationBOs.add(modulationBO);
	  		  modulatedParametersMap.put(modulationBO.getName(), modulationBOs);
	      }
	      
			// Several modulations hitting one parameter share a single set under that parameter's
			// code, and the `HashSet` drops repeats.
			for(ParameterBO parameterBOIter : entry.getValue()) {
				Set<ModulationBO> modulationBOs = modulatedParametersMap.get(parameterBOIter.getCode());
				if(modulationBOs == null) {
					modulationBOs = new HashSet<>();
					modulatedParametersMap.put(parameterBOIter.getCode(), modulationBOs);
				}
				modulationBOs.add(modulationBO);
			}
		      
		}
			
		return modulatedParametersMap;
	}
	
	private void processOppositeTooltipModulation(List<ParameterBO> modulatedParameters, ModulationParameterBO oppositeModParam) {
		// A missing opposite parameter adds nothing. An opposite with no value table counts as
		// affecting itself. Otherwise the items for its current value are added.
		if(oppositeModParam != null) {
			Integer destValue = getValue(Plugin.getInstance().getPlugin().getParameterByCode(oppositeModParam.getParameterCode()));

			if(oppositeModParam.getModulationParameterValues().isEmpty()) {
				modulatedParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(oppositeModParam.getParameterCode()));
			} else {
				for(ModulationParameterValueItemBO modulationParameterValueItemBO : getModulationItems(oppositeModParam, destValue)) {
					modulatedParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(modulationParameterValueItemBO.getParameterCode()));
				}
			}
		}
	}
	
	public Map<String, Set<ModulationBO>> getModulatedParameters(ParameterBO parameterBO) {
		// Passes the source map: for a source parameter, gives the parameters it currently
		// modulates.
		return getTooltipParameters(parameterBO, getModulationSources());
	}
	
	public Map<String, Set<ModulationBO>> getModulatingParameters(ParameterBO parameterBO) {
		// Passes the destination map: for a modulated parameter, gives what currently modulates
		// it.
		return getTooltipParameters(parameterBO, getModulationDest());
	}

	public boolean hasPinnedParameters() {
		BlockDialogProxy blockDialogProxy = (BlockDialogProxy)getFacade().retrieveProxy(BlockDialogProxy.class);
		return blockDialogProxy.getPinnedParameterSelection().size() > 0;
	}

	public PatchBO getPatchWithPinnedValues() {
		return patchWithPinnedValues;
	}

	public void setPatchWithPinnedValues(PatchBO patchWithPinnedValues) {
		this.patchWithPinnedValues = patchWithPinnedValues;
	}

    public PatchBO getSourcePatchWithPinnedValues() {
        return sourcePatchWithPinnedValues;
    }

    public void setSourcePatchWithPinnedValues(PatchBO sourcePatchWithPinnedValues) {
        this.sourcePatchWithPinnedValues = sourcePatchWithPinnedValues;
    }

    public String getPatchNameFromParameters() {
		// Reads the name from the live parameter values, not from a dump, so it shows unsaved
		// edits.
		StringBuffer patchName = new StringBuffer();
		IPatchNameConverter converter = patchNameDefinition.getConverter();
		for(ParameterBO parameter : patchNameDefinition.getPatchNameParameters()) {
			patchName.append(converter.getString(parameter));
		}
		return patchName.toString();
	}

	/**
	 * Same decoding as `getPatchName(PatchBO)`, but adds nothing when the converter is null
	 * instead of dereferencing it.
	 */
	public String getPatchNameFrom(PatchBO patch) {
		SynchronizationController controller = Plugin.getInstance().getPlugin().getContext().getSynchronizationController();
		
		IPatchNameConverter converter = patchNameDefinition.getConverter();
		String message = patch.getSysex();
		StringBuffer patchName = new StringBuffer();
		for(ParameterBO parameter : patchNameDefinition.getPatchNameParameters()) {
			Integer decimalValue = (Integer)controller.getValueFromDump(message, parameter);
			if( converter != null && decimalValue != null) {
				patchName.append(converter.getString(decimalValue.intValue()));
			}
		}
		return patchName.toString();
	}

	public void updatePatchNameParameters(String patchName) {
		// Sets the live name parameters from the text one character at a time, with no trimming or
		// truncation. Characters beyond the parameter count are ignored and missing ones become
		// spaces. `beforeUpdate` and `afterUpdate` bracket the whole batch of notifications.
		IPatchNameConverter converter = patchNameDefinition.getConverter();
		
		patchNameDefinition.beforeUpdate();
		
		int i = 0;
		String toProcess = patchName;
		if("".equals(toProcess)) toProcess = " ";
		for(ParameterBO parameter : patchNameDefinition.getPatchNameParameters()) {
			String letter = " " ;
			if(toProcess.length() > i) {
				letter = toProcess.substring(i, i+1);
			}
			
			// set the parameter value
			parameter.setDecimalValue(converter.getValue(letter).longValue());
			// update UI and send to synth
			Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, parameter);
			Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.NAME_PARAMETER_UPDATED, parameter);
			Plugin.getFacade().sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, parameter);
			i ++;
		}
		
		patchNameDefinition.afterUpdate();
	}


	public ParameterBO getPatchCategory() {
		return patchNameDefinition.getCategoryParameter();
	}

	public void sendPatchToEditBuffer() {
		// Sends the edited patch's full sysex to the configured MIDI output. A
		// `MidiUnavailableException` is only logged, so callers get no sign of failure.
		try {
			CustomMidiMessage message = new CustomMidiMessage(getCurrentModifiedPatch().getSysex());
			MidiUtils.sendMessage(message, Plugin.getInstance().getPlugin().getContext().getOutputDevice());
			LOG.debug(getCurrentModifiedPatch().getSysex());
		} catch (MidiUnavailableException e) {
			LOG.error("Could not send message", e);
		}
	}

	public void selectNextCategory() {
		// Sorts the category values returned by `getValues()` by display order, then moves to the
		// entry after the one matching the current value. For example, with orders A, B, C and
		// current B it selects C. At the last entry nothing changes and no notification is sent.
		List<ValueBO> synthCategories = getPatchCategory().getValues();
		Collections.sort(synthCategories, Comparator.comparing(ValueBO::getOrder));
		
		// The current value is read once before the loop, so the change made inside the loop
		// doesn't trigger a second step.
		Long value = (long) getPatchCategory().getDecimalValue();
		for(ValueBO category : synthCategories) {
			if(value.equals(category.getValue()) && synthCategories.indexOf(category) < (synthCategories.size()-1)) {
				ValueBO nextCategory = synthCategories.get(synthCategories.indexOf(category) + 1);
				getPatchCategory().setDecimalValue(nextCategory.getValue());
				Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, getPatchCategory());
				Plugin.getFacade().sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, getPatchCategory());
			}
		}
	}

	public void selectPreviousCategory() {
		// Mirror of `selectNextCategory`: steps to the previous entry in display order. Nothing
		// happens at the first entry.
		List<ValueBO> synthCategories = getPatchCategory().getValues();
		Collections.sort(synthCategories, Comparator.comparing(ValueBO::getOrder));

		Long value = (long) getPatchCategory().getDecimalValue();
		for(ValueBO category : synthCategories) {
			if(value.equals(category.getValue()) && synthCategories.indexOf(category) > 0) {
				ValueBO nextCategory = synthCategories.get(synthCategories.indexOf(category) - 1);
				getPatchCategory().setDecimalValue(nextCategory.getValue());
				Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, getPatchCategory());
				Plugin.getFacade().sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, getPatchCategory());
			}
		}
	}

	
	public String getFormattedBankAndPatchNumber(String sysEx) {
    	// Formats the factory bank's name followed by a three-digit patch number. For example,
    	// bank "A" and patch 7 give "A007". It uses the numbers as dumped, and returns "<no bank>"
    	// when no factory bank has that number.
    	BankAndPatchNumberBean bankAndPatchBean = new BankAndPatchNumberBean(getBankNumber(sysEx), getPatchNumber(sysEx));
    	BankProxy bankProxy = (BankProxy)getFacade().retrieveProxy(BankProxy.class);
    	NumberFormat nf = new DecimalFormat("000");
    	BankBO factoryBankBO = bankProxy.getFactoryBank(bankAndPatchBean.getBankNumber());
    	if(factoryBankBO == null) return "<no bank>";
    	
        return factoryBankBO.getName() + nf.format(bankAndPatchBean.getPatchNumber());
	}


}
