/*
 * Writes the WSDL for the dataset-level operations of one dataset. The constructor collects every
 * table node of the schema once. Each generate pass walks the registry's dataset handlers and
 * derives a radix from the operation name and, optionally, the schema name. With that radix it
 * writes the messages, port-type operations, bindings and element declarations. The types pass
 * also writes a single InstanceNodesGroup type and one complex type per table built with the
 * getChanges table handler. It then asks each handler to write its own request and response types.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.WSDLFaultGeneratorHelper;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.path.PathHelper;
import com.daldador.boot.VM;
import com.valbenia.dataservices.dataset.DsvDataSetOperationHandler;
import com.valbenia.dataservices.impl.DsvRegistry;
import com.valbenia.dataservices.tables.DslTableContext;
import com.valbenia.dataservices.tables.DsvTableOperationHandler;
import com.valbenia.dataservices.util.DsvSchemaUtils;
import com.valbenia.service.OperationException;

import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 	Built-in generated WSDL for dataset operations.
 *
 *	@see DsvDataSetOperationHandler
 */
public final class DsvWSDLDataSetGenerator extends DsvWSDLSchemaDependantGenerator {

    /**
     * Its schema name feeds every radix, and its root node is walked for instance and table
     * structures.
     */
    private final Schema schema;
    /**
     * Every table node below the root, found with the descendant path and the table filter. It is
     * reused by generateTypes and passed to each handler's response type.
     */
    private final List<TNode> tables;

    /**
     * 	Constructs a dataset WSDL generator.
     */
    public DsvWSDLDataSetGenerator(Adaptation aDataset, Schema aSchema, OutputStream anOut) {
        super(aDataset, anOut);
        schema = aSchema;
        tables = this.schema.getRootTNode().selectNodes(PathHelper.SLASH_SLASH_PATH, TNodeFilter.TABLE_NODE);
    }

    /**
     * For an operation named opA and schema name S, the result is "opA_S" when the handler uses
     * the schema in its radix, and plain "opA" otherwise.
     */
    protected String formatRadixFromSchemaName(DsvDataSetOperationHandler anHandler, String aSchemaName) {
        StringBuilder sb = new StringBuilder();
        sb.append(anHandler.getOperationName());
        if (anHandler.isUsedSchemaInRadix()) {
            sb.append("_");
            sb.append(aSchemaName);
        }
        return sb.toString();
    }

    @Override
    protected void generateSpecificMessages() throws OperationException {
        // Every pass derives the schema name and radix the same way. This keeps message, port
        // type, binding and element names matching across sections.
        String schemaName = DsvSchemaUtils.getSchemaNameForXMLElement(schema.getSchemaName());
        for (DsvDataSetOperationHandler handler : DsvRegistry.getInstance().getHandlersOnDataSet()) {
            writeMessages(formatRadixFromSchemaName(handler, schemaName));
        }
    }

    @Override
    protected void generateOperations() throws OperationException {
        String schemaName = DsvSchemaUtils.getSchemaNameForXMLElement(schema.getSchemaName());

        for (DsvDataSetOperationHandler handler : DsvRegistry.getInstance().getHandlersOnDataSet()) {
        	String radix = formatRadixFromSchemaName(handler, schemaName);
            // The radix is passed as both radix and operation name. The binding name radix +
            // "Operation" therefore equals the port-type operation name written by writePortType.
            writeOperation(handler.getOperationName(), radix, radix, false);
        }
    }

    @Override
    protected void generatePortType() throws OperationException {
        String schemaName = DsvSchemaUtils.getSchemaNameForXMLElement(schema.getSchemaName());
        for (DsvDataSetOperationHandler handler : DsvRegistry.getInstance().getHandlersOnDataSet()) {
        	String radix = formatRadixFromSchemaName(handler, schemaName);
            writePortType(schemaName, handler.getOperationName(), radix);
        }
    }

    @Override
    protected void generateTypes() throws OperationException {
        String schemaName = DsvSchemaUtils.getSchemaNameForXMLElement(schema.getSchemaName());
        Collection<DsvDataSetOperationHandler> handlers = DsvRegistry.getInstance().getHandlersOnDataSet();
        for (DsvDataSetOperationHandler handler : handlers) {
        	String radix = formatRadixFromSchemaName(handler, schemaName);
            // Declares the request and response elements that the messages reference by radix.
            writeTypesDeclaration(radix);
        }

        // InstanceNodesGroup is written at most once, from the first handler in registry order
        // that supports instance values. The break prevents a second type with the same name.
        for (DsvDataSetOperationHandler handler : handlers) {
            if (handler.isSupportedInstanceValues()) {
                writeTypeInstanceContent(handler, schema);
                break;
            }
        }

        // Each table type is named tableName + "Type", matching getTableTypeReference. It uses the
        // getChanges handler's structure with metadata off.
        DsvTableOperationHandler handlerGetChanges = DsvRegistry.getInstance().getTableOperationHandler("getChanges");
        for (TNode tableNode : tables) {
            String tableName = tableNode.getTableEntityName();
            writeTypeTableContent(tableName, handlerGetChanges, false, tableNode);
        }

        // Handler-specific request and response types come after the shared element, instance and
        // table types.
        for (DsvDataSetOperationHandler handler : handlers) {
            handler.writeRequestType(this, schema);
            handler.writeResponseType(this, schema, tables);
        }
    }

    public DslTableContext getDefaultContext() {
        return null;
    }

