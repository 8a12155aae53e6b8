/*
 * One profile entry in a component action's permissions, marked as a restriction or not.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Profile;

@EBXInternalAPI
public interface PerspectiveComponentActionPermission
{
  Profile getProfile();
  boolean isRestriction();
}
