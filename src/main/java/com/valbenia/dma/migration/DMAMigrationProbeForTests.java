/*
 * Records, per data model, the type names and rule strings added during a migration so that tests
 * can read them back. Entries go into two static maps, but only while the probe is activated and
 * the VM reports an internal development environment. Otherwise they are dropped silently. Each
 * extract call drains its map, so a second call returns empty unless new registrations arrive in
 * between.
 */
package com.valbenia.dma.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.boot.VM;
import com.valbenia.schema.SchemaTypeName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DMAMigrationProbeForTests {

	private static boolean ACTIVATED = false;

	private static final Map<Adaptation, List<String>> ADDED_RULES = new HashMap<>();

	private static final Map<Adaptation, List<SchemaTypeName>> ADDED_DATATYPES = new HashMap<>();

	protected static void setProbeActivated(boolean enabled) {
		ACTIVATED = enabled;
		ADDED_DATATYPES.clear();
		ADDED_RULES.clear();
	}

	/**
	 * Both conditions must hold for recording, so deactivation wins even inside a development
	 * environment.
	 */
	private static boolean isDisabled() {
		if (!ACTIVATED) {
			return true;
		}
		if (!VM.dev.isInternalDevelopmentEnvironment()) {
			return true;
		}
		return false;
	}

	protected static Map<Adaptation, List<SchemaTypeName>> extractRegisteredAddedDataTypes() {
		if (ADDED_DATATYPES.isEmpty()) {
			return Collections.emptyMap();
		}
		// The copy is shallow: the lists pass to the caller, and clearing the static map means the
		// next registration starts a fresh list.
		Map<Adaptation, List<SchemaTypeName>> copy = new HashMap<>(ADDED_DATATYPES);
		ADDED_DATATYPES.clear();
		return copy;
	}

	protected static Map<Adaptation, List<String>> extractRegisteredAddedRules() {
		if (ADDED_RULES.isEmpty()) {
			return Collections.emptyMap();
		}
		Map<Adaptation, List<String>> copy = new HashMap<>(ADDED_RULES);
		ADDED_RULES.clear();
		return copy;
	}

	protected static void registerDatatype(Adaptation aDatamodel, SchemaTypeName aTypeName) {
		if (isDisabled()) { return; }
		if (aDatamodel == null) { return; }
		List<SchemaTypeName> types = ADDED_DATATYPES.get(aDatamodel);
		if (types == null) {
			types = new ArrayList<>();
			ADDED_DATATYPES.put(aDatamodel, types);
		}
		types.add(aTypeName);
	}

	protected static void registerRule(Adaptation aDatamodel, String aRule) {
		if (isDisabled()) { return; }
		if (aDatamodel == null) { return; }
		List<String> rules = ADDED_RULES.get(aDatamodel);
		if (rules == null) {
			rules = new ArrayList<>();
			ADDED_RULES.put(aDatamodel, rules);
		}
		rules.add(aRule);
	}

}
