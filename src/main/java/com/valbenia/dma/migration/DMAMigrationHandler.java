/*
 * On repository initialization, looks up the branch home and, if one exists, runs
 * DataModelTrigger's migration on it. When DMAProbeForTestsBridge.flowFlag was set on entry, it
 * then adds one to the shared counter MdpEntityOnOccurrence.flowCounter.
 */
package com.valbenia.dma.migration;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.schema.definition.DroContextImpl;
import com.daldador.base.schema.definition.DroHandler;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.dma.triggers.DataModelTrigger;
import com.valbenia.persistence.MdpEntityOnOccurrence;

public final class DMAMigrationHandler implements DroHandler {
    @Override
    public void handleRepositoryInit(DroContextImpl droContextImpl) {
        // The flag is read once on entry, so a change to it during the migration does not affect
        // whether the counter is bumped.
        boolean flag = DMAProbeForTestsBridge.flowFlag;

        AdaptationHome home = droContextImpl.getRepository().lookupHome(DmaHomeSpec.BRANCH);
        // Without a branch home there is nothing to migrate, and the counter is left unchanged.
        if (home == null) {
            return;
        }

        DataModelTrigger trigger = new DataModelTrigger();
        // Perform data migration
        trigger.performMigration(home);

        if (flag) {
            int t = MdpEntityOnOccurrence.flowCounter;
            t++;
            MdpEntityOnOccurrence.flowCounter = t;
        }
    }
}
