package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.XPathFilter;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.instance.GenericComplexObject;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.daldador.com.google.protobuf.Descriptors.FieldDescriptor;
import com.daldador.com.google.protobuf.Descriptors.SchemaType;
import com.daldador.com.google.protobuf.WireFormat.FieldType;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths._PrimaryKeyVersions;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths._SerializationMapping;
import com.valbenia.cce.cache.schema.descriptors.DmdStore.CompatibilityInfo;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Implementation of {@link DmdStore} that aims to read DMD but not to store current DMD.
 *
 */
@EBXInternalAPI
class DmdStoreWithReadOnlyHistory extends DmdStoreAbstract {



  /**
   * Two parameters, bound in buildRequestForSchemaAndTable, restrict every query to one schema and
   * one table path.
   */
  private static final XPathFilter REQUEST_FILTER = XPathFilter
      .newFilter(_SerializationMapping.schemaLocation_Path.format() + "=" + "$schemaLocation"
          + " and " + _SerializationMapping.tablePath_Path.format() + "=$tablePath" + " ");

  private final CfRepository repository;

  private final String schemaCanonicalUniqueName;

  private final String tablePath;


  private final List<DmdFieldVersion> persistedVersions;

  private final Set<DmdFieldVersion> versionsToCheck;

  private final DmdPrimaryKeyVersions persistedPrimaryKeyVersions;

  protected final TNodeRoot rootForOccurrence;

  private final SchemaName functionalSchema;

  /**
   * Constructor.
   * 
   * @param aRepository the repository from which DMD info are read
   */
  DmdStoreWithReadOnlyHistory(TNodeRoot rootForOccurrence, CfRepository aRepository) {
    super(rootForOccurrence);
    // A virtual schema name is replaced by its persistent name, so metadata is looked up and
    // history resolved under the persistent schema.
    SchemaName currentSchemaName = rootForOccurrence.getSchema().getSchemaName();
    SchemaName persistentSchemaNameInCaseOfVirtualName =
        currentSchemaName.getPersistentSchemaNameInCaseOfVirtualName();
    if (persistentSchemaNameInCaseOfVirtualName == null) {
      functionalSchema = currentSchemaName;
    } else {
      functionalSchema = persistentSchemaNameInCaseOfVirtualName;
    }
    this.schemaCanonicalUniqueName = functionalSchema.getCanonicalUniqueName();
    this.tablePath = rootForOccurrence.getPathInSchema().format();
    this.repository = aRepository;
    // Both reads depend on schemaCanonicalUniqueName, tablePath and repository, so those must be
    // assigned first. DmdPrimaryKeyVersions receives this before versionsToCheck and
    // rootForOccurrence are set.
    persistedVersions = readTableMappingDataFromRepository();
    persistedPrimaryKeyVersions = readPrimaryKeyVersions();
    versionsToCheck = new HashSet<>();
    this.rootForOccurrence = rootForOccurrence;
  }

  @Override
  public final DmdPrimaryKey computePkVersionHandlingEvolution() {
    // get the fielNumbers used for this Pk.
    Set<Integer> pkFieldNumbers = getPrimaryKeyFieldNumbers();
    // Try to recover a primary key version for this PK
    int pkVersion = persistedPrimaryKeyVersions.computePk(pkFieldNumbers);
    // Have we already used this pk in past ?
    boolean isRollBackToExistingPK = persistedPrimaryKeyVersions.isReusedPkVersion(pkFieldNumbers);
    // Are deleted fields variable for the pk ?
    boolean hasDeletedPkFields =
        persistedPrimaryKeyVersions.getLastPkNumbers().size() > pkFieldNumbers.size();
    // Get last pk modification date
    Date lastPkModificationDate = getLastPkModificationDateOrNull();
    // Issue compilation messages regarding evolutions
    handlePkEvolutions();

    // hasDeletedPkFields example: last pk numbers {1, 2, 3} and current {1, 2} give true.
    // handlePkEvolutions only adds compilation messages, so its position does not change these
    // values.
    return new DmdPrimaryKey(pkVersion, isRollBackToExistingPK, hasDeletedPkFields,
        lastPkModificationDate);
  }



