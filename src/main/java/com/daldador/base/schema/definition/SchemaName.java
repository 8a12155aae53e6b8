package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryCacheState;
import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URIUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.daldador.test.TestExecutionMode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.dynamictyping.TypedObjectSchemaBuilderHelper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * <p>
 * This class is referred to as the <i>name of schema</i>.
 * </p>
 * <p>
 * This class provides a <i>unifying model for representing schemas</i>.
 * So a schema can be defined in various locations:
 * </p>
 * <ul>
 * <li>In a <i>Java builder</i> (see {@code SchemaBuilder}).</li>
 * <li>As a <i>local file</i>.</li>
 * <li>As a <i>publication</i> identified by a name.</li>
 * <li>As a <i>URI</i>, possibly relative to a base.</li>
 * <li>In a <i>module</i>.</li>
 * <li>As a <i>virtual</i> in-memory definition.</li>
 * <li>As a <i>variant</i> of a base data model.</li>
 * </ul>
 * <p>
 * A schema is resolved either <b><i>outside</i></b> a repository or <b><i>inside</i></b> a (loaded) repository.
 * </p>
 */
@EBXInternalAPI
public abstract class SchemaName extends SchemaLocation {

  /**
   * @param aURI may contain variable references, which are resolved through the VM properties.
   */
  public final static SchemaName forSchemaLocation(String aBaseOrNull, String aURI) throws IllegalArgumentException {
    return forSchemaLocation(aBaseOrNull, aURI, true);
  }

  public final static SchemaName forSchemaLocation(String aBaseOrNull, String aURI, boolean acceptRelativePath)
    throws IllegalArgumentException {
    String actualBase = aBaseOrNull;
    String resolvedSystemId;
    try {
      // Variables are resolved before the URN test, so an unresolvable reference fails even for a
      // "urn:ebx:" input. The URN itself is parsed as given, not in its resolved form.
      resolvedSystemId = VM.properties.resolveValue(aURI);
    }
    catch (IllegalArgumentException e) {
      throw new IllegalArgumentException("Could not resolve variable reference in [" + aURI + "]:" + e.getMessage());
    }

    // Only the unresolved aURI is tested and parsed here, so a URN that appears only after
    // variable resolution is treated as a URI.
    if (aURI.startsWith("urn:ebx:")) {
      return parseEBXUrn(aURI);
    }
    String absoluteURL;
    boolean isAbsolute;
    if (URIUtils.isAbsoluteURI(resolvedSystemId)) {
      isAbsolute = true;
      absoluteURL = resolvedSystemId;
    }
    else {
      isAbsolute = false;
      if (actualBase == null) {
        // With no base, a relative URI is resolved against the current working directory. The
        // default base is kept even when the path turns out to be absolute.
        actualBase = URLUtils.convertFileToURIString(new File("."));
      }
      if (URIUtils.isAbsolutePath(resolvedSystemId)) {
        absoluteURL = URIUtils.getAbsoluteURI(resolvedSystemId, null);
      }
      else {
        // Only truly relative paths are refused. A path starting at the root is still accepted and
        // resolved without a base.
        if (! acceptRelativePath) {
          throw new IllegalArgumentException("Relative URI are not supported." );
        }
        absoluteURL = URIUtils.getAbsoluteURI(resolvedSystemId, actualBase);
      }
    }
    // The unique name is built from the resolved absolute URL, not from the input text, so
    // different spellings that resolve to the same URL compare equal. For example, "url:
    // file:/data/m.xsd".
    String uniqueName = "url: " + absoluteURL;
    final SchemaName canonicalNameOrNull;
    // An absolute input URI is its own canonical name. A relative or variable-based input gets a
    // canonical SchemaUri built from the resolved absolute URL, so the variables are fixed at
    // their current values.
    if (isAbsolute) {
      canonicalNameOrNull = null;
    }
    else {
      // replaces the variables forever
      canonicalNameOrNull = new SchemaUri(null, absoluteURL, absoluteURL, null, uniqueName);
    }
    // The original aURI, variables included, is kept alongside its resolved absolute URL.
    return new SchemaUri(actualBase, aURI, absoluteURL, canonicalNameOrNull, uniqueName);
  }

