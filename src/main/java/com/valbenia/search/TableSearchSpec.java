package com.valbenia.search;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateHelper;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.service.Session;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A class which is used to select the criteria declared by the end-user.
 * <p>
 * The target fields are computed once, when the spec is created: they are the fields
 * of the search template, optionally restricted to the given fields, minus the fields
 * hidden to the session.
 *
 * @see QuickSearch
 * @see DatasetSearchSpec
 * @see MultiDatasetSearchSpec
 * @see HighlightSettings
 */
@EBXAddonAPI
public final class TableSearchSpec extends SearchSpecImpl {

  /**
   * Utility method which is used to return only the fields eligible to the search service.
   *
   * @param aTable
   *          a not null adaptation table
   * @param aSearchTemplateKey the template key associated with the component item.
   * @param someFieldNodes
   *          the fields to include with respect to view and read permissions. It can be null.
   * @param aSessionOrNull the session whose permissions filter the fields, or null for no filtering
   * @return the intersection of someFields which can be read by the very session passed as context.
   */
  private static Set<SchemaNode> computeTargetFields(final AdaptationTable aTable,
      final SearchTemplateKey aSearchTemplateKey, final Set<SchemaNode> someFieldNodes, final SessionImpl aSessionOrNull) {
    // The template fields are the upper bound. The requested fields can only narrow them, and
    // permissions narrow them further.
    final Set<SchemaNode> fieldsInTemplate = SearchTemplateHelper.getFieldsInTemplateForTable(aSearchTemplateKey, aTable.getTableNode());
    final Set<SchemaNode> res;
    // Null or empty requested fields select every template field.
    if (someFieldNodes == null || someFieldNodes.isEmpty()) {
      res = fieldsInTemplate;
    }
    else {
      // The intersection is computed on a copy, so the caller's set is never modified.
      res = retainAll(someFieldNodes, fieldsInTemplate);
    }
    // With no session, no permission filtering is applied.
    if (null == aSessionOrNull) {
      return res;
    }
    final AcfTablePermissions tablePermissions = aSessionOrNull.getPermissionsManager().getTablePermissions(aTable);
    // Fields hidden to the session are removed even when explicitly requested. Fields that are not
    // hidden are kept.
    return res.stream().filter(schemaNode -> !tablePermissions.getNodePermission(schemaNode).isHidden()).collect(Collectors.toSet());
  }

  private static Set<SchemaNode> retainAll(final Set<SchemaNode> aSet,
      final Set<SchemaNode> anotherSet) {
    Set<SchemaNode> copy = new HashSet<>(aSet);
    copy.retainAll(anotherSet);
    return copy;
  }

  /**
   * Empty set means that all fields of the template will be considered.
   * Null is handled the same way.
   */
  public static final Set<SchemaNode> ALL_NODES = Collections.<SchemaNode>emptySet();

  public static TableSearchSpec create(final AdaptationTable aTable, final String aCriterion, final Session aSession) {
    // Uses the default template key and all template fields.
    return new TableSearchSpec(aTable, ALL_NODES, aCriterion, aSession, SearchTemplate.defaultKey());
  }

  public static TableSearchSpec create(final AdaptationTable aTable, final Set<SchemaNode> someFieldNodes, final String aCriterion,
      final Session aSession, final SearchTemplateKey aTemplateKey) {
    return new TableSearchSpec(aTable, someFieldNodes, aCriterion, aSession, aTemplateKey);
  }

  public static TableSearchSpec create(final AdaptationTable aTable,
      final DatasetSearchSpec aSpec) {
    // Copies the criterion, session, template key, fetch size and highlight settings, but not an
    // explicitly set locale. It searches all template fields, not the dataset spec's table
    // selection.
    final TableSearchSpec tableContext = create(aTable, ALL_NODES, aSpec.getCriterion(), aSpec.getSession(), aSpec.getSearchTemplateKey());
    tableContext.setFetchSize(aSpec.getFetchSize());
    tableContext.setHighlightSettings(aSpec.getHighlightSettings());
    return tableContext;
  }

  private final AdaptationTable table;
  private final Set<SchemaNode> nodes;
  private final String criterion;
  private final Session session;
  private final SearchTemplateKey templateKey;

  private TableSearchSpec(final AdaptationTable aTable,
      final Set<SchemaNode> aFieldsPath, final String aCriterion,
      final Session aSession,
      final SearchTemplateKey aTemplateKey) {
    super();

    table = aTable;
    // The session must be null or a SessionImpl, otherwise the cast throws ClassCastException. The
    // fields are computed once, so later permission changes are not seen by this spec.
    nodes = computeTargetFields(aTable, aTemplateKey, aFieldsPath, (SessionImpl) aSession);
    criterion = aCriterion;
    session = aSession;
    templateKey = aTemplateKey;
  }

  public AdaptationTable getTable() {
    return table;
  }

  @Override
  public String getCriterion()  {
    return criterion;
  }

  public Set<SchemaNode> getNodes() {
    return nodes;
  }

  @Override
  public Session getSession() {
    return session;
  }

  public SearchTemplateKey getSearchTemplateKey() {
    return templateKey;
  }

  @Override
  public final QuickSearch compile() {
    return QuickSearch.onTable(this);
  }
}
