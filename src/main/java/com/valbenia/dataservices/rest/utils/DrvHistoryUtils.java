package com.valbenia.dataservices.rest.utils;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.history.tableview.HvtUtils;
import com.valbenia.schema.Path;

/**
 * Static utility methods to deal with history (versioned datasets).
 */
public final class DrvHistoryUtils
{
  private DrvHistoryUtils()
  {
  }
  
  /**
   * @param iNodeCtx The node context, that must not be null.
   * @return true if param is a node of a history occurrence that is neither a technical field nor an operation field
   */
  public static boolean isOperationField(DrvNodeContext iNodeCtx)
  {
    // Is it an history node?
    if(!isHistoryOccurrenceNode(iNodeCtx))
    {
      return false;
    }
    
    // Is it a technical field?
    if(isTechnicalField(iNodeCtx))
    {
      return false;
    }
    
    // Is it an operation field?
    if(isFieldOperation(iNodeCtx))
    {
      return false;
    }
    
    return true;
  }
  
  /**
   * @param iNodeCtx a TNode.
   * @return the corresponding operation field path.
   */
  public static Path getOperationFieldPathForFunctionalField(TNode iNodeCtx)
  {
    return HvtUtils.getOperationFieldPathForFunctionalField(iNodeCtx, false);
  }
  
  private static boolean isHistoryOccurrenceNode(DrvNodeContext iNodeCtx)
  {
    TNode tNode = iNodeCtx.getSchemaNode();
    if(!tNode.getSchema().isHistorySchema())
    {
      return false;
    } 
    if(!tNode.isTableOccurrenceNode())
    {
      return false;
    }
    
    return true;
  }
  
  /**
   * @param iNodeCtx The node context, that must not be null.
   * @return true if param is a technical field of a history occurrence
   */
  public static boolean isTechnicalField(DrvNodeContext iNodeCtx)
  {
    // Is it an history node?
    if(!isHistoryOccurrenceNode(iNodeCtx))
    {
      return false;
    }
    
    TNode tNode = iNodeCtx.getSchemaNode();
    return (HvtUtils.isTechnicalField(tNode.getPathInAdaptation()));
  }
  
  /**
   * @param iNodeCtx The node context, that must not be null.
   * @return true if param is an operation field of a history occurrence
   */
  public static boolean isFieldOperation(DrvNodeContext iNodeCtx)
  {
    // Is it an history node?
    if(!isHistoryOccurrenceNode(iNodeCtx))
    {
      return false;
    }
    
    TNode tNode = iNodeCtx.getSchemaNode();
    return (HvtUtils.isFieldOperation(tNode.getPathInAdaptation()));
  }
}
