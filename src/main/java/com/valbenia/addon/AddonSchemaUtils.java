package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.TrgHelper;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.Logger;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.DmmSchemaHolder;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaCompilationResetSpec;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaNameBridge;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategies;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy_Optimized;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.daldador.base.schema.definition.SchemaVariantName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.dependency.ReverseDependenciesHolder;
import com.daldador.base.schema.dependency.SchemaNodeDependencyLink;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilationContext;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.lang3.ObjectUtils;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.association.SncAssociationLinkTable;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.models.publication.DmvVersion;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetDependencyType;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.info.SchemaNodeComparaisonMode;
import com.valbenia.schema.modifier.DataModelModifier;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.service.extensions.RefreshPolicy;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.UILabelRenderers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Provide some <i>helper</i> methods to access to some information of data models. 
 * 
 */
@EBXAddonAPI
public final class AddonSchemaUtils {

  /**
   * Both callers run ensureCompilationDone first, so the report read here belongs to a finished
   * compilation.
   */
  private static Severity getMaxSeverity(CompilationContext aCompilationContext) {
    Severity higherSeverity = aCompilationContext.getReport().getHigherSeverity();
    // A report with no message gives null here; it is mapped to INFO so callers never receive
    // null.
    return ObjectUtils.firstNonNull(higherSeverity, Severity.INFO);
  }

  
  /**
   * Retrieve the maximal <i>severity</i> of a specified Addon module.
   * 
   * @param aAddonModuleName A module name.
   * @return the maximal severity of the compilation report of the specified module, 
   * <b>{@link Severity#FATAL}</b> if the module does not exist.
   */
  public static Severity getModuleMaxSeverity(String aAddonModuleName) {
    // An unknown addon name and a module that cannot be resolved both return FATAL. A caller
    // cannot tell either case from a real fatal compilation error.
    ModuleName moduleName = AddonModuleBridge.getAddonModuleName(aAddonModuleName);
    if (moduleName == null) {
      return Severity.FATAL;
    }
    try {
      com.daldador.base.repository.Module module = moduleName.resolve();
      // Compilation is forced before the report is read. Otherwise the severity could come from a
      // compilation that has not run yet.
      module.getCompiler().ensureCompilationDone();
      return getMaxSeverity(module.getCompiler());
    } catch (ModuleNotFoundException ex) {
      // The specified module does not exist
      return Severity.FATAL;
    }
  }
  
  
  /**
   * Returns the list of paths used for a <i>record</i> label on a specified facet.
   * 
   * @param aTableRef The facet <b>{@link SchemaFacetTableRef}</b> that contains the label.
   * @param aLocale The locale of the label.
   * @return the resource paths of a record label.
   * 
   * @see SchemaFacetTableRef
   */
  public static List<Path> getPathsUsedForLabeling(SchemaFacetTableRef aTableRef, Locale aLocale) {
    return RtcFacetBridge.getPathsUsedForLabeling(aTableRef, aLocale);
  }


  /**
   * Returns the list of paths used for a <i>table</i> label.
   * 
   * <p>
   * If no label is defined, an empty list is returned.
   * </p>
   * 
   * @param aTableNode The schema node <b>{@link SchemaNode}</b> that corresponds to the table
   * node that will contain the label.
   * @param aLocale The locale of the label.
   * @return the resource paths of a table label, an empty list if none is defined.
   * 
   * @see SchemaFacetTableRef
   */
  public static List<Path> getPathsUsedForTableLabeling(SchemaNode aTableNode, Locale aLocale) {
    if (aTableNode == null) {
      throw new IllegalArgumentException("A table node must be defined.");
    }
    if (!aTableNode.isTableNode()) {
      throw new IllegalArgumentException("Specified node must be a table.");
    }
    if (aLocale == null) {
      throw new IllegalArgumentException("A locale must be defined.");
    }
    // The checks above guarantee a non-null table node and locale before this cast.
    TNode theTnode = (TNode) aTableNode;
    UILabelRenderers theLabelDefinitions = theTnode.getTableFunction().getUILabelRenderers();
    // A table without label renderers yields an immutable empty list, never null.
    if (theLabelDefinitions == null) {
      return Collections.emptyList();
    }
    return theLabelDefinitions.getExpressionPathsOrDefault(aLocale);
  }
  

