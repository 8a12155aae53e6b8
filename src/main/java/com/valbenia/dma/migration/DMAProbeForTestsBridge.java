/*
 * Public entry point that forwards each call to the package-private probe. Tests outside this
 * package can use it to activate the probe, register entries and drain the recorded maps.
 */
package com.valbenia.dma.migration;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.SchemaTypeName;

import java.util.List;
import java.util.Map;

public final class DMAProbeForTestsBridge {

	public static boolean flowFlag;

	public static void setProbeActivated(boolean enabled) {
		DMAMigrationProbeForTests.setProbeActivated(enabled);
	}
	
	public static void registerDatatype(Adaptation aDatamodel, SchemaTypeName aTypeName) {
		DMAMigrationProbeForTests.registerDatatype(aDatamodel, aTypeName);
	}

	public static void registerRule(Adaptation aDatamodel, String aRule) {
		DMAMigrationProbeForTests.registerRule(aDatamodel, aRule);
	}
	
	/**
	 * The getters consume what they return, so a second call with no new registrations gives an
	 * empty map.
	 */
	public static Map<Adaptation, List<SchemaTypeName>> getAddedTypes() {
		return DMAMigrationProbeForTests.extractRegisteredAddedDataTypes();
	}

	public static Map<Adaptation, List<String>> getAddedRules() {
		return DMAMigrationProbeForTests.extractRegisteredAddedRules();
	}

}
