/*
 * Shared base for the internal CFX serializers, which write raw stored values rather than display
 * forms. Subclasses push the entity being written through writeContent(CfrEntity, ...), which
 * saves and restores currentEntity so that nested writes return to the outer entity afterwards.
 * getValue reads raw values from that entity and, when an archive generator is present, passes
 * them through its transformer context. A non-null generator marks an archive export, which turns
 * on the ignored-node filter and the difference-based record filter. Most hooks are final
 * constants: every node is readable, computed and association values are skipped, and tables are
 * always included.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.InvalidXMLException;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/** It's the root of both serializers for CFX full content and CFX content instance only.<br>
 */
public abstract class CfxSerializerInternalValues extends CfxSerializer {

	/**
	 * Consulted only during an archive export; null means no node is ignored.
	 */
	private final List<SchemaNode> ignoredSchemaNodes;
    private CfrEntity currentEntity;
    private final CfContentType contentType;
    /**
     * Null disables record filtering; see filterRecords.
     */
    private final DcsDiffInstance diffToExport;
    private final boolean includeManagementAttributes;
    private final ArchiveGenerator archiveGenerator;
    private final ArchiveGenerator_NodeDataTransformerContext nodeDataTransformerContext;

	protected CfxSerializerInternalValues(CfContentType aContentType,
			DcsDiffInstance aDiffToExport,
			ArchiveGenerator aGenerator,
			List<SchemaNode> aIgnoredSchemaNodes,
			boolean isIncludeManagementAttributes
			) {
		super();
        this.contentType =aContentType;
        this.diffToExport=aDiffToExport;
        this.ignoredSchemaNodes=aIgnoredSchemaNodes;
        this.includeManagementAttributes=isIncludeManagementAttributes;
        this.archiveGenerator=aGenerator;
        // The transformer context exists only for an archive export, and getValue uses its absence
        // to return raw values unchanged.
        if(this.archiveGenerator==null){
        	this.nodeDataTransformerContext=null;
        } else {
            this.nodeDataTransformerContext=new ArchiveGenerator_NodeDataTransformerContext(this.archiveGenerator);
        }
     }


	@Override
	protected final boolean isNodePermissionRead(SchemaNode aNode) {
		return true;
	}

    public final void writeContent(CfrEntity aProxy, TNodeRoot aTNode,CfxStack notWrittenNodes) throws Exception{
        // Restoring the previous entity rather than clearing it keeps an enclosing write valid
        // after a nested one returns.
        final CfrEntity remember=this.currentEntity;
        this.currentEntity=aProxy;
        writeContent(aProxy,(TNode)aTNode,notWrittenNodes);
        this.currentEntity=remember;
    }

    @Override
    protected final void writeNamespaceDeclarations(){
        addAttribute("xmlns:x", "urn:ebx-schemas:cfx_1.0");
        addAttribute("xmlns:"+ SchemaConstants.XSI_NAMESPACE.getPrefix(),SchemaConstants.XSI_NAMESPACE.getURI());
    }

	/**
	 * Returns true when the UUID and the last modification time are written
	 * in the management attributes.
	 */
	abstract protected boolean isEntityWithUUIDAndLastTime();

    @Override
    protected final void writeManagementAttributes(CfrEntity aProxy){
    	if(!this.includeManagementAttributes){
    		return;
    	}
		// Every entity written with management attributes carries the version attribute.
		addAttribute("x:version", "2.0");
    	if(isEntityWithUUIDAndLastTime()){
        	addAttribute("x:uuid", aProxy.getUUID().format());
            // Times are written as hexadecimal epoch milliseconds, so 255 becomes "ff".
            final String lastTimeString = Long.toString(aProxy.getTimeOfLastModificationAsLong(),16);
            addAttribute("x:lastTime", lastTimeString);
        }
        if(aProxy.getTimeOfCreation()!=null){
            final String creationTimeString = Long.toString(aProxy.getTimeOfCreation().getTime(),16);
            addAttribute("x:creationTime", creationTimeString);
        }
        if(aProxy.getCreator()!=null){
            addAttribute("x:creator", aProxy.getCreator().format());
        }
        if(aProxy.getLastUser()!=null){
            addAttribute("x:lastUser", aProxy.getLastUser().format());
        }
		// The cardinality is taken for this serializer's content type.
		addAttribute("x:card", String.valueOf(aProxy.getCardinalityOfContent(this.contentType)));
    }

