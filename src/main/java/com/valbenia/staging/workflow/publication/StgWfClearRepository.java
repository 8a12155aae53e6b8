/*
 * Deletes from the procedure context's adaptation home every root not found among the roots of a
 * comparison home, so the target ends with no roots beyond the comparison home's.
 */
package com.valbenia.staging.workflow.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.List;

final class StgWfClearRepository implements Procedure{
    private final AdaptationHome compareHome;
    public StgWfClearRepository(AdaptationHome aCompareHome) {
        compareHome = aCompareHome;
    }
    @Override
	public void execute(ProcedureContext aContext)
			throws Exception {
		// All privileges are enabled before deleting, so permissions do not block the deletions.
		aContext.setAllPrivileges(true);
		List<Adaptation> oldDsts = compareHome.findAllRoots();
		for (Adaptation dst : aContext.getAdaptationHome().findAllRoots()) {
			if (!oldDsts.contains(dst)) {
				aContext.doDelete(dst.getAdaptationName(), false);
			}
		}
	}
}
