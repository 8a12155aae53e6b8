/*
 * Guards a permissions table whose records pair an accessor profile with a home key. Before each
 * create, modify or delete, an assertion checks that the table's home is a branch reference or the
 * dataspaces branch. Deleting a built-in-owner record is refused when the session holds the owner
 * role of the referenced home. New transient records receive the default child-branch permission
 * on the owner-permission children, except the service-access child. This is skipped when a home
 * key is already present and the session sees that node as hidden.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.text.Severity;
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
import com.valbenia.service.AccessRightForRole;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

public final class RtaTablePermissionsTrigger extends TableTrigger {

   @Override
   public void setup(TriggerSetupContext aContext) {
   }

   /**
    * The check is an assert only, so with assertions disabled it does nothing and never throws
    * OperationException.
    */
   private void checkDataSpaceBranch(TableTriggerExecutionContext aContext) throws OperationException {
      assert aContext.getAdaptationHome().isBranchReference() || RepositoryConstants.isDataSpacesBranch(aContext.getAdaptationHome().getKey());

   }

   @Override
   public void handleBeforeCreate(BeforeCreateOccurrenceContext aContext) throws OperationException {
      this.checkDataSpaceBranch(aContext);
   }

   @Override
   public void handleBeforeModify(BeforeModifyOccurrenceContext aContext) throws OperationException {
      this.checkDataSpaceBranch(aContext);
   }

   @Override
   public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext) throws OperationException {
      this.checkDataSpaceBranch(aContext);
      Adaptation toDelete = aContext.getAdaptationOccurrence();

      Profile p;
      HomeKey homeKey;
      try {
         // If either stored value fails to parse, the method returns early and the delete goes
         // ahead without the owner check.
         p = Profile.parse(toDelete.getString(Path.parse(AccessRightForRole.ACCESSOR_KEY.format())));
         homeKey = HomeKey.parse(toDelete.getString(Path.parse(RtaRepositoryAdaptationPaths._homeKeyKey.format())));
      } catch (IllegalArgumentException e) {
         return;
      }

      // Only records for the built-in owner profile are protected; if the home no longer exists,
      // lookupHome gives null, isHomeOwner returns false and the delete is allowed.
      if (p.isBuiltInOwner()) {
         AdaptationHome home = aContext.getAdaptationHome().getRepository().lookupHome(homeKey);
         if (this.isHomeOwner(home, aContext.getSession())) {
            throw OperationException.createError(CompilationMessages.get_Uow_Repository_Adaptation_Rights_Owner_Forbidden(Severity.ERROR));
         }
      }

   }

   @Override
   public void handleNewContext(NewTransientOccurrenceContext aContext) {
      SessionImpl session = (SessionImpl)aContext.getSession();
      CfContentHolder valueContext = (CfContentHolder)aContext.getOccurrenceContextForUpdate();
      boolean areAllChildrenDefaultPermission = false;
      // The visibility test runs only when the record already has a home key; a hidden node means
      // the defaults below are not written.
      if (valueContext.getValue(RtaRepositoryAdaptationPaths._homes_homeKeyPath) != null) {
         CfNodeHolder nodeAccessPermissions = valueContext.getNodeHolder(RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath);
         areAllChildrenDefaultPermission = session.getPermissionsImpl().getNodeAccessPermission(nodeAccessPermissions).isHidden();
      }

      if (!areAllChildrenDefaultPermission) {
         TNode childOwnerPermissions = (TNode)aContext.getOccurrenceContext().getAdaptationTable().getTableOccurrenceRootNode().getNode(RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath);
         TNodeChild[] children = childOwnerPermissions.getChildren();
         int length = children.length;

         for(int i = 0; i < length; ++i) {
            TNode tNode = children[i];
            // The service-access child is matched by comparing the last path step against the
            // listServiceAccess path and keeps its value; every other child gets the default
            // permission.
            boolean isServiceAccess = tNode.getPathInAdaptation().getLastStep() == RtaRepositoryAdaptationPaths._listServiceAccessPath.getLastStep();
            if (!isServiceAccess) {
               valueContext.setValue(RtaChildBranchPermission.getDefaultPermission(), tNode.getPathInAdaptation());
            }

            if (ValueContextInternal.flowFlag) {
               break;
            }
         }
      }

   }

   /**
    * A null home counts as not owned, which lets handleBeforeDelete proceed for homes that cannot
    * be found.
    */
   private boolean isHomeOwner(AdaptationHome home, Session session) {
      return home == null ? false : session.isUserInRole(home.getOwner());
   }
}
