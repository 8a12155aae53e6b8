/*
 * Identifies a schema stored as a resource inside a module, and finds its XSD and its companion
 * documents. The constructor derives the paths of the toolbars, services and entity-mapping
 * documents by swapping the ".xsd" suffix. Extension documents are derived the same way when asked
 * for, from an extension key. Files and streams come from the module's internal resources
 * repository, which prefers an existing file over a resource stream. resolveLocationString turns a
 * schemaLocation found in this schema into another schema name, and getWatchdog watches the XSD
 * together with whichever companion files exist.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.URIUtils;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

@EBXInternalAPI
public final class SchemaInModuleName extends SchemaModuleAwareName
{
  
  /**
   * Module-relative schema path as given to the constructor; the three companion paths below are
   * derived from it once and never change.
   */
  private final String pathInModule;
  
  /**
   * Null unless pathInModule ends with ".xsd"; for /WEB-INF/ebx/schemas/mymodel.xsd this holds
   * /WEB-INF/ebx/schemas/mymodel_toolbars.xml.
   */
  private final String toolbarsPathInModule;
  private final String servicesPathInModule;
  private final String entityMappingPathInModule;
  
  /**
   * @param aPathInModule
   *          The path of the schema file relative to the module root.
   *          For example: /WEB-INF/ebx/schemas/mymodel.xsd.
   * @param aModuleName
   *          The name of the module that looks up the schema.
   * @param uniqueName
   *          Unique name of the schema location.
   */
  protected SchemaInModuleName(
    String aPathInModule,
    ModuleName aModuleName,
    String uniqueName)
  {
    // The false is the isTransientSchema flag of SchemaModuleAwareName, so a module schema is
    // never marked transient.
    super(false, aModuleName, uniqueName);
    pathInModule = aPathInModule;
    // The null and suffix test guards computeDocumentPath: without ".xsd", lastIndexOf would
    // return -1 and substring would throw.
    if (pathInModule != null && pathInModule.endsWith(".xsd"))
    {
      toolbarsPathInModule = computeDocumentPath("_toolbars.xml");
      servicesPathInModule = computeDocumentPath("_services.xml");
      entityMappingPathInModule = computeDocumentPath("_entities.xml");
    }
    else
    {
      toolbarsPathInModule = null;
      servicesPathInModule = null;
      entityMappingPathInModule = null;
    }
  }

  /**
   * Cuts the path at the last ".xsd" and appends the suffix; callers only use it on paths ending
   * with ".xsd", so only the extension changes, e.g. /a/m.xsd with "_services.xml" gives
   * /a/m_services.xml.
   */
  private String computeDocumentPath(String aDocumentSuffix)
  {
    return pathInModule.substring(0, pathInModule.lastIndexOf(".xsd")) + aDocumentSuffix;
  }
  
  
  /**
   * Returns the path of the schema file relative to the module root.
   *          For example: /WEB-INF/ebx/schemas/mymodel.xsd.
   */
  @Override
  public String getPathInModule()
  {
    return pathInModule;
  }

  @Override
  protected SchemaBuilder createSchemaBuilder()
  {
    // A reserved builder for this path takes precedence over every other choice.
    SchemaBuilder builder = getReservedSchemaBuilderOrNull(pathInModule);
    if (builder != null)
    {
      return builder;
    }
    else if (getModuleOrNull(null).isLoadingXs())
    {
      // When the module is loading XS files, even the default dataModel.xsd path goes to the file
      // loader, so this test must stay ahead of the path comparison below.
      return new SchemaBuilder_FileLoader();
    }
    else if (pathInModule.equals("/WEB-INF/ebx/dataModel.xsd"))
    {
      // Only the module's default data model path gets the Java-module builder; any other path
      // falls back to the file loader.
      return new SchemaBuilder_JavaModuleDataModel();
    }
    else
    {
      return new SchemaBuilder_FileLoader();
    }
  }
  
  
  @Override
  public boolean isReserved()
  {
    return isReserved(pathInModule);
  }
  
  @Override
  public boolean isCoreSchema()
  {
    // The module name comes from the field in SchemaModuleAwareName, which ignores the repository;
    // a schema with no module name is not core.
    ModuleName moduleName = getModuleNameObject(null);
    if (moduleName == null)
      return false;
    return moduleName.isCoreModule();
  }
  
  @Override
  public File getFileOrNull()
  {
    return getFileOrNull(pathInModule);
  }
  
  @Override
  public File getToolbarsFileOrNull()
  {
    return getFileOrNull(this.toolbarsPathInModule);
  }
  
  @Override
  public boolean exists(Repository aRepository)
  {
    // Existence depends only on the local resource file; the repository argument is not consulted,
    // and an unresolved module gives false through getFileOrNull returning null.
    File fileOrNull = getFileOrNull();
    if (null == fileOrNull)
      return false;
    
    return fileOrNull.exists();
  }
  
  @Override
  public InputStream getInputStream() throws LoadingException, Exception
  {
    // Same as the repository variant with a null repository, which getFileInputStream passes on to
    // getModuleOrNull.
    return getInputStream(null);
  }
  
  @Override
  public InputStream getInputStream(Repository aRepository) throws LoadingException, Exception
  {
    // The true flag makes a missing schema resource an error; the companion-document readers pass
    // false and get null instead.
    return getFileInputStream(pathInModule, aRepository, true);
  }
  
  @Override
  public InputStream getToolbarsInputStream(Repository aRepository) throws Exception
  {
    return getFileInputStream(toolbarsPathInModule, aRepository, false);
  }
  
  @Override
  public InputStream getExtensionInputStream(DataModelExtensionKey aKey, Repository aRepository) throws Exception
  {
    if (aKey == null)
    {
      throw new IllegalArgumentException("A data model extension key must be specified.");
    }
    
    DataModelExtensionDeclaration extension = DataModelExtensionsManager.SINGLETON.getExtension(aKey);
    // An unknown extension key gives null rather than an error, as does a schema path without
    // ".xsd", from which no companion path can be derived.
    if (extension == null)
    {
      return null;
    }
    if (pathInModule == null || !pathInModule.endsWith(".xsd"))
    {
      return null;
    }
    // Example: if aKey.format() returned "abc", schema /a/m.xsd would read /a/m_abc.xml.
    String configurationPath = computeDocumentPath("_" + aKey.format() + ".xml");
    return getFileInputStream(configurationPath, aRepository, false);
  }
  
  @Override
  public File getExtensionFileOrNull(DataModelExtensionKey aKey)
  {
    if (aKey == null)
    {
      throw new IllegalArgumentException("A data model extension key must be specified.");
    }

    DataModelExtensionDeclaration extension = DataModelExtensionsManager.SINGLETON.getExtension(aKey);
    if (extension == null)
    {
      return null;
    }
    if (pathInModule == null || !pathInModule.endsWith(".xsd"))
    {
      return null;
    }
    String extensionPath = computeDocumentPath("_" + aKey.format() + ".xml");
    // Resolved through the module's internal resources repository, like getFileOrNull(String),
    // with the module looked up for a null repository.
    return getModuleOrNull(null).getInternalResourcesRepository().getResourceFile(extensionPath);
  }
  
  /**
   * Opens a buffered stream on a module resource that the caller must close. A null path gives
   * null and an unresolved module always throws; the flag decides whether a resource found neither
   * as a file nor as a stream throws or gives null.
   */
  private InputStream getFileInputStream(
    String aPathInModule,
    Repository aRepository,
    boolean throwExceptionIfFileNotExits)
    throws LoadingException, FileNotFoundException
  {
    InputStream inputStream = null;
    // A null path occurs for companion documents when the schema path does not end with ".xsd".
    if (aPathInModule == null)
      return inputStream;
    
    Module module = getModuleOrNull(aRepository);
    if (module == null)
    {
      throw new LoadingException("Module is null.");
    }
    
    // we give preference to the standard file location API
    File file = module.getInternalResourcesRepository().getResourceExistingFile(aPathInModule);
    if (file != null)
    {
      inputStream = new BufferedInputStream(new FileInputStream(file));
    }
    else
    {
      inputStream = module.getInternalResourcesRepository().getResourceInputStreamOrNull(
        aPathInModule);
      if (inputStream != null)
      {
        // Buffered like the file branch, so callers get the same kind of stream from either
        // source.
        inputStream = new BufferedInputStream(inputStream);
      }
      else if (throwExceptionIfFileNotExits)
      {
        throw new LoadingException("Resource not found in module.");
      }
    }
    return inputStream;
  }
  
  @Override
  public InputStream getServicesInputStream(Repository aRepository) throws Exception
  {
    return this.getFileInputStream(servicesPathInModule, aRepository, false);
  }

  @Override
  public File getServicesFileOrNull()
  {
    return getFileOrNull(servicesPathInModule);
  }
  
  @Override
  public File getEntityMappingsFileOrNull()
  {
    return getFileOrNull(entityMappingPathInModule);
  }
  
  @Override
  public InputStream getEntityMappingsInputStream(Repository aRepository) throws Exception
  {
    return this.getFileInputStream(entityMappingPathInModule, aRepository, false);
  }
  
  /**
   * The module is resolved without a repository; if none is found, null is returned instead of a
   * file.
   */
  private File getFileOrNull(String aPathInModule)
  {
    Module module = getModuleOrNull(null);
    if (module == null)
      return null;
    
    return module.getInternalResourcesRepository().getResourceFile(aPathInModule);
  }
  
  @Override
  public boolean isDefaultSchemaInModule()
  {
    // Compares against the same default path that createSchemaBuilder uses to pick the Java-module
    // builder.
    return this.pathInModule.equals("/WEB-INF/ebx/dataModel.xsd");
  }

  @Override
  public boolean isDefaultSchemaInModule(Module aModule)
  {
    // Identity comparison: aModule must be the very instance resolved for this schema's module.
    return aModule == getModuleOrNull(null) && isDefaultSchemaInModule();
  }
  
  @Override
  public boolean isPackagedInModule()
  {
    return true;
  }
  
  @Override
  public SchemaName resolveLocationString(String aURI) throws IllegalArgumentException
  {
    // An absolute URI becomes a schema location with no source file path.
    if (URIUtils.isAbsoluteURI(aURI))
    {
      //  URI, referencing a schema belonging to another module, defined with module urn, or published module urn
      //  TODO: check if module is registered, if not, throw an exception
      return SchemaName.forSchemaLocation(null, aURI);
    }
    
    //  Source and URI paths are relative
    //  Allow schema resource to use relative paths that match the source schema file package
    String cleanURI = aURI.replace('\\', '/');
    
    //  If the schemaLocation is relative to the schema's module, then return an URN within the module.
    String relPath =  resolveRelativeSchemaPathInSameModule(this, cleanURI);
    // A relative location that stays within the module root is resolved against this schema's
    // directory, e.g. source /WEB-INF/ebx/schemas/a.xsd with ../common/b.xsd gives
    // /WEB-INF/ebx/common/b.xsd in the same module.
    if (relPath != null)
    {        
      return SchemaName.forPathInModule(relPath, getModuleNameObject(null));
    }
    
    //  The schema path could be absolute, or contains some information to lookup the referenced module.
    //  Extract the references to module: anything before WEB-INF; must have only one occurrence.
    {
      // A location without WEB-INF, or with it twice, is rejected before any module lookup.
      int firstIdx = cleanURI.indexOf("WEB-INF");
      if (firstIdx < 0)
      {
        throw new IllegalArgumentException("Schema ["
        + this.toStringInfo(VM.getLocalization().getLocaleForLog())
        + "], schemaLocation [" + cleanURI
        + "] invalid : does not contain '" + "WEB-INF" + "'.");
      }
      
      int lastIdx = cleanURI.lastIndexOf("WEB-INF");
      if (firstIdx < lastIdx)
      {
        throw new IllegalArgumentException("Schema ["
        + this.toStringInfo(VM.getLocalization().getLocaleForLog())
        + "], schemaLocation [" + cleanURI
        + "] can not contain more that one occurrence of '" + "WEB-INF" + "'.");
      }
      
      //  Try to resolve the referenced module.
      Module module = VM.moduleHome.lookupModule(cleanURI);
      // The path is cut at WEB-INF and made canonical, e.g. ../other/WEB-INF/ebx/./x.xsd gives
      // /WEB-INF/ebx/x.xsd in the module that was found.
      if (module != null)
      {
        String pathInModule = "/" +cleanURI.substring(cleanURI.indexOf("WEB-INF"));
        return SchemaName.forPathInModule(getCanonicalPath(pathInModule), module.getModuleName());
      }
    }
    
    //  Case NOT relative: it does not reference a known module.
    throw new IllegalArgumentException("Schema ["
    + this.toStringInfo(VM.getLocalization().getLocaleForLog())
    + "], schemaLocation [" + cleanURI
    + "]: unknown module; check module is registered "
    + "and module name matches web app folder.");
  }
  
  /**
   * Collapses "." and ".." segments and rebuilds the path with one "/" before each segment;
   * StringTokenizer drops empty segments. The check only rejects a path whose first "/" comes
   * after position 0, so a path with no "/" passes. Example: /a/b/../c/./d gives /a/c/d, and "/"
   * gives an empty string.
   */
  public static String getCanonicalPath(String sourcePath)
  {
    if (sourcePath.indexOf("/") > 0)
    {
      throw new PreconditionFailure("sourcePath [" + sourcePath + "] MUST begin with '/'.");
    }
    
    StringTokenizer st = new StringTokenizer(sourcePath, "/");
    List<String> canonicalPathList = new ArrayList<String>();
    while (st.hasMoreTokens())
    {
      String el = st.nextToken();
      if (el.equals(".."))
      {
        // A ".." with nothing left to remove throws here, while the same-module resolver below
        // returns null in that case.
        if (canonicalPathList.size() == 0)
        {
          throw new InvalidModelException("sourcePath [" + sourcePath + "] is not coherent.");
        }
        canonicalPathList.remove(canonicalPathList.size() - 1);
      }
      else
      {
        if (el.equals("."))
        {
          //Do nothing
        }
        else
        {
          canonicalPathList.add(el);
        }
      }
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < canonicalPathList.size(); i++)
    {
      sb.append("/");
      sb.append(canonicalPathList.get(i));
    }
    return sb.toString();
  }
  
  /**
   * Compute the schema path of a 'schemaLocation'.
   * It must be a relative path in the same module.
   * @return the computed path, relative to the module, null if the schemaLocation goes above the module root.
   */
  private static String resolveRelativeSchemaPathInSameModule(
    SchemaInModuleName sourceSchemaName,
    String schemaLocationClean)
  {
    // Backslashes become slashes so the path tokenizes on "/" alone.
    String sourcePathInModule = sourceSchemaName.getPathInModule().replace('\\', '/');
    
    List<String> dirs = new ArrayList<String>();
    StringTokenizer st = new StringTokenizer(sourcePathInModule, "/");
    while (st.hasMoreTokens())
    {
      String el = st.nextToken();
      dirs.add(el);
    }
    
    //Remove the elem. corresponding to the source file, because of relative ".."
    dirs.remove(dirs.size() - 1);
    
    // The schemaLocation segments are applied to the source file's directory, since the file's own
    // segment has been removed.
    StringTokenizer st2 = new StringTokenizer(schemaLocationClean, "/");
    
    while (st2.hasMoreTokens())
    {
      String el = st2.nextToken();
      if (el.equals(".."))
      {
        if (dirs.size() == 0)
        {
          // A schemaLocation going above the module root is a path outside of module
          return null;
        }
        dirs.remove(dirs.size() - 1);
      }
      else if (el.equals("."))
      {
        // do nothing
      }
      else
      {
        dirs.add(el);
      }
    }
    
    // Example: source /WEB-INF/x.xsd leaves dirs [WEB-INF]; with ../../y.xsd the first ".."
    // empties the list and the second returns null, so the caller goes on to a module lookup.
    StringBuilder sb2 = new StringBuilder();
    for (int i = 0; i < dirs.size(); i++)
    {
      sb2.append("/");
      sb2.append(dirs.get(i));
    }
    return sb2.toString();
  }
  
  @Override
  public String format()
  {
    // Example: a module named m with path /WEB-INF/ebx/dataModel.xsd gives
    // urn:ebx:module:m:/WEB-INF/ebx/dataModel.xsd.
    return "urn:ebx:module:" + getModuleName() + ":" + getPathInModule();
  }

  @Override
  public String toStringInfo(Locale aLocale)
  {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
    .formatUserMessage(EbxMessages.get_SchemaLocation_PathInModule(getModuleName(), getPathInModule()));
  }

  @Override
  protected SchemaWatchdog getWatchdog(Repository aRepository)
  {
    // With no schema file resolved there is nothing to watch, so no watchdog is returned.
    File schemaFile = getFileOrNull();
    if (schemaFile == null)
    {
      return null;
    }
    
    SchemaWatchdogOnFile schemaWatchDog = new SchemaWatchdogOnFile(schemaFile);
    
    // If the main XSD file does not exist, don't detect changes in XML file
    List<SchemaWatchdogOnFile> watchDogs = new ArrayList<>();
    
    // Each companion is watched only if its file exists when this method runs; a companion created
    // later is not in this list.
    SchemaWatchdogOnFile toolbarsWatchDog = createWatchdogOnFile(getToolbarsFileOrNull());
    if (toolbarsWatchDog != null)
    {
      watchDogs.add(toolbarsWatchDog);
    }
    
    SchemaWatchdogOnFile servicesWatchDog = createWatchdogOnFile(getServicesFileOrNull());
    if (servicesWatchDog != null)
    {
      watchDogs.add(servicesWatchDog);
    }
    
    SchemaWatchdogOnFile entitiesWatchDog = createWatchdogOnFile(getEntityMappingsFileOrNull());
    if (entitiesWatchDog != null)
    {
      watchDogs.add(entitiesWatchDog);
    }
    
    // Built-in and custom extensions are both scanned, and their file paths are derived from the
    // schema path like the other companions.
    for (DataModelExtensionDeclaration declaration : DataModelExtensionsManager.SINGLETON.getBuiltInExtensions())
    {
      SchemaWatchdogOnFile extensionWatchdog = createWatchdogOnFile(getExtensionFileOrNull(declaration.getExtensionKey()));
      if (extensionWatchdog != null)
      {
        watchDogs.add(extensionWatchdog);
      }
    }
    
    for (DataModelExtensionDeclaration declaration : DataModelExtensionsManager.SINGLETON.getCustomExtensions())
    {
      SchemaWatchdogOnFile extensionWatchdog = createWatchdogOnFile(getExtensionFileOrNull(declaration.getExtensionKey()));
      if (extensionWatchdog != null)
      {
        watchDogs.add(extensionWatchdog);
      }
    }
    
    // With no companions the plain file watchdog is returned; otherwise the schema's own watchdog
    // is appended last and all are bundled.
    if (watchDogs.isEmpty())
    {
      return schemaWatchDog;
    }
    
    watchDogs.add(schemaWatchDog);
    
    return new SchemaWatchdogOnDataModelBundle(watchDogs);
  }
  
  /**
   * Gives null for a null or non-existent file, so callers can simply skip it.
   */
  private SchemaWatchdogOnFile createWatchdogOnFile(File aFile)
  {
    if (aFile == null)
    {
      return null;
    }
    else
    {
      if (!aFile.exists())
      {
        return null;
      }
      return new SchemaWatchdogOnFile(aFile);
    }
  }
}