  final DmdPrimaryKeyVersions getPersistedPrimaryKeyVersions() {
    return persistedPrimaryKeyVersions;
  }

  final CfRepository getRepository() {
    return repository;
  }

  final String getSchemaCanonicalUniqueName() {
    return schemaCanonicalUniqueName;
  }

  final String getTablePath() {
    return tablePath;
  }

  final List<DmdFieldVersion> getPersistedVersions() {
    return persistedVersions;
  }


  public final Set<DmdFieldVersion> getVersionsToCheck() {
    return versionsToCheck;
  }

  /**
   * Builds the field version described by the given metadata record and adds it to the collector.
   * 
   * @param record the metadata record
   * @param aCollector the list receiving the field version
   */
  private void collectFieldVersions(Adaptation record, List<DmdFieldVersion> aCollector) {
    Path fieldPath = Path.parse(record.getString(_SerializationMapping.pathInSchema_Path));
    String typeName = record.getString(_SerializationMapping.xsdType_Path);
    SchemaType type = null;
    if (typeName != null) {
      type = SchemaType.valueOf(typeName);
    }
    boolean multiValued = record.get_boolean(_SerializationMapping.multiValued_Path);
    boolean isValueStored = record.get_boolean(_SerializationMapping.isValueStored_Path);
    int index = record.get_int(_SerializationMapping.protoBufNumber_Path);
    Path group = Path.parse(record.getString(_SerializationMapping.groupInSchema_Path));
    DmdFieldVersion fieldVersion = new DmdFieldVersion(schemaCanonicalUniqueName, tablePath,
        fieldPath, group, index, type, multiValued, isValueStored);
    fieldVersion.setRecordId((Integer) record.get(_SerializationMapping.id_Path));
    aCollector.add(fieldVersion);
  }

  /**
   * This method perform a request throw the metadata table for the current schema and table. This
   * method should only be called once, during the initialization of this implementation of
   * {@link DmdStore}.
   * 
   * @return the field versions read from the metadata table
   */
  private List<DmdFieldVersion> readTableMappingDataFromRepository() {
    List<DmdFieldVersion> recordList = new ArrayList<>();
    Request req = buildRequestForSchemaAndTable(_SerializationMapping.TABLE, tablePath);
    RequestBridge.forEach(req, r -> collectFieldVersions(r, recordList));
    return recordList;
  }

  /**
   * read the primary Key Versions for this schema and given table name
   */
  private DmdPrimaryKeyVersions readPrimaryKeyVersions() {
    Request req = buildRequestForSchemaAndTable(_PrimaryKeyVersions.TABLE, this.tablePath);
    // here we can directly read the only record in the _PrimaryKeyVersions table. Note that this
    // table could
    // be
    // empty, which means that its the first time we read this table.
    try (RequestResult rr = req.execute()) {
      // nextAdaptation gives null on an empty table, meaning the table is read for the first time.
      // The result is closed when reading finishes.
      return new DmdPrimaryKeyVersions(this, RequestBridge.getTable(req), rr.nextAdaptation());
    }

  }

  /**
   * Build @link {@link Request} for the specified schemaLocation and tablePath on use the
   * repository associated to this store
   * 
   * @param aTable The table to query.
   * @param tablePath The function table path to set as query parameter
   * @return a request filtered by {@link #REQUEST_FILTER}
   */
  private Request buildRequestForSchemaAndTable(Path aTable, String tablePath) {
    AdaptationHome home = repository.lookupHome(DmdHomeSpec.BRANCH);
    Adaptation dataset = home.findAdaptationOrNull(DmdHomeSpec.INSTANCE);
    AdaptationTable table = dataset.getTable(aTable);
    Request request = table.createRequest();
    if (aTable.equals(_SerializationMapping.TABLE)) {
      // Sorted on id, descending, so each field's newest persisted version comes first.
      // getCompatibilityInfoForField relies on this when it treats element 0 as the last version.
      request.setSortCriteria(new RequestSortCriteria().add(_SerializationMapping.id_Path, false));
    }
    request.setXPathFilter(REQUEST_FILTER);
    request.setXPathParameter("schemaLocation", schemaCanonicalUniqueName);
    request.setXPathParameter("tablePath", tablePath);
    return request;
  }

