/*
 * Models a tree built from dotted configuration keys, with one node per segment. Callers add
 * children through the live list returned by getChildren, in the order that the children should
 * keep. They attach the CodeLabel to the node that ends a key.
 */
package com.valbenia.dataservices.rest.admin.v1;

import com.daldador.base.text.CodeLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * One segment of a dotted configuration key, with its child segments. Only the last segment of a
 * key holds the CodeLabel.
 */
final class DrvHierarchicalKey
{
  private final String key;

  /**
   * Children keep the order in which they were added.
   */
  private final List<DrvHierarchicalKey> children = new ArrayList<>();

  /**
   * Mutable, unlike the key, so the label can be attached after the node has been built and placed
   * in the tree.
   */
  private CodeLabel codeLabel;

  DrvHierarchicalKey(String aKey)
  {
    this.key = aKey;
  }

  String getKey()
  {
    return this.key;
  }

  /**
   * Returns the live list, so callers add children to it directly.
   */
  List<DrvHierarchicalKey> getChildren()
  {
    return this.children;
  }

  /**
   * Null when no key ends at this segment.
   */
  CodeLabel getCodeLabel()
  {
    return this.codeLabel;
  }

  void setCodeLabel(CodeLabel aCodeLabel)
  {
    this.codeLabel = aCodeLabel;
  }
}
