package com.valbenia.search.template;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.search.extension.DmeSearchExtension;
import com.daldador.base.schema.search.extension.DmeSearchExtensionDeclaration;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.schema.SchemaNode;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Provides methods for using search templates.
 */
@EBXAddonAPI
public final class SearchTemplateHelper {
  private SearchTemplateHelper() {}

  /**
   * Retrieves the search template for the given key.
   *
   * @param aSearchTemplateKey the key of the search template
   * @return the search template
   */
  public static SearchTemplate getSearchTemplate(SearchTemplateKey aSearchTemplateKey) {
    // The manager throws IllegalArgumentException for an unknown built-in key or an unresolvable
    // module.
    SearchTemplateManager templateManager = SearchTemplateManager.getInstance();
    return templateManager.getTemplateOrNull(aSearchTemplateKey);
  }

  /**
   * Retrieves the configured tables for the given template key and dataset.
   * When there is no configuration in the search template data model extension, it returns all table nodes of the dataset if
   * aSearchTemplateKey equals {@link SearchTemplate#defaultKey()}, otherwise an empty set.
   *
   * @param aSearchTemplateKey the key of the search template
   * @param aDatasetNode the dataset node
   * @return the set of table nodes
   */
  public static Set<SchemaNode> getTablesInTemplateForDataset(SearchTemplateKey aSearchTemplateKey,
    SchemaNode aDatasetNode) {
    // Assumes the node is a TNode; any other SchemaNode raises ClassCastException.
    TNode datasetTableRoot = (TNode) aDatasetNode;
    DmeSearchExtension searchExtension = lookupSearchExtension(datasetTableRoot);

    TodoLucene.fle("There is no configuration in the search template data model extension."
      + "The extension is not created. See with jdoe if it is possible to create an instance anyway.");
    // Without the extension, only the default key gets tables; any other key, built-in or not,
    // gets an empty immutable set.
    if (searchExtension == null) {
      TodoLucene.fle("Remove this when above point is done.");
      // No extension found

      // If we're in default template, return all tables
      if (aSearchTemplateKey.equals(SearchTemplate.defaultKey())) {
        return getAllTableNodeForDataset(aDatasetNode);
      } else {
        // Otherwise return an empty Set
        return Collections.emptySet();
      }
    }

    // When the extension exists, its answer is used even for the default key.
    return searchExtension.getTables(aSearchTemplateKey);
  }

  /**
   * Creates an XPath predicate that can be used in the function {@code osd:search}.
   * The predicate is formatted as:
   * <pre>
   * osd:search('<code>aFields</code>','<code>aSearchString</code>','<code>defaultKey</code>')
   * </pre>
   *
   * @param aFields the fields to search
   * @param aSearchString the search criterion
   *
   * @return the created predicate
   */
  public static String createXPathSearchPredicate(String aFields, String aSearchString) {
    // The default key is passed in its formatted form.
    return createXPathPredicate(aFields, aSearchString, SearchTemplate.defaultKey().format());
  }

  /**
   * Creates an XPath predicate that can be used in the function {@code osd:search}.
   * The predicate is formatted as:
   * <pre>
   * osd:search('<code>aFields</code>','<code>aSearchString</code>','<code>aSearchTemplateKey</code>')
   * </pre>
   *
   * @param aFields the fields to search
   * @param aSearchString the search criterion
   * @param aSearchTemplateKey the key of the search template
   * @return the created predicate
   */
  public static String createXPathPredicate(String aFields, String aSearchString,
    String aSearchTemplateKey) {
    // Arguments are inserted between single quotes, with quotes in the search text doubled, so
    // fields "./a", text "x" and key "k" give osd:search('./a','x','k').
    return String.format("osd:search('%s','%s','%s')", aFields, aSearchString.replace("'", "''"),
      aSearchTemplateKey);
  }

  private static Set<SchemaNode> getAllTableNodeForDataset(SchemaNode aDatasetNode) {
    TNode datasetTableRoot = (TNode) aDatasetNode;
    List<TNodeRootForOccurrence> tables = datasetTableRoot.getTNodeRootForInstance().getTableRoots();
    // Returns a new mutable set, unlike the immutable empty set on the non-default path.
    return new HashSet<>(tables);
  }

  /**
   * Retrieves the configured fields for the given template key and table.
   * When there is no configuration in the search template data model extension, it returns all field nodes of the table if
   * aSearchTemplateKey equals {@link SearchTemplate#defaultKey()}, otherwise an empty set.
   *
   * @param aSearchTemplateKey the key of the search template
   * @param aTableNode the table node
   * @return the set of the configured field nodes
   */
  public static Set<SchemaNode> getFieldsInTemplateForTable(SearchTemplateKey aSearchTemplateKey,
    SchemaNode aTableNode) {
    // Returns field nodes, not paths, despite the callee's name.
    return getFieldPathsInTemplateForTable(aSearchTemplateKey, aTableNode);
  }

  /**
   * Retrieves the fields configured for the given template key and table.
   * When there is no configuration in the search template data model extension, it returns all field nodes of the table if
   * aSearchTemplateKey equals {@link SearchTemplate#defaultKey()}, otherwise an empty set.
   *
   * @param aSearchTemplateKey the key of the search template
   * @param aTableNode the table node
   * @return the set of the configured field nodes
   */
  private static Set<SchemaNode> getFieldPathsInTemplateForTable(SearchTemplateKey aSearchTemplateKey,
    SchemaNode aTableNode) {

    TNode tableNode = (TNode) aTableNode;
    DmeSearchExtension extension = lookupSearchExtension(tableNode);

    TodoLucene.fle("Same as above: There is no configuration the search template data model extension."
      + "The extension is not created. See with jdoe if it is possible to create an instance anyway.");
    if (extension == null) {
      // No extension found

      // If we're in default template, return all fields of the table
      if (aSearchTemplateKey.equals(SearchTemplate.defaultKey())) {
        // Takes the children of the table occurrence root; the set, sized to the array, drops
        // duplicates.
        SchemaNode[] nodeChildren = tableNode.getTableOccurrenceRootNode().getNodeChildren();
        Set<SchemaNode> fieldNodes = new HashSet<>(nodeChildren.length);
        Collections.addAll(fieldNodes, nodeChildren);
        return fieldNodes;
      // If we're in a non-default template, return nothing
      } else {
        return Collections.emptySet();
      }
    }

    // Return the configured scope
    return extension.getScopeForTable(aSearchTemplateKey, tableNode);
  }

  private static DmeSearchExtension lookupSearchExtension(TNode aTableNode) {
    // The extension is looked up on the node's schema, so nodes of one schema share a single
    // extension.
    return (DmeSearchExtension) aTableNode.getSchema().getDataModelExtension(DmeSearchExtensionDeclaration.SINGLETON.getExtensionKey());
  }
}
