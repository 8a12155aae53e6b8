package com.valbenia.workflow.impl.history;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.NodeDataTransformer;
import com.valbenia.service.NodeDataTransformerContext;

/**
 * Node transformer used during archive export to bind history to related snapshot
 */
@EBXReflection
public final class WfiHistoryExport_NodeTransformer extends NodeDataTransformer {

    @Override
    public Object transformOnExport(Object rawValue, NodeDataTransformerContext aContext) {
        // The raw home key is converted to its imported form and formatted as a branch key. A null
        // raw value fails on toString.
        return HomeKey.forBranchName(WfiHistoryImportUtils.transformToImportedPublicationVersionKey(rawValue.toString())).format();
    }
}
