/*
 * Guards edits to permission records in a repository table: the before-create, before-modify and
 * before-delete hooks each run a branch assertion. Deletion is also refused when the record is a
 * built-in owner entry and the session user holds the owner role of the home named in that record.
 * When a new transient record is opened, the owner-permissions-on-child group is filled with the
 * default permission flag, unless the record already has a home key and that group is hidden from
 * the session. The class keeps no state, so setup has nothing to prepare.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.Path;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

@EBXReflection
public final class RtaTablePermissionsTrigger extends TableTrigger
{
  public RtaTablePermissionsTrigger()
  {
  }

  @Override
  public void setup(TriggerSetupContext aContext)
  {
    // nothing to set up
  }

  /**
   * Only branches and not datasets should be managed by SP
   */
  private void checkActionAllowed(TableTriggerExecutionContext aContext)
  {
    // A Java assert runs only when assertions are enabled in the JVM; otherwise this call does
    // nothing.
    assert aContext.getAdaptationHome()
      .isBranchReference() || RepositoryConstants.isDataSpacesBranch(aContext.getAdaptationHome().getKey());
  }

  @Override
  public void handleBeforeCreate(BeforeCreateOccurrenceContext aContext) throws OperationException
  {
    checkActionAllowed(aContext);
  }
  
  @Override
  public void handleBeforeModify(BeforeModifyOccurrenceContext aContext) throws OperationException
  {
    checkActionAllowed(aContext);
  }
  
  @Override
  public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext) throws OperationException
  {
    checkActionAllowed(aContext);
    
    final Adaptation cfChildBranchPermission = aContext.getAdaptationOccurrence();
    final Profile profile;
    final HomeKey parentHomeKey;
    try
    {
      String profileStr = cfChildBranchPermission.getString(RtaRepositoryAdaptationPaths._permissions_profilePath);
      profile = Profile.parse(profileStr);
      String parentHomeKeyPathStr = RtaRepositoryAdaptationPaths._homeKeyKey.format();
      Path parentHomeKeyPath = Path.parse(parentHomeKeyPathStr);
      String parentHomeKeyStr = cfChildBranchPermission.getString(parentHomeKeyPath);
      parentHomeKey = HomeKey.parse(parentHomeKeyStr);
    }
    catch (IllegalArgumentException iae)
    {
      // unparsable profile or home key: nothing to check
      return;
    }
    // the built-in owner entry may not be deleted by the home owner
    if (profile.isBuiltInOwner())
    {
      // If no home is found and null comes back, isHomeOwner returns false and the delete goes
      // ahead.
      AdaptationHome aHome = aContext.getAdaptationHome().getRepository().lookupHome(parentHomeKey);
      if (this.isHomeOwner(aHome,aContext.getSession()))
      {
        // Example: a built-in owner entry for home H, deleted by a user in H's owner role, fails
        // here; the same entry deleted by a user outside that role succeeds.
        throw OperationException
          .createError(CompilationMessages.get_Uow_Repository_Adaptation_Rights_Owner_Forbidden(Severity.ERROR));
      }
    }
  }
  
  @Override
  public void handleNewContext(NewTransientOccurrenceContext aContext)
  {
    final SessionImpl sessionImpl = (SessionImpl)aContext.getSession();
    final CfContentHolder node = (CfContentHolder)aContext.getOccurrenceContextForUpdate();
    // If a home key is present and the group is hidden for this session, the method returns before
    // writing and the group's values stay untouched; with no home key the defaults are always
    // written.
    Object value = node.getValue(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
    if (value != null)
    {
      final CfNodeHolder nodeHolder = node.getNodeHolder(RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath);
      boolean isHidden = sessionImpl.getPermissionsImpl().getNodeAccessPermission(nodeHolder).isHidden();
      if (isHidden)
      {
        return;
      }
    }
    
    // The children come from the table's schema nodes, so every field under the group gets the
    // default flag except the one whose last path step equals the list-service-access path's last
    // step, which is left unset.
    final TNode ownerPermissionsOnChildNode = (TNode)aContext.getOccurrenceContext().getAdaptationTable().getTableOccurrenceRootNode()
      .getNode(RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath);
    for (TNode childNode: ownerPermissionsOnChildNode.getChildren())
    {
      if (childNode.getPathInAdaptation().getLastStep() == RtaRepositoryAdaptationPaths._listServiceAccessPath.getLastStep())
      {
        continue;
      }
      String flag = RtaChildBranchPermission.DEFAULT_PERMISSION.getFlag();
      node.setValue(flag, childNode.getPathInAdaptation());
    }
  }

  /**
   * Returns false for a null home; otherwise asks the session whether its user holds the home's
   * owner role.
   */
  private boolean isHomeOwner(
    final AdaptationHome aHome,
    final Session aSession)
  {
    if (aHome == null)
    {
      return false;
    }
    return aSession.isUserInRole(aHome.getOwner());
  }
}
