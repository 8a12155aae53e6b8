/*
 * Implements ProcedureContext over one UnitOfWork given at construction. Each write (dataset
 * creation or copy, header change, record creation, update, deletion or occultation, import,
 * archive, merge) builds its own Uow action, configures it, runs it through execute and returns
 * what the action produced. Settings such as triggers, history, commit threshold and privileges
 * are read from and written to the unit's run; only the deprecated reference-branch flag is held
 * by this object. Merges switch the run's human-decision flag for their duration and restore it
 * afterwards.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.HeaderSchemaDefinition;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspProcedureFacade;
import com.valbenia.cce.cache.dataspace.EvbHomePublisher;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableForWrite;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.Archive;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.ArchiveImportSpec;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.MergeSpecForHome;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.comparison.merge.AbstractMergeSpec;
import com.valbenia.service.comparison.merge.ChangeSetToOnePointMergeSpec;
import com.valbenia.service.comparison.merge.FourPointsMergeSpec;
import com.valbenia.service.comparison.merge.MergeSpecHelper;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionState;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The procedure context given to a procedure, a trigger or an internal task. It is bound to a unit
 * of work: every operation runs as a sub-unit of that unit, so it belongs to the same transaction,
 * and every setting is held by the unit's run, so it is shared by all the contexts built on the
 * same unit.
 */
@EBXInternalAPI
public final class ProcedureContextImpl implements ProcedureContext
{
  /**
   * The root node id of the content holders built here, as in ValueContextHelper.
   */
  private static final String ROOT_NODE_ID = "INM";

  /**
   * Never null, since the constructor refuses null, so no method here checks it again.
   */
  private final UnitOfWork unitOfWork;

  /**
   * Deprecated setting: it is only recorded, since nothing restricts the reference branch any
   * more.
   */
  private boolean privilegeToModifyReferenceBranch;

  public ProcedureContextImpl(UnitOfWork aUnitOfWork)
  {
    if (aUnitOfWork == null)
    {
      throw new IllegalArgumentException("A unit of work must be specified.");
    }
    this.unitOfWork = aUnitOfWork;
  }

  // ----- Accesses -----

  public UnitOfWork getUnitOfWork()
  {
    return this.unitOfWork;
  }

  /**
   * Asked of the unit on every call rather than cached, so settings always go to the run the unit
   * reports at that moment.
   */
  private UnitOfWorkRun getRun()
  {
    return this.unitOfWork.getRun();
  }

  @Override
  public DspDataspace getAdaptationHome()
  {
    return this.unitOfWork.getHome();
  }

  @Override
  public SessionImpl getSession()
  {
    return this.unitOfWork.getSession();
  }

  public SessionImpl getSessionImpl()
  {
    return this.unitOfWork.getSession();
  }

  @Override
  public Date getExecutionTimestamp()
  {
    return this.unitOfWork.exec_getDate();
  }

  @Override
  public String getExecutionUUIDString()
  {
    // The unit's action id formatted as a string, so every context built on the same unit reports
    // the same id.
    return this.unitOfWork.exec_getActionId().format();
  }

  /**
   * Runs the given unit as a child of this context's unit, in the same transaction. A failure
   * cancels the transaction and is thrown.
   */
  private void execute(UnitOfWork aSubUnit) throws OperationException
  {
    // Every write method of this class funnels through here, so each action runs under this
    // context's unit rather than on its own.
    aSubUnit.executeAsChildOf(this.unitOfWork);
  }

  /**
   * An import, for instance, must write into the dataspace of this context.
   */
  void checkAdaptationAsTarget(Adaptation aTarget) throws OperationException
  {
    // The dataspaces are compared with equals, so a target in a parent or child dataspace is
    // refused just as one in an unrelated dataspace.
    final DspDataspace targetHome = AdaptationBridge.toCfContent(aTarget).getHome();
    final DspDataspace home = this.getAdaptationHome();
    if (!home.equals(targetHome))
    {
      throw OperationException.createError("Adaptation " + aTarget.getAdaptationName().getStringName() + " belongs to home "
        + targetHome._toStringId() + ". It cannot be updated in a procedure executing on " + home._toStringId() + ".");
    }
  }

  // ----- Datasets -----

  @Override
  public CfContent doCreateRoot(SchemaLocation aSchemaLocation, AdaptationReference aReference, Profile anOwner)
    throws OperationException
  {
    // Every schema location is built by the SchemaName factories.
    final UowCfCreateInstance action = new UowCfCreateInstance();
    // The cast throws a ClassCastException for a SchemaLocation that was not built by the
    // SchemaName factories.
    action.setSchemaRoot((SchemaName) aSchemaLocation);
    action.setRequestedName(aReference);
    action.setOwner(anOwner);
    this.execute(action);
    // The created dataset is read from the action after it ran; a failed execution throws before
    // reaching this line.
    return action.exec_getCreatedContent();
  }

