package com.valbenia.ui.perspective.preferences.recommended;

import com.daldador.adaptation.Adaptation;
import com.valbenia.service.ProcedureResult;
import com.valbenia.ui.UIButtonConfigurableLabel;
import com.valbenia.ui.UIButtonSpecNavigation;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEvent;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceTransaction;

/**
 * A page to update a profile.
 */

/* package */ final class PprManageServicePageUpdate extends PprManageServicePage
{
  /**
   * Key of the record to update.
   */
  /* package */ static final ObjectKey OBJECT_TO_UPDATE = ObjectKey.forName("ItemToUpdate");

  /**
   * Outcome of modify Recommended Perspective service.
   */
  /* package */ enum Outcome implements UserServiceEventOutcome
  {
    /**
     * We requested to save the modification.
     * <p>
     * In this case the service stays open.
     */
    SAVE,

    /**
     * We requested to save the modification and close the service.
     * <p>
     * In this case the service closes itself.
     */
    CLOSE
  }

  /**
   * Profile to modify, identifier of the {@link PprBean}.
   */
  private final String profileToUpdate;

  /**
   * Marker to know whether the object context has been initialized.
   */
  private boolean isInitialized = false;

  /**
   * Constructor.
   *
   * @param aProfileToUpdate
   *          Identifier of the bean to update.
   *
   */
  public PprManageServicePageUpdate(final String aProfileToUpdate)
  {
    super();
    // Kept as the lookup key. The record is resolved from it on the first setupObjectContext call,
    // not here.
    this.profileToUpdate = aProfileToUpdate;
  }

  /**
   * Looks up and registers the record only once. The profile must identify an existing record when
   * this is first called.
   */
  @Override
  public void setupObjectContext(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
                                 final UserServiceObjectContextBuilder aBuilder)
  {
    if (!this.isInitialized)
    {
      // Selected adaptation

      final Adaptation pprAdaptation = PprAdaptationTable.forRepository(aContext.getRepository())
                                                         .getByProfile(this.profileToUpdate)
                                                         .get();

      // Registers the existing record, so the form edits it in place and the transaction saves it.
      aBuilder.registerRecordOrDataSet(PprManageServicePageUpdate.OBJECT_TO_UPDATE,
                                       pprAdaptation);

      this.isInitialized = true;
    }
  }

  @Override
  public void cleanObjectContext(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
                                 final UserServiceObjectContextBuilder aBuilder)
  {
    // Drops the registration of the edited record.
    aBuilder.unregisterObject(PprManageServicePageUpdate.OBJECT_TO_UPDATE);
    this.isInitialized = false;
  }

  @Override
  public void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
                           final UserServiceDisplayConfigurator aConfigurator)
  {
    aConfigurator.setBottomBarDisplayed(true);

    // The 1st button is a "ok" one. Since the service is
    // going to stay open, we call newSaveButton().
    final UIButtonSpecSubmit saveButton = aConfigurator.newSaveButton(new UserServiceEvent()
    {
      @Override
      public UserServiceEventOutcome processEvent(final UserServiceEventContext aContext)
      {
        return PprManageServicePageUpdate.this.update(aContext,
                                                      Outcome.SAVE);
      }
    });
    saveButton.setDefaultButton(true);

    // The 2nd button is a "ok and close" one. Since the service is to be ended after the update,
    // we call newSaveCloseButton().
    final UIButtonSpecSubmit saveAndCloseButton = aConfigurator.newSaveCloseButton(new UserServiceEvent()
    {
      // Cancel below reports the same CLOSE outcome without saving, so the outcome alone does not
      // tell save-and-close from cancel.
      @Override
      public UserServiceEventOutcome processEvent(final UserServiceEventContext aContext)
      {
        return PprManageServicePageUpdate.this.update(aContext,
                                                      Outcome.CLOSE);
      }
    });

    // The third button is a simple action button.
    final UIButtonSpecNavigation cancelButton = aConfigurator.newActionButton(UIButtonConfigurableLabel.CLOSE,
                                                                              this.event(Outcome.CLOSE));

    // The order is important
    aConfigurator.setLeftButtons(saveButton,
                                 saveAndCloseButton,
                                 cancelButton);
  }

  /**
   * Saves the edits to the registered record. On failure it returns null instead of
   * aSuccessOutcome, and the page keeps no other state.
   */
  private UserServiceEventOutcome update(final UserServiceEventContext aContext,
                                         final UserServiceEventOutcome aSuccessOutcome)
  {
    // Update

    final UserServiceTransaction transaction = aContext.createTransaction();
    transaction.add(PprManageServicePageUpdate.OBJECT_TO_UPDATE);
    final ProcedureResult result = transaction.execute();

    if (result.hasFailed())
    {
      return null;
    }

    return aSuccessOutcome;
  }

  @Override
  public void writePane(final UserServicePaneContext aContext,
                        final UserServicePaneWriter aWriter)
  {
    // Must come before the form rows so they bind to the edited record.
    aWriter.setCurrentObject(PprManageServicePageUpdate.OBJECT_TO_UPDATE);

    aWriter.add("<div").addSafeAttribute("class", "ebx-defaultPerspectives").add(">");

    aWriter.startTableFormRow();

    // The profile is the key this page uses to find the record, so its editor is disabled; the
    // perspective stays editable.
    final UIWidget profileWidget = aWriter.newBestMatching(PprBean.Attributes.profile);
    profileWidget.setEditorDisabled(true); // profile can't be modified
    aWriter.addFormRow(profileWidget);

    aWriter.addFormRow(PprBean.Attributes.perspective);
    aWriter.endTableFormRow();

    aWriter.add("</div>");
  }
}
