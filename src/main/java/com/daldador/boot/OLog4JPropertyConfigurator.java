/*
 * Turns EBX log properties into a Log4j configuration and applies it. doConfigure reads the root
 * category, the named appenders and the per-category loggers, then hands the built configuration
 * to Configurator.reconfigure. Appender references written as "ebxFile:name" become rolling file
 * appenders: the ResourcesLocator supplies the file, filePattern the roll pattern and
 * getPatternLayout the header. The static rollingAppenders list records each rolling appender name
 * already added, so a name is declared once per build; doConfigure clears it before building, and
 * both createModuleFileAppender overloads consult it.
 */
package com.daldador.boot;

import com.daldador.base.misc.StringUtils;
import com.daldador.org.apache.logging.log4j.Level;
import com.daldador.org.apache.logging.log4j.core.Layout;
import com.daldador.org.apache.logging.log4j.core.appender.RollingFileAppender;
import com.daldador.org.apache.logging.log4j.core.appender.rolling.SizeBasedTriggeringPolicy;
import com.daldador.org.apache.logging.log4j.core.appender.rolling.TimeBasedTriggeringPolicy;
import com.daldador.org.apache.logging.log4j.core.config.Configuration;
import com.daldador.org.apache.logging.log4j.core.config.Configurator;
import com.daldador.org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import com.daldador.org.apache.logging.log4j.core.config.builder.api.ComponentBuilder;
import com.daldador.org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import com.daldador.org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import com.daldador.org.apache.logging.log4j.core.config.builder.api.LayoutComponentBuilder;
import com.daldador.org.apache.logging.log4j.core.config.builder.api.LoggerComponentBuilder;
import com.daldador.org.apache.logging.log4j.core.config.builder.api.RootLoggerComponentBuilder;
import com.daldador.org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;
import com.daldador.org.apache.logging.log4j.core.layout.PatternLayout;
import com.daldador.org.apache.logging.log4j.core.util.OptionConverter;
import com.daldador.org.apache.logging.log4j.status.StatusLogger;
import com.daldador.test.TestEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Builds a Log4j configuration from EBX log properties, resolving
 * "ebxFile:" appenders to rolling file appenders through a
 * {@link ResourcesLocator}.
 */
public final class OLog4JPropertyConfigurator
{
  /** Prefix to indicate a log file */
  protected static final String EBX_FILE_PREFIX = "ebxFile:";
  
  private static final String EBX_LOG_PROPERTIES_ROOT = "ebx.log4j.rootCategory";
  private static final String EBX_LOG_PROPERTIES_LOGGER_PREFIX = "ebx.log4j.category";
  private static final String EBX_LOG_PROPERTIES_APPENDER_PREFIX = "ebx.log4j.appender";

  /**
   * Shared by all instances and both overloads; names are stored as given, including any
   * "ebxFile:" prefix, and the list is only reset by doConfigure.
   */
  private static final List<String> rollingAppenders = new ArrayList<>();
  
  /**
   * Utility method to create a rolling appender.
   *
   * @param aFileName     the original file name (i.e. base file name for rolling).
   * @param anAppenderName the log4j appender name (already resolved).
   * @param rollingFormat an optional rolling format for the rolled files. If
   *                      null, a daily date pattern is used.
   * @param backupThr     the size threshold in MB that triggers a rollover. A
   *                      non positive value means no size-based rollover
   */
  public static String createModuleFileAppender(String aFileName, String anAppenderName, String rollingFormat, int backupThr, ConfigurationBuilder<BuiltConfiguration> builder, com.daldador.base.repository.Module anAddonModuleOrNull)
  {
    // A name already in the list is returned without adding a second appender component to the
    // builder. Otherwise the appender is declared with a time-based policy, plus a size-based one
    // when backupThr is positive; for example 10 becomes size "10MB".
    if (!rollingAppenders.contains(anAppenderName))
    {
      String filePattern = filePattern(aFileName, rollingFormat, backupThr);
      ComponentBuilder<?> triggeringPolicies = builder.newComponent("Policies")
        .addComponent(builder.newComponent("TimeBasedTriggeringPolicy"));
      if (backupThr > 0)
      {
        triggeringPolicies.addComponent(builder.newComponent("SizeBasedTriggeringPolicy").addAttribute("size", backupThr+"MB"));
      }
      AppenderComponentBuilder acb = builder.newAppender(anAppenderName, "RollingFile")
        .addAttribute("filename", aFileName)
        .addAttribute("filePattern", filePattern)
        .add(getPatternLayout(anAppenderName, anAddonModuleOrNull, builder))
        .addComponent(triggeringPolicies);
      builder.add(acb);
      rollingAppenders.add(anAppenderName);
    }
    return anAppenderName;
  }
  
