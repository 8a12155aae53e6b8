/*
 * Validates the bundles and generated message classes registered in AllMessages, collecting
 * problems as text rather than stopping at the first one. Bundle checks compare each non-default
 * locale's properties with the default locale's, looking for missing or extra keys and HTML tags
 * other than br. Class checks call each public get_ method reflectively with placeholder arguments
 * for every locale and verify that each placeholder appears in the formatted text.
 */
package com.valbenia.i18n;

import com.daldador.base.misc.ClassUtils;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.XMLQuasiResourceBundle;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.tools.JavaClassGeneratorForUserMessages;
import com.valbenia.doc.structure.DocIndexMessages;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Several checks of internationalized message bundles and of the message classes generated from them.
 */
public final class AllMessagesChecker
{
  /**
   * The n-th argument that is not a Locale, Throwable or Severity receives PARAM_n, and the
   * formatted message must then contain that text.
   */
  protected static final String PATTERN_PARAM = "PARAM_";
  private static final String METHOD_PREFIX = "get_";
  private static final String BR_TAG_1 = "<br/>";
  private static final String BR_TAG_2 = "<br />";

  /**
   * Shared by both public checks and never cleared, so a second run on the same instance appends
   * to the errors of the first.
   */
  private final List<String> errors = new ArrayList<>();

  /**
   * Check all message bundles against the default locale
   */
  public void checkMessageBundlesWithoutClasses() throws Exception
  {
    // A name registered both as a standalone bundle and as a generator base name, such as
    // meta-model, is checked twice.
    for(String bundleBaseName : AllMessages.getAllStandaloneBundles())
      checkBundle(bundleBaseName);

    for(JavaClassGeneratorForUserMessages generator : AllMessages.getAllJavaClassGenerators())
    {
      checkBundle(generator.getBaseName());
    }
  }

  /**
   * Check all message classes for all locales
   */
  public void checkMessageClasses() throws Exception
  {
    for(JavaClassGeneratorForUserMessages generator : AllMessages.getAllJavaClassGenerators())
    {
      String className = generator.getTargetClassName();
      // UserMessages is skipped; DocIndexMessages, whose package appears nowhere in AllMessages,
      // is checked in addition.
      if(UserMessages.class.getName().equals(className))
        continue;
      checkClass(className);
    }
    checkClass(DocIndexMessages.class.getName());
  }

  private void checkClass(String aGeneratedClassName) throws Exception
  {
    Class<?> generatedClass = Class.forName(aGeneratedClassName);
    // The class must declare a static BASE_NAME field, read with a null receiver; that value, not
    // the generator's name, labels logs and errors.
    Field baseNameField = generatedClass.getDeclaredField("BASE_NAME");
    String bundleBaseName = (String) baseNameField.get(null);
    if(bundleBaseName == null)
      throw new IllegalStateException("Null value BASE_NAME field");

    for(Locale locale : VM.getLocalization().getLocales())
    {
      checkClassForLocale(locale, generatedClass, bundleBaseName);
    }
  }

  private void checkClassForLocale(Locale aLocale, Class<?> aGeneratedClass, String aBundleBaseName)
  {
    VM.log.kernelInfo("Checking class " + aBundleBaseName + " for " + aLocale);

    Method[] methods = aGeneratedClass.getMethods();
    for(Method method : methods)
    {
      if(method.getName().startsWith(METHOD_PREFIX))
      {
        try
        {
          checkClassForLocaleAndMethod(method, aLocale, aGeneratedClass, aBundleBaseName);
        }
        catch(Exception ex)
        {
          // Invocation failures are recorded as errors inside the callee; anything else escaping
          // it, such as a result that is not a UserMessage, aborts the whole check here.
          throw new RuntimeException("Unexpected error for " + aLocale + " class " + aGeneratedClass, ex);
        }
      }
    }
  }