    @Override
    public String getTableTypeReference(String action, TNode tableNode, String tableName) {
        // Uses the same naming as writeTypeTableContent, whatever the action or node.
        return tableName + "Type";
    }

    @Override
    public String getTableAccessRightsTypeReference(String action, String tableName) {
        return tableName + "AccessRightsType";
    }

    @Override
    public boolean isNodeAllowed(TNode aComplexNode, Adaptation aDataset, int associationRef) {
        // Only nodes hidden in data services are excluded; the dataset and association reference
        // do not affect the result.
        if (aComplexNode.isHiddenInDataServices()) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean isRepository() {
		return false;
	}

    @Override
    protected boolean isDataSet() {
		return true;
	}

    @Override
    protected boolean isTable() {
		return false;
	}


    // =====================================================================
    //
    //   METHODS DEDICATED FOR DS/DSV WITH DsvOperationHandlers
    //
    // =====================================================================

    // ========================================================
    // Dataset envelope writers
    // ========================================================

    protected void writeMessages(String radix) throws OperationException {
        // Writes a radix + "In" and a radix + "Out" message, each with one part named
        // "parameters". For radix "opA_S" the parts point to doc:opA_S and doc:opA_SResponse, the
        // elements written by writeTypesDeclaration.
        getWriter().addAttribute("name", radix + "In");
        getWriter().writeStart("wsdl:message", "");

        getWriter().addAttribute("name", "parameters");
        getWriter().addAttribute("element", getNamespacePrefix() + ":" + radix);
        getWriter().writeStartEnd("wsdl:part", "");

        getWriter().writeEnd("wsdl:message", "");

        getWriter().addAttribute("name", radix + "Out");
        getWriter().writeStart("wsdl:message", "");

        getWriter().addAttribute("name", "parameters");
        getWriter().addAttribute("element", getNamespacePrefix() + ":" + radix + "Response");
        getWriter().writeStartEnd("wsdl:part", "");

        getWriter().writeEnd("wsdl:message", "");
    }

    /**
     * The port-type operation is named radix + "Operation". Its input and output reference the
     * radix messages through the "impl:" prefix.
     */
    protected void writePortType(String schemaName, String action, String radix) throws OperationException {
        getWriter().addAttribute("name", radix + "Operation");
        getWriter().writeStart("wsdl:operation", "");

        getWriter().writeStart("wsdl:documentation", "");
        // One documentation text is written per configured locale, formatted from the dataset
        // handler registered for this action.
        for (Locale locale : VM.getLocalization().getLocales()) {
            String documentation = DsvRegistry.getInstance().getDataSetOperationHandler(action).getDocumentation(schemaName).
                    formatMessage(locale);
            getWriter().writeText(locale.toString(), "", documentation);
        }
        getWriter().writeEnd("wsdl:documentation", "");

        getWriter().addAttribute("message", "impl:" + radix + "In");
        getWriter().writeStartEnd("wsdl:input", "");
        getWriter().addAttribute("message", "impl:" + radix + "Out");
        getWriter().writeStartEnd("wsdl:output", "");
        WSDLFaultGeneratorHelper.writeWSDLFaultPortType(getWriter());
        getWriter().writeEnd("wsdl:operation", "");
    }

    protected void writeTypesDeclaration(String radix) throws OperationException {
        // Two global elements: radix typed radix + "RequestType", and radix + "Response" typed
        // radix + "ResponseType".
        getWriter().addAttribute("name", radix);
        getWriter().addAttribute("type", radix + "RequestType");
        getWriter().writeStartEnd("xs:element", "");

        getWriter().addAttribute("name", radix + "Response");
        getWriter().addAttribute("type", radix + "ResponseType");
        getWriter().writeStartEnd("xs:element", "");
    }

    // ========================================================
    // Instance node group writer
    // ========================================================

    protected void writeTypeInstanceContent(DsvDataSetOperationHandler handler, Schema aSchema) throws OperationException {
        getWriter().addAttribute("name", "InstanceNodesGroup");
        getWriter().writeStart("xs:complexType", "");
        getWriter().writeStart("xs:sequence", "");

        // The visitor for this handler walks the whole schema from the root against the
        // generator's dataset. It writes its elements into the open sequence through this
        // serializer.
        DsvWSDLTNodeVisitor visitor = DsvWSDLTNodeVisitor.getTNodeVisitorForInstanceStructure(handler);
        visitor.setSerializer(this);
        visitor.visitTNode(aSchema.getRootTNode(), getDataset());

        getWriter().writeEnd("xs:sequence", "");
        getWriter().writeEnd("xs:complexType", "");
    }

    // ========================================================
    // Table type writers
    // ========================================================

    protected void writeTypeTableContent(String tableName, DsvTableOperationHandler aTableOperationHandler, boolean isMetadataSupported,
            TNode tableNode) throws OperationException {
        getWriter().addAttribute("name", tableName + "Type");
        getWriter().writeStart("xs:complexType", "");
        getWriter().writeStart("xs:sequence", "");

        // The columns inside the sequence come from the shared table-structure writer, driven by
        // the given handler and metadata flag.
        DsvTableOperationHandler.writeXSDMatchingTableStructure(this, tableName, aTableOperationHandler, isMetadataSupported,
                tableNode, null, true, null);

        getWriter().writeEnd("xs:sequence", "");
        getWriter().writeEnd("xs:complexType", "");
    }

}