  @Override
  public CfContent doCreateChild(AdaptationName aParent, AdaptationReference aReference)
    throws OperationException
  {
    // A null owner means the child keeps its parent's owner, following the rule of the
    // three-argument form.
    return this.doCreateChild(aParent, aReference, null);
  }

  /**
   * A parent that cannot be found is reported by the creation unit itself.
   */
  @Override
  public CfContent doCreateChild(AdaptationName aParent, AdaptationReference aReference, Profile anOwner)
    throws OperationException
  {
    final CfContent parent = this.getAdaptationHome().findContentOrNull(aParent);
    // For a parent named P that is absent from this dataspace, the reference becomes
    // forPersistentName of P, and the creation unit then reports the missing parent itself.
    final AdaptationReference parentReference = (parent != null) ? parent.getDatasetReference()
      : AdaptationReference.forPersistentName(aParent.getStringName());

    final UowCfCreateInstance action = new UowCfCreateInstance();
    action.setParentName(parentReference);
    action.setRequestedName(aReference);
    // A child dataset keeps the owner of its parent unless one is given.
    if (anOwner != null)
    {
      action.setOwner(anOwner);
    }
    this.execute(action);
    return action.exec_getCreatedContent();
  }

  @Override
  public CfContent doCopy(Adaptation aSource)
    throws OperationException
  {
    return this.doCopy(null, aSource);
  }

  /**
   * A null reference lets the copy generate a free name.
   */
  @Override
  public CfContent doCopy(AdaptationReference aReference, Adaptation aSource)
    throws OperationException
  {
    final UowCfCopy action = new UowCfCopy();
    action.setSourceContent(AdaptationBridge.toCfContent(aSource));
    if (aReference != null)
    {
      action.setRequestedName(aReference);
    }
    this.execute(action);
    // With a null reference no name was requested, so the name of the returned copy is the one the
    // action chose.
    return action.exec_getCreatedInstance();
  }

  /**
   * Only the labels change: the descriptions already set are kept.
   */
  @Override
  public void setInstanceLabel(Adaptation aDataset, UserMessage aLabel)
    throws OperationException
  {
    // Copy, change every locale, then write once. With locales en and fr, a null label clears both
    // labels while both descriptions stay as stored.
    final LabelDescription documentation = this.getDocumentationCopy(aDataset);
    for (final Locale locale : VM.getLocalization().getLocales())
    {
      // A null message sets the label of every locale to null; otherwise each locale gets the
      // message formatted for that locale.
      documentation.getLocalizedDocumentation(locale).setLabel(aLabel == null ? null : aLabel.formatMessage(locale));
    }
    this.setLocalizedDocumentation(aDataset, documentation);
  }

  /**
   * Only the descriptions change: the labels already set are kept.
   */
  @Override
  public void setInstanceDescription(Adaptation aDataset, UserMessage aDescription)
    throws OperationException
  {
    final LabelDescription documentation = this.getDocumentationCopy(aDataset);
    for (final Locale locale : VM.getLocalization().getLocales())
    {
      // Same per-locale rule as for labels: a null message clears every description.
      documentation.getLocalizedDocumentation(locale).setDescription(aDescription == null ? null : aDescription.formatMessage(locale));
    }
    this.setLocalizedDocumentation(aDataset, documentation);
  }

  /**
   * The documentation stored in the header is copied, so it is not changed before the header is
   * modified. A documentation coming from the data model is not stored, so it is not taken.
   */
  private LabelDescription getDocumentationCopy(Adaptation aDataset)
  {
    // The header is a separate content of the dataset, reached through getDataset and the HEADER
    // content type.
    final CfContent header = AdaptationBridge.toCfContent(aDataset).getDataset().getAdaptation(CfContentType.HEADER);
    final Object stored = header.getValue(HeaderSchemaDefinition._documentationPath);
    // Any stored value that is not a LabelDescription, null included, starts an empty
    // documentation, so the data model's documentation is not copied into the header.
    return (stored instanceof LabelDescription) ? ((LabelDescription) stored).copyDocumentation() : new LabelDescription();
  }

  /**
   * Sets the documentation (labels and descriptions) of a dataset.
   */
  public void setLocalizedDocumentation(Adaptation aDataset, LabelDescription aDocumentation)
    throws OperationException
  {
    this.doModifyHeader(aDataset, HeaderSchemaDefinition._documentationPath, aDocumentation);
  }

  @Override
  public void setInstanceOwner(Adaptation aTarget, Profile aProfile)
    throws OperationException
  {
    // The profile is stored in its formatted string form; a null profile clears the owner.
    this.doModifyHeader(aTarget, HeaderSchemaDefinition._ownerPath, aProfile == null ? null : aProfile.format());
  }

  @Override
  public void setInstanceActivation(Adaptation aDataset, boolean isActive)
    throws OperationException
  {
    this.doModifyHeader(aDataset, HeaderSchemaDefinition._activatedPath, Boolean.valueOf(isActive));
  }

