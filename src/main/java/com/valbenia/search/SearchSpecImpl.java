/*
 * Holds the settings shared by the search specs: fetch size, locale and highlight settings.
 * Subclasses supply the criterion, session and compile target. The fetch size defaults to 5000 and
 * highlighting to disabled. The locale is resolved lazily on first read. computeTargetTables maps
 * both template nodes and requested nodes to their table roots before intersecting them, so a
 * field node selects its enclosing table.
 */
package com.valbenia.search;

import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.template.SearchTemplateHelper;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.service.Session;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Utility class to define a search context.
 * <p/>
 * It holds the fetch size, the locale and the highlight settings shared
 * by the search specs.
 *
 * @see TableSearchSpec
 * @see DatasetSearchSpec
 * @see MultiDatasetSearchSpec
 */
@EBXAddonAPI
/*package*/ abstract class SearchSpecImpl implements QuickSearchSpec {

  /**
   * Not validated by setFetchSize; any int is stored as given.
   */
  private int fetchSize = 5000;

  private Locale locale;
  
  private HighlightSettings highlightSettings = HighlightSettings.disabled();

  /*package*/ SearchSpecImpl() {
  }

  public final void setFetchSize(final int aFetchSize) {
    fetchSize = aFetchSize;
  }

  @Override
  public final boolean isHighlighted() {
    return highlightSettings.isHighlightEnabled();
  }

  @Override
  public final void setHighlightSettings(final HighlightSettings aSettings) {
    highlightSettings = aSettings;
  }

  public final HighlightSettings getHighlightSettings()  {
    return highlightSettings;
  }

  @Override
  public final Locale getLocale() {
    // Resolved on first call and cached, so a later change of the session locale is not seen.
    // setLocale overrides it, and setting null makes the next call resolve again.
    if (locale == null) {
      final Session session = getSession();
      if (session != null) {
        locale = session.getLocale();
      } else {
        // Used only when the subclass has no session.
        locale = VM.getLocalization().getDefaultLocale();
      }
    }
    return locale;
  }

  @Override
  public void setLocale(final Locale aLocale) {
    this.locale = aLocale;
  }

  @Override
  public final int getFetchSize() {
    return fetchSize;
  }

  /**
   * Compute the target tables and ensures they are included in the template.
   */
  final Set<SchemaNode> computeTargetTables(DstDataset aDataset, SearchTemplateKey aSearchTemplateKey, List<SchemaNode> someTableNodes) {
    // Template nodes are normalized to table roots so the contains test below compares like with
    // like.
    Set<SchemaNode> tablesInTemplate = SearchTemplateHelper.getTablesInTemplateForDataset(aSearchTemplateKey, aDataset.getRootNode())
                                                           .stream()
                                                           .map(this::getTable)
                                                           .collect(Collectors.toSet());
    // Null or empty means all tables of the template.
    if (someTableNodes == null || someTableNodes.isEmpty()) {
      return tablesInTemplate;
    }

    // Example: a field of table T plus table U, with only T in the template, maps to {T, U}; U is
    // then filtered out, leaving {T}.
    return someTableNodes.stream()
                         .map(this::getTable)
                         .distinct()
                         .filter(tablesInTemplate::contains)
                         .collect(Collectors.toSet());
  }

    /**
     * A node that is already a table occurrence root is kept; any other node is replaced by its
     * table occurrence root.
     */
    private SchemaNode getTable(final SchemaNode aNode) {
        return (aNode instanceof TNodeRootForOccurrence)
               ? aNode
                   : aNode.getTableOccurrenceRootNode();
    }
}