  /**
   * Return a unique name for the specified schema location.
   * 
   * <p>The returned value can be used as a <b>{@link String}</b> unique identifier for the specified schema location.</p>
   * 
   * @param aSchemaLocation A schema location.
   * @return a unique name for the specified schema location.
   */
  public static String getSchemaLocationUniqueName(SchemaLocation aSchemaLocation) {
    // Only a SchemaName is accepted. Any other SchemaLocation implementation fails here with
    // ClassCastException.
    SchemaName nativeSchemaLocation = (SchemaName) aSchemaLocation;
    return nativeSchemaLocation.getCanonicalUniqueName();
  }


  /**
   * Retrieve the maximal <i>severity</i> of a model contained in the specified dataset.
   * 
   * <p>The returned severity corresponds to the highest severity of the compilation report of the schema of the specified dataset.</p>
   * 
   * @param aDataSet A dataset.
   * @return the maximal severity of the compilation report of the data model, <b>{@link Severity#INFO}</b> if no message has alert severity, <b>{@link Severity#FATAL}</b> if no schema is defined.
   */
  public static Severity getSchemaMaxSeverity(Adaptation aDataSet) {
    // A dataset without a schema returns FATAL instead of throwing. getDataModel throws for the
    // same case.
    SchemaNode theRoot = aDataSet.getSchemaNode();
    if (theRoot == null) {
      // Fatal severity when the dataset does not use any schema
      return Severity.FATAL;
    }
    Schema theSchema = ((TNode) theRoot).getSchema();
    SchemaCompiler theCompiler = theSchema.getSchemaCompiler();
    // The schema is compiled on demand, so the severity reflects a finished compilation.
    theCompiler.ensureCompilationDone();
    return getMaxSeverity(theCompiler);
  }


  /**
   * Returns the list of data model used in a specified repository.
   * 
   * @param aRepository The repository to inspect.
   * @return the list of schema location used in specified repository.
   */
  public static List<SchemaLocation> getUsedSchemas(Repository aRepository) {
    return RepositoryBridge.getUsedSchemas(aRepository);
  }


 /**
  * Returns the list of dataset that use the specified schema.
  * 
  * <p>
  * The returned list is a new copy.
  * </p>
  * 
  * @param aSchemaLocation A schema location.
  * @param aRepository The repository used for the search.
  * @return the list of all <i>datasets</i> that use the specified schema
  */
  public static List<Adaptation> getAllDatasetsUsingSchema(SchemaLocation aSchemaLocation, Repository aRepository) {
    if (aRepository == null) {
      throw new IllegalArgumentException("A repository must be specified.");
    }
    if (aSchemaLocation == null) {
      throw new IllegalArgumentException("A schema must be specified.");
    }
    // The null checks above run before the cast, so a null location gives
    // IllegalArgumentException. The result is copied into a new ArrayList, so callers may modify
    // it without touching the list from RepositoryBridge.
    return new ArrayList<Adaptation>(RepositoryBridge.getAllDatasetsUsingSchema(aRepository, (SchemaName) aSchemaLocation));
  } 


  /**
   * Retrieve the T node of the root in a schema.
   * 
   * @param aSchemaLocation A schema location.
   * @param aRepository The repository that contains the specified schema.
   * @return the schema node at the root of the schema.
   */
  public static SchemaNode getSchemaNode(SchemaLocation aSchemaLocation, Repository aRepository) {
    if (aRepository == null) {
      throw new IllegalArgumentException("Undefined repository.");
    }
    // Only the repository is checked here; the location is cast and resolved as given.
    SchemaName theNativeLocation = (SchemaName) aSchemaLocation;
    Schema schema = theNativeLocation.resolve(aRepository);
    return schema.getRootTNode();
  }


