/*
 * Resolves the workflow history dataset in its fixed dataspace, in two forms: as an Adaptation
 * through the repository, failing with a checked OperationException, and as a DstDataset through
 * the bridged repository, failing with IllegalStateException. Each lookup first finds the
 * dataspace, then the dataset in it, and reports which of the two is missing. The token variants
 * take the repository from the token's home and delegate.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RepositoryBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;
import com.valbenia.workflow.impl.execution.WfiToken;

public final class WfiAdaptation {

    public static Adaptation get(final Repository aRepository) throws OperationException {
        final AdaptationHome branch = aRepository.lookupHome(WorkflowHistoryHomeSpec.BRANCH);
        {
            // Checking the dataspace first means a missing dataspace is reported by name rather
            // than surfacing as a NullPointerException in the dataset lookup.
            if (branch == null) throw OperationException.createError("Cannot find branch '" + WorkflowHistoryHomeSpec.BRANCH.getName()+"'");
        }

        final Adaptation adaptation = branch.findAdaptationOrNull(WorkflowHistoryHomeSpec.INSTANCE);
        if (adaptation == null) throw OperationException.createError("Cannot find instance '" + WorkflowHistoryHomeSpec.INSTANCE.getStringName()+"' in branch '" + WorkflowHistoryHomeSpec.BRANCH.getName()+"'");

        return adaptation;
    }

    public static DstDataset getDataset(final Repository aRepository) {
        final DspDataspace branch = RepositoryBridge.getCfRepository(aRepository).lookupHome(WorkflowHistoryHomeSpec.BRANCH);
        {
            if (branch == null) throw new IllegalStateException("Cannot find branch '" + WorkflowHistoryHomeSpec.BRANCH.getName()+"'");
        }

        final DstDataset dataset = branch.lookupDataset(WorkflowHistoryHomeSpec.INSTANCE);
        if (dataset == null) throw new IllegalStateException("Cannot find instance '" + WorkflowHistoryHomeSpec.INSTANCE.getStringName()+"' in branch '" + WorkflowHistoryHomeSpec.BRANCH.getName()+"'");

        return dataset;
    }

    static DstDataset getDataset(final WfiToken aToken) {
        return WfiAdaptation.getDataset(aToken.mdpAdapter().getHome().getRepository());
    }

    static Adaptation get(final WfiToken aToken) throws OperationException {
        return WfiAdaptation.get(aToken.mdpAdapter().getHome().getRepository());
    }

}
