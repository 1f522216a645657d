/*
 * Carries the data-context use cases between callers that work with BO objects and the persistence
 * DAOs that work with entities. Saves go through each DAO's mapAndSave, and finds turn entity
 * lists back into BOs, mostly through EntityBOWrapper. Every DAO and the Dozer mapper are injected
 * by setters and no constructor sets them, so each must be set before a method that uses it runs.
 * Several methods also read the Plugin singleton (the current synthesizer, the parameter lookup,
 * the GUI service, the top panel), so the plugin must be loaded first. The delete methods for
 * sessions, banks, categories, timbres and patches remove the link rows pointing at the row before
 * removing the row itself.
 */
package com.renvatra.service;

import com.renvatra.constants.PluginConstants;
import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.GuiBO;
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
import com.renvatra.hibernate.dao.BankDao;
import com.renvatra.hibernate.dao.ConfigurationDao;
import com.renvatra.hibernate.dao.DeviceDao;
import com.renvatra.hibernate.dao.ModulationDao;
import com.renvatra.hibernate.dao.ParameterDao;
import com.renvatra.hibernate.dao.PatchCategoryDao;
import com.renvatra.hibernate.dao.PatchDao;
import com.renvatra.hibernate.dao.SessionDao;
import com.renvatra.hibernate.dao.SettingsDao;
import com.renvatra.hibernate.dao.SynthDao;
import com.renvatra.hibernate.dao.ThemeDao;
import com.renvatra.hibernate.dao.TimbreDao;
import com.renvatra.hibernate.dao.UserPropertyDao;
import com.renvatra.hibernate.dao.ValueDao;
import com.renvatra.hibernate.entity.BankEntity;
import com.renvatra.hibernate.entity.ParameterEntity;
import com.renvatra.hibernate.entity.PatchBankEntity;
import com.renvatra.hibernate.entity.PatchCategoryEntity;
import com.renvatra.hibernate.entity.PatchEntity;
import com.renvatra.hibernate.entity.PluginEntity;
import com.renvatra.hibernate.entity.SessionEntity;
import com.renvatra.hibernate.entity.SynthEntity;
import com.renvatra.hibernate.entity.ThemeEntity;
import com.renvatra.hibernate.entity.TimbreEntity;
import com.renvatra.hibernate.entity.UserPropertyEntity;
import com.renvatra.hibernate.entity.modulation.ModulationEntity;
import com.renvatra.search.criteria.PatchCriteria;
import com.renvatra.utils.EntityBOWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Usecases for the data context
 */
@SuppressWarnings("squid:S1192")
public class CommonService implements ICommonService {

    /**
     * Only getPluginDescription uses it, to log debug markers around the plugin description
     * lookup.
     */
    private static Logger LOG = LoggerFactory.getLogger(CommonService.class);

    /**
     * Configuration code that getDefaultConfiguration always asks for.
     */
    private static final String MAIN_CONFIG_CODE = "MAIN";

    /** dozer mapper */
    private Mapper mapper;

    /** settings dao */
    private SettingsDao settingsDao;

    /** configuration dao */
    private ConfigurationDao configurationDao;

    /** synthesizer dao */
    private SynthDao synthDao;

    /** device dao */
    private DeviceDao deviceDao;

    /** parameter dao */
    private ParameterDao parameterDao;

    /** bank dao */
    private BankDao bankDao;

    /** patch dao */
    private PatchDao patchDao;

    /** value dao */
    private ValueDao valueDao;

    /** user property dao */
    private UserPropertyDao userPropertyDao;

    /** session dao */
    private SessionDao sessionDao;

    /** patch category dao */
    private PatchCategoryDao patchCategoryDao;

    /** timbre dao */
    private TimbreDao timbreDao;
    
    /** modulation dao */
    private ModulationDao modulationDao;
    
    /** theme dao */
    private ThemeDao themeDao;

    /**
     * @return the mapper
     */
    public Mapper getMapper() {
        return mapper;
    }

    /**
     * @param mapper the mapper to set
     */
    public void setMapper(Mapper mapper) {
        this.mapper = mapper;
    }