  /**
   * Reset a schema.
   * 
   * <p>This is equivalent to call {@link #resetSchema(SchemaLocation, boolean, Repository)} with the second parameter at <i>true</i>.</p>
   * 
   * @param aSchemaLocation The schema location of the schema to reset.
   * @param aRepository The repository that will be used to reset the schema.
   * 
   * @see #resetSchema(SchemaLocation, boolean, Repository)
   */
  public static void resetSchema(SchemaLocation aSchemaLocation, Repository aRepository) {
    resetSchema(aSchemaLocation, true, aRepository);
  }


  /**
   * Reset a schema.
   * 
   * @param aSchemaLocation The schema location of the schema to reset.
   * @param resetValidationReports Indicate if validation reports must be invalidated.
   * @param aRepository The repository that will be used to reset the schema.
   */
  public static void resetSchema(SchemaLocation aSchemaLocation, boolean resetValidationReports, Repository aRepository) {
    // The schema label in the log message is rendered in the locale configured for logging.
    Logger logger = new Logger("Reseting schema [" + aSchemaLocation.toStringInfo(VM.getLocalization().getLocaleForLog()) + "].");
    logger.addLogMessage("Refresh schema performed by Addon.");
    SchemaCompilationResetSpec resetSpec = new SchemaCompilationResetSpec((SchemaName) aSchemaLocation, aRepository);
    // The flag and the logger must be set on the spec before resetSchemaCompilation runs, because
    // the reset reads the spec as it stands at that call.
    resetSpec.setResetValidationReports(resetValidationReports);
    resetSpec.setLogger(logger);

    SchemaCacheSynchronizer.resetSchemaCompilation(resetSpec);
  }


  /**
   * Indicate if the specified schema location comes from an Addon.
   * 
   * @param aSchemaLocation The schema location to check.
   * @param aRepository The repository that contains the data model.
   * @return <i>true</i> if the schema location comes from an Addon module, <i>false</i> otherwise.
   */
  public static boolean isAddonSchema(SchemaLocation aSchemaLocation, Repository aRepository) {
    SchemaName nativeLocation = (SchemaName) aSchemaLocation;
    // A location with no owning module in this repository is never treated as an addon schema.
    com.daldador.base.repository.Module theOwnerModule = nativeLocation.getModuleOrNull(aRepository);
    if (theOwnerModule == null) {
      return false;
    }
    return theOwnerModule.getModuleName().isAddonModule();
  }


  /**
   * Returns the list of Addon names declared on a schema.
   * 
   * @param aDataModel The data model to check (this must be a <b>{@link Schema}</b> to get declared Addons).
   * @return the list of Addon names, an empty list if the data model is not a <b>{@link Schema}</b>.
   */
  public static Iterable<ModuleName> getDeclaredAddons(DataModel aDataModel) {
    if (aDataModel == null) {
      throw new IllegalArgumentException("A data model must be specified.");
    }
    Schema theSchema = null;
    // Only a Schema carries a modifier holder. Any other DataModel yields an empty list rather
    // than an error.
    if (aDataModel instanceof Schema) {
      theSchema = (Schema) aDataModel;
      DmmSchemaHolder theHolder = theSchema.getSchemaDataModelModifierHolder();
      return theHolder.getModifyingModuleNames();
    }
    return Collections.emptyList();
  }


  /**
   * Returns the list of Addon names declared on a schema.
   * 
   * @param aDataModel The location of the data model to check.
   * @param aRepository The repository that contains the data model.
   * @return the list of Addon names declared in the schema.
   * 
   * @see #getDeclaredAddons(DataModel)
   */
  public static Iterable<ModuleName> getDeclaredAddons(SchemaLocation aDataModel, Repository aRepository) {
    if (aDataModel == null) {
      throw new IllegalArgumentException("A data model must be specified.");
    }
    if (aRepository == null) {
      throw new IllegalArgumentException("A repository must be specified.");
    }
    // The location is resolved in the given repository, and then the same rule as the DataModel
    // overload applies.
    Schema theSchema = ((SchemaName) aDataModel).resolve(aRepository);
    return getDeclaredAddons(theSchema);
  }

  
  /**
   * Indicate if the specified field node is used in a uniqueness constraint.
   * 
   * @param aNode A schema node.
   * @return <i>true</i> if the node is used in a uniqueness constraint, <i>false</i> otherwise.
   */
  public static boolean isPartOfUniquenessConstraint(SchemaNode aNode) {
    if (aNode == null) {
      throw new IllegalArgumentException("A node must be specified");
    }
    // Only fields inside a table record qualify. A table node itself, or a node outside any table,
    // is rejected.
    if (!aNode.isTableOccurrenceNode()) {
      throw new IllegalArgumentException("Specified node must be a table record node.");
    }
    return ((TNode) aNode).isPartOfUniquenessConstraint();
  }


