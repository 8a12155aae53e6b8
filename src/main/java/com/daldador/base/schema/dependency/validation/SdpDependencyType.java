/*
 * Closed set of three dependency kinds with a private constructor, so comparing by identity is
 * enough to tell them apart.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.base.misc.OToString;
import com.valbenia.schema.info.SchemaFacetDependencyType;

public final class SdpDependencyType implements SchemaFacetDependencyType
{
	private final String label;
	public static final SdpDependencyType LOCAL = new SdpDependencyType("local");
	public static final SdpDependencyType EXPLICIT = new SdpDependencyType("explicit");
	public static final SdpDependencyType UNKNOWN = new SdpDependencyType("unknown");

	private SdpDependencyType(String aLabel)
	{
		this.label = aLabel;
	}

	public boolean isLocalDependency()
	{
		return this == LOCAL;
	}

	public boolean isExplicitDependency()
	{
		return this == EXPLICIT;
	}

	public boolean isUnknownDependency()
	{
		return this == UNKNOWN;
	}

	/**
	 * Returns the flag matching this kind, and anything not local or explicit falls back to the
	 * unknown flag. For example, EXPLICIT with (true, false, true) returns false.
	 */
	public boolean isConcernedByScope(boolean hasToCheckLocals, boolean hasToCheckExplicits, boolean hasToCheckUnknowns)
	{
		if (isLocalDependency())
			return hasToCheckLocals;
		if (isExplicitDependency())
			return hasToCheckExplicits;
		return hasToCheckUnknowns;
	}

	public String toString()
	{
		return new OToString(this).appendItem(this.label).finish();
	}
}