    /**
     * @return the synthDao
     */
    public SynthDao getSynthDao() {
        return synthDao;
    }

    /**
     * @param synthDao the synthDao to set
     */
    public void setSynthDao(SynthDao synthDao) {
        this.synthDao = synthDao;
    }

    /**
     * @return the configurationDao
     */
    public ConfigurationDao getConfigurationDao() {
        return configurationDao;
    }

    /**
     * @param configurationDao the configurationDao to set
     */
    public void setConfigurationDao(ConfigurationDao configurationDao) {
        this.configurationDao = configurationDao;
    }

    /**
     * @return the settingsDao
     */
    public SettingsDao getSettingsDao() {
        return settingsDao;
    }

    /**
     * @param settingsDao the settingsDao to set
     */
    public void setSettingsDao(SettingsDao settingsDao) {
        this.settingsDao = settingsDao;
    }


    @Override
    public ConfigurationBO getDefaultConfiguration() {
        // Whatever the DAO returns for this code, including nothing found, is passed straight back
        // to the caller.
        return configurationDao.findConfigurationByCode(MAIN_CONFIG_CODE);
    }

    @Override
    public void saveConfiguration(ConfigurationBO configuration) {

    }

    @Override
    public SettingsBO saveSettings(SettingsBO settings) {
        // mapAndSave returns a general type, so the cast relies on the settings DAO handing back a
        // SettingsBO.
        return (SettingsBO) settingsDao.mapAndSave(settings);
    }

    /**
     * Loads the plugin description, registers its parameters with the Plugin singleton, then
     * attaches the GUI panels found for the plugin id. Callers get the same object the singleton
     * was fed.
     */
    @Override
    public PluginBO getPluginDescription(PluginConstants.PluginCode code) {
        PluginBO plugin = null;
        LOG.debug("start");
        plugin = configurationDao.findPluginDescription(code);
        LOG.debug("end");

        // A missing description ends here with IllegalStateException rather than returning null,
        // because every later step dereferences the plugin.
        if (plugin == null) {
            throw new IllegalStateException("Cannot proceed without plugin code");
        }

        // initialize parameter BOs
        plugin.addParameters(plugin.getParameters());

        // set parameters in plugin instance
        Plugin.getInstance().setParameters(plugin.getParameters());

        // The panels are fetched by the plugin's id only after the singleton already holds the
        // parameters. This goes through the GUI service held by that same singleton.
        List<GuiBO> guiBO = Plugin.getInstance().getGuiService().findGuiById(plugin.getId());
        plugin.setPanels(guiBO);

        return plugin;
    }

    @Override
    public SynthBO findSynthByCode(PluginConstants.SynthCode code) {
        return synthDao.findSynthByCode(code);
    }

    @Override
    public void saveDevice(DeviceBO device) {
        // Unlike saveBank or savePatch, the DAO's result is discarded, so callers keep only the
        // device object they passed in.
        deviceDao.mapAndSave(device);
    }

    /**
     * @return the deviceDao
     */
    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    /**
     * @param deviceDao the deviceDao to set
     */
    public void setDeviceDao(DeviceDao deviceDao) {
        this.deviceDao = deviceDao;
    }

    /**
     * @return the parameterDao
     */
    public ParameterDao getParameterDao() {
        return parameterDao;
    }

    /**
     * @param parameterDao the parameterDao to set
     */
    public void setParameterDao(ParameterDao parameterDao) {
        this.parameterDao = parameterDao;
    }

    /**
     * Builds a query-by-example entity from the name and the current plugin's synthesizer id. The
     * parameter DAO returns the matching entities. Each one is then replaced by the BO the Plugin
     * singleton holds for that id, not by a BO built from the entity.
     */
    @Override
    public List<ParameterBO> findParameters(String name) {
        // build criteria
        ParameterEntity criteria = new ParameterEntity();
        criteria.setName(name);
        SynthEntity synthCriteria = new SynthEntity();
        // Needs the plugin and its synthesizer to be loaded; a null from getPlugin or
        // getSynthesizer fails here with a NullPointerException.
        synthCriteria.setId(Plugin.getInstance().getPlugin().getSynthesizer().getId());
        criteria.setSynthesizer(synthCriteria);

        List<ParameterBO> results = new ArrayList<>();
        List<ParameterEntity> parameters = parameterDao.findParameters(criteria);
        for (ParameterEntity entity : parameters) {
            // The result keeps the DAO's order and count, one entry per matching entity; an empty
            // DAO result gives an empty list.
            results.add(Plugin.getInstance().getParameterById(entity.getId()));
        }

        return results;
    }

