/*
 * Configures Log4j settings for one non-core module from VM properties and the module's
 * thresholds, and hands out Loggers by the category names it computed. updateLogger first copies
 * any per-module threshold property into the module's properties. Once the module has its
 * ModuleLogger, it runs _updateCategories. That method calls _updateModuleLogCategory for five
 * fixed categories and for each specific category against the live Log4j configuration, then
 * refreshes the loggers. The getters look up Loggers by the stored names, so they follow the last
 * update.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.OLog4JPropertyConfigurator;
import com.daldador.boot.VM;
import com.daldador.org.apache.logging.log4j.Level;
import com.daldador.org.apache.logging.log4j.LogManager;
import com.daldador.org.apache.logging.log4j.Logger;
import com.daldador.org.apache.logging.log4j.core.Appender;
import com.daldador.org.apache.logging.log4j.core.LoggerContext;
import com.daldador.org.apache.logging.log4j.core.config.AppenderRef;
import com.daldador.org.apache.logging.log4j.core.config.Configuration;
import com.daldador.org.apache.logging.log4j.core.config.LoggerConfig;
import com.daldador.org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import com.daldador.org.apache.logging.log4j.status.StatusLogger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ModuleLogger
{
  /**
   * Common prefix of the property keys read in this file, such as ebx.log4j.category.log.wbp.
   */
  public static final String LOGGER_CATEGORY_PREFIX   = "ebx.log4j.category";
  private static final String ADDITIVITY_PREFIX = "log4j.additivity.";
  
  private final Module module;
  /**
   * This map is replaced whole and never changed in place: _updateCategories builds a new map and
   * publishes an unmodifiable view, and volatile lets getter threads see the new map without
   * locking.
   */
  private volatile Map<String,String> specificCategoryMap = Collections.emptyMap();
  /**
   * Set to false after the first _updateCategories, so the module start notification is sent once
   * per ModuleLogger.
   */
  private boolean firstUpdate = true;
  private String backendResponseParsedCategoryName;
  private String backendResponseReceivedCategoryName;
  private String backendRequestSentCategoryName;
  /**
   * Each category field holds the logger name returned by _updateModuleLogCategory, or null when
   * that category needed no configuration.
   */
  private String mainCategoryName;
  private String serviceCategoryName;
  
  ModuleLogger(Module aModule)
  {
     module = aModule;
  }
  
  public static void updateLogger(Module aModule)
  {
    ModuleName moduleName = aModule.getModuleName();
    if(moduleName.isCoreModule()) // We don't have a log4j configuration for the kernel
      return; // Nothing to do

    // An add-on module uses its add-on name and any other module uses its full name; a specific
    // module named foo reads ebx.log4j.category.log.module.foo.
    final String propKey = moduleName.isAddonModule()?"ebx.log4j.category.log.addon."+moduleName.getAddonName():"ebx.log4j.category.log.module."+moduleName.getStringName();
    final String threshold = VM.properties.getPropertyOrNull(propKey);
    final ModuleProperties moduleProperties = aModule.getModuleProperties();
    // A missing property leaves the current threshold as it is, so the property can only set a
    // threshold, never clear it.
    if (threshold != null){        
      moduleProperties.setThreshold(threshold);
    }
    final ModuleLogger logger = aModule.getModuleLogger();
    // The module may not have its ModuleLogger yet; the threshold is stored anyway so the later
    // category update can pick it up.
    if (logger == null) { // beforeCreate
      // We will take care later of the category when we know the module name
      return;
    }
      
    logger._updateCategories(moduleProperties);
  }
  void _updateCategories(ModuleProperties moduleProperties) 
  {
    //Update Log4j.
    final LoggerContext ctx = (LoggerContext)LogManager.getContext(false);
    Configuration config = ctx.getConfiguration();
    final Map<String,AppenderComponentBuilder> fileAppenderMap = new HashMap<>();

    // The five default categories pass true, which selects the default threshold lookup and the
    // module's shared log file.
    this.mainCategoryName                 = _updateModuleLogCategory("main"                   ,moduleProperties , true,fileAppenderMap,config);
    this.serviceCategoryName              = _updateModuleLogCategory("service"                ,moduleProperties , true,fileAppenderMap,config);
    this.backendRequestSentCategoryName   = _updateModuleLogCategory("backendRequestSent"     ,moduleProperties , true,fileAppenderMap,config);
    this.backendResponseParsedCategoryName= _updateModuleLogCategory("backendResponseParsed", moduleProperties, true,fileAppenderMap,config);
    this.backendResponseReceivedCategoryName =_updateModuleLogCategory("backendResponseReceived", moduleProperties, true,fileAppenderMap,config);
    List<String> specificCategoriesNameList = moduleProperties.getSpecificCategoriesNameList();
    // Built locally and published only after the loop, so readers never see a half-filled map.
    final Map<String,String> specificCatMap = new HashMap<>(specificCategoriesNameList.size());
    for(String specificCategoryName: specificCategoriesNameList)
      {
        final String newSpecificCategory = _updateModuleLogCategory(specificCategoryName, moduleProperties , false,fileAppenderMap,config);
        specificCatMap.put(specificCategoryName,newSpecificCategory);
      }

    // Pushes all LoggerConfig changes made above to the live loggers; without this call the new
    // levels and appenders would not take effect.
    ctx.updateLoggers();

    // Notify modules start (when starting)
    this.specificCategoryMap = Collections.unmodifiableMap(specificCatMap);
    // Runs after the categories and the map are in place, and only on the first call.
    if(this.firstUpdate)
    {
      VM.log._notifyModuleStart(this.module);
      this.firstUpdate  =false;
    }
  }
  /**
   * Configures the module-level Log4j logger for one category and returns its name, or null when
   * the threshold and all three wbp properties are empty. Every category of a module resolves to
   * the same name, log.wbp.<module>, so each call sets the level on the same LoggerConfig and the
   * last call's level stands.
   */
  private String _updateModuleLogCategory (String aCategoryShortName,
                                         ModuleProperties moduleProperties,
                                         boolean isDefaultCategory,
                                         Map<String,AppenderComponentBuilder> aFileAppenderMap,
                                         Configuration config)
  {
    final String wbpCatPropName             = "ebx.log4j.category.log.wbp";
    final String wbpCatPropValueOrNull      = VM.properties.getPropertyOrNull(wbpCatPropName);

    final String moduleName                 = this.module.getModuleName().getStringName();
    // For module foo and category main, the three keys are ebx.log4j.category.log.wbp,
    // ebx.log4j.category.log.wbp.foo and ebx.log4j.category.log.wbp.foo.main.
    final String moduleCatPropName          = wbpCatPropName+"."+moduleName;
    final String moduleCatPropValueOrNull   = VM.properties.getPropertyOrNull(moduleCatPropName);
    final String catPropName                = moduleCatPropName+"."+aCategoryShortName;
    final String catPropValueOrNull         = VM.properties.getPropertyOrNull(catPropName);
    
    
    String levelValue = moduleProperties.getThreshold(aCategoryShortName, isDefaultCategory);
    if(
        StringUtils.isEmpty(levelValue)
        && StringUtils.isEmpty(wbpCatPropValueOrNull)
        && StringUtils.isEmpty(moduleCatPropValueOrNull)
        && StringUtils.isEmpty(catPropValueOrNull)       
      ){
        // We only configure log4j if necessary.
        return null;
    }
    

    //Compute Module Level Category name + config
    final String catName = "log.wbp."+moduleName;
    // getLoggerConfig returns the nearest configured ancestor when there is no exact match, so the
    // name check decides whether a dedicated, additive config must be added.
    LoggerConfig loggerConfig = config.getLoggerConfig(catName);
    if (!catName.equals(loggerConfig.getName()))
    {
      loggerConfig = new LoggerConfig(catName, null, true);
      config.addLogger(catName, loggerConfig);
    }
    
    
    // toLevel falls back to DEBUG when the threshold is empty or not a known level, for example
    // when only a wbp property triggered configuration.
    Level level = Level.toLevel(levelValue,Level.DEBUG);
    loggerConfig.setLevel(level);
    String additivity = VM.properties.getPropertyOrNull("ebx.log4j.additivity.log.wbp."+moduleName);
    // Only the exact string false turns off additivity; any other value leaves the config
    // unchanged.
    if(additivity!=null && "false".equals(additivity))
    {
      loggerConfig.setAdditive(false); 
    }
    
    StatusLogger.getLogger().debug("Category "+catName+" set to "+level);
    
    // A file appender is attached only when both the module-level and the category-level wbp
    // properties are empty.
    if (!StringUtils.isNotEmpty(moduleCatPropValueOrNull) && !StringUtils.isNotEmpty(catPropValueOrNull))
    {
      // Generate the module log file.
      final String fileName;
      // Default categories share the module's file through an empty suffix; a specific category
      // gets a file named after its short name.
      if (isDefaultCategory)
      {
        fileName =  VM.resourceLocator.getModuleLogFileName(this.module, "");
      }
      else
      {
        fileName =  VM.resourceLocator.getModuleLogFileName(this.module, aCategoryShortName);
      }
      
      Appender appender = OLog4JPropertyConfigurator.createModuleFileAppender(
          fileName,
          moduleName,
          VM.log.getAppenderFileRollingFormat(),
          VM.log.getFileBackupThreshold(),
          config,
          this.module);
      AppenderRef ref = AppenderRef.createAppenderRef(appender.getName(), null, null);
      AppenderRef[] refs = new AppenderRef[]{ref};
      
      // Builds a fresh config carrying the computed level and a reference to the new appender,
      // then registers it under the same logger name.
      loggerConfig = LoggerConfig.newBuilder().withConfig(config).withLoggerName(catName).withLevel(level).withRefs(refs).build();
      loggerConfig.addAppender(appender,null,null);
      config.addLogger(catName, loggerConfig);
  
      return catName;
    }
    return catName;
  }
    
  /**
   * Each getter asks LogManager for the logger by the name stored at the last update, so no Logger
   * reference goes stale across updates.
   */
  public Logger getBackendRequestSentCategory()
  { return LogManager.getLogger(this.backendRequestSentCategoryName); }
  public Logger getBackendResponseParsedCategory()
  { return LogManager.getLogger(this.backendResponseParsedCategoryName); }
  public Logger getBackendResponseReceivedCategory()
  { return LogManager.getLogger(this.backendResponseReceivedCategoryName); }
  public Logger getMainCategory()
  { return LogManager.getLogger(this.mainCategoryName); }
  public Logger getServiceCategoryName()
  { return LogManager.getLogger(this.serviceCategoryName); }
  /**
   * Builds a new list of Loggers from the current specific-category map on each call.
   */
  public Collection<Logger> getSpecificCategoriesIterator()
  { return this.specificCategoryMap.values().stream()
                                            .map(n->LogManager.getLogger(n))
                                            .collect(Collectors.toList()); }
  
  /**
   * An unknown short name yields a null map value, which is passed to LogManager.getLogger as it
   * is.
   */
  public Logger getSpecificCategory(String aSpecificCategoryName)
  { return LogManager.getLogger(this.specificCategoryMap.get(aSpecificCategoryName)); }
  
  
  /**
   * Shows only the owning module.
   */
  @Override
  public String toString() {
    return new OToString(this)
      .appendBasic(this.module)
     .finish();
  }

}
