/*
 * Keeps a persisted record of schema facets (constraints), their validation messages, severities
 * and localized texts in sync with the schema; the rows live in tables of one dataset that is
 * resolved from a home dataspace at construction. collectFacetsFromSchema builds in-memory
 * DmdFacet objects from a schema node. The readPersisted methods load stored rows one level at a
 * time, each filtered by the record ids of the level above: field versions, then facets, then
 * validation messages, then severities and localized messages. persistNewFacets,
 * disableDeletedFacets and updatePersistedFacets write the differences within a ProcedureContext,
 * inserting new rows and disabling outdated ones with a compilation date.
 * collectUpdatedConstraints reads facet rows back to find constraints created or disabled within a
 * date window, and every method reaches its table through one lazily filled per-definition cache.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.validation.persistence.PvrConstraint;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.FacetValidation;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths._FacetDescriptor;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths._LocalizedMessage;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths._SerializationMapping;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths._ValidationMessage;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths._ValidationMessageSeverity;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.RtcFacetGeneric;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.schema.Path;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * The Class DmdManager.
 */
@EBXInternalAPI
public final class DmdManager
{
  /** The repository. */
  private final CfRepository repository;

  /** The data model serialization dataset. */
  private final DstDataset dataModelSerializationDataset;

  /** The tables. */
  private final Map<DmdTableDefinition, DmdTable> tables;

  /** The dataset. */
  private final DstDatasetWithContentType dataset;

  /** The locales. */
  private final List<Locale> locales;

  /**
   * Instantiates a new dmd manager.
   *
   * @param aRepository the a repository
   */
  public DmdManager(final CfRepository aRepository)
  {
    this.repository = aRepository;
    // The home dataspace and its dataset are resolved once here; every later table access goes
    // through dataModelSerializationDataset.
    final DspDataspace home = this.repository.lookupHome(DmdHomeSpec.BRANCH);
    this.dataModelSerializationDataset = home.lookupDataset(DmdHomeSpec.INSTANCE);
    this.dataset = this.dataModelSerializationDataset.getTable(Path.ROOT).getAdaptationTable();
    // The EnumMap starts empty and getDataModelTable fills it on first use of each table
    // definition.
    this.tables = new EnumMap<>(DmdTableDefinition.class);
    // The locales are captured once, and getLocalizedMessages formats one message for each entry
    // of this list, in list order.
    this.locales = this.repository.getLocales();
  }

  /**
   * Collect facets from schema.
   *
   * @param aFieldVersion the a field version
   * @param rootForOccurrence the root for occurrence
   * @return the list
   */
  List<DmdFacet> collectFacetsFromSchema(final DmdFieldVersion aFieldVersion, final TNodeRoot rootForOccurrence)
  {
    // The field path is resolved against the given root; a node that is missing or linked yields
    // an empty list before any facet is read.
    final TNode aTNode = rootForOccurrence.getTNodeOrNull(aFieldVersion.fieldPath);

    if(aTNode == null || aTNode.isLinkedNode())
    {
      return Collections.emptyList();
    }

    // Don't store facets of inlined fields
    if(aFieldVersion.parentPath != null)
    {
      final TNode parentNode = rootForOccurrence.getTNodeOrNull(aFieldVersion.parentPath);
      // The parent is looked up only when a parent path is set, and a parent node that cannot be
      // found does not stop collection.
      if(parentNode != null && parentNode.getFacetOnTableReference() != null)
      {
        return Collections.emptyList();
      }
    }

    final List<DmdFacet> constraintsInModel = new ArrayList<>();

    // Each runtime facet of the node becomes one DmdFacet, paired with a validation message
    // definition that is null when the facet's message is not stored.
    final Iterator<RtcFacet> it = aTNode.getRtcFacets();
    while(it.hasNext())
    {
      final RtcFacet rtcFacet = it.next();

      final DmdValidationMessage valMsgDef = this.getValidationMessageDefinitionForFacet(rtcFacet);
      constraintsInModel.add(new DmdFacet(rtcFacet, valMsgDef));
    }

    // A logical link value function is added as one more facet with no validation message, so the
    // result can hold one entry more than the node has runtime facets.
    final ValueFunction function = aTNode.getValueFunction();
    if(function instanceof SncCfLogicalLinkFunction)
    {
      final SncCfLogicalLinkFunction linkFunction = (SncCfLogicalLinkFunction)function;
      constraintsInModel.add(new DmdFacet(linkFunction, null));
    }

    return constraintsInModel;
  }