  @Override
  public final CompatibilityInfo getCompatibilityInfoForField(Path fieldPathInSchema,
      boolean isPrimaryKey, SchemaType type, boolean multiValued, boolean isContentModified) {
    // Stored fields always need a type. A null type would break the type comparisons and
    // conversion lookups below.
    if (type == null) {
      throw new IllegalStateException(
          "Type cannot be null for node: " + fieldPathInSchema + "in schema: "
              + schemaCanonicalUniqueName);
    }
    Path formattedGroup = getCurrentGroupPath();
    // Filter metadata for the specific field.
    List<DmdFieldVersion> previousVersions =
        persistedVersions.stream().filter(f -> f.isValueStored)
            .filter(f -> fieldPathInSchema.equals(f.fieldPath))
            .filter(f -> formattedGroup.equals(f.parentPath)).collect(Collectors.toList());

    // True only if the field is a pk now and one of its stored version numbers appears in the pk
    // history.
    boolean isOrWasInPk = isPrimaryKey && (isOrWasInPk(previousVersions));
    DmdFieldVersion lastVersion;
    // A field with no stored history, or whose content changed, always gets a fresh number and no
    // conversion. Old encoded values are never read with the new definition.
    if (previousVersions.isEmpty() || isContentModified) {
      this.flagGroupAsModified();
      int index = getFirstFreeIndexInCurrentGroup();
      // No field descriptor for this field => create it, using a new field number.
      addFieldMetadata(fieldPathInSchema, type, index, multiValued, true);
      return new CompatibilityInfo(index, null, false);
    }
    // If we are here, it means that the field has already been mapped in a previous version
    lastVersion = previousVersions.get(0);
    // Same type and cardinality keeps the last number. The version is kept in versionsToCheck.
    if (lastVersion.type == type && lastVersion.multiValued == multiValued) {
      // Metadata are the same => the fieldDescriptor is reused
      addVersionTocheck(lastVersion);
      // With a single version there is no earlier wire type to convert from. Fields that are or
      // were in the pk are never converted.
      if (previousVersions.size() == 1 || isOrWasInPk) {
        // if the field was never modified OR was ever a primary key, the wireType is not used
        // anywhere ==> no conversion
        return new CompatibilityInfo(lastVersion.number, null, false);
      } else {
        // The wireType is used. A conversion therefore may be required to avoid losing values
        DmdFieldVersion previousVersion = previousVersions.get(1);
        // Arguments are the target type (the last version) first, then the source (the one before
        // it), the same order as the call below.
        FieldType conversion = FieldType.findConversionType(lastVersion.type,
            lastVersion.multiValued, previousVersion.type, previousVersion.multiValued);
        return new CompatibilityInfo(lastVersion.number, conversion, previousVersion.multiValued);
      }
    }
    // If we are here, it means that metadata have been modified on a already known field
    flagGroupAsModified();
    // Pk fields get no conversion, which logWarningIfPossibleConversionLoss reports as an illegal
    // conversion.
    FieldType conversion =
        isOrWasInPk == true ? null
            : FieldType.findConversionType(type, multiValued, lastVersion.type,
                lastVersion.multiValued);
    // might lead to loss
    logWarningIfPossibleConversionLoss(conversion, fieldPathInSchema, isPrimaryKey, type,
        multiValued, lastVersion);
    // A changed pk field always gets a new number. Its earlier numbers and their values are left
    // untouched.
    if (isOrWasInPk) {
      // Primary key => forbidden changes => new number id mandatory
      int index = getFirstFreeIndexInCurrentGroup();
      addFieldMetadata(fieldPathInSchema, type, index, multiValued, true);
      return new CompatibilityInfo(index, null, lastVersion.multiValued);
    }

    // We can reuse a fieldNumber if a same fieldNumber with same metadata exists in the list.
    // Otherwise, use the conversion or get a new field number.
    // we already know the first previous version is not ok, so start at 1.
    for (int i = 1; i < previousVersions.size(); i++) {
      // An older version with the same metadata lets its number be reused, so values encoded under
      // it are read again.
      DmdFieldVersion version = previousVersions.get(i);
      if (version.type == type && version.multiValued == multiValued) {
        // this is the previous matching descriptor
        addFieldMetadata(fieldPathInSchema, type, version.number, multiValued, true);
        return new CompatibilityInfo(version.number, conversion, lastVersion.multiValued);
      }
    }
    // no matching field descriptor has been found.
    int index;
    // Without a usable conversion, a fresh number stops old values from being decoded with the new
    // type. Otherwise the last number is kept and values are converted.
    if (conversion == null) {
      index = getFirstFreeIndexInCurrentGroup();
    } else {
      index = lastVersion.number;
    }
    // Could not recover previous metadata.
    addFieldMetadata(fieldPathInSchema, type, index, multiValued, true);
    return new CompatibilityInfo(index, conversion, lastVersion.multiValued);
  }