  /**
   * The header of a dataset is modified as any other content, through an update unit.
   */
  private void doModifyHeader(Adaptation aDataset, Path aPath, Object aValue)
    throws OperationException
  {
    final CfContent header = AdaptationBridge.toCfContent(aDataset).getDataset().getAdaptation(CfContentType.HEADER);
    // The update holder is built on the current header and only aPath is set on it, so the other
    // header fields keep their values.
    final CfContentHolderForUpdate headerUpdate = new CfContentHolderForUpdate(header, this.getSession());
    headerUpdate.setValue(aValue, aPath);
    // Going through doModifyContent gives the header change the same update unit and transaction
    // as a record change.
    this.doModifyContent(header, headerUpdate);
  }

  @Override
  @Deprecated
  public void disableDatasetValidation(Adaptation aTarget)
  {
    // Validation reports are computed on demand, so a procedure has nothing to disable.
  }

  // ----- Records -----

  @Override
  public Adaptation doCreateOccurrence(ValueContext aRecord, AdaptationTable aTable)
    throws OperationException, ConstraintViolationException
  {
    // Plain creation: not occulting, and existence was not checked beforehand, so the creation
    // itself looks for a record with the same key.
    return this.doCreateOccurrence(aRecord, aTable, false, false);
  }

  /**
   * @param isOcculting creates an occulting record hiding the inherited record of same key.
   * @param isRecordExistChecked the caller has already checked that no record of same key is
   *          defined in the table, so the creation does not look it up again.
   */
  public Adaptation doCreateOccurrence(ValueContext aRecord, AdaptationTable aTable, boolean isOcculting,
    boolean isRecordExistChecked)
    throws OperationException
  {
    // The table's write view is obtained for this context's unit, and the creation unit is taken
    // from that view, which keeps it for later creations.
    final TblTableForWrite forWrite = this.getTableForWrite(aTable);
    final UowCfCreateOccurrence uow = forWrite.getUowCreateOccurrence(isOcculting, isRecordExistChecked);
    // The record must be an ICfContent; any other ValueContext implementation fails on this cast.
    uow.setContentToApply((ICfContent) aRecord, false);
    this.execute(uow);
    return uow.exec_getCreatedContent();
  }

  /**
   * A unit of its own is used, because the creation metadata must not remain on the unit that the
   * table keeps for the next creations.
   */
  @Override
  public Adaptation doCreateOccurrence(ValueContext aRecord, AdaptationTable aTable,
    UserReference aCreator, Date aTimeOfCreation, UserReference aLastUser,
    Date aTimeOfModification)
      throws OperationException, ConstraintViolationException
  {
    final TblTableForWrite forWrite = this.getTableForWrite(aTable);
    // The two false flags match the plain creation: not occulting, and existence checked by the
    // creation.
    final UowCfCreateOccurrence uow = new UowCfCreateOccurrence(forWrite, false, false);
    uow.setContentToApply((ICfContent) aRecord, false);
    uow.setMetadataToApply(aCreator, aTimeOfCreation, aLastUser, aTimeOfModification);
    this.execute(uow);
    return uow.exec_getCreatedContent();
  }

  private TblTableForWrite getTableForWrite(AdaptationTable aTable)
  {
    final TblTableInTransaction table = AdaptationTableBridge.getTableImpl(aTable);
    // The table is resolved to its transactional implementation, then its cache hands out the
    // write view tied to this unit of work.
    return table.getCache().getTblCache().getTableForWrite(table, this.unitOfWork);
  }

  @Override
  @Deprecated
  public Adaptation doCreateRoot(ValueContext aRecord, AdaptationTable aTable)
    throws OperationException
  {
    // Does exactly what the two-argument doCreateOccurrence does.
    return this.doCreateOccurrence(aRecord, aTable, false, false);
  }

  /**
   * The record overwrites the inherited record of same key, if any; otherwise it is created in
   * root definition mode.
   */
  @Override
  @Deprecated
  public Adaptation doCreateOverwriting(ValueContext aRecord, AdaptationTable aTable)
    throws OperationException
  {
    // Identical to a plain creation with no flags, so whether the result overwrites an inherited
    // record or is a root record depends only on what that creation does.
    return this.doCreateOccurrence(aRecord, aTable, false, false);
  }

  @Override
  public Adaptation doCreateOcculting(ValueContext aRecord, AdaptationTable aTable)
    throws OperationException
  {
    // The only difference from the plain creation is the occulting flag.
    return this.doCreateOccurrence(aRecord, aTable, true, false);
  }