  /**
   * Gets the validation message definition for facet.
   *
   * @param rtcFacet the rtc facet
   * @return the validation message definition for facet
   */
  private DmdValidationMessage getValidationMessageDefinitionForFacet(final RtcFacet rtcFacet)
  {
    final boolean persistValidationMessage = this.isFacetWithStaticValidationMessage(rtcFacet);

    if(!persistValidationMessage)
    {
      return null;
    }

    // The severity is built for every facet that passes the static check, whether or not localized
    // texts are computed below.
    final DmdValidationMessageSeverity valMsgSeverity = new DmdValidationMessageSeverity(rtcFacet);

    final List<DmdLocalizedMessage> localizedMessages;
    // A dynamic message has no fixed text to store, so it keeps an empty localized list;
    // persistNewFacets then writes its message and severity rows but no localized rows.
    if(RtcFacetBridge.hasDynamicValidationMessage(rtcFacet))
    {
      localizedMessages = Collections.emptyList();
    }
    else
    {
      localizedMessages = this.getLocalizedMessages(rtcFacet);
    }

    return new DmdValidationMessage(rtcFacet, localizedMessages, valMsgSeverity);
  }

  /**
   * Checks if is facet with static validation message.
   *
   * @param rtcFacet the rtc facet
   * @return true, if is facet with static validation message
   */
  private boolean isFacetWithStaticValidationMessage(final RtcFacet rtcFacet)
  {
    // The flag starts true; generic facets, enumeration table references and constraint
    // enumerations each turn it off, and every other facet kind keeps it true.
    boolean persistValidationMessage = true;
    if(rtcFacet instanceof RtcFacetGeneric)
    {
      persistValidationMessage = false;
    }
    else if(rtcFacet.isEnumerationTableRef())
    {
      persistValidationMessage = false;
    }
    else if(rtcFacet.isFacetEnumeration()) {
      final SchemaFacetEnumeration rtcEnum = (SchemaFacetEnumeration) rtcFacet;
      // Only enumerations flagged as constraint enumerations are excluded; other enumeration
      // facets keep a stored message.
      if (rtcEnum.isConstraintEnumeration()) {
        persistValidationMessage = false;
      }
    }

    return persistValidationMessage;
  }

  /**
   * Gets the data model table.
   *
   * @param aDefinition the a definition
   * @return the data model table
   */
  private DmdTable getDataModelTable(final DmdTableDefinition aDefinition)
  {
    // computeIfAbsent creates the table wrapper against the serialization dataset on the first
    // request for a definition and returns the cached wrapper on every later call.
    return this.tables.computeIfAbsent(aDefinition, d -> d.newDataModelTable(this.dataModelSerializationDataset));
  }

  /**
   * Read persisted facets.
   *
   * @param fieldVersions the field versions
   * @return the list
   */
  List<DmdFacet> readPersistedFacets(final List<DmdFieldVersion> fieldVersions)
  {
    // Empty input returns Collections.emptyList without touching the table; that list is
    // immutable, so callers cannot add to it.
    if(fieldVersions.isEmpty())
    {
      return Collections.emptyList();
    }

    // The record ids of the field versions are the filter keys passed to
    // consumeFilteredAdaptations, whose callback receives each selected facet row.
    final List<Integer> fieldVersionIds = fieldVersions.stream().map(DmdFieldVersion::getRecordId).collect(Collectors.toList());

    final DmdTable constraintDefTable = this.getDataModelTable(DmdTableDefinition.CONSTRAINT_DEF);

    final List<DmdFacet> persistedConstraints = new ArrayList<>();
    constraintDefTable.consumeFilteredAdaptations(fieldVersionIds, record -> {
      final String signature = record.getString(_FacetDescriptor.signature_Path);
      final Date validityEndDate = record.getDate(_FacetDescriptor.validityEndDate_Path);
      // The id column is read as an Integer, but the field version link is read as a String and
      // parsed with Integer.valueOf below, which throws NumberFormatException on a null or
      // non-numeric value.
      final Integer recordId = (Integer) record.get(_FacetDescriptor.id_Path);
      final String fieldVersionId = (String) record.get(_FacetDescriptor.SerializationMapping_Path);

      // A persisted facet carries only its signature, end date, record id and field version id,
      // with no runtime facet attached.
      final DmdFacet constraintDefinition = new DmdFacet(signature, validityEndDate, recordId, Integer.valueOf(fieldVersionId));
      persistedConstraints.add(constraintDefinition);
    });

    return persistedConstraints;
  }

