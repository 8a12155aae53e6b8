/*
 * Narrows the inherited bean enumeration to ActionPermissionsOnWorkflow, offering only bean keys
 * declared for that type.
 */
package com.valbenia.workflow.impl.util;

import com.valbenia.build.EBXReflection;
import com.valbenia.workflow.ActionPermissionsOnWorkflow;

@EBXReflection
public final class ActionPermissionsOnWorkflowEnumerationConstraint extends BeansConstraintEnumeration
{
	@Override
    public Class<?> getBeanClass()
	{
		return ActionPermissionsOnWorkflow.class;
	}
	
}