  public final static SchemaInModuleName forPathInModule(String aPathInModule, ModuleName aModuleName) {
    String uniqueName = "module: " + aModuleName.getStringName() + ", path: " + aPathInModule;
    return new SchemaInModuleName(aPathInModule, aModuleName, uniqueName);
  }

  public final static SchemaLocalFile forFileName(String fileName) {
    String uniqueName = "fileName: " + fileName;
    return new SchemaLocalFile(fileName, uniqueName);
  }

  public final static SchemaPublicationName forPublicationName(String publicationName) {
    String uniqueName = "PublicationName: " + publicationName;
    return new SchemaPublicationName(publicationName, uniqueName);
  }

  /**
   * <p>
   * The schema location <tt>SchemaVirtualName</tt> enables in-memory definition of a data model.
   * </p>
   *
   * @param aTmpName
   *          a unique name identifying the schema among all the other virtual schemas.
   * @param aModuleOrNull
   *          the name of the module of the data model, or <tt>null</tt>.
   * @param aPersistentSchemaNameOrNull
   *          optional reference to a persistent schema.
   * @param aContent
   *          the core content of the XML Schema data model.
   * @param aToolbarsContentOrNull
   *          the content relative to the definition of the toolbars, or <tt>null</tt>.
   * @param aServicesContentOrNull
   *          the content relative to the definition of the services, or <tt>null</tt>.
   * @param anEntityContentOrNull
   *          the content relative to the definition of the entity mappings, or <tt>null</tt>.
   * @param extensions
   *          the contents of the data model extensions.
   * @return the <b>SchemaVirtualName</b> built from the given content.
   * @see #getToolbarsInputStream(Repository)
   * @see #getEntityMappingsInputStream
   */
  public final static SchemaVirtualName forVirtualName(
    String aTmpName,
    String aModuleOrNull,
    SchemaName aPersistentSchemaNameOrNull,
    StringBuilder aContent,
    StringBuilder aToolbarsContentOrNull,
    StringBuilder aServicesContentOrNull,
    StringBuilder anEntityContentOrNull,
    Map<DataModelExtensionKey, StringBuilder> extensions) {
    // The unique name depends only on aTmpName, so two virtual names with the same temporary name
    // are equal whatever their contents. This is why aTmpName must be unique among virtual
    // schemas.
    String uniqueName = "VirtualName: " + aTmpName;
    SchemaVirtualName.SchemaVirtualNameBuilder builder = new SchemaVirtualName.SchemaVirtualNameBuilder(aTmpName, uniqueName, aContent);
    builder.setModuleName(aModuleOrNull);
    builder.setPersistentSchemaName(aPersistentSchemaNameOrNull);
    builder.setServicesContent(aServicesContentOrNull);
    builder.setToolbarsContent(aToolbarsContentOrNull);
    builder.setEntityMappingsContent(anEntityContentOrNull);
    builder.setExtensions(extensions);
    return builder.buildSchemaVirtualName();
  }
  
  public final static SchemaOnBuilderName forJavaBuilder(SchemaBuilder aSchemaBuilder, ModuleName aModuleName) {
    StringBuilder uniqueName = new StringBuilder();
    // A transient builder supplies its own name and the module is not used. The other branch
    // dereferences aModuleName, so it must not be null there.
    if (aSchemaBuilder instanceof SchemaBuilderOnTransientSchema) {
      SchemaBuilderOnTransientSchema sb = (SchemaBuilderOnTransientSchema) aSchemaBuilder;
      String nameForSchema = sb.getNameForSchemaLocation();
      uniqueName.append(nameForSchema);
    } else {
      uniqueName.append("module: ");
      uniqueName.append(aModuleName.getStringName());
      uniqueName.append(", java: ");
      uniqueName.append(aSchemaBuilder.getClass().getName());
    }
    // Schema, dataset and extension key are appended so that different extensions built by the
    // same class get distinct unique names.
    if (aSchemaBuilder instanceof SchemaBuilderForDatasetExtension) {
      SchemaBuilderForDatasetExtension sb = (SchemaBuilderForDatasetExtension) aSchemaBuilder;
      uniqueName.append(", functionalSchema: ");
      uniqueName.append(sb.getFunctionalSchemaName().format());
      uniqueName.append(", functionalDataset: ");
      uniqueName.append(sb.getFunctionalDstRef().getStringName());
      uniqueName.append(", extension: ");
      uniqueName.append(sb.getExtensionKey().format());
    }
    return new SchemaOnBuilderName(aSchemaBuilder, aModuleName, uniqueName.toString());
  }

