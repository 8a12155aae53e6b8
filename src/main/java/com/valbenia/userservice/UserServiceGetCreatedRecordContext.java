package com.valbenia.userservice;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * A specific user service context which may be used to retrieve the records created by a user
 * service, see {@link UserServiceForCreate#getCreatedRecord(UserServiceGetCreatedRecordContext)}.
 */
@EBXPublicAPI
public interface UserServiceGetCreatedRecordContext<S extends EntitySelection> extends
    UserServiceInvocationContext<S>, UserServiceRequest, UserServiceResourceLocator
{
  /**
   * Returns the created record identified by the input parameter <code>anObjectKey</code>.
   * 
   * @param anObjectKey
   *          an object key which identifies the new created record to retrieve.
   * 
   * @return the created record.
   */
  public Adaptation getCreatedRecord(ObjectKey anObjectKey);
}
