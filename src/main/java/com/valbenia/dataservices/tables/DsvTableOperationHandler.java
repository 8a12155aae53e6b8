package com.valbenia.dataservices.tables;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsvOperationHandler;
import com.valbenia.dataservices.util.wsdl.DsaWSDLTableDesc;
import com.valbenia.dataservices.util.wsdl.DslContext;
import com.valbenia.dataservices.util.wsdl.DsvWSDLSchemaDependantGenerator;
import com.valbenia.dataservices.util.wsdl.DsvWSDLTNodeVisitor;
import com.valbenia.dataservices.util.wsdl.DsvWSDLTableGenerator;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.schema.Step;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.OperationException;

import java.util.Map;

/**
 * Common base for table operations. It provides the WSDL/XSD writing helpers and the pagination
 * parameters.
 */
public abstract class DsvTableOperationHandler
extends DsvOperationHandler
{
    @Deprecated public static final String VIEW_ID = "viewId";
    public static final String VIEW_PUBLICATION = "viewPublication";
    public static final String BY_DELTA = "byDelta";

    /**
     * Name of the property to set blocking constraints of a record to be disabled.
     */
    public static final String BLOCKING_CONSTRAINTS_DISABLED_PARAMETER = "blockingConstraintsDisabled";
    /**
     * Name of SOAP elements for credentials 
     */
    public static final String CREDENTIALS = "credentials";

    /**
     * Appended to the operation name for the multi variant of the request and response types. For
     * example, "select" becomes "selectM".
     */
    private static final String SUFFIX_COMPLEX_TYPE_FOR_MULTI = "M";

    @Override
    public boolean isTableOperation()
    {
        return true ;
    }

    public abstract DsvStructure getRequiredStructure();

    public abstract void writeRequestType(DsvWSDLTableGenerator aSerializer, boolean isMulti, String anOpName, TNode aTableNode)
    throws OperationException;

    public abstract void writeResponseType(DsvWSDLTableGenerator aSerializer, String anOpName, TNode aTableNode)
    throws OperationException;

    /**
     * Generates a WSDL reference for a &lt;xs:element&gt; tag specifying the data (as opposed to the credentials) to use within the service.
     * @param aSerializer The XSD serializer
     * @param anAction The action to generate the WSDL reference for
     * @param aTableNode The T-node
     * @param aTableName The name of the table to get the WSDL reference for
     * @throws OperationException
     */
    public static void writeXSDReferenceToTableStructure(DsvWSDLTableGenerator aSerializer,
            String anAction,
            TNode aTableNode,
            String aTableName)
    throws OperationException
    {
        // Attributes are added before writeStart so that they go onto the element opened next.
        WSDLStreamWriter writer = aSerializer.getWriter();
        writer.addAttribute("name", "data");
        writer.addAttribute("type", aSerializer.getTableTypeReference(anAction, aTableNode, aTableName));
        writer.writeStart("xs:element", "");
        writer.writeEnd("xs:element", "");
    }

    /**
     * Generates a WSDL reference for a &lt;xs:element&gt; tag specifying the credentials (as opposed to the data) to use within the service.
     * @param aSerializer The XSD serializer
     * @param anAction The action to generate the WSDL reference for
     * @param aTableName The name of the table to get the WSDL reference for
     * @throws OperationException
     */
    public static void writeXSDReferenceToTableAccessRights(DsvWSDLTableGenerator aSerializer,
            String anAction,
            String aTableName)
    throws OperationException
    {
        WSDLStreamWriter writer = aSerializer.getWriter();
        writer.addAttribute("name", CREDENTIALS);
        writer.addAttribute("type", aSerializer.getTableAccessRightsTypeReference(anAction, aTableName));
        // Credentials are optional, with at most one occurrence.
        writer.addAttribute("minOccurs", "0");
        writer.addAttribute("maxOccurs", "1");
        writer.writeStart("xs:element", "");
        writer.writeEnd("xs:element", "");
    }

    /**
     * <p>Generates the WSDL statements for the <code>&lt;xs:element&gt;</code> elements of a data model based on data structure.</p>
     * <p>Shortcut for {@link #writeXSDMatchingTableStructure(DsvWSDLSchemaDependantGenerator, boolean, boolean, String, DsvTableOperationHandler, boolean, TNode, String, boolean, Map)} 
     * with the parameters:
     * <ul>
     * <li><code>isSerializeAssociation=false</code></li>
     * <li><code>isSerializeStepsToTable=true</code></li>
     * </ul>
     * 
     * @param aSerializer
     *            The XSD serializer
     * @param aTableName
     *            The name of the table as requested
     * @param aTableOperationHandler
     *            The operation handler
     * @param isMetadataSupported
     *            <code>true</code> if metadata are supported by the table; <code>false</code> otherwise
     * @param aTableNode
     *            The root of the TNode being serialized
     * @param aReferenceName
     *            If not <code>null</code>, the reference name set on the visitor.
     * @param isData
     *            <code>true</code> in the case of a structure type (with technical columns)
     * @param associationOnTables
     *            Map used to store the route to associated tables from this table.
     * @throws OperationException OperationException
     * @see {@link #writeXSDMatchingTableStructure(DsvWSDLSchemaDependantGenerator, boolean, boolean, String, DsvTableOperationHandler, boolean, TNode, String, boolean, Map)} for details
     */
    public static void writeXSDMatchingTableStructure(DsvWSDLSchemaDependantGenerator aSerializer,
                                                      String aTableName,
                                                      DsvTableOperationHandler aTableOperationHandler,
                                                      boolean isMetadataSupported,
                                                      TNode aTableNode,
                                                      String aReferenceName,
                                                      boolean isData,
                                                      Map<TNode, DsaWSDLTableDesc> associationOnTables)
                                                      throws OperationException
    {
        // The shortcut always serializes the steps to the table and never collects associations.
        final boolean isSerializeAssociation = false;
        final boolean isSerializeStepsToTable = true;
        writeXSDMatchingTableStructure(aSerializer,
                isSerializeAssociation,
                isSerializeStepsToTable,
                aTableName,
                aTableOperationHandler,
                isMetadataSupported,
                aTableNode,
                aReferenceName,
                isData,
                associationOnTables);
    }

    /**
     * <p>Generates the WSDL statements for the <code>&lt;xs:element&gt;</code> elements of a data model based on data structure.</p>
     * <p>For an access right model, only the leaf of <code>aTableNode</code> should be specified (by 
     * refering to the <code>aReferenceName</code> parameter), and the next <code>isSerializeAssociation</code> and <code>isSerializeStepsToTable</code> parameters
     * should be <code>false</code>.</p>
     *
     * @param aSerializer
     *            The XSD serializer
     * @param isSerializeAssociation
     *            <code>true</code> if we need to populate the associationOnTables map; <code>false</code> otherwise.
     * @param isSerializeStepsToTable
     *            <code>true</code> if steps to table must be serialized, <code>false</code> otherwise (of course for an access right model)
     * @param aTableName
     *            The name of the table as requested
     * @param aTableOperationHandler
     *            The operation handler
     * @param isMetadataSupported
     *            <code>true</code> if metadata are supported by the table; <code>false</code> otherwise
     * @param aTableNode
     *            The root of the TNode being serialized
     * @param aReferenceName
     *            If not <code>null</code>, the reference name set on the visitor.
     * @param isData
     *            <code>true</code> in the case of a structure type (with technical columns)
     * @param associationOnTables
     *            Map used to store the route to associated tables from this table.
     * @throws OperationException OperationException
     */
    public static void writeXSDMatchingTableStructure(DsvWSDLSchemaDependantGenerator aSerializer,
                                                      boolean isSerializeAssociation,
                                                      boolean isSerializeStepsToTable,
                                                      String aTableName,
                                                      DsvTableOperationHandler aTableOperationHandler,
                                                      boolean isMetadataSupported,
                                                      TNode aTableNode,
                                                      String aReferenceName,
                                                      boolean isData,
                                                      Map<TNode, DsaWSDLTableDesc> associationOnTables)
    throws OperationException
    {
        WSDLStreamWriter writer = aSerializer.getWriter();
        // Write the path leading to the table as nested elements
        Step[] steps = aTableNode.getPathInSchema().getPathWithoutLastStep().getSteps();
        int l_steps = steps.length;
        if (isSerializeStepsToTable) {
            for (Step step : steps) {
                writer.addAttribute("name", step.format());
                writer.addAttribute("minOccurs", "0");
                writer.writeStart("xs:element","");
                writer.writeStart("xs:complexType","");
                writer.writeStart("xs:sequence","");
            }
            // This attribute stays pending, so it lands on the first element the visitor writes,
            // the table's own element. That element may then repeat. It is added only when steps
            // are serialized, even if there are no steps.
            writer.addAttribute("maxOccurs", "unbounded");
        }
        
        // Structure types use the data visitor with the metadata, association and step flags.
        // Access-right types use the access-rights visitor.
        DsvWSDLTNodeVisitor visitor = isData
                ? DsvWSDLTNodeVisitor.getTNodeVisitorForTableStructure(aTableOperationHandler, isMetadataSupported, isSerializeAssociation, isSerializeStepsToTable) 
                : DsvWSDLTNodeVisitor.getTNodeVisitorForTableAccessRights(aTableOperationHandler);

        visitor.setCurrentTable(aTableName);
        visitor.setSerializer(aSerializer);
        // Null arguments leave the visitor's defaults in place.
        if (associationOnTables != null) {
            visitor.setAssociationOnTables(associationOnTables);
        }
        if (aReferenceName != null) {
            visitor.setReferenceName(aReferenceName);
        }
        visitor.visitTNode(aTableNode, aSerializer.getDataset());
        
        if (isSerializeStepsToTable) {
            // Closes the levels opened above from innermost to outermost, three ends per step to
            // match the three starts. The last iteration closes the outermost step. For steps [a,
            // b], the technical attributes go into the complexType of a. With no steps, nothing is
            // closed and no technical attributes are written.
            for (int i = 0; i < l_steps; i++) {
                writer.writeEnd("xs:sequence","");
                if(isData && i == l_steps - 1) {
                    aSerializer.addTechnicalAttributes();
                }
                writer.writeEnd("xs:complexType","");
                writer.writeEnd("xs:element","");
            }
        }
    }

    protected final void writeCommonInstanceSelectionPart(DsvWSDLTableGenerator aSerializer, boolean isModifiedOperation) throws OperationException {
        DslTableContext context = aSerializer.getDefaultContext();
        WSDLStreamWriter writer = aSerializer.getWriter();
        // Branch is mandatory only for modify operations. Version is offered only for other
        // operations. Instance is always mandatory. Each value comes from the default context when
        // there is one, and is null otherwise.
        DsaOperationHandler.writeSimpleElement(writer, "branch", isModifiedOperation, DataServicesMessages.get_Dataservices_Handler_Table_Branch(), "xs:string", context != null ? context.getBranch() : null);
        if (!isModifiedOperation) {
            DsaOperationHandler.writeSimpleElement(writer, "version", false, DataServicesMessages.get_Dataservices_Handler_Table_Version(), "xs:string", context != null ? context.getVersion() : null);
        }
        DsaOperationHandler.writeSimpleElement(writer, "instance", true, DataServicesMessages.get_Dataservices_Handler_Table_Instance(), "xs:string", context != null ? context.getInstance() : null);
    }

    protected final void writePredicateRequest(DsvWSDLTableGenerator serializer, boolean isMandatory) throws OperationException
    {
        DsaOperationHandler.writeSimpleElement(serializer.getWriter(), "predicate", isMandatory, DataServicesMessages.get_Dataservices_Handler_Table_Predicate(), "xs:string", null);
    }

    protected final void writeBlockingConstraintActivated(WSDLStreamWriter aWriter) throws OperationException
    {
        // An optional boolean element. "true" is passed in the same position as the context values
        // given to branch, version and instance.
        DsaOperationHandler.writeSimpleElement(aWriter,
            BLOCKING_CONSTRAINTS_DISABLED_PARAMETER,
            false,
            DataServicesMessages.get_Dataservices_Handler_Table_BlockingConstraintsDisabled(),
            "xs:boolean",
            Boolean.TRUE.toString());
    }

    /**
     * Page size and position for a paged read. The action, first page or next page, is fixed at
     * construction from the previous page's last record predicate.
     */
    public static final class Pagination
    {
        public static final String PAGINATION="pagination"; //NOSONAR
        // Inputs data
        public static final String PREVIOUS_PAGE_LAST_RECORD_PREDICATE = "previousPageLastRecordPredicate";

        // Output data
        public static final String TOTAL_PAGES = "totalPages";
        public static final String PAGE_IDENTIFIER = "identifier";

        // Information common to both situations
        public static final String PAGE_SIZE = "pageSize";
        public static final String PAGE_CONTEXT = "context";
        public static final String PAGE_NUMBER = "pageNumber";
        public static final String LAST_RECORD_PREDICATE = "lastRecordPredicate";
        
        
        private static final String ACTION_FIRST_PAGE="firstPage";

        private static final String ACTION_NEXT_PAGE="nextPage";

        private final String action;
        private final int pageSize;
        private final String previousPageLastRecordPredicate;
        private String lastRecordPredicate;
        
        private static int parsePageSize(String aPageSizeString)
        {
            // An empty or null size takes the configured default size. Other input is trimmed and
            // must parse as an int, otherwise an IllegalArgumentException wraps the
            // NumberFormatException.
            if (StringUtils.isEmpty(aPageSizeString))
            {
                return VM.properties.getDsvProperties().getPaginationDefaultSize();
            }
            try
            {
                return Integer.parseInt(aPageSizeString.trim());
            }
            catch (NumberFormatException anException)
            {
                throw new IllegalArgumentException("The '"+PAGE_SIZE+"' parameter value of '"+PAGINATION+"' must be a positive integer.",anException);
            }
        }

        Pagination(String pageSizeString, String previousPageLastRecordPredicate)
        {
            this(parsePageSize(pageSizeString),previousPageLastRecordPredicate);
        }

        Pagination(int aPageSize, String previousPageLastRecordPredicate) {
            final int maxSize=VM.properties.getDsvProperties().getPaginationMaxSizeValue();
            // A size of 0 or above the configured maximum falls back to the maximum
            if(aPageSize > maxSize || aPageSize == 0) {
                pageSize=maxSize;
            } else {
                pageSize=aPageSize;
            }

            // Test sizeValue positive
            if(pageSize < 0) {
                // Negative sizes are not caught by the fallback above and end up here. With a
                // maximum of 1000: 5000 becomes 1000, 0 becomes 1000, 20 stays 20, and -3 throws.
                throw new IllegalArgumentException("The '"+PAGE_SIZE+"' parameter value of '"+PAGINATION+"' must be greater to 0");
            }
                
            this.previousPageLastRecordPredicate=previousPageLastRecordPredicate;
            // A null or empty predicate means the first page. Any other value means the page after
            // that record.
            if (StringUtils.isEmpty(previousPageLastRecordPredicate))
            {
                action=ACTION_FIRST_PAGE;
            }
            else
            {
                action=ACTION_NEXT_PAGE;
            }
        }

        /**
         * Not set at construction, so it stays null until a caller records the last record of the
         * current page.
         */
        public void setLastRecordPredicate(String lastRecordPredicate)
        {
            this.lastRecordPredicate = lastRecordPredicate;
        }

        public String getLastRecordPredicate()
        {
            return lastRecordPredicate;
        }

        public boolean isFirstPage()
        {
            return ACTION_FIRST_PAGE.equals(this.action);
        }

        public boolean isNextPage()
        {
            return ACTION_NEXT_PAGE.equals(this.action);
         }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * The previous page's last record predicate, which becomes the starting point of this
         * page. It is null or empty for the first page.
         */
        public String getFirstRecordPredicate()
        {
            return previousPageLastRecordPredicate;
        }

    }

    public abstract boolean visitTypeTableContent();
    public abstract boolean visitTypeTableAccessRights();
    public abstract AccessPermission getExpectedPermission();
    public abstract boolean isAllowed(AdaptationTable aTable, DslContext aContext);

    /**
     * Builds opName, then the multi suffix, then "_", then the table name. A null table name is
     * simply omitted. For example, "select", multi, "T" gives "selectM_T", and a null name gives
     * "selectM_".
     */
    private StringBuilder getRequestOrResponseComplexTypeName(boolean isMulti, String opName, String aTableName)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(opName);

        if (isMulti) {
            sb.append(SUFFIX_COMPLEX_TYPE_FOR_MULTI);
        }
        sb.append("_");
        if (aTableName != null) {
            sb.append(aTableName);
        }
        return sb;
    }

    protected final String getRequestComplexTypeName(boolean isMulti, String opName, String aTableName)
    {
        StringBuilder sb = getRequestOrResponseComplexTypeName( isMulti,  opName,  aTableName);
        // For example, "selectM_TRequestType" or "select_TRequestType".
        sb.append("RequestType");
        return sb.toString();
    }

    protected final String getResponseComplexTypeName(boolean isMulti, String opName, String aTableName)
    {
        StringBuilder sb = getRequestOrResponseComplexTypeName( isMulti,  opName,  aTableName);
        sb.append("ResponseType");
        return sb.toString();
    }

    /**
     * For example, "update" and "T" give "update_T". The response name adds "Response", giving
     * "update_TResponse".
     */
    protected final String getRequestName(String opName, String aTableName)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(opName);
        sb.append("_");
        sb.append(aTableName);
        return sb.toString();
    }

    protected final String getResponseName(String opName, String aTableName)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(opName);
        sb.append("_");
        sb.append(aTableName);
        sb.append("Response");
        return sb.toString();
    }
}
