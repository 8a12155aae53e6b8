package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

/**
 * Specifications of the termination of the user task. 
 */
@EBXReflection
public final class WfbUserTaskTermination {
    /**
     * Holds the formatted strategy string. WfbUserTask seeds it with ALL_WORK_ITEMS_COMPLETED.
     */
    private String completionStrategy;
    /**
     * Defaults to 0. No range check is made here.
     */
    private int rejectionThreshold;

    /** 
     * Set the completion strategy
     * @param completionStrategy The completion strategy 
     */
    public void setCompletionStrategy(String completionStrategy) {
        this.completionStrategy = completionStrategy;
    }
    
    /** 
     * @return The completion strategy 
     */
    public String getCompletionStrategy() {
        return this.completionStrategy;
    }
    
    /** 
     * Set the rejection threshold
     * @param rejectionThreshold The rejection threshold 
     */
    public void setRejectionThreshold(int rejectionThreshold){
        this.rejectionThreshold = rejectionThreshold;
    }
    
    /** 
     * @return The rejection threshold 
     */
    public int getRejectionThreshold() {
        return this.rejectionThreshold;
    }
    
}
