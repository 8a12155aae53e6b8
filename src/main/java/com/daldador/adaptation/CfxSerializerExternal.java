/*
 * Serializes dataset or table content to external XML, driven by an export specification that the
 * constructor rebuilds through ExportData.build. The base serializer calls back into writeContent,
 * writeTable and the many hooks below. writeContent sets currentContent to the dataset or record
 * being written, and getValue, formatValue, the permission checks and the header comment all read
 * it. When the spec carries a request, a TNodesFilter keeps only the nodes on the path to that
 * table and its selected children, and writeTable reads records from that request up to the page
 * size. Each association link starts a nested export on the same writer, carrying the set of
 * records already visited so that a cycle stops the recursion.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.XMLEventWriterInternal;
import com.daldador.base.schema.definition.InvalidXMLException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.schema.metadata.MtdUtils;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ExportData;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ExportSpecBridge;
import com.valbenia.service.UserReference;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.stream.XMLStreamException;

/** Serializes the content selected by an export specification for external use.<br>
 * When a page size is set, only the first records of a table up to that size are exported.<br> */
public class CfxSerializerExternal extends CfxSerializer {

	private final  ExportSpec exportSpec;
	private final DisplayPolicyImpl displayPolicy;
	private final CfxExportContext exportContext;
    private final CfContent rootContent;
    /**
     * The content whose values are being written; writeContent(CfContent, ...) sets it and then
     * resets it to rootContent, not to the previous value.
     */
    private CfContent currentContent;
    private final SchemaNode startingNode;
    /**
     * Null when the spec has no request, in which case isIncludingNodeAboveTerminal does not
     * restrict by table.
     */
    private final TNodesFilter tnodesFilter;
    private final  Request tableRequest;
    private final boolean isOmitXMLComment;
    private final String customXMLHeaderComment;
    /**
     * True only when a writer is passed to the constructor, meaning this instance performs a
     * nested export for an association link.
     */
    private final boolean isForAssociation;
    private final String associationName;
    private final String associationNamespace;
    /**
     * Records already on the current association chain; isRecursiveCycle checks it, and
     * visitValue_associationLink passes a copy of it, plus the current record, to the nested
     * export.
     */
    private final Set<CfContent> recordsCycle;


    /**
     * Filter to get only nodes under the request table.
     *
     */
    private static final class TNodesFilter {

    	/**
    	 * Accepted nodes: every ancestor of the table node, plus either the requested children
    	 * with their ancestors up to the table, or the table's whole subtree when no children are
    	 * requested.
    	 */
    	private final Collection<TNode> filterNodes;
    	private final ExportSpec exportSpec;

        private TNodesFilter(TNode aTableNode, Collection<? extends SchemaNode> tableSchemaNodes, ExportSpec anExportSpec) {
        	this.filterNodes = new HashSet<>();
        	// exportSpec must be assigned before the children are added, because the subtree walk
        	// in addChildInTablePathNodes(TNode) reads metadata settings from it.
        	this.exportSpec = anExportSpec;
            // Add table path nodes
            TNode pathNode=aTableNode.getTableTNode();
            // Climbs from the table node to the root, so that the elements enclosing the table are
            // still written.
            while(pathNode!=null){
                this.filterNodes.add(pathNode);
                pathNode=pathNode.getParent();
            }
            // Add table children nodes
            addTableChildrenInTablePathNodes(aTableNode, tableSchemaNodes);
        }

        protected boolean accept(TNode aNode){
            return this.filterNodes.contains(aNode);
        }

    	/** Add table children in filter TNodes.*/
        private void addTableChildrenInTablePathNodes(TNode aTableNode, Collection<? extends SchemaNode> tableSchemaNodes){
    		// With no selected schema nodes the full subtree is accepted; otherwise only each
    		// selected node and its parents below the table.
    		if(tableSchemaNodes==null || tableSchemaNodes.isEmpty()){
        		addChildInTablePathNodes(aTableNode);
    		} else {
    			// tableSchemaNodes are SchemaNodes, but the structure tells that they are TNode
    			tableSchemaNodes.forEach(n -> addChildInTablePathNodes(aTableNode, (TNode)n));
    		}
        }