  /**
   * An overwriting record is deleted first, so that the record it overwrites is the one occulted.
   * A record defined in root mode has nothing to hide.
   */
  @Override
  public Adaptation doOccult(Adaptation aTarget)
    throws OperationException
  {
    CfOccurrence target = AdaptationBridge.toCfOccurrence(aTarget);
    // A record that is already occulting is returned as it is, so calling this twice changes
    // nothing.
    if (target.isModeOcculting())
    {
      return target;
    }
    if (target.isModeRoot())
    {
      // A root record has no inherited record to hide, so it is refused rather than deleted.
      throw OperationException.createError("Record " + target.toXPathPredicateString()
        + " is not inherited: it cannot be occulted.");
    }
    final TblTable table = target.getAdaptationTable();
    if (target.isModeOverwriting())
    {
      final AdaptationName name = target.getAdaptationName();
      this.doDelete(name, false);
      // The lookup must follow the deletion: before it, the name resolves to the overwriting
      // record itself, while after it the name resolves to the inherited record underneath.
      target = AdaptationBridge.toCfOccurrence(table.lookupAdaptationByName(name));
    }
    // The record itself serves as the value context of the new occulting record, which therefore
    // gets the same key. An inherited record comes straight here; an overwriting one comes here
    // only after its deletion.
    return this.doCreateOcculting(target, table);
  }

  @Override
  public Adaptation doModifyContent(Adaptation aContent, ValueContext aNewContent)
    throws OperationException, ConstraintViolationException
  {
    final CfContent target = AdaptationBridge.toCfContent(aContent);
    final UowCfUpdate uow = new UowCfUpdate();
    // The update is addressed by name and content type together, so a dataset and its header,
    // which share a name, are told apart.
    uow.setTargetName(target.getAdaptationName());
    uow.setContentType(target.getContentType());
    // The new values must be an ICfContent, such as the holders returned by the getContext
    // methods.
    uow.setSourceContent((ICfContent) aNewContent);
    this.execute(uow);
    return uow.exec_getContent();
  }

  /**
   * @param isDeletingChildren when the target has children (datasets or inherited records), they
   *          are deleted too; otherwise the deletion fails.
   */
  @Override
  public void doDelete(AdaptationName aName, boolean isDeletingChildren)
    throws OperationException, ConstraintViolationException
  {
    final UowCfDelete uow = new UowCfDelete();
    uow.setTargetName(aName);
    // Without children deletion, a target that has child datasets or inherited records makes the
    // unit fail instead of deleting them.
    uow.setDeletingChildren(isDeletingChildren);
    this.execute(uow);
  }

  /**
   * Does what a deletion does in the user interface: an inherited or overwriting record is
   * occulted, any other record is deleted.
   */
  public void doDeleteOrOccultInUI(Adaptation aRecord)
    throws OperationException
  {
    final CfOccurrence record = AdaptationBridge.toCfOccurrence(aRecord);
    // Inherited and overwriting records are occulted. Root and occulting records fall to the else
    // branch and are deleted.
    if (record.isModeInherit() || record.isModeOverwriting())
    {
      this.doOccult(record);
    }
    else
    {
      this.doDelete(record.getAdaptationName(), false);
    }
  }

  /**
   * Same as {@link #doDeleteOrOccultInUI(Adaptation)} for each record, except that a record
   * already occulting an actual parent record is left as it is.
   */
  public void doMassDeleteOrOccultInUI(List<? extends Adaptation> aRecords)
    throws OperationException
  {
    // Records are handled one by one; a failure on one throws and stops the loop, with the earlier
    // changes made in the same transaction.
    for (final Adaptation each : aRecords)
    {
      final CfOccurrence record = AdaptationBridge.toCfOccurrence(each);
      if (record.isModeOccultingWithActualParent())
      {
        // Without this skip, such a record would reach the delete branch of doDeleteOrOccultInUI,
        // since occulting is neither inherit nor overwriting mode.
        continue;
      }
      this.doDeleteOrOccultInUI(record);
    }
  }

  // ----- Value contexts -----

  @Override
  public ValueContextForUpdate getContextForNewOccurrence(AdaptationTable aTable)
  {
    // Unmodifiable values of a source are copied only when the run grants all privileges; with no
    // source, the setting has nothing to copy.
    return this.getContextForNewOccurrence(null, aTable, this.isAllPrivileges());
  }

  @Override
  public ValueContextForUpdate getContextForNewOccurrence(Adaptation aSource, AdaptationTable aTable)
  {
    return this.getContextForNewOccurrence(aSource, aTable, this.isAllPrivileges());
  }

  /**
   * @param isUnmodifiableFieldsDuplicationEnabled the values of the source that the session cannot
   *          modify are copied too; otherwise they are reset to their default.
   */
  public ValueContextForUpdate getContextForNewOccurrence(Adaptation aSource, AdaptationTable aTable,
    boolean isUnmodifiableFieldsDuplicationEnabled)
  {
    final ICfContent source = (aSource == null) ? null : AdaptationBridge.toCfContent(aSource);
    final UnitOfWorkRun run = this.getRun();
    // The trigger state, the auto-increment flag and the history-restore flag come from the run,
    // so a change made through any context on the same unit applies to the records created next.
    return ValueContextHelper.getContentHolderForCreate(source, aTable, run.getTriggerActivationState(),
      run.isAutoIncrementActivation(), run.isHistoryRestore(), this.getSession(), isUnmodifiableFieldsDuplicationEnabled);
  }