  /**
   * The Class ValidationMessageConsumer.
   */
  private static final class ValidationMessageConsumer implements Consumer<Adaptation>{

    /** The persisted val messages. */
    private List<DmdValidationMessage> persistedValMessages = new ArrayList<>();

    /**
     * Builds one DmdValidationMessage per row, parsing the facet link string into an Integer, and
     * appends it to persistedValMessages, which the caller reads once the table pass is done.
     */
    @Override
    public void accept(final Adaptation aRecord) {
      final String messageID = aRecord.getString(_ValidationMessage.messageID_Path);
      final String defaultMessage = aRecord.getString(_ValidationMessage.defaultMessage_Path);
      final String facetId = aRecord.getString(_ValidationMessage.facet_Path);
      final Integer recordId = (Integer) aRecord.get(_ValidationMessage.id_Path);

      final DmdValidationMessage message = new DmdValidationMessage(messageID, defaultMessage, recordId, Integer.valueOf(facetId));

      persistedValMessages.add(message);
    }

  }

  /**
   * Read persisted validation messages.
   *
   * @param dmdFacets the dmd constraints
   * @return the list
   */
  protected List<DmdValidationMessage> readPersistedValidationMessages(final List<DmdFacet> dmdFacets)
  {
    if(dmdFacets.isEmpty())
    {
      return Collections.emptyList();
    }
    // The record ids of the given facets are the keys that select validation message rows.
    final List<Integer> facetIds = dmdFacets.stream().map(DmdEntity::getRecordId).collect(Collectors.toList());

    final DmdTable valMsgDefTable = this.getDataModelTable(DmdTableDefinition.VALIDATION_MESSAGE);
    // The consumer collects rows into its own list, and that list is returned to the caller as is.
    final ValidationMessageConsumer consumer = new ValidationMessageConsumer();
    valMsgDefTable.consumeFilteredAdaptations(facetIds, consumer);

    return consumer.persistedValMessages;
  }

  /**
   * The Class ValidationMessageSeverityConsumer.
   */
  private static final class ValidationMessageSeverityConsumer implements Consumer<Adaptation>{

    /** The persisted severities. */
    List<DmdValidationMessageSeverity> persistedSeverities = new ArrayList<>();

    /**
     * Builds one severity per row, parsing the validation message link string into an Integer, and
     * appends it to persistedSeverities for the caller to return.
     */
    @Override
    public void accept(final Adaptation aRecord) {
      final Date validityEndDate = aRecord.getDate(_ValidationMessageSeverity.validityEndDate_Path);
      final String severity = aRecord.getString(_ValidationMessageSeverity.severity_Path);
      final Integer recordId = (Integer) aRecord.get(_ValidationMessageSeverity.id_Path);
      final String valMsgId = (String) aRecord.get(_ValidationMessageSeverity.ValidationMessage_Path);

      final DmdValidationMessageSeverity validationMessageSeverity = new DmdValidationMessageSeverity(severity, validityEndDate, recordId, Integer.valueOf(valMsgId));
      persistedSeverities.add(validationMessageSeverity);
    }
  }

  /**
   * Read persisted validation message severities.
   *
   * @param dmdValMessages the dmd val messages
   * @return the list
   */
  protected List<DmdValidationMessageSeverity> readPersistedValidationMessageSeverities(final List<DmdValidationMessage> dmdValMessages)
  {
    if(dmdValMessages.isEmpty())
    {
      return Collections.emptyList();
    }
    // Severities are filtered by validation message ids, one level below the messages themselves.
    final List<Integer> dmdValMsgIds = dmdValMessages.stream().map(DmdEntity::getRecordId).collect(Collectors.toList());

    final DmdTable valMsgDefTable = this.getDataModelTable(DmdTableDefinition.VALIDATION_MESSAGE_SEVERITY);
    final ValidationMessageSeverityConsumer consumer = new ValidationMessageSeverityConsumer();
    valMsgDefTable.consumeFilteredAdaptations(dmdValMsgIds, consumer);

    return consumer.persistedSeverities;
  }

