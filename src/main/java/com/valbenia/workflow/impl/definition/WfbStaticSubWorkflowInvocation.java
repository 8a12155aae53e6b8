package com.valbenia.workflow.impl.definition;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.JBSPropertyBean;

import java.util.List;

/**
 * An invocation of one sub-workflow.
 */
@EBXReflection
public final class WfbStaticSubWorkflowInvocation {
    
    /** model */
    private String model;

    /** input parameter */
    private List<JBSPropertyBean> inputMapping;

    /** output parameters / variables mapping */
    private List<JBSPropertyBean> outputMapping;

    /** Documentation associated to the sub workflow */
    private LabelDescription documentation;

    /** Main sub workflow of the workflow */
    private boolean isForegroundSubworkflow = false;

    /**
     * All fields start null, except isForegroundSubworkflow, which starts false.
     */
    public WfbStaticSubWorkflowInvocation() {}
    
    /**
     * Get the sub workflow model.
     * @return The sub workflow model.
     */
    public final String getModel() {
        // WfbSubWorkflowsInvocation.getDependencies collects this value for every static
        // invocation.
        return model;
    }    
    
    /**
     * Set the sub workflow model.
     * @param model The sub workflow model.
     */
    public final void setModel(String model) {
        this.model = model;
    }
    
    
    /**
     * Get all input parameters.
     * @return The input parameters.
     */
    public final List<JBSPropertyBean> getInputMapping() {
        // Returns the held list, not a copy. It is null until set.
        return inputMapping;
    }
    
    /**
     * Set the input parameters.
     * @param inputMapping The input parameters.
     */
    public final void setInputMapping(List<JBSPropertyBean> inputMapping) {
        this.inputMapping = inputMapping;
    }
    
    
    /**
     * Get all output parameters mapping.
     * @return The output parameters mapping.
     */
    public final List<JBSPropertyBean> getOutputMapping() {
        // Returns the held list, not a copy. It is null until set.
        return outputMapping;
    }
    
    
    /**
     * Set the output parameters mapping.
     * @param outputMapping The output parameters mapping.
     */
    public void setOutputMapping(List<JBSPropertyBean> outputMapping) {
        this.outputMapping = outputMapping;
    }
    
    /**
     * Get the documentation associated to the subworkflow.
     * @return The documentation, or <code>null</code> if none is set.
     */
    public final LabelDescription getDocumentation() {
        return documentation;
    }

    
    /**
     * Set the documentation associated to the subworkflow.
     * @param documentation The documentation. 
     */
    public void setDocumentation(LabelDescription documentation) {
        this.documentation = documentation;
    }
    
        
    /**
     * Indicates if the subworkflow is the main one.
     * @return <code>true</code> if the main subworkflow is associated to this subworkflow.
     */
    public final boolean isForegroundSubworkflow() {
        // Defaults to false. Nothing here stops several invocations from all being marked true.
        return isForegroundSubworkflow;
    }

    
    /**
     * Set the current subworkflow as the main one of the workflow.
     * @param mainSubworkflow <code>true</code> if the main subworkflow is associated to this subworkflow.
     */
    public void setForegroundSubworkflow(boolean mainSubworkflow) {
        // Only the flag is stored. Other invocations are not cleared when this one is set.
        isForegroundSubworkflow = mainSubworkflow;
    }
}
