package com.valbenia.dataservices.impl;

import com.valbenia.dataservices.dataset.DsvGetChangesOnDataSetOperationHandler;
import com.valbenia.dataservices.tables.DsvGetChangesOperationHandler;

/**
 * Enumeration which describes the type of the 'getChanges' call.
 * 
 * <p>
 * The 'get changes' call can be done on two scopes:
 * <ul>
 * <li>A table. See methods {@link #isTable()} and {@link #TABLE}.</li>
 * <li>A data set. See methods {@link #isDataSet()} and {@link #DATASET}.</li>
 * </ul>
 * </p>
 * <p> 
 * This class is not to be instantiated; use the provided constants.
 * </p>
 */
public final class DsvGetChangesType
{
  /**
   * Exactly one of the two flags is true for each constant. The constructor is private, so TABLE
   * and DATASET are the only instances and can be compared with ==.
   */
  private final boolean isDataSet;
  private final boolean isTable;
  
  private final String name;
  
  /**
   * Returns the get changes type from the operation handler associated to a Data Service Activity
   * request context. Return <code>null</code> if no operation handler is associated to the DSA
   * request, or if the operation handler is not a 'get changes' operation.
   * 
   * @param aDsaContextForRequest
   *          The Data Service Activity request context.
   *  
   * @return The get changes type found in the Data Service Activity request context, or
   * <code>null</code>.
   */
  public static DsvGetChangesType getTypeOrNullFrom(DsaContextForRequest aDsaContextForRequest)
  {
    // A null context, a missing handler and a handler of any other type all give null, so callers
    // cannot tell these cases apart.
    if (aDsaContextForRequest == null)
    {
      return null;
    }
    
    final DsaOperationHandler handler = aDsaContextForRequest.getOperationHandler();
    if (handler == null)
    {
      return null;
    }
    
    // The class must match exactly; instanceof is not used. A subclass of either handler therefore
    // gives null, not TABLE or DATASET.
    if (DsvGetChangesOperationHandler.class.equals(handler.getClass()))
    {
      return TABLE;
    }
    
    if (DsvGetChangesOnDataSetOperationHandler.class.equals(handler.getClass()))
    {
      return DATASET;
    }
    
    return null;
  }
 
  /**
   * Private constructor.
   * 
   * @param aName
   *          The name of the type.
   * @param isTable
   *          <code>true</code> if the 'get changes' operation is done on a table, <code>false</code>
   *          otherwise.
   * @param isDataSet
   *          <code>true</code> if the 'get changes' operation is done on a data set, <code>false</code>
   *          otherwise.
   */
  private DsvGetChangesType(final String aName, boolean isTable, boolean isDataSet)
  {
    this.name = aName;
    this.isTable = isTable;
    this.isDataSet = isDataSet;
  }

  /**
   * Returns <code>true</code> if the 'get changes' operation is a dataset operation.
   * 
   * @return <code>true</code> if the 'get changes' operation is a dataset operation,
   *         <code>false</code> otherwise.
   */
  public boolean isDataSet()
  {
    return isDataSet;
  }

  /**
   * Returns <code>true</code> if the 'get changes' operation is a table operation.
   * 
   * @return <code>true</code> if the 'get changes' operation is a table operation, <code>false</code>
   *         otherwise.
   */
  public boolean isTable()
  {
    return isTable;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString()
  {
    // Returns the operation name, for example "getChanges" for TABLE and "getChangesOnDataSet" for
    // DATASET.
    return this.getName();
  }
  
  /**
   * Returns the name of the 'get changes' operation.
   * 
   * @return The name of the 'get changes' operation.
   */
  public String getName()
  {
    return this.name;
  }
  
  /**
   * A constant which represents the 'get changes' operation made on a data set.
   */
  public static final DsvGetChangesType DATASET = new DsvGetChangesType("getChangesOnDataSet", false, true);
  
  /**
   * A constant which represents the 'get changes' operation made on a table.
   */
  public static final DsvGetChangesType TABLE = new DsvGetChangesType("getChanges", true, false);

}