  /**
   * Read persisted localized messages.
   *
   * @param dmdValMessages the dmd val messages
   * @return the list
   */
  protected List<DmdLocalizedMessage> readPersistedLocalizedMessages(final List<DmdValidationMessage> dmdValMessages)
  {
    if(dmdValMessages.isEmpty())
    {
      return Collections.emptyList();
    }
    // Localized messages are also keyed by validation message record ids, just as severities are.
    final List<Integer> dmdValMsgIds = dmdValMessages.stream().map(DmdEntity::getRecordId).collect(Collectors.toList());

    final List<DmdLocalizedMessage> persistedLocalizedMessages = new ArrayList<>();

    final DmdTable localizedMsgTable = this.getDataModelTable(DmdTableDefinition.LOCALIZED_MESSAGE);
    localizedMsgTable.consumeFilteredAdaptations(dmdValMsgIds, record -> {
      final Date validityEndDate = record.getDate(_LocalizedMessage.validityEndDate_Path);
      final String locale = record.getString(_LocalizedMessage.locale_Path);
      final String message = record.getString(_LocalizedMessage.message_Path);
      final Integer recordId = (Integer) record.get(_LocalizedMessage.id_Path);
      final String vlMsgId = (String) record.get(_LocalizedMessage.ValidationMessage_Path);

      // Locale.forLanguageTag does not throw on an ill-formed tag; it returns the undetermined
      // locale instead.
      final DmdLocalizedMessage localizedMessage = new DmdLocalizedMessage(Locale.forLanguageTag(locale), message, validityEndDate, recordId,
          Integer.valueOf(vlMsgId));
      persistedLocalizedMessages.add(localizedMessage);

    });

    return persistedLocalizedMessages;
  }

  /**
   * Persist new facets.
   *
   * @param aFieldVersion the a field version
   * @param facetsToAdd the new facets
   * @param aContext the a context
   * @throws OperationException the operation exception
   */
  void persistNewFacets(final DmdFieldVersion aFieldVersion, final List<DmdFacet> facetsToAdd, final ProcedureContext aContext) throws OperationException
  {
    // An empty list returns early, before any of the four tables is resolved.
    if(facetsToAdd.isEmpty())
    {
      return;
    }

    // All four tables are resolved up front, even when none of the facets carries a validation
    // message.
    final AdaptationTable constraintDefTable = this.getDataModelTable(DmdTableDefinition.CONSTRAINT_DEF).getTable();
    final AdaptationTable valMsgDefTable = this.getDataModelTable(DmdTableDefinition.VALIDATION_MESSAGE).getTable();
    final AdaptationTable valMsgSeverityTable = this.getDataModelTable(DmdTableDefinition.VALIDATION_MESSAGE_SEVERITY).getTable();
    final AdaptationTable localizedMsgTable = this.getDataModelTable(DmdTableDefinition.LOCALIZED_MESSAGE).getTable();

    for(final DmdFacet facet : facetsToAdd)
    {
      // Each child is linked to its parent object only after the parent's persist call, in the
      // order facet, then message, then severity and localized texts; the facet itself first takes
      // the field version's record id.
      facet.setFieldVersionId(aFieldVersion.getRecordId());
      facet.persist(constraintDefTable, aContext);

      final DmdValidationMessage valMsgDefinition = facet.getValidationMessage();
      // Facets without a stored message (generic, enumeration table reference, constraint
      // enumeration, logical link) stop here, after their own row is written.
      if(null == valMsgDefinition)
      {
        continue;
      }

      valMsgDefinition.setFacet(facet);
      valMsgDefinition.persist(valMsgDefTable, aContext);

      final DmdValidationMessageSeverity valMsgSeverity = valMsgDefinition.getValMsgSeverity();
      if(null != valMsgSeverity)
      {
        valMsgSeverity.setValidationMessage(valMsgDefinition);
        valMsgSeverity.persist(valMsgSeverityTable, aContext);
      }

      final List<DmdLocalizedMessage> localizedMessages = valMsgDefinition.getLocalizedMessages();
      // For a dynamic message this list is empty, so no localized rows are written for it.
      for(final DmdLocalizedMessage localizedMessage : localizedMessages){
        localizedMessage.setValidationMessage(valMsgDefinition);
        localizedMessage.persist(localizedMsgTable, aContext);
      }
    }
  }

