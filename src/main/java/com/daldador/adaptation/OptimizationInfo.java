/*
 * Keeps a RequestPlan together with its table-access and additional-sort flags, which are read
 * once when the object is built. The index, sort criteria and filter criteria are available only
 * when the plan is an IndexedRequestPlan; for any other plan the getters return null. toString
 * wraps the text from describeState.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;

public final class OptimizationInfo
{
  private static final String[] LABELS = { 
    decodeString(decodeChars("")), 
    decodeString(decodeChars("")) };
  /**
   * Both flags are read from the plan once, in the constructor, so later changes to the plan do
   * not show up here.
   */
  private final boolean requiringAdditionalSort;
  private final boolean requiringTableAccess;
  private final RequestPlan optimizer;
  
  protected static OptimizationInfo create(RequestPlan plan)
  {
    return new OptimizationInfo(plan);
  }
  
  private OptimizationInfo(RequestPlan plan)
  {
    this.optimizer = plan;
    this.requiringAdditionalSort = plan.requiresAdditionalSort();
    this.requiringTableAccess = plan.requiresTableAccess();
  }
  
  public boolean isRequiringAdditionalSort()
  {
    return this.requiringAdditionalSort;
  }
  
  public boolean requiresTableAccess()
  {
    return this.requiringTableAccess;
  }
  
  public final IndexDefinition getIndexUsedForRequestOrNull()
  {
    // A null result means the request does not use an index.
    if (!(this.optimizer instanceof IndexedRequestPlan)) {
      return null;
    }
    return ((IndexedRequestPlan)this.optimizer).getIndex();
  }
  
  protected Object getSortCriteria()
  {
    if (!(this.optimizer instanceof IndexedRequestPlan)) {
      return null;
    }
    return ((IndexedRequestPlan)this.optimizer).getSortCriteria();
  }
  
  protected Object getFilterCriteria()
  {
    if (!(this.optimizer instanceof IndexedRequestPlan)) {
      return null;
    }
    return ((IndexedRequestPlan)this.optimizer).getFilterCriteria();
  }
  
  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(describeState()).finishWithHashCode();
  }
  
  /**
   * Joins the plan's description, the table-access flag and the sort flag with label fragments;
   * the sort flag is read through its getter, which returns the same field.
   */
  protected final String describeState()
  {
    return this.optimizer.getDescription() + LABELS[1] + this.requiringTableAccess + LABELS[0] + 
      isRequiringAdditionalSort();
  }
  
  // First stage of the string decoding: single-character strings get an extra XOR.
  private static char[] decodeChars(String encoded)
  {
    char[] chars = encoded.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x62;
    }
    return chars;
  }
  
  // Second stage of the string decoding: XOR with a five-value rolling key.
  private static String decodeString(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 73;
        break;
      case 1:
        key = 20;
        break;
      case 2:
        key = 25;
        break;
      case 3:
        key = 117;
        break;
      default:
        key = 98;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
