/*
 * Holds one XML Schema data model: the types it declares, its global element declarations, its
 * namespace declarations, and links to included, redefined and imported schemas. It also keeps the
 * root node assembled while the model is compiled. Type lookup looks in this schema's own types
 * and global elements first, then in each included schema, then in each redefined schema, and
 * follows their own includes along the way. Ajax components are found by a similar walk that also
 * follows imports. Every message goes to the SchemaCompiler given at construction, which also
 * answers hasErrors. When root setup fails, the partly built root node is kept so that
 * getRootTNodeForMinimalUse can still return it, and most per-model holders are delegated to a
 * DataModelBundle created with this schema.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.binding.XsBindings;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.ReferenceToRootCompiler;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.org.jdom2.Namespace;
import com.valbenia.addon.utils.AddonModuleUtils;
import com.valbenia.build.EBXPublicAddition;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.rm.rp.RpSchemaReplicationHolder;
import com.valbenia.epm.entitymapping.JpmBundleEntityRegistry;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.businessObjects.SchemaBusinessObjectModelHolder;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelService;
import com.valbenia.ui.service.definition.dataModel.UsdRegistryOnDataModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Schema of an XML document.
 * 
 * <ul>
 * <li>In memory, the class {@link Type} represents the contract of an XML
 * element. All types are recorded in {@link Schema}; lookups also go through
 * the included and redefined schemas.</li>
 * <li>The assembled and checked form of the root type is
 * {@link TNodeRootForInstance}.</li>
 * </ul>
 */
@EBXPublicAddition
public final class Schema implements CompilableObject, DataModel
{

  /**
   * Identifies this schema; equality, hashing, toString and the include self-check all compare
   * through it.
   */
  private final SchemaName schemaName;
  /**
   * Fixed at construction; it receives every compilation message this schema emits and decides
   * hasErrors.
   */
  private final SchemaCompiler schemaCompiler;
  /**
   * Null until setupModule resolves it, and it stays null when the module is not registered;
   * getModuleName then returns null.
   */
  private com.daldador.base.repository.Module module;
  private Namespace schemaNamespace;
  /**
   * Set to true only by setupAsReserved; it takes part in both equals and hashCode.
   */
  private boolean isReserved = false;
  private final List<NamespaceDeclaration> namespaceDeclarations = new ArrayList<>();
  /**
   * Types declared directly here; addTypeDefinition refuses a name already used by a type or
   * global element of this schema.
   */
  private final List<Type> typeDefinitions = new ArrayList<>();
  /**
   * Searched for types only after this schema's own types and its included schemas, in the order
   * they were added.
   */
  private final List<Schema> redefinedSchemas = new ArrayList<>();

  private final List<SchemaImport> schemaImports = new ArrayList<>();

  /**
   * Filled only through addInclude, which rejects self-inclusion and include cycles, so recursive
   * walks over this list terminate.
   */
  private final List<Schema> includedSchemas = new ArrayList<>();

  private final XsBindings bindings = new XsBindings();

  /**
   * Built with this schema as its owner; the holder getters near the end of the class delegate to
   * it.
   */
  private final DataModelBundle dataModelBundle = new DataModelBundle(this);

  private JavaBeanSpecification validationSpec;
  private SchemaValidationProperties validationProperties;

  private final XsSchemaAutoIncrementSpec autoIncrementSpec = new XsSchemaAutoIncrementSpec();

  /**
   * Searched by name in getAjaxComponent, together with the components of included and imported
   * schemas.
   */
  private final List<TSchemaAjaxSpecification> ajaxComponents = new ArrayList<>();

  /**
   * Each entry must carry an element name; basicGetTypeOrNull matches these by their formatted
   * element name.
   */
  private final List<Type> globalElementDeclarations = new ArrayList<>();

  /**
   * Assembled form of the type passed to setupRootNode_stepA; it is null before that call and when
   * assembly fails.
   */
  private Type rootType;
  /**
   * Full root node; resetRootTNode clears it when root setup throws or the compiler holds errors.
   */
  private TNodeRootForInstance rootTNode;
  /**
   * Keeps the first root node discarded by resetRootTNode, so a partly built tree stays reachable
   * through getRootTNodeForMinimalUse.
   */
  private TNodeRootForInstance rootTNodeForMinimalUse;
  /**
   * When set, isCompatibleWithRefreshRepository accepts only that exact Repository instance.
   */
  private Repository requiredRepository;
  private Path pathToUserSession_entryConfiguration;
  private Path pathToUserSession_urlConfiguration;
  /**
   * Keyed by constraint name; a repeated name replaces the earlier entry after an error is
   * reported.
   */
  private final Map<String, IdentityConstraintDefinition> identityConstraints = new HashMap<>();

  /**
   * One-way flag: setReloadNeededForMessages sets it and nothing in this class clears it.
   */
  private boolean reloadNeededForMessages = false;

  protected Schema(SchemaName aSchemaName, SchemaCompiler aCompiler)
  {
    super();
    this.schemaName = aSchemaName;
    this.schemaCompiler = aCompiler;
  }

  public void addImport(SchemaImport aSchemaImport)
  {
    this.schemaImports.add(aSchemaImport);
  }

  public void addImport(Schema aSchemaImport)
  {
    // Wraps the schema in a new SchemaImport and appends it with no duplicate check, so importing
    // the same schema twice adds two entries.
    this.schemaImports.add(new SchemaImport(aSchemaImport));
  }

