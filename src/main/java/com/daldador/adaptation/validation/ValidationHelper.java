/*
 * Static utilities shared by validation code: preset ValidationSpec builders, report inspection
 * and debug output, lookups of the persistent-report manager, collection of reverse validation
 * dependencies, detection of whether chosen schema nodes changed between two compared dataspaces,
 * and checks for whether filters or requests use validation-item functions. The class holds no
 * state besides one constant, so its methods can be called in any order. The change checks form a
 * chain: hasChangesInAnyDatasetsForNodes calls hasChangesInDatasetForNodes for each dataset, and
 * that method, like hasChangesForNodes, hands the node-level work to checkIfNodesHasBeenChanged
 * once a dataset-level delta exists.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.DcsDiffTable;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.XPathFilterBridge;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.jaxen.parser.XPathJaxenAdapter;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.dependency.ReverseDependenciesHolder;
import com.daldador.base.schema.dependency.validation.VdpDependencyInterDataset;
import com.daldador.base.schema.dependency.validation.VdpDependencyIntraDataset;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.CombinedValidationReport;
import com.daldador.base.validation.ValidationItemSubjectForSchema;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.VM;
import com.daldador.org.jaxen.expr.Expr;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.calcite.TupleBridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;
import com.valbenia.service.ValidationSpec;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.DifferenceBetweenTables;
import com.valbenia.service.comparison.NodeDifference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

@EBXInternalAPI
public final class ValidationHelper {
  /**
   * Text every toLogStr overload returns for a null argument, so log lines show "(none)" rather
   * than failing.
   */
  private static final String LOG_NULL = "(none)";

  /**
   * Informal preset: the report is taken AS_IS, without forcing a refresh, and the result is not
   * logged.
   */
  public static final ValidationSpec getSpecForInformalValidation() {
    ValidationSpec spec = new ValidationSpec();
    spec.setRefreshPolicy(ValidationSpec.RefreshPolicy.AS_IS);
    spec.setResultLogged(false);
    return spec;
  }

  /**
   * Explicit preset: forces an UP_TO_DATE refresh and leaves result logging at the ValidationSpec
   * default.
   */
  public static final ValidationSpec getSpecForExplicitValidation() {
    ValidationSpec spec = new ValidationSpec();
    spec.setRefreshPolicy(ValidationSpec.RefreshPolicy.UP_TO_DATE);
    return spec;
  }

  /**
   * Same refresh policy as getSpecForExplicitValidation, but with logging turned off explicitly.
   */
  public static final ValidationSpec getSpecForExplicitValidationWithoutLogging() {
    ValidationSpec spec = new ValidationSpec();
    spec.setRefreshPolicy(ValidationSpec.RefreshPolicy.UP_TO_DATE);
    spec.setResultLogged(false);
    return spec;
  }

  /**
   * Returns the given report unchanged unless the spec asks for activation to be ensured and the
   * dataset is not activated. In that case a new combined report is built with the not-activated
   * error first and the original report second, so the original object is never modified.
   */
  public static final ValidationReportInternal checkDatasetActivation(ValidationReportInternal report, DstDataset dataset, ValidationSpec aSpec) {
    if (!aSpec.isActivationEnsured())
      return report;
    
    if (dataset.isActivated())
      return report;
    
    ValidationResultImpl ensureActivation = new ValidationResultImpl();
    UserMessageRef notActivatedMessage = CompilationMessages.get_Customization_NotActivated(Severity.ERROR, dataset.getReference().getStringName());
    ensureActivation.addMessage(notActivatedMessage);
    
    return CombinedValidationReport.create(Arrays.asList(new ValidationReportInternal[] { ensureActivation, report }));
  }

  /**
   * Returns null in two cases: the context is not a VcvValueContext, or its part to check is not
   * an immediate-checker part. Only the second type carries a validator mode.
   */
  public static VFrValidatorMode getVFrValidatorMode(ValueContextForValidation aValueContextForValidation) {
    if (! (aValueContextForValidation instanceof VcvValueContext)) {
      return null;
    }
    VcvValueContext context = (VcvValueContext) aValueContextForValidation;
    VFrPartToCheck condition = context.getContextForDataset().getPartToCheck();

    if (! (condition instanceof VFrPartForImmediateChecker)) {
      return null;
    }

    VFrPartForImmediateChecker part = (VFrPartForImmediateChecker) condition;
    return part.getValidatorMode();
  }

  /**
   * The home must be a DspDataspace, otherwise the cast throws ClassCastException. The report
   * returned by getValidationReport_core is discarded, so the call is made only for its effects.
   */
  public static void validateDatasets(AdaptationHome aHome, List<CfContent> datasetsToValidate, ValidationSpec aSpec) {
    DspDataspace dsp = (DspDataspace) aHome;
    ValidationScopeMultipleDatasets scope = new ValidationScopeMultipleDatasets(dsp, datasetsToValidate);
    PvrAbstractScope pvrScope = new PvrScopeForMultipleDatasets(scope, dsp);

    pvrScope.getValidationReport_core(aSpec);
  }

  /**
   * Total item count across the four severities, for example 1 fatal, 2 errors, 0 warnings and 3
   * infos give 6.
   */
  public static int countAll(ValidationReport report) {
    int sum = report.countItemsOfSeverity(Severity.FATAL);

    sum += report.countItemsOfSeverity(Severity.ERROR);
    sum += report.countItemsOfSeverity(Severity.WARNING);
    sum += report.countItemsOfSeverity(Severity.INFO);

    return sum;
  }

  /**
   * A null report yields an empty iterator instead of failing. Otherwise every item of severity
   * INFO or higher is included.
   */
  public static ValidationItemsIterator getValidationItemsIterator(ValidationReport informalReport) {
    if(informalReport == null) {
      return ValidationItemsIterator.empty();
    }
    ValidationReportItemIterator itemIterator = informalReport.getItemsOfSeverityOrMore(Severity.INFO);
    return getIterator(itemIterator);
  }

  /**
   * This is a plain cast, so it throws ClassCastException if the report's iterator is not a
   * ValidationItemsIterator.
   */
  public static ValidationItemsIterator getIterator(ValidationReportItemIterator iterator) {
    return (ValidationItemsIterator) iterator;
  }

  /**
   * Does nothing unless validation debug logging is on. The try-with-resources block closes the
   * iterator even if logging throws.
   */
  public static void debugContentOfReport(ValidationReport report) {
    if (VM.log.validationIsDebug()) {
      try (ValidationItemsIterator iterator = ValidationHelper.getValidationItemsIterator(report);) {
        VM.log.validationDebug("report: " + report);
        while (iterator.hasNext()) {
          VM.log.validationDebug("validation report item: " + iterator.nextItem());
        }
      }
    }
  }

  /**
   * The same dump as debugContentOfReport, but returned as text with one item per line and no
   * dependence on the log level.
   */
  public static StringBuilder getContentOfReport(ValidationReport report) {
    StringBuilder sb = new StringBuilder();
    try (ValidationItemsIterator iterator = ValidationHelper.getValidationItemsIterator(report);) {
      sb.append("report: " + report).append("\n");
      while (iterator.hasNext()) {
        sb.append("validation report item: " + iterator.nextItem());
        sb.append("\n");
      }
    }
    return sb;
  }

  protected static ValidationSummary getSummary(ValidationReport report) {
    return (ValidationSummary) report;
  }

  /**
   * Gathers reverse validation dependencies of aNode and, when includeDescendant is true, of its
   * whole subtree. Table nodes descend through their occurrence root and other nodes through their
   * children. It returns true as soon as any visited node has inter-dataspace dependencies and
   * stops there, so the collectors may be only partly filled. A false result means the whole walk
   * finished. The intra-dataset collector may be null and is then skipped. The inter-dataset map
   * is dereferenced whenever a node has inter-dataset dependencies.
   */
  static boolean getReverseDependenciesFromNodeAndDescendants(Collection<VdpDependencyIntraDataset> aIntraDatasetCollector,
  		Map<AdaptationReference, Collection<VdpDependencyInterDataset>> aInterDatasetCollector,
  		TNode aNode, boolean includeDescendant) {
    ReverseDependenciesHolder holder = aNode.getReverseValidationDependencies();

    if (!holder.getInterDataspaceDepencies().isEmpty()) {
      return true;
    }

    if(aIntraDatasetCollector != null)
      aIntraDatasetCollector.addAll(aNode.getReverseValidationDependencies().getIntraDatasetDependencies());
    
    // Merges each node's per-dataset lists into the collector. A list is created the first time a
    // reference is seen and appended to afterwards, and duplicates are kept.
    Map<AdaptationReference, Collection<VdpDependencyInterDataset>> nodeInterDstDep = holder.getInterDatasetDependencies();
    for(Map.Entry<AdaptationReference, Collection<VdpDependencyInterDataset>> entry : nodeInterDstDep.entrySet()) {
    	Collection<VdpDependencyInterDataset> list = aInterDatasetCollector.get(entry.getKey());
    	if(list == null) {
    		list = new ArrayList<VdpDependencyInterDataset>();
    		aInterDatasetCollector.put(entry.getKey(), list);
    	}
    	list.addAll(entry.getValue());
    } 
    
    if(!includeDescendant) 
      return false;
    
    if (aNode.isTableNode()) {
      if (getReverseDependenciesFromNodeAndDescendants(aIntraDatasetCollector, aInterDatasetCollector, aNode.getOccurrenceRootNode(), true)) {
    	  return true;
      }
    } else {
      TNodeChild[] children = aNode.getChildren();
      for (TNode child : children) {
    	  if (getReverseDependenciesFromNodeAndDescendants(aIntraDatasetCollector, aInterDatasetCollector, child, true)) {
    		  return true;
    	  }
      }
    }
    return false;
  }

  /**
   * Unlike the getRepositoryManager overloads, this returns null when no manager exists.
   */
  public static PvrRepositoryManager getRepositoryManagerOrNull(DspDataspace aHome) {
    return aHome.getRepository().getPvrManagerOrNull();
  }

  /**
   * Throws IllegalStateException instead of returning null when the repository has no manager for
   * persistent reports.
   */
  public static PvrRepositoryManager getRepositoryManager(Repository aRepository) {
    PvrRepositoryManager pvrRepo = RepositoryBridge.getCfRepository(aRepository).getPvrManagerOrNull();
    if (pvrRepo == null) {
    	throw new IllegalStateException("Manager for persistent validation reports has not been initialized.");
    }
    return pvrRepo;
  }

  public static PvrRepositoryManager getRepositoryManager(AdaptationHome aHome) {
    return getRepositoryManager(aHome.getRepository());
  }

  /**
   * An empty diff answers false at once. Otherwise it answers true at the first dataset whose node
   * set has changes. A null node set for one dataset counts as "any change", as
   * hasChangesInDatasetForNodes defines.
   */
  static boolean hasChangesInAnyDatasetsForNodes(DifferenceBetweenHomes aHomeDiff, Map<AdaptationReference, Set<TNode>> nodesToCheckOrNull) {
    if(aHomeDiff.isEmpty())
      return false;
    for(Map.Entry<AdaptationReference, Set<TNode>> entry : nodesToCheckOrNull.entrySet()) {
      Set<TNode> nodesToCheck = entry.getValue();
      if(hasChangesInDatasetForNodes(aHomeDiff, entry.getKey(), nodesToCheck))
        return true;
    }
    return false;
  }

  /**
   * Here a null node set answers false, whereas hasChangesInDatasetForNodes answers true for a
   * null set.
   */
  static boolean hasChangesForNodes(DifferenceBetweenInstances aDatasetDiff, Set<TNode> nodesToCheckOrNull) {
    if (aDatasetDiff.isEmpty())
      return false;

    if (nodesToCheckOrNull == null)
      return false;

    if (checkIfNodesHasBeenChanged(aDatasetDiff, nodesToCheckOrNull))
      return true;

    return false;
  }

  /**
   * A dataset that exists on only one side counts as a change. Otherwise the result is true if any
   * listed table path has a table delta. With no paths given, it returns false for a dataset
   * present on both sides.
   */
  static boolean hasChangesInTable(DifferenceBetweenHomes homeDiff, AdaptationName aDatasetKey, Path ... someTablePaths) {
    if(homeDiff.getExtraInstanceOnLeft(aDatasetKey) != null)
	  return true;
    if(homeDiff.getExtraInstanceOnRight(aDatasetKey) != null)
	  return true;
    DifferenceBetweenInstances diff = homeDiff.getDeltaInstance(aDatasetKey);
    if(diff == null)
      return false;
    for (Path tablePath : someTablePaths) {
      if (diff.getDeltaTable(tablePath) != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Splits the nodes into dataset-level nodes and table-level nodes, the latter grouped by their
   * table TNode. Each difference is then resolved against the right-hand schema, and the method
   * returns true at the first difference that hits a requested node. For example, {fieldA of the
   * dataset, fieldB of table T} gives datasetNodes={fieldA} and tableNodes={T:{fieldB}}.
   */
  private static boolean checkIfNodesHasBeenChanged(DifferenceBetweenInstances aInstanceDiff, Set<TNode> aNodesToCheck) {
    Set<TNode> datasetNodes = new HashSet<>();
    Map<TNode, Set<TNode>> tableNodes = new HashMap<>();
    for (TNode n : aNodesToCheck) {
      if (n.isTableNode() || n.isTableOccurrenceNode()) {
        TNode tableNode = n.getTableTNode();
        Set<TNode> nodesInTable = tableNodes.get(tableNode);
        if (nodesInTable == null) {
          nodesInTable = new HashSet<>();
        }
        nodesInTable.add(n);
        tableNodes.put(tableNode, nodesInTable);
      } else {
        datasetNodes.add(n);
      }
    }
    if (!datasetNodes.isEmpty()) {
      // Dataset-level differences are turned back into TNodes through the right-hand content's
      // schema, resolving the path relative to Path.SELF.
      for (NodeDifference datasetNodeDiff : aInstanceDiff.getNodeDifferences()) {
        Path nodePath = datasetNodeDiff.getRightValuePath();
        TNode modifiedNode = (TNode) aInstanceDiff.getContentOnRight().getSchemaNode().getNode(Path.SELF.add(nodePath));
        if (datasetNodes.contains(modifiedNode)) {
          return true;
        }
      }
    }

    // With no table-level nodes requested, table deltas cannot matter, so the table scan is
    // skipped.
    if (tableNodes.isEmpty()) {
      return false;
    }
    // Only tables that hold a requested node are inspected. For those tables, any added or removed
    // record counts as a change, whichever field was requested.
    for (DifferenceBetweenTables tableDifferences : aInstanceDiff.getDeltaTables()) {
      DcsDiffTable tableDiff = (DcsDiffTable) tableDifferences;
      AdaptationTable table = tableDiff.getRight();
      SchemaNode currentTableNode = table.getTableNode();
      Set<TNode> nodesToCheckInCurrentTable = tableNodes.get(currentTableNode);
      if (nodesToCheckInCurrentTable == null) {
        continue;
      }
      if (tableDifferences.getExtraOccurrencesOnLeftSize() > 0) {
        return true;
      }
      if (tableDifferences.getExtraOccurrencesOnRightSize() > 0) {
        return true;
      }

      // For modified records, each field difference is resolved through the right-hand record's
      // schema node and compared with the requested nodes of that table.
      for (DifferenceBetweenOccurrences recordDiff : IteratorUtils.iterable(tableDiff.getDeltaOccurrencesIterator())) {
        Adaptation modifiedRecord = recordDiff.getOccurrenceOnRight();
        for (NodeDifference nodeDiff : recordDiff.getNodeDifferences()) {
          TNode modifiedNode = (TNode) modifiedRecord.getSchemaNode().getNode(Path.SELF.add(nodeDiff.getRightValuePath()));
          if (nodesToCheckInCurrentTable.contains(modifiedNode)) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * The order matters: an empty diff gives false, a dataset present on one side only gives true,
   * and a missing delta gives false. A null node set then means any delta counts. Only after all
   * that are the specific nodes checked.
   */
  static boolean hasChangesInDatasetForNodes(DifferenceBetweenHomes aHomeDiff, AdaptationName aDatasetKey,
      Set<TNode> aNodesToCheckOrNull) {
    if (aHomeDiff.isEmpty())
      return false;

    if(aHomeDiff.getExtraInstanceOnLeft(aDatasetKey) != null)
    return true;
    if(aHomeDiff.getExtraInstanceOnRight(aDatasetKey) != null)
    return true;
    DifferenceBetweenInstances diff = aHomeDiff.getDeltaInstance(aDatasetKey);
    if(diff == null)
    return false;

    if (aNodesToCheckOrNull == null)
      return true;

    if (checkIfNodesHasBeenChanged(diff, aNodesToCheckOrNull))
      return true;

    return false;
  }
  
  /**
   * A minimal view that offers only forEach, used to expose a map whose iteration follows a chosen
   * key order.
   */
  public static interface MapIterator<K, V>{
    public void forEach(BiConsumer<? super K, ? super V> action);
  }

  /**
   * The keys are copied and sorted once, at call time, while values are looked up on each forEach.
   * Keys added to the map later are never visited. A key removed later is still visited with
   * whatever map.get returns for it.
   */
  public static <K, V> MapIterator<K, V> fixIterationOrder(final Map<K, V> map, Comparator<? super K> aComparator){
    final ArrayList<K> keys = new ArrayList<K>(map.keySet());
    
    keys.sort(aComparator);
    MapIterator<K, V> ret = new MapIterator<K, V>() {
      @Override
      public void forEach(BiConsumer<? super K, ? super V> action) {
        keys.forEach(key ->{
          action.accept(key, map.get(key));
        });
      }
    };
    
    return ret;
  }
  
  /**
   * Returns a sorted copy and leaves the input collection untouched. ArrayList.sort is stable, so
   * elements that compare as equal keep their original order.
   */
  public static <K> Collection<K> fixIterationOrder(Collection<K> items, Comparator<K> comparing){
    final ArrayList<K> sorted = new ArrayList<K>(items);
    
    sorted.sort(comparing);
    return sorted;
  }

  /**
   * Both tests use identity (==) rather than equals, so the two nodes must share the same table
   * TNode object and the same schema location object.
   */
  public static boolean areInSameTable(TNode aNode, TNode anOtherNode) {
    boolean sameTable = aNode.getTableTNode() == anOtherNode.getTableTNode();
    boolean sameSchema = aNode.getSchemaLocation() == anOtherNode.getSchemaLocation();
    return sameTable && sameSchema;
  }
  
  /**
   * Flattens arrays and lists recursively into "[a, b]" form. Any other value, including null,
   * goes through String.valueOf, so null prints as "null".
   */
  private static String debugValue(Object aVal) {
    if(aVal instanceof Object[]) {
      return "["+ Arrays.stream((Object[]) aVal).map(ValidationHelper::debugValue).collect(Collectors.joining(", ")) +"]";
    }
    if(aVal instanceof List) {
      return "["+ ((List<?>) aVal).stream().map(ValidationHelper::debugValue).collect(Collectors.joining(", ")) +"]";
    }
    
    return String.valueOf(aVal);
  }
  
  /**
   * Pairs field names with values by index, and each pair is followed by ", ". For example, fields
   * [a, b] with values [1, [2, 3]] give "[a = 1, b = [2, 3], ]".
   */
  public static String debugTuple(Tuple aTuple) {
    List<String> fields = TupleBridge.getFieldNames(aTuple);
    Object[] values = aTuple.toArray();
    StringBuilder sb = new StringBuilder();
    
    sb.append("[");
    for(int i = 0 ; i < fields.size() ;i++) {
      sb.append(fields.get(i) + " = " + debugValue(values[i])).append(", ");
    }
    return sb.append("]").toString();
  }
  
  /**
   * Writes straight to System.err, not through the logger. The query result is closed by
   * try-with-resources even if printing throws.
   */
  public static void debugQuery(Query<Tuple> aQuery) {
    System.err.println("--------------------------------------------------------------------------------");
    try (QueryResult<Tuple> result = aQuery.getResult();) {
      System.err.println("Plan: " + aQuery.explain());
      System.err.println("Columns:" + result.getFieldNames());
      System.err.println("Query result:");
      result.forEach(t -> {
        System.err.println(debugTuple(t));
      });
    }
    System.err.println("--------------------------------------------------------------------------------");
  }

  /**
   * A null home, or one whose key no longer resolves to a dataspace in its repository, answers
   * false.
   */
  public static boolean isUsedByValidation(AdaptationHome aHome) {
    if (aHome == null) {
      return false;
    }
    DspDataspace dsp = RepositoryBridge.getCfHome(aHome.getRepository(), aHome.getKey());
    if (dsp == null) {
      return false;
    }
    return dsp.isUsedByValidation();
  }

  public static String toLogStr(DspDataspace aDsp) {
    return aDsp == null ? LOG_NULL : aDsp.toDisplayString(VM.getLocalization().getLocaleForLog());
  }

  public static String toLogStr(AdaptationReference aKey) {
    return aKey == null ? LOG_NULL : aKey.getStringName();
  }

  public static String toLogStr(ConstraintKey aKey) {
    return aKey == null ? LOG_NULL : aKey.toDisplayString(VM.getLocalization().getLocaleForLog());
  }

  public static String toLogStr(HomeKey aKey) {
    return aKey == null ? LOG_NULL : aKey.toDisplayString(VM.getLocalization().getLocaleForLog());
  }

  public static String toLogStr(AdaptationHome aDsp) {
    return aDsp == null ? LOG_NULL : aDsp.toDisplayString(VM.getLocalization().getLocaleForLog());
  }

  /**
   * Formatted as "<public reference> in <home display string>", with the home taken from the
   * dataset itself.
   */
  public static String toLogStr(Adaptation aSrcDataset) {
    return aSrcDataset == null ? LOG_NULL : aSrcDataset.toPublicReference() + " in " + toLogStr(aSrcDataset.getHome());
  }

  /**
   * Like the single-argument form, but the home shown is the one passed in rather than the
   * dataset's own.
   */
  public static String toLogStr(Adaptation aSrcDataset, AdaptationHome home) {
    return aSrcDataset == null ? LOG_NULL : aSrcDataset.toPublicReference() + " in " + toLogStr(home);
  }

  public static String toLogStr(AdaptationTable table) {
    return table == null ? LOG_NULL : table.getTablePath() + " of " + toLogStr(table.getContainerAdaptation());
  }

  public static String toLogStr(Path path) {
    return path == null ? LOG_NULL : path.format();
  }

  /**
   * TNode-aware subjects are tested first, so a subject implementing both interfaces gets a table
   * path. That path is null when its node is not inside a table. Schema-level subjects always give
   * null, and any other subject type fails the precondition.
   */
  public static Path getTablePathOfValidationItem(ValidationReportItemSubject aSubject) {
  	SchemaNode tableNode = null; 	
  	ValidationReportItemSubject itemSubject = aSubject;
  	if (itemSubject instanceof ValidationReportItemSubjectTNodeAware) {
  		ValidationReportItemSubjectTNodeAware subject = (ValidationReportItemSubjectTNodeAware) itemSubject;
  		tableNode = subject.getTNode().getTableNode();
  		return tableNode == null ? null : tableNode.getPathInSchema();
  	}
  	if (itemSubject instanceof ValidationItemSubjectForSchema) {
  		return null;
  	}
  	throw new PreconditionFailure("unexpected type: " + itemSubject.getClass());
  }

  /**
   * Only filters that accept predicate visitors can be inspected. Any other filter is reported as
   * not using validation.
   */
  public static boolean isUsingValidation(AdaptationFilter aFilter) {
    if(! (aFilter instanceof PredicateAcceptingVisitor)) {
      return false;
    }
    
    PredicateAcceptingVisitor pred = (PredicateAcceptingVisitor) aFilter;
    XPathValidationPredicateSearcher visitor = new XPathValidationPredicateSearcher();
    pred.acceptVisitor(visitor);

    return visitor.isUsingValidation();
  }

  /**
   * A null filter answers false. Otherwise the parsed Jaxen expression is searched for a
   * validation-item function.
   */
  public static boolean isUsingValidation(XPathFilter xpath) {
    if (xpath != null) {
      Expr jaxenExpression = XPathFilterBridge.getAnalysisResult(xpath).getJaxenExpression();
      return XPathJaxenAdapter.containsValidationItemFunction(jaxenExpression);
    }

    return false;
  }

  /**
   * The request's XPath filter takes precedence, and the specific filter is consulted only when
   * the request has no XPath filter.
   */
  public static boolean isUsingValidation(Request aRequest) {
    XPathFilter xpath = RequestBridge.getXPathFilterOrNull(aRequest);
    if(xpath != null) {
      return isUsingValidation(xpath);
    }
    AdaptationFilter filter = aRequest.getSpecificFilter();
    return isUsingValidation(filter);
  }

  /**
   * Null, version and deleted dataspaces answer false. A dataspace whose key equals
   * PvrRootHomeSpec.BRANCH raises IllegalStateException instead of returning a result.
   */
  final static boolean isModifiableValidationDataspace(DspDataspace aValDsp) {
    if (aValDsp == null)
      return false;
    if (aValDsp.isVersion() || aValDsp.isDeleted())
      return false;
    if(PvrRootHomeSpec.BRANCH.equals(aValDsp.getKey())) {
      throw new IllegalStateException();
    }
    return true;
  }
 
  // unsigned base-36 form of the value, with its digits reversed
  public static String convertToBase36(long value) {
    // Negative values are read as unsigned, so the result never contains '-'. For example, 36
    // becomes "10" and then "01", and 35 becomes "z".
    return new StringBuilder(Long.toUnsignedString(value, 36)).reverse().toString();
  }
}
