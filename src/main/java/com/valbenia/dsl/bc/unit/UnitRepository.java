/*
 * Holds the built-in units, built once when the class is initialised: a default unit plus a fixed
 * list of named units that are looked up by name. Any failure while building is logged and
 * rethrown, which makes class initialisation fail. After that, every later use of the class fails
 * as well.
 */
package com.valbenia.dsl.bc.unit;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.valbenia.dsl.bc.runtime.unit.ComplexUnit;
import com.valbenia.dsl.bc.runtime.unit.DateUnit;
import com.valbenia.dsl.bc.runtime.unit.DatetimeUnit;
import com.valbenia.dsl.bc.runtime.unit.DefaultUnit;
import com.valbenia.dsl.bc.runtime.unit.ListUnit;
import com.valbenia.dsl.bc.runtime.unit.LocaleUnit;
import com.valbenia.dsl.bc.runtime.unit.LogUnit;
import com.valbenia.dsl.bc.runtime.unit.MathUnit;
import com.valbenia.dsl.bc.runtime.unit.ResourceUnit;
import com.valbenia.dsl.bc.runtime.unit.StringUnit;
import com.valbenia.dsl.bc.runtime.unit.TimeUnit;
import com.valbenia.dsl.bc.runtime.unit.UriUnit;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UnitRepository {
	private static final Class<?>[] unitJavaClasses = {
		ComplexUnit.class,
		ListUnit.class,
		ResourceUnit.class,
		
		DatetimeUnit.class,
		DateUnit.class,
		TimeUnit.class,
		
		StringUnit.class,
		MathUnit.class,
		UriUnit.class,
		LocaleUnit.class,
		LogUnit.class};

	private static final Unit defaultUnit;
	private static final Map<String, Unit> units;

	static {
		try {
			// The default unit is kept out of the map, so getUnitOrNull never returns it, whatever
			// its name.
			defaultUnit = Unit.build(DefaultUnit.class);
			units = loadUnits();
		} catch (RuntimeException e) {
			VM.log.kernelError("Error when initializing class '" + UnitRepository.class.getCanonicalName() + "'", e);
			throw e;
		}
	}

	public static Unit getDefaultUnit() {
		return defaultUnit;
	}
	
	public static Unit getUnitOrNull(String name) {
		return units.get(name);
	}
	
	public static Collection<String> getUnitNames() {
		// The key set comes from an unmodifiable map, so callers cannot change it.
		return units.keySet();
	}
	
	private static Map<String, Unit> loadUnits() {
		Map<String, Unit> map = new HashMap<>();
		for (Class<?> unitJavaClass : unitJavaClasses) {
			Unit unit = Unit.build(unitJavaClass);
			// putIfAbsent keeps the first unit, but the exception that follows aborts the whole
			// load.
			if(map.putIfAbsent(unit.getName(), unit) != null) {
				throw new EbxRuntimeException("Unit '" + unit.getName() + "' already exists");
			}
		}
		return Collections.unmodifiableMap(map);
	}
}
