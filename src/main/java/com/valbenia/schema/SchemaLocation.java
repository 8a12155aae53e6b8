package com.valbenia.schema;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

/**
Represents the location of an XML Schema.
*/
@EBXPublicAPI
public abstract class SchemaLocation
{
  /**
   * Protected, so instances come only from subclasses; callers use the static factories below.
   */
  protected SchemaLocation()
  {
  }


  /**
  Factory of instances of the <code>SchemaLocation</code> class from its base URI and relative URI.
  */
  public static final SchemaLocation forLocation(String aBaseOrNull, String aURI)
    throws IllegalArgumentException
  {
    // Delegates to SchemaName with the base passed through unchanged; any IllegalArgumentException
    // raised there reaches the caller.
    return SchemaName.forSchemaLocation(aBaseOrNull, aURI);
  }


  /**
   * Factory of instances of the <code>SchemaLocation</code> class for a schema packaged in a module.
   * @param aPathInModule the path in the module, relative to the root of the module
   * @param aModuleName the name of the module
   */
  public static final SchemaLocation forPathInModule(String aPathInModule, String aModuleName)
  {
    // The module name is wrapped as a ModuleName before delegating, so a string that
    // ModuleName.forString rejects fails here.
    return SchemaName.forPathInModule(aPathInModule, ModuleName.forString(aModuleName));
  }


/**
Returns the <code>File</code> corresponding to this schema location when it is bound to a file or <code>null</code> if it is not bound to a file.
@return the <code>File</code> corresponding to this schema location when it is bound to a file or <code>null</code> if it is not bound to a file.
*/
public abstract File getFileOrNull();


/**
Returns an <code>InputStream</code> to read the XSD Schema associated
to this location.

<p>
  Throws an <code>Exception</code> if a problem occurs when trying
  to read the Schema file.
</p>
@deprecated use getInputStream(Repository aRepository) instead
*/
@Deprecated
public abstract InputStream getInputStream()
  throws Exception;


/**
Returns an <code>InputStream</code> to read the XSD Schema associated
to this location, using the given <code>Repository</code>.

<p>
  Throws an <code>Exception</code> if a problem occurs when trying to read the Schema file.
</p>
*/
public abstract InputStream getInputStream(Repository aRepository)
  throws Exception;


/**
Returns the name of the module containing the XML schema.
*/
public abstract String getModuleName();


/**
Let you know if this location is reserved for
the EBX5 usage.
*/
public abstract boolean isReserved();

/**
Returns <code>true</code> if the <code>SchemaLocation</code> corresponds to a packaged module.
@see #getModuleName()
@see #getPathInModule()
*/
public abstract boolean isPackagedInModule();


/**
Returns the path of the XML Schema in the module, or <code>null</code> by default.
*/
public String getPathInModule()
{
  // Base implementation has no path; a subclass must override this to report one.
  return null;
}


/**
Let you know if this location corresponds to a URI.
*/
public abstract boolean isURI();


/**
Let you know if this location corresponds
to a publication.
*/
public abstract boolean isPublication();


/**
 * Returns the publication name, or null by default; as with getPathInModule, only an overriding
 * subclass supplies a value.
 */
public String getPublicationName()
{
  return null;
}


/**
Resolves a relative location against this location.

@param aRelativeLocation A path in the module or an URI (depending on the type of this location)

@return The resolved location.
*/
public abstract SchemaLocation resolve(String aRelativeLocation)
  throws IllegalArgumentException;


/**
Creates the string representation of this location.
*/
public abstract String format();


/**
Creates a <code>SchemaLocation</code> from a direct string representation such as
those produced by the method <code>format()</code>.
*/
public static final SchemaLocation parse(String aURN)
{
  // Parsed with a null base, so the string is not resolved against any other location. Unlike
  // forLocation, SchemaName receives an extra false argument.
  return SchemaName.forSchemaLocation(null, aURN, false);
}

/**Creates a displayable message concerning this location,
localized according to the given <code>Locale</code>.*/
public abstract String toStringInfo(Locale aLocale);

}