  /**
   * Indicate if the specified field node is based on a named simple type that is not built-in.
   * 
   * @param aNode A schema node.
   * @return <i>true</i> if the node is based on a named simple type that is neither an XSD nor an OSD datatype, <i>false</i> otherwise.
   */
  public static boolean isUsingSimpleType(SchemaNode aNode) {
    // This and isUsingComplexType split nodes on isComplex, so at most one of them returns true
    // for a given node.
    if (aNode.isComplex()) {
      return false;
    }
    SchemaTypeName theTypeName = aNode.getXsTypeName();
    if (theTypeName == null) {
      // Anonymous type
      return false;
    }
    return isNotBuiltInType(theTypeName);
  }


  /**
   * Indicate if the specified field node is based on a named complex type that is not built-in.
   * 
   * @param aNode A schema node.
   * @return <i>true</i> if the node is based on a named complex type that is neither an XSD nor an OSD datatype, <i>false</i> otherwise.
   */
  public static boolean isUsingComplexType(SchemaNode aNode) {
    if (!aNode.isComplex()) {
      return false;
    }
    SchemaTypeName theTypeName = aNode.getXsTypeName();
    if (theTypeName == null) {
      // Anonymous type
      return false;
    }
    return isNotBuiltInType(theTypeName);
  }


  /**
   * A type counts as user-defined only when it is neither an XSD built-in nor an OSD datatype.
   */
  private static boolean isNotBuiltInType(SchemaTypeName aTypeName) {
    if (aTypeName.isXSDBuiltInDatatype()) {
      return false;
    }
    return !aTypeName.isOSDDatatype();
  }


