/*
 * Builds text views of index nodes for display: a node's keys are joined with semicolons, and
 * array keys are shown element by element as bracketed lists.
 */
package com.valbenia.cce.indexing;

import com.daldador.base.misc.TextUtils;

public final class IdxTreeNode_Display
{
  protected static String displayLocalKeys(IdxTreeNode aNode)
  {
    StringBuilder sb=new StringBuilder();
    int K=aNode.getSize();
    for(int i=0;i<K;i++)
    {
      if(i>0)
        sb.append(";");
      sb.append(displayKey(aNode.keys[i]));
    }
    return sb.toString();
  }
  
  public static String displayKey(Object aKey)
  {
    // A null key is shown as the text "null"; a key that is not an array is shown by its string
    // form.
    if(null==aKey)
      return "null";
    if(!(aKey instanceof Object[]))
      return ""+aKey;
    // Nested arrays are rendered recursively and other elements by their string form; for example,
    // {1,{2,3}} gives [1,[2,3]].
    Object os[]=(Object[]) aKey;
    String s="[";
    for(int i=0;i<os.length;i++)
    {
      if(i!=0)
        s+=",";
      s+=os[i] instanceof Object[] ? displayKey(os[i]) : os[i];
    }
    s+="]";
    return s;
  }
  
  protected final static String toDisplayString(IdxTreeNode aNode)
  {
      StringBuilder writer=new StringBuilder(100);
      // Starts on a new line, then writes the node's keys at depth 1.
      writer.append(TextUtils.LINE_SEPARATOR);
      toDisplayString(1,writer, aNode);
      return writer.toString();
  }
  
  // ----------------------------------------------------------------------
  //
  // Internal methods
  //
  // ----------------------------------------------------------------------
  
  private static void toDisplayString(final int depth, final StringBuilder writer, final IdxTreeNode aNode) 
  {
    if(depth>10)
    {
      //crude protection against cycles
      writer.append("...");
      return;
    }
    
    // Only this node's own keys are written; the depth is checked, but no child is visited.
    writer.append("" + displayLocalKeys(aNode));
  }
}