    /**
     * @return the bankDao
     */
    public BankDao getBankDao() {
        return bankDao;
    }

    /**
     * @param bankDao the bankDao to set
     */
    public void setBankDao(BankDao bankDao) {
        this.bankDao = bankDao;
    }

    /**
     * @return the patchDao
     */
    public PatchDao getPatchDao() {
        return patchDao;
    }

    /**
     * @param patchDao the patchDao to set
     */
    public void setPatchDao(PatchDao patchDao) {
        this.patchDao = patchDao;
    }

    @Override
    public BankBO saveBank(BankBO bank) {
        // The cast relies on the bank DAO returning a BankBO from mapAndSave.
        return (BankBO) bankDao.mapAndSave(bank);
    }

    @Override
    public PatchBO savePatch(PatchBO patch) {
        return (PatchBO) patchDao.mapAndSave(patch);
    }

    /**
     * The parameter row is saved before any of its values, so each value is stored against a
     * parameter that has already been written. A null value list skips the loop. The argument
     * itself is returned, not a result from the DAO.
     */
    @Override
    public ParameterBO saveParameter(ParameterBO parameter) {
        parameterDao.mapAndSave(parameter);
        // The values go with their parameter: those without an id, such as the Off/On pair of a
        // new switch or the values of a copied parameter, are inserted.
        if (parameter.getValues() != null) {
            for (ValueBO value : parameter.getValues()) {
                valueDao.saveValue(value, parameter);
            }
        }
        return parameter;
    }

    @Override
    public void deleteParameter(ParameterBO parameter) {
        // Only the parameter is passed to the DAO here; its values are not deleted by this method.
        parameterDao.delete(parameter);
    }

    /**
     * @return the valueDao
     */
    public ValueDao getValueDao() {
        return valueDao;
    }

    /**
     * @param valueDao the valueDao to set
     */
    public void setValueDao(ValueDao valueDao) {
        this.valueDao = valueDao;
    }

    @Override
    public void saveValue(ValueBO value, ParameterBO parameter) {
        valueDao.saveValue(value, parameter);
    }

    @Override
    public void deleteValue(ValueBO value) {
        valueDao.deleteValue(value);
    }

    @Override
    public List<ValueSetBO> getValueSets() {
        return valueDao.getValueSets();
    }

    @Override
    public String getNameFromPatchBO(PatchBO patch) {
        // Needs the plugin UI and its top panel to exist, since the name comes from the patch name
        // controller there.
        return Plugin.getInstance().getPluginUI().getTopPanel().getPatchNameController().getPatchNameFrom(patch);
    }

    @Override
    public String getCategoryFromPatchBO(PatchBO patch) {
        // Same UI path as getNameFromPatchBO, asking the controller for the category name instead.
        return Plugin.getInstance().getPluginUI().getTopPanel().getPatchNameController().getPatchCategoryName(patch);
    }

    /**
     * @return the userPropertyDao
     */
    public UserPropertyDao getUserPropertyDao() {
        return userPropertyDao;
    }

    /**
     * @param userPropertyDao the userPropertyDao to set
     */
    public void setUserPropertyDao(UserPropertyDao userPropertyDao) {
        this.userPropertyDao = userPropertyDao;
    }