  /**
   * Disable deleted facets.
   *
   * @param facetsToDelete the facets to delete
   * @param aContext the a context
   * @param compilationDate the compilation date
   * @throws OperationException the operation exception
   */
  void disableDeletedFacets(final List<DmdFacet> facetsToDelete, final ProcedureContext aContext, final Date compilationDate) throws OperationException
  {
    // Unlike the other write methods, a null list is accepted here and treated as empty.
    if(facetsToDelete == null || facetsToDelete.isEmpty())
    {
      return;
    }

    final AdaptationTable constraintDefTable = this.getDataModelTable(DmdTableDefinition.CONSTRAINT_DEF).getTable();
    for(final DmdFacet facet : facetsToDelete)
    {
      // Each facet row is disabled with the compilation date; collectUpdatedConstraints treats a
      // facet row whose validity end date falls inside its window as deleted.
      facet.disable(constraintDefTable, aContext, compilationDate);
    }
  }

  /**
   * Update persisted facets.
   *
   * @param aStore the a store
   * @param constraintsToCheck the persisted to new mapping
   * @param aContext the a context
   * @param compilationDate the compilation date
   * @throws OperationException the operation exception
   */
  void updatePersistedFacets(final DmdStoreWithHistory aStore, final Map<DmdFacet, DmdFacet> constraintsToCheck, final ProcedureContext aContext,
      final Date compilationDate) throws OperationException
  {
    if(constraintsToCheck.isEmpty())
    {
      return;
    }

    for(final Map.Entry<DmdFacet, DmdFacet> entry : constraintsToCheck.entrySet())
    {
      final DmdFacet perCon = entry.getKey();
      final DmdFacet constraintInSchema = entry.getValue();
      // The key is the persisted facet and the value is the matching facet from the current
      // schema; requireNonNull throws NullPointerException if either is null.
      Objects.requireNonNull(perCon);
      Objects.requireNonNull(constraintInSchema);

      final DmdValidationMessage valMsgDefinitionInModel = constraintInSchema.getValidationMessage();
      // Only the schema side decides here: a schema facet without a message is skipped even if a
      // message was persisted for the stored facet.
      if(null == valMsgDefinitionInModel)
      {
        continue;
      }

      // The persisted message is matched by comparing its facet id with the persisted facet's
      // record id; the first match is used, and when there is none the entry is skipped.
      final Optional<DmdValidationMessage> optionalValMsg = aStore.getPersistedValidationMessages().stream()
          .filter(valMsg -> valMsg.getFacetId().equals(perCon.getRecordId())).findFirst();
      if(!optionalValMsg.isPresent())
      {
        continue;
      }

      final DmdValidationMessage persistedValMsgDefinition = optionalValMsg.get();
      // The runtime facet receives the record id of the existing persisted message rather than
      // that of a new row.
      RtcFacetBridge.setDmdMessageID(valMsgDefinitionInModel.getRtcFacet(), persistedValMsgDefinition.getRecordId());

      final DmdValidationMessageSeverity valMsgSeverity = valMsgDefinitionInModel.getValMsgSeverity();
      if(valMsgSeverity != null)
      {
        // The persisted severity for the message is taken with get(), which throws
        // NoSuchElementException when the store holds none for that message.
        final DmdValidationMessageSeverity persistedValMsgSeverity = aStore.getPersistedSeverities().stream()
            .filter(persSeverity -> persSeverity.getValidationMessageId().equals(persistedValMsgDefinition.getRecordId())).findFirst().get();
        // When the severities differ, the old row is disabled with the compilation date and the
        // model severity is inserted under the persisted message; equal severities cause no write.
        if(!persistedValMsgSeverity.equals(valMsgSeverity))
        {
          final AdaptationTable valMsgSeverityTable = this.getDataModelTable(DmdTableDefinition.VALIDATION_MESSAGE_SEVERITY).getTable();
          persistedValMsgSeverity.disable(valMsgSeverityTable, aContext, compilationDate);

          valMsgSeverity.setValidationMessage(persistedValMsgDefinition);
          valMsgSeverity.persist(valMsgSeverityTable, aContext);
        }
      }

      final List<DmdLocalizedMessage> localizedMessages = valMsgDefinitionInModel.getLocalizedMessages();
      // An empty model list, as for a dynamic message, skips the comparison, so any stored
      // localized rows for this message stay as they are.
      if(!localizedMessages.isEmpty())
      {
        // The previously stored texts are those whose validation message id equals the persisted
        // message's record id.
        final List<DmdLocalizedMessage> previousLocalizedMessages = aStore.getPersistedLocalizedMessages().stream()
            .filter(locMsg -> locMsg.getValidationMessageId().equals(persistedValMsgDefinition.getRecordId())).collect(Collectors.toList());
        this.checkLocalizedMessagesForUpdate(persistedValMsgDefinition, localizedMessages, previousLocalizedMessages, aContext, compilationDate);
      }
    }
  }