  /**
   * @param mustProvideInitValues the context gets its initial values (defaults, triggers,
   *          auto-increments); otherwise it is an empty holder, as needed for reading an import.
   * @param aRow the values to start from, may be null.
   */
  @Override
  public ValueContextForUpdate getContext(boolean mustProvideInitValues,
    ValueContextForUpdate aRow, AdaptationTable aTable)
  {
    final CfContentHolderForCreateStateful.CfContentHolderBuilder builder =
      new CfContentHolderForCreateStateful.CfContentHolderBuilder(aTable, this.getSession());
    // The row is cast to ICfContent before it reaches the builder; a null row passes the cast
    // unchanged.
    builder.setContentToCopy((ICfContent) aRow);
    if (mustProvideInitValues)
    {
      builder.setTriggerActivation(this.getTriggersActivationState());
      builder.setAutoIncrementActivation(this.getRun().isAutoIncrementActivation());
    }
    else
    {
      builder.setImporting(true);
    }
    // Unlike getContextForNewOccurrence, there is no parameter for this; it always follows the
    // run's all-privileges setting.
    builder.enableUnmodifiableFieldsDuplication(this.isAllPrivileges());
    return builder.buildContentHolderForCreate(ROOT_NODE_ID);
  }

  @Override
  public CfContentHolderForUpdate getContext(AdaptationName aName)
  {
    final CfContent content = this.getAdaptationHome().findContentOrNull(aName);
    if (content == null)
    {
      // A missing name raises an unchecked IllegalArgumentException, unlike the write methods,
      // which throw OperationException.
      throw new IllegalArgumentException("No adaptation named '" + aName.getStringName() + "' in "
        + this.getAdaptationHome()._toStringId() + ".");
    }
    return new CfContentHolderForUpdate(content, this.getSession());
  }

  /**
   * The name alone does not tell a dataset from its header or rights content; the content type
   * does.
   */
  public CfContentHolderForUpdate getContext(AdaptationName aName, CfContentType aContentType)
  {
    final CfContent content = this.getAdaptationHome()._findContentOrNull(aName, aContentType);
    if (content == null)
    {
      throw new IllegalArgumentException("No " + aContentType + " content named '" + aName.getStringName() + "' in "
        + this.getAdaptationHome()._toStringId() + ".");
    }
    return new CfContentHolderForUpdate(content, this.getSession());
  }

  public CfContentHolderForUpdate getContext(Adaptation anAdaptation)
  {
    // Unlike the name-based forms, this one does no lookup in this context's dataspace, so it does
    // not check that the adaptation belongs to it.
    return new CfContentHolderForUpdate(AdaptationBridge.toCfContent(anAdaptation), this.getSession());
  }

  // ----- Import and export -----

  @Override
  public ImportResult doImport(ImportSpec aSpec)
    throws OperationException
  {
    // The result is created empty with the detail level the spec asks for, then filled by the
    // import helper, which works through this context.
    final ImportResult result = ExternalImportBridge.createImportResult(aSpec.isDetailedResult());
    CfxHelperForExternalImport.SINGLETON.doImportWithResult(aSpec, result, this);
    return result;
  }

  @Override
  public void doExport(ExportSpec aSpec)
    throws OperationException
  {
    // No builder and no kept last-record predicate; page size 0 exports every record.
    this.doExport(aSpec, null, false, 0);
  }

  /**
   * @param aBuilder the UI builder the export writes for, may be null.
   * @param keepLastRecordPredicate the returned context keeps the predicate of the last record
   *          exported, so that a next page can start after it.
   * @param aPageSize the maximum count of records exported, 0 for all of them.
   */
  public CfxExportContext doExport(ExportSpec aSpec, AbstractBuilder aBuilder, boolean keepLastRecordPredicate, int aPageSize)
    throws OperationException
  {
    // The export context holds this procedure context, so the export runs against this context's
    // dataspace and unit.
    final CfxExportContext exportContext = new CfxExportContext(aBuilder, this);
    exportContext.setKeepLastRecordPredicate(keepLastRecordPredicate);
    exportContext.setPageSize(aPageSize);
    CfxHelperForExternalExport.SINGLETON.doExport(aSpec, exportContext);
    // Returned so that a paged caller can read the kept predicate and ask for the next page after
    // it.
    return exportContext;
  }

