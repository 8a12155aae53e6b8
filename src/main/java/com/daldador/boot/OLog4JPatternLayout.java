/*
 * Supplies the text for log file headers: lookup maps a key to the kernel header, an add-on module
 * header or the monitoring header. Each of these headers is empty until VM reports initialization
 * done, so files opened earlier get no header text.
 */
package com.daldador.boot;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.org.apache.logging.log4j.core.LogEvent;
import com.daldador.org.apache.logging.log4j.core.config.plugins.Plugin;
import com.daldador.org.apache.logging.log4j.core.lookup.StrLookup;
import com.valbenia.addon.utils.AddonLogUtils;
import com.valbenia.cce.memory.MemorySupervisor;

import java.util.Date;

/**
 * Registered as the "ebx-header" lookup, so "${ebx-header:kernel}" in a layout header resolves
 * through lookup below; the configurator scans com.daldador.boot to find it.
 */
@Plugin(name = "ebx-header", category = "Lookup")
final class OLog4JPatternLayout implements StrLookup
{

  @Override
  public String lookup(String key)
  {
    if ("kernel".equals(key))
    {
      return getKernelHeader();
    }
    // A key such as "addon-foo" is resolved as module name "foo"; if no module resolves, control
    // falls through and the result is the empty string, which is also what a null or unknown key
    // yields.
    if (key != null && key.startsWith("addon-"))
    {
      final ModuleName moduleName = ModuleName.forString(key.substring("addon-".length()));
      final com.daldador.base.repository.Module module = moduleName.resolveOrNull();
      if (module != null)
      {
        return getAddonHeader(module);
      }
    }
    if ("monitoring".equals(key))
    {
      return getMonitoringHeader();
    }
    return "";
  }

  @Override
  public String lookup(LogEvent event, String key)
  {
    return lookup(key);
  }

  private static String getMonitoringHeader()
  {
    if (!VM.isInitializationDone())
    {
      return "";
    }
    // Builds a one-line header shaped like a log line: current time, INFO level, the
    // log.monitoring category, the build number and the memory supervisor's own header.
    return DateUtils.formatDateToFullDateTimeForLog(new Date()) + " INFO   log.monitoring " + _ProductInfo.getProductBuildNumber() + " [ebx-memorySupervisor] " + MemorySupervisor.displayHeader();
  }

  private static String getAddonHeader(com.daldador.base.repository.Module aModule)
  {
    // Callers must pass a resolved module whose name is an add-on module name; anything else
    // raises IllegalArgumentException.
    if (aModule == null || !aModule.getModuleName().isAddonModule())
    {
      throw new IllegalArgumentException(); 
    }
    if (!VM.isInitializationDone())
    {
      return "";
    }
    final StringBuilder info = new StringBuilder();
    info.append("------------------------------------------------------------------------");
    info.append(TextUtils.LINE_SEPARATOR);
    info.append(AddonLogUtils.getInfoForLog(aModule));
    info.append(TextUtils.LINE_SEPARATOR);
    info.append("------------------------------------------------------------------------");
    info.append(TextUtils.LINE_SEPARATOR);
    return info.toString();
  }

  private static String getKernelHeader()
  {
    if (!VM.isInitializationDone())
    {
      return "";
    }
    final PropertiesFacade properties = VM.properties;
    final StringBuilder info = new StringBuilder();
    // Each call appends its section to the shared builder, so the header lists product,
    // environment and repository information in that order, closed by a dashed rule.
    properties.getProductInfo(info);
    properties.getEnvironmentInfo(info);
    properties.getRepositoryInfo(info);
    info.append("------------------------------------------------------------------------");
    info.append(TextUtils.LINE_SEPARATOR);
    return info.toString();
  }
}