    	/** Add in filter TNodes aChild and its parents up to aTableNode, excluded.*/
        private void addChildInTablePathNodes(TNode aTableNode, TNode aChild){
    		TNode child=aChild;
     		// The table node itself is excluded because it is already added by the constructor's
     		// upward walk; a node not under aTableNode climbs all the way up and adds its
     		// ancestors up to the root.
     		while(child!=null && ! child.equals(aTableNode)){
    			this.filterNodes.add(child);
 				child=child.getParent();
    		}
    	}

        /**
         * Depth-first walk adding every child of aNode; metadata children are returned only when
         * the export is for data services and the metadata settings include metadata.
         */
        private void addChildInTablePathNodes(TNode aNode){
            MtdDataserviceSpec metadata=ExportSpecBridge.getMetadata(exportSpec);
            final boolean includesMetadata=ExportSpecBridge.isExportInDataServices(exportSpec) && metadata.isIncludesMetadata();
            TNodeChild[] children=aNode.getChildren(includesMetadata);
            if (children==null) {
                return;
            }
            boolean isMetadataLevel=false;
            // At a metadata level node, checkSemanticChildren runs first, and then children are
            // kept only if metadata.accept approves their last path key.
            if(includesMetadata && aNode.isMetadata()){
                isMetadataLevel=MtdUtils.isMetadataLevel(aNode.getPathInAdaptation());
                if(isMetadataLevel){
                    metadata.checkSemanticChildren(aNode);
                }
            }
            for (TNode n: children) {
                // A rejected child is skipped together with its whole subtree, since the recursion
                // below is never reached for it.
                if(isMetadataLevel && ! metadata.accept(n.getPathLastKey())){
                    continue;
                }
                this.filterNodes.add(n);
                addChildInTablePathNodes(n);
            }
        }

    }



	protected CfxSerializerExternal(ExportSpec aSpec,
			CfxExportContext aExportContext,
			XMLEventWriterInternal anXMLEventWriter
			) {
		super();
        // From here on, exportSpec is the rebuilt ExportData, while aSpec is still read directly
        // for the comment, header and declaration flags.
        this.exportSpec = ExportData.build(aSpec, aExportContext.getProcedureContext());
 		this.exportContext = aExportContext;
         this.startingNode = this.exportSpec.getSelection();
 		this.displayPolicy=this.exportContext.getDisplayPolicy();
 		this.isOmitXMLComment=aSpec.isOmitXMLComment();
 		this.customXMLHeaderComment=ExportSpecBridge.getXMLHeaderComment(aSpec);
        setOmitXMLDeclaration(aSpec.isOmitXMLDeclaration());
        final Adaptation sourceAdaptation = this.exportSpec.getSourceAdaptation();
        this.rootContent = AdaptationBridge.toCfContent(sourceAdaptation);
        this.currentContent=this.rootContent;
        this.tableRequest=this.exportSpec.getRequest();
        // The filter is built from the occurrence root of the request's table, so node identity in
        // accept matches the nodes visited in that table.
        if(this.tableRequest==null){
        	this.tnodesFilter=null;
        } else {
            final TNodeRoot rootNode = this.tableRequest.getTable().getTableOccurrenceRootTNode();
        	this.tnodesFilter=new TNodesFilter(rootNode, this.exportSpec.getRequestSchemaNodes(), this.exportSpec);
        }
        this.recordsCycle=new HashSet<>();
        // A non-null writer means a nested association export: aSpec must then be an
        // ExportSpecForAssociation for the cast to succeed, and the rebuilt spec must have a
        // request whose table path sets the start level, for example a path of size 3 gives a
        // start level of 2.
        if(anXMLEventWriter!=null){
      		final ExportSpecForAssociation exportSpecForAssociation = (ExportSpecForAssociation) aSpec;
        	this.isForAssociation=true;
        	setWriter(anXMLEventWriter);
        	setStartLevel(this.exportSpec.getRequest().getTablePath().getSize()-1);
        	this.associationName=exportSpecForAssociation.getAssociationName();
            this.associationNamespace=exportSpecForAssociation.getAssociationNamespace();
            // Inherits the caller's visited records so that the cycle check spans the whole chain
            // of nested exports.
            if(!exportSpecForAssociation.getRecordsCycle().isEmpty()){
                this.recordsCycle.addAll(exportSpecForAssociation.getRecordsCycle());
            }
         } else {
        	this.isForAssociation=false;
        	this.associationName=null;
        	this.associationNamespace=null;
         }
     }

