/*
 * Enforces a uniqueness facet over one or more fields of a table, checking both the whole table
 * and a single record against the rest of the table. setPathToUniqueField collects field paths,
 * and setup then resolves them into field nodes. setup also registers dependencies, reports
 * duplicated declarations and search-strategy warnings, and prepares the message template, the SQL
 * text, sort criteria and a not-null filter. checkTable runs the grouped SQL with a LIMIT taken
 * from the dataset's message threshold and adds one message per duplicated value combination,
 * keyed by an XPath equality predicate. checkRecord builds the same kind of predicate from one
 * record and queries at most two primary keys to decide whether another record shares those
 * values.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.FacetValidation;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.dependency.validation.VdpDependencyBuilder;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.LocalizedText;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageLocalizedText;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageWithDefault;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValidationContextBridge;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.calcite.schema.CteBuiltInFunction;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnRecordInternal;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetValidationPolicy;
import com.valbenia.schema.info.UniquenessConstraint;
import com.valbenia.search.strategy.SearchStrategyKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;

/** 
 * Check validation facet of type location "unique" on the fly.
 */

public final class RtcFacetUniqueOnTable implements ConstraintOnTableWithRecordLevelCheck, UniquenessConstraint
{
  /**
   * Read once at class load; checkTable increments the check counter only when this is true.
   */
  private final static boolean IS_IN_TEST = VM.getMode().isServerless_TestInternal();
  /**
   * The alias is written after the table name in the FROM clause and prefixed to every column by
   * computeUniqueFieldName, so both uses must stay identical.
   */
  final static private String TABLE_ALIAS = "T";

  /**
   * Counts checkTable calls when IS_IN_TEST is set; read and cleared by the test accessors near
   * the end of the class.
   */
  private int nbChecksInSetLevelMode = 0;
  
  /**
   * Set in setup and needed afterwards for the facet's message definition, for message
   * preformatting and for getValidationPolicy.
   */
  private RtcFacet containerFacet;

  /**
   * Filled in call order by setPathToUniqueField; that order fixes the field indices, the alias
   * numbers field0, field1 and the tuple positions used throughout.
   */
  private final List<Path> pathsToUniqueFields = new ArrayList<Path>();
  
  private String uniquenessName;
  
  public final static String fieldParameterName = "pathToUniqueField";
  
  public final static String uniquenessParameterName = "uniquenessName";

  /**
   * The nodes resolved from pathsToUniqueFields in setup, in the same order; it stays empty until
   * setup runs, which isUnique relies on.
   */
  private final List<TNode> uniqueFields = new ArrayList<TNode>();

  /**
   * Template built by setupValidationMessages; each reported message is a copy of it with
   * parameters, and multi-field messages reuse its severity.
   */
  protected UserMessage validationMessage;
  
  /**
   * SQL text without a LIMIT clause; checkTable_optimized appends the limit on each run.
   */
  private String rawQuery;
  /**
   * Foreign key nodes in the order of their "?" placeholders; checkTable_optimized binds the i-th
   * entry to parameter i.
   */
  private List<TNode> queryParamValues;

  /**
   * Selects the SQL-based path in checkTable instead of the sorted record scan.
   */
  private static final boolean USE_SQL = true;

  /**
   * Both of these are used by the sorted record scan in checkTable_legacy.
   */
  private RequestSortCriteria sortCriteria;
  private XPathPredicateFilter filterOnNullValues;

  /**
   * Expects the context to be an RtcConstraintContextOnTableImpl; the cast fails otherwise.
   */
  @Override
  public void setup(final ConstraintContextOnTable aContext){
    final RtcConstraintContextOnTableImpl tableContext = (RtcConstraintContextOnTableImpl) aContext;
    containerFacet = tableContext.getCurrentFacet();
    final TNode tableNode = (TNode) aContext.getSchemaNode();
    // Each path is resolved relative to the table node and appended in order. Dependencies on
    // insert, delete and modify are registered only for fields that VdpDependencyBuilder accepts.
    for (int i=0; i < pathsToUniqueFields.size(); i++){
      final Path pathToField = pathsToUniqueFields.get(i);
      final TNode uniqueField = (TNode) tableNode.getNode(pathToField);
      uniqueFields.add(uniqueField);
      if(!VdpDependencyBuilder.cannotDefineDependencies(uniqueField, false)) {
        aContext.addDependencyToInsertDeleteAndModify(uniqueField);
      }
    }
    // check if same unique constraint is defined twice
    checkDuplicatedUniquenessConstraints(aContext);
    // The message and the SQL text both depend on the number and order of uniqueFields, so they
    // must be built after the resolution loop.
    setupValidationMessages(aContext);
    setupSQLRequest(aContext);
    sortCriteria = createSortCriteriaOnUniqueFields();
    filterOnNullValues = createFilterOnNullValuesOnUniqueFields();

    // check search strategy: can be defined on type xs:string only, message is raised if default search strategy is not code 
    checkSearchStrategyForUniqueFields(aContext);
  }

  /**
   * Adds one warning per xs:string unique field whose default search strategy exists and differs
   * from CODE. Fields without a default strategy, and fields of other types, produce no message.
   */
  private void checkSearchStrategyForUniqueFields(final ConstraintContextOnTable aContext)
  {
    for (TNode uniqueField : uniqueFields)
    {
      if (uniqueField.getXsTypeName().equals(SchemaTypeName.XS_STRING))
      {
        SchemaNodeSearchStrategy defaultSearchStrategy = uniqueField.getDefaultSearchStrategyOrNull();
        if (defaultSearchStrategy != null && ! defaultSearchStrategy.getKey().equals(SearchStrategyKey.CODE))
        {
          UserMessageRef message = CompilationMessages.get_SearchStrategies_String_UniquenessConstraint(Severity.WARNING, uniqueField.getPathInSchema(), defaultSearchStrategy.getKey().getStrategyName(), SearchStrategyKey.CODE.getStrategyName());
          aContext.addMessage(message);
        }
      }
    }
  }
  