  private boolean isOrWasInPk(List<DmdFieldVersion> knownVersions) {
    return knownVersions.stream()
        .anyMatch(v -> persistedPrimaryKeyVersions.wasUsedInPK(v.number));
  }

  /**
   * add a warning
   */
  private void logWarningIfPossibleConversionLoss(FieldType aConversion, Path fieldPathInSchema,
      boolean isPrimaryKey, SchemaType type, boolean multiValued, DmdFieldVersion aLastVersion) {
    // Checked first, and returns, so a change of both cardinality and type yields a single
    // warning.
    if (multiValued != aLastVersion.multiValued) {
      String message = String.format(
          "For field [%s %s] : the cardinality has been modified. This can lead to value losses.",
          getSchemaForLog(), fieldPathInSchema.format());
      VM.log.kernelWarn(message);
      this.addCompilationMessageIfPossibleConversionLoss(fieldPathInSchema, isPrimaryKey, false,
          true, type, aLastVersion);
      return;
    }
    // No conversion is treated as illegal: existing values or records would be lost.
    if (aConversion == null || aConversion.isConversionToNull()) {
      String template =
          isPrimaryKey ? "For primary key field [%s %s]: illegal type conversion from %s to %s. This would lead to loss of records."
              : "For field [%s %s]: illegal type conversion from %s to %s. This would lead to loss of values on this field.";
      logWarnMessage(template, fieldPathInSchema, type, aLastVersion);
      this.addCompilationMessageIfPossibleConversionLoss(fieldPathInSchema, isPrimaryKey, false,
          false, type, aLastVersion);
      return;
    }
    // Lossless conversions need no warning.
    if (aConversion.isLossyConversion() == false) {
      return;
    }
    String template =
        isPrimaryKey ? "For PK field [%s %s]: lossy conversion from %s to %s. This can lead to loss of records."
            : "For field [%s %s]: lossy conversion from %s to %s. This can lead to loss of precision.";
    logWarnMessage(template, fieldPathInSchema, type, aLastVersion);
    this.addCompilationMessageIfPossibleConversionLoss(fieldPathInSchema, isPrimaryKey, true, false,
        type, aLastVersion);
  }

  private void logWarnMessage(String aTemplate, Path aFieldPath, SchemaType aType,
      DmdFieldVersion aFieldVersion) {
    String message = String.format(aTemplate, getSchemaForLog(), aFieldPath.format(), aType,
        aFieldVersion.type);
    VM.log.kernelWarn(message);
  }

