package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TrgTriggersActivationState;
import com.daldador.adaptation.ValueContextHelper;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Locale;

/**
 * This is the class used by all the '{@link MdpEntityOnOccurrence}'. It is used to retrieve or update the
 * data, coming from adaptation occurrence, or from a valueContext.
 * 
 */
@EBXInternalAPI
public final class MdpAdapterToOccurrence extends MdpAdapter
{
  /**
   * The table is named by path and resolved against whichever instance is passed, so one adapter
   * can reach the same table in different instances.
   */
  private final Path tablePath;
  /**
   * This is null until an init method runs, and the class held here decides whether the adapter
   * reads, updates or creates.
   */
  private MdpAccessor_Occurrence accessor;

  /**
   * @param tablePath
   *          the path of the table in adaptation
   */
  public MdpAdapterToOccurrence(final Path tablePath)
  {
    this.tablePath = tablePath;
  }

  private MdpAccessor_Occurrence getAccessorToOccurrence()
  {
    return this.accessor;
  }

  @Override
  MdpAccessor getAccessor()
  {
    return this.accessor;
  }

  private AdaptationTable getTableForContainer(final Adaptation tableContainer)
      throws PathAccessException
  {
    return tableContainer.getTable(this.tablePath);
  }

  public SchemaNode getRootSchemaNode(final Adaptation anAdaptationInstance)
  {
    final AdaptationTable table = this.getTableForContainer(anAdaptationInstance);
    return table.getTableOccurrenceRootNode();
  }

  public PrimaryKey getPrimaryKeyForValues(final Object[] pkeyValues,
      final Adaptation anAdaptationInstance)
  {
    final AdaptationTable table = this.getTableForContainer(anAdaptationInstance);
    // The table is resolved only to build the key; no record is looked up here.
    return table.computePrimaryKey(pkeyValues);
  }

  public void initForRead(final Adaptation aRecord)
  {
    // This replaces any previous accessor, so values set but not yet written are discarded.
    this.accessor = new MdpAccessor_OccurrenceRead(aRecord);
  }

  /**
   * Initiate a accessor to get data access.
   */
  public void initForRead(final ValueContext aRecord)
  {
    this.accessor = new MdpAccessor_OccurrenceRead_OnValueContext(aRecord);
  }

  public void initForUpdate(final ValueContextForUpdate record)
  {
    // Writes go straight into the given context; doModify is not supported on this accessor.
    this.accessor = new MdpAccessor_OccurrenceUpdate_OnValueContext(record);
  }

  /**
   * Lookup the target occurrence by the given primary key values.
   * 
   * @throws MdpRecordAccessException
   *           if the adaptation is null or the requested record does not exist.
   */
  public void initForRead(final Object[] pkeyValues, final Adaptation anAdaptationInstance)
      throws MdpRecordAccessException
  {
    // A null instance is reported as the checked MdpRecordAccessException, before any key is
    // computed.
    if (anAdaptationInstance == null)
    {
      throw new MdpRecordAccessException("Adaptation cannot be null.");
    }
    final PrimaryKey pkey = this.getPrimaryKeyForValues(pkeyValues, anAdaptationInstance);
    this.initForRead(pkey, anAdaptationInstance);
  }

  /**
   * @return null if not found
   */
  public Adaptation lookupRecord(final PrimaryKey pkey, final Adaptation anAdaptationInstance)
      throws MdpRecordAccessException
  {
    if (anAdaptationInstance == null)
    {
      throw new MdpRecordAccessException("Adaptation cannot be null.");
    }

    final AdaptationTable table = anAdaptationInstance.getTable(this.tablePath);
    // An unknown key yields null here instead of an exception; initForRead turns that case into
    // MdpRecordAccessException.
    return table.lookupAdaptationByPrimaryKey(pkey);
  }

  public void initForRead(final PrimaryKey pkey, final Adaptation anAdaptationInstance)
      throws MdpRecordAccessException
  {
    final Adaptation occ = lookupRecord(pkey, anAdaptationInstance);
    if (occ == null)
    {
      throw new MdpRecordAccessException("Object [" + pkey.format() + "] does not exist on table "
          + this.tablePath.format() + " in adaptation instance '"
          + anAdaptationInstance.toPublicReference() + "'.");
    }

    this.initForRead(occ);
  }

