/*
 * Holds one filtered view of a table: either a published tabular view (isView true) or an advanced
 * filter (isView false). Along with the table it keeps an optional XPath predicate, the view or
 * filter key, a label, a description and optional quick-search text. StgFilteredTableService
 * creates these in lookup and getList and reads them back to build ids, labels and exports. All
 * fields are final, and no setters exist.
 */
package com.valbenia.staging.table;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.StagingMessages;

public final class StgFilteredTableContext
{

    /**
     * Selects which suffix getLabelSuffix returns.
     */
    private final boolean isView;
    private final AdaptationTable adaptationTable;
    /**
     * May be null, for example in contexts built by getList, or for a filter that has no
     * predicate.
     */
    private final String xpathPredicate;
    private final String viewOrFilterKey;
    private final UserMessage label;
    private final UserMessage description;
    private final String quickSearch;

    StgFilteredTableContext(boolean isView, AdaptationTable adaptationTable, String xpathPredicate, String viewOrFilterKey, UserMessage label, UserMessage description)
    {
      // The six-argument form leaves quickSearch null.
      this(isView, adaptationTable, xpathPredicate, viewOrFilterKey, label, description, null);
    }

    StgFilteredTableContext(boolean isView, AdaptationTable adaptationTable, String xpathPredicate, String viewOrFilterKey, UserMessage label, UserMessage description, String quickSearch)
    {
      this.isView = isView;
      this.adaptationTable = adaptationTable;
      this.xpathPredicate = xpathPredicate;
      this.viewOrFilterKey = viewOrFilterKey;
      this.label = label;
      this.description = description;
      this.quickSearch = quickSearch;
    }

    public AdaptationTable getAdaptationTable()
    {
      return this.adaptationTable;
    }

    String getXpathPredicate()
    {
      return xpathPredicate;
    }

    String getViewOrFilterKey()
    {
      return viewOrFilterKey;
    }

    public UserMessage getLabel()
    {
      return label;
    }

    public UserMessage getDescription()
    {
      return description;
    }

    UserMessage getLabelSuffix()
    {
      // Filtered-view message for views, custom-filter message for advanced filters; getLabel
      // appends it in parentheses.
      return this.isView ? StagingMessages.get_Staging_Label_Element_FilteredTable_FilteredView() : StagingMessages.get_Staging_Label_Element_FilteredTable_CustomFilter();
    }

    public String getQuickSearch()
    {
      return this.quickSearch;
    }
  }
