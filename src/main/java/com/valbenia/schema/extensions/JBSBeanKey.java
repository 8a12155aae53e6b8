/*
 * Identifies a bean class by its owning module plus its class name, written as "module@class".
 * Equality and hashing use both fields. Because the setters can change them, a key must not be
 * modified while it sits in a HashMap such as the one in JBSBeanDeclarations. The key can also
 * resolve its module's class loader to load the class and test it against a type.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;

import java.util.StringTokenizer;

@EBXInternalAPI
public final class JBSBeanKey
{
  // ++++++++++++++++++++
  // +++  Fields
  // ++++++++++++++++++++
  private static final String CONST_SEPARATOR = "@";

  private ModuleName moduleName;

  private String className;

  // +++++++++++++++++++
  // +++  Accessors
  // +++++++++++++++++++

  /**
   * Returns the value of the className property
   * 
   * @return the className
   */
  public String getClassName()
  {
    return className;
  }

  /**
   * Sets the value of the className property
   * 
   * @param className
   *          the className to set
   */
  public void setClassName(String className)
  {
    this.className = className;
  }

  /**
   * Returns the value of the moduleName property
   * 
   * @return the moduleName
   */
  public ModuleName getModuleName()
  {
    return moduleName;
  }

  /**
   * Sets the value of the moduleName property
   * 
   * @param moduleName
   *          the moduleName to set
   */
  public void setModuleName(ModuleName moduleName)
  {
    this.moduleName = moduleName;
  }

  // ++++++++++++++++++++
  // +++  Constructor
  // ++++++++++++++++++++

  /**
   * Full constructor.
   * 
   * @param moduleName
   *          Name of the module to use for the lookup
   * @param className
   *          Name of the class
   */
  public JBSBeanKey(ModuleName moduleName, String className)
  {
    this.className = className;
    this.moduleName = moduleName;
  }

  // ++++++++++++++++++++++++++++
  // +++ Parsing and Formatting
  // ++++++++++++++++++++++++++++

  public String format()
  {
    return moduleName.getStringName() + CONST_SEPARATOR + className;
  }

  public static JBSBeanKey parse(final String aString)
  {
    if (StringUtils.isEmpty(aString))
    {
      return null;
    }
    String newClass = null;
    String newModuleName = null;
    final StringTokenizer stk = new StringTokenizer(aString, CONST_SEPARATOR);
    if (stk.hasMoreTokens())
    {
      newModuleName = stk.nextToken();
    }
    if (stk.hasMoreTokens())
    {
      newClass = stk.nextToken();
    }
    final ModuleName moduleName = ModuleName.forString(newModuleName);
    return new JBSBeanKey(moduleName, newClass);

  }

  // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
  // +++ Checking if the key represents a built-in declaration
  // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

  public boolean isBuiltIn()
  {
    // A key counts as built-in only when its module equals ModuleName.ROOT_NAME.
    return ModuleName.ROOT_NAME.equals(moduleName);
  }

  // +++++++++++++++++++++++++++++++++++++
  // +++ Formatting for error message...
  // +++++++++++++++++++++++++++++++++++++

  @Override
  public String toString()
  {
    // This text is meant for error messages and is not parseable. Use format for the round-trip
    // form.
    if (isBuiltIn())
    {
      return "[Module root : " + className + "]";
    }
    return "[" + moduleName + " : " + className + "]";
  }

  // +++++++++++++++++++++
  // +++  Equals methods
  // +++++++++++++++++++++

  @Override
  public int hashCode()
  {
    // Null fields contribute 0 to the hash, which keeps it consistent with equals treating two
    // nulls as equal.
    final int PRIME = 31;
    int result = 1;
    result = PRIME * result + ((className == null) ? 0 : className.hashCode());
    result = PRIME * result + ((moduleName == null) ? 0 : moduleName.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final JBSBeanKey other = (JBSBeanKey) obj;
    if (className == null)
    {
      if (other.className != null)
      {
        return false;
      }
    }
    else if (!className.equals(other.className))
    {
      return false;
    }
    if (moduleName == null)
    {
      if (other.moduleName != null)
      {
        return false;
      }
    }
    else if (!moduleName.equals(other.moduleName))
    {
      return false;
    }
    return true;
  }

  // ++++++++++++++++++++
  // +++  misc
  // ++++++++++++++++++++
  public Class loadClass() throws ClassNotFoundException
  {
    // Returns null instead of throwing when the class name is empty or no module name is set.
    // ClassNotFoundException can only come from the module class loader.
    if (StringUtils.isEmpty(this.className))
    {
      return null;
    }
    final ClassLoader moduleClassLoader = this.getClassLoaderBeanDeclaration();
    if (moduleClassLoader == null)
    {
      return null;
    }
    return moduleClassLoader.loadClass(this.className);
  }

  private ClassLoader getClassLoaderBeanDeclaration()
  {
    if (this.moduleName == null)
    {
      return null;
    }
    final com.daldador.base.repository.Module module = this.moduleName.resolve();
    return module.getModuleClassLoader();
  }

  /**
   * Returns false for an empty class name, a class that cannot be found or a missing loader.
   * Returns true when type is the loaded class itself or one of its supertypes or interfaces.
   */
  public boolean matchWithType(final Class<?> type)
  {
    if (StringUtils.isEmpty(this.className))
    {
      return false;
    }
    Class<?> beanDeclarationClass = null;
    try
    {
      beanDeclarationClass = this.loadClass();
    }
    catch (final ClassNotFoundException ex)
    {
      return false;
    }
    if (beanDeclarationClass == null)
    {
      return false;
    }
    if (type.isAssignableFrom(beanDeclarationClass))
    {
      return true;
    }
    return false;
  }
}
