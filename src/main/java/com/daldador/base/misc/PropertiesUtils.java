package com.daldador.base.misc;

import com.daldador.boot.VM;
import com.valbenia.d3.D3Repository;
import com.valbenia.jms.JMSFacade;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * <br/>Provides utility methods for properties files.
 */
public final class PropertiesUtils
{

	private static final String VAR_DELIM_START = "${";
	private static final char VAR_DELIM_STOP = '}';
	private static final int VAR_DELIM_START_LEN = VAR_DELIM_START.length();
	/**
	 * Must equal the length of VAR_DELIM_STOP, which is a single character.
	 */
	private static final int VAR_DELIM_STOP_LEN = 1; // cf VAR_DELIM_STOP

  /**
   * Returns a copy of the Java classpath given by the system property <code>java.class.path</code>.
   * <br>If the property java.class.path is not defined
   * the warning message in the returned list states that this property is not defined and that
   * the java.class.path property should be defined in order to display the classpath.
   *
   * @return a copy of the Java classpath given by the system property <code>java.class.path</code>.
   */
  public static List<String> getJavaClassPathAsList()
  {
    // A missing java.class.path gives a one-element list holding a warning, never null or an empty
    // list.
    List<String> classpath = new ArrayList<String>();

    String classPathInfo = System.getProperty("java.class.path");
    if (classPathInfo == null)
    {
      classpath.add("Warn: System.getProperty(\"java.class.path\") is not defined !!");
      return classpath;
    }

    String pathSeparator = System.getProperty("path.separator");
    // StringTokenizer skips empty entries, so "a.jar::b.jar" gives two elements.
    StringTokenizer st = new StringTokenizer(classPathInfo, pathSeparator);

    while (st.hasMoreTokens())
    {
      String next = st.nextToken();
      classpath.add(next);
    }

    return classpath;
  }

  /**
   * Returns what we consider relevant information from the JMS environment used by a listener.
   * @return what we consider relevant information from the JMS environment
   */
  public static List<String> getJMSEnvironementAsList(JMSFacade aJMSFacade)
  {
    List<String> jmsEnvDesc = new ArrayList<String>();

    jmsEnvDesc.add("Data services enabled: " + VM.getJMSEnvironment().isActivatedDataServicesJMS());
    jmsEnvDesc.add("Queue failure enabled: " + VM.getJMSEnvironment().isActivatedQueueFailure());

    D3Repository.Mode d3Mode = VM.properties.getD3Properties().getMode();
    // The D3 lines are only added when the mode is not single-node. The archive size is reported
    // in KB.
    if (!d3Mode.isSingleNode())
    {
      jmsEnvDesc.add("D3 enabled: " + VM.getJMSEnvironment().isActivatedD3JMS());
      String d3MaxSize;
      if (VM.getJMSEnvironment().hasArchiveMaxSize())
      {
        d3MaxSize = VM.getJMSEnvironment().getArchiveMaxSize() + " KB";
      }
      else
      {
        d3MaxSize = "unbounded";
      }
      jmsEnvDesc.add("D3 archive max size: " + d3MaxSize);
    }

    return jmsEnvDesc;
  }

  /**
   * Returns a properties array containing all properties values described in
   * the specified stream.
   * <br>This method will throw a {@link PropertiesFileAccessException} if an exception occurs.
   *
   * @param aModule
   *        Owner of the returned properties.
   * @param stream
   *        Stream containing properties to read.
   * @param locationInfo
   *        Information about properties location.
   * @return a properties array containing all properties values described in the specified file.
   */
  public static Properties loadModuleProperties(com.daldador.base.repository.Module aModule, InputStream stream, String locationInfo)
  {
    Properties properties = new Properties();
    try
    {
      synchronized (properties)
      {
        VM.log.kernelDebug(aModule.toStringForLog() + " : loading properties from [" + locationInfo + "]...");
        // The stream is closed only after a successful load. A failure to close is logged, not
        // thrown.
        properties.load(stream);
      }
    }
    catch (IOException ex)
    {
      // The IOException is not passed on as a cause; only the location is reported.
      throw new PropertiesFileAccessException(aModule + " : unable to read properties [" + locationInfo + "].");
    }
    try
    {
    	stream.close();
    }
    catch (IOException ex)
    {
      VM.log.kernelWarn("Exception when closing stream on properties [" + locationInfo + "], exception: ");
    }
    return properties;
  }

