/*
 * Base for links whose source and dependent nodes lie in the same instance. It fixes
 * isInterInstanceDependency to false, which is the condition under which
 * SdpIntraInstanceDependencies.addLink keeps a link and casts it to this type.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;

/**
 * <b>Technical component:</b> dependency graph intra-instance links.
 */

public abstract class SdpDependencyIntraInstance extends SdpDependencyLink
{
	@Override
	public final boolean isInterInstanceDependency()
	{
		return false;
	}

	// ------------------------------------------------------------------------------------------

	protected SdpDependencyIntraInstance(final TNode itemOnSchemaNode,
										 final TNode dependentNodeOnSchema,
										 final ConstraintHolder constraint)
	{
		super(itemOnSchemaNode, dependentNodeOnSchema, constraint);
	}

}