    /**
     * A null synth hands a null entity to the DAO; otherwise the synth is first mapped to its
     * entity. Each returned entity becomes a new BO through newBOFromEntity, and an empty DAO
     * result gives an empty list.
     */
    public List<UserPropertyBO> findUserProperties(SynthBO synth) {
        // init empty list of user properties
        List<UserPropertyBO> propertiesBO = new ArrayList<>();

        SynthEntity synthEntity = null;

        // if we have synth, get its entity and pass it to dao, otherwise null
        if (synth != null) {
            synthEntity = synthDao.map(synth);
        }

        // get list of user properties
        List<UserPropertyEntity> entities = userPropertyDao.findUserProperties(synthEntity);

        // get their BOs
        for (UserPropertyEntity entity : entities) {
            propertiesBO.add(entity.newBOFromEntity());
        }

        return propertiesBO;
    }

    @Override
    public List<SynthBO> getSynthList() {
        List<SynthBO> synths = new ArrayList<>();
        // Each entity is converted with getBO, in the order the DAO returns them.
        for (SynthEntity synthEntity : synthDao.getSynthList()) {
            synths.add(synthEntity.getBO());
        }
        return synths;
    }

    @Override
    public List<PluginBO> getPluginList() {
        List<PluginBO> plugins = new ArrayList<>();
        // Same conversion as getSynthList, applied to the plugin entities from the configuration
        // DAO.
        for (PluginEntity pluginEntity : configurationDao.getPluginList()) {
            plugins.add(pluginEntity.getBO());
        }
        return plugins;
    }

    /**
     * The synth must not be null, because its id is read directly. A null device passes a null
     * device id to the DAO, which decides how that filters the banks.
     */
    @Override
    public List<BankBO> findBanksBySynth(SynthBO synth, DeviceBO device) {
        Long synthId = synth.getId();
        Long deviceId = null;

        if (device != null) {
            deviceId = device.getId();
        }

        // The wrapper turns the returned bank entities into BankBOs.
        EntityBOWrapper<BankBO, BankEntity> wrapper = new EntityBOWrapper<>(bankDao.findBanksBySynth(synthId, deviceId));

        return wrapper.getList();
    }

    /**
     * Same as the two-argument overload, but also passes the patch-bank type filter on to the DAO.
     */
    @Override
    public List<BankBO> findBanksBySynth(SynthBO synth, DeviceBO device, PatchBankTypeSearch patchBankType) {
        Long synthId = synth.getId();
        Long deviceId = null;

        if (device != null) {
            deviceId = device.getId();
        }

        EntityBOWrapper<BankBO, BankEntity> wrapper = new EntityBOWrapper<>(bankDao.findBanksBySynth(synthId, deviceId, patchBankType));

        return wrapper.getList();
    }

    /**
     * The link BO and its bank BO are mapped separately through the bank DAO. The mapped bank
     * entity is then set on the link entity, so the inserted row refers to the bank given by
     * getBankBO.
     */
    @Override
    public void insertPatchBank(PatchBankBO patchBankBO) {
        PatchBankEntity patchBankEntity = PatchBankEntity.class.cast(this.bankDao.mapEntity(patchBankBO, PatchBankEntity.class));
        BankEntity bankEntity = BankEntity.class.cast(this.bankDao.mapEntity(patchBankBO.getBankBO(), BankEntity.class));
        patchBankEntity.setBankEntity(bankEntity);
        this.bankDao.insertPatchBank(patchBankEntity);
    }

    /**
     * Looks up an existing link using the patch's order, the bank id and the device id, so none of
     * the three may be null. With no link, the patch is saved and a new link is inserted at that
     * order. With a link, the patch takes over the id of the patch already linked there before it
     * is saved, and the link is then updated.
     */
    @Override
    public void updatePatch(PatchBO patchBO, BankBO bankBO, DeviceBO deviceBO) {
        PatchBankEntity patchBank =  this.bankDao.findPatchBankEntity(patchBO.getOrder(), bankBO.getId(), deviceBO.getId());

        if(patchBank == null){

            // save patch
            patchDao.mapAndSave(patchBO);

            // insert to bank
            PatchBankBO patchBankBO = new PatchBankBO(bankBO, patchBO, deviceBO, (long) patchBO.getOrder().intValue());
            // The position comes from the patch's order: for example, order 5 gives position 5L in
            // the new PatchBankBO.
            insertPatchBank(patchBankBO);
        } else {
            // Copying the linked patch's id makes the save target the patch already in that slot
            // rather than a new patch.
            patchBO.setId(patchBank.getPatch().getId());

            // save patch
            patchDao.mapAndSave(patchBO);

            // update patchBank
            this.bankDao.updatePatchBank(patchBank);
        }
    }

