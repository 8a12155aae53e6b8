/*
 * Decides the permission a session gets on the branches-permissions table and its records. For a
 * record it first resolves the dataspace the record concerns, and hides the record when that
 * dataspace is missing, belongs to a disabled history or directory feature, is closed or is a
 * version; administrators still get read-write on missing or closed dataspaces. Past those checks,
 * a special privilege on that dataspace gives read-write, as do the administrator role and
 * ownership of the adaptation's own home. Otherwise the initial request XPath must name a target
 * branch the session super-owns, and every other path ends hidden.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.UserSession;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

import java.util.Map;

/*
 * Access rules for table branches permissions
 */
final class RtaAccessRuleOnTableBranchesPermissionsOccurrences
    extends RtaAccessRule
{

  @Override
  public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode)
  {
    SessionImpl sessionImpl = (SessionImpl) aSession;
    // Only records are checked against their concerned dataspace; for the table itself, control
    // falls straight to the role and ownership checks below.
    if (anAdaptation.isTableOccurrence())
    {
      DspDataspace currentHome = getHomeConcerned(anAdaptation);
      if (currentHome == null)
      {
        if (aSession.isUserInRole(Profile.ADMINISTRATOR))
        {
          return AccessPermission.getReadWrite();
        }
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
      // Closed dataspaces are shown only to administrators, and this happens before the version
      // and privilege checks are reached.
      if (!currentHome.isOpen())
      {
        if (aSession.isUserInRole(Profile.ADMINISTRATOR))
        {
          return AccessPermission.getReadWrite();
        }
        return AccessPermission.getHidden();
      }
      if (currentHome.isVersion())
      {
        return AccessPermission.getHidden();
      }
      if (sessionImpl.isSpecialPrivilegeOnHome(currentHome))
      {
        return AccessPermission.getReadWrite();
      }
    }
    if (aSession.isUserInRole(Profile.ADMINISTRATOR))
    {
      return AccessPermission.getReadWrite();
    }
    // Ownership is tested on the home holding this adaptation, not on the dataspace the record
    // concerns.
    if (aSession.getPermissions().isHomeOwner(anAdaptation.getHome()))
    {
      return AccessPermission.getReadWrite();
    }
    UserSession userSession = sessionImpl.getUserSession();
    if (userSession == null)
    {
      return AccessPermission.getHidden();
    }
    // The branch key comes from the key expressions of the XPath the user first requested; with no
    // XPath the rule falls through to hidden.
    String xPath = ((AbstractManagerContext) userSession.getSessionContext()).getInitialRequestXPathString();
    if (xPath != null)
    {
      Map<String, String> keyExpressions = XPathUtils.extractExpressionKeyValues(xPath);
      String targetBranchId = keyExpressions.get(RtaRepositoryAdaptationPaths._homes_homeKeyPath.format());
      if (targetBranchId == null)
      {
        return AccessPermission.getHidden();
      }
      // A branch id that HomeKey.parse rejects with IllegalArgumentException gives hidden instead
      // of propagating the error, just as an unknown branch does.
      try
      {
        HomeKey targetBranchKey = HomeKey.parse(targetBranchId);
        CfRepository repository = (CfRepository) anAdaptation.getHome().getRepository();
        DspDataspace targetBranch = repository.lookupHome(targetBranchKey);
        if (targetBranch == null)
        {
          return AccessPermission.getHidden();
        }
        if (sessionImpl.isBranchSuperOwner(targetBranch))
        {
          return AccessPermission.getReadWrite();
        }
      }
      catch (IllegalArgumentException e)
      {
        return AccessPermission.getHidden();
      }
    }
    return AccessPermission.getHidden();
  }

}