  public void addInclude(Schema anotherSchema)
  {
    SchemaName currentSchemaName = getSchemaName();
    // A virtual name is replaced by its persistent name when one exists, so a virtual variant that
    // includes its own persistent schema still counts as self-inclusion.
    if (currentSchemaName.isVirtual())
    {
      SchemaName persistentSchemaNameInCaseOfVirtualName = currentSchemaName
          .getPersistentSchemaNameInCaseOfVirtualName();
      if (persistentSchemaNameInCaseOfVirtualName != null)
        currentSchemaName = persistentSchemaNameInCaseOfVirtualName;
    }
    // Example: A includes B; later B.addInclude(A) asks A whether it reaches B through its
    // includes, A answers true, the cycle error is raised and A is not added to B.
    SchemaName anotherSchemaName = anotherSchema.getSchemaName();
    if (currentSchemaName.isSameAs(anotherSchemaName))
    {
      // When a schema A includes itself: simply raise a compile error
      getSchemaCompiler().addMessage(CompilationMessages.get_Schema_Included_Error_Itself(Severity.ERROR));
      return;
    }
    if (anotherSchema.isIncludingSchemaRecursively(currentSchemaName, new HashSet<>()))
    {
      // When a schema A includes a schema B that includes A, then we have an
      // error too.
      getSchemaCompiler().addMessage(CompilationMessages.get_Schema_Included_Error_Cycle(Severity.ERROR, anotherSchema
          .getCanonicalUniqueName()));
      return;
    }
    // Reached only when both checks pass; the info message is recorded through a
    // ReferenceToRootCompiler built from this schema's compiler and the included schema's
    // compiler.
    this.includedSchemas.add(anotherSchema);
    CompilationContext refCompiler = new ReferenceToRootCompiler(getSchemaCompiler(), anotherSchema.getSchemaCompiler());
    refCompiler.addMessage(CompilationMessages.get_GeneralInfo_Schema_Include(Severity.INFO, anotherSchema));
  }

  void addInclude(SchemaName aSchema, Repository aRepository) throws LoadingException
  {
    try
    {
      // Any exception from resolving or including becomes a LoadingException that carries only the
      // cause's message, with the schema name formatted in the log locale.
      addInclude(aSchema.resolve(aRepository));

    }
    catch (Exception e)
    {
      throw new LoadingException("Cannot include schema [" + aSchema.toStringInfo(VM.getLocalization()
          .getLocaleForLog()) + "]: could not read document, cause: " + e.getMessage());
    }
  }

  /**
   *
   * @param aSchema
   *          the schema which may be included in current schema
   * @return true if and only if current schema directly or indirectly includes
   *         aSchema.
   */
  private boolean isIncludingSchemaRecursively(SchemaName aSchema, Set<Schema> visitedSchemas)
  {
    // The visited set uses Schema.equals and hashCode, which compare content, so two distinct
    // schemas with equal content count as one node.
    if (visitedSchemas.contains(this))
      // avoiding cycles
      return false;
    visitedSchemas.add(this);
    for (Schema includedSchema : this.includedSchemas)
    {
      // A direct include with the sought name ends the search at once; otherwise the walk goes
      // into that include before its next sibling, so it is depth-first.
      if (includedSchema.getSchemaName().isSameAs(aSchema))
        return true;
      if (includedSchema.isIncludingSchemaRecursively(aSchema, visitedSchemas))
        return true;
    }
    return false;
  }

  public void addRedefine(Schema anotherSchema)
  {
    // Appends without the self and cycle checks done by addInclude, then records an info message
    // through a ReferenceToRootCompiler.
    this.redefinedSchemas.add(anotherSchema);
    CompilationContext refCompiler = new ReferenceToRootCompiler(getSchemaCompiler(), anotherSchema.getSchemaCompiler());
    refCompiler.addMessage(CompilationMessages.get_GeneralInfo_Schema_Redefine(Severity.INFO, anotherSchema));
  }

  private void addTypeDefinition(Type aType)
  {
    TypeName typeName = aType.getTypeName();
    // The duplicate check goes through basicGetTypeOrNull and so sees only this schema's types and
    // global elements; a name also defined in an included or redefined schema is not reported.
    final Type t = basicGetTypeOrNull(typeName);
    if (t == null)
    {
      this.typeDefinitions.add(aType);
    }
    else
    {
      // On a duplicate the new type is not stored, but the addNew and create methods still return
      // it or wrap it in a facade.
      getSchemaCompiler().addMessage(CompilationMessages.get_Schema_TypeAlreadyDefined(Severity.ERROR,
          typeName.getName()));
    }
  }

