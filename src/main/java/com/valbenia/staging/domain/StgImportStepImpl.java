/*
 * Pairs a component ref with an optional list of broken cycle steps. Every cycle question about
 * the import step is answered from that list alone.
 */
package com.valbenia.staging.domain;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.cycle.StgCycleStep;

import java.util.List;

@EBXInternalAPI
public final class StgImportStepImpl implements StagingImportStep {
    private final StagingComponentRef cr;
    private final List<StgCycleStep> brokenCycleSteps;

    public StgImportStepImpl(StagingComponentRef cr) {
        this.cr = cr;
        this.brokenCycleSteps = null;
    }

    public StgImportStepImpl(StagingComponentRef cr, List<StgCycleStep> brokenCycleSteps) {
        this.cr = cr;
        this.brokenCycleSteps = brokenCycleSteps;
    }

    /**
     * @see StagingImportStep#getComponentRef()
     */
    @Override
    public StagingComponentRef getComponentRef() {
        return this.cr;
    }

    @Override
    public boolean isInBrokenCycle() {
        // True only when the list is non-null and has at least one step.
        return brokenCycleSteps != null && !brokenCycleSteps.isEmpty();
    }

    @Override
    public boolean isBreakingStep() {
        // A null list gives false. An empty list makes both this method and isLoopingStep return
        // true, because no step fails the check, while isInBrokenCycle returns false.
        if (brokenCycleSteps == null) {
            return false;
        }
        for (StgCycleStep step : brokenCycleSteps) {
            if (!step.isLast()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isLoopingStep() {
        if (brokenCycleSteps == null) {
            return false;
        }
        for (StgCycleStep ce : brokenCycleSteps) {
            if (!ce.isFirst()) {
                return false;
            }
        }
        return true;
    }
}
