/*
 * Checks the model objects of a plugin brought up by the initialization notifications alone:
 * parameter values converted both ways and into SysEx messages, patch name and category read from
 * a dump, and cached value sets handed out as shared instances. The plugin and the service are
 * loaded once and shared by all tests. parameterValueGoesThroughItsConverter changes parameter
 * values on that shared plugin.
 */
package com.renvatra.hibernate.bo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvatra.cache.ValueSetCache;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.constants.PluginConstants.PluginCode;
import com.renvatra.constants.PluginConstants.SynthCode;
import com.renvatra.converters.BlofeldSysexConverter;
import com.renvatra.facade.Plugin;
import com.renvatra.service.CommonService;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.waldorf.blofeld.BlofeldPluginProperties;
import com.renvatra.waldorf.blofeld.puremvc.BlofeldFacade;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules of the model classes, on the plugin loaded by the start-up notifications BlofeldUI.main
 * sends (no window).
 */
class DomainModelTest {

	private static PluginBO plugin;
	private static CommonService service;

	@BeforeAll
	static void loadPlugin() throws Exception {
		// Starts from an empty home, as the service tests do.
		TestEditor.useFreshHome();
		BlofeldFacade facade = BlofeldFacade.getInstance();
		// The three notifications run in order on the EDT. PREPARE_INITIALIZE hands over the
		// plugin code, the facade and the properties before the application and then the patch
		// proxy are initialized.
		TestEditor.onEdt(() -> {
			facade.sendNotification(CommonFacadeConstants.Command.PREPARE_INITIALIZE,
					new Object[] { PluginCode.SK_WALDORF_BLOFELD, facade, new BlofeldPluginProperties() });
			facade.sendNotification(CommonFacadeConstants.Command.INITIALIZE_APPLICATION);
			facade.sendNotification(CommonFacadeConstants.Command.INITIALIZE_PATCH_PROXY);
			return null;
		});
		plugin = ((ApplicationProxy) facade.retrieveProxy(ApplicationProxy.class)).getPluginBO();
		service = Plugin.getInstance().getCommonService();
	}

	@Test
	void parameterValueGoesThroughItsConverter() {
		// value-driven: the decimal value is the position in the value list
		ParameterBO filterType = plugin.getParameterByCode("BLO_FILTER1_TYPE");
		BlofeldSysexConverter converter = (BlofeldSysexConverter) filterType.getValueConverter();
		// The parameter starts at position 1. Setting 5 gives 0.5 and setting 0.8 gives back 8, so
		// both directions use the same scale, and the label is looked up by position in the value
		// list.
		assertEquals(Integer.valueOf(1), filterType.getDecimalValue());
		filterType.setDecimalValue(5L);
		assertEquals(0.5f, filterType.getValue().floatValue(), 1e-6);
		assertEquals("HP 24dB", filterType.getValues().get(filterType.getDecimalValue()).getLabel());
		filterType.setValue(new BigDecimal("0.8"));
		assertEquals(Integer.valueOf(8), filterType.getDecimalValue());
		// The expected message ends with the decimal value 8, written as 08, before the closing F7
		// byte.
		assertEquals("F03E13002000" + "004D" + "08" + "F7", converter.getMessageForValue(filterType).getMessageStringBuilder().toString());

		// plain range 16..112
		ParameterBO octave = plugin.getParameterByCode("BLO_OSC1_OCTAVE");
		assertEquals(0.5f, octave.getValue().floatValue(), 1e-6);
		// The top of the 0..1 value maps to the top of the range, 112, which is 0x70 in the
		// message's tail.
		octave.setValue(BigDecimal.ONE);
		assertEquals(Integer.valueOf(112), octave.getDecimalValue());
		assertTrue(octave.getValueConverter().getMessageForValue(octave).getMessageStringBuilder().toString().endsWith("000170F7"));
	}

	@Test
	void patchNameAndCategoryAreReadFromTheDump() {
		PatchProxy patchProxy = (PatchProxy) BlofeldFacade.getInstance().retrieveProxy(PatchProxy.class);
		String init = patchProxy.getSysexDefinition().getInitPatch();
		// The init name is padded with spaces to 16 characters.
		assertEquals("Init            ", patchProxy.getPatchName(init));

		// name at sound-data bytes 363..378, category at 379, after the 7-byte header
		int nameAt = 14 + 363 * 2;
		// nameAt is 14 + 726 = 740 hex characters: 14 for the header and two per byte. Nine name
		// bytes and seven spaces fill the 16-byte name, and the category byte follows; those 17
		// bytes are 34 hex characters, the same span skipped in init.
		String dump = init.substring(0, nameAt) + "42617373204C656164" + "20".repeat(7) + "03" + init.substring(nameAt + 34);
		PatchBO patch = new PatchBO(dump);
		assertEquals("Bass Lead       ", patchProxy.getPatchName(patch));
		// The category label comes from the single byte after the name.
		assertEquals("Bass", patchProxy.getPatchCategoryName(patch).getLabel());
	}

	@Test
	void cachesHoldOneInstancePerId() {
		List<ValueSetBO> first = service.getValueSets();
		List<ValueSetBO> second = service.getValueSets();
		// An empty list would let the loop pass without checking anything.
		assertFalse(first.isEmpty());
		for (int i = 0; i < first.size(); i++) {
			// The same instance is returned on both calls and held in the cache, position by
			// position, so the service hands out the cached objects.
			assertSame(first.get(i), second.get(i));
			assertSame(first.get(i), ValueSetCache.getInstance().getValueSets().get(i));
		}
		// the start cached the value sets before it read the parameters, which take theirs from there
		ValueSetBO lfoShapes = plugin.getParameterByCode("BLO_LFO1_SHAPE").getValueSet();
		assertEquals("LFO Shapes", lfoShapes.getName());
		assertEquals("S&H", lfoShapes.getValues().get(5).getLabel());
		// The first value set returned is the LFO shapes set, since its value list is the very
		// list cached under that set's id.
		assertSame(first.get(0).getValues(), ValueSetCache.getInstance().get(lfoShapes.getId()));
		// The plugin's synth and a lookup by code are one and the same object.
		assertSame(plugin.getSynthesizer(), service.findSynthByCode(SynthCode.WALDORF_BLOFELD));
	}
}