  /**
   * Returns a properties array containing all properties values described in
   * the specified stream.
   * <br>This method will throw a {@link PropertiesFileAccessException} if an exception occurs.
   *
   * @param aModule
   *        Owner of the returned properties.
   * @param stream
   *        Stream containing properties to read.
   * @param locationInfo
   *        Information about properties location.
   * @return a properties array containing all properties values described in the specified file.
   */
  public static Properties loadModuleXMLProperties(com.daldador.base.repository.Module aModule, InputStream stream, String locationInfo)
  {
    try
    {
      // The finally block closes the stream whether parsing succeeds or fails. Any exception
      // becomes a PropertiesFileAccessException without a cause.
      Properties properties = XMLPropertiesParser.loadPropertiesFromStream(stream, false);
      VM.log.kernelDebug(aModule.toStringForLog() + " : loading properties from [" + locationInfo + "]...");
      return properties;
    }
    catch (Exception ex)
    {
      throw new PropertiesFileAccessException(aModule + " : unable to read properties [" + locationInfo + "].");
    }
    finally
    {
      try
      {
        stream.close();
      }
      catch (IOException ex)
      {
        VM.log.kernelWarn("Exception when closing stream on properties [" + locationInfo + "], exception: ");
      }
    }
  }

  /**
   * Returns a properties array containing all properties values described in
   * the specified file.
   * @param file
   *        The file owning properties.
   * @param moduleOwner
   *        Module owning the properties.
   * @return a properties array containing all properties values described in the specified file.
   */
  public static Properties loadModuleProperties(File file, com.daldador.base.repository.Module moduleOwner)
  {
    InputStream stream;
    try
    {
      // Only a missing file is reported here, with its cause. Read errors surface from the stream
      // overload.
      stream = new BufferedInputStream(new FileInputStream(file));
    }
    catch (FileNotFoundException ex)
    {
      throw new EbxRuntimeException(moduleOwner.toStringForLog() + ": properties file [" + file + "] not found.", ex);
    }
    // The callee takes over the stream and closes it after loading.
    return loadModuleProperties(moduleOwner, stream, file.getAbsolutePath());
  }

  /**
   * Returns a properties array containing all properties values described in
   * the specified file.
   * <br>This method will throw a {@link EbxRuntimeException} if the specified file doesn't exist,
   * and a {@link PropertiesFileAccessException} if another exception occurs.
   *
   * @param file
   *        The file to read.
   * @return a properties array containing all properties values described in the specified file.
   */
  public static Properties loadProperties(File file)
  {
    InputStream stream;
    try
    {
      stream = new BufferedInputStream(new FileInputStream(file));
    }
    catch (FileNotFoundException ex)
    {
      throw new EbxRuntimeException("Properties file [" + file + "] not found.", ex);
    }
    return loadProperties(stream, file.getAbsolutePath());
  }

  /**
   * Returns a properties array containing all properties values described in the specified stream.
   * <br>This method will throw a {@link PropertiesFileAccessException} if an exception occurs.
   *
   * @param stream
   *        The stream containing properties to read.
   * @param locationInfo
   *        Information about the properties location.
   * @return a properties object containing all properties values described in the specified stream.
   */
  public static Properties loadProperties(InputStream stream, String locationInfo)
  {
    Properties properties = new Properties();
    try
    {
      synchronized (properties)
      {
        VM.log.kernelDebug("Loading properties from [" + locationInfo + "]...");
        // The stream is closed below only if loading succeeded.
        properties.load(stream);
      }
    }
    catch (IOException ex)
    {
      throw new PropertiesFileAccessException("Unable to read properties [" + locationInfo + "].");
    }
    try
    {
    	stream.close();
    }
    catch (IOException ex)
    {
      // A failure to close the stream is only logged.
      VM.log.kernelWarn("Exception when closing stream on properties [" + locationInfo + "], exception: ");
    }
    return properties;
  }

