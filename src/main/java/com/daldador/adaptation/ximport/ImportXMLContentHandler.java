/*
 * Event handler that walks an XML import document in step with the schema tree of the target
 * adaptation and hands the values to a chain of Node_Type readers. startElement pushes the current
 * schema node, resolves the child by local name, and creates or advances currentReader. endElement
 * lets the reader close the element, then pops the schema node, so the stack and level stay paired
 * with the XML nesting. In replace mode it tracks which table is being imported. When the parse
 * moves to another table or leaves the current one, it deletes the records still listed by
 * ReplaceRecords.
 */
package com.daldador.adaptation.ximport;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfxConstants;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.core.xml.stax.AbstractContentHandler;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.dataservices.util.wsdl.MenAtWork;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecBridge;
import com.valbenia.service.OperationException;

import java.util.Date;
import java.util.Iterator;
import java.util.Stack;

import javax.xml.stream.XMLStreamException;

public final class ImportXMLContentHandler extends AbstractContentHandler {
    private final Adaptation currentAdaptation;
    private final ProcedureContextImpl procedureContext;
    /**
     * Starts at -1 so the root element is at level 0 once startElement increments it.
     */
    private int level;
    private SchemaNode currentNode;
    /**
     * Holds the schema node to restore on each end event; it is pushed on every start, even for
     * skipped elements, so that pops stay matched.
     */
    private final Stack<SchemaNode> nodeStacks;
    private Node_Type currentReader;
    private Date currentLastTime;
    /**
     * A single simple-value reader reused for every simple node, so only one simple reader is live
     * at a time.
     */
    private final Node_Value_Simple_Type currentSimpleType;
    private final ImportSpec spec;
    private final ImportResult result;
    private Path tablePathContext;
    /**
     * -1 and a null tablePathContext mean no table is open.
     */
    private int tableLevelContext;
    private ReplaceRecords replaceRecords;
    
    public ImportXMLContentHandler(final ImportSpec aSpec, final ImportResult aResult, final ProcedureContextImpl aProcedureContext) {
        this.level = -1;
        this.tablePathContext = null;
        this.tableLevelContext = -1;
        this.spec = aSpec;
        this.result = aResult;
        this.procedureContext = aProcedureContext;
        this.currentAdaptation = aSpec.getTargetAdaptation();
        this.currentNode = this.currentAdaptation.getSchemaNode();
        this.nodeStacks = new Stack<>();
        this.currentSimpleType = new Node_Value_Simple_Type();
    }
    
    public Date getCurrentLastTime() {
        return this.currentLastTime;
    }
    
    protected ReplaceRecords getReplaceRecords() {
        return this.replaceRecords;
    }
    
    /**
     * Only in replace mode. Calling this twice without endTable in between throws, so
     * setTableContext must close the previous table first.
     */
    protected void startTable(final Node_TableContent_Type aNode) {
        if (!this.getImportSpec().getImportMode().isReplace()) {
            return;
        }
        if (this.replaceRecords != null) {
            throw new IllegalStateException();
        }
        this.replaceRecords = new ReplaceRecords(this.getCurrentAdaptation().getTable(this.getCurrentNode().getPathInSchema()));
    }
    
    /**
     * Walks the keys ReplaceRecords still lists and deletes each record that resolves to one,
     * skipping null lookups. Clearing replaceRecords afterwards is what allows the next
     * startTable.
     */
    protected void endTable(final Node_TableContent_Type aNode) throws OperationException {
        if (!this.getImportSpec().getImportMode().isReplace()) {
            return;
        }
        final ImportResult importResult = this.getImportResult();
        final ReplaceRecords replaceRecords = this.getReplaceRecords();
        for (final Iterator<Object> it = replaceRecords.getIccRecordKeysIterator(); it.hasNext();) {
            final Adaptation record = replaceRecords.getRecordByIccRecordKey(it.next());
            if (record == null) {
                continue;
            }
            aNode.doDeleteRecord(importResult, record, false);
        }
        this.replaceRecords = null;
    }
    
