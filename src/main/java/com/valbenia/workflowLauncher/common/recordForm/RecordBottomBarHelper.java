package com.valbenia.workflowLauncher.common.recordForm;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecNavigation;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEvent;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceNext;
import com.valbenia.userservice.internal.UserServiceContextBridge;

/**
 * Helper for the bottom bar of a record form.
 */
public final class RecordBottomBarHelper
{

  /**
   * Add the save and save and close button into the service configurator. This is used for a
   * creation or a duplication form.
   *
   * @param aConfigurator Service display configurator.
   * @param aSaveAndClose Event to be called for <i>Save and Close</i> button.
   * @param aSave         Event to be called for <i>Save</i> button.
   */
  public static void addBottomBarForCreationOrDuplication( final UserServiceDisplayConfigurator aConfigurator,
                                                           final UserServiceEvent aSaveAndClose,
                                                           final UserServiceEvent aSave )
  {
    // Save and Close and Close are embossed and Save is the default button. Creation and
    // duplication get no Revert button.
    final UIButtonSpecSubmit saveAndClose = aConfigurator.newSaveCloseButton( aSaveAndClose );
    saveAndClose.setRelief( UIButtonRelief.EMBOSSED );
    final UIButtonSpecSubmit save = aConfigurator.newSaveButton( aSave );
    // Save is the only button marked as default in this bar, in both this method and the display
    // one.
    save.setDefaultButton( true );
    final UIButtonSpecNavigation close = aConfigurator.newCloseButton();
    close.setRelief( UIButtonRelief.EMBOSSED );
    // The buttons are handed to the configurator in this order: save, save and close, close.
    aConfigurator.setLeftButtons( save, saveAndClose, close );
  }

  /**
   * Add the save, save and close and revert button into the service configurator. This is used for
   * a simple update of an existing record.
   *
   * @param aConfigurator Service display configurator.
   * @param aSaveAndClose Event to be called for <i>Save and Close</i> button.
   * @param aSave         Event to be called for <i>Save</i> button.
   */
  public static void addBottomBarForDisplay( final UserServiceDisplayConfigurator aConfigurator,
                                             final UserServiceEvent aSaveAndClose,
                                             final UserServiceEvent aSave )
  {
    final UIButtonSpecSubmit saveAndClose = aConfigurator.newSaveCloseButton( aSaveAndClose );
    saveAndClose.setRelief( UIButtonRelief.EMBOSSED );
    final UIButtonSpecSubmit save = aConfigurator.newSaveButton( aSave );
    save.setDefaultButton( true );
    final UIButtonSpecNavigation close = aConfigurator.newCloseButton();
    close.setRelief( UIButtonRelief.EMBOSSED );
    // Revert is added only here, for an existing record. The creation and duplication bar has no
    // Revert button.
    final UIButtonSpecNavigation revert = aConfigurator.newRevertButton();
    revert.setRelief( UIButtonRelief.EMBOSSED );
    aConfigurator.setLeftButtons( save, saveAndClose, revert, close );
  }

  /**
   * Create the outcome for creation or for duplication that may still need to display a detail
   * page.
   *
   * @param anEventContext                       Event context to initiate the save operation.
   * @param aRecordToCreateOrDuplicate           Key on the record that needs to be created.
   * @param isDisplay                            Determine if the form stays displayed after saving.
   *
   * @see UserServiceNext#nextService(ServiceKey, Adaptation)
   */
  public static UserServiceEventOutcome onSaveForCreateOrDuplicate( final UserServiceEventContext anEventContext,
                                                                    final ObjectKey aRecordToCreateOrDuplicate,
                                                                    final boolean isDisplay )
  {
    // The save runs whatever the value of isDisplay. Only the outcome returned afterwards depends
    // on it.
    final ProcedureResult saveResult = anEventContext.save(aRecordToCreateOrDuplicate);
    if (!isDisplay && !saveResult.hasFailed())
    {
      // If displayed, we return null (there will be no outcome)
      // If there has been an error, we return null so EBX will display the error
      // with more information
      final Adaptation record = ((CfContentHolderForUpdate) UserServiceContextBridge.getContentHolder(anEventContext,aRecordToCreateOrDuplicate)).getContent();
      // When the holder yields no record, the service closes instead of opening the default
      // service on a null record.
      if( record == null )
      {
        return UserServiceNext.nextClose();
      }
      // Otherwise the default service is opened on the record that was just saved.
      return UserServiceNext.nextService( ServiceKey.DEFAULT_SERVICE, record);
    }
    return null;
  }

}