  /**
   * Check localized messages for add and update.
   *
   * @param aValidationMessageDefinition the a validation message definition
   * @param localizedMessagesInModel the localized messages in model
   * @param persistedlocalizedMessages the persistedlocalized messages
   * @param aContext the a context
   * @param compilationDate the compilation date
   * @throws OperationException the operation exception
   */
  private void checkLocalizedMessagesForUpdate(final DmdValidationMessage aValidationMessageDefinition,
      final List<DmdLocalizedMessage> localizedMessagesInModel, final List<DmdLocalizedMessage> persistedlocalizedMessages, final ProcedureContext aContext,
      final Date compilationDate) throws OperationException
  {
    final AdaptationTable messageTable = this.getDataModelTable(DmdTableDefinition.LOCALIZED_MESSAGE).getTable();

    // Runs two passes using DmdLocalizedMessage.equals: for persisted [p1, p2] and model [p1, m3],
    // the first pass disables p2 and the second inserts m3, leaving p1 untouched.
    for(final DmdLocalizedMessage persistedLocalMsg : persistedlocalizedMessages)
    {
      if(!localizedMessagesInModel.contains(persistedLocalMsg))
      {
        persistedLocalMsg.disable(messageTable, aContext, compilationDate);
      }
    }

    for(final DmdLocalizedMessage localmsg : localizedMessagesInModel)
    {
      if(!persistedlocalizedMessages.contains(localmsg))
      {
        // New rows are linked to the persisted message definition, so they attach to the existing
        // message row.
        localmsg.setValidationMessage(aValidationMessageDefinition);
        localmsg.persist(messageTable, aContext);
      }
    }
  }

  /**
   * Gets the serialization mapping table.
   *
   * @return the serialization mapping table
   */
  AdaptationTable getSerializationMappingTable()
  {
    // Gives callers such as collectUpdatedConstraints the table that maps a facet row to its path
    // in the schema.
    return this.getDataModelTable(DmdTableDefinition.SERIALIZATION_MAPPING).getTable();
  }

  /**
   * Gets the localized messages.
   *
   * @param aFacet the a facet
   * @return the localized messages
   */
  private List<DmdLocalizedMessage> getLocalizedMessages(final RtcFacet aFacet)
  {
    final List<DmdLocalizedMessage> localizedMessages = new ArrayList<>();

    // The schema's validation message is turned into one UserMessage, which is then formatted once
    // per configured locale, so the result has one entry for each locale.
    final FacetValidation facetValidation = RtcFacetBridge.getFacetDefinition(aFacet).getFacetValidation();
    final UserMessage message = aFacet.createValidationMessageForConstraintDescriptor(facetValidation.getValidationMessage());

    for(final Locale locale : this.locales)
    {
      final String localizedMsg = message.formatMessage(locale);
      localizedMessages.add(new DmdLocalizedMessage(locale, localizedMsg));
    }
    return localizedMessages;
  }

