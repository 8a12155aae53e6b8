package com.valbenia.addon;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.permissions.PermissionsManager;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;

/**
 * Add-on utilities to deal with permissions on an add-on context.
 *
 * <pre>
 * Typical usage: <br>
 *
 * private static final boolean containsProvisioningPermissionNotThere =
 *   AddonPermissionUtils.getPermissionManager(aSession).containsProvisioningPermission(aSession);
 *
 * private static final boolean containProvisioningAccessRule = AddonPermissionUtils
 *   .isAccessRuleDefinedOnNode(aSchemaNode, aSession.getPermissions());
 * </pre>
 *
 */
@EBXAddonAPI
public final class AddonPermissionUtils
{
  /**
   * Returns <code>true</code> if an access rule is defined on <code>aSchemaNode</code>.
   * <p>
   * For example, if an AccessProfileRule#FORBIDDEN exists on once node, the method should return
   * <code>true</code>, calling {@link SessionPermissions#getAccessRule} would return
   * <i>AccessProfileRule.FORBIDDEN</i>.
   * </p>
   *
   * @param node
   *          a <code>SchemaNode</code>
   * @param sessionPermissions
   *          the <code>SessionPermissions</code> associated with the import procedure.
   * @return <code>true</code> if an access rule is found on the provided node.
   */
  public static boolean isAccessRuleDefinedOnNode(
    SchemaNode node,
    SessionPermissions sessionPermissions)
  {
    // sessionPermissions must be a SessionPermissionsImpl; any other implementation fails the cast
    // with ClassCastException.
    return ((SessionPermissionsImpl) sessionPermissions).isAccessRuleDefinedOnNode(node);
  }

  /**
   * aSession must be a SessionImpl; any other Session implementation fails the cast with
   * ClassCastException.
   */
  public static PermissionsManager getPermissionManager(Session aSession)
  {
    return ((SessionImpl) aSession).getPermissionsManager();
  }

}