  /**
   * Utility method to create a rolling appender.
   *
   * @param aFileName     the original file name (i.e. base file name for rolling).
   * @param anAppenderName the log4j appender name (already resolved).
   * @param rollingFormat an optional rolling format for the rolled files. If
   *                      null, a daily date pattern is used.
   * @param backupThr     the size threshold in MB that triggers a rollover. A
   *                      non positive value means no size-based rollover
   */
  public static RollingFileAppender createModuleFileAppender(final String aFileName, String anAppenderName, final String rollingFormat, final int backupThr, final Configuration config, final com.daldador.base.repository.Module anAddonModuleOrNull)
  {
    // Unlike the builder overload, this one builds and starts a real appender and adds it to the
    // live configuration. The result is looked up in that configuration by name, so a repeated
    // call returns whatever appender it holds under that name.
    if (!rollingAppenders.contains(anAppenderName))
    {
      final String filePattern = filePattern(aFileName, rollingFormat, backupThr);
      RollingFileAppender.Builder<?> appenderBuilder = RollingFileAppender.newBuilder()
          .setName(anAppenderName)
          .withFileName(aFileName)
          .withFilePattern(filePattern)
          .setLayout(getPatternLayout(anAppenderName, anAddonModuleOrNull))
          .withPolicy(TimeBasedTriggeringPolicy.newBuilder().build());
      if (backupThr > 0)
      {
        appenderBuilder.withPolicy(SizeBasedTriggeringPolicy.createPolicy(backupThr+"MB"));
      }
      final RollingFileAppender appender = appenderBuilder.build();
      appender.start();
      config.addAppender(appender);
      rollingAppenders.add(anAppenderName);
    }
    
    return (RollingFileAppender) config.getAppender(anAppenderName);
  }

  /**
   * Derives the rolled-file name. With no rolling format, "logs/kernel.log" with backupThr 10
   * gives "logs/kernel.log.%d{yyyy-MM-dd}-%i", and with backupThr 0 gives
   * "logs/kernel.log.%d{yyyy-MM-dd}". With a format, it is inserted before the last extension:
   * "%d{yyyy-MM}" with backupThr 0 gives "logs/kernel.%d{yyyy-MM}.log". A "-%i" counter is added
   * for size rollover unless the format already contains %i.
   */
  private static String filePattern(final String aFileName, final String rollingFormat, final int backupThr)
  {
    if (rollingFormat == null)
    {
      return aFileName + ".%d{yyyy-MM-dd"+(backupThr>0 ? "}-%i" : "}");
    } 
    else 
    {
      // This branch requires aFileName to contain a dot, since the pattern is split at the last
      // one.
      int indexOfDot = aFileName.lastIndexOf('.');
      return aFileName.substring(0, indexOfDot) + "." + rollingFormat + (backupThr>0 && !rollingFormat.contains("%i") ? "-%i" : "") + aFileName.substring(indexOfDot);
    }
  }
  
  /**
   * Each matching rule sets the header attribute in turn, so an appender name ending in "kernel"
   * or "monitoring" gets that header even when an add-on module is passed. The header holds a
   * reference to the ebx-header lookup; for example, an add-on named foo gets
   * "$${ebx-header:addon-foo}".
   */
  private static LayoutComponentBuilder getPatternLayout(String anAppenderName, com.daldador.base.repository.Module aModuleOrNull, ConfigurationBuilder<BuiltConfiguration> builder)
  {
    LayoutComponentBuilder lcb = builder.newLayout("PatternLayout")
        .addAttribute("pattern", LogFacade.getLogLinePrefixPattern());
    if (aModuleOrNull != null && aModuleOrNull.getModuleName().isAddonModule())
    {
      lcb.addAttribute("header", "$${ebx-header:addon-" + aModuleOrNull.getModuleName().getStringName() + "}");
    }
    if (anAppenderName.endsWith("kernel"))
    {
      lcb.addAttribute("header", "$${ebx-header:kernel}");
    }
    if (anAppenderName.endsWith("monitoring"))
    {
      lcb.addAttribute("header", "$${ebx-header:monitoring}");
    }
    return lcb;
  }