  /**
   * Exports the access rights of the source instead of its values.
   */
  public void doExportAccessRights(ExportSpec aSpec, int aPageSize)
    throws OperationException
  {
    // Nothing is returned and no last-record predicate is kept, so a caller cannot resume this
    // export from its last record.
    final CfxExportContext exportContext = new CfxExportContext(null, this);
    exportContext.setExportAccessRights(true);
    exportContext.setPageSize(aPageSize);
    CfxHelperForExternalExport.SINGLETON.doExport(aSpec, exportContext);
  }

  @Override
  public void doExportArchive(Archive aArchive)
    throws OperationException
  {
    this.generateArchive(new ArchiveGenerator(aArchive, this.getAdaptationHome(), this));
  }

  @Override
  public void doExportArchive(ArchiveExportSpec aExportSpec)
    throws OperationException
  {
    // Both archive export forms build an ArchiveGenerator on this dataspace and share
    // generateArchive for error handling.
    this.generateArchive(new ArchiveGenerator(this.getAdaptationHome(), aExportSpec, this));
  }

  private void generateArchive(ArchiveGenerator aGenerator)
    throws OperationException
  {
    try
    {
      aGenerator.generateArchive();
    }
    catch (OperationException ex)
    {
      // An OperationException passes through unchanged; any other exception, runtime ones
      // included, is wrapped with the dataspace id, so callers only ever handle
      // OperationException.
      throw ex;
    }
    catch (Exception ex)
    {
      throw OperationException.createError("Archive export failed on " + this.getAdaptationHome()._toStringId() + ".", ex);
    }
  }

  @Override
  public void doImportArchive(Archive aSource)
    throws OperationException
  {
    // Wrapped in a default import spec; its mode, not set here, chooses between the change-set
    // path and the full-archive path.
    final ArchiveImportSpec spec = new ArchiveImportSpec();
    spec.setArchive(aSource);
    this.doImportArchive(spec);
  }

  /**
   * The archive is read as a dataspace of its own, which is then merged into this context's
   * dataspace with every change applied. In change set mode, the archive holds the differences to
   * apply instead of the datasets.
   */
  @Override
  public void doImportArchive(ArchiveImportSpec aSpec)
    throws OperationException
  {
    // A missing archive is reported as an IllegalArgumentException, not as an OperationException.
    if (aSpec.getArchive() == null)
    {
      throw new IllegalArgumentException("An archive should be specified in the import specifications");
    }
    // Taken before the archive is read, so the event published at the end spans both the
    // extraction and the merge.
    final long start = System.currentTimeMillis();
    final DspDataspace home = this.getAdaptationHome();
    if (aSpec.getMode().isChangeSet())
    {
      final DcsChangeSet changeSet = new DcsChangeSet();
      try
      {
        ArchiveExtractor.extractArchiveAndFeedChangeSet(changeSet, aSpec.getArchive(), home);
      }
      catch (OperationException ex)
      {
        // Same wrapping rule as for exports: only failures other than OperationException are
        // wrapped, here with the archive location.
        throw ex;
      }
      catch (Exception ex)
      {
        throw OperationException.createError("Cannot read archive " + aSpec.getArchive().getLocationInfo() + ".", ex);
      }
      try
      {
        // The change set's left side is this dataspace, and the merge writes into it as its right
        // target part.
        changeSet.setLeftHome(home);
        final ChangeSetToOnePointMergeSpec mergeSpec = new ChangeSetToOnePointMergeSpec();
        mergeSpec.setChangeSet(changeSet);
        mergeSpec.setTargetRightPart(home);
        mergeSpec.setImportingArchive(true);
        // Forced decisions with no human decision: every change the archive holds is applied.
        this.executeMergeProcess(mergeSpec, newForcedMergeDecisions(), false);
      }
      finally
      {
        // Released whether the merge succeeded or threw.
        changeSet.release();
      }
    }
    else
    {
      // Assigned only in the try; both catches throw, so source is always set once the merge block
      // is reached and the finally can use it.
      final DspDataspace source;
      try
      {
        source = ArchiveExtractor.getSourceHomeFromArchive(aSpec.getArchive(), home);
      }
      catch (OperationException ex)
      {
        throw ex;
      }
      catch (Exception ex)
      {
        throw OperationException.createError("Cannot read archive " + aSpec.getArchive().getLocationInfo() + ".", ex);
      }
      try
      {
        // Against an empty dataspace, every dataset of the archive is an added one.
        final FourPointsMergeSpec mergeSpec = new FourPointsMergeSpec();
        mergeSpec.setSourceLeftPart(RepositoryBridge.getEmptyHome());
        mergeSpec.setSourceRightPart(source);
        mergeSpec.setTargetLeftPart(home);
        // Both target parts are this dataspace, so the target side has no changes of its own to
        // weigh against the datasets of the archive.
        mergeSpec.setTargetRightPart(home);
        mergeSpec.setImportSpec(aSpec);
        this.executeMergeProcess(mergeSpec, newForcedMergeDecisions(), false);
      }
      finally
      {
        final CfRepository sourceRepository = source.getRepository();
        // The extracted repository is shut down only when it is an archive source; a repository
        // the extractor did not create for the archive is left running.
        if (sourceRepository.isArchiveSource())
        {
          sourceRepository.shutdown();
        }
      }
    }
    // Published only after a successful import: any exception above means this line is never
    // reached.
    EvbHomePublisher.getInstance().fireArchive(aSpec, this.getRun(), start);
  }

