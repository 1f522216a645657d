/*
 * Tracks which GUI blocks and which of their parameters the user has pinned in the block dialog.
 * initBlockDialogBean first walks the plugin's panels and records each block's parameter codes and
 * their count. Checking a whole block then copies those codes into its pinned set, and single
 * parameters can also be toggled. After each change the patch proxy's pinned-values source patch
 * is set to the current modified patch if anything is pinned anywhere, or to null otherwise, and
 * PIN_SELECTION_CHANGED is sent. The selection is read back as JSON strings for the view.
 */
package com.renvatra.commonvst.puremvc.model;

import com.google.gson.Gson;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockDialogProxy extends AbstractProxy {

	private static Logger LOG = LoggerFactory.getLogger(BlockDialogProxy.class);
    
    /**
     * blockCode to whether the whole block is selected
     */
	private Map<String, Boolean> blockSelection = new HashMap<>();
	
	/**
	 * blockCode to pinned selection (parameter codes) mapping of the user selection
	 */
	private Map<String, Set<String>> parameterSelection = new HashMap<>();
	
	private GuiBlockBO selectedBlock;
	
	
	/**
	 * Filled by initBlockDialogBean with every block's code count, and compared against in
	 * allParametersSelected.
	 */
	public Map<String, Integer> blocksParameterCount = new HashMap<>();

	/**
	 * Only blocks with at least one coded parameter get an entry, so lookups for any other block
	 * return null.
	 */
	public Map<String, Set<String>> blockParameters = new HashMap<>();

	/**
	 * First makes sure the block has a pin set. It then fills the set with all the block's
	 * recorded codes when checked, or empties it when unchecked. A block with no recorded codes
	 * ends up with an empty set either way.
	 */
	public void setBlockSelection(String blockCode, Boolean checked) {
		blockSelection.put(blockCode, checked);

		if(parameterSelection.get(blockCode) == null){
			parameterSelection.put(blockCode, new HashSet<>());
		}
		if(checked){
			Set<String> codes = getBlockParameters(blockCode);
			if(codes != null){
				parameterSelection.get(blockCode).addAll(codes);
			}
		} else {
			parameterSelection.get(blockCode).clear();
		}

		// A pin in any block keeps the source patch set. Only an empty selection across all blocks
		// clears it.
		PatchProxy patchProxy = getFacade().retrieveProxy(PatchProxy.class);
		if(getPinnedParameterSelection().isEmpty()){
			patchProxy.setSourcePatchWithPinnedValues(null);
		} else {
			patchProxy.setSourcePatchWithPinnedValues(patchProxy.getCurrentModifiedPatch());
		}
		sendNotification(CommonFacadeConstants.Event.PIN_SELECTION_CHANGED);
	}

	
	/**
	 * A block code that was never set reads as unselected.
	 */
	public boolean getBlockSelection(String blockCode) {
		if(blockSelection.keySet().contains(blockCode)){
			return blockSelection.get(blockCode);
		}
		return false;
	}

	public GuiBlockBO getSelectedBlock() {
		return selectedBlock;
	}

	public void setSelectedBlock(GuiBlockBO selectedBlock) {
		this.selectedBlock = selectedBlock;
	}

	/**
	 * If the block has no pin set yet, unchecking does nothing and checking creates the set with
	 * this one code. In that branch the notifications are sent before the patch proxy is updated.
	 */
	public void updateParameterSelection(String blockCode, String parameterCode, Boolean checked) {
		
		Set<String> parameterCodes = parameterSelection.get(blockCode);
		if(parameterCodes != null){
			
			// The contains checks make a repeated check or uncheck leave the set unchanged, but
			// the notifications are still sent.
			if(checked && !parameterCodes.contains(parameterCode)){
				parameterCodes.add(parameterCode);
			} else if(!checked && parameterCodes.contains(parameterCode)){
				parameterCodes.remove(parameterCode);
			}
			
			PatchProxy patchProxy = getFacade().retrieveProxy(PatchProxy.class);
			
			if(getPinnedParameterSelection().isEmpty()){
				patchProxy.setSourcePatchWithPinnedValues(null);
			} else {
				patchProxy.setSourcePatchWithPinnedValues(patchProxy.getCurrentModifiedPatch());
			}
	    	sendNotification(CommonFacadeConstants.Event.DIA_BLOCK_PIN_BLOCK_PARAMETER_CHANGED, blockCode);

			sendNotification(CommonFacadeConstants.Event.PIN_SELECTION_CHANGED);
		} else if(checked){
			parameterCodes = new HashSet<>();
			parameterCodes.add(parameterCode);
			parameterSelection.put(blockCode, parameterCodes);
	    	sendNotification(CommonFacadeConstants.Event.DIA_BLOCK_PIN_BLOCK_PARAMETER_CHANGED, blockCode);
			sendNotification(CommonFacadeConstants.Event.PIN_SELECTION_CHANGED);

			PatchProxy patchProxy = getFacade().retrieveProxy(PatchProxy.class);
			patchProxy.setSourcePatchWithPinnedValues(patchProxy.getCurrentModifiedPatch());
		}
	}

	/**
	 * Emits one object per pinned code. For example, block OSC1 with codes A and B gives
	 * [{"block":"OSC1","parameter":"A"},{"block":"OSC1","parameter":"B"}]. Block order follows
	 * HashMap iteration.
	 */
	public String getParameterSelection() {
		JsonArray selectedArray = new JsonArray();
		for (Map.Entry<String, Set<String>> selection : parameterSelection.entrySet()) {
			for(String parameterCode : selection.getValue()){
				JsonObject object = new JsonObject();
				object.put("block", selection.getKey());
				object.put("parameter", parameterCode);
				selectedArray.add(object);
			}
		}
		return selectedArray.encode();
	}
	
	/**
	 * Flattens the codes of all blocks into one list, so a code pinned in two blocks appears
	 * twice.
	 */
	public List<String> getPinnedParameterSelection() {
		List<String> selected = new ArrayList<>();
		for (Map.Entry<String, Set<String>> selection : parameterSelection.entrySet()) {
			for(String parameterCode : selection.getValue()){
				selected.add(parameterCode);
			}
		}
		return selected;
	}
	
	
	/**
	 * Produces a JSON array of the block codes whose whole-block flag is true, for example
	 * ["OSC1"]. Unchecked entries stay in the map but are skipped.
	 */
	public String getSelectedBlocks() {
		Gson gson = new Gson();
		List<String> selectedBanks = new ArrayList<>();
		for (Map.Entry<String, Boolean> selection : blockSelection.entrySet()) {
			if(selection.getValue() ){
				selectedBanks.add(selection.getKey());
			}
		}
		return gson.toJson(selectedBanks);
	}
	
	/**
	 * Compares the number pinned with the count recorded by initBlockDialogBean. For example, 5
	 * recorded and 5 pinned gives true. A block that was never pinned gives false.
	 */
	public boolean allParametersSelected(String blockCode){
		Integer count = blocksParameterCount.get(blockCode);
		if(parameterSelection.get(blockCode) == null){
			return false;
		}
		return (parameterSelection.get(blockCode).size() == count);
	}
	
	public Set<String> getBlockParameters(String blockCode){
		return blockParameters.get(blockCode);
	}
	
	public void resetPinnedParameters(){
		PatchProxy patchProxy = getFacade().retrieveProxy(PatchProxy.class);
		patchProxy.setSourcePatchWithPinnedValues(null);
		parameterSelection.clear();
		blockSelection.clear();
		sendNotification(CommonFacadeConstants.Event.PIN_SELECTION_CHANGED);
	}
	
	/**
	 * Returns every block of every panel, in panel order.
	 */
	public List<GuiBlockBO> getBlocks(){
		List<GuiBlockBO> blocks = new ArrayList<>();
		for (GuiBO guiBO : Plugin.getInstance().getPlugin().getPanels()) {
			for (GuiBlockBO blockBO : guiBO.getBlocks()) {
				Set<String> parameterCodes = new HashSet<>();
				for (GuiControlBO controlBO : blockBO.getControls()) {
					if(controlBO.getParameter() != null && !"".equals(controlBO.getParameter().getCode())){
						parameterCodes.add(controlBO.getParameter().getCode());
					}
				}
				blocks.add(blockBO);
			}
		}
		return blocks;
	}
	
	/**
	 * Codes are de-duplicated and sorted in natural string order. This must run before
	 * setBlockSelection, which otherwise finds no codes to copy. Running it again replaces each
	 * block's entries.
	 */
	public void initBlockDialogBean(){
		for (GuiBO guiBO : Plugin.getInstance().getPlugin().getPanels()) {
			for (GuiBlockBO blockBO : guiBO.getBlocks()) {
				Set<String> parameterCodes = new TreeSet<>(Comparator.comparing(String :: valueOf));
				for (GuiControlBO controlBO : blockBO.getControls()) {
					if(controlBO.getParameter() != null && !"".equals(controlBO.getParameter().getCode())){
						parameterCodes.add(controlBO.getParameter().getCode());
						// Inside the loop, so a block gets an entry only once a coded parameter is
						// found. The same set object is stored, so codes added later still show
						// through it.
						blockParameters.put(blockBO.getCode(), parameterCodes);
					}
				}
				// Recorded for every block, with 0 for a block that has no coded parameters.
				blocksParameterCount.put(blockBO.getCode(), parameterCodes.size());
				LOG.debug("Block: " + blockBO.getLabel() + " ParameterCodes.size(): " + parameterCodes.size());
			}
		}
	}
	
	/**
	 * Counts the codes pinned for the block, not its total number of parameters. A block never
	 * touched gives 0.
	 */
	public int getBlockParameterCount(String blockCode){
		if(parameterSelection.get(blockCode) != null){
			return parameterSelection.get(blockCode).size();	
		}
		return 0;
		
	}
}
