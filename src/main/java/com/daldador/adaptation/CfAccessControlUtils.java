/*
 * Finds the access-right records of a dataset that apply to the current user. A request on the
 * dataset's rights table is filtered so that each record's profile is parsed and matched against
 * the session. getDatasetPermissionsForUser simply builds that request and runs it.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.service.Profile;

final class CfAccessControlUtils
{
   static RequestResult getDatasetPermissionsForUser(final DstDataset aHead, final SessionImpl aSession)
   {
      final Request request = getDatasetPermissionsRequestForUser(aHead, aSession);
      return request.execute();
   }

   static Request getDatasetPermissionsRequestForUser(final DstDataset aHead, final SessionImpl aSession)
   {
      // The rights table is read from the dataset passed in, which is also the dataset checked for
      // ownership in the filter.
      final TblTableInTransaction permissionsTable = aHead.getTable(AccessRightsSchemaDefinition._accessRightTablePath, CfContentType.RIGHTS);
      final Request request = permissionsTable.createRequest();

      request.setSpecificFilter(new AdaptationFilter()
      {
         @Override
         public boolean accept(final Adaptation anAdaptation)
         {
            final Profile profileForAccess = safelyParseProfile(anAdaptation.getString(AccessRightsSchemaDefinition._profilePath));
            if (profileForAccess == null)
            {
               // don't consider entities with invalid role
               return false;
            }
            // The built-in owner profile is resolved by whether the user owns this dataset, not by
            // role membership.
            if (profileForAccess.isBuiltInOwner())
            {
               return aSession.isUserOwner(aHead);
            }
            return aSession.isUserInRole(profileForAccess);
         }
      });
      return request;
   }

   /**
    * Turns a malformed profile string into null instead of an IllegalArgumentException. The filter
    * then skips that one record rather than failing the whole request.
    */
   static Profile safelyParseProfile(final String aProfile)
   {
      try
      {
         return Profile.parse(aProfile);
      }
      catch (final IllegalArgumentException ex)
      {
         return null;
      }

   }
}