  /**
   * Indicate if the specified table node is based on a named complex type whose value function is a table function.
   * 
   * @param aNode A schema node.
   * @return <i>true</i> if the table node is based on a named complex type using a table function, <i>false</i> otherwise.
   */
  public static boolean isUsingTableType(SchemaNode aNode) {
    // The node must be both complex and a table. Its type name is then looked up in the schema to
    // read that type's value function.
    if (!aNode.isComplex()) {
      return false;
    }
    if (!aNode.isTableNode()) {
      return false;
    }
    // Retrieve the type description
    TNode theTNode = (TNode) aNode;
    Type theTypeOfNode = theTNode.getType();
    TypeName theTypeName = theTypeOfNode.getTypeName();
    if (theTypeName == null) {
      // Anonymous type
      return false;
    }
    
    Schema theSchema = theTNode.getSchema();
    Type theComplexType = theSchema.getType(theTypeName);
    JavaBeanSpecification theSpec = theComplexType.getValueFunctionSpec();
    if (theSpec == null) {
      return false;
    }
    else {
      // This is an exact class name match. A bean class that only extends CfTableFunction does not
      // count.
      return theSpec.getBeanClassName().equals(CfTableFunction.class.getName());
    }
  }

  
  /**
   * Return a type name based on its name.
   * 
   * <p>It is your responsibility to check that the type name refers to an existing type.</p>
   * 
   * @param aTypeName A type name.
   * @return a type name.
   */
  public static SchemaTypeName getSchemaTypeName(String aTypeName) {
    // Null or empty names are rejected. Any other string becomes a type name without checking that
    // the type exists.
    if (StringUtils.isEmpty(aTypeName)) {
      throw new IllegalArgumentException("A type name must be specified.");
    }
    return TypeName.forName(aTypeName);
  }
  
  
  /**
   * Return the <b>ClassLoader</b> associated to the specified schema.
   * 
   * <p>The class loader of the root module is returned when the schema has no owner module.</p>
   * 
   * @param aSchemaLocation A schema location.
   * @param aRepository The repository that will be used to retrieve the class loader.
   * @return the ClassLoader associated to the specified schema location.
   * 
   * @throws IllegalArgumentException if the schema location or the repository is not defined.
   */
  public static ClassLoader getModuleClassLoader(SchemaLocation aSchemaLocation, Repository aRepository) {
    if (aSchemaLocation == null) {
      throw new IllegalArgumentException("A SchemaLocation must be defined.");
    }
    if (aRepository == null) {
      throw new IllegalArgumentException("A Repository must be defined.");
    }
    
    // A location with no owning module falls back to the root module's class loader, so a missing
    // owner never yields null.
    com.daldador.base.repository.Module theModule = ((SchemaName) aSchemaLocation).getModuleOrNull(aRepository);
    if (theModule != null) {
      return theModule.getModuleClassLoader();
    } else {
      com.daldador.base.repository.Module theRootModule = ModuleName.ROOT_NAME.resolve();
      return theRootModule.getModuleClassLoader();
    }
  }

  
  /**
   * Return the time of the last modification of the version of the schema location.
   * 
   * @param aSchemaLocation the schema location.
   * @param aRepository the repository.
   * @return the time of the last modification of the schema location, <i>null</i> if it cannot be determined.
   * 
   * @throws IllegalArgumentException if the schema location or the repository are not defined.
   * @throws IllegalArgumentException if the schema location is not packaged in a module and is not linked to a publication.
   * 
   * @see DmvVersion#getTimeOfLastModification()
   * @see FileUtils#getLastModifiedTime(File)
   * @see File#exists()
   */
  public static Date getTimeOfLastModification(SchemaLocation aSchemaLocation, Repository aRepository) {
    if (aSchemaLocation == null) {
      throw new IllegalArgumentException("A SchemaLocation must be defined.");
    }
    if (aRepository == null) {
      throw new IllegalArgumentException("A Repository must be defined.");
    }
    // Module packaging is tested before publication. A location that is neither reaches the
    // exception at the end.
    if (aSchemaLocation.isPackagedInModule()) {
      File theXsdFile = aSchemaLocation.getFileOrNull();
      if (theXsdFile == null) {
        return null;
      }
      // A file that no longer exists yields null rather than a time read from a missing file.
      if (!theXsdFile.exists()) {
        return null;
      }
      // Date(long) takes the value from getLastModifiedTime as milliseconds since the epoch.
      return new Date(FileUtils.getLastModifiedTime(theXsdFile));
    }
    if (aSchemaLocation.isPublication()) {
      // A publication or version that cannot be found yields null, not an exception.
      DmvPublication thePublication = SchemaNameBridge.getPublication((SchemaPublicationName) aSchemaLocation, aRepository);
      if (thePublication == null) {
        return null;
      }
      DmvVersion theVersion = thePublication.getDataModelVersion();
      if (theVersion == null) {
        return null;
      }
      return theVersion.getTimeOfLastModification();
    }
    throw new IllegalArgumentException("Specified data model must be packaged in a module or embedded in a repository.");
  }
  
  
  /**
   * Retrieve the comparison mode of a field node.
   * 
   * @param aSchemaNode A schema node.
   * @return the comparison mode <b>{@link SchemaNodeComparaisonMode}</b> of the node.
   * 
   * @throws IllegalArgumentException if the specified schema node is <i>null</i>.
   */
  public static SchemaNodeComparaisonMode getComparisonMode(SchemaNode aSchemaNode) {
    if (aSchemaNode == null) {
      throw new IllegalArgumentException("A SchemaNode must be defined.");
    }
    return ((TNode) aSchemaNode).getComparisonMode();
  }


