package com.daldador.adaptation;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.query.Query;
import com.valbenia.query.QueryBuilder;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.io.Writer;
import java.util.Date;
import java.util.Locale;

/**
 * In EBX5, adaptation represent the data, and also its context.
 */
@EBXPublicAPI
public interface Adaptation extends ReadContext {

    /*****************************/
    /**  Identification Methods **/
    /*****************************/
    public AdaptationName getAdaptationName();

    /**
     * Reference of the dataset this adaptation belongs to.
     */
    public AdaptationReference getDatasetReference();

    public AdaptationReference getTreeReference();

    /**
     * This key identifies the adaptation within its container [a table].
     */
    public PrimaryKey getOccurrencePrimaryKey();

    /**
     * The dataspace that holds this adaptation.
     */
    public AdaptationHome getHome();

    public boolean isSchemaInstance();

    public boolean isTableOccurrence();

    /**
     * The table holding this adaptation, for adaptations that are table records.
     */
    public AdaptationTable getContainerTable();

    public Adaptation getContainer();

    /************************/
    /**  Value Methods **/
    /***********************/

    /**
     * Retrieve the value for a property relative to a path.
     *
     * @param aPath need to be relative to the adaptation.
     * @throws PathAccessException if the path cannot be accessed
     */
    @Override
    public Object get(Path aPath) throws PathAccessException;

    /**
     * Same contract as get(Path), but the property is addressed by its schema node.
     */
    @Override
    public Object get(SchemaNode aNode) throws PathAccessException;

    /**
     * Returns the value at the given path, without resolution.
     */
    public Object getValueWithoutResolution(Path aPath);

    
    /**
     * @return the value context for this adaptation
     */
    public ValueContext createValueContext();
    
    /**
     * Check if the adaptation is compliant with the schema definition.
     */
    public boolean isSchemaDefinitionCompliant(boolean aCheckDeep);

    /**
     * Creates and returns a query on this adaptation.
     * Same as {@link #createQueryBuilder()}.{@link QueryBuilder#build(String) build(sqlString)}.
     */
    public default Query<Tuple> createQuery(String aSqlString) {
        // Each call creates a new builder, so the returned query is not shared with earlier calls.
        final QueryBuilder builder = createQueryBuilder();
        return builder.build(aSqlString);
    }

    /**
     * Creates and returns a query builder for this adaptation.
     */
    public QueryBuilder createQueryBuilder();

    /************************/
    /**  Validation Methods **/
    /***********************/

    public ValidationReport getValidationReport();

    /**
     * Returns adaptation validation status.
     */
    public ValidationReport getValidationReport(boolean aIncludingInheritance);
    

    /**
     * Variant that takes an explicit synchronous flag in addition to the inheritance flag.
     */
    public ValidationReport getValidationReport(boolean aSynchronous, boolean aIncludingInheritance);

    /**
     * Returns adaptation validation status using the given specifications.
     */
    public ValidationReport getValidationReport(ValidationSpec aSpecification);

    /**
     * Returns validation status at a subtree level.
     */
    public ValidationReport getValidationReportForNode(SchemaNode aNodePath);

    /**
     * Subtree-level report computed with the given specification.
     */
    public ValidationReport getValidationReportForNode(SchemaNode aNodePath, ValidationSpec aSpecification);
    /**
     * Returns validation status at a subtree level.
     */
    public ValidationReport getValidationReportForNode(SchemaNode aNodePath, boolean aIncludingInheritance);

    /**
     * Returns validation status at a subtree level.
     */
    public ValidationReport getValidationReportForNode(SchemaNode aNodePath, boolean aSynchronous, boolean aIncludingInheritance);

    /**
     * AdaptationHome.resetValidationReports calls this with true on every root dataset of a
     * dataspace.
     */
    public void resetValidationReport(boolean aFlag);

    /************************/
    /** SchemaNode Methods **/
    /***********************/

    public SchemaNode getSchemaNode() throws UnavailableContentError;

    /**
     * Location of the schema this adaptation is defined by.
     */
    public SchemaLocation getSchemaLocation();

    /******************************/
    /** TypicalContainer Methods **/
    /*****************************/

    public boolean hasSevereError();

    public String getModuleName();

    public String getLabel(Locale aLocale);

    public String getLabel(Session aSession);

    public String getLabelOrName(Locale aLocale);

    public String getLabelOrName(Session aSession);

    public String getDescription(Locale aLocale);

    public boolean isHistory();

    public boolean isRootAdaptation();

    /**
     * AdaptationHome.findParent delegates to this method.
     */
    public Adaptation getParent();

    public DefinitionMode getOccurrenceDefinitionMode();

    /**
     * When true, AdaptationBridge.isInheritedAndOcculting casts this adaptation to
     * CfOccurrenceInherited. Implementations must keep the two consistent.
     */
    public boolean isOccurrenceInheriting();

    public boolean isOccurrenceOcculting();

    public boolean isOccurrenceHidden();

    /*****************************/
    /** EBX5 based on Date time**/
    /****************************/

    public Profile getOwner();

    public UserReference getCreator();

    public Date getTimeOfCreation();

    public Date getTimeOfLastModification();

    public UserReference getLastUser();

    public boolean isActivated();

    public boolean isDeleted();

    /**
     * Gives the current instance of this adaptation.
     */
    public Adaptation getUpToDateInstance();

    /****************************/
    /**       Overridden        */
    /****************************/

    @Override
    public boolean equals(Object aObject);

    /**
     * Typed counterpart of equals(Object) for comparing two adaptations.
     */
    public boolean equalsToAdaptation(Adaptation anAdaptation);

    /****************************/
    /**       XPath methods     */
    /****************************/

    public String toPublicReference();

    /**
     * @param aXPathExpression XPath expression evaluated with this adaptation as context
     * @return true if this adaptation matches the expression
     */
    public boolean matches(String aXPathExpression);

    /**
     * Same as {@link #matches(String)}, using the given locale.
     */
    public boolean matches(String aXPathExpression, Locale aLocale);

    /**
     * XPath expression that designates this adaptation.
     */
    public String toXPathExpression();

    /**
     * Predicate form of the XPath expression, usable inside a larger expression.
     */
    public String toXPathPredicateString();

    /****************************/
    /**    Presentation method  */
    /****************************/
    @Override
    public void toHtmlString(Writer aWriter);
    
    /**
     * Redeclared so every implementation supplies its own string form.
     */
    @Override
    public String toString();

}