  private void addCompilationMessageIfPossibleConversionLoss(Path aFieldPath,
      boolean isPrimaryKey, boolean isLossyConversion, boolean isMultiValuedConversion,
      SchemaType aType, DmdFieldVersion aFieldVersion) {
    if (aType.equals(SchemaType.MESSAGE) || aFieldVersion.type.equals(SchemaType.MESSAGE)) {
      // no compilation message for message types
      return;
    }
    TNode aNode = rootForOccurrence.getTNodeOrNull(aFieldPath);

    if (aNode == null) {
      // No such field any more in the data model
      return;
    }
    // Fields belonging to another table function get no message here.
    if (Objects.equals(aNode.getTableFunction(), this.tableRoot.getTableFunction()) == false) {
      // the field does not concern the current table model
      return;
    }
    UserMessageRef msg = null;
    if (isMultiValuedConversion) {
      msg = CompilationMessages.get_DataModel_SchemaEvolution_FieldMultiValuedConversion(
          Severity.WARNING, aFieldPath.format());

    } else if (isPrimaryKey) {
      msg = CompilationMessages.get_DataModel_PkEvolution_PkFieldTypeModification(Severity.WARNING,
          aFieldPath.format(), aFieldVersion.type, aType);

    } else if (isLossyConversion) {
      msg = CompilationMessages.get_DataModel_SchemaEvolution_FieldLossyTypeConversion(
          Severity.WARNING, aFieldPath.format(), aFieldVersion.type, aType);

    } else {
      msg = CompilationMessages.get_DataModel_SchemaEvolution_FieldIllegalTypeConversion(
          Severity.WARNING, aFieldPath.format(), aFieldVersion.type, aType);
    }
    // When the root has no table node, the message is attached to the field's parent.
    TNode concernedNode = rootForOccurrence.getTableNode() == null
        ? aNode.getParent()
        : rootForOccurrence.getTableNode();

    rootForOccurrence.getSchema().getSchemaCompiler().addMessage(concernedNode, msg);
  }

  private int getFirstFreeIndexInCurrentGroup() {
    Path formattedGroup = this.getCurrentGroupPath();
    // Highest number used in the current group plus one. It counts versions added during this
    // compilation too. Example: numbers 1, 3 and 7 give 8. An empty group gives 1. Numbers in
    // other groups are ignored.
    return persistedVersions.stream().filter(f -> formattedGroup.equals(f.parentPath))
        .mapToInt(f -> f.number).max().orElse(0) + 1;
  }

  /**
   * add a field version with the given metadata to the known versions
   * 
   * @param fieldPathInSchema
   * @param schemaType
   * @param protobufNumber
   * @param isMultiValued
   * @param isValueStored
   */
  void addFieldMetadata(Path fieldPathInSchema, SchemaType schemaType, int protobufNumber,
      boolean isMultiValued, boolean isValueStored) {
    // Inserted at position 0 to keep the list newest-first, like the repository order. Later
    // lookups in the same compilation, including getFirstFreeIndexInCurrentGroup, therefore see
    // this version.
    DmdFieldVersion version =
        new DmdFieldVersion(schemaCanonicalUniqueName, tablePath, fieldPathInSchema,
            this.getCurrentGroupPath(), protobufNumber, schemaType, isMultiValued, isValueStored);
    // most recent version at first position
    persistedVersions.add(0, version);
  }


  /**
   * add the specified version to a collection that is examined afterwards, to prevent from purging
   * HMV MetaData.
   */
  private void addVersionTocheck(DmdFieldVersion version) {
    // Only versions read from the repository have a record id (set when collected). Versions
    // created in this store are skipped.
    if (version.getRecordId() == null) {
      return; // it has just been added so do not check it again
    }
    versionsToCheck.add(version);
  }