  /**
   * Uses the same header rules as the builder variant above, applied to a PatternLayout built
   * directly. Each withHeader call replaces the previous one, so the last matching rule decides.
   */
  private static Layout<?> getPatternLayout(final String anAppenderName, final com.daldador.base.repository.Module aModuleOrNull)
  {
    final PatternLayout.Builder builder = PatternLayout.newBuilder().withPattern(LogFacade.getLogLinePrefixPattern());
    if (aModuleOrNull != null && aModuleOrNull.getModuleName().isAddonModule())
    {
      builder.withHeader("$${ebx-header:addon-" + aModuleOrNull.getModuleName().getStringName() + "}");
    }
    if (anAppenderName.endsWith("kernel"))
    {
      builder.withHeader("$${ebx-header:kernel}");
    }
    if (anAppenderName.endsWith("monitoring"))
    {
      builder.withHeader("$${ebx-header:monitoring}");
    }
    return builder.build();
  }

  /**
   * Perform configuration from a properties object that uses EBX extensions to
   * the log4j specification.
   *
   * @param properties    the properties to decode the log4j configuration from.
   * @param resourcesLocator  the locator to use to find the log file location
   * @param rollingFormat an optional rolling format for the rolled files. If
   *                      null, a daily date pattern is used.
   * @param backupThr     the size threshold in MB that triggers a rollover. A
   *                      non positive value means no size-based rollover
   */
  public void doConfigure(final Properties properties, ResourcesLocator resourcesLocator, final String rollingFormat, final int backupThr)
  {
    // Logger keys are the property names starting with "ebx.log4j.category."; for example,
    // "ebx.log4j.category.log.kernel" configures logger "log.kernel".
    final Set<String> loggerKeys = getPropertiesWithPrefix(properties, EBX_LOG_PROPERTIES_LOGGER_PREFIX + '.').stringPropertyNames();
    final String rootLoggerConf = findAndSubst(EBX_LOG_PROPERTIES_ROOT, properties);
    // With neither loggers nor a root category, the current Log4j configuration and the
    // rollingAppenders list are left as they are.
    if (loggerKeys.isEmpty() && StringUtils.isEmpty(rootLoggerConf))
    {
      // do nothing because there is no configuration
      return;
    }
    // Clearing here lets the new build declare every ebxFile appender again, since the builder
    // starts empty.
    rollingAppenders.clear();
    
    ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();
    builder.setPackages("com.daldador.boot");
    builder.setStatusLevel(Level.INFO);
    
    // first disable...
    if ("true".equals(findAndSubst("ebx.log4j.disable", properties)))
    {
      builder.setStatusLevel(Level.OFF);
    } 

    // ...then debug is for finer grained debugging
    if ("true".equals(findAndSubst("ebx.log4j.debug", properties)))
    {
      // This check runs after the disable check, so when both flags are "true" the status level
      // ends as DEBUG.
      builder.setStatusLevel(Level.DEBUG);
    }
    
    if (null != rootLoggerConf)
    {
      // The root value lists the level first and appender names after it; for example, "INFO,
      // ebxFile:kernel, Console" gives level INFO and references to "ebxFile:kernel" and
      // "Console".
      final RootLoggerComponentBuilder rlcb = builder.newRootLogger(extractLevel(rootLoggerConf));
      extractAppenderRefs(rootLoggerConf, resourcesLocator, rollingFormat, backupThr, builder).forEach(a -> rlcb.add(builder.newAppenderRef(a)));
      builder.add(rlcb);
    }

    final Properties appendersProperties = getPropertiesWithPrefix(properties, EBX_LOG_PROPERTIES_APPENDER_PREFIX + '.');
    for (String appendKey : appendersProperties.stringPropertyNames())
    {
      // From "ebx.log4j.appender.Console" this yields "Console"; a result containing a dot, such
      // as "Console.Threshold", is a sub-property.
      final String appenderName = appendKey.substring((EBX_LOG_PROPERTIES_APPENDER_PREFIX + '.').length());
      if (-1 != appenderName.indexOf('.'))
      {
        // Appender sub-properties (threshold, layout, ...) are read in
        // createAppenderComponentBuilder.
        continue;
      }
      // Only the console and SMTP appender classes map to a plugin type; any other class yields
      // null, and that appender is not declared.
      final String type = convertToLog4jPluginType(appendersProperties.getProperty(appendKey));
      if (null == type)
      {
        continue;
      }
      builder.add(createAppenderComponentBuilder(appenderName, type, properties, builder));
    }

    for (final String key : loggerKeys)
    {
      final String loggerName = key.substring((EBX_LOG_PROPERTIES_LOGGER_PREFIX + '.').length());
      final String loggerConf = findAndSubst(key, properties);
      // A logger whose level does not resolve is skipped entirely, so its appender references,
      // including any ebxFile ones, are never parsed.
      final Level loggerLevel = extractLevel(loggerConf);
      if (null == loggerLevel)
      {
        continue;
      }
      final LoggerComponentBuilder lcb = builder.newLogger(loggerName, loggerLevel);
      extractAppenderRefs(loggerConf, resourcesLocator, rollingFormat, backupThr, builder).forEach(a -> lcb.add(builder.newAppenderRef(a)));
      // Turning additivity off keeps log.monitoring events out of the root logger's appenders, so
      // they go only to the appenders listed for this category.
      if ("log.monitoring".equals(loggerName))
      {
        lcb.addAttribute("additivity", false);
      }
      builder.add(lcb);
    }
    
    // Replaces the running Log4j configuration with the one assembled above.
    Configurator.reconfigure(builder.build());
  }