    @Override
    public void startElement(final ElementContext anElementContext) throws XMLStreamException {
        // Level and stack are updated before any early return, so every start is balanced by the
        // pop and decrement in endElement.
        ++this.level;
        this.nodeStacks.push(this.currentNode);
        // A non-canonical root wrapper at level 0 is passed over without moving the schema node,
        // so its children resolve against the adaptation's root node.
        if (this.level == 0 && CfxConstants.isNonCanonicalRootForQualifiedName(anElementContext.namespaceUri(), anElementContext.qName())) {
            return;
        }
        // Once an element is unmatched, currentNode stays null for its descendants, and in ignore
        // mode they are all skipped here.
        if (this.currentNode == null && this.spec.isUnmatchedXMLElementIgnored()) {
            return;
        }
        final Path parentPath = this.currentNode.getPathInSchema();
        // Elements inside an association node are not resolved; currentNode stays on the
        // association, and endElement skips the reader for them.
        if (this.currentNode.isAssociationNode()) {
            return;
        }
        final String localName = anElementContext.localName();
        // Resolution uses the local name only; the namespace plays no part.
        this.currentNode = this.currentNode.getNode(Path.parse(localName));
        if (this.currentNode == null) {
            if (this.spec.isUnmatchedXMLElementIgnored()) {
                return;
            }
            throw new XMLStreamException("Invalid path. The path [ " + parentPath.format() + "/" + localName + " ] does not exist in the schema.");
        } else {
            final TNode tNode = (TNode)this.currentNode;
            // Imports run as a data service reject nodes hidden in data services, even when the
            // path exists.
            if (ImportSpecBridge.isImportInDataService(this.getImportSpec()) && tNode.isHiddenInDataServices()) {
                throw new XMLStreamException("Element cannot be imported. The path [" + parentPath.format() + "/" + localName + " ] is declared in the schema: hidden in data services.");
            }
            if (this.currentNode.isTableNode()) {
                // A table element without the lastTime attribute resets currentLastTime to null,
                // so an earlier table's time is not carried over.
                final String lastTimeString = anElementContext.attributeValue("urn:ebx-schemas:deployment_1.0", "lastTime");
                if (lastTimeString != null) {
                    this.currentLastTime = XsFormats.SINGLETON.parseDateTime(lastTimeString);
                } else {
                    this.currentLastTime = null;
                }
            }
            // The first matched element creates the top reader; each later element is handed to
            // the current reader, which returns the reader for that element.
            if (this.currentReader == null) {
                this.currentReader = new Node_AboveTerminal_Type(this.currentNode, this);
            } else {
                try {
                    this.currentReader = this.currentReader.startChildElement(anElementContext);
                } catch (OperationException ex) {
                    // The OperationException is wrapped with the element's location so the parse
                    // error points at the element.
                    throw new XMLStreamException(ex.getLocalizedMessage(), anElementContext.location(), ex);
                }
            }
        }
    }
    
    @Override
    public void endElement(final ElementContext anElementContext) throws XMLStreamException {
        final String localName = anElementContext.localName();
        if (this.level == 0 && CfxConstants.isNonCanonicalRootForQualifiedName(anElementContext.namespaceUri(), localName)) {
            return;
        }
        // Readers see end events only while the current node is matched and the element is not
        // inside an association. Otherwise the end event just restores the schema node.
        if (this.currentReader != null && this.currentNode != null && !this.nodeStacks.peek().isAssociationNode()) {
            try {
                // The reader returns the reader that should receive the next event, often its
                // parent once its own element closes.
                final Node_Type nodeType = this.currentReader.endCurrentElement(anElementContext);
                MenAtWork.todo("check optimistic loking!");
                final Date updateTime = this.currentReader.getUpdateTime();
                // A reader's update time replaces currentLastTime only when it is non-null.
                if (updateTime != null) {
                    this.currentLastTime = updateTime;
                }
                this.currentReader = nodeType;
            } catch (OperationException anEx) {
                throw new XMLStreamException("Error as closing element " + localName + ".", this.getCurrentLocation(), anEx);
            }
        }
        this.currentNode = this.nodeStacks.pop();
        --this.level;
    }
    
    @Override
    public void characters(final String aData) throws XMLStreamException {
        // Text arriving before the first matched element has no reader and is dropped.
        if (this.currentReader != null) {
            this.currentReader.characters(aData);
        }
    }
    