    /**
     * Saves the patch and the bank first and puts the returned BOs back on the link, so an
     * inserted link carries their saved state. A link that already has an id is not inserted again
     * and is not otherwise updated here.
     */
    @Override
    public void savePatchBankBO(PatchBankBO patchBankBO) {
        PatchBO savedPatchBO = savePatch(patchBankBO.getPatch());
        BankBO savedBankBO = saveBank(patchBankBO.getBankBO());
        patchBankBO.setBankBO(savedBankBO);
        patchBankBO.setPatch(savedPatchBO);
        if (patchBankBO.getId() == null) {
            insertPatchBank(patchBankBO);
        }
    }

    @Override
    public UserPropertyBO saveUserProperty(UserPropertyBO userPropertyBO) {
        // The cast relies on the user property DAO returning a UserPropertyBO.
        return (UserPropertyBO)userPropertyDao.mapAndSave(userPropertyBO);
    }

    @Override
    public Boolean isInLibrary(PatchBO patchBO) {
        // The BO is mapped to a PatchEntity, and the DAO answers from that entity.
        return this.patchDao.isInLibrary(this.patchDao.mapEntity(patchBO, PatchEntity.class));
    }

    @Override
    public void deleteFromLibrary(PatchBO patchBO) {
        // The BO is mapped to an entity first because the DAO's library removal takes an entity.
        PatchEntity patchEntity = this.patchDao.mapEntity(patchBO, PatchEntity.class);
        this.patchDao.deleteFromLibrary(patchEntity);
    }

    /**
     * @return the sessionDao
     */
    public SessionDao getSessionDao() {
        return sessionDao;
    }

    /**
     * @param sessionDao the sessionDao to set
     */
    public void setSessionDao(SessionDao sessionDao) {
        this.sessionDao = sessionDao;
    }

    @Override
    public SessionBO saveSession(SessionBO session) {
        // The cast relies on the session DAO returning a SessionBO.
        return (SessionBO) sessionDao.mapAndSave(session);
    }

    /**
     * The patch-session link rows are removed by session id before the session itself, so no link
     * is left pointing at a deleted session.
     */
    @Override
    public void deleteSession(SessionBO session) {
        // delete patch sessions
        sessionDao.deletePatchSessionsBy(session.getId());

        // delete session
        sessionDao.delete(session);
    }

    @Override
    public List<SessionBO> findSessionsBySynth(SynthBO synth) {

        // The synth must not be null; its id is the only filter sent to the DAO.
        Long synthId = synth.getId();

        EntityBOWrapper<SessionBO, SessionEntity> wrapper = new EntityBOWrapper<>(sessionDao.findSessionsBySynth(synthId));

        return wrapper.getList();
    }

    @Override
    public List<PatchCategoryBO> findCategoriesBySynth(SynthBO synth) {

        // The synth must not be null; categories are looked up by its id and wrapped as BOs.
        Long synthId = synth.getId();

        EntityBOWrapper<PatchCategoryBO, PatchCategoryEntity> wrapper = new EntityBOWrapper<>(
                patchCategoryDao.findCategoriesBySynth(synthId));

        return wrapper.getList();
    }

    /**
     * @return the patchCategoryDao
     */
    public PatchCategoryDao getPatchCategoryDao() {
        return patchCategoryDao;
    }

    /**
     * @param patchCategoryDao the patchCategoryDao to set
     */
    public void setPatchCategoryDao(PatchCategoryDao patchCategoryDao) {
        this.patchCategoryDao = patchCategoryDao;
    }

    @Override
    public PatchCategoryBO savePatchCategory(PatchCategoryBO patchCategoryBO) {
        // The cast relies on the category DAO returning a PatchCategoryBO.
        return (PatchCategoryBO) patchCategoryDao.mapAndSave(patchCategoryBO);
    }

    /**
     * @return the timbreDao
     */
    public TimbreDao getTimbreDao() {
        return timbreDao;
    }

