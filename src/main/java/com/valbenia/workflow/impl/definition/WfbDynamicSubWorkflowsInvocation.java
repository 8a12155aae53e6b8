/*
 * Bean holding the bean key of the invocation bean and the list of models it may launch, accessed
 * through plain getters and setters. Nothing is validated or copied, and both fields stay null
 * until set.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

import java.util.List;

/**
 * A dynamic invocation of workflows inside a workflow: the sub workflows are chosen at run time by
 * a bean.
 */
@EBXReflection
public final class WfbDynamicSubWorkflowsInvocation {

    /** Models that the bean may launch */
    private List<String> dependencies;

    /** Bean key of the sub workflows invocation bean */
    private String className;

    /** Constructor */
    public WfbDynamicSubWorkflowsInvocation() {
    }


    /**
     * Get the dependencies.
     * @return The dependencies, as held; <code>null</code> until set.
     */
    public final List<String> getDependencies() {
        // The list is returned itself, not a copy, so changes the caller makes through it show in
        // this object and in every later read.
        return this.dependencies;
    }


    /**
     * Set the dependencies.
     * @param dependencies The dependencies.
     */
    public final void setDependencies(List<String> dependencies) {
        this.dependencies = dependencies;
    }


    /**
     * Get the class name.
     * @return The class name.
     */
    public final String getClassName() {
        return this.className;
    }


    /**
     * Set the class name.
     * @param className The class name.
     */
    public final void setClassName(String className) {
        this.className = className;
    }
}