  /**
   * Returns a property file content (inputstream) corresponding to the specified property key=value where special characters are escaped.
   * For example, if property=$e1=uid=${user}, then the result is: $e1=uid\=${user}.
   * @return the transformed property.
   */
  public static String transformToPropertiesReadableFormatByEscapingSpecialChars(String key, String value)
  {
    // See JDK method ! Properties.class.saveConvert(String theString, boolean escapeSpace, boolean escapeUnicode)
    Properties props = new Properties();
    // store always writes a timestamp comment line first, so the result holds more than the
    // escaped key=value line and ends with a line separator.
    props.setProperty(key, value);
    Writer writer = new StringWriter();
    try
    {
      props.store(writer, null);
    }
    catch (IOException e)
    {
      throw new EbxRuntimeException(e);
    }
    return writer.toString();
  }

  /**
   * Resolve a value containing property keys as ${name}.
   *
   * @param aString
   *        A string containing ${property-name};
   *        for instance: The value is ${value-name}.
   * @return The value where property keys have been replaced.
   * @throws IllegalArgumentException
   *         If specified property is not found.
   *         For instance: The value is P1_from_system_Property_${a_system_property_children}.
   */
  protected static String resolveValue(String aString, Properties properties) throws IllegalArgumentException
  {
    // Passes repeat until one changes nothing, so replacements that contain ${...} are resolved
    // too. With a=${b} and b=x, "${a}" becomes "${b}" and then "x".
    String previous = aString;
    int remainingPasses = properties.stringPropertyNames().size() + System.getProperties().stringPropertyNames().size() + 1;
    while (true)
    {
      if (remainingPasses-- < 0)
      {
        throw new IllegalArgumentException("Circular property reference in [" + aString + "].");
      }
      final String resolved = resolveValueBasic(previous, properties);
      if (resolved.equals(previous))
      {
        // No more resolution: the process is over
        return resolved;
      }
      previous = resolved;
    }
  }

  /**
   * Basic step
   * @param aValue The current string which can contain one or several patterns ${name}
   * @return The string where at least one found pattern has been replaced
   */
  private static String resolveValueBasic(String aValue, Properties properties) throws IllegalArgumentException
  {
    StringBuilder sbuf = new StringBuilder();
    int i = 0;
    while (true)
    {
      // Get the position of pattern opening
      final int j = aValue.indexOf(VAR_DELIM_START, i);
      if (j == -1)
      {
        // No remaining pattern in the string (anymore)
        if (i == 0)
        {
          // Returns the same instance when there is no pattern, so the equals check in
          // resolveValue sees no change and stops.
          return aValue;
        }
        sbuf.append(aValue.substring(i, aValue.length()));
        return sbuf.toString();
      }
      // We found a pattern !

      // Get the position of pattern closing
      sbuf.append(aValue.substring(i, j));
      // The first '}' after the opening closes the key, so "${a${b}}" reads the key "a${b".
      final int k = aValue.indexOf(VAR_DELIM_STOP, j);
      if (k == -1)
      {
        throw new IllegalArgumentException("\"" + aValue + "\" has no closing brace. Opening brace at position " + j + ".");
      }

      // Get the value of the found pattern
      final String key = aValue.substring(j + VAR_DELIM_START_LEN, k);
      // A System property takes precedence over the given Properties for the same key.
      String replacement = System.getProperty(key);
      if (replacement == null)
      {
        replacement = properties.getProperty(key);
        if (replacement == null)
        {
          throw new IllegalArgumentException("Undefined property ${" + key + "}. It must be either a System property or defined in 'ebx.properties'. Complete string is [" + aValue + "]");
        }
      }

      // Replace the value
      sbuf.append(replacement);

      // Next search to do from the position next to the closing
      i = k + VAR_DELIM_STOP_LEN;
    }
  }

}