  /**
   * Returns the data model linked to the specified dataset.
   * 
   * @param aDataset A dataset.
   * @return the data model linked to the specified dataset.
   * 
   * @throws IllegalArgumentException if the specified dataset is <i>null</i>.
   * @throws InvalidSchemaException if the dataset does not have any data model.
   */
  public static DataModel getDataModel(Adaptation aDataset) {
    if (aDataset == null) {
      throw new IllegalArgumentException("A dataset must be defined.");
    }
    SchemaNode theRoot = aDataset.getSchemaNode();
    // Unlike getSchemaMaxSeverity, a dataset without a schema is treated as an error here.
    if (theRoot == null) {
      // The dataset does not use any schema
      throw new InvalidSchemaException("");
    }
    return ((TNode) theRoot).getSchema();
  }


  /**
   * Returns the search strategies defined for a field.
   * 
   * @param aFieldNode A schema node.
   * @return the search strategies defined for a node.
   * @see SchemaNodeSearchStrategies
   */
  public static SchemaNodeSearchStrategies getSearchStrategies(SchemaNode aFieldNode) {
    return ((TNode) aFieldNode).getSearchStrategies();
  }


  /**
   * Returns the properties of the search strategy associated to a search template.
   * 
   * @param aFieldNode The field to analyze.
   * @param aTemplateKey The search template.
   * @return properties of the search strategy associated to a search
   *         template.
   */
  public static SearchStrategyProperties getSearchStrategyProperties(SchemaNode aFieldNode, SearchTemplateKey aTemplateKey) {
    SchemaNodeSearchStrategies theSearchStrategies = getSearchStrategies(aFieldNode);
    if (theSearchStrategies == null) {
      throw new IllegalArgumentException("A search strategy must be defined for the specified node.");
    }
    SchemaNodeSearchStrategy theSearchStrategy = theSearchStrategies.getSearchStrategy(aTemplateKey);
    // Only the optimized strategy exposes properties. Any other strategy is rejected, including a
    // null one for an unknown template key, because instanceof is false for null.
    if (theSearchStrategy instanceof SchemaNodeSearchStrategy_Optimized) {
      return ((SchemaNodeSearchStrategy_Optimized) theSearchStrategy).getProperties();
      
    } else {
      throw new IllegalArgumentException("The properties are not defined for the search strategy associated with the given search template");
    }
  }


  /**
   * Returns the Lucene analyzer linked to a field and depending on its context.
   * 
   * <p>If there is no analyzer associated with the field, then an exception
   * will be thrown.</p>
   * 
   * @param aFieldNode
   *          A field schema node.
   * @param aTemplateKey
   *          A search template.
   * @return the Lucene analyzer linked to a field and depending on its
   *         context.
   */
  public static Analyzer getAnalyzer(SchemaNode aFieldNode, SearchTemplateKey aTemplateKey) {
    // Table nodes are rejected before the strategy lookup. Every other node goes on to the
    // analyzer check.
    if (aFieldNode.isTableNode()) {
      throw new IllegalArgumentException("The specified node must be inside a table.");
    }
    SchemaNodeSearchStrategy theSearchStrategy = ((TNode) aFieldNode).getSearchStrategies().getSearchStrategy(aTemplateKey);
    // As in getSearchStrategyProperties, a null or non-optimized strategy means there is no
    // analyzer.
    if (!(theSearchStrategy instanceof SchemaNodeSearchStrategy_Optimized)) {
      throw new IllegalArgumentException("The specified node does not have an analyzer.");
    }
    // The analyzer is selected by the field's path in the adaptation, formatted as a string.
    String thePath = aFieldNode.getPathInAdaptation().format();
    return ((SchemaNodeSearchStrategy_Optimized) theSearchStrategy).getAnalyzer(thePath);
  }