  /**
   * DEFINE_ALIAS writes "column AS fieldN", USE_ALIAS writes just "fieldN", and FIELD_NAME writes
   * the qualified column name.
   */
  private enum FieldMode {DEFINE_ALIAS, FIELD_NAME, USE_ALIAS};
  
  /**
   * For fields a and b, with b a foreign key, the built text reads: select count(0), field0,
   * field1 from (select T.a AS field0, FK_AS_STRING(?,T.b) AS field1 from "tablepath" T where T.a
   * IS NOT NULL OR T.b IS NOT NULL) group by field0, field1 having count(0) > 1. Rows whose unique
   * fields are all null are dropped, and only combinations held by two or more rows come back.
   */
  private void setupSQLRequest(final ConstraintContextOnTable aContext) {
    final TNode tableNode = (TNode) aContext.getSchemaNode();
    try {
      final StringBuilder sqlQuery = new StringBuilder();
      sqlQuery.append("select"); sqlQuery.append(" ");
      sqlQuery.append("count(0)"); sqlQuery.append(", "); 
      addFieldsInSQLRequest(sqlQuery, null, ", ", FieldMode.USE_ALIAS, "\n    ");
      sqlQuery.append("\nfrom (select "); 
      // This is the only pass in DEFINE_ALIAS mode, so each foreign key field is added to
      // queryParamValues exactly once per call to this method.
      addFieldsInSQLRequest(sqlQuery, null, ", ", FieldMode.DEFINE_ALIAS, "\n        ");
      sqlQuery.append("\n    from \"" + tableNode.getPathInSchema().format() + "\"");
      sqlQuery.append(" "); sqlQuery.append(TABLE_ALIAS); sqlQuery.append("  ");
      sqlQuery.append("\n    where"); sqlQuery.append("  ");
      addFieldsInSQLRequest(sqlQuery, "IS NOT NULL", "OR ", FieldMode.FIELD_NAME, "\n        ");
      sqlQuery.append(")"); 
      sqlQuery.append("\ngroup by"); sqlQuery.append("  ");
      addFieldsInSQLRequest(sqlQuery, null, ", ", FieldMode.USE_ALIAS, "\n    ");
      sqlQuery.append("  ");
      sqlQuery.append("\nhaving count(0) > 1");
      rawQuery = sqlQuery.toString();
    } catch (final Exception ex) {
      // When building the text throws, an error listing the field paths is added to the context
      // and rawQuery is not assigned.
      final StringBuilder errorMsg = new StringBuilder("Cannot create SQL query for uniqueness constraint set on fields ");
      errorMsg.append("[");
      final Iterator<TNode> it = uniqueFields.iterator();
      while (it.hasNext()) {
        final TNode field = it.next();
        errorMsg.append(field.getPathInAdaptation().format());
        if (it.hasNext()) {
          errorMsg.append(", ");
        }
      }
      errorMsg.append("]");
      aContext.addError(errorMsg.toString(), ex);
    }
  }
  
  /**
   * Appends the unique fields to the SQL query, as aliases, alias definitions or field names.
   * Foreign key fields are registered as query parameters when their alias is defined.
   */
  private void addFieldsInSQLRequest(final StringBuilder sqlQuery, final String aCondition, final String aSeparator, final FieldMode mode, final String prefix) {
    // Created on the first call and shared by the four calls that setupSQLRequest makes.
    if (queryParamValues == null) {
      queryParamValues = new ArrayList<TNode>(uniqueFields.size());
    }
    
    // Starting at -1 makes the pre-increment yield 0 for the first field, so the separator goes
    // only between fields and idx matches the field's position for alias naming.
    int idx = -1;
    for (final TNode node : uniqueFields) {
      if (++idx > 0) {
        sqlQuery.append(aSeparator).append(prefix);
      }
      final String sqlName = computeUniqueFieldName(node);
      
      if(mode == FieldMode.DEFINE_ALIAS) {
        // A plain field is selected directly. A foreign key is wrapped in FK_AS_STRING with one
        // "?" parameter, and its node is recorded so that parameter order matches placeholder
        // order.
        if(node.getFacetOnTableReference() == null) {
          sqlQuery.append(sqlName);
        }
        else {
          queryParamValues.add(node);
          sqlQuery.append(CteBuiltInFunction.FK_AS_STRING.name() + "("); 
          sqlQuery.append("?");
          sqlQuery.append(",");
          sqlQuery.append(sqlName);
          sqlQuery.append(")");
        }
        sqlQuery.append(" AS field").append(idx);
      }
      else if (mode == FieldMode.USE_ALIAS) {
        sqlQuery.append("field").append(idx);
      }
      else {
        sqlQuery.append(sqlName);
      }
      // With FIELD_NAME, "IS NOT NULL" and the separator "OR ", this yields "T.a IS NOT NULL OR
      // T.b IS NOT NULL".
      if (StringUtils.isNotEmpty(aCondition)) {
        sqlQuery.append(" ");
        sqlQuery.append(aCondition);
        sqlQuery.append(" ");
      }
    }
  }
  
  /**
   * Produces "T." followed by whatever SQL name PathUtils appends for the node.
   */
  private String computeUniqueFieldName(final TNode node) {
    final StringBuilder nameBuilder = new StringBuilder();
    nameBuilder.append(TABLE_ALIAS);
    nameBuilder.append(".");
    return PathUtils.convertPathToSQLName(nameBuilder, node).toString();
  }
  