  /**
   * Returns a new Properties holding only the keys that start with prefix, each mapped to its
   * value after variable substitution. Keys are cast to String, so every key in the source must be
   * a String.
   */
  private static Properties getPropertiesWithPrefix(final Properties properties, String prefix)
  {
    final Properties filteredProperties = new Properties();
    Enumeration<Object> keys = properties.keys();
    while (keys.hasMoreElements())
    {
      String key = (String) keys.nextElement();
      if (key.startsWith(prefix))
      {
        filteredProperties.put(key, findAndSubst(key, properties));
      }
    }
    return filteredProperties;
  }

  private static String findAndSubst(final String key, final Properties props)
  {
    // Looks up key and substitutes ${...} references in its value against the same properties. It
    // yields null when key is absent, which the callers treat as not configured.
    return OptionConverter.findAndSubst(key, props);
  }
  
  private static String convertToLog4jPluginType(final String clazz)
  {
    if ("com.daldador.org.apache.log4j.ConsoleAppender".equals(clazz))
    {
      return "Console";
    }
    if ("com.daldador.org.apache.log4j.net.SMTPAppender".equals(clazz))
    {
      return "SMTP";
    }
    return null;
  }

  private static AppenderComponentBuilder createAppenderComponentBuilder(String name, String type, final Properties properties, ConfigurationBuilder<BuiltConfiguration> builder)
  {
    // Reads optional sub-properties named after the appender. For "Console" these are
    // "ebx.log4j.appender.Console.Threshold", ".layout" and ".layout.ConversionPattern", then
    // ".Target", or ".From", ".To" and ".Subject" for SMTP. Each absent one is simply not set.
    final AppenderComponentBuilder acb = builder.newAppender(name, type);

    // common properties:
    final String keyThreshold = EBX_LOG_PROPERTIES_APPENDER_PREFIX + '.' + name + ".Threshold";
    final String threshold = findAndSubst(keyThreshold, properties);
    if (null != threshold)
    {
      // With ACCEPT on match and DENY on mismatch, this appender drops events below the threshold
      // level.
      acb.add(builder.newFilter("ThresholdFilter", "ACCEPT", "DENY")
          .addAttribute("level", Level.getLevel(threshold)));
    }
    
    final String keyLayout = EBX_LOG_PROPERTIES_APPENDER_PREFIX + "." + name + ".layout";
    final String layout = findAndSubst(keyLayout, properties);
    // Only the log4j PatternLayout class name produces a layout; any other value leaves the
    // appender without an explicit layout.
    if ("com.daldador.org.apache.log4j.PatternLayout".equals(layout))
    {
      final LayoutComponentBuilder lcb = builder.newLayout("PatternLayout");
      final String conversionPatternKey = EBX_LOG_PROPERTIES_APPENDER_PREFIX + '.' + name + ".layout.ConversionPattern";
      final String conversionPattern = findAndSubst(conversionPatternKey, properties);
      if (null != conversionPattern)
      {
        lcb.addAttribute("pattern", conversionPattern);
      }
      acb.add(lcb);
    }

    // specific properties:
    if ("Console".equals(type))
    {
      final String targetKey = EBX_LOG_PROPERTIES_APPENDER_PREFIX + '.' + name + ".Target";
      final String target = convertToLog4JConsoleTarget(findAndSubst(targetKey, properties));
      if (null != target)
      {
        acb.addAttribute("target", target);
      }
    }
    else if ("SMTP".equals(type))
    {
      final String fromKey = EBX_LOG_PROPERTIES_APPENDER_PREFIX + '.' + name + ".From";
      final String from = findAndSubst(fromKey, properties);
      if (null != from)
      {
        acb.addAttribute("from", from);
      }

      final String toKey = EBX_LOG_PROPERTIES_APPENDER_PREFIX + '.' + name + ".To";
      final String to = findAndSubst(toKey, properties);
      if (null != to)
      {
        acb.addAttribute("to", to);
      }

      final String subjectKey = EBX_LOG_PROPERTIES_APPENDER_PREFIX + '.' + name + ".Subject";
      final String subject = findAndSubst(subjectKey, properties);
      if (null != subject)
      {
        acb.addAttribute("subject", subject);
      }
    }
    return acb;
  }

