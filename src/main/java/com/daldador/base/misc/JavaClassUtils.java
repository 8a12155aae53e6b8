package com.daldador.base.misc;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A set of functions related to java classes.
 */
public final class JavaClassUtils
{
  // --------------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------------

  /** Private constructor. This class should not be instantiated. */
  private JavaClassUtils()
  {
    // Throwing, rather than only hiding the constructor, also stops instantiation through
    // reflection with setAccessible.
    throw new ShouldNotBeCalledException("");
  }

  // --------------------------------------------------------------------------
  // Functions
  // --------------------------------------------------------------------------

  /**
   * A convenience method that uses the specified class <code>aClass</code> to get the default
   * constructor and create a new instance of the class with no arguments.
   *
   * @param aClass
   *          the class we need an instance of.
   * @return an instance of a class.
   * @throws NoSuchMethodException
   *           If the class has no default constructor.
   * @throws SecurityException
   *           Thrown by {@link Class#getDeclaredConstructor(Class[])}
   * @throws InstantiationException
   *           thrown by {@link java.lang.reflect.Constructor#newInstance}
   * @throws IllegalAccessException
   *           thrown by {@link java.lang.reflect.Constructor#newInstance}
   * @throws IllegalArgumentException
   *           thrown by {@link java.lang.reflect.Constructor#newInstance}
   * @throws InvocationTargetException
   *           thrown by {@link java.lang.reflect.Constructor#newInstance}
   */
  public static <T> T newInstanceUsingDefaultConstructor(Class<T> aClass)
    throws NoSuchMethodException,
           SecurityException,
           InstantiationException,
           IllegalAccessException,
           IllegalArgumentException,
           InvocationTargetException
  {
    Constructor<T> c = getDefaultConstructor(aClass);
    // A null argument array is treated by Constructor.newInstance as no arguments. Anything the
    // constructor itself throws arrives wrapped in InvocationTargetException.
    return c.newInstance((Object[])null);
  }

  /**
   * @param aClass
   *          the class.
   * @return the default constructor of a class.
   * @throws NoSuchMethodException
   *           thrown by {@link Class#getDeclaredConstructor}
   * @throws SecurityException
   *           thrown by {@link Class#getDeclaredConstructor}
   */
  public static <T> Constructor<T> getDefaultConstructor(Class<T> aClass) throws NoSuchMethodException, SecurityException
  {
    // Null parameter types select the no-arg constructor. getDeclaredConstructor also finds
    // non-public constructors, but newInstance on one still throws IllegalAccessException unless
    // it is made accessible.
    return aClass.getDeclaredConstructor((Class[])null);
  }