  /**
   * Sorts on every unique field in declaration order, via addFieldNodeIfValid, so that records
   * sharing a combination are adjacent in the legacy scan.
   */
  private RequestSortCriteria createSortCriteriaOnUniqueFields() {
    final RequestSortCriteria sortCriteria = new RequestSortCriteria();
    final Iterator<TNode> ite = uniqueFields.iterator();
    while(ite.hasNext()) {
      final TNode uniqueField = ite.next();
      RequestSortCriteriaBridge.addFieldNodeIfValid(uniqueField, sortCriteria, true);
    }
    return sortCriteria;
  }
  
  /**
   * ORs one IS NOT NULL predicate per field, nested to the left: for fields a and b it gives (a
   * not null) OR (b not null). It returns null when there are no unique fields.
   */
  private XPathPredicateFilter createFilterOnNullValuesOnUniqueFields() {
    XPathPredicateFilter filter = null;
    final Iterator<TNode> ite = uniqueFields.iterator();
    while(ite.hasNext()) {
      final TNode uniqueField = ite.next();
      if (filter == null) {
        filter = XPathPredicateFactory.createIsNotNull(uniqueField);
      } else {
       filter = XPathPredicateFactory.createOr(filter, XPathPredicateFactory.createIsNotNull(uniqueField));
      }
    }
    return filter;
  }
  
  /**
   * Non-null values are first converted to the field's internal form, while nulls are passed
   * through unchanged. Each pair is then compared with the field's own comparator. The method
   * stops at the first differing field and returns true when every field matches.
   */
  private boolean recordsEqual(final Adaptation record, final Adaptation otherRecord) {
    for (final Iterator<TNode> it = uniqueFields.iterator(); it.hasNext(); ) {
      final TNode uniqueField = it.next();
      final Object recordValue = record.get(uniqueField);
      final Object otherValue = otherRecord.get(uniqueField);

      Object internalRecordValue = recordValue;
      if(recordValue != null) {
        internalRecordValue = uniqueField.getIccAdapter().convertToInternalIccValue(recordValue);        
      } 
      Object internalOtherValue = otherValue;
      if(otherValue != null) {
        internalOtherValue = uniqueField.getIccAdapter().convertToInternalIccValue(otherValue);        
      }
      
      if (!uniqueField.getIccComparator().isEqualForBasicValues(internalRecordValue, internalOtherValue)){
        return false;
      }  
    }
    return true;
  }
    
  /**
   * The default severity is ERROR. If the facet has a message, its severity is used. If that
   * message has a specific message, the specific message becomes the template itself, not a copy;
   * when it is localized, its message id is switched to the single- or multiple-field unique id
   * and the severity is applied. A non-localized specific message is kept with its own severity.
   * Without a specific message, the built-in template with "{0}" and "{1}" placeholders gets the
   * chosen severity.
   */
  private void setupValidationMessages(final ConstraintContextOnTable aContext) {
    final FacetValidation facetValidation =  containerFacet.getFacetDefinition().getFacetValidation();
    final UserMessageWithDefault facetMessage = facetValidation.getValidationMessage();
    Severity msgSeverity = Severity.ERROR;
    if (facetMessage != null) {
      msgSeverity = facetMessage.getSeverity();
      // WARNING should clone validationMessage
      final UserMessage specificMessage  = facetMessage.getSpecificMessage();
      if (specificMessage != null) {
        validationMessage = specificMessage;
        if (!(specificMessage instanceof UserMessageLocalized)) {
          return;
        }
        final MessageId msgId;
        if (uniqueFields.size() > 1) {
          msgId = MessageId.forName(UserMessages.get_Facet_FacetUnique_MultipleFields(null, null).getInternalId());
        } else {
          msgId = MessageId.forName(UserMessages.get_Facet_FacetUnique(null, null).getInternalId());  
        }
        UserMessageBridge.setMessageId(msgId, (UserMessageLocalized) validationMessage);
        validationMessage.setSeverity(msgSeverity);
        return;
      }
    } 
    if(uniqueFields.size()>1){
      validationMessage = UserMessages.get_Facet_FacetUnique_MultipleFields("{0}", "{1}");      
    } else {
      validationMessage = UserMessages.get_Facet_FacetUnique("{0}", "{1}");      
    }
    validationMessage.setSeverity(msgSeverity);
  }
  
  /**
   * Counts the table's facets that compiled without errors, are unique-on-table facets and declare
   * the same set of paths as this one. A count of two or more raises a compilation error naming
   * the paths.
   */
  private void checkDuplicatedUniquenessConstraints(final ConstraintContextOnTable aContext) {
    final TNode tableNode = (TNode) aContext.getSchemaNode();
    int numberOfSameFacet = 0;
    final Iterator<SchemaFacet> it = tableNode.getFacets();
    while (it.hasNext()) {
      // Every facet on the table is cast to RtcFacet; unique facets are further cast to
      // RtcFacetGeneric to reach their constraint.
      final RtcFacet facet = (RtcFacet) it.next();
      if(facet.hasCompilationErrors() || !facet.isFacetUniqueOnTable()) {
        continue;
      }
      final RtcFacetUniqueOnTable uniquenessConstraint = ((RtcFacetGeneric) facet).getUniquenessConstraint();
      if(defineSameUniqueFields(uniquenessConstraint)) {
        numberOfSameFacet++;
      }
    }
    if(numberOfSameFacet > 1) {
      aContext.addMessage(CompilationMessages.get_FacetUnique_Declaration_Duplicated(Severity.ERROR, pathsToUniqueFields));
    }
  }

