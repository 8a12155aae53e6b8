package com.valbenia.userservice;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * A specific user service interface which may be useful when creating new records: this method
 * returns the record created by the user service.
 */
@EBXPublicAPI
public interface UserServiceForCreate<S extends EntitySelection> extends UserService<S>
{
  /**
   * Returns the new record.
   * 
   * @param aContext
   *          a context which may retrieve the created records of the user service, by using
   *          {@link UserServiceGetCreatedRecordContext#getCreatedRecord(ObjectKey)}.
   * @return the created record.
   */
  public Adaptation getCreatedRecord(UserServiceGetCreatedRecordContext<S> aContext);
}
