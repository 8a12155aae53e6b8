/*
 * Holds state shared across the wizard pages while a task is created. It keeps the from and to
 * values, role, model name, documentation name and description, location, the chosen step type and
 * its previous value, the condition branch flag, and the user-task version and memento. The page
 * constructors shown change the instance they are given and keep it, so a value set by one holder
 * is seen by all. No setter checks its argument, so null is stored as given.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfsPNodeTaskCreationStrategy;

final class StepInfo {

    private String from;
    private String to;

    private String role;

    private String modelName;
    private String documentationName;
    private String documentationDesc;
    private String location;

    private WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum stepType;
    private WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum previousType;

    private boolean conditionIfTrue;
    /**
     * Defaults to MONO_WORKITEM, so the user-task page stamps that version unless
     * setUserTaskVersion changes it first.
     */
    private WfbUserTask.UserTaskVersion userTaskVersion = WfbUserTask.UserTaskVersion.MONO_WORKITEM;
    /**
     * Set by saveUserTask when the user-task page goes back, and cleared by resetUserTask once
     * that page restores it.
     */
    private WfbUserTask userTaskMemento;

    WfbUserTask getUserTaskMemento() {
        return userTaskMemento;
    }

    void saveUserTask(final WfbUserTask aUserTask) {
        this.userTaskMemento = aUserTask;
    }

    void resetUserTask() {
        this.userTaskMemento = null;
    }

    String getFrom() {
        return from;
    }

    void setFrom(final String from) {
        this.from = from;
    }

    String getTo() {
        return to;
    }

    void setTo(final String to) {
        this.to = to;
    }

    String getRole() {
        return role;
    }

    void setRole(final String aRole) {
        this.role = aRole;
    }

    String getModelName() {
        return modelName;
    }

    void setModelName(final String aModelName) {
        this.modelName = aModelName;
    }

    String getDocumentationName() {
        return documentationName;
    }

    void setDocumentationName(final String aDocumentationName) {
        this.documentationName = aDocumentationName;
    }

    String getDocumentationDesc() {
        return documentationDesc;
    }

    void setDocumentationDesc(final String aDocumentationDesc) {
        this.documentationDesc = aDocumentationDesc;
    }

    String getLocation() {
        return location;
    }

    void setLocation(final String aLocation) {
        this.location = aLocation;
    }

    WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum getStepType() {
        // CONDITION is never returned as it is; it is resolved through conditionIfTrue. A stored
        // CONDITION with the flag true yields CONDITION_IFTRUE, and with the flag false yields
        // CONDITION_IFFALSE. Every other value, including null, is returned unchanged.
        if (stepType == WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.CONDITION) {
            if (isConditionIfTrue()) {
                return WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.CONDITION_IFTRUE;
            }
            return WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.CONDITION_IFFALSE;
        }
        return stepType;
    }

    void setStepType(final WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum aType) {
        this.stepType = aType;
    }

    boolean isConditionIfTrue() {
        return conditionIfTrue;
    }

    void setConditionIfTrue(final boolean aIsConditionIfTrue) {
        this.conditionIfTrue = aIsConditionIfTrue;
    }

    WfbUserTask.UserTaskVersion getUserTaskVersion() {
        return userTaskVersion;
    }

    void setUserTaskVersion(final WfbUserTask.UserTaskVersion aUserTaskVersion) {
        this.userTaskVersion = aUserTaskVersion;
    }

    WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum getPreviousType() {
        return previousType;
    }

    void updatePreviousType() {
        // Stores the resolved type, so previousType holds CONDITION_IFTRUE or CONDITION_IFFALSE
        // and never plain CONDITION.
        this.previousType = getStepType();
    }

}
