/*
 * Binds BeansConstraintEnumeration to the WorkflowTriggerBean class through getBeanClass, the only
 * member this subclass overrides.
 */
package com.valbenia.workflow.impl.util;

import com.valbenia.build.EBXReflection;
import com.valbenia.workflow.WorkflowTriggerBean;

@EBXReflection
public final class WorkflowTriggerBeanEnumerationConstraint extends BeansConstraintEnumeration {

    /**
     * @see com.valbenia.workflow.impl.util.BeansConstraintEnumeration#getBeanClass()
     */
    @Override
    public Class<?> getBeanClass() {
        return WorkflowTriggerBean.class;
    }

}