  /**
   * Initialize accessor with the occurrence query by the predicate.
   *
   * @param predicate
   *          the path of the record is given by the path of this table and the predicate. Use
   *          predicate like "[key='1']".
   *
   * @param anAdaptationInstance
   *          the adaptation instance which contains the table.
   *
   * @throws MdpRecordAccessException
   *           if anAdaptationInstance is null or if the predicate does not lead to any record.
   */
  public void initForRead(final String predicate, final Adaptation anAdaptationInstance)
      throws MdpRecordAccessException
  {
    if (anAdaptationInstance == null)
    {
      throw new MdpRecordAccessException("Adaptation cannot be null.");
    }

    final AdaptationTable table = anAdaptationInstance.getTable(this.tablePath);
    // The request result is closed in the finally block on every path, including both exceptions
    // below.
    final RequestResult result = table.createRequestResult(predicate);
    try
    {
      if (result.isEmpty())
      {
        throw new MdpRecordAccessException("No record found for predicate '" + predicate
            + "' in table " + this.tablePath.format() + " in adaptation instance '"
            + anAdaptationInstance.toPublicReference() + "'.");
      }
      // Exactly one match is required: no match raises the checked MdpRecordAccessException, while
      // two or more raise IllegalArgumentException.
      if (result.isSizeGreaterOrEqual(2))
      {
        throw new IllegalArgumentException("Too many records for predicate '" + predicate
            + "' in table " + this.tablePath.format() + " in adaptation instance '"
            + anAdaptationInstance.toPublicReference()
            + "'. The predicate must identify one record and only one.");
      }
      final Adaptation occ = result.nextAdaptation();
      this.initForRead(occ);
    } finally
    {
      result.close();
    }
  }

  /**
   * Initiate a accessor to create a new occurrence.
   * 
   */
  public void initForCreate(final Adaptation anAdaptationInstance, final boolean isTriggerActivation,
      final Session aSession)
  {
    if (anAdaptationInstance == null)
    {
      throw new IllegalStateException("Container instance cannot be null.");
    }
    final AdaptationTable table = anAdaptationInstance.getTable(this.tablePath);
    // With null as the content source the new occurrence starts without copied values; triggers
    // follow isTriggerActivation.
    final ValueContextForUpdate vc = ValueContextHelper.getContentHolderForCreate(null, table,
        TrgTriggersActivationState.createFrom(isTriggerActivation), true, aSession);
    this.accessor = new MdpAccessor_OccurrenceCreate(vc);
  }

  /**
   * Initiate a accessor to create a new occurrence, copying the given content.
   * 
   */
  public void initForCreate(final Adaptation anAdaptationInstance, final ICfContent aContentToCopy,
      final boolean isTriggerActivation, final Session aSession)
  {
    if (anAdaptationInstance == null)
    {
      throw new IllegalStateException("Container instance cannot be null.");
    }
    final AdaptationTable table = anAdaptationInstance.getTable(this.tablePath);
    final ValueContextForUpdate vc = ValueContextHelper.getContentHolderForCreate(aContentToCopy,
        table, TrgTriggersActivationState.createFrom(isTriggerActivation), true, aSession);
    this.accessor = new MdpAccessor_OccurrenceCreate(vc);
  }

  /**
   * Initiate a accessor to create a new occurrence in the given procedure context.
   * 
   */
  public void initForCreate(final Adaptation anAdaptationInstance,
      final ProcedureContext procedureContext)
  {
    if (anAdaptationInstance == null)
    {
      throw new IllegalStateException("Adaptation cannot be null.");
    }
    final AdaptationTable table = anAdaptationInstance.getTable(this.tablePath);

    // The new occurrence's context comes from the procedure context, not from a session.
    final ValueContextForUpdate vc = procedureContext.getContextForNewOccurrence(table);
    this.accessor = new MdpAccessor_OccurrenceCreate(vc);
  }

  /**
   * Should only be called on Adaptation records (not on value context).
   */
  public void initForDuplicate(final Adaptation adaptationToDuplicate,
      final ProcedureContext procedureContext)
  {
    if (adaptationToDuplicate == null)
    {
      throw new IllegalStateException("Adaptation cannot be null.");
    }
    // The copy is created in the record's own table, not in the table at tablePath.
    final ValueContextForUpdate copy = procedureContext.getContextForNewOccurrence(
        adaptationToDuplicate, adaptationToDuplicate.getContainerTable());
    this.accessor = new MdpAccessor_OccurrenceCreate(copy);
  }