  /**
   * Collect updated constraints.
   *
   * @param aParentNode the a parent node
   * @param lastValidationDate the last validation date
   * @param newValidationBeginDate the new validation begin date
   * @param newConstraints the new constraints
   * @param deletedConstraints the deleted constraints
   */
  void collectUpdatedConstraints(final TNode aParentNode, final Date lastValidationDate, final Date newValidationBeginDate,
      final Set<ConstraintKey> newConstraints, final List<String> deletedConstraints)
  {
    // The query comes from DmdDatasetQuery for this parent node, and the serialization mapping
    // table is used to resolve each facet row's schema path.
    final Query<Adaptation> query = DmdDatasetQuery.getQueryForUpdatedConstraints(this, aParentNode);
    final AdaptationTable serializationMappingTable = this.getSerializationMappingTable();

    // try-with-resources closes the QueryResult even when a requireNonNull check inside the loop
    // throws.
    try(QueryResult<Adaptation> result = query.getResult())
    {

      for(final Adaptation adaptation : result)
      {

        // check deleted constraints
        final Date validityEndDate = adaptation.getDate(_FacetDescriptor.validityEndDate_Path);
        // The window is half-open. With last = 10:00 and new begin = 11:00, a row created at 10:00
        // counts as new, while one created at 11:00 waits for the next window.
        if(validityEndDate == null)
        {
          // active constraint, created within the validation period
          final Date timeOfCreation = adaptation.getTimeOfCreation();
          if(timeOfCreation.compareTo(lastValidationDate) >= 0 && timeOfCreation.before(newValidationBeginDate))
          {
            final String constraintSignature = adaptation.getString(_FacetDescriptor.signature_Path);

            final String serialisationMappingFk = adaptation.getString(_FacetDescriptor.SerializationMapping_Path);

            // The stored foreign key string is parsed as a primary key, and the mapping row
            // supplies the path, which is then resolved relative to the parent node.
            final Adaptation serializationMappingOccurence = serializationMappingTable
                .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(serialisationMappingFk));
            final String pathInSchema = serializationMappingOccurence.getString(_SerializationMapping.pathInSchema_Path);

            final TNode tNode = aParentNode.getTNode(Path.parse(pathInSchema));
            // requireNonNull throws NullPointerException when the mapped path no longer resolves
            // under the parent node.
            Objects.requireNonNull(tNode);
            if(aParentNode.isRoot() && tNode.isTableNode())
            {
              // a table node facet was set on root. We don't treat constraints on root node.
              continue;
            }

            Objects.requireNonNull(constraintSignature);
            // The constraint key is looked up from the node and the stored signature, and the
            // result is added to the caller's set.
            final ConstraintKey constraint = PvrConstraint.getConstraintOrNull(tNode, constraintSignature);
            newConstraints.add(constraint);

          }
        }
        else if(validityEndDate.compareTo(lastValidationDate) >= 0 && validityEndDate.before(newValidationBeginDate))
        {
          // constraint disabled within the validation period
          final String constraintSignature = adaptation.getString(_FacetDescriptor.signature_Path);
          // Deleted constraints are reported by signature only, without any node lookup, since
          // their schema node may be gone.
          Objects.requireNonNull(constraintSignature);
          deletedConstraints.add(constraintSignature);
        }
      }
    }

  }

  /**
   * Next id.
   *
   * @param aTable the a table
   * @return the int
   */
  int nextId(final DmdTableDefinition aTable)
  {
    final DmdTable dmdTable = this.getDataModelTable(aTable);
    // Ids come from the cached table wrapper for the given definition, so every caller shares one
    // id source per table.
    return dmdTable.nextId();
  }

  /**
   * Adds the to schema.
   *
   * @param schema the schema
   */
  public void addToSchema(final CteDatasetSchema schema)
  {
    // The dataset is registered under the home spec's string name, which is the same name
    // addToBuilder uses.
    schema.addSubSchema(DmdHomeSpec.INSTANCE.getStringName(), this.dataset);
  }

  /**
   * Adds the to builder.
   *
   * @param builder the builder
   */
  public void addToBuilder(final CteQueryBuilder builder)
  {
    // Because the name matches the one used in addToSchema, queries built either way refer to the
    // same dataset.
    builder.addDataset(DmdHomeSpec.INSTANCE.getStringName(), this.dataset);
  }

}