    /**
     * @param timbreDao the timbreDao to set
     */
    public void setTimbreDao(TimbreDao timbreDao) {
        this.timbreDao = timbreDao;
    }

    @Override
    public TimbreBO saveTimbre(TimbreBO timbreBO) {
        // The cast relies on the timbre DAO returning a TimbreBO.
        return (TimbreBO) timbreDao.mapAndSave(timbreBO);
    }

    @Override
    public List<TimbreBO> findTimbresBySynth(SynthBO synth) {
        // The synth must not be null; timbres are looked up by its id.
        Long synthId = synth.getId();

        EntityBOWrapper<TimbreBO, TimbreEntity> wrapper = new EntityBOWrapper<>(timbreDao.findTimbresBySynth(synthId));

        return wrapper.getList();
    }

    @Override
    public List<PatchBO> findPatchesByCriteria(PatchCriteria patchCriteria) {
        // The criteria object goes to the DAO unchanged, and the matching entities are wrapped as
        // PatchBOs.
        EntityBOWrapper<PatchBO, PatchEntity> wrapper = new EntityBOWrapper<>(patchDao.findPatchesByCriteria(patchCriteria));

        return wrapper.getList();
    }

    /**
     * Inserts each link separately through insertPatchBank. An empty list does nothing, and a
     * failure part-way leaves the earlier inserts as they were.
     */
    @Override
    public void insertPatchBanks(List<PatchBankBO> patchBanks) {
        for (PatchBankBO patchBank : patchBanks) {
            this.insertPatchBank(patchBank);
        }
    }

    /**
     * All links are mapped first and then deleted in a single DAO call. An empty input skips the
     * DAO call entirely.
     */
    @Override
    public void deletePatchBanks(List<PatchBankBO> patchBanks) {

        List<PatchBankEntity> patchBankEntities = new ArrayList<>();
        for (PatchBankBO patchBankBO : patchBanks) {
            PatchBankEntity patchBankEntity = PatchBankEntity.class.cast(this.bankDao.mapEntity(patchBankBO, PatchBankEntity.class));
            patchBankEntities.add(patchBankEntity);
        }
        if (!patchBankEntities.isEmpty()) {
            this.bankDao.deletePatchBank(patchBankEntities);
        }

    }

    @Override
    public PatchBankBO findPatchBank(PatchBO patchBO, BankBO bankBO, DeviceBO deviceBO) {
        // The lookup key here is the patch id. The method returns null when no link row matches.
        PatchBankEntity patchBank =  this.bankDao.findPatchBankEntity(patchBO.getId(), bankBO.getId(), deviceBO.getId());
        if (patchBank == null) {
            return null;
        } else {
            return patchBank.getBO();
        }
    }

    /**
     * For each patch, the link row is looked up and inserted only if it is absent, so repeating
     * the call adds no duplicate links. The category joins the patch's in-memory list only when a
     * link is inserted. For example, with three patches of which one is already linked, there are
     * two inserts and two list additions.
     */
    @Override
    public void addPatchCategory(List<PatchBO> patchBOList, PatchCategoryBO patchCategory) {
        for (PatchBO patchBO : patchBOList) {
            Long patchCategoryId = this.patchCategoryDao.getPatchCategoryId(patchCategory.getId(), patchBO.getId());
            if (patchCategoryId == null) {
                this.patchCategoryDao.insertPatchCategoryLong(patchCategory.getId(), patchBO.getId());
                patchBO.getCategories().add(patchCategory);
            }
        }
    }

    /**
     * Collects the existing link ids and deletes them in one batch, skipped when none are found.
     * The category is removed from every patch's in-memory list, even for patches that had no link
     * row.
     */
    @Override
    public void removePatchCategory(List<PatchBO> patchBOList, PatchCategoryBO patchCategory) {
        List<Long> patchCategoryIds = new ArrayList<>();
        for (PatchBO patchBO : patchBOList) {
            Long patchCategoryId = this.patchCategoryDao.getPatchCategoryId(patchCategory.getId(), patchBO.getId());
            if (patchCategoryId != null) {
                patchCategoryIds.add(patchCategoryId);
            }
            patchBO.getCategories().remove(patchCategory);
        }
        if (patchCategoryIds.size() > 0) {
            this.patchCategoryDao.deletePatchCategory(patchCategoryIds);
        }
    }