  /**
   * Check validation method on the whole table.
   *  
   * @param aContext a <code>ValueContextForValidationOnTable</code>.
   */
  @Override
  public void checkTable(final ValueContextForValidationOnTable aContext) 
  {
    // The counter is incremented before the empty check, so calls on a constraint without fields
    // are counted too.
    if (IS_IN_TEST) {
      nbChecksInSetLevelMode++;
    }
    // Without resolved fields there is nothing to compare, for example when no path was
    // configured.
    if (uniqueFields.isEmpty()) {
      return;
    }
    if(USE_SQL) {
      checkTable_optimized(aContext);
    } else {
      checkTable_legacy(aContext);
    }
  }
  
 /** 
  * AdaptationTable.execute(request)
  */
  private void checkTable_legacy(final ValueContextForValidationOnTable aContext) {
    // Reads records sorted on the unique fields, excluding those whose fields are all null, and
    // compares each record with the previous one. The flag gives one message per run of equal
    // records: for values A, A, A, B, B, messages come at the second A and at the second B. The
    // finally block closes the result on every return path.
    final Request request = aContext.getTable().createRequest();
    request.setFetchSize(10);
    if (filterOnNullValues != null) {
      request.setSpecificFilter(filterOnNullValues);
    }
    request.setSortCriteria(sortCriteria);
    final RequestResult result = request.execute();
    try
    {
      Adaptation previousRecord = result.nextAdaptation();
      if(previousRecord == null){
        return;
      }
      boolean isPreviousAlreadyInError = false;
      while (true)
      {
        final Adaptation currentRecord = result.nextAdaptation();
        if(currentRecord == null){
          return;
        }
        if (recordsEqual(previousRecord, currentRecord))
        {
          if (!isPreviousAlreadyInError)
          {
            isPreviousAlreadyInError = true;
            // The message and its XPath key are both built from the current record's values, with
            // an equality on every unique field.
            final ValueContext recordContext = currentRecord.createValueContext();
            final XPathPredicateFilter predicateOnDuplicatedValue = createPredicateOnDuplicatedValues(recordContext);
            final UserMessage msg = createValidationMessage(recordContext);
            aContext.addMessage(predicateOnDuplicatedValue.toXPathExpression(),msg);
          }
        }
        else
        {
          // Ending a run clears the flag, so the next group of equal records reports again.
          if (isPreviousAlreadyInError)
          {
            isPreviousAlreadyInError = false;
          }
        }
        previousRecord = currentRecord;
      }
    } finally
    {
      result.close();
    }
  }

  /**
   * ANDs an equality per unique field, in field order, using the values read from the record
   * context.
   */
  private XPathPredicateFilter createPredicateOnDuplicatedValues(final ValueContext aRecord) {
    XPathPredicateFilter predicate = null;
    final Iterator<TNode> ite = uniqueFields.iterator();
    while (ite.hasNext())
    {
      final TNode uniqueField = ite.next();
      final Object fieldValue = aRecord.getValue(uniqueField);
      predicate = addUniqueFieldCriterion(predicate, uniqueField, fieldValue);
    }
    return predicate;
  }

  
  /**
   * The limit is the threshold plus one. With a threshold of 100, at most 101 duplicated
   * combinations are returned, each yielding one message. Any failure while reading results is
   * rethrown as an IllegalStateException.
   */
  private void checkTable_optimized(final ValueContextForValidationOnTable aContext){
    final AdaptationTable table = aContext.getTable();
    final Adaptation dataset = table.getContainerAdaptation();
    final Schema schema = AdaptationBridge.getSchema(dataset);
    final int validationMessageThreshold = schema.getValidationProperties().getValidationMessageThreshold();
    final String queryStr = rawQuery + "\nLIMIT " + (validationMessageThreshold + 1);
    
    final CteQueryBuilder queryBuilder = ((CteQueryBuilder) dataset.createQueryBuilder());
    final Query<Tuple> duplicatesQuery = queryBuilder.build(queryStr, Tuple.class, true);
    
    // Each foreign key node is bound by position, starting at 0, matching the order of the "?"
    // placeholders.
    for(int i = 0; i<queryParamValues.size(); i++) {
      duplicatesQuery.setParameter(i, queryParamValues.get(i));
    }
    
    try {
      try(final QueryResult<Tuple> result = duplicatesQuery.getResult()){  
        for(final Tuple tuple : result) {
          // Column 0 of each tuple holds the count, so the field values are read from position 1
          // onwards.
          final List<Object> formattedValues = formatSQLValues(tuple);
          final XPathPredicateFilter predicate = createPredicateOnDuplicatedValues(formattedValues);
          final String xPathExpression = predicate.toXPathExpression();
          UserMessage msg = null;
          // When a record matching the combination is found, the message is built from that
          // record's context; otherwise the raw query values are used.
          final Adaptation recordInError = table.lookupFirstRecordMatchingPredicate(xPathExpression);
          if(recordInError != null){
            msg = createValidationMessage(recordInError.createValueContext());
          } else {
            msg = createValidationMessage(formattedValues);
          }
          aContext.addMessage(xPathExpression, msg);
        }
      }
    }
    catch(final Exception ex){
      throw new IllegalStateException(ex);
    }
  }
  
  /**
   * position starts at 1 to skip the count column and advances once per field on both branches, so
   * columns stay aligned with uniqueFields. Foreign key values are kept as returned by the query.
   */
  private List<Object> formatSQLValues(final Tuple aTuple) {
    final List<Object> values = new ArrayList<Object>();
    int position = 1;
    for(final Iterator<TNode> ite=uniqueFields.iterator(); ite.hasNext();) {
      final TNode node = ite.next();
      if (node.getFacetOnTableReference() != null) {
        values.add(aTuple.get(position++));
        continue;
      }
      final Object duplicatedValue = formatSQLValue(node, aTuple, position++);
      values.add(duplicatedValue);
    }
    return values;
  }
  
