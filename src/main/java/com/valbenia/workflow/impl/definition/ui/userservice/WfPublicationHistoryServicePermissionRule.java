/*
 * Permission rule for the publication history service on dataset selections. getPermission reads
 * nothing from its context and returns null for every call.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

public final class WfPublicationHistoryServicePermissionRule
    implements ServicePermissionRule<DatasetEntitySelection> {

  /**
   * Sole constructor
   */
  public WfPublicationHistoryServicePermissionRule() {
  }

  @Override
  public UserServicePermission getPermission(
      ServicePermissionRuleContext<DatasetEntitySelection> aContext) {
    return null;
  }
}
