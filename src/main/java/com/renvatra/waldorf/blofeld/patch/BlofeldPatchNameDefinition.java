/*
 * Describes how a Blofeld patch name is stored: sixteen character parameters plus a category
 * parameter, all looked up by code from the loaded plugin when the object is built. A
 * BlofeldPatchNameConverter maps each value to a character. Callers get the ordered list, the
 * category and the converter.
 */
package com.renvatra.waldorf.blofeld.patch;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.synth.AbstractPatchNameDefinition;
import com.renvatra.synth.converters.IPatchNameConverter;

import java.util.ArrayList;
import java.util.List;

public class BlofeldPatchNameDefinition extends AbstractPatchNameDefinition {

	private final static String BLO_NAME_CHAR_1 = "BLO_NAME_CHAR_1";

	private final static String BLO_NAME_CHAR_2 = "BLO_NAME_CHAR_2";

	private final static String BLO_NAME_CHAR_3 = "BLO_NAME_CHAR_3";

	private final static String BLO_NAME_CHAR_4 = "BLO_NAME_CHAR_4";

	private final static String BLO_NAME_CHAR_5 = "BLO_NAME_CHAR_5";

	private final static String BLO_NAME_CHAR_6 = "BLO_NAME_CHAR_6";

	private final static String BLO_NAME_CHAR_7 = "BLO_NAME_CHAR_7";

	private final static String BLO_NAME_CHAR_8 = "BLO_NAME_CHAR_8";

	private final static String BLO_NAME_CHAR_9 = "BLO_NAME_CHAR_9";

	private final static String BLO_NAME_CHAR_10 = "BLO_NAME_CHAR_10";

	private final static String BLO_NAME_CHAR_11 = "BLO_NAME_CHAR_11";

	private final static String BLO_NAME_CHAR_12 = "BLO_NAME_CHAR_12";

	private final static String BLO_NAME_CHAR_13 = "BLO_NAME_CHAR_13";

	private final static String BLO_NAME_CHAR_14 = "BLO_NAME_CHAR_14";

	private final static String BLO_NAME_CHAR_15 = "BLO_NAME_CHAR_15";

	private final static String BLO_NAME_CHAR_16 = "BLO_NAME_CHAR_16";

	private final static String BLO_PATCH_CATEGORY = "BLO_PATCH_CATEGORY";

	/**
	 * List order is name order: index 0 holds the first character and index 15 the last.
	 * Reordering the adds below would scramble names.
	 */
	private final List<ParameterBO> parameters = new ArrayList<ParameterBO>();
	private final ParameterBO category;
	private final IPatchNameConverter converter;

	public BlofeldPatchNameDefinition() {
		super();
		// Each lookup goes through Plugin.getInstance().getPlugin(), so the plugin record must
		// already be loaded when this constructor runs. Whatever getParameterByCode returns is
		// stored without a check.
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_1));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_2));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_3));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_4));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_5));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_6));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_7));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_8));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_9));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_10));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_11));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_12));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_13));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_14));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_15));
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_NAME_CHAR_16));
		// The category comes from the same plugin lookup but stays outside the name list, so it
		// does not count toward the name size.
		category = Plugin.getInstance().getPlugin().getParameterByCode(BLO_PATCH_CATEGORY);
		// One converter is shared by every caller of getConverter on this definition.
		converter = new BlofeldPatchNameConverter();
	}
	
	@Override
	public List<ParameterBO> getPatchNameParameters() {
		// Hands out the internal list itself, so a caller that adds or removes entries changes the
		// name size this object reports.
		return parameters;
	}

	@Override
	public IPatchNameConverter getConverter() {
		return converter;
	}

	@Override
	public ParameterBO getCategoryParameter() {
		return category;
	}

	@Override
	public void beforeUpdate() {

	}

	@Override
	public void afterUpdate() {

	}

	@Override
	public int getPatchNameSize() {
		// Sixteen after construction, one for each BLO_NAME_CHAR code.
		return parameters.size();
	}
}
