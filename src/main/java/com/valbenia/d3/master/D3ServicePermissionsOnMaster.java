/*
 * Decides whether a D3 service is hidden, disabled or enabled. It is hidden on nodes not in master
 * mode, and enabled on masters when enableDuringBroadcast is true. Otherwise it is enabled only
 * when a master repository exists and the broadcast queue is empty.
 */
package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.D3Repository;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermission;
import com.valbenia.service.Session;

/**
 * Activation of services for the D3 master repository.
 *
 */
@EBXReflection
public final class D3ServicePermissionsOnMaster implements ServicePermission {

    private Boolean enableDuringBroadcast;

    @Override
    public ActionPermission getPermission(SchemaNode aNode,
                                          Adaptation anAdaptation,
                                          Session aSession) {

        // we only enable the service when the node is a master repository.
        if(!VM.properties.getD3Properties().getMode().isMaster()) {
            return ActionPermission.getHidden();
        }

        // When the service is not allowed during a broadcast, any queued broadcast disables it.
        if (!this.enableDuringBroadcast) {

            D3Repository d3Repository = D3Repository.getD3Repository();
            MasterRepository masterRepository = d3Repository.getMasterRepository();
            if(masterRepository == null) {
                // no master repository is available
                return ActionPermission.getDisabled();
            }

            BroadcastQueue broadcastQueue = BroadcastQueue.getInstance();
            if (broadcastQueue.isQueueEmpty()) {
                return ActionPermission.getEnabled();
            }
            return ActionPermission.getDisabled();
        }
        return ActionPermission.getEnabled();
    }

    public void setEnableDuringBroadcast(Boolean aValue) {
        this.enableDuringBroadcast = aValue;
    }
}
