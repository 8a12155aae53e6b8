/*
 * Supplies the shared pieces for generating a table-level WSDL: it marks itself as a table
 * generator rather than a repository or dataset one, and writes port-type operations, request and
 * response messages, element declarations and the complex types for a table's data and access
 * rights. The names line up across methods: writePortTypeForAction points at messages radix+"In"
 * and radix+"Out", writeMessages defines those messages with parts that reference elements radix
 * and radix+"Response", and writeTypesDeclaration declares those elements with types
 * radix+"RequestType" and radix+"ResponseType". Each element is written by first adding its
 * attributes and then writing the element that carries them, through the inherited writer. Both
 * table-type writers pass the same associationOnTables map to the table structure writer, so every
 * table type written by one generator sees the same map.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.WSDLFaultGeneratorHelper;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.dataservices.impl.DsvRegistry;
import com.valbenia.dataservices.tables.DslTableContext;
import com.valbenia.dataservices.tables.DsvTableOperationHandler;
import com.valbenia.service.OperationException;

import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class DsvWSDLTableGenerator extends DsvWSDLSchemaDependantGenerator
{
    /**
     * Table actions as listed by the registry at the time this generator is constructed.
     */
    protected final String[] actions_on_tables = DsvRegistry.getInstance().getActionsOnTables();

    /**
     * Cached length of actions_on_tables; this field must stay declared after that array, because
     * field initializers run in textual order and an earlier declaration would read a null array.
     */
    protected final int l_actions_on_tables = this.actions_on_tables.length;

    /**
     * Keyed by table node and kept in insertion order; the same instance is handed to each
     * structure-writing call below, so it is shared by all table types this generator writes.
     */
    protected final Map<TNode, DsaWSDLTableDesc> associationOnTables =
        new LinkedHashMap<>();

    /**
     * Creates a new <code>DsvWSDLTableGenerator</code> object.
     * 
     * @param aDataset a dataset
     * @param anOutputStream an output stream
     */
    public DsvWSDLTableGenerator(Adaptation aDataset, OutputStream anOutputStream)
    {

        super(aDataset, anOutputStream);
    }

    /**
     * These three overrides mark the generator as table-scoped: only isTable answers true.
     */
    @Override
    protected boolean isRepository()
    {
        return false;
    }

    @Override
    protected boolean isDataSet()
    {
        return false;
    }

    @Override
    protected boolean isTable()
    {
        return true;
    }

    /**
     * Writes the &lt;port type&gt; tag for an operation.
     * 
     * @param aTableName the current table name
     * @param anAction the current action name ("insert","update"...)
     * @param aRadix the radix name
     * @param aRadixForOperationName name for the operation
     * @param isMulti true if parameters are written as "multi" versions.
     * 
     * @throws OperationException
     */
    protected final void writePortTypeForAction(
        String aTableName,
        String anAction,
        String aRadix,
        String aRadixForOperationName,
        boolean isMulti)
        throws OperationException
    {

        // The operation is named from the operation radix plus "Operation"; for a radix R the
        // element is named "ROperation".
        this.getWriter().addAttribute("name", aRadixForOperationName + "Operation");
        this.getWriter().writeStart("wsdl:operation", "");
        {
            this.getWriter().writeStart("wsdl:documentation", "");
            {
                // One documentation text per configured locale, each written with the locale's
                // string form as its first argument, taken from the handler registered for
                // anAction and formatted for that locale.
                for (Locale l : VM.getLocalization().getLocales())
                {
                    String message =
                        DsvRegistry.getInstance()
                            .getTableOperationHandler(anAction)
                            .getDocumentation(aTableName)
                            .formatMessage(l);
                    this.getWriter().writeText(l.toString(), "", message);
                }
            }
            this.getWriter().writeEnd("wsdl:documentation", "");

            // Input and output point at the messages that writeMessages names radix+"In" and
            // radix+"Out"; with radix R these are impl:RIn and impl:ROut, so both methods must be
            // called with the same radix.
            this.getWriter().addAttribute(
                "message",
                "impl:" + aRadix + "In");
            this.getWriter().writeStartEnd("wsdl:input", "");
            this.getWriter().addAttribute(
                "message",
                "impl:" + aRadix + "Out");
            this.getWriter().writeStartEnd("wsdl:output", "");

            // Fault declarations come last, after input and output, inside the same operation
            // element.
            WSDLFaultGeneratorHelper.writeWSDLFaultPortType(this.getWriter());
        }
        this.getWriter().writeEnd("wsdl:operation", "");
    }

    /**
     * Writes the messages tags for request and response.
     * 
     * @param radix radix name.
     * 
     * @throws OperationException
     */
    protected final void writeMessages(String radix) throws OperationException
    {

        // Request message: a single part named parameters whose element is the prefixed radix
        // declared by writeTypesDeclaration.
        this.getWriter().addAttribute("name", radix + "In");
        this.getWriter().writeStart("wsdl:message", "");
        {
            this.getWriter().addAttribute("name", "parameters");
            this.getWriter().addAttribute(
                "element",
                this.getNamespacePrefix() + ":" + radix);
            this.getWriter().writeStartEnd("wsdl:part", "");
        }
        this.getWriter().writeEnd("wsdl:message", "");

        // The response message mirrors the request but points at the radix+"Response" element.
        this.getWriter().addAttribute("name", radix + "Out");
        this.getWriter().writeStart("wsdl:message", "");
        {
            this.getWriter().addAttribute("name", "parameters");
            this.getWriter().addAttribute(
                "element",
                this.getNamespacePrefix() + ":" + radix + "Response");
            this.getWriter().writeStartEnd("wsdl:part", "");
        }
        this.getWriter().writeEnd("wsdl:message", "");

    }

    /**
     * Writes the types tags for request and response.The format is:
     * 
     * <pre>
     * 
     *          &lt;xs:element name="[radix]" type="[radix]RequestType"/&gt;
     *          &lt;xs:element name="[radix]Response" type="[radix]ResponseType"/&gt;
     * 
     * </pre>
     * 
     * @param radix radix name.
     * 
     * @throws OperationException
     */
    protected final void writeTypesDeclaration(String radix) throws OperationException
    {

        this.getWriter().addAttribute("name", radix);
        this.getWriter().addAttribute("type", radix + "RequestType");
        this.getWriter().writeStartEnd("xs:element", "");

        this.getWriter().addAttribute("name", radix + "Response");
        this.getWriter().addAttribute("type", radix + "ResponseType");
        this.getWriter().writeStartEnd("xs:element", "");
    }

    /**
     * Writes the types tags for the "table" association.
     * 
     * @param tableName Name of the table.
     * @param aTableOperationHandler description of operation
     * @param isMetadataSupported if true, metadata must be serialized.
     * @param tableNode a table node.
     * @param isSerializeAssociation
     * @param isSerializeSteps
     * @throws OperationException
     */
    protected final void writeTypeTableContent(
        String tableName,
        DsvTableOperationHandler aTableOperationHandler,
        boolean isMetadataSupported,
        TNode tableNode,
        boolean isSerializeAssociation,
        boolean isSerializeSteps)
        throws OperationException
    {

        // Delegates with a null reference name; this is the only caller of the private writer, so
        // the reference name is always null there.
        this.writeTypeTableContentWithReferenceName(
            tableName,
            aTableOperationHandler,
            isMetadataSupported,
            tableNode,
            isSerializeAssociation,
            isSerializeSteps,
            null);
    }

    private void writeTypeTableContentWithReferenceName(
        String aTableName,
        DsvTableOperationHandler aTableOperationHandler,
        boolean isMetadataSupported,
        TNode aTableNode,
        boolean isSerializeAssociation,
        boolean isSerializeSteps,
        String aReferenceName)
        throws OperationException
    {

        // The type name uses the table-type prefix from DsvExtendedUtils only outside lineage mode
        // and when metadata or associations are serialized; otherwise the raw table name is kept.
        // Example: table T with both flags false gives the complex type "TType".
        final String name =
                !this.isLineageMode() && (isMetadataSupported || isSerializeAssociation)
                ? DsvExtendedUtils.getTypeTablePrefix(aTableName)
                : aTableName;

        this.getWriter().addAttribute("name", name + "Type");
        this.getWriter().writeStart("xs:complexType", "");
        {
            this.getWriter().writeStart("xs:sequence", "");
            {
                // Data variant of the table structure; the access-rights writer below passes false
                // here.
                boolean isData = true;
                DsvTableOperationHandler.writeXSDMatchingTableStructure(
                    this,
                    isSerializeAssociation,
                    isSerializeSteps,
                    aTableName,
                    aTableOperationHandler,
                    isMetadataSupported,
                    aTableNode,
                    aReferenceName,
                    isData,
                    this.associationOnTables);
            }
            this.getWriter().writeEnd("xs:sequence", "");

            // Technical attributes are written after the sequence is closed, since XML Schema
            // requires attribute declarations to follow the content model; they are left out when
            // steps are serialized.
            if (!isSerializeSteps)
            {
                this.addTechnicalAttributes();
            }

        }
        this.getWriter().writeEnd("xs:complexType", "");
    }

    protected final void writeTypeTableAccessRightsContent(
        String tableName,
        DsvTableOperationHandler aTableOperationHandler,
        TNode tableNode)
        throws OperationException
    {

        // The access-rights type always uses the raw table name, so table T gives
        // "TAccessRightsType"; it calls the overload without the steps flag and never serializes
        // associations.
        this.getWriter().addAttribute("name", tableName + "AccessRightsType");
        this.getWriter().writeStart("xs:complexType", "");
        {
            this.getWriter().writeStart("xs:sequence", "");
            {
                boolean isData = false;
                boolean isSerializeAssociation = false;
                DsvTableOperationHandler.writeXSDMatchingTableStructure(
                    this,
                    tableName,
                    aTableOperationHandler,
                    isSerializeAssociation,
                    tableNode,
                    null,
                    isData,
                    this.associationOnTables);
            }
            this.getWriter().writeEnd("xs:sequence", "");
        }
        this.getWriter().writeEnd("xs:complexType", "");
    }

    /**
     * Concrete subclasses supply the table context; nothing in this class calls it.
     */
    public abstract DslTableContext getDefaultContext();

}