  /**
   * Creates and adds an empty {@link IdentityConstraintDefinition}.
   *
   * @param constraintName
   *          the schema identity constraint name
   * @param constraintType
   *          the schema identity constraint type (it can be "unique", "key" or
   *          "keyref").
   * @return null if the constraint type is "key" or "keyref" (not supported).
   */
  public IdentityConstraintDefinition addIdentityConstraint(String constraintName, String constraintType,
      SchemaCompiler aCompiler)
  {

    // Only values other than "key" and "keyref" reach the code below; those two yield a warning
    // and null, so callers must handle a null result.
    if (constraintType.equals("key") || constraintType.equals("keyref"))
    {
      aCompiler.addSpecificCompilationWarning("Identity constraint of type '" + constraintType
          + "' is not yet supported.");
      return null;
    }

    Object existing = this.identityConstraints.get(constraintName);
    // A duplicate name is reported as an error, but processing continues: the fresh definition
    // overwrites the earlier one in the map and is still returned.
    if (existing != null)
      aCompiler.addSpecificCompilationError(
          "sch-props-correct: At least two identity constraints with name '" + constraintName
              + "' are defined in the schema.");

    final IdentityConstraintDefinition props = new IdentityConstraintDefinition();
    props.setName(constraintName);

    this.identityConstraints.put(constraintName, props);

    return props;
  }

  /**
   * See {@link #getTypeOrNull(TypeName)}.
   *
   */
  protected Type basicGetTypeFromIncludedSchemas(TypeName name)
  {
    for (Iterator<Schema> iter = this.includedSchemas.iterator(); iter.hasNext();)
    {
      Schema schema = iter.next();
      // Each included schema is searched through its full getTypeOrNull, so its own includes and
      // redefines come before the next included schema; the first non-null result wins.
      Type t = schema.getTypeOrNull(name);
      if (t != null)
      {
        return t;
      }
    }
    return null;
  }

  /**
   * See {@link #getTypeOrNull(TypeName)}.
   *
   */
  protected Type basicGetTypeFromRedefinedSchemas(TypeName name)
  {
    for (Iterator<Schema> iter = this.redefinedSchemas.iterator(); iter.hasNext();)
    {
      Schema schema = iter.next();
      // The same depth-first search over redefined schemas; from getTypeOrNull it runs only after
      // the included schemas found nothing.
      Type t = schema.getTypeOrNull(name);
      if (t != null)
      {
        return t;
      }
    }
    return null;
  }

  protected Type basicGetTypeOrNull(TypeName aTypeName)
  {
    // Declared types are checked before global elements, so a type and a global element with the
    // same name resolve to the type.
    for (Iterator<Type> ite = getTypesIterator(); ite.hasNext();)
    {
      Type type = ite.next();
      if (aTypeName.equals(type.getTypeName()))
      {
        return type;
      }
    }
    for (Iterator<Type> ite = getGlobalElementDeclarations().iterator(); ite.hasNext();)
    {
      Type type = ite.next();
      // Compares the type name's plain name, from getTypeNameWithPrefix, with the element name's
      // formatted text: a TypeName named "Root" finds a global element whose element name formats
      // as "Root".
      if (getTypeNameWithPrefix(aTypeName).equals(type.getElementName().format()))
      {
        return type;
      }
    }
    return null;
  }

  protected SimpleTypeDefinition addNewSimpleTypeDefinition(TypeName aTypeName)
  {
    SimpleTypeDefinition newType = new SimpleTypeDefinition(aTypeName);
    addTypeDefinition(newType);
    return newType;
  }

  protected ComplexType addNewComplexTypeDefinition(TypeName aTypeName)
  {
    ComplexType newType = new ComplexType(aTypeName);
    addTypeDefinition(newType);
    return newType;
  }

  public TypeFacade createTypeFacade(TypeName aTypeName)
  {
    // The type is registered before the facade is built; with a duplicate name an error is
    // reported and the facade wraps a type that is not held by the schema.
    ComplexType type = addNewComplexTypeDefinition(aTypeName);
    return new TypeFacade(this, type);
  }

  public TypeFacade createTypeFacade(Class<?> aClassToInstantiate)
  {
    // Derives the type name from the class through TypeName.forClass, then records the class on
    // the facade.
    TypeFacade facade = createTypeFacade(TypeName.forClass(aClassToInstantiate));
    facade.setClassToInstantiate(aClassToInstantiate);
    return facade;
  }

  protected TypeTreeFacade createTypeTreeFacade(TypeName aTypeName, Path prefixToRemove)
  {
    // Like createTypeFacade, but it returns a TypeTreeFacade that also receives the path prefix to
    // remove.
    ComplexType newType = new ComplexType(aTypeName);
    addTypeDefinition(newType);
    return new TypeTreeFacade(this, newType, prefixToRemove);
  }

