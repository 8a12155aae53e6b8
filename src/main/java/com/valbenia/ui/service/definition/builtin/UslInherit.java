package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.fsm.EventName;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;

/**
 * @exclude
 *
 */
@EBXInternalAPI
public final class UslInherit extends UslAbstractServiceOnTable
{

  /**
   * Event triggered by a UI HTTP request.
   *
   */
  public static final EventName table_records_setInherit= EventName.forUIHttpRequest("table_records_setInherit");
  /**
   * Event used by the links built by this service.
   *
   */
  public static final EventName table_records_setInherit_fromRecordEdition= EventName.forName("table_records_setInherit_fromRecordEdition");

  /**
   * Tells the handler whether the inherit event targets the table or one record. Its value is
   * CALLMODE_TABLE or CALLMODE_RECORD.
   */
  public static final ParameterName table_records_setInherit_callMode= ParameterName.forName("$table_records_setInherit_callMode");
  public static final String CALLMODE_TABLE = "table";
  public static final String CALLMODE_RECORD = "record";

  /**
   * The only instance, since the constructor is private.
   */
  public static final UslInherit SINGLETON= new UslInherit();

  private UslInherit()
  {
    // Offered on table views, records and association records, in the administration and
    // permission contexts. The activation rule added below applies in addition to the permission
    // rule.
    super(ServiceKey.INHERIT,
        ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
        UserServicePermission.getEnabled(),
        EnumSet.of(UsdReservedDisplayContext.ADMIN, UsdReservedDisplayContext.PERMISSION),
        EnumSet.of(EntitySelectionType.TABLE_VIEW,
            EntitySelectionType.RECORD,
            EntitySelectionType.ASSOCIATION_RECORD));

    this.setLabel(UiMessages.get_Table_Inheritance_Inherit_Action());
    this.setDescription(UiMessages.get_Table_Inheritance_Inherit_Description());
    this.disableConfirmation();
    
    // Adds an internal activation rule
    //
    this.addInternalActivationRule(UsdActivationRuleForNonRelationalHome.SINGLETON);

    // Overrides the default permission rule (see in parent)
    //
    this.setGlobalPermissionRule(new ServicePermissionRule<TableEntitySelection>()
    {

      @Override
      public UserServicePermission getPermission(
          ServicePermissionRuleContext<TableEntitySelection> aContext)
      {
        TableEntitySelection entitySelection = aContext.getEntitySelection();

        Adaptation dataset= entitySelection.getDataset();
        // With no dataset the service is disabled for every selection type.
        if (dataset == null)
        {
          return UserServicePermission.getDisabled();
        }

        // Only TABLE_VIEW and RECORD can enable the service. Any other selection type ends at the
        // final disabled return.
        switch (EntitySelectionBridge.getSelectionType(entitySelection))
        {
          // A table view is enabled for any non-root dataset. No table permission is checked here,
          // unlike for records.
          case TABLE_VIEW:
          {
        	// inheritance only applies to datasets that are not root datasets
            if (!dataset.isRootAdaptation())
            {
              return UserServicePermission.getEnabled();
            }
            return UserServicePermission.getDisabled();
          }
          case RECORD:
          {
            Adaptation record= ((RecordEntitySelection) entitySelection).getRecord();
            // A record selection without a record is disabled rather than failing further down.
            if (record == null)
            { // just in case...
              return UserServicePermission.getDisabled();
            }
            // A record in root mode is never offered the action.
            if (AdaptationBridge.toCfOccurrence(record).isModeRoot())
            {
              return UserServicePermission.getDisabled();
            }
            AdaptationTable table= record.getContainerTable();
            SessionImpl session = (SessionImpl) aContext.getSession();
              // let's perform the following permissions check
              // -> session must have "read/write" permission on table
              //
            SessionPermissionsImpl permissionsImpl= session.getPermissionsImpl();
            // Read/write on the table, resolved in this dataset, is required before the
            // record-level check.
            AccessPermission tablePermission= permissionsImpl.getNodeAccessPermission(table.getTableNode(), dataset);
            if (!tablePermission.isReadWrite())
            {
              return UserServicePermission.getDisabled();
            }
            // if the record is not already inherited, let's perform the following permissions check
            // -> session must have "delete" permission on the record
            //
            if(!AdaptationBridge.toCfOccurrence(record).isModeInherit())
            { 
        	  // A record that does not yet inherit also needs delete permission on it. The service
        	  // permission then mirrors that action permission exactly.
        	  ActionPermission occurrenceActionPermissionToDelete = permissionsImpl.getOccurrenceActionPermissionToDelete(record, table);
        	  return  PermissionUtils.toUserServicePermission(occurrenceActionPermissionToDelete);
            }    
          }
        }

        // Also reached by a record already in inherit mode, which is therefore disabled.
        return UserServicePermission.getDisabled();
      }
    });
  }

  @Override
  public CtbAction getLink(String actionLabel, UIBuilder builder)
  {
	// The link carries neither a record nor a call mode. The last argument is 0 when the session
	// context has a record selected, otherwise 1.
	return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(actionLabel, 
       builder.getRequestLink(table_records_setInherit_fromRecordEdition).format(),
           builder.getMessageLocalized(UiMessages.get_Table_Inheritance_Inherit_Confirm()),
           ((AbstractManagerContext) builder.getSessionContext()).isRecordSelected() ? 0 : 1 ));
  }

  /**
   * Returns the link to set 'Inherit' mode on selected records in record edition. 
   * 
   * @param actionLabel The action label
   * @param record The record to set inherit
   */
  @Override
  public CtbAction getLink(String actionLabel, Adaptation record, UIBuilder builder)
  {

	// Table mode unless the session context has a record selected. The mode is sent as the
	// call-mode parameter so the handler knows its target.
	String mode = CALLMODE_TABLE;
	//We detect the current mode
	if (((AbstractManagerContext) builder.getSessionContext()).isRecordSelected()) {
		// CALLMODE_TABLE : with this mode the event will be fired on a table.
		// CALLMODE_RECORD : with this mode the event will be fired on a record of a table.
		mode = CALLMODE_RECORD;
	}

	// Unlike the other getLink, this link is bound to the given record and always passes 0 as the
	// last argument.
	return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable( 
			actionLabel, 
			builder.getLinkFactory().getLink(table_records_setInherit_fromRecordEdition, record)
				   .addQueryParameter(UslInherit.table_records_setInherit_callMode, mode)
                   .addQuery(getLocalParameters(builder))
				   .format(),
			builder.getMessageLocalized(UiMessages.get_Table_Inheritance_Inherit_Confirm()),
			0)
		   );
  }
}