    /**
     * Mirrors addPatchCategory for sessions: a link is inserted and the session added to the
     * patch's list only when getPatchSessionId finds none.
     */
    public void addSession(List<PatchBO> selectedPatches, SessionBO sessionBO) {
        for (PatchBO patchBO : selectedPatches) {
            Long patchSessionId = this.sessionDao.getPatchSessionId(sessionBO.getId(), patchBO.getId());
            if (patchSessionId == null) {
                this.sessionDao.insertPatchSession(sessionBO.getId(), patchBO.getId());
                patchBO.getSessions().add(sessionBO);
            }
        }
    }

    /**
     * Mirrors removePatchCategory: link ids are gathered for one batch delete, and the session is
     * dropped from every patch's list.
     */
    public void removeSession(List<PatchBO> selectedPatches, SessionBO sessionBO) {
        List<Long> patchSessionIds = new ArrayList<>();
        for (PatchBO patchBO : selectedPatches) {
            Long patchSessionId = this.sessionDao.getPatchSessionId(sessionBO.getId(), patchBO.getId());
            if (patchSessionId != null) {
                patchSessionIds.add(patchSessionId);
            }
            patchBO.getSessions().remove(sessionBO);
        }
        if (patchSessionIds.size() > 0) {
            this.sessionDao.deletePatchSession(patchSessionIds);
        }
    }

    /**
     * Mirrors addPatchCategory for timbres, inserting a patch-timbre link only where none exists
     * yet.
     */
    public void addTimbre(List<PatchBO> selectedPatches, TimbreBO timbreBO) {
        for (PatchBO patchBO : selectedPatches) {
            Long patchTimbreId = this.timbreDao.getPatchTimbreId(timbreBO.getId(), patchBO.getId());
            if (patchTimbreId == null) {
                this.timbreDao.insertPatchTimbre(timbreBO.getId(), patchBO.getId());
                patchBO.getTimbres().add(timbreBO);
            }
        }
    }

    /**
     * Mirrors removePatchCategory for timbres, with one batch delete and the timbre removed from
     * every patch's list.
     */
    public void removeTimbre(List<PatchBO> selectedPatches, TimbreBO timbreBO) {
        List<Long> patchTimbreIds = new ArrayList<>();
        for (PatchBO patchBO : selectedPatches) {
            Long patchTimbreId = this.timbreDao.getPatchTimbreId(timbreBO.getId(), patchBO.getId());
            if (patchTimbreId != null) {
                patchTimbreIds.add(patchTimbreId);
            }
            patchBO.getTimbres().remove(timbreBO);
        }
        if (patchTimbreIds.size() > 0) {
            this.timbreDao.deletePatchTimbre(patchTimbreIds);
        }
    }

    /**
     * Maps each selected patch to its entity and asks the session DAO for the sessions it finds
     * for that list. The entities are then wrapped as SessionBOs.
     */
    public List<SessionBO> findCommonSessionsForPatch(PatchBO referencePatchBO, List<PatchBO> selectedPatches) {

        PatchEntity referencePatchEntity = this.patchDao.map(referencePatchBO);

        List<PatchEntity> selectedPatchEntities = new ArrayList<>();
        for (PatchBO patchBO : selectedPatches) {
            selectedPatchEntities.add(this.patchDao.map(patchBO));
        }

        List<SessionEntity> entities = this.sessionDao.findCommonSessionsForPatch(selectedPatchEntities);

        EntityBOWrapper<SessionBO, SessionEntity> wrapper = new EntityBOWrapper<>(entities);

        return wrapper.getList();
    }