  /**
   * Convert the given name to an EBX variable name.
   * 
   * <p>
   * The characters '-', ' ', '.' and '@' are removed and the character following them is put in
   * upper case. Other characters that must be encoded are converted with
   * {@link StringUtilsForJava#formatToJavaName}.
   * 
   * @param inputString
   *          A string we use to get a variable. It can have a point or a
   *          hyphen.
   * @return a string that can be used as a variable, i.e. the given
   *         <code>inputString</code> with first characters in upper case and
   *         without blanks and without '-'.
   */
  public static String getVariableName(String inputString)
  {
    StringBuilder buf = new StringBuilder();
    // Starts true so the first kept character is upper-cased: "my-field.name" gives "MyFieldName".
    // A character that is upper-cased this way skips the mustBeEncoded check below.
    boolean nextCharInUpperCase = true;
    // loop on chars
    for (int i = 0; i < inputString.length(); i++)
    {
      char c = inputString.charAt(i);
      if ((c == '-') || (c == ' ') || (c == '.') || (c == '@'))
      {
        // The separator itself is dropped and consecutive separators collapse, so "a--b" gives
        // "AB".
        nextCharInUpperCase = true;
      }
      else if (nextCharInUpperCase)
      {
        // In the future can it necessary to put Locale in params
        buf.append(String.valueOf(c).toUpperCase());
        nextCharInUpperCase = false;
      }
      else if (StringUtilsForJava.mustBeEncoded(c))
      {
        buf.append(StringUtilsForJava.formatToJavaName(String.valueOf(c)));
      }
      else
      {
        buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Same function as {@link #getVariableName(String)} but decomposing a complex key, i.e only the
   * part in upper case separated by an underscore '_'.
   *
   * @param keyString
   *          the concatenation of a key by dot sign.
   * @return the variable names of the parts of the key, separated by '_'.
   */
  public static String getVariableNameFromKey(String keyString)
  {
    // StringTokenizer skips empty tokens, so "a..b" and ".a.b." both give "A_B".
    StringTokenizer st = new StringTokenizer(keyString, ".");
    StringBuilder sb = new StringBuilder();
    while (st.hasMoreTokens())
    {
      String lclToken = st.nextToken();
      sb.append(JavaClassUtils.getVariableName(lclToken));
      if (st.hasMoreTokens())
      {
        // The separator goes only between parts, never at the end.
        sb.append(VARIABLE_PART_SEPARATOR);
      }
    }
    return sb.toString();
  }

  private static final String VARIABLE_PART_SEPARATOR = "_";

  /**
   * Build the list of Tokens of the rules line. This list of Tokens then serves to parameter
   * attributes.
   *
   * @param tokens
   *          list of tokens that will be constructed
   * @param valueString
   *          rule string from which 'tokens' must be constructed
   */
  public static void countTokens(List<Character> tokens, String valueString)
  {
    char[] arrayChar = valueString.toCharArray();

    // Set by '{'. Each digit that follows directly is added as its own Character, and duplicates
    // are kept: "{12}x{3}{1}" yields 1, 2, 3, 1. Any other character ends the token.
    boolean inToken = false;

    for (int i = 0; i < arrayChar.length; i++)
    {
      if (inToken && (arrayChar[i] == '0' || arrayChar[i] == '1' || arrayChar[i] == '2'
        || arrayChar[i] == '3' || arrayChar[i] == '4' || arrayChar[i] == '5' || arrayChar[i] == '6'
        || arrayChar[i] == '7' || arrayChar[i] == '8' || arrayChar[i] == '9'))
      {
        Character newChar = arrayChar[i];
        for (int j = 0; j < tokens.size(); j++)
        {
          if (tokens.contains(newChar))
          {
          }
        }
        tokens.add(newChar);
      }
      else if (inToken && arrayChar[i] == '}')
      {
        inToken = false;
      }
      else if (inToken && !(arrayChar[i] == '{'))
      {
        inToken = false;
      }
      if (arrayChar[i] == '{')
      {
        inToken = true;
      }
    }
  }

  /**
   * Remove ending '/' or '.' from package name.
   *
   * @param packageName
   *          the name of package found as parameter
   * @return package cleaned from '/' or from '.'
   */
  public static String cleanRulePackageString(String packageName)
  {
    // Both slash kinds become dots, so "com/x\rules/" gives "com.x.rules". Only one trailing dot
    // is removed.
    String result = packageName.replace('/', '.');
    result = result.replace('\\', '.');
    if (result.endsWith("."))
    {
      result = result.substring(0, result.length() - 1);
    }
    return result;
  }

  /**
   * @param aFullClassName
   *          full name of a class (i.e ex.dataset.rules.SchemaNodeRef)
   * @return short name of the class (i.e SchemaNodeRef)
   */
  public static String getShortName(String aFullClassName)
  {
    int index = aFullClassName.lastIndexOf(".");
    // A name without a dot is already short.
    if (index < 0)
    {
      return aFullClassName;
    }

    return aFullClassName.substring(index + 1);
  }

  /**
   * Get short name of the specified class.
   *
   * @param aClass
   *          a java class
   * @return short name of the class (i.e SchemaNodeRef)
   */
  public static String getShortName(Class<?> aClass)
  {
    return getShortName(aClass.getName());
  }

  /**
   * @param aFullClassName
   *          fully qualified name of a java class (i.e ex.dataset.rules.SchemaNodeRef)
   * @return package name (i.e ex.dataset.rules)
   */
  public static String getPackageName(String aFullClassName)
  {
    int index = aFullClassName.lastIndexOf(".");
    if (index < 0)
    {
      // Null, not an empty string, for a class in the default package. getClassDirectory depends
      // on this to fall back to the root.
      return null;
    }

    return aFullClassName.substring(0, index);
  }

  /**
   * Get the directory of the specified Java class.
   *
   * @param aFullClassName
   *          the full Java class name, i.e. the name including the package name like ex.dataset.ah.FillName
   * @param rootDirectory
   *          the root directory we use to store the generated code
   * @return the package directory
   */
  public static File getClassDirectory(String aFullClassName, File rootDirectory)
  {
    String packageName = getPackageName(aFullClassName);
    if (packageName == null)
    {
      return rootDirectory;
    }
    // For example, "ex.dataset.ah.FillName" under root gives root/ex/dataset/ah.
    String packageDirectory = packageName.replace(".", File.separator);
    return new File(rootDirectory, packageDirectory);
  }
}
