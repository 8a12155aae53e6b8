package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;

/**
 * An object context which gives access, through object keys, to the values of the objects
 * registered in the user service (records, data sets or viewbeans).
 * 
 */
@EBXPublicAPI
public interface UserServiceObjectContext
{

  /**
   * Retrieves the value context of the object identified by the object key <code>anObjectKey</code>. 
   * The object may be a record, a data set, or a viewbean registered in the user service.
   * 
   * @param anObjectKey an object key which identifies a record, a data set, or a viewbean registered in the user service.
   * 
   * @return the {@link ValueContext} of the corresponding object.
   */
  public ValueContext getValueContext(ObjectKey anObjectKey);

  /**
   * Retrieves the value context of the object identified by the object key <code>anObjectKey</code>, 
   * at the node located by <code>aParentPath</code>.
   * 
   * @param anObjectKey an object key which identifies a record or a viewbean registered in the user service.
   * @param aParentPath a parent path which captures some nodes in the record.
   * 
   * @return the {@link ValueContext} of the corresponding object.
   */
  public ValueContext getValueContext(ObjectKey anObjectKey, Path aParentPath);

  /**
   * Returns the access permission of the node defined by an object key and a path inside this
   * object.
   * 
   * @param anObjectKey
   *          an object key which identifies an object registered in the user service.
   * @param aRelativePath
   *          a path to select the object's node
   * 
   * @return AccessPermission of the node
   * 
   */
  public AccessPermission getPermission(ObjectKey anObjectKey, Path aRelativePath);

  /**
   * Returns <code>true</code> if the data of the object key has been deleted.
   * 
   * @param anObjectKey an object key which identifies a record to check deletion. 
   * 
   * @return true, if the object key corresponds to data which has been deleted.
   */
  public boolean isDataDeleted(ObjectKey anObjectKey);
}
