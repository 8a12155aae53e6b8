package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ProcedureResult;

/**
 * Allows to save the objects registered in the context of a user service, in order to create or
 * modify some records or data sets.
 * 
 */
@EBXPublicAPI
public interface UserServiceTransactionManager
{

  /**
   * Saves a set of objects identified by object keys, by a transaction.
   * 
   * @param anObjectKeys an array of object keys, each object key is associated with an object context.
   * 
   * @return the procedure result.
   */
  public ProcedureResult save(ObjectKey... anObjectKeys);

  /**
   * Saves a set of objects identified by object keys, by a transaction.
   * 
   * @param anIsOopValidationErrorAllowed
   *          if true, validation errors are allowed.
   * @param anObjectKeys an array of object keys, each object key is associated with an object context.
   * 
   * @return the procedure result.
   */
  public ProcedureResult save(boolean anIsOopValidationErrorAllowed, ObjectKey... anObjectKeys);

  /**
   * Creates a new {@link UserServiceTransaction} to modify records.
   * 
   * @return a new user service transaction.
   */
  public UserServiceTransaction createTransaction();
}