  private void handlePkEvolutions() {

    Set<Integer> actualPkNumbers = this.getPrimaryKeyFieldNumbers();

    if (actualPkNumbers.isEmpty()) {
      return; // no primary key defined
    }

    DmdPrimaryKeyVersions persistedPk = this.getPersistedPrimaryKeyVersions();

    Set<Integer> lastPkNumbers = persistedPk.getLastPkNumbers();
    // is it the first time a Schema is put in History manager ?
    if (lastPkNumbers.isEmpty()) {
      return;
    }

    if (lastPkNumbers.equals(actualPkNumbers)) {
      return; // pk has not been modififed
    }

    // A table that has history cannot change its pk. That is reported as an error and nothing else
    // is checked.
    String tableNameForHV =
        HvmHistoryBridge.readTableNameForHV(repository, functionalSchema, tablePath);

    SchemaCompiler aCompiler = rootForOccurrence.getSchema().getSchemaCompiler();

    // the table has history: the pk modification is an error
    if (tableNameForHV != null) {
      UserMessageRef msg = CompilationMessages
          .get_DataModel_PkEvolution_CreateErrorIfTableHasHistory(Severity.ERROR);
      aCompiler.addMessage(rootForOccurrence.getTableNode(), msg);
      return;
    }

    Set<String> lastPkFields = getPkFieldsNames(lastPkNumbers);
    Set<String> actualPkFields = getPkFieldsNames(actualPkNumbers);

    // if the names for the pk are same, there is no issue
    if (lastPkFields.equals(actualPkFields)) {
      return;
    }
    // checks if the used pk has previously been used, in order to have a dynamic message
    String lastPkAsString = getPkDefinitionAsString(lastPkFields);
    String actualPkAsString = getPkDefinitionAsString(actualPkFields);
    UserMessageRef message;
    // The warning says whether the current pk matches an earlier definition or is a new one.
    if (persistedPk.isReusedPkVersion(actualPkNumbers)) {

      message = CompilationMessages.get_DataModel_PkEvolution_ReuseOldPkDefinition(
          Severity.WARNING, lastPkAsString, actualPkAsString);
    } else {
      message = CompilationMessages.get_DataModel_PkEvolution_NewPkDefinition(Severity.WARNING,
          lastPkAsString, actualPkAsString);
    }
    aCompiler.addMessage(rootForOccurrence.getTableNode(), message);
  }

  /**
   * format the given set of fields path to a pk defintion
   * 
   * @param pkFields the set of fieldPaths
   */
  private final String getPkDefinitionAsString(Set<String> pkFields) {
    // Fields are joined with single spaces. An empty set gives an empty string.
    String lastPkNumbersAsString = " ";
    for (String fieldPath : pkFields) {
      lastPkNumbersAsString += fieldPath + " ";
    }
    return lastPkNumbersAsString.trim();
  }

  /**
   * return all known names for the given set of field numbers
   */
  private final Set<String> getPkFieldsNames(Set<Integer> pkNumbers) {
    Set<String> lastPkFields = new HashSet<>();
    for (Integer pkProtoBuffNumber : pkNumbers) {
      List<DmdFieldVersion> previousVersions = persistedVersions.stream()
          .filter(f -> f.number == pkProtoBuffNumber.intValue())
          .filter(f -> this.getCurrentGroupPath().equals(f.parentPath)).collect(Collectors.toList());
      if (previousVersions.isEmpty()) {
        continue;
      }
      DmdFieldVersion lastFieldVersion = previousVersions.get(0);
      // we need the pk field names without any name information on the concrete path : just use the
      // last field name
      // this could lead us to a wrong result
      lastPkFields.add("/" + lastFieldVersion.fieldPath.getLastStep().format());

      TNode fkNode = rootForOccurrence.getTNodeOrNull(lastFieldVersion.fieldPath);
      // fkNode could be null here, for example if it has been converted to a terminal value
      if (fkNode == null || fkNode.getFacetOnTableReference() == null) {
        continue;
      }
      // no message for a FK field that is also a part of the current PK
      if (getPrimaryKeyFieldNumbers().contains(lastFieldVersion.number) == true) {
        continue;
      }

      TNode[] referencedPKNodes =
          (TNode[]) fkNode.getFacetOnTableReference().getTablePrimaryKeyNodes();
      // Only the first referenced pk node is used for the message, so an empty array is skipped.
      if (referencedPKNodes.length <= 0) {
        continue;
      }
      UserMessageRef message =
          CompilationMessages.get_DataModel_PkEvolution_PkFieldWithTableRefModification(
              Severity.WARNING, referencedPKNodes[0].getTableFunction().getTablePath().format(),
              "/" + lastFieldVersion.fieldPath.getLastStep().format());

      rootForOccurrence.getSchema().getSchemaCompiler()
          .addMessage(rootForOccurrence.getTableNode(), message);

    }

    return lastPkFields;
  }



