/*
 * Defines the built-in overwrite service as a shared singleton for table views, records and
 * association records. The constructor sets labels, turns off confirmation, adds the
 * non-relational home activation rule and installs a global permission rule. That rule enables a
 * table view only for a non-root dataset. It enables a record only when the record is in inherit
 * mode, its table is read-write and the session's overwrite action permission allows it. Both
 * getLink overloads build a script menu action that sends the record-edition overwrite event with
 * the local parameters and a localized confirmation text.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.core.fsm.EventName;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;

/**
 * A service that triggers the Overwrite procedure.
 */
@EBXInternalAPI
public final class UslOverwrite extends UslAbstractServiceOnTable
{
  /**
   * Event name of Overwrite service.
   */
  public static final EventName table_records_setOverwrite = EventName.forUIHttpRequest("table_records_setOverwrite");

  /**
   * Event for Overwrite Action from record edition
   */
  public static final EventName table_records_setOverwrite_fromRecordEdition = EventName.forName("table_records_setOverwrite_fromRecordEdition");

  /**
   * Overwrite built-in service.
   */
  public static final UslOverwrite SINGLETON=new UslOverwrite();

  private UslOverwrite()
  {
    super(ServiceKey.OVERWRITE,
          ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
          UserServicePermission.getEnabled(), // Default permission
          EnumSet.of(UsdReservedDisplayContext.ADMIN,UsdReservedDisplayContext.PERMISSION),
          EnumSet.of(EntitySelectionType.TABLE_VIEW,EntitySelectionType.RECORD,EntitySelectionType.ASSOCIATION_RECORD)
          );
    setLabel(UiMessages.get_Table_Inheritance_Overwrite_Action());
    setDescription(UiMessages.get_Table_Inheritance_Overwrite_Description());
    // The service-level confirmation is turned off, while both links below pass their own
    // localized confirmation message to the menu action builder.
    disableConfirmation();

    addInternalActivationRule(UsdActivationRuleForNonRelationalHome.SINGLETON);

    setGlobalPermissionRule(new ServicePermissionRule<EntitySelection>()
    {
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<EntitySelection> aContext)
      {
        DatasetEntitySelection entitySelection=(DatasetEntitySelection)aContext.getEntitySelection();
        Adaptation dataset=entitySelection.getDataset();
        // A selection without a dataset is disabled before the type is examined, so neither switch
        // branch has to deal with a null dataset.
        if(dataset==null)
        {
          return UserServicePermission.getDisabled();
        }
        // ASSOCIATION_RECORD and any other type reach the empty default branch and fall through to
        // the disabled result at the end.
        switch (EntitySelectionBridge.getSelectionType(entitySelection))
        {
          // A table view of a root dataset breaks out of the switch and ends up disabled, while
          // any non-root dataset enables the service at once.
          case TABLE_VIEW:
          {
            // Root dataset does not inherit
            if(!dataset.isRootAdaptation())
            {
              return UserServicePermission.getEnabled();
            }
            break;
          }
          case RECORD:
          {
            RecordEntitySelection recordEntitySelection=(RecordEntitySelection)entitySelection;
            Adaptation record=recordEntitySelection.getRecord();
            if(record==null) //  Record can be null
            {
              return UserServicePermission.getDisabled();
            }
            // The root-mode check comes before any permission lookup, so such records are rejected
            // without touching the session permissions.
            if (AdaptationBridge.toCfOccurrence(record).isModeRoot())
            {
              // Records in root mode cannot be overwritten
              return UserServicePermission.getDisabled();
            }
            AdaptationTable table=record.getContainerTable();
            // Permissions are read from the session implementation, so this branch requires the
            // session to be a SessionImpl.
            SessionPermissionsImpl permissionsImpl=((SessionImpl)aContext.getSession()).getPermissionsImpl();

            // Write access is checked on the table node within the selected dataset; anything
            // short of read-write disables the service before the record's mode is consulted
            // again.
            AccessPermission tablePermission=permissionsImpl.getNodeAccessPermission(table.getTableNode(),dataset);
            if(!tablePermission.isReadWrite())
            {
              return UserServicePermission.getDisabled();
            }

            // Only records in inherit mode reach the overwrite permission, and a record in any
            // other mode breaks out of the switch and is disabled.
            if (AdaptationBridge.toCfOccurrence(record).isModeInherit())
            {
              ActionPermission occurrenceActionPermissionToOverwrite = permissionsImpl.getOccurrenceActionPermissionToOverwrite(record,table);
              // The session's overwrite action permission for this record and table becomes the
              // returned service permission.
              return PermissionUtils.toUserServicePermission(occurrenceActionPermissionToOverwrite);
            }
            break;
          }
          default:
        }
        return UserServicePermission.getDisabled();
      }
    });

  }

  /**
   * Table-level action: it posts the record-edition overwrite event with the local parameters and
   * the localized confirmation text. The last argument is 0 when the session context has a
   * selected record and 1 otherwise.
   */
  @Override
  public CtbAction getLink(String actionLabel, UIBuilder builder)
  {

    return CtbAction.getJSAction(
      ToolbarUtils.buildJSMenuActionForTable(
        builder.getMessageLocalized(UiMessages.get_Table_Inheritance_Overwrite_Action()),
        builder.getRequestLink(table_records_setOverwrite_fromRecordEdition).addQuery(getLocalParameters(builder)).format(),
        builder.getMessageLocalized(UiMessages.get_Table_Inheritance_Overwrite_Confirm()),
        ((AbstractManagerContext)builder.getSessionContext()).isRecordSelected() ? 0 : 1
      )
    );
  }

  /**
   * Record-level variant: the link factory ties the event to the given record, and the last
   * argument is always 0, the value the table-level link uses when a record is selected.
   */
  @Override
  public CtbAction getLink(String actionLabel, Adaptation record, UIBuilder builder)
  {

    return CtbAction.getJSAction(
      ToolbarUtils.buildJSMenuActionForTable(
        builder.getMessageLocalized(UiMessages.get_Table_Inheritance_Overwrite_Action()),
        builder.getLinkFactory().getLink(table_records_setOverwrite_fromRecordEdition,record).addQuery(getLocalParameters(builder)).format(),
        builder.getMessageLocalized(UiMessages.get_Table_Inheritance_Overwrite_Confirm()),
        0
      )
    );
  }


}