	@Override
	protected final void writeManagementAttributesForOccurrence(CfrEntity anEntity) {
		// The entity writes its own occurrence attributes back through this serializer, and it is
		// told whether this is an archive export.
		anEntity.writeManagementAttributesForOccurrence(this, isArchiveExport());
	}

	/**
	 * Returns true when the record has no difference to export and is filtered out.
	 */
	public final boolean isFilteredRecord(Path aTablePath, Object aIccKey) {
		// Callers must check filterRecords first, because this dereferences diffToExport; a table
		// with no delta filters out all of its records.
		final DcsDiffTable diffTable=this.diffToExport.getDeltaTable(aTablePath);
		if(diffTable==null){
			return true;
		}
		// A record present only on the right side is kept; any other record is kept only when it
		// has a delta.
		if(diffTable.isExtraOnRight(aIccKey)){
			return false;
		}
		return null==diffTable.getDelta(aIccKey);
	}

	/**
	 * Returns true when records are filtered.
	 */
	public final boolean filterRecords() {
		// Filtering applies only to an archive export that has a difference to export.
		return isArchiveExport() && this.diffToExport!=null;
	}


    @Override
    public final boolean isContentIndented(){
        return false;
    }

    final CfContentType getContentType(){
    	return this.contentType;
    }

    @Override
    protected final String getCurrentContentId() {
    	if(this.currentEntity==null) {
    		return null;
    	}
    	return this.currentEntity.toStringId();
    }

    @Override
    protected final Object getValue(TNode aNode) {
    	try {
    		final Object rawValue=this.currentEntity.getRawValue(aNode);
    		if(this.nodeDataTransformerContext==null){
    			return rawValue;
    		}
            return this.nodeDataTransformerContext.transformValue(rawValue,aNode,this.currentEntity);
	    } catch (Exception anEx) {
	    	// getValue cannot throw checked exceptions, so failures are wrapped with the node's
	    	// schema path for diagnosis.
	    	throw new RuntimeException("Error serializing node "+aNode.getPathInSchema(),anEx);
	    }
    }


    @Override
    protected final char[] formatValue(Object aValue, TNode aTNode) throws InvalidXMLException{
    	return XsFormats.SINGLETON.formatOccurrenceToValidXMLChars(aValue, aTNode);
    }
    
    @Override
    protected final void visitValue_associationLink(TNode aTNode,CfxStack notWrittenNodes){
    	// do nothing
    }

    @Override
    protected final boolean isIncludingAssociationValues() {
    	return false;
    }

	@Override
	protected final boolean isExportInDataServices() {
		return false;
	}

	@Override
	protected boolean isExportInView() {
		return false;
	}

	@Override
	protected boolean isExportInDefaultView() {
		return false;
	}

	@Override
	protected boolean isExportInHierarchyView() {
		return false;
	}

	@Override
	protected final boolean isIncludingComputedValues() {
		return false;
	}

	@Override
	protected final boolean isIncludingTables() {
		return true;
	}

	@Override
	protected final boolean isOmitXMLComment() {
		return false;
	}

	@Override
	protected final boolean isIncludingNodeAboveTerminal(TNode aNode) {
		// Ignored nodes are excluded only during an archive export; any other export keeps every
		// node.
		if(!isArchiveExport()){
			return true;
		}
		if(this.ignoredSchemaNodes==null){
			return true;
		}
		return ! this.ignoredSchemaNodes.contains(aNode);
	}

	@Override
	protected final boolean isExternal() {
		return false;
	}

	protected final boolean isArchiveExport() {
		return this.archiveGenerator!=null;
	}

}
