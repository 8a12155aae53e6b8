package com.valbenia.ui.perspective.preferences.recommended;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.service.ProcedureResult;
import com.valbenia.ui.UIButtonConfigurableLabel;
import com.valbenia.ui.UIButtonSpecNavigation;
import com.valbenia.ui.UIButtonSpecSubmit;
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
 * A page to create a profile.
 */

/* package */ final class PprManageServicePageCreate extends PprManageServicePage
{
  /**
   * Outcome of create Recommended Perspective service.
   */
  /* package */ enum Outcome implements UserServiceEventOutcome
  {
    /**
     * We requested to save the creation.
     * <p>
     * In this case the service stays open.
     */
    SAVE,

    /**
     * We requested to save the creation and close the service.
     * <p>
     * In this case the service closes itself.
     */
    CLOSE
  }

  /**
   * Key of the new record to create.
   */
  private static final ObjectKey ITEM_TO_CREATE = ObjectKey.forName("ItemToCreate");

  /**
   * Marker to indicate whether the object context has been initialized.
   */
  private boolean isInitialized = false;

  /**
   * Identifier of the profile that has been created.
   */
  private String createdProfile;

  /**
   * Constructor.
   */
  public PprManageServicePageCreate()
  {
    super();
  }

  /**
   * Registers the new record only on the first call. Later calls keep the existing registration,
   * so every display of this page works on the same pending record.
   */
  @Override
  public void setupObjectContext(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
                                 final UserServiceObjectContextBuilder aBuilder)
  {
    if (!this.isInitialized)
    {
      final AdaptationTable table = aContext.getEntitySelection()
                                            .getTable();
      aBuilder.registerNewRecord(PprManageServicePageCreate.ITEM_TO_CREATE,
                                 table);

      this.isInitialized = true;
    }
  }

  /**
   * Drops the registration of the pending record.
   */
  @Override
  public void cleanObjectContext(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
                                 final UserServiceObjectContextBuilder aBuilder)
  {
    aBuilder.unregisterObject(PprManageServicePageCreate.ITEM_TO_CREATE);
    this.isInitialized = false;
  }

  @Override
  public void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
                           final UserServiceDisplayConfigurator aConfigurator)
  {
    aConfigurator.setBottomBarDisplayed(true);

    // The 1st button is a "ok" one. Since the service is
    // going to stay open for the user to create another object, we call newSaveButton().
    final UIButtonSpecSubmit saveButton = aConfigurator.newSaveButton(new UserServiceEvent()
    {
      @Override
      public UserServiceEventOutcome processEvent(final UserServiceEventContext aContext)
      {
        return PprManageServicePageCreate.this.create(aContext,
                                                      Outcome.SAVE);
      }
    });
    saveButton.setDefaultButton(true);

    // The 2nd button is a "ok and close" one. Since the service is to be ended after creation,
    // we call newSaveCloseButton().
    final UIButtonSpecSubmit saveAndCloseButton = aConfigurator.newSaveCloseButton(new UserServiceEvent()
    {
      // Cancel below reports the same CLOSE outcome without running a transaction. The outcome
      // alone therefore does not tell save-and-close from cancel.
      @Override
      public UserServiceEventOutcome processEvent(final UserServiceEventContext aContext)
      {
        return PprManageServicePageCreate.this.create(aContext,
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
   * Commits the pending record and returns aSuccessOutcome. On failure it returns null, so neither
   * SAVE nor CLOSE is reported and createdProfile keeps its earlier value.
   */
  private UserServiceEventOutcome create(final UserServiceEventContext aContext,
                                         final UserServiceEventOutcome aSuccessOutcome)
  {
    // Creation

    final UserServiceTransaction transaction = aContext.createTransaction();
    // The transaction saves only the object registered under ITEM_TO_CREATE.
    transaction.add(PprManageServicePageCreate.ITEM_TO_CREATE);
    final ProcedureResult result = transaction.execute();

    if (result.hasFailed())
    {
      return null;
    }

    // The created record is read back through its registration key.
    final PprBean_RW bean = PprBean.factory().newInstance(aContext,
                                                          PprManageServicePageCreate.ITEM_TO_CREATE);

    // Read after execute, so the bean reflects the committed record. Each successful save
    // overwrites the previous identifier; after two saves only the second profile is kept.
    this.createdProfile = bean.getProfile()
                              .format();

    return aSuccessOutcome;
  }

  @Override
  public void writePane(final UserServicePaneContext aContext,
                        final UserServicePaneWriter aWriter)
  {
    // Must come before the form rows so they bind to the pending record.
    aWriter.setCurrentObject(PprManageServicePageCreate.ITEM_TO_CREATE);

    // The wrapper div opened here is closed after the rows.
    aWriter.add("<div").addSafeAttribute("class", "ebx-defaultPerspectives").add(">");

    aWriter.startTableFormRow();
    aWriter.addFormRow(PprBean.Attributes.profile);
    aWriter.addFormRow(PprBean.Attributes.perspective);
    aWriter.endTableFormRow();

    aWriter.add("</div>");
  }

  /**
   * Accessor for the profile identifier that has been finally created.
   *
   * @return the profile identifier, or null if nothing has been created.
   */
  public final String getCreatedProfile()
  {
    // Null until the first successful save.
    return this.createdProfile;
  }
}