	@Override
    protected void writeContent(CfxStack notWrittenNodes) throws Exception{
        // Starts from rootContent, the source adaptation converted to CfContent; tables below it
        // are written later through writeTable.
        writeContent(this.rootContent,notWrittenNodes);
    }

    private void writeContent(CfContent aContent, CfxStack notWrittenNodes) throws Exception{
        // Values are read through currentContent while the base writer walks aContent's node tree;
        // resetting it afterwards makes code that runs after a record, such as the next table
        // lookup, see the dataset again.
        this.currentContent=aContent;
        writeContent(AdaptationBridge.getRevision(aContent),
        		aContent.getTNode(),
        		notWrittenNodes);
        this.currentContent=this.rootContent;
    }


    /**
     * Even if aNode not dynamically null, export it if it's above starting point or under request table.
     */
    @Override
    protected boolean isIncludingNodeAboveTerminal(TNode aNode) {
    	// A node is kept only when it lies on the same branch as the starting node: with starting
    	// path /a/b, /a and /a/b/c pass but /a/d fails; the table filter then applies on top.
    	if(this.startingNode!=null) {
    		final Path startNodePath = this.startingNode.getPathInSchema();
    		final Path nodePath = aNode.getPathInSchema();
    		// keep only paths above or under the starting node
    		if(!nodePath.startsWith(startNodePath) && !startNodePath.startsWith(nodePath)) {
   				return false;
    		}
    	}
		return this.tnodesFilter==null || this.tnodesFilter.accept(aNode);
    }

	@Override
	protected boolean isExportInDataServices() {
		// These casts rely on the constructor having stored the result of ExportData.build as an
		// ExportData.
		return ((ExportData)this.exportSpec).isExportInDataServices();
	}

	@Override
	protected boolean isExportInView() {
		return ((ExportData)this.exportSpec).isExportInView();
	}

	@Override
	protected boolean isExportInDefaultView() {
		return ((ExportData)this.exportSpec).isExportInDefaultView();
	}

	@Override
	protected boolean isExportInHierarchyView() {
		return ((ExportData)this.exportSpec).isExportInHierarchyView();
	}

    @Override
    protected boolean isIncludingAssociationValues() {
        return ((ExportData)this.exportSpec).isIncludesAssociationValues();
    }

    @Override
    protected boolean isIncludesMetadata() {
    	final ExportData exportdata = (ExportData)this.exportSpec;
        // Metadata is exported only in data services mode and only when the metadata settings ask
        // for it.
        return ExportSpecBridge.isExportInDataServices(exportdata) && exportdata.getMetadata().isIncludesMetadata();
    }

    @Override
	protected boolean isIncludingComputedValues() {
		return this.exportSpec.isIncludesComputedValues();
	}

	@Override
	protected boolean isIncludingTables() {
		return ((ExportData)this.exportSpec).isIncludesTables();
	}

	@Override
	protected boolean isOmitXMLComment() {
		return this.isOmitXMLComment;
	}

    @Override
    protected String getCurrentContentId() {
    	// Returns null when there is no current content, instead of failing on the id lookup.
    	if(this.currentContent==null) {
    		return null;
    	}
        return this.currentContent.toStringId();
    }

    @Override
    protected Object getValue(TNode aTNode) {
        return this.currentContent.getValueForTerminalNode(aTNode);
    }


    @Override
    protected char[] formatValue(Object aValue, TNode aTNode) throws InvalidXMLException{
    	// There are three modes: an access rights export writes the one-character permission flag
    	// instead of the value, a session-dependent display uses the display policy with the
    	// current occurrence's value context, and otherwise the value gets the standard XML
    	// formatting.
    	if(this.exportContext.isExportAccessRights()){
            final AccessPermission permission=this.exportContext.getSession().getPermissions().getNodeAccessPermission(aTNode, this.currentContent);
            return new char[]{permission.getFlag()};
    	} else if (this.exportSpec.isSessionDependingDisplay()){
    		// The session-dependent branch converts currentContent with toOccurrence, so it relies
    		// on a record being current.
    		final CfOccurrence occ = this.currentContent.toOccurrence();
    		return this.displayPolicy.displayOccurrence(aTNode, aValue, true, occ.createValueContext())
    				.toCharArray();
    	}
     	return XsFormats.SINGLETON.formatOccurrenceToValidXMLChars(aValue, aTNode);
   }