  // ----- Merge -----

  @Override
  public void doMergeToParent(AdaptationHome aHome)
    throws OperationException
  {
    // The spec runs from the child dataspace to its parent; executeMerge then requires the parent
    // to be this context's dataspace. For a child C of P, this context must run on P.
    final FourPointsMergeSpec mergeSpec = MergeSpecHelper.createBranchMergeToParent(aHome);
    // Every change is merged; the decisions name the datasets that the merge event lists.
    final MergeDecisions decisions = DcsHelper.buildMergeDecision(mergeSpec.getSourceChanges(), MergeDecisionState.APPLY);
    decisions.setForcedMode(true);
    this.executeMerge(mergeSpec, decisions, false);
  }

  /**
   * Only the contents that the specification selects are merged.
   */
  @Override
  public void doMergeToParent(MergeSpecForHome aMergeSpec)
    throws OperationException
  {
    final FourPointsMergeSpec mergeSpec = MergeSpecHelper.createBranchMergeToParent(aMergeSpec.getHomeToMerge());
    final MergeDecisions decisions =
      DcsHelper.buildMergeDecision(mergeSpec.getSourceChanges(), MergeDecisionState.APPLY, aMergeSpec);
    // The decisions built from the spec are not forced, yet the merge still runs with
    // isHumanDecision false.
    this.executeMerge(mergeSpec, decisions, false);
  }

  /**
   * Merges following the given decisions. Forced decisions apply every change, so the merge is
   * made without any human decision.
   */
  public void doMerge(AbstractMergeSpec aMergeSpec, MergeDecisions aDecisions)
    throws OperationException
  {
    // A forced decision set runs as a merge without human decision; any other set counts as a
    // human decision.
    this.executeMerge(aMergeSpec, aDecisions, !aDecisions.isForcedMode());
  }

  private static MergeDecisions newForcedMergeDecisions()
  {
    // Empty decisions in forced mode, which both archive import paths use to apply every change
    // without listing any.
    final MergeDecisions decisions = new MergeDecisions();
    decisions.setForcedMode(true);
    return decisions;
  }

  /**
   * A merge of dataspaces closes its source afterwards when the specification asks for it, is
   * recorded in the history of the target and is published. It writes through this context, so it
   * is refused unless its target is the dataspace of this context (a merge to the parent runs on
   * the parent).
   */
  private void executeMerge(AbstractMergeSpec aMergeSpec, MergeDecisions aDecisions, boolean isHumanDecision)
    throws OperationException
  {
    final DspDataspace target = aMergeSpec.getTargetRightPart();
    // A merge whose target is not this context's dataspace, such as one into a child from a
    // context on its parent, is refused here before anything runs.
    if (!this.getAdaptationHome().equals(target))
    {
      throw OperationException.createError("The merge into " + target._toStringId()
        + " cannot be run in a procedure executing on " + this.getAdaptationHome()._toStringId() + ".");
    }
    // Taken before the merge, so the history record and the published event carry its full
    // duration.
    final long start = System.currentTimeMillis();
    final AbstractUowMergeProcess process = this.executeMergeProcess(aMergeSpec, aDecisions, isHumanDecision);
    final DspDataspace source = aMergeSpec.getSourceRightPart();
    // Called only after the merge succeeded; whether the source is actually closed is left to the
    // process and the specification.
    process.maybeCloseHome(source, this.unitOfWork);
    try
    {
      // The merge is recorded with its start and end times in the unit's history run. A connection
      // failure becomes an OperationException after the merge has run and before the event is
      // published.
      this.unitOfWork.getHvmUnitOfWorkRun().registerMerge(source, start, System.currentTimeMillis());
    }
    catch (CfpConnectionException ex)
    {
      throw OperationException.createError("Cannot record the merge of " + source._toStringId() + " into history.", ex);
    }
    // Published last, only when both the merge and its history record succeeded.
    EvbHomePublisher.getInstance().fireMerge(aMergeSpec, isHumanDecision, aDecisions, this.getRun(), start);
  }

