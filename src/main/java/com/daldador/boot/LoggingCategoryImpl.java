/*
 * Adapts a Log4j logger to the LoggingCategory API. Each call checks the logger's level, and while
 * SchemaCompiler reports a virtual-compilation state, messages are rerouted with a prefix that
 * names the container schema. The String overloads of error, info and warn catch any Throwable and
 * fall back to LogManager.defaultLog with both a note and the original message. The UserMessage
 * overloads format the message in the log locale only when the level is enabled, then delegate to
 * the String overloads.
 */
package com.daldador.boot;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.logging.log4j.Level;
import com.daldador.org.apache.logging.log4j.Logger;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.DataModel;
import com.valbenia.service.LoggingCategory;

final class LoggingCategoryImpl extends LoggingCategory
{
    private final Logger category;

    /**
     * Rejecting null here lets every method use category without checking it.
     */
    LoggingCategoryImpl(Logger category)
    {
        super();
        if (category==null)
        {
            throw new IllegalArgumentException();
        }
        this.category=category;
    }

    @Override
    public void debug(String aMessage)
    {
        // The debug level is checked first, so a disabled debug message is dropped even during
        // virtual compilation. This path has no exception fallback, unlike error, info and warn.
        if (this.category.isDebugEnabled())
        {
            if (SchemaCompiler.isVirtualCompilationEnvelop())
            {
                this.logVirtualCompilation(aMessage, false, null);
                return;
            }

            this.category.debug(aMessage);
        }
    }

    @Override
    public void error(String aMessage)
    {
        // Any Throwable from the checks or from the logging call is caught. A note carrying that
        // exception, then the original message, go to defaultLog under the default console logger
        // name.
        try
        {
            if (this.isError())
            {
                // Inside a virtual compilation envelope, errors are rerouted with the schema
                // prefix but are still written at error level.
                if (SchemaCompiler.isVirtualCompilationEnvelop())
                {
                    this.logVirtualCompilation(aMessage, true, null);
                }
                else
                {
                    this.category.error(aMessage);
                }
            }
        }
        catch (Throwable aE)
        {
            VM.log.manager.defaultLog(LogFacade.Level.ERROR_LEVEL, "Error encountered for logging an error message (original below)", aE);
            VM.log.manager.defaultLog(LogFacade.Level.ERROR_LEVEL, aMessage);
        }
    }

    @Override
    public void error(String aMessage, Throwable aT)
    {
        try
        {
            if (this.isError())
            {
                if (SchemaCompiler.isVirtualCompilationEnvelop())
                {
                    this.logVirtualCompilation(aMessage, true, aT);
                }
                else
                {
                    this.category.error(aMessage, aT);
                }
            }
        }
        catch (Throwable aE)
        {
            VM.log.manager.defaultLog(LogFacade.Level.ERROR_LEVEL, "Error encountered for logging a throwable for workflow (original below)", aE);
            // This fallback keeps the original throwable aT alongside the message.
            VM.log.manager.defaultLog(LogFacade.Level.ERROR_LEVEL, aMessage, aT);
        }
    }

    @Override
    public void info(String aMessage)
    {
        try
        {
            // info and warn test isVirtualCompilationDebugLogLevel, not the envelope check used by
            // error and debug, and they do it before their own level test. A rerouted message is
            // written at debug level, so it appears only when debug is enabled for this category.
            if (SchemaCompiler.isVirtualCompilationDebugLogLevel())
            {
                this.logVirtualCompilation(aMessage, false, null);
                return;
            }

            if (this.category.isInfoEnabled())
            {
                this.category.info(aMessage);
            }
        }
        catch (Throwable e)
        {
            VM.log.manager.defaultLog(LogFacade.Level.INFO_LEVEL, "Error encountered for logging an info message (original below)", e);
            VM.log.manager.defaultLog(LogFacade.Level.INFO_LEVEL, aMessage);
        }
    }

    @Override
    public boolean isDebug()
    {
        return this.category.isDebugEnabled();
    }

    @Override
    public boolean isInfo()
    {
        return this.category.isInfoEnabled();
    }

    @Override
    public boolean isWarn()
    {
        return this.category.isEnabled(Level.WARN);
    }

    @Override
    public boolean isError()
    {
        return this.category.isEnabled(Level.ERROR);
    }

    @Override
    public void warn(String aMessage)
    {
        try
        {
            if (SchemaCompiler.isVirtualCompilationDebugLogLevel())
            {
                this.logVirtualCompilation(aMessage, false, null);
                return;
            }

            if (this.isWarn())
            {
                this.category.warn(aMessage);
            }
        }
        catch (Throwable aE)
        {
            VM.log.manager.defaultLog(LogFacade.Level.WARN_LEVEL, "Error encountered for logging a warn message (original below)", aE);
            VM.log.manager.defaultLog(LogFacade.Level.WARN_LEVEL, aMessage);
        }
    }

    @Override
    public void debug(UserMessage aMessage)
    {
        // The level is tested before formatMessage, so a disabled message is never localized; the
        // String overload then repeats the check and applies any rerouting. For info and warn,
        // this early check drops a message whose level is off even where the String overload would
        // have rerouted it.
        if (this.isDebug())
        {
            this.debug(aMessage.formatMessage(VM.getLocalization().getLocaleForLog()));
        }
    }

    @Override
    public void error(UserMessage aMessage, Throwable t)
    {
        if (this.isError())
        {
            this.error(aMessage.formatMessage(VM.getLocalization().getLocaleForLog()), t);
        }
    }

    @Override
    public void error(UserMessage aMessage)
    {
        if (this.isError())
        {
            this.error(aMessage.formatMessage(VM.getLocalization().getLocaleForLog()));
        }
    }

    @Override
    public void info(UserMessage aMessage)
    {
        if (this.isInfo())
        {
            this.info(aMessage.formatMessage(VM.getLocalization().getLocaleForLog()));
        }
    }

    @Override
    public void warn(UserMessage aMessage)
    {
        if (this.isWarn())
        {
            this.warn(aMessage.formatMessage(VM.getLocalization().getLocaleForLog()));
        }
    }

    /**
     * Builds the prefix "[Virtual compilation] ", or "[Virtual compilation, container: <name>] "
     * when a container data model with a schema location is available; <name> is the text that the
     * location's format() returns.
     */
    private void logVirtualCompilation(String aMessage, boolean isError, Throwable t)
    {
        DataModel containerDataModel = DataModelExtensionContext.getContainerDataModelOrNull();
        String prefix = "[Virtual compilation] ";
        if (containerDataModel == null)
        {
            this.logVirtualCompilationMessage(prefix, aMessage, isError, t);
            return;
        }

        SchemaName schemaLocation = (SchemaName) containerDataModel.getSchemaLocation();
        if (schemaLocation == null)
        {
            this.logVirtualCompilationMessage(prefix, aMessage, isError, t);
            return;
        }

        String uniqueName = schemaLocation.format();
        prefix = "[Virtual compilation, container: " + uniqueName + "] ";
        this.logVirtualCompilationMessage(prefix, aMessage, isError, t);
    }

    /**
     * Errors are always written, with the throwable when one is given. Everything else is written
     * at debug, and only when debug is enabled.
     */
    private void logVirtualCompilationMessage(String aPrefix, String aMessage, boolean isError, Throwable t)
    {
        if (isError)
        {
            if (t == null)
            {
                this.category.error(aPrefix + aMessage);
            }
            else
            {
                this.category.error(aPrefix + aMessage, t);
            }
        }
        else
        {
            if (this.category.isDebugEnabled())
            {
                this.category.debug(aPrefix + aMessage);
            }
        }
    }

}