  /**
   * Creates a variant of a base data model, modified by a data model modifier class.
   * The base data model must either be a publication or packaged in a module.
   *
   * @param aBaseSchema the base data model to be modified.
   * @param aReferredDataset the dataset in charge of modifying the data model.
   * @param aModifier_className the class name of the data model modifier.
   * @param uuid the UUID of the variant.
   * @return the variant SchemaVariantName.
   */
  public final static SchemaVariantName forVariant(SchemaName aBaseSchema, AdaptationReference aReferredDataset, String aModifier_className, UUID uuid)
  {
    if (aBaseSchema == null) {
      throw new IllegalArgumentException("A base schema must be defined.");
    }
    if (aReferredDataset == null) {
      throw new IllegalArgumentException("A dataset must be specified");
    }
    if (aModifier_className == null) {
      throw new IllegalArgumentException("A data model modifier must be specified");
    }
    // Variants can only be built on publications or module-packaged models. A variant cannot
    // therefore be the base of another variant.
    if (! (aBaseSchema.isPublication() || aBaseSchema.isPackagedInModule())) {
      throw new IllegalArgumentException("Specified base schema must either be a publication or packaged in a module.");
    }
    if (uuid == null) {
      throw new IllegalArgumentException("A UUID must be specified");
    }
    return new SchemaVariantName(uuid, aBaseSchema, aReferredDataset, aModifier_className);
  }

