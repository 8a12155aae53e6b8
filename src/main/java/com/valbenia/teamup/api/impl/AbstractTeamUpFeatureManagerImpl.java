/*
 * Wraps one record and the session working on it, giving shared helpers for TeamUp features tied
 * to that record. The constructor keeps the record's table, its primary key and the session, and
 * it finds or creates the TeamUp extension dataset of the dataset that holds the table. The
 * helpers then give the record's metadata root path, look the record up again, return the user and
 * run procedures in the table's dataspace.
 */
package com.valbenia.teamup.api.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.teamup.TeamUpHelper;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;

class AbstractTeamUpFeatureManagerImpl {
    protected final TblTable functionalTable;
    /**
     * The key is kept rather than the record itself, so getFunctionalRecord looks the record up
     * again on each call and sees its current state in the table.
     */
    protected final PrimaryKey functionalRecordPk;
    protected final DstDataset teamUpDataset;
    protected final SessionImpl session;

    AbstractTeamUpFeatureManagerImpl(Adaptation aRecord, Session aSession){
        functionalTable = AdaptationTableBridge.fromAdaptationTable(aRecord.getContainerTable());
        functionalRecordPk = aRecord.getOccurrencePrimaryKey();
        session = (SessionImpl) aSession;
        // Requires that the session can see the record; this check only runs when assertions are
        // enabled.
        assert (!session.getPermissionsManager().getRecordPermissions(aRecord).access().isHidden());
        Adaptation teamUpInstance = TeamUpHelper.getOrCreateTeamUpExtensionDataset(functionalTable.getContainerAdaptation());
        teamUpDataset = AdaptationBridge.getDataset(teamUpInstance);
    }

    protected Path getRootNodePathForTable(){
        TNode tableNode = functionalTable.getTableNode();
        String tableName = tableNode.getTableEntityName();
        // The table's entity name is added under the TeamUp group path, so each functional table
        // gets its own metadata branch.
        return TeamUpMetadataPaths.TEAMUP_GROUP_PATH.add(tableName);
    }

    protected Adaptation getFunctionalRecord() {
        return functionalTable.lookupAdaptationByPrimaryKey(functionalRecordPk);
    }

    protected String getUserId(){
        return session.getUserReference().getUserId();
    }

    /**
     * The procedure runs in the functional table's dataspace under this session, so it uses that
     * user's rights there.
     */
    protected ProcedureResult execute(Procedure aProcedure){
        ProgrammaticService ps = ProgrammaticService.createForSession(session, functionalTable.getDataspace());
        return ps.execute(aProcedure);
    }

}
