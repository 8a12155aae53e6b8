/*
 * Records which protobuf field number and type each schema field uses, and keeps a history of
 * them. It stores new field versions and their constraint facets next to the records left by
 * earlier compilations. The constructor reads the stored facets first, then their validation
 * messages, then the severities and localized messages of those messages, and each read feeds the
 * next. While the schema is walked, addFieldMetadata queues field versions. buildDescriptors then
 * writes the queue and reconciles the stored facets before the inherited descriptor build runs. In
 * internal serverless test mode some schemas skip facet handling and get only mapping records.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.boot.VM;
import com.daldador.com.google.protobuf.Descriptors;
import com.daldador.test.TestExecutionMode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@EBXInternalAPI
final class DmdStoreWithHistory extends DmdStoreWithReadOnlyHistory {

  /**
   * Field versions found during this walk that are not yet written. They are drained only by
   * persistNewDescriptors, which reads them all and never clears the list.
   */
  private final List<DmdFieldVersion> versionsToBeCommitted = new ArrayList<>();
  private final DmdManager dataModelDescriptorManager;
  private final boolean isSchemaToBeIgnored;
  /**
   * Start time of the schema's last compilation. It is passed as the date to each facet disable or
   * update call.
   */
  private final Date compilationDate;

  /**
   * Snapshot of stored facets taken once at construction. Facets written later by this instance
   * are not added to it.
   */
  private final List<DmdFacet> persistedFacets;
  private final List<DmdValidationMessage> persistedValidationMessages;
  private final List<DmdValidationMessageSeverity> persistedSeverities;
  private final List<DmdLocalizedMessage> persistedLocalizedMessages;

  DmdStoreWithHistory(TNodeRoot aRootNode, CfRepository aRepository) {
    super(aRootNode, aRepository);
    // The manager is resolved before any of the reads below, because every persisted-facet read
    // goes through it.
    this.dataModelDescriptorManager = DmdHelper.getDataModelDescriptorManager(getRepository());
    this.isSchemaToBeIgnored = isSchemaToBeIgnored(aRootNode.getSchema());
    this.compilationDate = rootForOccurrence
        .getSchema()
        .getSchemaCompiler()
        .getLastCompilationBeginDate();

    Predicate<DmdFieldVersion> p = fv -> !versionsToBeCommitted.contains(fv);
    List<DmdFieldVersion> previousVersions = getPersistedVersions().stream().filter(p).collect(Collectors.toList());
    // Each read depends on the previous result: facets come from versions, messages from facets,
    // and severities and localized messages from messages.
    this.persistedFacets = dataModelDescriptorManager.readPersistedFacets(previousVersions);
    this.persistedValidationMessages =
        dataModelDescriptorManager.readPersistedValidationMessages(persistedFacets);
    this.persistedSeverities =
        dataModelDescriptorManager.readPersistedValidationMessageSeverities(persistedValidationMessages);
    this.persistedLocalizedMessages =
        dataModelDescriptorManager.readPersistedLocalizedMessages(persistedValidationMessages);
  }

  protected List<DmdValidationMessage> getPersistedValidationMessages() {
    return persistedValidationMessages;
  }

  protected List<DmdValidationMessageSeverity> getPersistedSeverities() {
    return persistedSeverities;
  }

  protected List<DmdLocalizedMessage> getPersistedLocalizedMessages() {
    return persistedLocalizedMessages;
  }

  /**
   * Queues one field version unless an equal one is already pending. New versions are also put at
   * the front of the inherited persisted list, so lookups that scan that list see them before
   * older entries.
   */
  @Override
  protected void addFieldMetadata(
      Path aFieldPathInSchema,
      Descriptors.SchemaType aSchemaType,
      int protobufNumber,
      boolean isMultiValued,
      boolean isValueStored) {

    DmdFieldVersion version =
        new DmdFieldVersion(
            getSchemaCanonicalUniqueName(),
            getTablePath(),
            aFieldPathInSchema,
            getCurrentGroupPath(),
            protobufNumber,
            aSchemaType,
            isMultiValued,
            isValueStored);

    Path formattedGroup = getCurrentGroupPath();
    // The duplicate test compares schema name, type, multi-valued flag, field path and group path
    // only. Two calls that differ only in protobuf number or isValueStored count as duplicates,
    // and the first one wins.
    boolean hasDuplicate =
        versionsToBeCommitted.stream()
            .anyMatch(
                v ->
                    getSchemaCanonicalUniqueName().equals(v.schema)
                        && v.type == aSchemaType
                        && v.multiValued == isMultiValued
                        && aFieldPathInSchema.equals(v.fieldPath)
                        && formattedGroup.equals(v.parentPath));
    if (hasDuplicate) {
      return;
    }
    versionsToBeCommitted.add(version);
    getPersistedVersions().add(0, version);
  }

  @Override
  public Descriptors.FieldDescriptor buildDescriptors(ProcedureContext aContext, int aPkVersion)
      throws OperationException {
    // Persisting comes first so the stored mappings and primary-key versions exist before the
    // inherited build reads them.
    persistDescriptors(aContext, aPkVersion);
    return super.buildDescriptors(aContext, aPkVersion);
  }

  private void persistDescriptors(ProcedureContext aContext, int aPkVersion)
      throws OperationException {
    // All privileges are granted on the context, so the record creations and facet changes below
    // run under that procedure context with full rights.
    aContext.setAllPrivileges(true);

    // For ignored schemas no facet reconciliation happens, but new mappings and primary-key
    // versions are still written.
    if (!isSchemaToBeIgnored) {
      disableDeletedDescriptors(aContext);
      checkPersistedDescriptorsForUpdate(aContext);
    }

    // This runs after the update check. Versions added here are therefore not compared against
    // facets a second time in the same call.
    persistNewDescriptors(aContext);

    DmdPrimaryKeyVersions persistedPk = getPersistedPrimaryKeyVersions();
    persistedPk.persist(aContext, getPrimaryKeyFieldNumbers(), aPkVersion);
  }

  /**
   * Returns true only in internal serverless test mode, and then only if the schema is flagged to
   * avoid mapping features or its built-in extension depends on the reserved home. A missing
   * extension gives false.
   */
  private boolean isSchemaToBeIgnored(Schema aSchema) {
    if (!VM.getMode().isServerless_TestInternal()) {
      return false;
    }
    if (TestExecutionMode.isSchemaToAvoidMappingFeatures(aSchema)) {
      return true;
    }
    SchemaExtensionsForAdvancedIntegration extension =
        aSchema.getExtensionsForBuiltInDataModel();
    if (extension == null) {
      return false;
    }
    return extension.isDependentOnReservedHome();
  }

  private void persistNewDescriptors(ProcedureContext aContext) throws OperationException {
    if (versionsToBeCommitted.isEmpty()) {
      return;
    }
    AdaptationTable table = dataModelDescriptorManager.getSerializationMappingTable();
    // One value context serves every record in the loop. This works because each iteration sets
    // all eleven fields again, so nothing carries over from the previous record.
    ValueContextForUpdate values = aContext.getContextForNewOccurrence(table);

    // A single timestamp is shared by all mapping records created in this batch.
    Date date = new Date();

    for (DmdFieldVersion fieldVersion : versionsToBeCommitted) {
      int nextId = dataModelDescriptorManager.nextId(DmdTableDefinition.SERIALIZATION_MAPPING);
      values.setValue(nextId, DmdPaths._SerializationMapping.id_Path);
      values.setValue(fieldVersion.schema, DmdPaths._SerializationMapping.schemaLocation_Path);
      values.setValue(fieldVersion.tablePath, DmdPaths._SerializationMapping.tablePath_Path);
      values.setValue(fieldVersion.fieldPath.format(), DmdPaths._SerializationMapping.pathInSchema_Path);
      // A version without a type stores a null type name rather than failing on name().
      String type = fieldVersion.type != null ? fieldVersion.type.name() : null;
      values.setValue(type, DmdPaths._SerializationMapping.xsdType_Path);
      values.setValue(fieldVersion.number, DmdPaths._SerializationMapping.protoBufNumber_Path);
      values.setValue(date, DmdPaths._SerializationMapping.date_Path);
      values.setValue(fieldVersion.multiValued, DmdPaths._SerializationMapping.multiValued_Path);
      values.setValue(fieldVersion.parentPath.format(), DmdPaths._SerializationMapping.groupInSchema_Path);
      values.setValue(fieldVersion.isValueStored, DmdPaths._SerializationMapping.isValueStored_Path);

      Adaptation occurrence = aContext.doCreateOccurrence(values, table);

      // For ignored schemas the created record gets no facets, and the version's record id is left
      // unset.
      if (isSchemaToBeIgnored) {
        continue;
      }
      List<DmdFacet> constraintsInSchema =
          dataModelDescriptorManager.collectFacetsFromSchema(fieldVersion, this.rootForOccurrence);

      // The id is read back from the created occurrence and put on the version. persistNewFacets
      // presumably uses it to link the facets to this mapping.
      fieldVersion.setRecordId((Integer) occurrence.get(DmdPaths._SerializationMapping.id_Path));
      dataModelDescriptorManager.persistNewFacets(fieldVersion, constraintsInSchema, aContext);
    }
  }

  private void checkPersistedDescriptorsForUpdate(ProcedureContext aContext)
      throws OperationException {

    // The set comes from the inherited store. These are persisted versions that still match the
    // schema.
    Set<DmdFieldVersion> persistedVersionsToCheck = getVersionsToCheck();
    if (getVersionsToCheck().isEmpty()) {
      return;
    }
    for (DmdFieldVersion v : persistedVersionsToCheck) {
      TNode aTNode = rootForOccurrence.getTNodeOrNull(v.fieldPath);
      if (aTNode == null) {
        // Versions whose field path no longer resolves to a node in the schema are skipped here.
        continue;
      }
      List<DmdFacet> constraintsInSchema =
          dataModelDescriptorManager.collectFacetsFromSchema(v, this.rootForOccurrence);

      // Persisted facets are linked to their version by record id, so this picks the stored facets
      // of v only.
      List<DmdFacet> persistedConstraints =
          persistedFacets.stream()
              .filter(facet -> facet.getFieldVersionId().equals(v.getRecordId()))
              .collect(Collectors.toList());

      if (persistedConstraints.isEmpty() && constraintsInSchema.isEmpty()) {
        continue;
      }

      // compare in schema constraints with persisted constraints, in order to :
      // - update message of similar constraints
      // - delete removed constraints
      // - persist new ones

      List<DmdFacet> constraintsToDelete = new ArrayList<>();
      // Each stored facet found again in the schema maps to an equal schema facet that has a
      // validation message. If no such facet exists, computeIfAbsent gets null and records no
      // entry, so that facet is neither updated nor deleted.
      Map<DmdFacet, DmdFacet> constraintsToCheck = new HashMap<>();
      for (DmdFacet facet : persistedConstraints) {
        if (constraintsInSchema.contains(facet)) {
          constraintsToCheck.computeIfAbsent(
              facet,
              k ->
                  constraintsInSchema.stream()
                      .filter(c -> c.equals(facet) && c.getValidationMessage() != null)
                      .findAny()
                      .orElse(null));
        } else {
          constraintsToDelete.add(facet);
        }
      }
      // Example: stored facets {A, B} and schema facets {B, C}. A is disabled here, B is checked
      // for a message update, and C is persisted just below.
      dataModelDescriptorManager.disableDeletedFacets(constraintsToDelete, aContext, compilationDate);
      dataModelDescriptorManager.updatePersistedFacets(this, constraintsToCheck, aContext, compilationDate);

      List<DmdFacet> constraintsToAdd =
          constraintsInSchema.stream()
              .filter(c -> !persistedConstraints.contains(c))
              .collect(Collectors.toList());

      dataModelDescriptorManager.persistNewFacets(v, constraintsToAdd, aContext);
    }
  }

  /**
   * Finds persisted versions that are neither still matched (versions to check) nor pending, and
   * disables their facets. The mapping records themselves are not changed here.
   */
  private void disableDeletedDescriptors(ProcedureContext aContext) throws OperationException {
    Map<DmdFieldVersion, List<DmdFacet>> versionToDelete = new HashMap<>();

    List<DmdFieldVersion> deletedVersions =
        getPersistedVersions().stream()
            .filter(fv -> !getVersionsToCheck().contains(fv))
            .filter(fv -> !versionsToBeCommitted.contains(fv))
            .collect(Collectors.toList());

    if (deletedVersions.isEmpty()) {
      return;
    }
    deletedVersions.forEach(
        fv -> {
          List<DmdFacet> constraintToDelete =
              persistedFacets.stream()
                  .filter(fct -> fct.getFieldVersionId().equals(fv.getRecordId()))
                  .collect(Collectors.toList());
          // Deleted versions with no stored facets are left out, so only versions that have
          // something to disable are processed.
          if (!constraintToDelete.isEmpty()) {
            versionToDelete.put(fv, constraintToDelete);
          }
        });
    if (versionToDelete.isEmpty()) {
      return;
    }
    for (Map.Entry<DmdFieldVersion, List<DmdFacet>> entry : versionToDelete.entrySet()) {
      // Every disabled facet is stamped with the compilation date, the same date used by the
      // update path.
      dataModelDescriptorManager.disableDeletedFacets(entry.getValue(), aContext, compilationDate);
    }
  }
}
