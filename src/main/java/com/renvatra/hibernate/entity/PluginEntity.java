/*
 * Holds a plugin's name, version, code string, linked synthesizer and state, plus its lists of
 * parameters and GUI panels, and turns all of it into a PluginBO. In newBOFromEntity each
 * parameter is mapped with the mapper obtained from the Plugin facade, and the panels go through
 * the inherited collection helper.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.cache.EntityCache;
import com.renvatra.constants.PluginConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PluginBO;

import java.util.ArrayList;
import java.util.List;

import org.dozer.Mapper;

public class PluginEntity extends AbstractEntity<PluginBO> {
	private static final long serialVersionUID = 1L;
	private String name;
    private String version;
    
    private SynthEntity synthesizer;
    private StateEntity state;
    private String code;
    
    /**
     * Both lists start empty, so a freshly built entity converts with no parameters and no panels.
     */
    private List<ParameterEntity> parameters = new ArrayList<ParameterEntity>();
    private List<GuiEntity> panels = new ArrayList<GuiEntity>();
  
    
    public List<GuiEntity> getPanels() {
		return panels;
	}
	public void setPanels(List<GuiEntity> guis) {
		this.panels = guis;
	}
	public List<ParameterEntity> getParameters() {
		return parameters;
	}
	public void setParameters(List<ParameterEntity> parameters) {
		this.parameters = parameters;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}	
	public SynthEntity getSynthesizer() {
		return synthesizer;
	}
	public void setSynthesizer(SynthEntity synthesizer) {
		this.synthesizer = synthesizer;
	}
	
	public StateEntity getState() {
		return state;
	}
	public void setState(StateEntity state) {
		this.state = state;
	}
	@Override
	public PluginBO newBOFromEntity() {
		
		List<ParameterBO> parametersBO = new ArrayList<ParameterBO>();
		List<GuiBO> panels = new ArrayList<GuiBO>();
        
        // Each parameter entity is put into the EntityCache before it is mapped. The BO's plugin
        // is then set to whatever the Plugin facade currently returns, not to a BO built from this
        // entity.
        for (ParameterEntity param : parameters) {
        	EntityCache.getInstance().put(param);
        	Mapper mapper = Plugin.getInstance().getCommonService().getMapper();
        	ParameterBO bo = mapper.map(param, ParameterBO.class);
        	bo.setPlugin(Plugin.getInstance().getPlugin());
        	parametersBO.add(bo);
        }
        
        mapBOCollection(this.panels, panels);
        		
		// code must be the exact name of a PluginCode constant, or valueOf throws, and synthesizer
		// and state must be non-null.
		return new PluginBO(getId(), name, version, synthesizer.getBO(), state.getBO(), PluginConstants.PluginCode.valueOf(code) , parametersBO, panels);
	}
	
	
   
}