  /**
   * A merge made without human decision keeps the creation and update information of the merged
   * records.
   */
  private AbstractUowMergeProcess executeMergeProcess(AbstractMergeSpec aMergeSpec, MergeDecisions aDecisions, boolean isHumanDecision)
    throws OperationException
  {
    final UnitOfWorkRun run = this.getRun();
    // The previous flag is saved here and restored in finally, so neither a nested merge nor a
    // failure leaves the run in the wrong mode for later operations on the same unit.
    final boolean wasWithoutHumanDecision = run.isMergeOperationWithoutHumanDecision();
    final AbstractUowMergeProcess process = DspProcedureFacade.newInstance(aMergeSpec, aDecisions, this);
    try
    {
      // Set only after the process is built and just before it runs, so only the merge sees the
      // changed flag.
      run.setMergeOperationWithoutHumanDecision(!isHumanDecision);
      process.executeMerge();
    }
    finally
    {
      run.setMergeOperationWithoutHumanDecision(wasWithoutHumanDecision);
    }
    return process;
  }

  // ----- Settings -----

  @Override
  public int getCommitThreshold()
  {
    return this.getRun().getCommitThreshold();
  }

  @Override
  public void setCommitThreshold(int aValue)
  {
    this.getRun().setCommitThreshold(aValue);
  }

  @Override
  public boolean isHistoryActivation()
  {
    return this.getRun().isDetailedHistoryActivated();
  }

  @Override
  public void setHistoryActivation(boolean aValue)
  {
    this.getRun().setDetailedHistoryActivated(aValue);
  }

  /**
   * @param aValue the execution of the procedure is written to the kernel log.
   */
  public void setHistoryActivatedToKernelLog(boolean aValue)
  {
    this.getRun().setHistoryActivatedToKernelLog(aValue);
  }

  /**
   * @param aValue the procedure restores records from their history.
   */
  public void setHistoryRestore(boolean aValue)
  {
    this.getRun().setHistoryRestore(aValue);
  }

  @Override
  public boolean isDatabaseHistoryActivation()
  {
    // Database history lives on the unit's history run, not on the run used by the other settings.
    return this.unitOfWork.getHvmUnitOfWorkRun().isDatabaseHistoryActivated();
  }

  @Override
  public void setDatabaseHistoryActivation(boolean aValue)
  {
    this.unitOfWork.getHvmUnitOfWorkRun().setDatabaseHistoryActivated(aValue);
  }

  @Override
  public boolean isTriggerActivation()
  {
    // Reads only the global flag of the trigger state; the per-trigger settings of
    // setTriggerActivation(Class, boolean) are held in the same state object.
    return this.getRun().getTriggerActivationState().isTriggerActivation();
  }

  @Override
  public void setTriggerActivation(boolean aValue)
  {
    this.getRun().setTriggerActivation(aValue);
  }

  /**
   * Activates or deactivates a single table or instance trigger; triggers must not be globally
   * deactivated.
   */
  public void setTriggerActivation(Class<?> aTrigger, boolean isActivated)
  {
    this.getRun().setTriggerActivationState(aTrigger, isActivated);
  }

  public TrgTriggersActivationState getTriggersActivationState()
  {
    return this.getRun().getTriggerActivationState();
  }

  /**
   * @param aValue the auto-incremented fields of the records created get their next value.
   */
  public void setAutoIncrementActivation(boolean aValue)
  {
    this.getRun().setAutoIncrementActivation(aValue);
  }

  @Override
  public boolean isReadOnly()
  {
    return this.getRun().isReadOnlyProcedure();
  }

  /**
   * @param aValue any update is refused while set.
   */
  public void setReadOnly(boolean aValue)
  {
    this.getRun().setReadOnly(aValue);
  }

  @Override
  public boolean isBlockingConstraintsDisabled()
  {
    // Read from the unit but written to the run by the setter below, so the value read back is
    // whatever the unit reports.
    return this.unitOfWork.isBlockingConstraintsDisabled();
  }

  @Override
  public void setBlockingConstraintsDisabled(boolean aValue)
  {
    this.getRun().setBlockingConstraintsDisabled(aValue);
  }

  @Override
  public String getExecutionInformation()
  {
    // As with blocking constraints, read from the unit while the setter writes to the run.
    return this.unitOfWork.getExecutionInformation();
  }

  @Override
  public void setExecutionInformation(String aValue)
  {
    this.getRun().setExecutionInformation(aValue);
  }

  @Override
  public boolean isAllPrivileges()
  {
    return this.getRun().isAllPrivileges();
  }

  @Override
  public void setAllPrivileges(boolean aValue)
  {
    this.getRun().setAllPrivileges(aValue);
  }

  @Override
  @Deprecated
  public boolean isPrivilegeToModifyReferenceBranch()
  {
    // Only what was set on this object is returned; other contexts on the same unit do not see it,
    // unlike the settings held by the run.
    return this.privilegeToModifyReferenceBranch;
  }

  @Override
  @Deprecated
  public void setPrivilegeToModifyReferenceBranch(boolean aValue)
  {
    this.privilegeToModifyReferenceBranch = aValue;
  }

  @Override
  public String toString()
  {
    // Identifies the context by its unit's own string form.
    return "ProcedureContext on " + this.unitOfWork;
  }
}
