package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An invocation of workflow inside a workflow.
 */
@EBXReflection
public final class WfbSubWorkflowsInvocation {

    /** Constants for static invocations */
    public static final String INVOCATION_MODE_STATIC = "static";
    
    
    /** Constants for dynamic invocations */
    public static final String INVOCATION_MODE_DYNAMIC = "dynamic";
    
    
    /** mode of the invocation (static or dynamic) */
    private String mode = INVOCATION_MODE_STATIC;

    /** Dynamic invocation */
    private WfbDynamicSubWorkflowsInvocation dynamicSubWorkflowsInvocation;

    /** Static invocations */
    private WfbStaticSubWorkflowsInvocation staticSubWorkflowsInvocation;

    /** Constructor */
    public WfbSubWorkflowsInvocation() {
    }

    
    /**
     * Get the invocation mode.
     * @return The invocation mode ({@link #INVOCATION_MODE_STATIC} or {@link #INVOCATION_MODE_DYNAMIC}).
     */
    public String getMode() {
        // Starts as INVOCATION_MODE_STATIC.
        return this.mode;
    }


    /**
     * Set the invocation mode.
     * @param mode The invocation mode ({@link #INVOCATION_MODE_STATIC} or {@link #INVOCATION_MODE_DYNAMIC}).
     */
    public final void setMode(String mode) {
        // Any string is accepted. A value that matches neither constant makes both mode tests
        // false, so both invocation getters return null.
        this.mode = mode;
    }


    /**
     * Indicates if the mode is set to {@link #INVOCATION_MODE_DYNAMIC}.
     * @return <code>true</code> if the mode is set to {@link #INVOCATION_MODE_DYNAMIC}.
     */
    public final boolean isDynamicMode() {
        return INVOCATION_MODE_DYNAMIC.equals(this.mode);
    }


    /**
     * Indicates if the mode is set to {@link #INVOCATION_MODE_STATIC}.
     * @return <code>true</code> if the mode is set to {@link #INVOCATION_MODE_STATIC}.
     */
    public final boolean isStaticMode() {
        return INVOCATION_MODE_STATIC.equals(this.mode);
    }

    
    /**
     * Get the dynamic sub workflow invocation.
     * @return The dynamic sub workflow invocation.
     */
    public final WfbDynamicSubWorkflowsInvocation getDynamicSubWorkflowsInvocation()
    {
        // Both invocations can be held at once. The mode only decides which one is visible, so
        // switching mode keeps the other.
        if (!isDynamicMode()) {
            return null;
        }
        return this.dynamicSubWorkflowsInvocation;
    }
    
        
    /**
     * Set the dynamic sub workflow invocation.
     * @param dynamicSubWorkflowsInvocation The dynamic sub workflow invocation.
     */
    public void setDynamicSubWorkflowsInvocation(WfbDynamicSubWorkflowsInvocation dynamicSubWorkflowsInvocation) {
        this.dynamicSubWorkflowsInvocation = dynamicSubWorkflowsInvocation;
    }
    
    
    /**
     * Get the static sub workflows invocation.
     * @return The static sub workflows invocation.
     */
    public final WfbStaticSubWorkflowsInvocation getStaticSubWorkflowsInvocation() {
        // Hidden unless the mode is static, even when the field is set.
        if (!isStaticMode()) { 
            return null;
        }
        return this.staticSubWorkflowsInvocation;
    }
    
        
    /**
     * Set the static sub workflow invocation.
     * @param staticSubWorkflowsInvocation The static sub workflow invocation.
     */
    public final void setStaticSubWorkflowsInvocation(WfbStaticSubWorkflowsInvocation staticSubWorkflowsInvocation)
    {
        this.staticSubWorkflowsInvocation = staticSubWorkflowsInvocation;
    }
    
    /**
     * Get the dependencies.
     * @return The dependencies.
     */
    public final Set<String> getDependencies() {
        // Dynamic mode: the declared list is copied into a set, which drops duplicates. A null
        // list gives an empty set.
        if (isDynamicMode()) {
            if (this.dynamicSubWorkflowsInvocation == null) {
                return new HashSet<>();
            }
            List<String> dynamicDependencies = this.dynamicSubWorkflowsInvocation.getDependencies();
            if (dynamicDependencies == null) {
                return new HashSet<>();
            }
            return new HashSet<>(dynamicDependencies);
        }
        // Any other mode reads the static field directly, not through its getter. Two invocations
        // of the same model give one entry.
        Set<String> dependencies = new HashSet<>();
        if (this.staticSubWorkflowsInvocation != null) {
            for (WfbStaticSubWorkflowInvocation staticInvocation : this.staticSubWorkflowsInvocation.getInvocations()) {
                dependencies.add(staticInvocation.getModel());
            }
        }
        return dependencies;
    }
}
