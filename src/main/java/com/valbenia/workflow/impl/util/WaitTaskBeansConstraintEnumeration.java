/*
 * Binds BeansConstraintEnumeration to the WaitTaskBean class through getBeanClass, the only member
 * this subclass overrides.
 */
package com.valbenia.workflow.impl.util;

import com.valbenia.build.EBXReflection;
import com.valbenia.workflow.WaitTaskBean;

@EBXReflection
public final class WaitTaskBeansConstraintEnumeration extends BeansConstraintEnumeration {

    /**
     * @see com.valbenia.workflow.impl.util.BeansConstraintEnumeration#getBeanClass()
     */
    @Override
    public Class<?> getBeanClass() {
        return WaitTaskBean.class;
    }

}
