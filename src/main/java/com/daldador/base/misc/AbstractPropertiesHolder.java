package com.daldador.base.misc;

import com.daldador.base.resource.ResourceChangeEvent;
import com.daldador.base.resource.ResourceChangeListener;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class handles a list of properties associated with a file stored on disk.<br/>
 * It implements the {@link ResourceChangeListener} interface in order to automatically
 * update the properties when the file changes on disk.<br/>
 */
@EBXInternalAPI
public abstract class AbstractPropertiesHolder implements ResourceChangeListener {
  
  // ---------------- Variables ---------------- 
  
  private Properties properties;
  
  
  // ---------------- Constructors ----------------
  
  // No constructor.
  
  // ---------------- Methods ----------------
  
  protected abstract void _updateProperties(File aFile, boolean aReload);
  
  public abstract String toStringForLog();
  
  
  /**
   * Updates the properties when the file change has been detected.
   */
  @Override
  public final synchronized void resourceFileUpdated(ResourceChangeEvent anEvent) {
      // Listener callbacks are synchronized on this holder, so a reload from one file event never
      // overlaps the reload of another.
      VM.log.kernelInfo(toStringForLog() + ": file has been updated.");
      // Update the properties.
      _updateProperties(anEvent.getResourceFile(), false);
  }

  /**
   * Logs a warning when the file deletion has been detected.
   */
  @Override
  public final synchronized void resourceFileDeleted(ResourceChangeEvent anEvent) {
      // Deletion only logs. The properties loaded last stay in place until a creation event
      // reloads them.
      VM.log.kernelWarn(toStringForLog() + ": file has been deleted (or IO error).");
  }

  /**
   * Updates the properties when the file recovery has been detected.
   */
  @Override
  public final synchronized void resourceFileCreated(ResourceChangeEvent anEvent) {
      VM.log.kernelWarn(toStringForLog() + ": file has been recovered.");
      // Update the properties.
      _updateProperties(anEvent.getResourceFile(), false);
  }
  
  
  /**
   * Only 'true' in any letter case, after trimming, gives true, and anything else gives false. A
   * null string throws NullPointerException.
   */
  protected final boolean basicConvertToBoolean(String aBooleanString) {
      aBooleanString = aBooleanString.trim();
      return Boolean.valueOf(aBooleanString).booleanValue();
  }
  
  /**
   * Nothing is trimmed here, so ' 5' throws NumberFormatException, as does a value outside the int
   * range.
   */
  protected final int basicConvertToInt(String aString) {
      return Integer.parseInt(aString);
  }

  protected final Properties getProperties() {
    return properties;
  }

  protected final void setProperties(Properties properties) {
    this.properties = properties;
  }

  /**
   * Returns null, not an empty enumeration, while no properties have been set.
   */
  protected final Enumeration<Object> getPropertyKeys() {
    if(getProperties() == null) {
      return null;
    }
    return getProperties().keys();
  }

  /**
   * Returns the value of the property.<br/>
   * If value is not found, returns the default value.<br/>
   * If <code>properties</code> == <code>null</code>, then this method will return <code>defaultValue</code>. <br/>
   * If value is sure to be found, i.e it is a not an optional property, please use
   * {@link #getPropertyRequired(String)}
   * which throws an exception if the property is not found.
   */
  public final String getPropertyOrDefault(String key, String defaultValue) {
    if (properties == null) {
      return defaultValue;
    }
    // The default goes through getProperty, so a default value is run through resolveValue just
    // like a stored one. Null comes back only when the key is missing and the default is null.
    String value = properties.getProperty(key, defaultValue);
    if (value == null) {
      return null;
    }
    return resolveValue(value);
  }
  
  public final String getPropertyOrNull(String key) {
      return getPropertyOrDefault(key, null);
  }

  /**
   * Returns the value of the property.<br/>
   * Throws an exception if the property does not exist.<br/>
   * If the property is optional then the method
   * {@link #getPropertyOrDefault(String, String)} or
   * {@link #getPropertyOrNull(String)}
   * should be called instead.
   */
  public final String getPropertyRequired(String key) {
      String value = getPropertyOrNull(key);
      // An empty value counts as defined. Only a missing key, or unset properties, throws.
      if(value == null) {
          throw new EbxRuntimeException(
                  toStringForLog() + ": property [" + key + "] is not defined."
                  );
      }
      return value;
  }

  public final String resolveValue(String value) throws IllegalArgumentException {
    return PropertiesUtils.resolveValue(value, properties);
  }

  /**
   * 
   * @param aKey
   * @param defaultValue
   * @return <code>defaultValue</code> if the key is undefined or the value empty,
   *         <code>true</code> if the value is 'true',
   *         <code>false</code> if the value is 'false'.
   * @throws IllegalArgumentException if the value is neither 'true' nor 'false'.
   */
  public final boolean getOptionalBoolean(String aKey,
                                          boolean defaultValue) throws IllegalArgumentException {
    String prop = getPropertyOrNull(aKey);
    // The emptiness test runs before trimming. A whitespace-only value therefore reaches the
    // comparisons and throws instead of yielding the default.
    if (prop != null && prop.length() != 0) {
      prop = prop.trim();
      if ("true".equalsIgnoreCase(prop)) {
        return true;
      }
      if ("false".equalsIgnoreCase(prop)) {
        return false;
      }
      throw new IllegalArgumentException("Property [" + aKey +
                                         "]: the boolean value is not recognized: '" +
                                         prop +
                                         "'. It must be either 'true' or 'false'.");
    }
    return defaultValue;
  }
  
  /**
   * Returns the value corresponding to the specified aKey,
   * or else the default value if this value is empty or if aKey
   * does not exist.
   * @param aKey
   * @param aDefaultValue
   * @return The value corresponding to the specified aKey, if it exists; otherwise, the default specified value.
   * @throws IllegalArgumentException if the value could not be parsed into an integer.
   */
  public final int getOptionalInteger(String aKey, int aDefaultValue) throws IllegalArgumentException {
      String value = getPropertyOrNull(aKey);
      if(StringUtils.isEmpty(value))
          return aDefaultValue;
      try {
          // Values beyond the int range, such as 2147483648, also fail here and are reported with
          // the parse exception as cause.
          return Integer.parseInt(value.trim());
      } catch (NumberFormatException anException) {
          throw new IllegalArgumentException(
              "Property [" + aKey + "]: the integer value is not recognized: '" + value.trim() + "'.",
              anException
              );
      }
  }
  
  /**
   * Returns the trimmed value corresponding to the specified aKey,
   * or else the default value if this value is empty (after trimming) or if aKey
   * does not exist.
   * @param aKey
   * @param aDefaultValue
   * @return The value corresponding to the specified aKey, if it exists; otherwise, the default specified value.
   */
  public final String getOptionalString(String aKey, String aDefaultValue) throws IllegalArgumentException {
      String value = getPropertyOrNull(aKey);
      if(StringUtils.isEmpty(value))
          return aDefaultValue;
      String ret = value.trim();
      // This second test catches values made only of whitespace, which the first test lets
      // through.
      if(StringUtils.isEmpty(ret))
          return aDefaultValue;
      return ret;
  }
  
  protected final void setProperty(String key, String value) {
      // Requires properties to be set. Otherwise getProperties() returns null and this throws
      // NullPointerException, as does removeProperty.
      getProperties().setProperty(key, value);
  }

  protected final void removeProperty(String key) {
      getProperties().remove(key);
  }
}