  /**
   * Returns value in Tuple aTuple at position aPosition for column represented by TNode aNode.
   */
  private Object formatSQLValue(final TNode aNode, final Tuple aTuple, final int aPosition)
  {
    // Values are read with the field's occurrence Java class, except anyURI and Locale fields,
    // which are read as String and parsed with XsFormats. A null value is returned as is.
    Class<?> occurrencesJavaClass = aNode.getOccurrencesJavaClass();
    if(aNode.getType().isSimpleType_AnyURI() || aNode.getType() instanceof TypeLocale) {
      // xs:anyURI, osd:Locale are read as strings, then parsed
      occurrencesJavaClass = String.class;
    } 
    final Object duplicatedValue = aTuple.get(aPosition, occurrencesJavaClass);
    if (duplicatedValue != null)
    {
      if(aNode.getType().isSimpleType_AnyURI()) {
        return XsFormats.SINGLETON.parseString((String) duplicatedValue, SchemaTypeName.XS_ANY_URI);
      }
      if(aNode.getType() instanceof TypeLocale) {
        return XsFormats.SINGLETON.parseString((String) duplicatedValue, SchemaTypeName.OSD_LOCALE);
      }
    }
    
    return duplicatedValue;
  }
  
  /**
   * The list must hold at least one value per unique field, indexed in field order.
   */
  private UserMessage createValidationMessage(final List<Object> duplicatedValues){
    UserMessage msg = null;
    if (uniqueFields.size() == 1)
    {
      final TNode uniqueField = uniqueFields.get(0);
      final Object duplicatedValue = duplicatedValues.get(0);
      msg = createValidationMessageOnSingleUniqueField(duplicatedValue, uniqueField);
    } else
    {
      msg = createValidationMessageOnMultipleUniqueFields(duplicatedValues);
    }
    return msg;
  }
  
  /**
   * Pairs the i-th value with the i-th unique field and ANDs the equalities.
   */
  private XPathPredicateFilter createPredicateOnDuplicatedValues(final List<Object> duplicatedValues){
    XPathPredicateFilter predicate = null;
    int i = 0;
    for(final Iterator<TNode> ite = uniqueFields.iterator(); ite.hasNext(); i++){
      final TNode uniqueNode = ite.next();
      final Object fieldValue = duplicatedValues.get(i);
      predicate = addUniqueFieldCriterion(predicate, uniqueNode, fieldValue);
    }
    return predicate;
  }

// --- Generate validation message ---- //
  
  private final UserMessage createValidationMessageOnSingleUniqueField(final Object anOccurrence, final TNode uniqueField){
    // Builds parameters {label, value} and copies them into the template, without the container
    // facet's preformatting.
    final Object[] parameters = computeMessageParameters(anOccurrence, uniqueField);
    return UserMessageBridge.copyMessages(validationMessage, parameters);
  }

  /**
   * The copied message gets the values list as {0} and the labels list as {1}. If the copy is not
   * a UserMessageRef, it is returned unchanged. Otherwise each locale's raw text has its first
   * "{0}" replaced by "label : value" pairs joined by " - ", and its first "{1}" turned into
   * "{0}". For example, "Values {0} in {1}" with Code=X and Name=Y becomes "Values Code : X - Name
   * : Y in {0}", and the labels list is its sole parameter.
   */
  private UserMessage createValidationMessageOnMultipleUniqueFields(final List<Object> duplicatedValues)
  {
    final List<Object> values = new ArrayList<Object>();
    final List<Object> nodes = new ArrayList<Object>();
    int i = 0;
    for (final Iterator<TNode> ite = uniqueFields.iterator(); ite.hasNext(); i++) {
      final TNode uniqueField = ite.next();
      final Object newValue = duplicatedValues.get(i);
      final Object[] parameters = computeMessageParameters(newValue, uniqueField);
      nodes.add(parameters[0]);
      values.add(parameters[1]);
    }
    
    final Object[] params = new Object[] {values, nodes};
    final UserMessage errorMessage = UserMessageBridge.copyMessages(validationMessage, params);
    
    // case 1: {1} has been overridden as a literal string in a specific validation message
    if(!(errorMessage instanceof UserMessageRef)) {
      return errorMessage;
    }
    final UserMessageRef aUserMessageRef = (UserMessageRef) errorMessage;
    
    // case 2: no message literal has been set, we apply directly the Strings formatted according to each Locale
    final LocalizedText localizedText = new LocalizedText(MessageId.forName(errorMessage.getInternalId()));
    for(final Locale aLocale : VM.getLocalization().getLocales())
    {
      final String aMessageString = UserMessageBridge.lookupRawString(aUserMessageRef, aLocale);
      final StringBuilder sb = new StringBuilder();
      for(final Iterator<Object> iterValues = values.iterator(); iterValues.hasNext();)
      {
        final SchemaNodeValueToDisplay snv = (SchemaNodeValueToDisplay) iterValues.next();
        final DisplayPolicyImpl policyForLocale = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        final SchemaNode nodeToDisplay = snv.getSchemaNode();
        sb.append(policyForLocale.getSchemaNodeLabelOrName(nodeToDisplay))
          .append(" : ")
          .append(snv.getValue());
        if(iterValues.hasNext())
        {
          sb.append(" - ");
        }
      }
      // quoteReplacement keeps "$" and "\" inside values from being read as group references by
      // replaceFirst.
      final String formattedDuplicatedValues = Matcher.quoteReplacement(sb.toString());
      final String finalString = aMessageString.replaceFirst("\\{0\\}", formattedDuplicatedValues).replaceFirst("\\{1\\}", "\\{0\\}");
      localizedText.addLocaleText(aLocale, finalString);
    }
    return new UserMessageLocalizedText(
            validationMessage.getSeverity(),
            localizedText,
            new Object [] {params[1]});   
  }