  @Override
  final boolean checkPkForDeletedFields(TNodeRootForOccurrence tNodeRootForOccurrence) {
    Request req = buildRequestForSchemaAndTable(_PrimaryKeyVersions.TABLE,
        tNodeRootForOccurrence.getPathInSchema().format());
    TNode[] primaryKeyNodes = tNodeRootForOccurrence.getTableFunction().getPrimaryKeyNodes();
    // here we can directly read the only record in the _PrimaryKeyVersions table. Note that this
    // table could
    // be
    // empty, which means that its the first time we read this table.
    try (RequestResult rr = req.execute()) {
      // An empty table means the pk was never recorded, so there are no deleted pk fields.
      Adaptation record = rr.nextAdaptation();
      if (record == null) {
        return false;
      }
      int lastPkVersion = record.get_int(_PrimaryKeyVersions.lastUsed_Path);
      // A negative lastUsed means no pk version is stored.
      if (lastPkVersion < 0) {
        return false;
      }
      // the list of versions (more than 1 version indicates that pk has evolved)
      @SuppressWarnings("unchecked")
      List<GenericComplexObject> version =
          (List<GenericComplexObject>) record.get(_PrimaryKeyVersions.versions_Path);
      // each last PK version corresponds to a GenericComplexObject with the field lastPkNumbers.
      GenericComplexObject genericComplexObject = version.get(lastPkVersion);
      // Value 0 of the version is its list of pk field numbers. The result is true when the
      // current pk has fewer nodes than the last recorded one.
      @SuppressWarnings("unchecked")
      List<Integer> values = (List<Integer>) genericComplexObject.getValueAt(0);
      return primaryKeyNodes.length < values.size();
    }
  }

  /**
   * @return the date of the last Pk modification date ( which would impose an invalidation of all
   *         records of the table ) that will be found in the DMW.
   */
  private final Date getLastPkModificationDateOrNull() {
    Set<Integer> actualPkNumbers = this.getPrimaryKeyFieldNumbers();
    // No pk now, or none recorded yet, gives null.
    if (actualPkNumbers.isEmpty()) {
      return null;
    }
    DmdPrimaryKeyVersions persistedPk = this.getPersistedPrimaryKeyVersions();
    Set<Integer> lastPkNumbers = persistedPk.getLastPkNumbers();
    // is it the first time a Schema is put in History manager ?
    if (lastPkNumbers.isEmpty()) {
      return null;
    }
    // An unchanged pk keeps its persisted date. A changed pk takes the begin date of the current
    // compilation.
    if (lastPkNumbers.equals(actualPkNumbers)) {
      return persistedPk.getLastPkModificationDate();
    }
    // pk modified: returns the begin date of the last compilation.
    return rootForOccurrence.getSchema().getSchemaCompiler().getLastCompilationBeginDate();
  }


  @Override
  FieldDescriptor addFieldWithNonStoredValue(Path fieldPathInSchema, boolean isMultiValued) {
    Path formattedGroup = this.getCurrentGroupPath();
    // Filter metadata for the specific field.
    List<DmdFieldVersion> previousVersions =
        persistedVersions.stream().filter(f -> !f.isValueStored)
            .filter(f -> fieldPathInSchema.equals(f.fieldPath))
            .filter(f -> formattedGroup.equals(f.parentPath)).collect(Collectors.toList());

    if (previousVersions.isEmpty()) {
      // Non-stored fields are recorded with number 0 and no type. No descriptor is built for them.
      int index = 0;
      // No field descriptor for this field => create it, using a new field number.
      addFieldMetadata(fieldPathInSchema, null, index, isMultiValued, false);
    } else {
      // If we are here, it means that the field has already been mapped in a previous version
      DmdFieldVersion lastVersion = previousVersions.get(previousVersions.size() - 1);
      addVersionTocheck(lastVersion);
    }
    // there will be no field descriptor
    return null;
  }

}