  private void checkClassForLocaleAndMethod(Method aMethod, Locale aLocale, Class<?> aGeneratedClass,
      String aBundleBaseName)
  {
    Class<?>[] paramClasses = aMethod.getParameterTypes();
    Object[] params = new Object[paramClasses.length];
    int paramIdx = -1;
    for(int j = 0; j < paramClasses.length; j++)
    {
      Class<?> parameterType = paramClasses[j];
      if(parameterType == Locale.class)
      {
        params[j] = aLocale;
      }
      else if(parameterType == Throwable.class)
      {
        params[j] = new EbxRuntimeException("dummy");
      }
      else if(parameterType == Severity.class)
      {
        params[j] = Severity.ERROR;
      }
      else
      {
        // Example: get_x(String, Locale, Object) receives PARAM_0, the locale and PARAM_1, and
        // paramIdx ends at 1.
        paramIdx++;
        params[j] = PATTERN_PARAM + paramIdx;
      }
    }

    Object result;
    try
    {
      // Null receiver, so the method must be static; any failure, including a placeholder String
      // given to a parameter of another type, becomes an error and the method is skipped.
      result = aMethod.invoke(null, params);
    }
    catch(Throwable t)
    {
      addError("Method " + ClassUtils.getShortName(aGeneratedClass) + "." + aMethod.getName()
          + " failed for " + aLocale + ": " + t);
      return;
    }

    String formattedMessage = ((UserMessage) result).formatMessage(aLocale);
    // With no placeholders paramIdx stays -1 and nothing is checked; a null formatted message is
    // never reported.
    for(int j = 0; j <= paramIdx; j++)
    {
      if(formattedMessage != null && formattedMessage.indexOf(PATTERN_PARAM + j) < 0)
      {
        addError(aLocale, aBundleBaseName, "property '"
            + aMethod.getName().substring(METHOD_PREFIX.length()) + "' should contain param {" + j
            + "}. Formatted message is [" + formattedMessage + "].");
      }
    }
  }

  private void checkBundle(String aBundleBaseName) throws Exception
  {
    Locale defaultLocale = VM.getLocalization().getDefaultLocale();
    XMLQuasiResourceBundle defaultBundle =
        XMLQuasiResourceBundle.getBundle(aBundleBaseName, defaultLocale, getClass().getClassLoader());

    Properties defaultMessages = defaultBundle.getProperties();

    for(Locale locale : VM.getLocalization().getLocales())
    {
      if(locale.equals(defaultLocale))
        continue;

      checkBundleForLocale(locale, defaultMessages, aBundleBaseName);
    }

  }

  private final void checkBundleForLocale(
      Locale aLocale,
      Properties defaultMessages,
      String aBundleBaseName)
  {
    VM.log.kernelInfo("Checking bundle " + aBundleBaseName + "_" + aLocale);

    XMLQuasiResourceBundle bundle =
        XMLQuasiResourceBundle.getBundle(aBundleBaseName, aLocale, getClass().getClassLoader());
    Properties otherMessages = bundle.getProperties();

    // Both directions are walked so that missing and extra keys are each reported; every key is
    // also checked for tags in the text of the map it came from.
    for(Object key : defaultMessages.keySet())
    {
      if(!otherMessages.containsKey(key))
      {
        // Do not raise an exception to continue with other checks
        addError(aLocale, aBundleBaseName, "missing message [" + key + "].");
      }
      checkMessage((String)key, defaultMessages, VM.getLocalization().getDefaultLocale(), aBundleBaseName);
    }

    for(Object key : otherMessages.keySet())
    {
      if(!defaultMessages.containsKey(key))
      {
        // Do not raise an exception to continue with other checks
        addError(aLocale, aBundleBaseName, "additional message [" + key + "].");
      }
      checkMessage((String)key, otherMessages, aLocale, aBundleBaseName);
    }
  }

  private void checkMessage(String aKey, Properties anXMLProperties, Locale aLocale, String aBundleBaseName)
  {
    String aString = anXMLProperties.getProperty(aKey);
    // replaceAll takes a regex, but neither tag contains regex metacharacters, so both are removed
    // literally.
    aString = aString.replaceAll(BR_TAG_1, "");
    aString = aString.replaceAll(BR_TAG_2, "");
    // Only the first < and the first > are compared: "a <b> c" gives posLt 2 and posGt 4, an
    // error; "a > b < c" gives 6 and 2, no error; "<>" passes because nothing lies between.
    int posLt = aString.indexOf("<");
    if(posLt > -1)
    {
      int posGt = aString.indexOf(">");
      if(posGt > posLt+1)
      {
        addError(aLocale, aBundleBaseName, "invalid message [" + aKey + "]. It contains HTML tag other than <br />.");
      }
    }
  }

  private void addError(Locale aLocale, String aBundleBaseName, String aMessage)
  {
    addError("[" + aBundleBaseName + "_" + aLocale + "]: " + aMessage);
  }

  private void addError(String aMessage)
  {
    errors.add(aMessage);
  }

  public List<String> getErrors()
  {
    // A live read-only view, so errors added by later checks show through it.
    return Collections.unmodifiableList(errors);
  }
}
