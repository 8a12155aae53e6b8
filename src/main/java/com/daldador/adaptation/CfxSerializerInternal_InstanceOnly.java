/*
 * Writes only the dataset-level content of one content type; writeTable does nothing, so tables
 * never appear in the output. The root node comes from the schema's minimal-use root, and the
 * entity is the adaptation's revision entity or, when that is missing, the header's.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/** For CFX content of the dataset only, without its tables. */
final class CfxSerializerInternal_InstanceOnly extends CfxSerializerInternalValues {
    private final DstDataset rootProxy;

	CfxSerializerInternal_InstanceOnly(DstDataset aProxy,CfContentType aContentType,ArchiveGenerator anArchiveGenerator,List<SchemaNode> aIgnoredSchemaNodes,boolean isIncludeManagementAttributes) {
			super(aContentType,
					null,
					anArchiveGenerator,
					aIgnoredSchemaNodes,
					isIncludeManagementAttributes
					);
        this.rootProxy = aProxy;
    }


    @Override
    protected void writeContent(CfxStack notWrittenNodes) throws Exception{
		final CfrEntity revisionEntity = this.rootProxy.getAdaptation().getRevisionEntity();
		// Falls back to the header adaptation's revision entity when the dataset adaptation has
		// none.
		if (revisionEntity == null) {
			writeContent(this.rootProxy.getAdaptation(CfContentType.HEADER).getRevisionEntity(),
					getRootTNode(),notWrittenNodes);
		} else {
	        writeContent(revisionEntity,
	        		getRootTNode(),notWrittenNodes);
		}
    }
	@Override
	protected boolean isEntityWithUUIDAndLastTime() {
		// The uuid and last modification time are written only during an archive export.
		return isArchiveExport();
	}

    @Override
    protected void writeTable(TNode aTableNode,CfxStack notWrittenNodes) { // Do nothing
    }

	private TNodeRootForInstance getRootTNode() {
		Schema schema=this.rootProxy.getSchema(getContentType());
		// A missing minimal-use root is treated as a broken data model and ends the export with
		// IllegalStateException.
		TNodeRootForInstance rootTNode=schema.getRootTNodeForMinimalUse();
		if(rootTNode==null){
				throw new IllegalStateException("Data model in error, should not occur.");
		}
		return rootTNode;
	}

}
