/*
 * Declares the data operations used outside the GUI editor: configuration and settings, plugins
 * and synths, devices, banks, patches and their bank links, parameters and values, sessions,
 * categories, timbres, modulations and themes. Most finders are scoped by a SynthBO. Several save
 * methods hand back a BO while others return nothing, so a caller that needs the stored entity
 * must use a returning form.
 */
package com.renvatra.service;

import com.renvatra.constants.PluginConstants;
import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PatchBankBO;
import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.hibernate.bo.SettingsBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.ThemeBO;
import com.renvatra.hibernate.bo.TimbreBO;
import com.renvatra.hibernate.bo.UserPropertyBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.hibernate.bo.ValueSetBO;
import com.renvatra.hibernate.bo.modulation.ModulationBO;
import com.renvatra.search.criteria.PatchCriteria;

import java.util.List;

public interface ICommonService {

	public ConfigurationBO getDefaultConfiguration();

	public void saveConfiguration(ConfigurationBO bo);

	public SettingsBO saveSettings(SettingsBO bo);
	
	/**
	 * Plugins and synths are looked up by constants from PluginConstants rather than by a database
	 * id.
	 */
	public PluginBO getPluginDescription(
			com.renvatra.constants.PluginConstants.PluginCode pluginCode);

	public SynthBO findSynthByCode(com.renvatra.constants.PluginConstants.SynthCode synthCode);

	public void saveDevice(DeviceBO device);

	/**
	 * Unlike the other synth-scoped finders, this one takes the synth's code as a plain string.
	 */
	public List<ParameterBO> findParameters(String synthCode);

	public BankBO saveBank(BankBO bank);

	public PatchBO savePatch(PatchBO patch);

	public ParameterBO saveParameter(ParameterBO param);

	public void deleteParameter(ParameterBO param);

	/**
	 * A value is saved together with the parameter it belongs to, the same pairing GuiService
	 * passes through.
	 */
	public void saveValue(ValueBO value, ParameterBO parameter);

	public void deleteValue(ValueBO value);

	public List<ValueSetBO> getValueSets();

	public String getNameFromPatchBO(PatchBO patch);

	public String getCategoryFromPatchBO(PatchBO patch);

	public List<SynthBO> getSynthList();

	public List<PluginBO> getPluginList();

	/**
	 * Overloaded below with a form that also takes a PatchBankTypeSearch.
	 */
	public List<BankBO> findBanksBySynth(SynthBO synth, DeviceBO device);

	public void insertPatchBank(PatchBankBO patchBank);

	public void savePatchBankBO(PatchBankBO patchBank);

	public UserPropertyBO saveUserProperty(UserPropertyBO userBO);

	public void updatePatch(PatchBO patch, BankBO toBank, DeviceBO device);

	public Boolean isInLibrary(PatchBO patch);

	public void deleteFromLibrary(PatchBO patch);

	public List<BankBO> findBanksBySynth(SynthBO synth, DeviceBO library, PatchBankTypeSearch patchBankTypeSearch);

	public SessionBO saveSession(SessionBO sessionBO);

	public List<SessionBO> findSessionsBySynth(SynthBO synth);

	public void deleteSession(SessionBO selectedItem);

	public List<PatchCategoryBO> findCategoriesBySynth(SynthBO synth);

	public PatchCategoryBO savePatchCategory(PatchCategoryBO category);
	
	public List<TimbreBO> findTimbresBySynth(SynthBO synth);
	
	public TimbreBO saveTimbre(TimbreBO timbre);

	public List<PatchBO> findPatchesByCriteria(PatchCriteria criteria);

	/**
	 * List forms of the single patch-bank insert, so many links can be changed in one call.
	 */
	public void insertPatchBanks(List<PatchBankBO> patchBanksToInsert);

	public void deletePatchBanks(List<PatchBankBO> sourcePatchBanks);

	public PatchBankBO findPatchBank(PatchBO patch, BankBO bank, DeviceBO library);

	/**
	 * Both category methods take a list of patches and one category.
	 */
	public void addPatchCategory(List<PatchBO> selectedPatches, PatchCategoryBO category);

	public void removePatchCategory(List<PatchBO> selectedPatches, PatchCategoryBO category);

	public void deleteBank(BankBO selectedBank);

	public void deleteTimbre(TimbreBO timbre);

	public void removePatch(PatchBO patch);
	
	public List<ModulationBO> findModulationsBySynth(SynthBO synth);

	/**
	 * Accepts SQL text rather than an entity.
	 */
	public void doUpdate(String sql);

	public List<ThemeBO> findThemesBySynth(SynthBO synth);

	/**
	 * The only finder here keyed by a database id.
	 */
	public ThemeBO findThemeById(Long themeId);

}