	@Override
	protected boolean isNodePermissionRead(SchemaNode aNode) {
    	// Checks run from cheapest to costliest: an access rights export, a spec that skips access
    	// rules and a context with all privileges all read every node; only otherwise is the
    	// session's permission for the current content consulted.
    	if(this.exportContext.isExportAccessRights()){
    		return true;
    	}
        if(!this.exportSpec.isCheckAccessRules()){
        	return true;
        }
    	if(this.exportContext.getProcedureContext().isAllPrivileges()){
            return true;
        }
        final AccessPermission permission=this.exportContext.getSession().getPermissions().getNodeAccessPermission(aNode, this.currentContent);
        return !permission.isHidden();
	}

    @Override
    protected void writeTable(TNode aTableNode,CfxStack notWrittenNodes) throws Exception {
    	// The session is attached only to a request built here; the shared tableRequest is used
    	// exactly as the spec provides it.
    	final boolean checkPermissions = this.exportSpec.isCheckAccessRules();
    	final Request request;
        if(this.tableRequest!=null){
         	request = this.tableRequest;
        } else {
        	// Without a spec request, the table is looked up under the instance that holds the
        	// current content, using the table node's path.
        	final CfContent containerInstance = this.currentContent.toInstance();
        	final TblTable tc = containerInstance.getTable(aTableNode.getPathInAdaptation());
        	request = tc.createRequest();
        	if(checkPermissions){
        		request.setSession(this.exportContext.getSession());
        	}
        }
        // The try-with-resources closes the result even when writing a record throws.
        try(RequestResult result = request.execute()) {

	        int records = 0;
	        final int pageSize=this.exportContext.getPageSize();
	        final boolean keepLastRecord=this.exportContext.isKeepLastRecordPredicate();

	        // A page size of zero or less means no limit; with pageSize 2 and 5 records, two are
	        // written and the last record stays the second one.
	        while(true) {
	        	final Adaptation record=result.nextAdaptation();
	        	// Only a run that reaches the end clears the last record; a run that stops at
	        	// exactly pageSize records keeps the last written record even if no more remain.
	        	if(record==null) {
	        		// a null last record means that all records have been written
	        		if(keepLastRecord) {
	        			this.exportContext.setLastRecord(null);
	        		}
	        		break;
	        	}
    			// Each record becomes the current content for its own write and is reset to the
    			// dataset afterwards.
    			writeContent(AdaptationBridge.toCfContent(record), notWrittenNodes);
		        records ++;
		        if(keepLastRecord) {
		        	this.exportContext.setLastRecord(record);
		        }
		        if(pageSize>0 && records==pageSize) {
		        	break;
		        }
	        }
        }
    }

    @Override
    protected void writeNamespaceDeclarations(){
    	// The namespace is declared under the same condition as the technical attributes written
    	// in writeManagementAttributes, so the prefix is always bound when used.
    	if (this.exportSpec.isIncludesTechnicalData()){
   	    	addAttribute("xmlns:"+CfxConstants.DPL_NAMESPACE.getPrefix(),CfxConstants.DPL_NAMESPACE.getURI());
    	}
    }

	@Override
	protected void writeManagementAttributes(CfrEntity anEntity) {
    	if (!this.exportSpec.isIncludesTechnicalData()){
    		return;
    	}
    	// The uuid and the two times are always written when technical data is included; creator
    	// and last user are written only when present.
    	addAttribute("ebxd:uuid", anEntity.getUUID().format());
    	if(anEntity.getCreator()!=null){
        	addAttribute("ebxd:creator", anEntity.getCreator().format());
    	}
    	if(anEntity.getLastUser()!=null){
        	addAttribute("ebxd:lastUser", anEntity.getLastUser().format());
    	}
        // The last modification time is stored as epoch milliseconds, so it is wrapped in a Date
        // for the xs:dateTime formatting.
        final java.util.Date d=new java.util.Date();
        d.setTime(anEntity.getTimeOfLastModificationAsLong());
        final String lastTimeString = XsFormats.SINGLETON.formatDateTime(d);
        addAttribute("ebxd:lastTime", lastTimeString);
        final java.util.Date d1=anEntity.getTimeOfCreation();
        final String creationTimeString = XsFormats.SINGLETON.formatDateTime(d1);
        addAttribute("ebxd:creationTime", creationTimeString);
	}

