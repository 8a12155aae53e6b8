/*
 * Binds BeansConstraintEnumeration to the SubWorkflowsInvocationBean class through getBeanClass,
 * the only member this subclass overrides.
 */
package com.valbenia.workflow.impl.util;

import com.valbenia.build.EBXReflection;
import com.valbenia.workflow.SubWorkflowsInvocationBean;

@EBXReflection
public final class SubWorkflowsInvocationBeansConstraintEnumeration extends BeansConstraintEnumeration {

    /**
     * @see com.valbenia.workflow.impl.util.BeansConstraintEnumeration#getBeanClass()
     */
    @Override
    public Class<?> getBeanClass() {
        return SubWorkflowsInvocationBean.class;
    }

}
