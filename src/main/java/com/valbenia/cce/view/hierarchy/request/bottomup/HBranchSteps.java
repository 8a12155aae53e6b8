/*
 * Keeps the ordered steps of one hierarchy branch built from a member upward. addStep appends the
 * starting step, and parent steps are inserted at the front, so the list reads from the topmost
 * level down. currentStep marks where the next parent is sought: addStep, insertStep and parent
 * insertion move it, and insertValue does not. cycle, getCurrentLevel and getCurrentRecord
 * dereference currentStep, so a step must be added first. The complete flag is set by callers and
 * carried over by copy.
 */
package com.valbenia.cce.view.hierarchy.request.bottomup;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;

import java.util.ArrayList;
import java.util.List;

final class HBranchSteps {

    /**
     * Index 0 holds the highest step reached so far; parents and tuple pairs go in ahead of it.
     */
    private final List<HBranchStep> steps = new ArrayList<>();
    private HBranchStep currentStep;
    private boolean complete = false;

    public boolean isComplete() {

        return complete;
    }

    public HBranchStep getCurrentStep() {

        return currentStep;
    }

    void setComplete(boolean aComplete) {

        complete = aComplete;
    }

    void addStep(Adaptation record, DimensionLevel destinationLevel) {

        Object iccRecordKey = AdaptationBridge.getIccRecordKey(record);
        currentStep = HBranchStep.buildForFieldValue(iccRecordKey, destinationLevel);
        steps.add(currentStep);
    }

    public void insertStep(int index, Object value, DimensionLevel level) {

        HBranchStep step = HBranchStep.buildForFieldValue(value, level);
        currentStep = step;
        steps.add(index, step);
    }

    /**
     * Unlike insertStep, the current step stays put, so values can be prepended without moving the
     * point from which parents are sought.
     */
    public void insertValue(int index, Object value, DimensionLevel level) {

        HBranchStep step = HBranchStep.buildForFieldValue(value, level);
        steps.add(index, step);
    }

    /**
     * Return the context step if any for this branch. In case of recursive hierarchy, the step is
     * built from the context value of the current step. For standard hierarchy it is the step of
     * the origin level with a null value.
     */
    public HBranchStep getContextStepIfAny(Hierarchy hierarchy, DimensionLevel contextLevel,
            DimensionLevel originLevel, boolean isLinkTernary, boolean recursive) {

        HBranchStep contextStep = null;
        // Recursive case: without a context level there is no context step. Otherwise the current
        // step's context value is used, and for a ternary link that lacks such a value,
        // getContextStep is tried first.
        if (recursive) {
            if (contextLevel == null) {
                return null;
            }
            Object contextIfAny = getCurrentStep().getContextIfAny();
            if (isLinkTernary && contextIfAny == null) {
                contextStep = getCurrentStep().getContextStep(hierarchy);
            }
            if (contextStep == null) {
                contextStep = HBranchStep.buildForFieldValue(contextIfAny, contextLevel);
            }
            return contextStep;
        }
        // Standard case: only a ternary link whose context level is the root asks the current step
        // for its context step, falling back to a source-level step with a null value. Every other
        // case gives an origin-level step with a null value.
        if (isLinkTernary && contextLevel != null && contextLevel.isRoot()) {
            contextStep = getCurrentStep().getContextStep(hierarchy);
            if (contextStep == null) {
                contextStep = HBranchStep.buildForSourceLevel(null, originLevel);
            }
        } else {
            contextStep = HBranchStep.buildForFieldValue(null, originLevel);
        }
        return contextStep;
    }

    public boolean insertParentStep(HBranchStep[] parentStep) {

        // The result is inverted from the helpers: true means a cycle was found and nothing was
        // inserted. Longer arrays are read only at indices 0 and 1.
        if (parentStep.length == 1) {
            return !insertStep(parentStep[0]);
        }
        return !insertTupleStep(parentStep);
    }

    private boolean insertStep(HBranchStep step) {

        if (cycle(step)) {
            return false;
        }
        steps.add(0, step);
        currentStep = step;
        return true;
    }

    private boolean insertTupleStep(HBranchStep[] step) {

        HBranchStep firstStep = step[0];
        if (cycle(firstStep)) {
            return false;
        }
        // The pair stays together at the front. Only its first element is checked for a cycle and
        // becomes current.
        steps.add(0, firstStep);
        steps.add(1, step[1]);
        currentStep = firstStep;
        return true;
    }

    boolean cycle(HBranchStep nextStep) {

        // Reports a cycle only if the candidate is on the current level and equals a step met
        // before the scan reaches a tuple value or another level. E.g. with current level L, steps
        // [A(L), B(L), C(M)] and candidate B(L) give true, while [X(M), B(L)] give false at X.
        if (currentStep.getLevel() != nextStep.getLevel()) {
            return false;
        }
        for (HBranchStep s : steps) {
            if (s.getValue() instanceof Object[]) {
                return false;
            }
            if (s.getLevel() != nextStep.getLevel()) {
                return false;
            }
            if (s.getComparator().isEqualForBasicDefinedValues(s.getValue(), nextStep.getValue())) {
                return true;
            }
        }
        return false;
    }

    DimensionLevel getCurrentLevel() {

        return currentStep.getLevel();
    }

    CfOccurrence getCurrentRecord() {

        DimensionLevel sourceLevel = currentStep.getLevel().getSourceLevel();
        // When the link above this level is an incomplete ternary link table, the value is looked
        // up in the level's link table instead of its own table.
        if (sourceLevel != null && ((HDimensionLink) sourceLevel.getLink()).isIncompleteTernaryLinkTable()) {
            return AdaptationTableBridge.lookupOccurrenceByIccRecordKey(currentStep.getValue(), false, currentStep.getLevel().getLinkTableIfAny());
        }
        return AdaptationTableBridge.lookupOccurrenceByIccRecordKey(currentStep.getValue(), false, currentStep.getLevel().getTable());

    }

    public List<HBranchStep> getSteps() {

        return steps;
    }

    HBranchSteps copy() {

        HBranchSteps branch = new HBranchSteps();
        // The new list holds the same step objects, so later insertions in one branch leave the
        // other's list unchanged.
        branch.steps.addAll(steps);
        branch.currentStep = currentStep;
        branch.setComplete(isComplete());
        return branch;
    }

    public void attachBranch(HBranchSteps endBranch) {

        // The local list shadows the field, hence this.steps below. An end branch with fewer than
        // two steps adds nothing, and currentStep is not changed here.
        List<HBranchStep> steps = endBranch.steps;
        int size = steps.size();
        if (steps.size() < 2) {
            return;
        }
        // The first step of the end branch is skipped
        for (int i = 1; i < size; i++) {
            this.steps.add(steps.get(i));
        }
    }

    public Object getContextKeyIfAny() {

        return currentStep == null ? null : currentStep.getContextIfAny();
    }

    @Override
    public String toString() {

        return String.valueOf(steps);
    }
}
