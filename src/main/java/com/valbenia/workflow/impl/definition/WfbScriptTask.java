package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

/**
 * Java bean extension for script tasks.
 */
@EBXReflection
public final class WfbScriptTask {
    /**
     * Held by reference, and getBean returns this same object. It is null until set.
     */
    private JBSJavaBeanSpec bean;
    
    
    /**
     * Get the extension bean.
     * @return The extension bean.
     */
    public JBSJavaBeanSpec getBean() {
        return bean;
    }    
    
    /**
     * Set the extension bean
     * @param bean The extension bean.
     */
    public void setBean(JBSJavaBeanSpec bean) {
        this.bean = bean;
    }
}
