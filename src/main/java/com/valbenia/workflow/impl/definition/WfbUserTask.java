package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.workflow.UserTask;

/**
 * Storage class for a user task.
 */
@EBXReflection
public final class WfbUserTask {
    /**
     * Starts null, as do action, followUp, threshold and bean.
     */
    private WfbOfferPolicy offerPolicy;

    /** task action */
    private WfbComponentInvocation action;

    /** task follow up */
    private WfbFollowUp followUp;
    /** task threshold */
    private WfbThreshold threshold;
    
    /** User Task Termination */
    private WfbUserTaskTermination termination = new WfbUserTaskTermination();

    /** task optional java beans (project extensions of user task elements) */
    private JBSJavaBeanSpec bean;

    /** version */
    private int version;

    /**
     * Constructs a new bean.
     */
    public WfbUserTask() {
        // Termination is never null after construction unless replaced. Its default strategy is
        // the formatted ALL_WORK_ITEMS_COMPLETED value, with a rejection threshold of 0.
        this.termination.setCompletionStrategy(UserTask.CompletionStrategy.ALL_WORK_ITEMS_COMPLETED.format());
    }

    /** @return the {@link WfbFollowUp} */
    public WfbFollowUp getFollowUp() {
        return followUp;
    }

    /** @param followUp the {@link WfbFollowUp} to set */
    public void setFollowUp(WfbFollowUp followUp) {
        this.followUp = followUp;
    }

    /** @return the {@link WfbThreshold} */
    public WfbThreshold getThreshold() {
        return threshold;
    }

    /** @param threshold the {@link WfbThreshold} to set */
    public void setThreshold(WfbThreshold threshold) {
        this.threshold = threshold;
    }

    /** @return the {@link WfbUserTaskTermination} */
    public WfbUserTaskTermination getTermination() {
        return termination;
    }

    /** @param termination the {@link WfbUserTaskTermination} to set */
    public void setTermination(WfbUserTaskTermination termination) {
        // The new object replaces the seeded default, so its own strategy is used even if null.
        this.termination = termination;
    }

    /**
     * Get the offer policy.
     * @return The offer policy.
     */
    public WfbOfferPolicy getOfferPolicy() {
        return this.offerPolicy;
    }


    /**
     * Set the offer policy.
     * @param offerPolicy The offer policy.
     */
    public void setOfferPolicy(WfbOfferPolicy offerPolicy) {
        this.offerPolicy = offerPolicy;
    }


    /**
     * Get the action.
     * @return The action.
     */
    public WfbComponentInvocation getAction() {
        return this.action;
    }


    /**
     * Set the action.
     * @param action The action.
     */
    public void setAction(WfbComponentInvocation action) {
        this.action = action;
    }


    /**
     * Get the extension bean.
     * @return The extension bean.
     */
    public JBSJavaBeanSpec getBean() {
        return this.bean;
    }

    
    /**
     * Set the extension bean
     * @param bean The extension bean.
     */
    public void setBean(JBSJavaBeanSpec bean) {
        this.bean = bean;
    }
    
    
    /**
     * Get the version code of this user task.
     * @return The version code of this task
     */
    public int getVersion() {
        // Defaults to 0, which parses as OLD.
        return this.version;
    }

    
    /**
     * Set the version code of this user task.
     * @param version The version code of this task
     */
    public void setVersion(int version) {
        // No check here. An unknown code fails only later, in getUserTaskVersion.
        this.version = version;
    }
    
    
    /**
     * Get the version of this user task
     * @return The version of this task
     */
    public UserTaskVersion getUserTaskVersion() {
        // Throws IllegalStateException for any stored code other than 0, 1 or 2.
        return UserTaskVersion.parse(this.version);
    }

    
    /**
     * The codes are explicit and parse switches on them, so reordering the constants changes
     * nothing. A new constant also needs a case in parse.
     */
    public enum UserTaskVersion {
        OLD(0),
        SERVICE_DECLARATION_KEY(1),
        MONO_WORKITEM(2);
        
        private final int code;

        UserTaskVersion(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        public UserTask.UserTaskMode getUserTaskMode() {
            // Only code 2, MONO_WORKITEM, gives DEFAULT_MODE. OLD and SERVICE_DECLARATION_KEY give
            // LEGACY_MODE. The test reads the code, so code 2 must stay with MONO_WORKITEM.
            if (this.code == 2) {
                return UserTask.UserTaskMode.DEFAULT_MODE;
            }
            return UserTask.UserTaskMode.LEGACY_MODE;
        }
        
        public static UserTaskVersion parse(int code) {
            switch (code) {
                case 0:
                    return OLD;
                case 1:
                    return SERVICE_DECLARATION_KEY;
                case 2 :
                    return MONO_WORKITEM;
                default :
                    throw new IllegalStateException("Failed to parse the user task mode with the code \"" + code + "\"");
            }
        }
    }

}