  /**
   * Reads the values from the record and uses the context-aware message builders.
   */
  private UserMessage createValidationMessage(final ValueContext currentRecord) {
    UserMessage msg;
    if (uniqueFields.size() == 1)
    {
      final TNode uniqueField = uniqueFields.get(0);
      final Object duplicatedValue = currentRecord.getValue(uniqueField);
      msg = createValidationMessageOnSingleUniqueField(duplicatedValue, uniqueField, currentRecord);
    } else
    {
      msg = createValidationMessageOnMultipleUniqueFields(currentRecord);   
    }
    return msg;
  }

// --- Common methods ---- //

  /** 
   * Utility method to add xPathAtomic predicate to an xPathPredicate
   * @param predicate
   * @param uniqueField
   * @param fieldValue
   * @return the combined predicate
   */
  private XPathPredicateFilter addUniqueFieldCriterion(final XPathPredicateFilter predicate, final TNode uniqueField, final Object fieldValue)
  {
    // The first call returns the bare equality, and later calls AND onto it from the left: ((f0 =
    // v0) and f1 = v1) and f2 = v2. A null value is passed to createEqual unchanged.
    final XPathAtomicPredicate equalPredicate = XPathPredicateFactory.createEqual(uniqueField, fieldValue);
    if (predicate == null)
    {
      return equalPredicate;
    }
    return XPathPredicateFactory.createAnd(predicate, equalPredicate);
  }
  
// ---- Checking of the new record according to the other records  ---- //
    
  /**  
   * Checks the given record against the other records of the table.
   *  
   * @param aContext a <code>ValueContextForValidationOnRecord</code>.
   */
  @Override
  public void checkRecord(final ValueContextForValidationOnRecord aContext)
  {
    // A null filter means every unique field of the record is null, and no check is made.
    final XPathPredicateFilter filterOnRecordValues = this.computeFilterOnCheckRecord(aContext);
    if (null == filterOnRecordValues) {
      return;
    }
    
    // duplicates are always looked up before a message is added
    final boolean useUserInput = true;
    final ValueContextForValidationOnRecordInternal recordContext = (ValueContextForValidationOnRecordInternal) aContext;
    
    // On user input, the message is attached to the record's unique fields.
    if (recordContext.isCheckOnUserInput()) {
      final boolean addMessageForRecord = hasDuplicatedValues(aContext, filterOnRecordValues);
      if (addMessageForRecord) {
        addErrorMessageOnCheckRecord(aContext);
      }
    } else {
      if(useUserInput) {
        final boolean hasDuplicatedValues = hasDuplicatedValues(aContext, filterOnRecordValues);
        if(!hasDuplicatedValues) {
          return;
        }
      }
      // Outside user input, the message goes to the table-level constraint, keyed by the XPath of
      // the record's values.
      final UserMessage msg = createValidationMessage(aContext.getRecord());
      recordContext.addMessageToContainerConstraintOnTable(filterOnRecordValues.toXPathExpression(), msg);
    }
  }

  /**
   * Plans a scan of the table filtered by the record's values, limited to 2 rows and projecting
   * the primary key column, with the table's dataset registered under the alias s0. Any returned
   * key that differs from the record's formatted key means a duplicate. Keys "7" and "12" for
   * record "7" give true; "7" alone gives false.
   */
  private boolean hasDuplicatedValues(final ValueContextForValidationOnRecord aContext, final XPathPredicateFilter aFilter) {
    final AdaptationTable table = aContext.getTable();
    final PrimaryKey primaryKey = table.computePrimaryKey(aContext.getRecord());
    
    final CteQueryBuilder qBuilder = new CteQueryBuilder();
    qBuilder.addDataset("s0", table.getContainerAdaptation());
    
    final Consumer<CteRelBuilder> relBuilder = 
        b -> {                  
                b.scan(table);
                b.filter(aFilter, table);
                b.limit(0, 2); // 2 tuples are sufficient: if one belongs to the record being updated then there is only another one sufficient for duplication
                b.project(b.field(CteSystemColumn.PK.getColumnName()));
              };
        
    final Query<Tuple> query = qBuilder.buildFromLogicalPlan(relBuilder);
    try(final QueryResult<Tuple> result = query.getResult()) {
      for(final Tuple tuple : result) {
        if(!tuple.get(0).equals(primaryKey.format())) {
          return true;
        }
      }
    }
    return false;
  }
  
  
  /**
   * With one field, the message goes on that field. With several, the same message instance is
   * added to each unique field.
   */
  private void addErrorMessageOnCheckRecord(final ValueContextForValidationOnRecord aContext)
  {
    if (uniqueFields.size() == 1)
    {
      final TNode uniqueField = uniqueFields.get(0);
      final Object newValue = aContext.getRecord().getValue(uniqueField);
      final UserMessage msg = createValidationMessageOnSingleUniqueField(newValue, uniqueField, aContext.getRecord());
      aContext.addMessage(uniqueField, msg);
    } else
    {
      final UserMessage msg = createValidationMessageOnMultipleUniqueFields(aContext.getRecord());
      for (final Iterator<TNode> ite = uniqueFields.iterator(); ite.hasNext();)
      {
        final TNode uniqueField = ite.next();
        aContext.addMessage(uniqueField, msg);
      }
    }
  }
  
