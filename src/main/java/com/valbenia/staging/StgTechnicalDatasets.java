/*
 * Lists the platform's technical datasets, each pairing the key of its dataspace with a reference
 * to its dataset, and decides whether a given dataspace counts as technical. isTechnical rejects
 * any home that is not a branch. It then compares the home's key with the dataspace key of each
 * constant. Failing that, it asks the shared HomeSpecs registry whether the branch name is
 * reserved, registering the known home specs first so the registry is filled before the lookup.
 */
package com.valbenia.staging;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.RtaAutoIncrementHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.interactions.InteractionHomeSpec;
import com.valbenia.models.publication.DmvHomeSpec;
import com.valbenia.permissions.SPRGlobalPermissionsHomeSpec;
import com.valbenia.scheduler.repository.SchedulerHomeSpec;
import com.valbenia.service.preferences.PpvPreferencesHomeSpec;
import com.valbenia.service.preferences.ViewsHomeSpec;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeHelper;

import java.util.Arrays;

/**
 *
 * Staging technical datasets
 *
 */
@EBXInternalAPI
public enum StgTechnicalDatasets {

    VIEW_PUBLICATIONS(ViewsHomeSpec.BRANCH, ViewsHomeSpec.INSTANCE),

    GLOBAL_PERMISSIONS(SPRGlobalPermissionsHomeSpec.BRANCH, SPRGlobalPermissionsHomeSpec.INSTANCE),

    RECOMMENDED_PERSPECTIVES(PpvPreferencesHomeSpec.BRANCH, PpvPreferencesHomeSpec.INSTANCE),

    WORKFLOW_INTERACTIONS(InteractionHomeSpec.BRANCH, InteractionHomeSpec.INSTANCE),

    WORKFLOW_HISTORY(WorkflowHistoryHomeSpec.BRANCH, WorkflowHistoryHomeSpec.INSTANCE),

    WORKFLOW_EXECUTION(WorkflowExecutionsHomeSpec.BRANCH, WorkflowExecutionsHomeSpec.INSTANCE),

    /**
     * Unlike the other constants, this one takes its key and dataset reference from a helper class
     * rather than from a home spec's BRANCH and INSTANCE constants.
     */
    WORKFLOW_LAUNCHER(WorkflowLaunchersHomeHelper.HOME_KEY, WorkflowLaunchersHomeHelper.ADAPTATION_NAME),

    TASK_SCHEDULER(SchedulerHomeSpec.BRANCH, SchedulerHomeSpec.INSTANCE),

    HISTORY_AND_LOGS(HvmHomeSpec.BRANCH, HvmHomeSpec.INSTANCE),

    DATASPACES(RtaDataSpacesHomeSpec.BRANCH, RtaDataSpacesHomeSpec.INSTANCE),

    AUTO_INCREMENT(RtaAutoIncrementHomeSpec.BRANCH, RtaAutoIncrementHomeSpec.INSTANCE),

    DATA_MODELING(DmvHomeSpec.BRANCH, DmvHomeSpec.INSTANCE);

    /**
     * Key of the dataspace holding this dataset; isTechnical matches homes against it with equals.
     */
    private final HomeKey dataspaceKey;

    /**
     * Reference of the dataset inside that dataspace, exposed through getDatasetReference and not
     * used by isTechnical.
     */
    private final AdaptationReference datasetReference;

    StgTechnicalDatasets(HomeKey dataspaceKey, AdaptationReference datasetReference) {
        this.dataspaceKey = dataspaceKey;
        this.datasetReference = datasetReference;
    }

    public HomeKey getDataspaceKey() {
        return this.dataspaceKey;
    }

    public AdaptationReference getDatasetReference() {
        return this.datasetReference;
    }

    /**
     * A non-branch home is never technical, even if its key matches a constant. A branch is
     * technical either when its key equals one of the constants' dataspace keys or when its name
     * is a reserved branch name.
     */
    public static boolean isTechnical(AdaptationHome aDataspace) {
        if (!aDataspace.isBranch()) {
            return false;
        }

        // Technical datasets
        if (Arrays.stream(StgTechnicalDatasets.values())
                .anyMatch(td -> td.dataspaceKey.equals(aDataspace.getKey()))) {
            return true;
        }

        // Other reserved names
        HomeSpecs homeSpecs = HomeSpecs.SINGLETON;
        // Registration must happen before the lookup, otherwise isReservedBranch would only see
        // the specs registered so far.
        homeSpecs.registerKnownHomeSpecs(); // Ensure that all HomeSpec are registered
        // The home key is turned back into a BranchKey through its name, because the registry is
        // queried by branch key.
        return homeSpecs.isReservedBranch(BranchKey.forBranchName(aDataspace.getKey().getName()));
    }
}
