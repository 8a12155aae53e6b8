package com.valbenia.ui.header;

import com.daldador.base.misc.OToString;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;

/**
 * A structure for identifying the header menu section added by an add-on.
 */
@EBXInternalAPI
public final class HeaderMenuItemKey
{
  public HeaderMenuItemKey(ModuleName aModule, String aNameInModule)
  {
    moduleName = aModule;
    nameInModule = aNameInModule;
  }

  /**
   * Parse a serialized instance into an {@link HeaderMenuItemKey} instance.
   * @param aParameterValue the serialized value, as after using {@link #format()}.
   * @return the parsed instance, or <code>null</code> if the value has no separator
   * after its first character.
   */
  public static HeaderMenuItemKey parse(String aParameterValue)
  {
    // Returns null instead of throwing when there is no separator after the first character. A
    // null argument throws a NullPointerException. The last separator splits, since module names
    // may hold it and names in module are counts.
    final int separatorIndex = aParameterValue.lastIndexOf(SEPARATOR);
    if(separatorIndex <= 0)
    {
      return null;
    }
    return new HeaderMenuItemKey(
      ModuleName.forString
      (aParameterValue.substring(0, separatorIndex)),
      aParameterValue.substring(separatorIndex + SEPARATOR.length()));
  }

  /**
   * Serialize this instance into a value readable by {@link #parse(String)}.
   * @return the serialized value.
   */
  public final String format()
  {
    // For example, module "m" with name "2" gives "m_2", which parse turns back into an equal key.
    return this.moduleName.getStringName() + SEPARATOR + this.nameInModule;
  }

  /**
   * Protected, so it is reachable from HeaderMenuItemBridge in the same package.
   */
  protected final ModuleName getModuleName()
  {
    return this.moduleName;
  }

  ///////////////////
  // Magic methods //
  ///////////////////

  @Override
  final public boolean equals(Object obj)
  {
    // isInstance is false for null, so equals(null) returns false.
    if(!HeaderMenuItemKey.class.isInstance(obj))
    {
      return false;
    }
    HeaderMenuItemKey anotherKey = (HeaderMenuItemKey)obj;
    if(!this.moduleName.equals(anotherKey.moduleName))
    {
      return false;
    }
    // Module names must be equal, but names that differ only in letter case count as equal.
    return this.nameInModule.equalsIgnoreCase(anotherKey.nameInModule);
  }

  @Override
  public final String toString()
  {
    OToString oto = new OToString(this);
    oto.appendKeyValue("module", moduleName.getStringName());
    oto.appendKeyValue("nameInModule", nameInModule);
    return oto.finishWithHashCode();
  }

  @Override
  final public int hashCode()
  {
    return this.moduleName.hashCode() + caseInsensitiveHash(this.nameInModule);
  }

  private static int caseInsensitiveHash(String aValue)
  {
    int hash = 0;
    for(int i = 0; i < aValue.length(); i++)
    {
      hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(aValue.charAt(i)));
    }
    return hash;
  }

  private final ModuleName moduleName;
  private final String nameInModule;
  /**
   * format and parse must use the same separator, or formatted keys no longer parse.
   */
  private static final String SEPARATOR = "_";
}
