/*
 * Renders the access-rights form pane for a home in three blocks: general rows (home key, profile,
 * restriction policy), rows for actions open to any user, and an optional group of owner
 * permissions on children. The inherited isUsedAsFormTabPane flag controls the title-refresh
 * behaviour. When it is set, the method registers a script method and hooks the profile and
 * restriction policy widgets so that they call ebx_RefreshHomeTitleFromUserUpdate after a change.
 * The owner group is left out only when a home is already chosen and the session's access
 * permission on that node is hidden.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.core.session.AbstractManagerContext;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormGroup;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

/**
 * The UI rights home pane.
 */
public final class UIRtaRightsHomePane extends UIRightsHomePane
{
  @Override
  public void writePane(final UIFormPaneWriter aWriter, final UIFormContext aContext)
  {
    final ValueContext valueContext = aContext.getValueContext();
    // The same flag guards the two widget hooks below, so the script method is registered only
    // when those widgets will call into the page.
    if (isUsedAsFormTabPane) {
      UIAccessRightsHelper.addJS_RefreshHomeTitleMethod(aWriter, valueContext);
    }

    /*
     * General
     */
    aWriter.startTableFormRow();
    aWriter.addFormRow(
        RtaRepositoryAdaptationPaths._homes_homeKeyPath);

    // This row is built by hand rather than with addFormRow so that a change action can be
    // attached to the combo box; startFormRow and endFormRow must bracket the widget.
    aWriter.startFormRow(AccessRightsSchemaDefinition._profilePath);
    final UIComboBox profilePathWidget = aWriter.newComboBox(
        AccessRightsSchemaDefinition._profilePath);
    if (isUsedAsFormTabPane) {
      profilePathWidget.setActionOnAfterValueChanged(
          JsFunctionCall.on("ebx_RefreshHomeTitleFromUserUpdate"));
    }
    aWriter.addWidget(profilePathWidget);
    aWriter.endFormRow();

    // The radio button group is built by hand in the same way as the profile row so that it can
    // carry the same change action.
    aWriter.startFormRow(
        AccessRightsSchemaDefinition._isRestrictionPolicyPath);
    final UIRadioButtonGroup restrictionPolicyWidget = aWriter.newRadioButtonGroup(
        AccessRightsSchemaDefinition._isRestrictionPolicyPath);
    if (isUsedAsFormTabPane) {
      restrictionPolicyWidget.setActionOnAfterValueChanged(
          JsFunctionCall.on("ebx_RefreshHomeTitleFromUserUpdate"));
    }
    aWriter.addWidget(restrictionPolicyWidget);
    aWriter.endFormRow();


    /*
     * Actions for any users
     */
    aWriter.addFormRow(
        RtaRepositoryAdaptationPaths._branchAccessKey.toSelfPath());
    // Each action key is converted with toSelfPath before being added, and the order of these
    // calls sets the order of the rows on screen.
    aWriter.addFormRow(
        RtaRepositoryAdaptationPaths._childBranchCreationKey.toSelfPath());
    aWriter.addFormRow(
        RtaRepositoryAdaptationPaths._childVersionCreationKey.toSelfPath());
    aWriter.addFormRow(
        RtaRepositoryAdaptationPaths._initiateMergeBranchKey.toSelfPath());
    aWriter.addFormRow(
        RtaRepositoryAdaptationPaths._exportKey.toSelfPath());
    aWriter.addFormRow(
        RtaRepositoryAdaptationPaths._importKey.toSelfPath());
    aWriter.addFormRow(
        RtaRepositoryAdaptationPaths._closeBranchKey.toSelfPath());
    aWriter.addFormRow(
        RtaRepositoryAdaptationPaths._closeVersionKey.toSelfPath());
    aWriter.addFormRow(
        RtaRepositoryAdaptationPaths._instanceCreationKey.toSelfPath());

    // The default is shown, so in creation mode, when no home has been picked yet, the owner group
    // is always displayed.
    boolean isHiddenOwnerPermissionsOnChild = false;
    // The cast requires the session to be a SessionImpl; any other implementation makes it throw
    // ClassCastException.
    final SessionImpl session = (SessionImpl)aContext.getSession();
    final SessionPermissionsImpl permissions = session.getPermissionsImpl();
    final Path ownerPermissionsOnChildPath =
        RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey.toSelfPath();

    // If no home selected in creation mode then isHiddenOwnerPermissionsOnChild = false
    boolean isConcernedHomeDefined = valueContext.getValue(
        RtaRepositoryAdaptationPaths._homes_homeKeyPath) != null;
    // The node permission is looked up only when a home is set. It is found through the record
    // content holder of the user session's context, which must be an AbstractManagerContext.
    if (isConcernedHomeDefined) {
      final AbstractManagerContext managerContext =
          (AbstractManagerContext)session.getUserSession().getSessionContext();
      final CfNodeHolder ownerPermissionsOnChildNodeHolder =
          managerContext.getRecordContentHolder().getNodeHolder(
              ownerPermissionsOnChildPath);
      // Only a hidden permission removes the group; a read-only or read-write permission still
      // shows it.
      isHiddenOwnerPermissionsOnChild =
          permissions.getNodeAccessPermission(ownerPermissionsOnChildNodeHolder).isHidden();
    }
    if (!isHiddenOwnerPermissionsOnChild) {
      final Path ownerPocPath =
          RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath;
      final UIFormGroup ownerPermissionsOnChildGroup =
          aWriter.newFormGroup(ownerPocPath);

      // Every row added between this call and endFormGroup is placed inside the owner-permissions
      // group.
      UIAccessRightsHelper.startFormGroup(ownerPermissionsOnChildGroup, aWriter);

      // Owner permissions on children
      final Path pocChangeOwner = ownerPocPath.add(
          RtaRepositoryAdaptationPaths._permissions_changeOwnerPath);
      final Path pocChangepermissions = ownerPocPath.add(
          RtaRepositoryAdaptationPaths._permissions_changePermissionsPath);
      final Path pocCreateChildDataspace = ownerPocPath.add(
          RtaRepositoryAdaptationPaths._permissions_childBranchCreationPath);
      final Path pocCreateChildSnapshot = ownerPocPath.add(
          RtaRepositoryAdaptationPaths._permissions_childVersionCreationPath);
      final Path pocInitMerge = ownerPocPath.add(
          RtaRepositoryAdaptationPaths._permissions_initiateMergeBranchPath);
      final Path pocExportArchive = ownerPocPath.add(
          RtaRepositoryAdaptationPaths._permissions_export);
      final Path pocImportArchive = ownerPocPath.add(
          RtaRepositoryAdaptationPaths._permissions_import);
      final Path pocCloseDataspace = ownerPocPath.add(
          RtaRepositoryAdaptationPaths._permissions_closeBranchPath);
      final Path pocCloseSnapshot = ownerPocPath.add(
          RtaRepositoryAdaptationPaths._permissions_closeVersionPath);
      final Path pocCreateDataset = ownerPocPath.add(
          RtaRepositoryAdaptationPaths._instanceCreationKey);

      aWriter.addFormRow(pocChangeOwner);
      aWriter.addFormRow(pocChangepermissions);
      aWriter.addFormRow(pocCreateChildDataspace);
      aWriter.addFormRow(pocCreateChildSnapshot);
      aWriter.addFormRow(pocInitMerge);
      aWriter.addFormRow(pocExportArchive);
      aWriter.addFormRow(pocImportArchive);
      aWriter.addFormRow(pocCloseDataspace);
      aWriter.addFormRow(pocCloseSnapshot);
      aWriter.addFormRow(pocCreateDataset);

      // This must pair with the startFormGroup call above; it is reached only inside the same
      // condition, so the two calls always match.
      UIAccessRightsHelper.endFormGroup(aWriter);
    }
    // This closes the table row opened at the start of the General block, so every row, including
    // the optional group, sits in that one table.
    aWriter.endTableFormRow();
  }
}