    public Node_Type createObjectOrListReader(final SchemaNode aNewNode, final ElementContext anElementContext, final Node_Type aReader) throws OperationException {
        // For a repeating node (maxOccurs above 1), a list reader is created and handed the same
        // start event at once, so the first item gets its object reader. With maxOccurs 1, a plain
        // object reader is returned.
        if (aNewNode.getMaxOccurs() > 1) {
            final Node_List_Type listReader = new Node_List_Type(aNewNode, aReader);
            return listReader.startChildElement(anElementContext);
        }
        return this.createObjectReader(aNewNode, aReader, anElementContext);
    }
    
    public Node_Type createObjectReader(final SchemaNode aNewNode, final Node_Type aParentReader, final ElementContext anElementContext) {
        // Simple nodes re-initialize and return the shared currentSimpleType; complex nodes get a
        // new reader each time.
        if (!aNewNode.isComplex()) {
            this.currentSimpleType.initialize(aNewNode, aParentReader, anElementContext);
            return this.currentSimpleType;
        }
        return new Node_Value_Complex_Type(aNewNode, aParentReader, anElementContext);
    }
    
    public int getLevel() {
        return this.level;
    }
    
    public SchemaNode getCurrentNode() {
        return this.currentNode;
    }
    
    public ProcedureContextImpl getProcedureContext() {
        return this.procedureContext;
    }
    
    public Adaptation getCurrentAdaptation() {
        return this.currentAdaptation;
    }
    
    public ImportSpec getImportSpec() {
        return this.spec;
    }
    
    public ImportResult getImportResult() {
        return this.result;
    }
    
    /**
     * With no selection node, every node is accepted. Otherwise, whichever of the two paths is
     * shorter must start the other. For selection /a/b this accepts /a and /a/b/c and rejects
     * /a/d.
     */
    protected boolean acceptsNode(final SchemaNode aNode) {
        final SchemaNode selectionNode = ImportSpecBridge.getSelectionNode(this.spec);
        if (selectionNode == null) {
            return true;
        }
        final Path selectionPath = selectionNode.getPathInSchema();
        final Path currentNodePath = aNode.getPathInSchema();
        if (currentNodePath.getSize() <= selectionPath.getSize()) {
            return selectionPath.startsWith(currentNodePath);
        }
        return currentNodePath.startsWith(selectionPath);
    }
    
    /**
     * tablePath is set only for a table node. A non-table node above the recorded table level
     * means the table has been left. With no open table, only a table node is a change. A
     * non-table node inside the table is not a change. Two table nodes are compared by formatted
     * path: with /root/T1 open, /root/T2 returns true.
     */
    private boolean isChangeTableContext(final Node_Type aNode) {
        Path tablePath = null;
        if (aNode != null && aNode.getSchemaNode().isTableNode()) {
    		tablePath = aNode.getSchemaNode().getPathInSchema();
    	}
        if (tablePath == null && this.getLevel() < this.tableLevelContext) {
            return true;
        }
        if (this.tablePathContext == null) {
            return tablePath != null;
        }
        String tablePathString = null;
        if (tablePath != null) {
        	tablePathString = tablePath.format();
        }
        if (tablePathString == null) {
            return false;
        }
        return !this.tablePathContext.format().equals(tablePathString);
    }
    
    public void setTableContext(Node_Type aNode) throws OperationException {
    	// On a change, the open table is closed first through a temporary table reader built for
    	// its path. Only then is the new table opened, recording its path and level, or the
    	// context is cleared when the node is not a table.
    	if (this.isChangeTableContext(aNode)) {
            if (this.tablePathContext != null) {
                final Node_TableContent_Type virtualTableNode = new Node_TableContent_Type();
                virtualTableNode.initialize(this.getCurrentAdaptation().getSchemaNode().getNode(this.tablePathContext), aNode);
                this.endTable(virtualTableNode);
            }
            if (aNode.getSchemaNode().isTableNode()) {
            	this.tablePathContext = aNode.getSchemaNode().getPathInSchema();
                this.tableLevelContext = this.getLevel();
                if (this.tablePathContext != null) {
                    this.startTable((Node_TableContent_Type)aNode);
                }
            } else {
                this.tablePathContext = null;
                this.tableLevelContext = -1;
            }
        }
    }
}
