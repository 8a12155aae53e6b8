package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

import java.util.List;

/**
 * An invocation of workflow inside a workflow.
 */
@EBXReflection
public final class  WfbStaticSubWorkflowsInvocation {
    
    /** static sub workflows invocations */
    private List<WfbStaticSubWorkflowInvocation> invocations;

    /** Constructor */
    public WfbStaticSubWorkflowsInvocation() {}
    

    /**
     * Get the invocations.
     * @return The invocations.
     */
    public final List<WfbStaticSubWorkflowInvocation> getInvocations() {
        // Returned as held. When this object is set, getDependencies iterates this list directly
        // and reads each entry's model.
        return invocations;
    }
    
    
    /**
     * Set the invocations.
     * @param invocations The invocations.
     */
    public final void setInvocations(List<WfbStaticSubWorkflowInvocation> invocations) {
        this.invocations = invocations;
    }
}