  /**
   * Returns the list of dependencies for a specific <b>{@link SchemaFacet}</b>.
   * 
   * @param aSchemaFacet The facet (from the schema of a <b>Dataset</b>) for which dependencies must
   * be returned.
   * @return an unmodifiable collection of the validation dependency links of the facet.
   * 
   * @see SchemaFacet
   * @see SchemaFacetDependencyType
   */
  public static Collection<SchemaNodeDependencyLink> getFacetDependencies(SchemaFacet aSchemaFacet) {
    if (aSchemaFacet == null) {
      throw new IllegalArgumentException("A facet must be specified.");
    }
    RtcFacet theNativeFacet = (RtcFacet) aSchemaFacet;
    
    // Validation dependencies are held on the facet's own node, and the holder filters them down
    // to this facet.
    TNode theTNode = theNativeFacet.getTNode();
    ReverseDependenciesHolder theValidationReverseDepHolder = theTNode.getReverseValidationDependencies();
    // This is a read-only view, not a copy. Later changes to the underlying collection show
    // through.
    return Collections.unmodifiableCollection(theValidationReverseDepHolder.getDependenciesForFacet(theNativeFacet));
  }


  /**
   * Returns the dependency type for a given schema facet.
   * 
   * @param aSchemaFacet
   *          The schema facet for which the dependency type must be returned.
   * @return The dependency type for the given schema facet.
   */
  public static SchemaFacetDependencyType getFacetDependencyType(SchemaFacet aSchemaFacet) {
    if (aSchemaFacet == null) {
      throw new IllegalArgumentException("A facet must be specified.");
    }
    return ((RtcFacet) aSchemaFacet).getDependencyType();
  }


  /**
   * Returns the container of the <i>target table</i> of the provided association.
   * 
   * <p>
   * For a link table association, this method relies on the table reference facet of the
   * field to the target to compute the <i>target table container reference</i>.
   * </p>
   * 
   * @param anAssociation The association to compute the target container reference.
   * @return the target table container reference, or <i>null</i> if association facets does not
   *         refer an existing table container.
   * 
   * @see AssociationLink#getContainerReference()
   * @see TNode#getFacetOnTableReference()
   * @see SchemaFacetTableRef#getContainerReference()
   */
  public static AdaptationReference getTargetContainer(AssociationLink anAssociation) {
    if (anAssociation == null) {
      throw new IllegalArgumentException("An association must be specifed.");
    }
    // For an association that is not a link table, its own container is the target container.
    if (!anAssociation.isLinkTable()) {
      return anAssociation.getContainerReference();
    }
    SncAssociationLinkTable nativeTableAssociation = (SncAssociationLinkTable) anAssociation;
    TNode targetFieldNode = nativeTableAssociation.getFieldToTargetNode(null);
    if (targetFieldNode == null) {
      return null;
    }
    SchemaFacetTableRef targetLinkFacet = targetFieldNode.getFacetOnTableReference();
    if (targetLinkFacet == null) {
      // Not a table reference field
      return null;
    }
    // When the reference facet names no container, the result falls back to the association's own
    // container reference. A null result therefore comes from a missing target field, a
    // non-reference field, or this fallback.
    AdaptationReference targetDataset = targetLinkFacet.getContainerReference();
    if (targetDataset != null) {
      return targetDataset;
    }
    return anAssociation.getContainerReference();
  }


  /**
   * Returns the home container of the <i>target table</i> of the provided association.
   * 
   * <p>
   * For a link table association, this method relies on the table reference facet of the
   * field to the target to compute the <i>target table home container</i>.
   * </p>
   * 
   * @param anAssociation The association to compute the target home container reference.
   * @return the target table home container reference, or <i>null</i> if association facets does
   *         not refer an existing table container.
   * 
   * @see AssociationLink#getContainerHome()
   * @see TNode#getFacetOnTableReference()
   * @see SchemaFacetTableRef#getContainerHome()
   */
  public static HomeKey getTargetHome(AssociationLink anAssociation) {
    if (anAssociation == null) {
      throw new IllegalArgumentException("An association must be specifed.");
    }
    if (!anAssociation.isLinkTable()) {
      // For an association that is not a link table, its own home is the target home.
      return anAssociation.getContainerHome();
    }
    SncAssociationLinkTable nativeTableAssociation = (SncAssociationLinkTable) anAssociation;
    TNode targetFieldNode = nativeTableAssociation.getFieldToTargetNode(null);
    if (targetFieldNode == null) {
      return null;
    }
    SchemaFacetTableRef targetLinkFacet = targetFieldNode.getFacetOnTableReference();
    if (targetLinkFacet == null) {
      // Not a table reference field
      return null;
    }
    // Same fallback as getTargetContainer, applied to home keys: a null home from the facet gives
    // the association's own home.
    HomeKey targetHome = targetLinkFacet.getContainerHome();
    if (targetHome != null) {
      return targetHome;
    }
    return anAssociation.getContainerHome();
  }