	@Override
	protected void writeManagementAttributesForOccurrence(CfrEntity aProxy){
		// In an access rights export, each record carries its XPath predicate so that its
		// permission flags can be matched to it.
		if(this.exportContext.isExportAccessRights()){
	        addAttribute("predicate", this.currentContent.toXPathPredicateString());
		}
	}

	@Override
	protected boolean isExternal() {
		return true;
	}

	@Override
	public boolean isContentIndented() {
		return this.exportSpec.isContentIndented();
	}

	@Override
	protected void writeHeaderComment() throws XMLStreamException {
		// A non-empty custom comment replaces the generated one entirely.
		if(StringUtils.isNotEmpty(this.customXMLHeaderComment)){
			writeComment(this.customXMLHeaderComment);
			return;
		}
        // The generated text reads "XML content generated for <location> on <date> by user
        // [<id>].", and the date part is left out when formatting yields null.
        final Date date=DateUtils.getDateOrNull(System.currentTimeMillis());
        final String formattedDate = XsFormats.SINGLETON.formatDateTime(date);
        String infos="XML content generated for ";
        if(this.tableRequest!=null){
            infos+=this.tableRequest.getTable().toFullLocationInRepository();
        } else {
        	// Without a request, the location is that of the instance holding the current content.
        	final CfContent containerInstance = this.currentContent.toInstance();
            infos+=containerInstance.toFullLocationInRepository();
        }
	    if (formattedDate!=null){
                    infos+=" on "+formattedDate;
        }
        final UserReference userReference=this.exportContext.getSession().getUserReference();
        infos+=" by user ["+userReference.getUserId()+"].";
        writeComment(infos);
	}

	@Override
	protected void visitValue_associationLink(TNode aTNode, CfxStack notWrittenNodes) throws Exception {
		final AssociationLink associationLink=aTNode.getAssociationLink();
		if(associationLink==null) {
			return;
		}
		// The link is skipped when the current record is already on the chain, so a chain A to B
		// to A stops at the second A.
		if(isRecursiveCycle()){
			return;
		}
		// Pending parent elements are written first so that the nested export's output lands
		// inside them.
		writeNotWrittenNodes(notWrittenNodes);
		final Set<CfContent> newRecordCycle=new HashSet<>();
		if(!getRecordsCycle().isEmpty()){
	    	newRecordCycle.addAll(getRecordsCycle());
		}
		// The nested export receives the inherited chain plus the current record, so each level
		// adds one record to what it checks against.
		newRecordCycle.add(this.currentContent);
		final ExportSpecForAssociation associationExportSpec=ExportSpecForAssociation.createForAssociation(aTNode, newRecordCycle,associationLink.getAssociationResult(this.currentContent),this.exportSpec);
		// The nested export uses a fresh context that shares only the builder and the procedure
		// context, and it writes through this serializer's writer.
		final CfxExportContext context = new CfxExportContext(this.exportContext.getBuilder(),this.exportContext.getProcedureContext());
		CfxHelperForExternalExport.SINGLETON.doExport(associationExportSpec, context,getWriter());
	}

	/** Returns true when the current record is already in the association cycle.*/
	private boolean isRecursiveCycle(){
		if(!this.currentContent.isOccurrence()){
			return false;
		}
		return getRecordsCycle().contains(this.currentContent);
	}

	private Set<CfContent> getRecordsCycle(){
		return this.recordsCycle;
	}

	@Override
	public boolean isForAssociation() {
		return this.isForAssociation;
	}

	@Override
	protected  String getAssociationName() {
		return this.associationName;
	}

    @Override
	protected String getAssociationNamespace() {
		return this.associationNamespace;
	}
}
