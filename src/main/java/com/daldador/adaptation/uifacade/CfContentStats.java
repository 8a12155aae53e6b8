/*
 * Walks the schema tree of a content holder once, in the constructor, sorting each node's category
 * into an ordered list of named categories or into two flags, one for Hidden and one for no
 * category; the getters only read the result.
 */
package com.daldador.adaptation.uifacade;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.Type;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Categories of the nodes of a content, computed once from its schema. The nodes inside a table
 * belong to its records, so a table counts as one node and is not walked.
 */
@EBXInternalAPI
public final class CfContentStats
{
  /**
   * Distinct categories other than Hidden, in the order of the schema.
   */
  private final List<String> allCategories = new ArrayList<>();
  private boolean hiddenCategoryNode;
  private boolean noCategoryNode;

  /**
   * A content with a severe error has no schema node, so it has no category at all.
   */
  public CfContentStats(CfContentHolder aContentHolder)
  {
    final TNodeRoot root = aContentHolder.getTNodeOrNull();
    if (root == null)
      return;
    for (final TNode child : root.getChildren())
      this.collect(child);
  }

  private void collect(TNode aNode)
  {
    final String category = aNode.getCategory();
    // Each node sets exactly one bucket; a repeated category keeps its first position, so nodes in
    // categories A, B, A give [A, B].
    if (category == null)
      this.noCategoryNode = true;
    else if (Type.HIDDEN_CATEGORY.equals(category))
      this.hiddenCategoryNode = true;
    else if (!this.allCategories.contains(category))
      this.allCategories.add(category);

    // The table node's own category has already been counted before the walk stops here.
    if (aNode.isTableNode())
      return;
    for (final TNode child : aNode.getChildren())
      this.collect(child);
  }

  public List<String> getAllCategories()
  {
    // A read-only view of the list itself, not a copy.
    return Collections.unmodifiableList(this.allCategories);
  }

  public boolean hasHiddenCategoryNode()
  {
    return this.hiddenCategoryNode;
  }

  public boolean hasNoCategoryNode()
  {
    return this.noCategoryNode;
  }
}