  public void defineRootNodeLabels(ComplexType aRootElement)
  {
    aRootElement.setLabel(CoreMessages.get_Root_Label());
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof Schema))
    {
      return false;
    }
    Schema other = (Schema) x;
    // Compares content rather than identity: global elements, includes, reserved flag, module
    // (null-safe), namespace declarations, redefines, imports, name and types. Only the schema
    // namespace is compared by reference. The compiler, bindings, root nodes and bundle play no
    // part.
    return this.globalElementDeclarations.equals(other.getGlobalElementDeclarations())
        && this.includedSchemas.equals(other.getIncludedSchemas()) && this.isReserved == other.isReserved()
        && (this.module == null ? other.getModule() == null : this.module.equals(other.getModule()))
        && this.namespaceDeclarations.equals(other.namespaceDeclarations)
        && this.redefinedSchemas.equals(other.getRedefinedSchemas())
        && this.schemaImports.equals(other.schemaImports) && this.schemaName.equals(other.getSchemaName())
        && this.schemaNamespace == other.schemaNamespace && this.typeDefinitions.equals(other.typeDefinitions);
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Uses the same fields as equals, so equal schemas hash alike; since these lists are mutable,
    // the hash changes as the schema is populated.
    result = prime * result + (this.globalElementDeclarations == null ? 0 : this.globalElementDeclarations.hashCode());
    result = prime * result + (this.includedSchemas == null ? 0 : this.includedSchemas.hashCode());
    result = prime * result + (this.module == null ? 0 : this.module.hashCode());
    result = prime * result + (this.namespaceDeclarations == null ? 0 : this.namespaceDeclarations.hashCode());
    result = prime * result + (this.redefinedSchemas == null ? 0 : this.redefinedSchemas.hashCode());
    result = prime * result + (this.schemaImports == null ? 0 : this.schemaImports.hashCode());
    result = prime * result + (this.schemaName == null ? 0 : this.schemaName.hashCode());
    result = prime * result + (this.schemaNamespace == null ? 0 : this.schemaNamespace.hashCode());
    result = prime * result + (this.typeDefinitions == null ? 0 : this.typeDefinitions.hashCode());
    result = prime * result + (this.isReserved ? 0 : 1);
    return result;
  }

  public List<SchemaImport> getSchemaImports()
  {
    // Returns the live list rather than a copy, so changes made through it affect lookups,
    // equality and hashing.
    return this.schemaImports;
  }

  public List<Schema> getIncludedSchemas()
  {
    return this.includedSchemas;
  }

  public List<Schema> getRedefinedSchemas()
  {
    return this.redefinedSchemas;
  }

  public com.daldador.base.repository.Module getModule()
  {
    return this.module;
  }

  public ModuleName getModuleName()
  {
    // Null when setupModule has not resolved a module.
    com.daldador.base.repository.Module module = getModule();
    if (module == null)
    {
      return null;
    }
    return module.getModuleName();
  }

  public SchemaName getSchemaName()
  {
    return this.schemaName;
  }

  public Namespace getSchemaNamespace()
  {
    return this.schemaNamespace;
  }

  /**
   * Search by name a type, first in the current schema, then in the
   * included/redefined schemas.
   */
  public Type getType(TypeName name) throws InvalidModelException
  {
    // Follows the lookup order of getTypeOrNull; a missing type becomes an InvalidModelException
    // naming the type and this schema.
    Type t = getTypeOrNull(name);
    if (t == null)
    {
      throw new InvalidModelException("Unknown type " + name + " in " + this);
    }
    return t;
  }

  public TypeFacade getTypeFacade(TypeName aTypeName)
  {
    // The type found must be a ComplexType; a simple type makes the cast throw ClassCastException.
    return new TypeFacade(this, (ComplexType) getType(aTypeName));
  }

  /**
   * Search by name a type, first in the current schema, then in the
   * included/redefined schemas.
   */
  public Type getTypeOrNull(TypeName name)
  {
    Type t;
    // Order matters: a name defined locally hides one from an included schema, and an included
    // definition hides a redefined one.
    t = basicGetTypeOrNull(name);
    if (t != null)
    {
      return t;
    }
    Type tFromIncludedSchemas = basicGetTypeFromIncludedSchemas(name);
    if (tFromIncludedSchemas != null)
    {
      return tFromIncludedSchemas;
    }
    Type tFromRedefinedSchemas = basicGetTypeFromRedefinedSchemas(name);
    if (tFromRedefinedSchemas != null)
    {
      return tFromRedefinedSchemas;
    }
    return null;
  }

  /**
   * Search by name a type, only in the current schema (ignoring the
   * included/redefined schemas).
   */
  public Type getTypeOrNullInCurrentSchema(TypeName name)
  {
    return basicGetTypeOrNull(name);
  }

  public Iterator<Type> getTypesIterator()
  {
    return this.typeDefinitions.iterator();
  }

  protected boolean isReserved()
  {
    return this.isReserved;
  }

  protected boolean isCoreSchema()
  {
    return this.schemaName.isCoreSchema();
  }

  public void setRequiredRepository(Repository aRepository)
  {
    this.requiredRepository = aRepository;
  }

  public boolean isCompatibleWithRefreshRepository(Repository aRepository)
  {
    // With no required repository every repository is accepted; otherwise only the same instance
    // passes, since it is compared by reference, not with equals.
    if (this.requiredRepository == null)
    {
      return true;
    }
    return aRepository == this.requiredRepository;
  }

  public boolean isBindingsDefined()
  {
    return getBindings().isBindingsDefined();
  }

  public boolean isReloadNeededForMessages()
  {
    return this.reloadNeededForMessages;
  }

  public void setReloadNeededForMessages()
  {
    this.reloadNeededForMessages = true;
  }

  public void setDefaultNamespaces()
  {
    // Each call appends both declarations; when a prefix is declared more than once,
    // findNamespaceWithPrefix returns the earliest one.
    addNamespaceDeclaration(SchemaConstants.OSD_NAMESPACE.getPrefix(), SchemaConstants.OSD_NAMESPACE.getURI());
    addNamespaceDeclaration(SchemaConstants.FMT_NAMESPACE.getPrefix(), SchemaConstants.FMT_NAMESPACE.getURI());
  }

  protected void setNamespace(Namespace aSchemaNamespace)
  {
    this.schemaNamespace = aSchemaNamespace;
  }

  protected void setupModule(SchemaName aSchemaName, SchemaCompiler aCompiler)
  {
    // The module name comes from this schema's own name and the compiler's target repository.
    Repository repository = aCompiler.getTargetRepository();
    ModuleName moduleName = this.schemaName.getModuleNameObject(repository);
    this.module = moduleName.resolveOrNull();
    if (this.module == null)
    {
      // An unregistered module ends setup with a single error and leaves module null.
      aCompiler.addSpecificCompilationError("Data model using module '" + moduleName.getStringName()
          + "', but this module is not registered in the environment.");
      return;
    }
    if (this.module.getCompiler().hasErrors())
    {
      ValidationReportInternal report = this.module.getCompiler().getReport();
      StringBuilder sb = new StringBuilder();
      // Example: a module with two errors gives text ending in "has 2 error(s):" followed by two
      // lines, each starting with "- " and holding one message formatted in the log locale.
      sb.append("Data model using module '").append(moduleName.getStringName()).append("', but the module has ").append(
          report.countErrors()).append(" error(s):");
      // try-with-resources closes the iterator even when formatting a message throws.
      try (ValidationItemsIterator itemsIterator = this.module.getCompiler().getReport().getItemsOfSeverity(Severity.ERROR))
      {
        while (itemsIterator.hasNext())
        {
          sb.append("\n- ").append(itemsIterator.nextItem().getMessage().formatMessage(
              VM.getLocalization().getLocaleForLog()));
        }
      }
      aCompiler.addSpecificCompilationError(sb.toString());
    }
  }

  protected void setupRootNode_stepA(Type typeToCompile, SchemaCompiler aCompiler)
  {
    // Assembly starts with an empty visited set; a null result ends the method with rootType null
    // and rootTNode untouched.
    this.rootType = typeToCompile.createAssembledType(this, aCompiler, new HashSet<>());

    if (this.rootType == null)
    {
      // error in createAssembledType
      return;
    }

    TypeCompiler c = new TypeCompiler(aCompiler, this.rootType);
    // Set root type traits
    c.setupTypeRoot();
    this.rootTNode = new TNodeRootForInstance(this.rootType, aCompiler);
    // Any Throwable, Errors included, resets the root node before it is rethrown, so a
    // half-initialized tree is never left in rootTNode.
    try
    {
      this.rootTNode.setup_stepA(aCompiler);
    }
    catch (Throwable e)
    {
      resetRootTNode();
      throw e;
    }
    // The check covers every error the compiler already holds, not only those from this step, so
    // earlier errors also discard the root node.
    if (aCompiler.hasErrors())
    {
      resetRootTNode();
    }
  }

  protected void addAjaxComponent(TSchemaAjaxSpecification spec)
  {
    this.ajaxComponents.add(spec);
  }

  protected void setupAjaxComponents(SchemaCompiler aCompiler)
  {
    // Each registered specification is set up in the order it was added.
    for (Iterator<TSchemaAjaxSpecification> ite = this.ajaxComponents.iterator(); ite.hasNext();)
    {
      TSchemaAjaxSpecification spec = ite.next();
      spec.setup(aCompiler);
    }
  }

  protected void setupExtensions(SchemaCompiler aCompiler)
  {
    SchemaExtensionsHolder extensions = getExtensions();
    // The extensions' container methods run before the documentation check.
    extensions.setup_callContainerMethod(aCompiler);
    checkDocumentationExternalization(aCompiler);
  }

  protected void setupValidationProperties(SchemaCompiler aCompiler)
  {
    // Without a specification, default properties are created.
    if (this.validationSpec == null)
    {
      this.validationProperties = new SchemaValidationProperties();
      return;
    }
    Object bean = this.validationSpec.createBeanAndInitializeIt(aCompiler);
    // A null bean leaves validationProperties as it was, so getValidationMessageThreshold can
    // return null; a non-null bean is cast to SchemaValidationProperties and set up with the same
    // compiler.
    if (bean == null)
    {
      return;
    }
    this.validationProperties = (SchemaValidationProperties) bean;
    this.validationProperties.setup(aCompiler);
  }

  private void checkDocumentationExternalization(SchemaCompiler aCompiler)
  {
    // A resource bundle is only expected for built-in schemas: warn when it is
    // declared elsewhere or missing on a built-in schema.
    if (!aCompiler.isBuilderStandardFileLoader())
    {
      return;
    }
    boolean isResourceBundleDefined = getResourceBundleHolder().isResourceBundleDefined();
    // Since && binds tighter than ||, the module part reads: core module, or add-on module that is
    // i18n-extendable. A schema packaged in a core module expects a bundle; one in a
    // non-extendable add-on module does not.
    boolean isSchemaDocumentationToBeExternalized = getModuleName() != null
        && (this.schemaName.isPackagedInModule() || this.schemaName.isSchemaVariant())
        && (getModuleName().isCoreModule() || getModuleName().isAddonModule()
            && AddonModuleUtils.isI18nExtendable(getModuleName()));
    // Both mismatches only warn, so compilation goes on either way.
    if (isResourceBundleDefined && !isSchemaDocumentationToBeExternalized)
    {
      getSchemaCompiler().addSpecificCompilationWarning("'resourceBundle' is not supported as this schema is not a "
          + _ProductInfo.getProductName(For.LOG) + " built-in schema. 'resourceBundle' is ignored.");
    }
    if (!isResourceBundleDefined && isSchemaDocumentationToBeExternalized)
    {
      getSchemaCompiler().addSpecificCompilationWarning("A 'resourceBundle' must be defined as it is a "
          + _ProductInfo.getProductName(For.LOG) + " built-in schema.");
    }
  }

  public UsdRegistryOnDataModel getServiceRegistry()
  {
    return this.dataModelBundle.getServiceRegistry();
  }

  public Collection<UsdDataModelService> getAllServices()
  {
    return this.dataModelBundle.getAllServices();
  }

  public List<TSchemaAjaxSpecification> getAllAjaxComponents()
  {
    return this.ajaxComponents;
  }

  public TSchemaAjaxSpecification getAjaxComponent(String ajaxComponentName)
  {
    // Uses an identity-based visited set, unlike isIncludingSchemaRecursively, so only the very
    // same Schema object counts as already visited.
    return getAjaxComponent(ajaxComponentName, Collections.newSetFromMap(new IdentityHashMap<>()));
  }

  private TSchemaAjaxSpecification getAjaxComponent(String ajaxComponentName, Set<Schema> visitedSchemas)
  {
    // A schema reached twice through includes or imports is skipped; this stops cycles among
    // imports, which addInclude does not check.
    if (!visitedSchemas.add(this))
      return null;
    // Search order: this schema's own components, then each included schema in full, then each
    // imported schema; the first name match wins.
    for (Iterator<TSchemaAjaxSpecification> ite = this.ajaxComponents.iterator(); ite.hasNext();)
    {
      TSchemaAjaxSpecification spec = ite.next();
      if (spec.getName().equals(ajaxComponentName))
      {
        return spec;
      }
    }
    for (Iterator<Schema> ite = this.includedSchemas.iterator(); ite.hasNext();)
    {
      Schema includedSchema = ite.next();
      TSchemaAjaxSpecification spec = includedSchema.getAjaxComponent(ajaxComponentName, visitedSchemas);
      if (spec != null)
      {
        return spec;
      }
    }
    for (Iterator<SchemaImport> ite = this.schemaImports.iterator(); ite.hasNext();)
    {
      Schema importedSchema = ite.next().getSchema();
      TSchemaAjaxSpecification spec = importedSchema.getAjaxComponent(ajaxComponentName, visitedSchemas);
      if (spec != null)
      {
        return spec;
      }
    }
    return null;
  }

  public String toStringInfo(Locale aLocale)
  {
    return this.schemaName.toStringInfo(aLocale);
  }

  public String toStringId()
  {
    return this.schemaName.getUniqueName();
  }

  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(this.schemaName.toStringDetail());
    // Appends the identity hash so distinct instances with the same name can be told apart;
    // toStringForLog leaves it out.
    return oto.finishWithHashCode();
  }

  @Override
  public String toStringForLog()
  {
    OToString oto = new OToString(this);
    oto.appendItem(this.schemaName.toStringDetail());
    return oto.finish();
  }

  /**
   * @return The root type of the XML document.
   */
  public ComplexType getRootType()
  {
    return (ComplexType) this.rootType;
  }

  /**
   * @return the {@linkplain TNode} associated with {@link #getRootType()}, or
   *         null if the root node setup failed.
   */
  public TNodeRootForInstance getRootTNode()
  {
    return this.rootTNode;
  }

  /**
   * Equivalent to <code>getRootTNodeForMinimalUse(false)</code>.
   *
   * @see #getRootTNodeForMinimalUse(boolean)
   */
  public TNodeRootForInstance getRootTNodeForMinimalUse()
  {
    return getRootTNodeForMinimalUse(false);
  }

  /**
   * <p>
   * Returns full assembled TNode root. Equivalent to getRootTNode()
   * </p>
   * <p>
   * Only if this node is not initialized (compilation errors), then root node
   * for minimal use is returned.
   * </p>
   *
   * @param isTolerant
   *          if <tt>true</tt>, the root node for minimal use is returned even
   *          if the errors are not only caused by inter instance links.
   */
  public TNodeRootForInstance getRootTNodeForMinimalUse(boolean isTolerant)
  {
    // Three outcomes: the full root when setup succeeded; null in strict mode unless every error
    // comes from inter-instance links; otherwise the kept minimal root, which is itself null if no
    // root was ever built.
    if (this.rootTNode != null)
      return this.rootTNode;

    if (!isTolerant && !getSchemaCompiler().hasErrorsOnlyBecauseOfInterInstanceLinks())
      return null;

    return this.rootTNodeForMinimalUse;
  }

  protected void resetRootTNode()
  {
    // Only the first discarded root is kept; later resets leave that earlier node in place.
    if (this.rootTNodeForMinimalUse == null)
    {
      this.rootTNodeForMinimalUse = this.rootTNode;
    }

    this.rootTNode = null;
    // Resources of the data model extension holder are released on every reset, whether or not a
    // root existed.
    releaseResources();
  }

  protected void releaseResources()
  {
    getSchemaDataModelExtensionHolder().closeResources();
  }

  @Override
  public boolean hasErrors()
  {
    return this.schemaCompiler.hasErrors();
  }

  public boolean hasErrorsBecauseOfInterInstanceLinks(DspDataspace aHome)
  {
    // Seeds the visited map with this home's key and an empty set, then lets the compiler walk the
    // linked schemas with it; getErrorsBecauseOfInterInstanceLinks prepares its map the same way.
    Map<HomeKey, Set<SchemaName>> visitedSchemasInHomes = new HashMap<>();
    Set<SchemaName> visitedSchemas = new HashSet<>();
    visitedSchemasInHomes.put(aHome.getKey(), visitedSchemas);

    return hasErrorsBecauseOfInterInstanceLinks(aHome, visitedSchemasInHomes);
  }

  protected boolean hasErrorsBecauseOfInterInstanceLinks(DspDataspace aHome,
      Map<HomeKey, Set<SchemaName>> visitedSchemas)
  {
    return this.schemaCompiler.hasErrorsBecauseOfInterInstanceLinks(aHome, visitedSchemas);
  }

  public ValidationResultImpl getErrorsBecauseOfInterInstanceLinks(DspDataspace currentHome)
  {
    Map<HomeKey, Set<SchemaName>> visitedSchemasInHomes = new HashMap<>();
    Set<SchemaName> visitedSchemas = new HashSet<>();
    visitedSchemasInHomes.put(currentHome.getKey(), visitedSchemas);

    return getErrorsBecauseOfInterInstanceLinks(currentHome, visitedSchemasInHomes);
  }

  private ValidationResultImpl getErrorsBecauseOfInterInstanceLinks(DspDataspace currentHome,
      Map<HomeKey, Set<SchemaName>> visitedSchemas)
  {
    return this.schemaCompiler.getErrorsBecauseOfInterInstanceLinks(currentHome, visitedSchemas);
  }

  public boolean hasUsedSchemasLinks()
  {
    return this.schemaCompiler.hasUsedSchemasLinks();
  }

  public SchemaCompiler getSchemaCompiler()
  {
    return this.schemaCompiler;
  }

  protected void addGlobalElementDeclaration(Type aType)
  {
    // Refused with PreconditionFailure because basicGetTypeOrNull calls format() on the element
    // name of every global element.
    if (aType.getElementName() == null)
    {
      throw new PreconditionFailure("Element name must be defined");
    }
    this.globalElementDeclarations.add(aType);
  }

  /**
   * Creates a structure element. The {@link ComplexType} is declared as a root
   * element of the current schema.
   *
   * @param anElementName
   *          the name of the target structure
   * @return a type facade to add other XSD nodes (mandatory, optional,
   *         repeated, enum, etc.)
   */
  public TypeFacade createTypeFacadeOnGlobalElementDeclaration(Step anElementName)
  {
    ComplexType type = new ComplexType();
    // The step is cast to AspectKey, so any other Step type makes the cast throw.
    type.setElementName((AspectKey) anElementName);
    addGlobalElementDeclaration(type);
    return new TypeFacade(this, type);
  }

  protected void setupAsReserved(SchemaCompiler aCompiler)
  {
    // Marks the schema reserved, which also changes its equality and hash.
    this.isReserved = true;
  }

  public List<Type> getGlobalElementDeclarations()
  {
    return this.globalElementDeclarations;
  }

  /**
   * @return null if not found.
   */
  private Schema findImportedSchema(NamespaceDeclaration aNamespaceDeclaration)
  {
    // Matches the declaration's unique URI against each import's namespace URI; the first import
    // with that URI wins.
    String uniqueURI = aNamespaceDeclaration.getUniqueURI();
    for (Iterator<SchemaImport> iter = this.schemaImports.iterator(); iter.hasNext();)
    {
      SchemaImport schemaImport = iter.next();
      if (uniqueURI.equals(schemaImport.getNamespaceURI()))
      {
        return schemaImport.getSchema();
      }
    }
    return null;
  }

  /**
   * @return null if not found.
   */
  protected Schema findImportedSchemaWithPrefix(String aNamespacePrefix)
  {
    // Two steps, prefix to declaration and then declaration to imported schema; a miss at either
    // step gives null.
    NamespaceDeclaration namespaceDeclaration = findNamespaceWithPrefix(aNamespacePrefix);
    if (namespaceDeclaration == null)
    {
      return null;
    }
    return findImportedSchema(namespaceDeclaration);
  }

  /**
   * @return null if not found.
   */
  protected NamespaceDeclaration findNamespaceWithPrefix(String aNamespacePrefix)
  {
    for (Iterator<NamespaceDeclaration> iter = this.namespaceDeclarations.iterator(); iter.hasNext();)
    {
      NamespaceDeclaration namespaceDeclaration = iter.next();
      final String prefix = namespaceDeclaration.getPrefix();
      // Objects.equals lets a null prefix match a declaration without a prefix; the first matching
      // declaration wins.
      if (Objects.equals(aNamespacePrefix, prefix))
      {
        return namespaceDeclaration;
      }
    }
    return null;
  }

  protected void addNamespaceDeclaration(String prefix, String uri)
  {
    this.namespaceDeclarations.add(new NamespaceDeclaration(prefix, uri));
  }

  public List<NamespaceDeclaration> getNamespaceDeclarations()
  {
    return this.namespaceDeclarations;
  }

  public XsBindings getBindings()
  {
    return this.bindings;
  }

  public Path getPathToUserSession_entryConfiguration()
  {
    return this.pathToUserSession_entryConfiguration;
  }

  public Path getPathToUserSession_urlConfiguration()
  {
    return this.pathToUserSession_urlConfiguration;
  }

  protected void setPathToUserSession_entryConfiguration(Path aPath)
  {
    this.pathToUserSession_entryConfiguration = aPath;
  }

  protected void setPathToUserSession_urlConfiguration(Path aPath)
  {
    this.pathToUserSession_urlConfiguration = aPath;
  }

  public XsSchemaAutoIncrementSpec getAutoIncrementSpec()
  {
    return this.autoIncrementSpec;
  }

  public JavaBeanSpecification getValidationSpec()
  {
    return this.validationSpec;
  }

  public SchemaValidationProperties getValidationProperties()
  {
    return this.validationProperties;
  }

  @Override
  public Integer getValidationMessageThreshold()
  {
    // Null when properties were never set up or bean creation returned null.
    if (this.validationProperties == null)
    {
      return null;
    }
    return this.validationProperties.getValidationMessageThreshold();
  }

  protected void setValidationSpec(JavaBeanSpecification aSpec)
  {
    this.validationSpec = aSpec;
  }

  public String getCanonicalUniqueName()
  {
    return getSchemaName().getCanonicalUniqueName();
  }

  public SchemaExtensionsHolder getExtensions()
  {
    return this.dataModelBundle.getExtensions();
  }

  public SchemaExtensionsForAdvancedIntegration getExtensionsForBuiltInDataModel()
  {
    return getExtensions().getExtensionsForBuiltInDataModel();
  }

  public LabelDescription getDataSetDocumentation(AdaptationReference aDataSetKey)
  {
    SchemaExtensionsForAdvancedIntegration ext = getExtensionsForBuiltInDataModel();
    // Null when the model has no built-in extensions or no label for the data set; a description
    // is read only once a label exists and may itself be null.
    if (ext == null)
    {
      return null;
    }
    UserMessage label = ext.getDataSetLabel(aDataSetKey);
    if (label == null)
    {
      return null;
    }
    UserMessage description = ext.getDataSetDescription(aDataSetKey);
    LabelDescription doc = new LabelDescription();
    doc.setLocalizedDocumentationsForEBXLocales(label, description);
    return doc;
  }

  public SchemaInheritanceHolder getInheritanceHolder()
  {
    return this.dataModelBundle.getInheritanceHolder();
  }

  public SchemaResourceBundleHolder getResourceBundleHolder()
  {
    return this.dataModelBundle.getResourceBundleHolder();
  }

  public void setRessourceBundleHolder(String aBundleBaseName)
  {
    this.dataModelBundle.setRessourceBundleHolder(aBundleBaseName);
  }

  public SchemaRelationalModeHolder getRelationalModeHolder()
  {
    return this.dataModelBundle.getRelationalModeHolder();
  }

  public SchemaDocumentationHolder getSchemaDocumentationHolder()
  {
    return this.dataModelBundle.getSchemaDocumentationHolder();
  }

  public DmmSchemaHolder getSchemaDataModelModifierHolder()
  {
    return this.dataModelBundle.getSchemaDataModelModifierHolder();
  }

  public RpSchemaReplicationHolder getReplicationHolder()
  {
    return this.dataModelBundle.getReplicationHolder();
  }

  public SchemaToolbarHolder getToolbarHolder()
  {
    return this.dataModelBundle.getToolbarHolder();
  }

  public JpmBundleEntityRegistry getEntityRegistry()
  {
    return this.dataModelBundle.getEntityRegistry();
  }

  public SchemaDataModelExtensionHolder getSchemaDataModelExtensionHolder()
  {
    return this.dataModelBundle.getSchemaDataModelExtensionHolder();
  }

  @Override
  public SchemaBusinessObjectModelHolder getBusinessObjectModels()
  {
    return this.dataModelBundle.getSchemaBusinessObjectModelsHolder();
  }

  public DataModelBundle getDataModelBundle()
  {
    return this.dataModelBundle;
  }

  public String getTypeNameWithPrefix(SchemaTypeName aTypeName)
  {
    // The argument must be a TypeName; the result is its plain name, and no prefix is added here.
    return ((TypeName) aTypeName).getName();
  }

  public boolean isHistorySchema()
  {
    return Hvt_Bridge.isTableHistoryView(getSchemaName());
  }

  public boolean isCoreModule()
  {
    // Needs a resolved module, because getModuleName returns null otherwise and this call would
    // then throw.
    return getModuleName().isCoreModule();
  }

  public boolean isObsolete(Repository aRepository)
  {
    // Compared by reference: the schema is obsolete whenever the repository lookup for its name
    // gives another instance, null included.
    final Schema upToDateSchema = this.schemaName.lookupSchemaInRepository(aRepository);
    return this != upToDateSchema;
  }

  /**
   * @return The rootTNode as a SchemaNode.
   */
  @Override
  public SchemaNode getRootNode()
  {
    // Returns rootTNode directly, not the minimal-use node, so it is null after a failed root
    // setup.
    return getRootTNode();
  }

  @Override
  public SchemaLocation getSchemaLocation()
  {
    return getSchemaName();
  }

  @Override
  public DataModelExtension getDataModelExtension(DataModelExtensionKey aKey)
  {
    // A null key is rejected before the holder is consulted.
    if (aKey == null)
      throw new IllegalArgumentException("A DataModelExtensionKey must be specified.");

    final SchemaDataModelExtensionHolder dmeHolder = getSchemaDataModelExtensionHolder();
    return dmeHolder.getDataModelExtension(aKey);
  }
}