  private static String convertToLog4JConsoleTarget(final String target)
  {
    // Only "System.err" selects standard error; any other value, including an absent one, selects
    // standard out.
    if ("System.err".equals(target))
    {
      return "SYSTEM_ERR";
    }
    return "SYSTEM_OUT";
  }
  
  /**
   * Each appender item is trimmed and passed to parseAppender, so ebxFile items get their rolling
   * appender declared on the builder as a side effect. A value holding only a level yields no
   * references.
   */
  private List<String> extractAppenderRefs(String value, ResourcesLocator resourceLocator, String rollingFormat, int backupThreshold, ConfigurationBuilder<BuiltConfiguration> builder)
  {
    // first element is the level, others are appenders
    final String[] items = value.split(",");
    if (items.length <= 1)
    {
      return Collections.emptyList();
    }
    return Arrays.stream(items).skip(1).map(String::trim).map(s -> parseAppender(s, resourceLocator, rollingFormat, backupThreshold, builder)).collect(Collectors.toList());
  }

  private static Level extractLevel(final String value)
  {
    // When the test environment disables logging, every logger is set to OFF regardless of the
    // configured level.
    if (TestEnvironment.isLogDisabled())
    {
      // log is not required
      return Level.OFF;
    }
    // first element is the level, others are appenders
    final String[] items = value.split(",");
    // A zero-length array comes only from a value made of commas, such as ","; an empty string
    // still splits into one empty item.
    if (items.length == 0)
    {
      return Level.OFF;
    }
    return Level.getLevel(items[0]);
  }

  private String parseAppender(final String anAppenderName, final ResourcesLocator resourceLocator, final String rollingFormat, final int backupThreshold, final ConfigurationBuilder<BuiltConfiguration> builder)
  {
    // Names without the "ebxFile:" prefix are returned as written and refer to an appender
    // declared from the appender properties.
    if (!anAppenderName.startsWith(EBX_FILE_PREFIX))
    {
      return anAppenderName;
    }

    // An ebxFile name seen earlier in this build is returned without asking the locator again; for
    // example, "ebxFile:kernel" may be referenced by both the root and a logger.
    if (rollingAppenders.contains(anAppenderName))
    {
      StatusLogger.getLogger().debug("Appender \"" + anAppenderName + "\" was already parsed.");
      return anAppenderName;
    }

    // The locator maps the part after the prefix, such as "kernel", to a file path. The full
    // prefixed name becomes the appender name, so "ebxFile:kernel" ends with "kernel" and gets the
    // kernel header.
    final String aFileName = resourceLocator.getLogFileName(anAppenderName.substring(EBX_FILE_PREFIX.length()));
    StatusLogger.getLogger().debug("Creating ebxFile appender \"" + anAppenderName + "\".");
    return createModuleFileAppender(aFileName, anAppenderName, rollingFormat, backupThreshold, builder, null);
  }
}