  /**
   * Indicate if the specified table has at least one trigger of the given class.
   * 
   * @param aTableNode A TNode.
   * @param aTrigger A trigger class
   * @return <i>true</i> if the table has at least one trigger of the specified class, <i>false</i> otherwise.
   * 
   * @throws IllegalArgumentException if <i>aTableNode</i> is <i>null</i>.
   * @throws IllegalArgumentException if <i>aTrigger</i> is <i>null</i>.
   */
  public static boolean hasTableTrigger(SchemaNode aTableNode, Class<?> aTrigger) {
    if (aTableNode == null) {
      throw new IllegalArgumentException("A table node must be specified.");
    }
    if (aTrigger == null) {
      throw new IllegalArgumentException("A trigger must be specified.");
    }
    
    TNode theTNode = (TNode) aTableNode;
    List<TableTrigger> theTriggerList = TrgHelper.getTableTrigger(theTNode);
    if (theTriggerList == null) {
      return false;
    }
    // Classes must be exactly equal, so triggers whose class only extends or implements aTrigger
    // do not match. A null trigger list counts as no trigger.
    return theTriggerList.stream().anyMatch(t -> t.getClass().equals(aTrigger));
  }
  
  
  /**
   * Create a data model variant from a base schema location.
   * 
   * @param aBaseSchema The base schema to use.
   * @param aReferredDataset A dataset that refers the schema to use.
   * @param aModifier The automatic data model modifier to use and to apply on the data model variant.
   * @return the data model variant based on the specified base schema.
   */
  public static SchemaLocation createDataModelVariant(SchemaLocation aBaseSchema, AdaptationReference aReferredDataset, Class<? extends DataModelModifier> aModifier) {
    // A fresh random UUID is used on every call, so two calls with identical arguments give
    // distinct variant locations. Only the modifier's class name is recorded.
    return SchemaName.forVariant((SchemaName) aBaseSchema, aReferredDataset, aModifier.getName(), UUID.randomUUID());
  }
  
  
  /**
   * Indicate if the specified schema is a variant of another schema.
   * 
   * @param aSchema The schema to check.
   * @return <i>true</i> if the schema is a variant, <i>false</i> otherwise.
   */
  public static boolean isDataModelVariant(SchemaLocation aSchema) {
    if (aSchema == null) {
      throw new IllegalArgumentException("A schema must be specified.");
    }
    // A variant is recognised by its type alone: only SchemaVariantName instances count.
    return aSchema instanceof SchemaVariantName;
  }
  
  
  /**
   * Returns the 'On Demand' refresh policy. 
   * 
   * @return the 'On Demand' refresh policy.
   */
  public static RefreshPolicy getRefreshPolicyOnDemand() {
    return RpRefreshPolicy.ON_DEMAND;
  }
  
  
  /**
   * Returns the 'On Commit' refresh policy.
   * 
   * @return the 'On Commit' refresh policy.
   */
  public static RefreshPolicy getRefreshPolicyOnCommit() {
    return RpRefreshPolicy.ON_COMMIT;
  }
  
  
  /**
   * Returns the 'On Snapshot' refresh policy intended to the D<sup>3</sup> interface only.
   * 
   * @return the 'On Snapshot' refresh policy.
   */
  public static RefreshPolicy getRefreshPolicyOnSnapshot_OnlyForD3() {
    return RpRefreshPolicy.ON_SNAPSHOT_ONLY_FOR_D3;
  }
  
}