  /**
   * Should only be called on Adaptation records (not on value context).
   */
  public void initForDuplicate(final Adaptation adaptationToDuplicate,
      final boolean isTriggerActivation, final Session aSession)
  {
    if (adaptationToDuplicate == null)
    {
      throw new IllegalStateException("Adaptation cannot be null.");
    }
    // As above, the table is the record's own, and its current content is copied into the new
    // occurrence.
    final AdaptationTable table = adaptationToDuplicate.getContainerTable();
    final ValueContextForUpdate vc = ValueContextHelper.getContentHolderForCreate(
        AdaptationBridge.toCfContent(adaptationToDuplicate), table,
        TrgTriggersActivationState.createFrom(isTriggerActivation), true, aSession);
    this.accessor = new MdpAccessor_OccurrenceCreate(vc);
  }

  /**
   * Change this accessor to one that supports data modification. Applies to adaptations and not value
   * context.
   */
  public void switchToUpdate(final Session aSession)
  {
    // Accessors that already write (update on a record, update on a context, create) are kept, so
    // values set earlier survive this call.
    if (MdpAccessor_OccurrenceUpdate.class.isInstance(this.accessor)
        || MdpAccessor_OccurrenceUpdate_OnValueContext.class.isInstance(this.accessor))
    {
      return;
    } else if (MdpAccessor_OccurrenceUpdate_OnValueContext.class.isInstance(this.accessor))
    {
      return;
    } else if (MdpAccessor_OccurrenceCreate.class.isInstance(this.accessor))
    {
      return;
    } else if (MdpAccessor_OccurrenceRead.class.isInstance(this.accessor))
    {
      final MdpAccessor_OccurrenceRead accessModeAdaptation = (MdpAccessor_OccurrenceRead) this.accessor;
      final Adaptation current = accessModeAdaptation.getAdaptation();
      // The update context starts from the record's current content and is bound to aSession,
      // which must be a SessionImpl or the cast fails.
      final ValueContextForUpdate vc = new CfContentHolderForUpdate(
          AdaptationBridge.toCfContent(current), (SessionImpl) aSession);
      this.accessor = new MdpAccessor_OccurrenceUpdate(vc, current);
      return;
    } else if (MdpAccessor_OccurrenceRead_OnValueContext.class.isInstance(this.accessor))
    {
      // A read-only value context cannot be turned into a writable one.
      throw new ShouldNotBeCalledException("Should not be called on a value context.");
    } else
    {
      // This is also reached when no init method has run yet.
      throw new IllegalStateException();
    }
  }

  public PrimaryKey getPrimaryKey()
  {
    return this.getAccessorToOccurrence().getPrimaryKey();
  }

  public String getLabel(final Locale aLocale)
  {
    return this.getAccessorToOccurrence().getLabel(aLocale);
  }

  public AdaptationTable getTable()
  {
    return this.getAccessorToOccurrence().getTable();
  }

  /**
   * @return the containing adaptation, which should be used only for navigational purpose, and not
   *         casted to map data.
   */
  public Adaptation getTableContainer()
  {
    return this.getAccessorToOccurrence().getTableContainer();
  }

  public AdaptationHome getHome()
  {
    return this.getAccessorToOccurrence().getTableContainer().getHome();
  }

  /**
   * @return an associated internal {@link Adaptation}, not a legal reference. Used only to get data
   *         (for example with "get..()")
   */
  public Adaptation getAdaptation()
  {
    // On a value-context accessor this is a lookup by the current key and may return null.
    return this.accessor.getAdaptation();
  }

  /**
   * Will reinitistate this object to a read accessor.
   */
  public Adaptation doCreateRoot(final ProcedureContext aProcedureContext) throws OperationException
  {
    // After creation the adapter is reset to read the stored record, so later calls see its key
    // and timestamps.
    final Adaptation created = this.getAccessorToOccurrence().doCreateRoot(aProcedureContext);
    this.initForRead(created);
    return created;
  }

  public Adaptation doModify(final ProcedureContext aProcedureContext) throws OperationException
  {
    // On an accessor over an update value context this throws ShouldNotBeCalledException instead
    // of writing.
    return this.getAccessorToOccurrence().doModify(aProcedureContext);
  }

  /**
   * Will not change accessor object type.
   */
  public void doDelete(final ProcedureContext aProcedureContext) throws OperationException
  {
    // The accessor is kept after deletion, so it still refers to the deleted record.
    this.getAccessorToOccurrence().doDelete(aProcedureContext);
  }

  public RequestResult getSelectionResult(final Path rootBrickAttType)
  {
    // A null or unknown path fails on a record update accessor, while value-context accessors
    // return null.
    return accessor.getSelectionResult(rootBrickAttType);
  }

}
