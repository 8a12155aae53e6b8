/*
 * Defines a user's session as seen by services: network and HTTP identity, locale, user identity
 * and directory, workflow interaction and its input parameters, permissions and role checks,
 * ownership of datasets and dataspaces, named attributes, and cloning with extra HTTP parameters.
 */
package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.interactions.SessionInteraction;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.directory.DirectoryHandler;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

@EBXPublicAPI
public interface Session
{
  String getIpAddress();

  String getHttpSessionId();

  Locale getLocale();

  /** @deprecated Replaced by {@link #getLocale()}. */
  @Deprecated
  default Locale getLocaleForSchemaNode(SchemaNode aDataModelNode)
  {
    // The node argument is ignored, so every data model node gets the session-wide locale.
    return getLocale();
  }

  String getTrackingInfo();

  UserReference getUserReference();

  String getUserEmail();

  DirectoryHandler getDirectory();

  SessionInteraction getInteraction(boolean aInitial);

  boolean isInWorkflowInteraction(boolean aInitial);

  String getInputParameterValue(boolean aInitial, String aParameterName);

  SessionPermissions getPermissions();

  boolean isUserInRole(Profile aProfile);

  boolean isUserInRoles(Iterable<Profile> aProfiles);

  void clearCache();

  boolean isSystemUser();

  boolean isUserOwner(Adaptation aDataset);

  boolean isUserOwner(AdaptationHome aHome);

  Object getAttribute(String aAttributeName);

  Set<String> getAttributeNames();

  void setAttribute(String aAttributeName, Object aAttributeValue);

  Session clone(Map<String, String> aAdditionalHTTPParameters);
}