  /**
   * Returns the XPath filter predicate corresponding to the Unique validation facet
   * for the given record in argument.
   * Returns null if all unique fields are undefined.
   * @param aContext
   * @return an <code>XPathPredicateFilter</code>
   */
  private XPathPredicateFilter computeFilterOnCheckRecord(final ValueContextForValidationOnRecord aContext){
    // When at least one field is defined, fields whose value is null still contribute an equality
    // with null, so partially null combinations are matched as they stand.
    final ValueContext currentRecord = aContext.getRecord();
    if(allUniqueFieldsUndefined(currentRecord)){
      return null;
    }
    XPathPredicateFilter filter = null;
    final Iterator<TNode> ite = uniqueFields.iterator();
    while (ite.hasNext())
    {
      final TNode uniqueField = ite.next();
      final Object newValue = currentRecord.getValue(uniqueField);
      filter = addUniqueFieldCriterion(filter, uniqueField, newValue);
    }
    return filter;
  }
  
  /**
   * 
   * @return true if all fields of uniqueFields are not defined in aRecord.
   */
  private boolean allUniqueFieldsUndefined(final ValueContext aRecord) {
    // Returns false at the first non-null value; with no unique fields it returns true.
    final Iterator<TNode> ite = uniqueFields.iterator();
    while (ite.hasNext())
    {
      final TNode uniqueField = ite.next();
      final Object newValue = aRecord.getValue(uniqueField);
      if(newValue != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Return documentation of constraint
   */
  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException
  {
    // Returns null with no fields. With several fields, the labels are joined by " - ", for
    // example "Code - Name", and the table label comes from the first field whose table label is
    // non-empty.
    if(uniqueFields.isEmpty()) {
      return null;
    }
    if (uniqueFields.size() == 1 ) {
      final TNode uniqueField = uniqueFields.get(0);
      return DisplayPolicyFactory.getPolicyForLocale(userLocale).formatUserMessage(
          EbxMessages.get_Facet_Constraint_Unique_SingleNode_Documentation(uniqueField.getLabel(userLocale), uniqueField.getTableNode().getLabel(userLocale)));
    } else {
      final StringBuilder sbUniqueFieldsLabel = new StringBuilder(); 
      String tableLabel = "";
      for(final Iterator<TNode> ite=uniqueFields.iterator(); ite.hasNext();){
        final TNode uniqueField = ite.next();
        sbUniqueFieldsLabel.append(uniqueField.getLabel(userLocale));
        if(ite.hasNext()){
          sbUniqueFieldsLabel.append(" - ");
        }
        if (StringUtils.isEmpty(tableLabel)){
          tableLabel = uniqueField.getTableNode().getLabel(userLocale);
        }
      }
      return DisplayPolicyFactory.getPolicyForLocale(userLocale).formatUserMessage(
          EbxMessages.get_Facet_Constraint_Unique_MultipleNodes_Documentation(sbUniqueFieldsLabel.toString(), tableLabel));
    }
  }
  
  
  /**
   * Each call appends one path without filtering duplicates; paths must be added before setup,
   * which resolves only those present at that time.
   */
  @EBXInternalAPI
  public void setPathToUniqueField(final String pathToUniqueField)
  {
    pathsToUniqueFields.add(Path.parse(pathToUniqueField));
  }

  @EBXInternalAPI
  public void setUniquenessName(final String uniquenessName)
  {
    this.uniquenessName = uniquenessName;
  }

  @Override
  public String getUniquenessName()
  {
    return uniquenessName;
  }
  
  /**
   * Builds parameters {label, value}. With a ValidationContext, the current node is set to the
   * unique field while the container facet preformats the message, and the finally block restores
   * the previous wrapper even if preformatting throws.
   */
  private final UserMessage createValidationMessageOnSingleUniqueField(
      final Object anOccurrence,
      final TNode uniqueField,
      final ValueContext aContext)
  {
    final Object[] parameters = computeMessageParameters(anOccurrence, uniqueField);
    final UserMessage errorMessage = UserMessageBridge.copyMessages(validationMessage, parameters);
    if (aContext instanceof ValidationContext)
    {
      final ValidationContext uiContext = (ValidationContext) aContext;
      final ValueWrapper tableWrapper = uiContext.getCurrentWrapper();
      try
      {
        uiContext.setCurrentNode(uniqueField);
        return containerFacet.preformatValidationMessage(uniqueField, parameters, errorMessage, aContext);
      } finally
      {
        ValidationContextBridge.setCurrentWrapper(uiContext, tableWrapper);
      }
    } 
    return containerFacet.preformatValidationMessage(uniqueField, parameters, errorMessage, aContext);
  }

  /**
   * Same structure as the list-based variant, but each value is rendered by displayOccurrence with
   * the record context. For a ValidationContext, the current node is switched to each field and
   * the wrapper is restored afterwards.
   */
  private UserMessage createValidationMessageOnMultipleUniqueFields(final ValueContext aRecord)
  {
    final List<Object> values = new ArrayList<Object>();
    final List<Object> nodes = new ArrayList<Object>();
    for (final Iterator<TNode> ite = uniqueFields.iterator(); ite.hasNext();)
    {
      final TNode uniqueField = ite.next();
      final Object newValue = aRecord.getValue(uniqueField);
      final Object[] parameters = computeMessageParameters(newValue, uniqueField);
      nodes.add(parameters[0]);
      values.add(parameters[1]);
    }
    final Object[] params = new Object[] {values, nodes};
    final UserMessage errorMessage = UserMessageBridge.copyMessages(validationMessage, params);
    
    // case 1: {1} has been overridden as a literal string in a specific validation message
    if(!(errorMessage instanceof UserMessageRef)) {
      return errorMessage;
    }
    final UserMessageRef aUserMessageRef = (UserMessageRef) errorMessage;
    
    // case 2: no message literal has been set, we apply directly the Strings formatted according to each Locale
    final LocalizedText localizedText = new LocalizedText(MessageId.forName(errorMessage.getInternalId()));
    for(final Locale aLocale : VM.getLocalization().getLocales())
    {
      final String aMessageString = UserMessageBridge.lookupRawString(aUserMessageRef, aLocale);
      final StringBuilder sb = new StringBuilder();
      for(final Iterator<Object> iterValues = values.iterator(); iterValues.hasNext();)
      {
        final SchemaNodeValueToDisplay snv = (SchemaNodeValueToDisplay) iterValues.next();
        final DisplayPolicyImpl policyForLocale = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        final SchemaNode nodeToDisplay = snv.getSchemaNode();
        if (aRecord instanceof ValidationContext)
        {
          final ValidationContext uiContext = (ValidationContext) aRecord;
          final ValueWrapper tableWrapper = uiContext.getCurrentWrapper();
          try
          {
            uiContext.setCurrentNode((TNode) nodeToDisplay);
            sb.append(policyForLocale.displayOccurrence(nodeToDisplay, snv.getValue(), true, aRecord));
          } finally
          {
            ValidationContextBridge.setCurrentWrapper(uiContext, tableWrapper);
          }
        } else
        {
          sb.append(policyForLocale.displayOccurrence(nodeToDisplay, snv.getValue(), true, aRecord));
        }
        if(iterValues.hasNext())
        {
          sb.append(" - ");
        }
      }
      final String formattedDuplicatedValues = Matcher.quoteReplacement(sb.toString());
      final String finalString = aMessageString.replaceFirst("\\{0\\}", formattedDuplicatedValues).replaceFirst("\\{1\\}", "\\{0\\}");
      localizedText.addLocaleText(aLocale, finalString);
    }
    return new UserMessageLocalizedText(
            validationMessage.getSeverity(),
            localizedText,
            new Object [] {params[1]});   
  }

  /**
   * Index 0 holds the label and index 1 the value; the multi-field builders split them into
   * separate node and value lists.
   */
  private Object[] computeMessageParameters(final Object newValue, final TNode uniqueField) {
    final SchemaNodeLabelToDisplay snd = SchemaNodeLabelToDisplay.forNode(uniqueField);
    final SchemaNodeValueToDisplay snv = SchemaNodeValueToDisplay.forValueAndNode(newValue, uniqueField);
    return new Object[] {snd, snv};
  }

  /**
   * For test only
   */
  public void resetCounters(){
    // Clears the counter that checkTable increments in test mode.
    nbChecksInSetLevelMode = 0;
  }
  
  /**
   * For test only
   * @return the nbChecksInSetLevelMode
   */
  public int getNbChecksInSetLevelMode() {
    return nbChecksInSetLevelMode;
  }
  
  /**
   * 
   * @return the pathsToUniqueFields
   */
  public List<Path> getPathsToUniqueFields() {
    // Returns the internal list itself, so additions through it change what setup will resolve.
    return pathsToUniqueFields;
  }

  /**
   * 
   * @return the uniqueFields
   */
  @Override
  public List<TNode> getUniqueFields() {
    // Read-only view over the resolved fields; it is empty before setup.
    return Collections.unmodifiableList(uniqueFields);
  }

  @Override
  public SchemaFacetValidationPolicy getValidationPolicy() {
    // Delegates to the container facet, so setup must have run.
    return containerFacet.getValidationPolicy();
  }

  /**
   * Compares the two path lists as sets, so order and repeats are ignored: [a, b] equals [b, a],
   * and [a] equals [a, a].
   */
  private boolean defineSameUniqueFields(final RtcFacetUniqueOnTable otherUniquenessConstraint) {
    // when otherUniquenessConstraint is not built
    if(pathsToUniqueFields == null) {
      return false;
    }
    if(otherUniquenessConstraint.pathsToUniqueFields == null) {
      return false;
    }

    final Set<Path> currentFields = new HashSet<Path>(pathsToUniqueFields);
    final Set<Path> otherFields = new HashSet<Path>(otherUniquenessConstraint.pathsToUniqueFields);
    return currentFields.equals(otherFields);
  }
  
  /**
   * 
   * @return the containerFacet
   */
  public RtcFacet getContainerFacet() {
    return containerFacet;
  }
  
  /**
   * Returns true if aNode is the only node used in determining uniqueness.
   * May be called before call of setup method at compilation time.
   * @param aNode a TNode
   * @return a boolean
   */
  public boolean isUnique(final TNode aNode){
    // Before setup, with paths present, a single path is resolved against the node's own table and
    // compared by identity; several paths, or a node without a table, give false. After setup, the
    // result is true when exactly one field is resolved and it is this node. With no paths at all,
    // the result is false.
    if(uniqueFields.isEmpty() && !pathsToUniqueFields.isEmpty()) {
      if (pathsToUniqueFields.size() > 1) {
        return false;
      }
      final Path pathToField = pathsToUniqueFields.get(0);
      final SchemaNode tableNode = aNode.getTableNode();
      if(tableNode == null){
        return false;
      }
      final TNode uniqueField = (TNode) tableNode.getNode(pathToField);
      return (uniqueField == aNode);
    }
    if(uniqueFields.size() == 1 && uniqueFields.contains(aNode)) {
      return true;
    }
    return false;
  }

}
