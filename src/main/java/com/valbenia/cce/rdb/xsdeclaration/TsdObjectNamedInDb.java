package com.valbenia.cce.rdb.xsdeclaration;

/**
 * Contract for declared objects that carry a database name and a lifecycle state. The column name
 * may be null.
 */
public interface TsdObjectNamedInDb
{
  /**
   * Get the object's name in DB.
   *
   * @return Object name in database.
   */
  public String getNameInDB();


  /**
   * Gets the object's column name in database.
   *
   * @return The object's column name in database, or null.
   */
  public String getColumnNameInDBOrNull();


  /**
   * Gets this object state.
   *
   * @return the state
   */
  public TsdObjectState getState();


  /**
   * Sets the object's element state.
   *
   * @param aState the new state
   */
  public void setState(final TsdObjectState aState);
}
