package com.valbenia.service;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXAddonAPI;

/**
 * Implemented on specifications of services to define their permission on a home.
 * <p>Available only on an EBX Addon project.</p>
 */
@EBXAddonAPI
public interface ServicePermissionOnHome {

  /**
   * Evaluated on a whole home; the context tells from where the evaluation is made.
   */
  ActionPermission getPermissionOnHome(AdaptationHome home, ServicePermissionOnHomeContext  context, Session session);
  
}
