/*
 * Parses and formats the string key that identifies a service group declaration, and answers which
 * module and schema the declaration belongs to. A key pairs an optional service group key with an
 * optional schema location; a null service group key stands for the built-in "default" group in
 * the root module. parse reads the "@"-separated text that format writes, so the two must agree on
 * the token layout. Equality and hashing use only the schema location and the service group key,
 * so instances can be used as map keys.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceGroupKeyBridge;

import java.util.StringTokenizer;

public final class JBSServiceGroupDeclarationKey
{
  /**
   * StringTokenizer treats this as a delimiter, so "mod@path/a.xsd@grp" splits into three tokens
   * and "mod@grp" into two.
   */
  private static final String CONST_SEPARATOR = "@";
  /**
   * In the root module this name maps to a null service group key, and getServiceGroupName maps a
   * null key back to it.
   */
  private static final String CONST_BUILT_IN_DEFAULT_SERVICE_GROUP = "default";
  //service group key
  private final ServiceGroupKey serviceGroupKey;
  //Set if the source of the declaration is a schema in the module.
  private final SchemaInModuleName schemaInModuleName;
  
  /**
   * <p>
   * 
   * Returns the module name of the service group declaration.
   * <b>Cases</b>
   * <ul>
   *   <li>Built-in group : module of the built-in groups {@link ModuleName#ROOT_NAME}</li>
   *   <li>Declaration from a schema : module of the schema {@link #schemaInModuleName}</li>
   *   <li>Other declarations : the module is derived from the service group key itself</li>
   * </ul>
   *
   */
  public ModuleName getModuleName()
  {
    // A null key counts as the built-in default group, and this check comes before the schema
    // check, so a built-in group reports the root module even when a schema location is set.
    if (this.serviceGroupKey == null || this.serviceGroupKey.isBuiltInGroup())
    {
      return ModuleName.ROOT_NAME;
    }
    if (isServiceGroupSchema())
    {
      return this.schemaInModuleName.getModuleNameObject(null);
    }
    return ModuleName.forString(this.serviceGroupKey.getModuleName());
  }
  
  public SchemaInModuleName getSchemaInModuleName()
  {
    return schemaInModuleName;
  }
  
  /**
   * <p>
   * 
   * Return if the service group is a build-in group
   */
  public boolean isServiceGroupBuiltIn()
  {
    // Because this goes through getModuleName, a key with a null service group key also reports
    // true.
    return ModuleName.ROOT_NAME.equals(this.getModuleName());
  }
  
  /**
   * <p>
   * 
   * Return if the declaration came from a schema.
   */
  public boolean isServiceGroupSchema()
  {
    return this.schemaInModuleName != null;
  }
  
  public ServiceGroupKey getUsdGroupKey()
  {
    return serviceGroupKey;
  }
  
  private String getServiceGroupName()
  {
    // A null key is written as the default group name, so parse(format()) gives back a key with a
    // null service group key again.
    if (this.serviceGroupKey == null)
    {
      return CONST_BUILT_IN_DEFAULT_SERVICE_GROUP;
    }
    return this.serviceGroupKey.getServiceGroupName();
  }
  
  public JBSServiceGroupDeclarationKey(ServiceGroupKey UsdGroupKey, boolean extension)
  {
    this(null, UsdGroupKey, extension);
  }
  
  /**
   * Either argument may be null; the boolean flag is not kept, so it has no effect on equals or
   * hashCode.
   */
  public JBSServiceGroupDeclarationKey(SchemaInModuleName schemaInModuleName, ServiceGroupKey UsdGroupKey, boolean extension)
  {
    this.serviceGroupKey = UsdGroupKey;
    this.schemaInModuleName = schemaInModuleName;
  }

  public static JBSServiceGroupDeclarationKey parse(String aString)
  {
    if (StringUtils.isEmpty(aString))
    {
      return null;
    }
    
    // StringTokenizer skips empty tokens, so "mod@@grp" yields two tokens and is read like
    // "mod@grp".
    final StringTokenizer stk = new StringTokenizer(aString, CONST_SEPARATOR);
    if (stk.countTokens() == 0)
    {
      return null;
    }

    ModuleName moduleName = null;
    String serviceGroupName = null;
    final boolean extension = false;
    SchemaInModuleName schemaInModuleName = null;

    // Only two or three tokens are accepted; any other count leaves both names null and the method
    // returns null.
    if (stk.countTokens() == 2)
    {
      moduleName = ModuleName.forString(stk.nextToken());
      serviceGroupName = stk.nextToken();
    }
    else if (stk.countTokens() == 3)
    {
      moduleName = ModuleName.forString(stk.nextToken());
      String locationSchema = stk.nextToken();

      // The middle token is a schema path resolved inside the module from the first token, for
      // example "path/a.xsd" in "mod".
      schemaInModuleName = (SchemaInModuleName) SchemaName
          .forPathInModule(locationSchema, moduleName.getStringName());

      serviceGroupName = stk.nextToken();
    }

    if ((serviceGroupName != null) && (moduleName != null))
    {
      ServiceGroupKey UsdGroupKey = null;
      // In the root module, "default" leaves the key null, and any other name is looked up as a
      // built-in group.
      if (ModuleName.ROOT_NAME.equals(moduleName))
      {
        if (!CONST_BUILT_IN_DEFAULT_SERVICE_GROUP.equals(serviceGroupName))
        {
          UsdGroupKey = ServiceGroupKeyBridge.forBuiltInGroupName(serviceGroupName);
        }
      }
      else
      {

        UsdGroupKey = ServiceGroupKeyBridge.forRawServiceGroupName(serviceGroupName, moduleName);
      }
      return new JBSServiceGroupDeclarationKey(schemaInModuleName, UsdGroupKey,
          extension);
    }
    return null;
  }

  /**
   * <p>
   * <b>Format used</b> :
   * <ul>
   * <li>Schema : ${ModuleName}@${pathToRepresentation}@${ServiceGroupName}</li>
   * <li>Non schema : ${ModuleName}@${ServiceGroupName}</li>
   * </ul>
   * </p>
   */
  public String format()
  {
    StringBuilder buffer = new StringBuilder();
    // A key with a schema location writes three tokens, and one without writes two, matching the
    // cases parse accepts.
    if (this.isServiceGroupSchema())
    {
      buffer.append(this.getModuleName().getStringName()).append(CONST_SEPARATOR);
      buffer.append(this.schemaInModuleName.getPathInModule()).append(CONST_SEPARATOR).append(
          getServiceGroupName());
    }
    else
    {
      buffer.append(this.getModuleName().getStringName()).append(CONST_SEPARATOR)
          .append(getServiceGroupName());
    }
    return buffer.toString();
  }

  @Override
  public String toString()
  {
    if (this.isServiceGroupSchema())
    {
      return "["
          + this.getModuleName().getStringName()
          + " - "
          + this.schemaInModuleName.getPathInModule()
          + " : "
          + getServiceGroupName() + "]";
    }
    return "[" + this.getModuleName().getStringName() + " : " + getServiceGroupName()
        + "]";
  }

  public String getFileNameSchema()
  {
     if (!isServiceGroupSchema())
     {
       return null;
     }
     
    String pathInModule = this.schemaInModuleName.getPathInModule(); 
    
    // With no slash, the whole path is the file name; otherwise "dir/sub/a.xsd" gives "a.xsd".
    int indexOf = pathInModule.indexOf("/");
    if (indexOf == -1)
    {
      return pathInModule;
    }
    
    // Keeps only the file name after the last '/'
    return pathInModule.substring(pathInModule.lastIndexOf("/") + 1 ); 
  }

  @Override
  public int hashCode()
  {
    // Combines the same two fields that equals compares, with null hashing as 0, so equal keys get
    // equal hashes.
    final int PRIME = 31;
    int result = 1;
    result = PRIME * result + ((this.schemaInModuleName == null) ? 0 : this.schemaInModuleName.hashCode());
    result = PRIME * result + ((this.serviceGroupKey == null) ? 0 : this.serviceGroupKey.hashCode());
    return result;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    final JBSServiceGroupDeclarationKey other = (JBSServiceGroupDeclarationKey) obj;
    if (this.schemaInModuleName == null)
    {
      if (other.schemaInModuleName != null)
        return false;
    }
    else if (!this.schemaInModuleName.equals(other.schemaInModuleName))
      return false;
    if (this.serviceGroupKey == null)
    {
      if (other.serviceGroupKey != null)
        return false;
    }
    else if (!this.serviceGroupKey.equals(other.serviceGroupKey))
      return false;
    return true;
  }

}
