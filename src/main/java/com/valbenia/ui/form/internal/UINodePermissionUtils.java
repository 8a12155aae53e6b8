/*
 * Works out the access permission the current session has on a node shown in a form. The public
 * entry resolves a path against the context node into a schema node. The private overload then
 * picks one of three cases from the root node holder: read-write, creation or modification.
 */
package com.valbenia.ui.form.internal;

import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValueWrapper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;

@EBXInternalAPI
public final class UINodePermissionUtils {

    public static AccessPermission getNodeAccessPermissionForForm(final ValueWrapper aValueWrapper, Path aPath) {
        TNode contextNode = aValueWrapper.getTNode();
        // Resolves aPath relative to the context node's path in the adaptation, so the lookup
        // below receives a normalized path.
        aPath = PathUtils.getNormalizedPath(contextNode.getPathInAdaptation(), aPath);

        // Get the SchemaNode
        SchemaNode node = contextNode.getNode(aPath, false, true);

        // And do the check
        return UINodePermissionUtils.getNodeAccessPermissionForForm(aValueWrapper, node);
    }

    private static AccessPermission getNodeAccessPermissionForForm(
            final ValueWrapper aValueWrapper,
            final SchemaNode aNode) {

        // Get the node context
        CfNodeHolder currentNodeHolder = aValueWrapper.getRootCfNodeHolder();
        // With no root holder, read-write is returned without asking the session.
        if (currentNodeHolder == null) {
            return AccessPermission.getReadWrite();
        }

        // For create
        if (currentNodeHolder.isForCreate()) {
            // For creation, the session permissions are checked against the content holder's
            // adaptation instance. Otherwise the content holder is cast to the update holder type,
            // and a holder of another type makes the cast throw ClassCastException.
            return aValueWrapper.getValidationContext().getSessionContext().getSession().getPermissions().getNodeAccessPermissionForForm(
                    aNode,
                    currentNodeHolder.getContentHolder().getAdaptationInstance());
        }

        // For modify
        return aValueWrapper.getValidationContext().getSessionContext().getSession().getPermissions().getNodeAccessPermissionForForm(
                aNode,
                ((CfContentHolderForUpdate) currentNodeHolder.getContentHolder()).getAdaptation());
    }
}
