/*
 * Gives static access to the internal registration methods of a user service object context
 * builder. Each method casts the public builder to UserServiceObjectContextBuilderInternal and
 * forwards its arguments. A builder that does not implement that interface fails with a
 * ClassCastException.
 */
package com.valbenia.userservice.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceObjectContextBuilder;

@EBXInternalAPI
public abstract class UserServiceObjectContextBuilderBridge
{
  /**
   * Private constructor on an abstract class, so no instance can exist.
   */
  private UserServiceObjectContextBuilderBridge()
  {
    // static usage
  }

  /**
   * Registers an existing record under the given key.
   */
  public static void registerCurrentRecord(
    UserServiceObjectContextBuilder aBuilder,
    ObjectKey aCurrentObjectKey,
    Adaptation aCurrentRecord)
  {
     ((UserServiceObjectContextBuilderInternal) aBuilder).registerCurrentRecord(aCurrentObjectKey, aCurrentRecord);
  }

  /**
   * Registers a record that is to be created in the given table.
   */
  public static void registerNewCurrentRecord(
    UserServiceObjectContextBuilder aBuilder,
    ObjectKey aCurrentObjectKey,
    AdaptationTable aCurrentTable)
  {
    ((UserServiceObjectContextBuilderInternal) aBuilder).registerNewCurrentRecord(aCurrentObjectKey, aCurrentTable);
  }
}
