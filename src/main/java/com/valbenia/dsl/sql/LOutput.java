/*
 * Pairs an output name with the node that computes it; ALL_MAIN_FIELDS with a null node stands for
 * every main-table field.
 */
package com.valbenia.dsl.sql;

final class LOutput {
  
  private final String name;
  private final LNode node;
  
  public static final String ALL_MAIN_FIELDS = "$$";
  
  public LOutput(String aName, LNode aNode) {
    this.name = aName;
    this.node = aNode;
  }
  
  public String getName() {
    return name;
  }
  
  public LNode getNode() {
    return node;
  }
  
}
