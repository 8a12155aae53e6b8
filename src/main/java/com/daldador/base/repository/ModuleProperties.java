/*
 * Loads a module's /WEB-INF/ebx/module.properties into the inherited properties holder and keeps
 * the module logger in step with it. loadProperties starts the load. If the resource exists as a
 * real file, the file is registered with the resources watchdog, with this object as its change
 * listener, and read from disk. Otherwise the properties are read once from the repository stream,
 * and an empty set is used when the resource is absent or unreadable. Each load ends in
 * _updateProperties(boolean), which refreshes the inherited state, rebuilds the list of
 * per-category log thresholds and then asks the module logger to update its categories.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.Logger;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PropertiesFileAccessException;
import com.daldador.base.misc.PropertiesUtils;
import com.daldador.base.resource.ResourceProxy;
import com.daldador.base.resource.ResourcesWatchdog;
import com.daldador.boot.CommonPropertiesHolder;
import com.daldador.boot.VM;
import com.daldador.org.apache.logging.log4j.Level;
import com.valbenia.build.EBXInternalAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * @category Internal API
 */
@EBXInternalAPI
public final class ModuleProperties extends CommonPropertiesHolder
{
    /**
     * Replaced as a whole, never modified in place, by _updateSpecificLogCategories; volatile so
     * readers of getSpecificCategoriesNameList get a complete list without locking.
     */
    private volatile List<String> specificCategoryNameList = Collections.emptyList();
    private Module module;
    private ResourceProxy proxy;

    ModuleProperties(Module aModule)
    {
        module = aModule;
    }

    void _removeFromWatchdog(Logger aLogger)
    {
        // The proxy is set only when the properties were found as a file, so a stream-loaded
        // module has nothing to remove here.
        if (this.proxy != null)
        {
            ResourcesWatchdog.SINGLETON.removeResourceToWatch(this.proxy);
            aLogger.addLogMessage("Removed property file from watchdog: " + this.proxy.getResourceFile().getPath() + ".");
        }
    }

    private void _initialize(Module aModule)
    {
        this.module = aModule;

        // we check if the properties file exists as a file
        File propertiesFile;
        // A file comes back only when the resource exists on disk; otherwise this is null and
        // loading falls through to the stream branch.
        propertiesFile = aModule.getInternalResourcesRepository().getResourceExistingFile("/WEB-INF/ebx/module.properties");
        if (propertiesFile != null)
        {
            // we add a listener on this properties file
            this.proxy = ResourcesWatchdog.SINGLETON.addResourceToWatch(propertiesFile);
            // This object is registered as the listener on the watched file, then the file is read
            // directly and the stream branch is skipped.
            this.proxy.addResourceChangeListener(this);

            this._updateProperties(propertiesFile,true);
            return;
        }

        // otherwise we load properties file from the resources repository stream
        try (InputStream inputStream = module.getInternalResourcesRepository().getResourceInputStreamOrNull("/WEB-INF/ebx/module.properties"))
        {
            if (null == inputStream)
            {
                this.setProperties(new Properties());
                // A missing file for a core or add-on module is only logged; any other module
                // instead gets "log.threshold.main" set to INFO.
                if (module.getModuleName().isCoreOrAddonModule())
                {
                    VM.log.kernelInfo(this.module.toStringForLog() + ": properties file [/WEB-INF/ebx/module.properties] does not exist.");
                }
                else
                {
                    this.setThreshold(Level.INFO.toString());
                }
            }
            else
            {
                this.setProperties(PropertiesUtils.loadModuleProperties(aModule, inputStream, "/WEB-INF/ebx/module.properties"));
            }
        }
        catch (PropertiesFileAccessException | IOException anEx)
        {
            VM.log.kernelError(this.module.toStringForLog() + ": failure when reading properties file [/WEB-INF/ebx/module.properties].", anEx);
            // A read failure leaves an empty property set, so the module still starts, with
            // default values.
            this.setProperties(new Properties());
        }
        this._updateProperties(true);
    }

    @Override
    protected synchronized void _updateProperties(File aPropertiesFile, boolean isInitialization)
    {
        // Synchronized so that two reloads of the file cannot interleave their set-then-update
        // steps on this holder.
        this.setProperties(PropertiesUtils.loadModuleProperties(aPropertiesFile, this.module));
        this._updateProperties(isInitialization);
    }

    @Override
    public void _updateProperties(boolean isInitialization)
    {
        super._updateProperties(isInitialization);
        this._updateSpecificLogCategories();
        // Runs after the category list is rebuilt, so the logger, which is given this holder,
        // works from the current keys.
        this.module.getModuleLogger()._updateCategories(this);
    }

    private void _updateSpecificLogCategories()
    {
        Enumeration<Object> enu = this.getPropertyKeys();
        if (enu == null)
        {
            this.specificCategoryNameList = Collections.emptyList();
            return;
        }

        List<String> specificCatNameList = new ArrayList<>();

        // Example: the key "log.threshold.category.persistence" contributes "persistence", while
        // "log.threshold.main" does not match the prefix and is skipped.
        while (enu.hasMoreElements())
        {
            String key = (String) enu.nextElement();
            if (key.startsWith("log.threshold.category."))
            {
                String specificCategoryName = key.substring("log.threshold.category.".length());
                specificCatNameList.add(specificCategoryName);
            }
        }
        this.specificCategoryNameList = Collections.unmodifiableList( specificCatNameList );
    }

    @Override
    protected boolean basicGetDefaultIsEndUserInDebugMode()
    {
        return VM.properties.isEndUserInDebugMode();
    }

    @Override
    protected boolean basicGetDefaultIsReloadableResources()
    {
        return VM.properties.isResourcesReloadable();
    }

    List<String> getSpecificCategoriesNameList()
    {
        return this.specificCategoryNameList;
    }

    /**
     * A default category reads "log.threshold.<name>", so "main" gives "log.threshold.main". Any
     * other category reads "log.threshold.category.<name>", the same prefix that
     * _updateSpecificLogCategories scans. The result is null when the key is absent.
     */
    public String getThreshold(String aCategoryShortName, boolean isDefaultCategory)
    {
        if (isDefaultCategory)
        {
            return getPropertyOrNull("log.threshold." + aCategoryShortName);
        }
        return getPropertyOrNull("log.threshold.category." + aCategoryShortName);
    }

    protected void setThreshold(String aPriority)
    {
        this.setProperty("log.threshold." + "main", aPriority);
    }

    /**
     * The constructor loads nothing, so this must be called before the thresholds carry the file's
     * values.
     */
    void loadProperties()
    {
        this._initialize(this.module);
    }

    // Overrides a method - inherited
    @Override
    public String toString()
    {
        return new OToString(this).appendBasic(module.getModuleName().getStringName()).finish();
    }

    @Override
    public String toStringForLog()
    {
        return this.toString();
    }
}
