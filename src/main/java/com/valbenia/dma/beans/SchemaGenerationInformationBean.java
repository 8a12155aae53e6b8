package com.valbenia.dma.beans;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaNameBuilder;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.daldador.base.text.UserMessage;
import com.valbenia.addon.utils.AddonModuleUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 * Generation informations for a new data model.
 *
 */
@EBXReflection
public final class SchemaGenerationInformationBean
{
  private String        modulePath ;
  private String        moduleName ;
  
  private String        instanceName ;
  private String        targetBranch ;
  private UserMessage   instanceLabel ;
  
  private String        fileName ;

  private Profile       ownerBranch ;

  private String        pathInModule ;
  
  private SchemaVirtualName tmpVirtualSchema ;

  /**
   * @return the branch in which the DMA instance is generated.
   */
  public Profile getOwnerBranch() { return ownerBranch; }
  public void setOwnerBranch(Profile ownerBranch) { this.ownerBranch = ownerBranch; }

  /**
   * @return the name of the schema file that will be created, or NULL for a new embedded data model.
   */
  public String getFileName() { return fileName; }
  public void setFileName(String fileName) { this.fileName = fileName; }
  
  /**
   * @return the label for DMA instance, as a user message object.
   */
  public UserMessage getInstanceLabel() { return instanceLabel; }
  public void setInstanceLabel(UserMessage instanceLabel) { this.instanceLabel = instanceLabel; }

  /**
   * @return the name of the add-on module where the data model will be created,
   * or NULL/empty for an embedded data model.
   */
  public String getModuleName() { return moduleName ; }
  
  /**
   * @return the embedded module path where the data model will be created,
   * or NULL/empty for an external data model.
   */
  public String getModulePath() { return modulePath ; }

  /**
   * @return the path in module of the data model (cannot be NULL/empty for an add-on module data model).
   */
  public String getPathInModule() { return pathInModule ; }

  /**
   * Setter of {@link #moduleName}.
   * @param moduleName - the new moduleName value.
   */
  public void setModuleName(String moduleName)
  {
    this.moduleName = moduleName;
  }
  
  /**
   * Setter of {@link #modulePath}.
   * @param modulePath - the new modulePath value.
   */
  public void setModulePath(String modulePath)
  {
    this.modulePath = modulePath;
  }
  
  /**
   * Setter of {@link #pathInModule}.
   * @param pathInModule - the new pathInModule value.
   */
  public void setPathInModule(String pathInModule)
  {
    this.pathInModule = pathInModule;
  }
  
  /**
   * @return the name of the instance (for an external module).
   */
  public String getInstanceName() { return instanceName; }

  /**
   * Setter of {@link #instanceName}.
   * @param instanceName - the new instanceName value.
   */
  public void setInstanceName(String instanceName)
  {
    this.instanceName = instanceName;
  }
  
  /**
   * @return the XPath for the instance (for an embedded module).
   */
  public String getTargetBranch() { return targetBranch; }

  /**
   * Setter of {@link #targetBranch}.
   * @param targetBranch - the new targetBranch value.
   */
  public void setTargetBranch(String targetBranch)
  {
    this.targetBranch = targetBranch;
  }

  /**
   * @return true if there is an XSD schema file, false for an embedded data model.
   */
  public boolean isSchemaFile()
   {
    // A null or empty file name means an embedded data model, which has no XSD file.
    return !StringUtils.isEmpty(fileName) ;
   }

  public static String getSchemaFileNameForAdaptation( AdaptationName aName )
   { 
    // For example, an adaptation named "sales" gives "sales.xsd".
    return aName.getStringName()+".xsd" ; 
   }
  
  public static String getSchemaFileNameForGeneration( String module, String pathInModule, Adaptation adaptation )
   { 
    // A model in a module with a path in that module gets no file name, and the method returns
    // null. In every other case the name is derived from the adaptation, which must then be
    // non-null.
    if(! StringUtils.isEmpty(module) && ! StringUtils.isEmpty(pathInModule)) 
      return null ;
    return getSchemaFileNameForAdaptation( adaptation.getAdaptationName() ) ;
   }
  
  
  /**
   * A new schema name is built on each call from the current pathInModule, moduleName and
   * fileName. Every target-file getter therefore reflects the fields at the time it is called. The
   * declared exceptions come from the builder and are passed on to the caller.
   */
  private SchemaName getNewSchemaName() throws IllegalArgumentException, ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
  {
    final SchemaNameBuilder builder = new SchemaNameBuilder() ;
    builder.setPathInModule(pathInModule);
    builder.setModule(moduleName);
    builder.setFileName(fileName);
    return builder.build() ;
  }
  
  public File getTargetXSDFile()
      throws OperationException, IllegalArgumentException, ClassNotFoundException, InstantiationException,
      IllegalAccessException, InvocationTargetException, NoSuchMethodException
  {
    // The file is returned as the schema name gives it and may be null. Callers must check it
    // before using it.
    final SchemaName schemaName = getNewSchemaName();
    return schemaName.getFileOrNull();
  }

  public File getTargetToolbarsFile()
      throws OperationException, IllegalArgumentException, ClassNotFoundException, InstantiationException,
      IllegalAccessException, InvocationTargetException, NoSuchMethodException
  {
    final SchemaName schemaName = getNewSchemaName();
    // Each target getter rebuilds the schema name. Changing a field between calls makes the
    // returned files point to different schemas.
    return schemaName.getToolbarsFileOrNull();
  }

  public File getTargetServicesFile()
      throws OperationException, IllegalArgumentException, ClassNotFoundException, InstantiationException,
      IllegalAccessException, InvocationTargetException, NoSuchMethodException
  {
    final SchemaName schemaName = getNewSchemaName();
    return schemaName.getServicesFileOrNull();
  }

  public File getTargetEntityMappingsFile()
      throws OperationException, IllegalArgumentException, ClassNotFoundException, InstantiationException,
      IllegalAccessException, InvocationTargetException, NoSuchMethodException
  {
    final SchemaName schemaName = getNewSchemaName();
    return schemaName.getEntityMappingsFileOrNull();
  }

  public File getTargetExtensionFileOrNull(DataModelExtensionKey aKey )
      throws OperationException, IllegalArgumentException, ClassNotFoundException, InstantiationException,
      IllegalAccessException, InvocationTargetException, NoSuchMethodException
  {
    final SchemaName schemaName = getNewSchemaName();
    return schemaName.getExtensionFileOrNull(aKey);
  }

  public final SchemaVirtualName getVirtualSchema()
  {
    return tmpVirtualSchema;
  }
  
  public final void setVirtualSchema(SchemaVirtualName tmpVirtualSchema)
  {
    this.tmpVirtualSchema = tmpVirtualSchema;
  }
  
  public boolean isAddOnSchemaI18nExtendable()
  {
    // A null or empty module name returns false before any module name is parsed.
    if (StringUtils.isEmpty(getModuleName()))
      return false;
    
    final ModuleName mn = ModuleName.forString(getModuleName());
    // Only add-on modules are checked for i18n extension. Any other module returns false.
    if(mn.isAddonModule())
      return AddonModuleUtils.isI18nExtendable(mn);
    
    return false;
  }
  
}
