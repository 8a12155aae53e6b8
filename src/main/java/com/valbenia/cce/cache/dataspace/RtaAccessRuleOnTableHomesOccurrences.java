/*
 * Decides the permission on the homes table: every record is read-only unless it is hidden or the
 * session earns read-write. A record is hidden when its concerned dataspace is missing and the
 * user is not an administrator. It is also hidden when the dataspace is used by validation and the
 * feature switch does not expose such dataspaces, or when it is a history or directory dataspace
 * whose feature is disabled. A special privilege on the dataspace or ownership of it gives
 * read-write.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.validation.PvrFeatureSwitches;
import com.daldador.boot.VM;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

/*
 * This Access Rule protects homes occurrences
 */
final class RtaAccessRuleOnTableHomesOccurrences
    extends RtaAccessRule
{

  @Override
  public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode node)
  {
    if (anAdaptation.isTableOccurrence())
    {
      DspDataspace currentHome = getHomeConcerned(anAdaptation);

      // Only administrators see records whose concerned dataspace cannot be resolved.
      if (currentHome == null)
      {
        if (aSession.isUserInRole(Profile.ADMINISTRATOR))
        {
          return AccessPermission.getReadWrite();
        }
        return AccessPermission.getHidden();
      }
      if (currentHome.isUsedByValidation() && !PvrFeatureSwitches.SHOW_VALIDATION_DATASPACES_TO_ADMINISTRATOR())
      {
        return AccessPermission.getHidden();
      }
      HomeKey currentHomeKey = currentHome.getKey();
      if (RepositoryConstants.isHistoryBranch(currentHomeKey) && VM.getFeaturesActivation().getHistoryActivation().isDisabled())
      {
        return AccessPermission.getHidden();
      }
      if (RepositoryConstants.isDirectoryBranch(currentHomeKey) && VM.getFeaturesActivation().getDefaultDirectoryActivation().isDisabled())
      {
        return AccessPermission.getHidden();
      }
      if (((SessionImpl) aSession).isSpecialPrivilegeOnHome(currentHome))
      {
        return AccessPermission.getReadWrite();
      }
      if (aSession.getPermissions().isHomeOwner(currentHome))
      {
        return AccessPermission.getReadWrite();
      }
      return AccessPermission.getReadOnly();
    }
    // Outside of records, such as the table node itself, the result is hidden for every session,
    // administrators included.
    return AccessPermission.getHidden();
  }
}