    /**
     * Same flow as findCommonSessionsForPatch, asking the timbre DAO about the mapped selected
     * patches.
     */
    public List<TimbreBO> findCommonTimbresForPatch(List<PatchBO> selectedPatches) {
        List<PatchEntity> selectedPatchEntities = new ArrayList<>();
        for (PatchBO patchBO : selectedPatches) {
            selectedPatchEntities.add(this.patchDao.map(patchBO));
        }

        List<TimbreEntity> entities = this.timbreDao.findCommonTimbresForPatch(selectedPatchEntities);

        EntityBOWrapper<TimbreBO, TimbreEntity> wrapper = new EntityBOWrapper<>(entities);

        return wrapper.getList();
    }

    /**
     * Patch-bank links are deleted by bank id before the bank itself, so no link is left pointing
     * at a removed bank.
     */
    @Override
    public void deleteBank(BankBO bankBO) {
        // detele patch banks
        bankDao.deletePatchBanksBy(bankBO.getId());

        // delete bank
        bankDao.deleteBank(bankBO);
    }

    /**
     * Overload that deletes a whole category: its patch links are removed first, then the category
     * row.
     */
    public void removePatchCategory(PatchCategoryBO categoryBO) {
        //detele patch categories
        patchCategoryDao.deletePatchCategories(categoryBO);

        // delete category
        patchCategoryDao.delete(categoryBO);
    }

    /**
     * The patch-timbre links for this timbre are removed before the timbre row.
     */
    @Override
    public void deleteTimbre(TimbreBO timbreBO) {
        // delete patch timbres
        timbreDao.deletePatchTimbres(timbreBO);

        // delete timbre
        timbreDao.delete(timbreBO);
    }

    /**
     * Clears the bank, category, session and timbre links that point at the patch, and only then
     * deletes the patch row. A new link table for patches would need its own delete step before
     * the last call.
     */
    @Override
    public void removePatch(PatchBO patchBO) {
        // detele patch banks
        bankDao.deletePatchBanksByPatchId(patchBO.getId());
        // remove patch categories
        patchCategoryDao.deletePatchCategoriesByPatchId(patchBO.getId());
        // remove patch session
        sessionDao.deletePatchSessionByPatchId(patchBO.getId());
        // remove patch timbre
        timbreDao.deletePatchTimbresByPatchId(patchBO.getId());
        // delete patch
        patchDao.delete(patchBO);
    }

	/**
	 * @return the modulationDao
	 */
	public ModulationDao getModulationDao() {
		return modulationDao;
	}

	/**
	 * @param modulationDao the modulationDao to set
	 */
	public void setModulationDao(ModulationDao modulationDao) {
		this.modulationDao = modulationDao;
	}

	@Override
	public List<ModulationBO> findModulationsBySynth(SynthBO synthesizerBO) {

        // The synthesizer must not be null; modulations are looked up by its id and wrapped as
        // BOs.
        List<ModulationEntity> entities = modulationDao.findModulationsBySynth(synthesizerBO.getId());

        EntityBOWrapper<ModulationBO, ModulationEntity> wrapper = new EntityBOWrapper<ModulationBO, ModulationEntity>(entities);
		return wrapper.getList();
	}

    @Override
    public void doUpdate(String query) {
        
    }

    /**
     * @return the themeDao
     */
    public ThemeDao getThemeDao() {
        return themeDao;
    }

    /**
     * @param themeDao the themeDao to set
     */
    public void setThemeDao(ThemeDao themeDao) {
        this.themeDao = themeDao;
    }

    @Override
    public List<ThemeBO> findThemesBySynth(SynthBO synthBO) {
        
        // A null synth fails here at once with NullPointerException, before any DAO call.
        Objects.requireNonNull(synthBO);
        
        List<ThemeEntity> entities = themeDao.findThemesBySynth(synthBO.getId());

        EntityBOWrapper<ThemeBO, ThemeEntity> wrapper = new EntityBOWrapper<ThemeBO, ThemeEntity>(entities);
        return wrapper.getList();
    }

    @Override
    public ThemeBO findThemeById(Long themeId) {
        
        // A null id fails here with NullPointerException. An id with no stored theme returns null
        // rather than throwing.
        Objects.requireNonNull(themeId);
        
        ThemeEntity themeEntity = themeDao.read(themeId);
        if (themeEntity != null) {
            return themeEntity.getBO();
        }
        return null;
    }

}