  /**
   * Reconstructs the appropriate {@code SchemaName} from a SchemaBean.
   */
  public static SchemaName getSchemaName(SchemaBean schemaBean) throws IllegalArgumentException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    SchemaNameBuilder builder = new SchemaNameBuilder();
    builder.setXsURI(schemaBean.getUri());
    builder.setClassName(schemaBean.getClassName());
    builder.setPathInModule(schemaBean.getPathInModule());
    builder.setModule(schemaBean.getModule());
    builder.setFileName(schemaBean.getFileName());
    builder.setPublicationName(schemaBean.getPublicationName());
    builder.setVariant(schemaBean.getVariant());
    builder.setDatasetExtensionBuilder(schemaBean.getDatasetExtensionBuilder());
    return builder.build();
  }

  public static SchemaName parseEBXUrn(String aURN)  throws IllegalArgumentException {
    // Prefix tests are case-sensitive. "schemaBuilder" and "SchemaBuilderForDatasetExtension"
    // differ in case, so their order here does not matter.
    if (aURN.startsWith("urn:ebx:publication:")) {
      String publicationName = aURN.substring("urn:ebx:publication:".length());
      // A bare "urn:ebx:publication:" leaves an empty name and is rejected.
      if (StringUtils.isEmpty(publicationName)) {
        throw new IllegalArgumentException("Specified URN '" + aURN + "' must define a publication name.");
      }
      return SchemaName.forPublicationName(publicationName);
    }
    if (aURN.startsWith("urn:ebx:module:")) {
      return parseUrnInModule(aURN);
    }
    if (aURN.startsWith("urn:ebx:localFile:")) {
      String localFile = aURN.substring("urn:ebx:localFile:".length());
      if (StringUtils.isEmpty(localFile)) {
        throw new IllegalArgumentException("Specified URN '" + aURN + "' must define a file.");
      }
      return SchemaName.forFileName(localFile);
    }
    if (aURN.startsWith("urn:ebx:schemaBuilder:")) {
      return parseUrnForSchemaOnBuilder(aURN);
    }
    if (aURN.startsWith("urn:ebx:SchemaBuilderForDatasetExtension:")) {
      return parseUrnForSchemaOnBuilderOnDatasetExtension(aURN);
    }
    if (aURN.startsWith("urn:ebx:variant:")) {
      return parseUrnForDataModelVariant(aURN);
    }
    throw new IllegalArgumentException("Unsupported URN: " + aURN);
  }


  private static SchemaName parseUrnForSchemaOnBuilderOnDatasetExtension(String aURN) {
    // format: urn:ebx:SchemaBuilderForDatasetExtension:<class>:<module>:<dataset>:<extension key>:<base data model URN>
    if (! aURN.startsWith("urn:ebx:SchemaBuilderForDatasetExtension:")) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a SchemaBuilder for dataset extension.");
    }
    String[] tokens = StringUtils.splitByStringSeparator(aURN, ":");
    String className = tokens[3];
    if (StringUtils.isEmpty(className)) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a SchemaBuilder for dataset extension. A class name must be defined.");
    }
    String moduleName = tokens[4];
    if (StringUtils.isEmpty(moduleName)) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent SchemaBuilder for dataset extension. A module name must be defined.");
    }
    String referredDataset = tokens[5];
    if (StringUtils.isEmpty(referredDataset)) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a SchemaBuilder for dataset extension. It must define a reference to a functional dataset.");
    }
    String extensionKey = tokens[6];
    if (StringUtils.isEmpty(extensionKey)) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a SchemaBuilder for dataset extension. It must define a data model extension key.");
    }
    StringBuilder baseDataModelUrn = new StringBuilder();
    // the remaining tokens form the URN of the base data model
    for (int i = 7; i < tokens.length - 1; i++) {
      baseDataModelUrn.append(tokens[i]);
      baseDataModelUrn.append(':');
    }
    baseDataModelUrn.append(tokens[tokens.length - 1]);
    try {
      // Parsing is recursive, so the base may itself be any supported URN kind.
      SchemaName baseSchemaName = parseEBXUrn(baseDataModelUrn.toString());
      if (baseSchemaName == null) {
        throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a SchemaBuilder for dataset extension. It must define a reference to a valid data model."
            + " Specified data model is [" + baseDataModelUrn + "]");
      }
      SchemaBuilderForDatasetExtension builder;
      try {
        // This requires a public constructor taking (SchemaLocation, AdaptationReference,
        // DataModelExtensionKey). Here the dataset is looked up with forName, whereas the variant
        // parser uses forPersistentName.
        builder = (SchemaBuilderForDatasetExtension) Class.forName(className).getConstructor(new Class[]{SchemaLocation.class, AdaptationReference.class, DataModelExtensionKey.class})
          .newInstance(new Object[] {
          baseSchemaName,
          AdaptationReference.forName(referredDataset),
          DataModelExtensionKey.parse(extensionKey)
        });
      }
      catch (InstantiationException | IllegalAccessException| ClassNotFoundException e) {
        throw new IllegalArgumentException(e);
      }
      return forJavaBuilder(builder, ModuleName.forString(moduleName));

    }
    catch (Exception ex) {
      // Every failure is rewrapped with the full URN, including reflection errors, nested parse
      // errors and those already wrapped above.
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a SchemaBuilder for dataset extension.",
        ex);
    }
  }

  private static SchemaName parseUrnForDataModelVariant(String aURN) {
    // e.g.:
    // urn:ebx:variant:b980abb1-5911-45e9-ae71-26152c4f96ee:com.valbenia.test.dynamictyping.TestCase11bCase.TestCase11bDataModelModifier_1:/Root/model-based-dataset:urn:ebx:schemaBuilder:com.valbenia.repository.dynamictyping.SchemaBuilder_AutomaticDataModelFromModelBasedDataset:common
    // urn:ebx:variant:b980abb1-5911-45e9-ae71-26152c4f96ee:com.valbenia.test.dynamictyping.TestCase11bCase.TestCase11bDataModelModifier_1:/Root/model-based-dataset:urn:ebx:publication:rand-db-100
    if (! aURN.startsWith("urn:ebx:variant:")) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a data model variant.");
    }
    String[] tokens = StringUtils.splitByStringSeparator(aURN, ":");
    // At least seven tokens are needed: the three prefix tokens, uuid, modifier class, dataset,
    // and a base URN of at least one token.
    if (tokens.length < 7) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a valid data model variant.  Specified URN is [" + aURN + "]");
    }
    String uuid = tokens[3];
    if (StringUtils.isEmpty(uuid)) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a valid data model variant. A uuid must be defined.");
    }
    String dmmClass = tokens[4];
    if (StringUtils.isEmpty(dmmClass)) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a valid data model variant. It must define a data model modifier.");
    }
    String referredDataset = tokens[5];
    if (StringUtils.isEmpty(referredDataset)) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a valid data model variant. It must define a dataset.");
    }
    StringBuilder baseDataModelUrn = new StringBuilder();
    // the remaining tokens form the URN of the base data model
    for (int i = 6; i < tokens.length - 1; i++) {
      baseDataModelUrn.append(tokens[i]);
      baseDataModelUrn.append(':');
    }
    baseDataModelUrn.append(tokens[tokens.length - 1]);
    try {
      SchemaName parseEBXUrn = parseEBXUrn(baseDataModelUrn.toString());
      if (parseEBXUrn == null) {
        throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a valid data model variant. It must define a valid data model to modify."
            + " Specified data model is [" + baseDataModelUrn + "]");
      }
      // forVariant rejects a base that is neither a publication nor packaged in a module. That
      // error, and a malformed UUID, both end up in the catch below.
      return SchemaName.forVariant(
        parseEBXUrn,
        AdaptationReference.forPersistentName(referredDataset),
        dmmClass,
        UUID.parseString(uuid));
    }
    catch (Exception ex) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a valid data model variant."
              + " Specified data model is [" + baseDataModelUrn + "]", ex);
    }
  }

  private static SchemaInModuleName parseUrnInModule(String aURN)  throws IllegalArgumentException {
    // e.g.:
    // urn:ebx:module:common:common/copies/schemas/common_1.0.xsd
    if (! aURN.startsWith("urn:ebx:module:")) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a schema in a module.");
    }
    String[] tokens = StringUtils.splitByStringSeparator(aURN, ":");
    // Only the fifth token is taken as the path. Anything after a further ':' is dropped.
    if (tokens.length < 5) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' must define a module and the path of the schema in the module.");
    }
    String moduleName = tokens[3];
    String pathInModule = tokens[4];
    return (SchemaInModuleName) SchemaName.forPathInModule(pathInModule, moduleName);
  }

  private static SchemaOnBuilderName parseUrnForSchemaOnBuilder(String aURN)  {
    // e.g.:
    // urn:ebx:schemaBuilder:com.valbenia.unittest.case25a.FullLoopBuilder:common
    if (! aURN.startsWith("urn:ebx:schemaBuilder:")) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' does not represent a SchemaOnBuilder.");
    }
    String[] tokens = StringUtils.splitByStringSeparator(aURN, ":");
    if (tokens.length < 5) {
      throw new IllegalArgumentException("Specified URN '" + aURN + "' must define a SchemaBuilder and a module name.");
    }
    String builderName = tokens[3];
    String moduleName = tokens[4];
    SchemaBuilder builder;
    try {
      // The builder class needs a usable default constructor. Any failure to load or instantiate
      // it becomes an IllegalArgumentException.
      builder = (SchemaBuilder) JavaClassUtils.newInstanceUsingDefaultConstructor(Class.forName(builderName));
    }
    catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
    return forJavaBuilder(builder, ModuleName.forString(moduleName));
  }

  private final SchemaProxy schemaProxy;
  private final String uniqueName;

  protected SchemaName(SchemaName canonicalNameOrNull, String uniqueName) {
    this(false, canonicalNameOrNull, uniqueName);
  }

  protected SchemaName(boolean isTransientSchema, SchemaName canonicalNameOrNull, String uniqueName) {
    super();
    // uniqueName is assigned before the proxy is obtained, because this instance may be handed to
    // the proxy lookup and hashCode and equals depend only on uniqueName.
    this.uniqueName = uniqueName;
    // When no canonical name is given, this instance serves as its own canonical location for the
    // proxy.
    this.schemaProxy = SchemaProxy.getOrCreateInstance(isTransientSchema, canonicalNameOrNull == null ? this : canonicalNameOrNull);
  }

  /**
   * Ensures full virtual compilation of a schema.
   */
  public final Schema resolveByEnsuringFullVirtualCompilation(Repository aRepository){
    SchemaCompiler compiler = SchemaCompiler.createAndPerformFullVirtualCompilation(this.schemaProxy, aRepository);
    return compiler.getSchema();
  }

  /**
   * Ensures minimal schema compilation.
   */
  public final Schema resolveForMinimalUse(Repository aRepository) {
    SchemaCompiler compiler = SchemaCompiler.createAndPerformMinimalCompilation(this.schemaProxy, aRepository);
    return compiler.getSchema();
  }

  /**
   * Ensures full real compilation of a schema.
   *
   * @param aHome A loaded {@link AdaptationHome} instance.
   */
  public final Schema resolveByEnsuringFullCompilation(AdaptationHome aHome) {
    SchemaCompilationContext context = new SchemaCompilationContextInLoadedHome(aHome, this);

    Schema schema = context.resolveByEnsuringCompilation_stepA(this);
    // Step A is run through the context first. The remaining steps are then ensured in their
    // declared order on the same compiler.
    for (SchemaCompilationStep step : SchemaCompilationStep.getAllStepsWithoutFirst()) {
      schema.getSchemaCompiler().ensureCompilationForStep(step, context);
    }

    // in history test mode, the history schema must also compile without errors
    if (TestExecutionMode.isHV()) {
      if (!context.getTargetRepository().isVirtual()) {
        if (!schema.isCoreSchema()) {
          if (!schema.getSchemaCompiler().hasErrors()) {
            SchemaName historySchemaName = Hvt_Bridge.createHistorySchemaName(schema);
            Schema hvSchema = historySchemaName.resolveByEnsuringFullCompilation(aHome);
            SchemaCompiler historyCompiler = hvSchema.getSchemaCompiler();
            if (historyCompiler.hasErrors()) {
              historyCompiler.logResultAfterDoCompile();
              throw new AssertionError("The history schema for schema " + schema.getCanonicalUniqueName() + " has errors.");
            }
          }
        }
      }
    }

    return schema;
  }

  /**
   * Resolves a schema outside the context of any repository.
   */
  public final Schema resolveOutsideRepository() {
    return schemaProxy.resolveOutsideRepository();
  }

  /**
   * Resolves a schema outside the context of any repository, without using the cache.
   */
  public final Schema resolveOutsideRepository_noCache() {
    return schemaProxy.resolveOutsideRepository_noCache();
  }

  /**
   * Resolves a schema inside the context of a repository.
   *
   * @param aRepository A {@link Repository} instance or <code>null</code> if out of repository.
   */
  public final Schema resolve(Repository aRepository) {
    // A null repository means resolution outside any repository.
    if (aRepository == null) {
      return resolveOutsideRepository();
    }
    SchemaCompilationContext context = new SchemaCompilationContextInRepository(aRepository);
    return context.resolveByEnsuringCompilation_stepA(this);
  }




  public final Schema lookupSchemaInRepository(Repository aRepository) {
    if (aRepository == null) {
      throw new IllegalArgumentException("Undefined repository.");
    }
    // The repository must be a CfRepository. While its cache is shut down or not yet initialized,
    // null is returned instead of looking anything up.
    CfRepository rep = (CfRepository) aRepository;
    CfRepositoryCacheState cstate = rep.getCacheState();
    if (cstate.isShutdown() ||
      cstate.isNotInitialized()) {
      return null;
    }
    return rep.getSchemaCompilation().lookupSchema(this);
  }

  public final Schema lookupSchemaOutsideRepository() {
    return getSchemaProxy().lookupSchema();
  }

  @Override
  public final SchemaLocation resolve(String aURI) throws IllegalArgumentException {
    // Delegates to the subclass so that relative locations resolve against this name, narrowing
    // the result to SchemaName.
    return resolveLocationString(aURI);
  }

  public abstract SchemaName resolveLocationString(String aURI)  throws IllegalArgumentException;

  public final com.daldador.base.repository.Module getModuleOrNull(Repository aRepository) {
    try {
      // Only a missing module is logged and turned into null. Other exceptions propagate.
      return getModuleNameObject(aRepository).resolve();
    }
    catch (ModuleNotFoundException e) {
      VM.log.kernelError(e.getMessage());
      return null;
    }
  }

  protected abstract SchemaBuilder createSchemaBuilder();

  /**
   * Reserved paths are matched by suffix only, so "x/common_1.0.xsd" also maps to the built-in
   * builder. This list must match isReserved.
   */
  protected final SchemaBuilder getReservedSchemaBuilderOrNull(String aPath) {
    // reserved schemas are provided by built-in Java builders
    if (aPath.endsWith("common_1.0.xsd")) {
      return new SchemaBuilder_JavaCommon();
    }
    else if (aPath.endsWith("coreModel_1.0.xsd")) {
      return new SchemaBuilder_JavaCoreModel();
    }
    else if (aPath.endsWith("session_1.0.xsd")) {
      return new SchemaBuilder_JavaSession();
    }
    return null;
  }

  /**
   * Returns the name of the persistent data model when this <tt>SchemaName</tt> identifies a virtual schema.
   *
   * @return the persistent <tt>SchemaName</tt>, or <tt>null</tt> if this <tt>SchemaName</tt> does not identify a virtual name.
   * @see #forSchemaLocation(String, String)
   */
  public SchemaName getPersistentSchemaNameInCaseOfVirtualName()
  {
    return null;
  }

  /**
   * Returns the input stream that allows reading the definitions of the toolbars.
   *
   * @param aRepository is the repository where any object that this method may depend on is resolved.
   * @return an input stream or <tt>null</tt> if none.
   * @throws Exception if an error occurs.
   */
  public InputStream getToolbarsInputStream(Repository aRepository) throws Exception
  {
    return null;
  }

  /**
   *
   * @return a file descriptor or <tt>null</tt> if this <tt>SchemaName</tt> is not supported by files.
   */
  public File getToolbarsFileOrNull()
  {
    return null;
  }

  /**
   *
   * @return a file descriptor or <tt>null</tt> if this <tt>SchemaName</tt> is not supported by files.
   */
  public File getServicesFileOrNull()
  {
    return null;
  }

  public InputStream getServicesInputStream(Repository repository) throws Exception {
    return null;
  }

  /**
   * Returns the input stream that allows reading the definitions of the entity mappings.
   *
   * @param aRepository is the repository where any object that this method may depend on is resolved.
   * @return an input stream or <tt>null</tt> if none.
   * @throws Exception if an error occurs.
   */
  public InputStream getEntityMappingsInputStream(Repository aRepository) throws Exception      {
    return null;
  }

  public File getEntityMappingsFileOrNull()    {
    return null;
  }

  public InputStream getExtensionInputStream(DataModelExtensionKey anExtension, Repository aRepository) throws Exception      {
    return null;
  }

  public File getExtensionFileOrNull(DataModelExtensionKey aKey)    {
    return null;
  }

  /**
   * Returns <tt>true</tt> for a reserved schema path (common_1.0.xsd,
   * coreModel_1.0.xsd, session_1.0.xsd).
   *
   */
  protected final boolean isReserved(String aPath) {
    // Same suffix list as getReservedSchemaBuilderOrNull. The two must be kept in step.
    if (aPath.endsWith("common_1.0.xsd")) {
      return true;
    }
    else if (aPath.endsWith("coreModel_1.0.xsd")) {
      return true;
    }
    else if (aPath.endsWith("session_1.0.xsd")) {
      return true;
    }
    return false;
  }

  public boolean isCoreSchema() {
    return false;
  }

  public boolean isSchemaOnBuilder() {
    return false;
  }

  public boolean isSchemaOnBuilderForDatasetExtension() {
    return false;
  }

  @Override
  public boolean isPublication() {
    return false;
  }

  /**
   * This defines a schema that is built from a virtual resource.
   *
   * @return <tt>true</tt> if the <tt>SchemaName</tt> defines a schema that is built from a virtual resource.
   */
  public final boolean isVirtual() {
    // True only for subclasses that override getPersistentSchemaNameInCaseOfVirtualName with a
    // non-null result.
    return this.getPersistentSchemaNameInCaseOfVirtualName() != null;
  }

  public boolean isSchemaVariant() {
    return false;
  }


  /**
   * Consistent with equals, which compares the same field. The runtime-class check in equals only
   * narrows equality, so equal objects still have equal hash codes.
   */
  @Override
  public final int hashCode() {
    return this.uniqueName.hashCode();
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Names of different subclasses are never equal, even with the same unique name. The prefixes
    // ("url: ", "module: ", "fileName: " and so on) already keep most kinds apart.
    if (! this.getClass().equals(obj.getClass())) {
      return false;
    }
    SchemaName x = (SchemaName) obj;
    return x.uniqueName.equals(uniqueName);
  }

  public boolean isDefaultSchemaInModule()
  {
    return false;
  }

  public boolean isDefaultSchemaInModule(com.daldador.base.repository.Module aModule)
  {
    return false;
  }

  @Override
  public boolean isReserved() {
    return false;
  }

  @Override
  public boolean isPackagedInModule()
  {
    return false;
  }

  public boolean isLocalFile()
  {
    return false;
  }

  @Override
  public boolean isURI()
  {
    return false;
  }

  public boolean isTransientSchema() {
    return false;
  }

  public abstract boolean exists(Repository aRepository);

  /**
   * Determine whether the schema is created by the <code>com.valbenia.ui.dynamictyping.TypedObjectSchemaBuilder</code>
   * Java class.
   * @return <code>true</code> if the schema is created by <code>TypedObjectSchemaBuilder</code>, <code>false</code> otherwise.
   */
  public final boolean isTypedObjectSchemaBuilder()
  {
    return TypedObjectSchemaBuilderHelper.isTypedObjectSchemaBuilder(this);
  }

  protected final String toStringDetail() {
    // Goes through the schema proxy to get the key, not just the name.
    return getUniqueName() + ", iid=" + getSchemaKey().format();
  }

  @Override
  public final String toString() {
    OToString oto = new OToString(this);
    oto.appendItem(this.toStringDetail());
    return oto.finishWithHashCode();
  }

  /**
   * Returns the name of the module referred to.
   */
  public abstract ModuleName getModuleNameObject(Repository aRepository);

  /**
   * Returns the key of the resolved schema.
   */
  protected final SchemaKey getSchemaKey() {
    return this.schemaProxy.getSchemaKey();
  }

  public final String getCanonicalUniqueName() {
    return getCanonicalLocation().getUniqueName();
  }

  public final SchemaName getCanonicalLocation() {
    return this.schemaProxy.getCanonicalLocation();
  }

  protected final SchemaProxy getSchemaProxy() {
    return schemaProxy;
  }

  /**
   * Returns the unique name of this <code>SchemaName</code>.
   * Note that two equal <code>SchemaName</code> objects have the same unique name.
   */
  public final String getUniqueName() {
    return this.uniqueName;
  }

  /**
   * This method returns <code>true</code> if the two <code>SchemaName</code> objects have the same unique name.
   *
   * @return <code>true</code> if the unique names are equal, <code>false</code> otherwise or if <code>aSchemaName</code> is <code>null</code>.
   */
  public boolean isSameAs(SchemaName aSchemaName) {
    // Unlike equals, this ignores the runtime class and compares unique names only.
    if (aSchemaName == null) {
      return false;
    }
    return this.uniqueName.equals(aSchemaName.getUniqueName());
  }

  protected SchemaWatchdog getWatchdog(Repository aRepository){
    File f = getFileOrNull();
    // A change watchdog exists only for names backed by a file. Otherwise null is returned.
    if (f == null) {
      return null;
    }
    return new SchemaWatchdogOnFile(f);
  }
}
