/*
 * Creates and holds the application's named logging categories, formats log lines with request,
 * session, builder or module prefixes, and provides a fallback logger for code that has no
 * category. _initialize wraps one Log4j logger per name constant in a LoggingCategoryImpl, records
 * it in the categories map and writes a start banner. _notifyUpdateToAllCategories and _notifyStop
 * later walk that same map, so they reach only categories created through basicInitialize. The
 * formatLine variants strip line breaks from the message and join fields with tabs, so each call
 * yields a single tab-separated line. defaultLog prefers a Log4j logger that the configuration
 * knows about and otherwise prints to an Ant task or standard output, while the sendWebProcess
 * methods route module messages to a module's specific or main category.
 */
package com.daldador.boot;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleLogger;
import com.daldador.core.report.LogDefinitions;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.UserSession;
import com.daldador.core.ui.UIBuilder;
import com.daldador.org.apache.logging.log4j.Level;
import com.daldador.org.apache.logging.log4j.Logger;
import com.daldador.org.apache.logging.log4j.core.config.Configuration;
import com.daldador.org.apache.logging.log4j.spi.LoggerContext;
import com.daldador.test.TestEnvironment;
import com.valbenia.cce.memory.MemorySupervisor;
import com.valbenia.service.LoggingCategory;
import com.valbenia.service.Profile;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.tools.ant.Task;

final class LogManager
{
    // Logger used when no specific category is given
    private static final String LOGGER_NAME_CONSOLE_DEFAULT = LogManager.class.getCanonicalName();

    /**
     * Logger names for the fixed categories; each is passed to basicInitialize and also serves as
     * its key in categories. Dotted names such as log.fsm.dispatch sit below log.fsm in the Log4j
     * hierarchy, so configuration for the parent also applies to the child unless the child is
     * configured itself.
     */
    static final String LOGGER_NAME_SETUP="log.setup";
    static final String LOGGER_NAME_FRONT_END="log.frontEnd";
    static final String LOGGER_NAME_FRONT_END_INCOMING_REQUEST="log.frontEnd.incomingRequest";
    static final String LOGGER_NAME_FRONT_END_REQUEST_HISTORY="log.frontEnd.requestHistory";
    static final String LOGGER_NAME_FRONT_END_UI_COMPONENT_INPUT="log.frontEnd.UIComponentInput";
    static final String LOGGER_NAME_MAIL="log.mail";
    static final String LOGGER_NAME_PERSISTENCE="log.persistence";
    static final String LOGGER_NAME_FSM="log.fsm";
    static final String LOGGER_NAME_FSM_DISPATCH="log.fsm.dispatch";
    static final String LOGGER_NAME_FSM_PAGE_HISTORY="log.fsm.pageHistory";
    static final String LOGGER_NAME_KERNEL="log.kernel";
    static final String LOGGER_NAME_VALIDATION="log.validation";
    static final String LOGGER_NAME_WORKFLOW="log.workflow";
    static final String LOGGER_NAME_MONITORING="log.monitoring";
    static final String LOGGER_NAME_DATA_SERVICES="log.dataServices";
    static final String LOGGER_NAME_D_3="log.d3";
    static final String LOGGER_NAME_REQUEST="log.request";
    static final String LOGGER_NAME_REST_SERVICES="log.restServices";
    static final String LOGGER_NAME_CLIENT_SIDE="log.clientSide";
    static final String LOGGER_NAME_AUDIT="log.audit";

    /**
     * These fields are null until _initialize runs. auditCategory keeps the concrete
     * LoggingCategoryImpl type that basicInitialize returns, while the others are held as the
     * LoggingCategory supertype.
     */
    LoggingCategory setupCategory;
    LoggingCategory frontEndCategory;
    LoggingCategory frontEndIncomingRequestCategory;
    LoggingCategory frontEndRequestHistoryCategory;
    LoggingCategory frontEndUIComponentInputCategory;
    LoggingCategory mailCategory;
    LoggingCategory persistenceCategory;
    LoggingCategory fsmCategory;
    LoggingCategory fsmDispatchCategory;
    LoggingCategory fsmPageHistoryCategory;
    LoggingCategory kernelCategory;
    LoggingCategory validationCategory;
    LoggingCategory workflowCategory;
    LoggingCategory monitoringCategory;
    LoggingCategory dataServicesCategory;
    LoggingCategory d3Category;
    LoggingCategory requestCategory;
    LoggingCategory restServicesCategory;
    LoggingCategory clientSideCategory;
    LoggingCategoryImpl auditCategory;

    // set when running from an Ant-based launch; logs then go to the task
    private Task antTask;
    
    /**
     * Keyed by logger name and filled only by basicInitialize, where a repeated name replaces the
     * earlier wrapper. It is a plain HashMap, so the order of the stop and update banners across
     * categories is unspecified.
     */
    private final Map<String, LoggingCategory> categories=new HashMap<>();

    /**
     * Must run before any category field is used, because every field below is assigned only here.
     */
    void _initialize()
    {
        kernelCategory=basicInitialize(LOGGER_NAME_KERNEL);
        persistenceCategory=basicInitialize(LOGGER_NAME_PERSISTENCE);
        setupCategory=basicInitialize(LOGGER_NAME_SETUP);
        validationCategory=basicInitialize(LOGGER_NAME_VALIDATION);
        mailCategory=basicInitialize(LOGGER_NAME_MAIL);
        frontEndCategory=basicInitialize(LOGGER_NAME_FRONT_END);
        frontEndIncomingRequestCategory=basicInitialize(LOGGER_NAME_FRONT_END_INCOMING_REQUEST);
        frontEndRequestHistoryCategory=basicInitialize(LOGGER_NAME_FRONT_END_REQUEST_HISTORY);
        frontEndUIComponentInputCategory=basicInitialize(LOGGER_NAME_FRONT_END_UI_COMPONENT_INPUT);
        fsmCategory=basicInitialize(LOGGER_NAME_FSM);
        fsmDispatchCategory=basicInitialize(LOGGER_NAME_FSM_DISPATCH);
        fsmPageHistoryCategory=basicInitialize(LOGGER_NAME_FSM_PAGE_HISTORY);
        monitoringCategory=basicInitialize(LOGGER_NAME_MONITORING);
        // The header is written right after the monitoring category exists and before the
        // remaining categories are created; it goes through LoggingCategoryImpl.info, so it obeys
        // that category's info level.
        monitoringCategory.info(MemorySupervisor.displayHeader());
        d3Category=basicInitialize(LOGGER_NAME_D_3);
        workflowCategory=basicInitialize(LOGGER_NAME_WORKFLOW);
        dataServicesCategory=basicInitialize(LOGGER_NAME_DATA_SERVICES);
        restServicesCategory=basicInitialize(LOGGER_NAME_REST_SERVICES);
        requestCategory=basicInitialize(LOGGER_NAME_REQUEST);
        clientSideCategory=basicInitialize(LOGGER_NAME_CLIENT_SIDE);
        auditCategory=basicInitialize(LOGGER_NAME_AUDIT);
    }

    /**
     * Writes the stop banner through every registered wrapper. Unlike the start banner, it is not
     * skipped when TestEnvironment.isLogDisabled returns true.
     */
    void _notifyStop()
    {
        this.categories.values().forEach(LogManager::basicNotifyStop);
    }
    
    void _notifyUpdateToAllCategories()
    {
        // The Log4j logger is looked up again by name instead of using the stored wrapper, so the
        // update banner goes straight to Log4j without the wrapper's virtual-compilation rerouting
        // or error fallback.
        for(final String category:this.categories.keySet())
        {
            this.basicNotifyUpdate(com.daldador.org.apache.logging.log4j.LogManager.getLogger(category));
        }
    }

    /**
     * Registers the wrapper under its name before writing the start banner, so the map holds it
     * even when the banner is skipped. LoggingCategoryImpl rejects a null logger with
     * IllegalArgumentException.
     */
    LoggingCategoryImpl basicInitialize(String aCategoryName)
    {
        Logger aCategory=com.daldador.org.apache.logging.log4j.LogManager.getLogger(aCategoryName);

        LoggingCategoryImpl lci=new LoggingCategoryImpl(aCategory);
        this.categories.put(aCategoryName, lci);
        if(!TestEnvironment.isLogDisabled())
        {
            this.basicNotifyStart(aCategory);
        }
        
        return lci;
    }

    void basicNotifyStart(Logger aCategory)
    {
        if(aCategory!=null)
        {
            // Banner lines have the form <start macro> (logVersion=<version>) ****, built from the
            // current LogDefinitions mapper version; the stop and update banners differ only in
            // the macro.
            aCategory.info(LogDefinitions.CurrentLog_Mapper_Version.getMacro_ServerStart()+" (logVersion="+LogDefinitions.CurrentLog_Mapper_Version.getMapperLogVersion()+") ****");
        }
    }

    private static void basicNotifyStop(LoggingCategory aCategory)
    {
        if(aCategory!=null)
        {
            aCategory.info(LogDefinitions.CurrentLog_Mapper_Version.getMacro_ServerStop()+" (logVersion="+LogDefinitions.CurrentLog_Mapper_Version.getMapperLogVersion()+") ****");
        }
    }
    
    private void basicNotifyUpdate(Logger aCategory)
    {
        if(aCategory!=null)
        {
            aCategory.info(LogDefinitions.CurrentLog_Mapper_Version.getMacro_ServerUpdate()+" (logVersion="+LogDefinitions.CurrentLog_Mapper_Version.getMapperLogVersion()+") ****");
        }
    }

    /**
     * Appends the builder's own prefix. A null builder is reported and nothing is appended, so the
     * caller's line then simply starts with the tab.
     */
    private void collectLinePrefix(AbstractBuilder aBuilder, StringBuilder aStringBuilder)
    {
        if (aBuilder==null)
        {
            VM.log.kernelError( "In logging: aBuilder is null");
            return;
        }
        aBuilder.collectLogLinePrefix(aStringBuilder);
    }

    /**
     * Same contract as the builder variant, but the prefix comes from the user session.
     */
    private void collectLinePrefix(UserSession userSession, StringBuilder aStringBuilder)
    {
        if (userSession==null)
        {
            VM.log.kernelError("In Logging: userSession is null.");
            return;
        }
        userSession.collectLogLinePrefix(aStringBuilder);
    }

    /**
     * Removes every carriage return and line feed so one message cannot span several log lines;
     * for example "a\r\nb" becomes "ab". A null message gives the empty string, which lets the
     * other formatters pass null fields without a NullPointerException.
     */
    String formatLine(String message)
    {
        if (message==null)
        {
            return "";
        }
        Pattern carriageReturn = Pattern.compile("[\\n\\r]");
        Matcher m = carriageReturn.matcher(message);
        message=m.replaceAll("");
        return message;
    }

    /**
     * Only the message is cleaned, and the module's text is used as it is. A null module throws
     * NullPointerException.
     */
    String formatLine(String message, Module module)
    {
        return module.toStringForLog() + "\t" + formatLine(message);
    }

    /**
     * Yields <builder prefix>\t<message>, with an empty prefix when the builder is null.
     */
    String formatLine(String message, AbstractBuilder aBuilder)
    {
        StringBuilder sb = new StringBuilder();
        collectLinePrefix(aBuilder, sb);
        sb.append("\t");
        sb.append(formatLine(message));
        return sb.toString();
    }

    String formatLineForManager(String message, UserSession userSession)
    {
        StringBuilder sb = new StringBuilder();
        collectLinePrefix(userSession, sb);
        sb.append("\t");
        sb.append(formatLine(message));
        return sb.toString();
    }

    /**
     * Layout is \t<address><profile label>\t<message>. Address and label are joined with no
     * separator, and a null profile contributes nothing. Only the message is cleaned of line
     * breaks.
     */
    String formatLineOutsideManager(String message, String address, Profile profile)
    {
        return "\t" + address + (profile!=null?profile.getLabel():"")+ "\t" + formatLine(message);
    }

    String formatLine(String message, HttpServletRequest request)
    {
        HttpSession session=null;
        if (request!=null)
        {
            // getSession(false) reads an existing session without creating one, so logging never
            // starts a session for the client.
            session = request.getSession(false);
        }
        // Layout is \t<remote address>\t*<session id>\t<message>\t followed by the request text.
        // It uses ?.?.?.? when there is no request and *undefined when there is no session.
        StringBuilder sb=new StringBuilder();
        sb.append("\t");
        if (request!=null)
        {
            sb.append(request.getRemoteAddr());
        }
        else
        {
            sb.append("?.?.?.?");
        }
        sb.append("\t");
        sb.append("*");
        if (session==null)
        {
            sb.append("undefined");
        }
        else
        {
            sb.append(session.getId());
        }
        sb.append("\t");
        sb.append(formatLine(message));
        sb.append("\t");
        // The request details come last, after the trailing tab, and the request is handed over
        // even when it is null.
        VM.dispatch.formatRequestForLogging(request, sb);
        return sb.toString();
    }

    /**
     * Layout is "\t<addr>\t<timestamp>\t*<userId>\t<message>\t", ending in a tab. The timestamp,
     * user id and message pass through formatLine.
     */
    String formatLineClientSide(String message, HttpServletRequest request, String userId, String timestamp)
    {
        StringBuilder sb=new StringBuilder();
        sb.append("\t");
        if (request!=null)
        {
            sb.append(request.getRemoteAddr());
        }
        else
        {
            sb.append("?.?.?.?");
        }
        sb.append("\t");
        // A null timestamp or user id comes out as an empty field, because formatLine maps null to
        // "".
        sb.append(formatLine(timestamp));
        sb.append("\t");
        sb.append("*");
        sb.append(formatLine(userId));
        sb.append("\t");
        sb.append(formatLine(message));
        sb.append("\t");
        return sb.toString();
    }

    /**
     * Unlike the AbstractBuilder variant, builder must not be null, because its prefix and request
     * are read directly. Layout is <prefix>\t<message>\t<request text>.
     */
    String formatLineWithRequest(String message, UIBuilder builder)
    {
        StringBuilder sb=new StringBuilder();
        builder.collectLogLinePrefix(sb);
        sb.append("\t");
        sb.append(formatLine(message));
        sb.append("\t");
        VM.dispatch.formatRequestForLogging(builder.getRequest(), sb);
        return sb.toString();
    }

    void defaultLog(LogFacade.Level aLevel, String aMessage) { defaultLog(aLevel, () -> aMessage, null, null); }
    
    void defaultLog(LogFacade.Level aLevel, String aMessage, String aLoggerName) { defaultLog(aLevel, () -> aMessage, null, aLoggerName); }

    void defaultLog(LogFacade.Level aLevel, Supplier<String> aMessageProvider, String aLoggerName) { defaultLog(aLevel, aMessageProvider, null, aLoggerName); }
    
    void defaultLog(LogFacade.Level aLevel, String aMessage, Throwable aT) { defaultLog(aLevel, () -> aMessage, aT, null); }

    void defaultLog(LogFacade.Level aLevel, String aMessage, Throwable aT, String aLoggerName) { defaultLog(aLevel, () -> aMessage, aT, aLoggerName); }
    
    /**
     * Uses this class's canonical name when aLoggerName is null or empty. Without an Ant task, it
     * logs through Log4j if logger() finds a known logger, passing the supplier so the text is
     * built only when the level is enabled. Otherwise, and whenever an Ant task is set, it builds
     * <timestamp>\t<level>\t[<thread>]\t<message> itself and sends it to the task or to standard
     * output. A throwable's stack trace goes to standard output in both of these cases.
     */
    void defaultLog(LogFacade.Level aLevel, Supplier<String> aMessage, Throwable aT, String aLoggerName)
    {
        final String loggerName = StringUtils.isEmpty(aLoggerName)
            ? LOGGER_NAME_CONSOLE_DEFAULT
            : aLoggerName;
        
        if(null==this.antTask)
        {
            Logger logger=logger(loggerName);
            if(null!=logger)
            {
                // The java.util Supplier is adapted to Log4j's own Supplier type through a method
                // reference. The return skips the console fallback below.
                logger.log(aLevel.getLog4jLevel(), (com.daldador.org.apache.logging.log4j.util.Supplier<Object>) aMessage::get, aT);
                return;
            }
        }
        
        // On this path the supplier is always evaluated and no level filtering happens, so every
        // call that reaches here prints.
        final String logMessage = DateUtils.formatDateToFullDateTimeForLog(new Date())
                                  + '\t' + aLevel  + "\t[" + Thread.currentThread().getName() + "]\t" + aMessage.get();
        
        if(null!=this.antTask)
        {
            this.antTask.log(logMessage);
        }
        else
        {
            System.out.println(logMessage);
        }
        
        if(null!=aT)
        {
            aT.printStackTrace(System.out);
        }
    }
    
    /**
     * Returns the logger for the given name when loggerExist accepts it, else the default
     * class-named logger when that exists, else null, which sends defaultLog to its console
     * fallback. For example, an unconfigured name with a configured default logger is logged under
     * the default name.
     */
    private static Logger logger(final String aLoggerName)
    {
        if(loggerExist(aLoggerName))
        {
            return com.daldador.org.apache.logging.log4j.LogManager.getLogger(aLoggerName);
        }
        
        if(loggerExist(LOGGER_NAME_CONSOLE_DEFAULT))
        {
            return com.daldador.org.apache.logging.log4j.LogManager.getLogger(LOGGER_NAME_CONSOLE_DEFAULT);
        }
        return null;
    }
    
    /**
     * A name counts as existing when Log4j has already created that logger, or when the core
     * configuration resolves it to a LoggerConfig other than the root. Because getLoggerConfig
     * walks up dotted names, log.fsm.dispatch is accepted if only log.fsm is configured, while a
     * name covered by nothing but the root is rejected. With a non-core context, only the registry
     * check applies.
     */
    private static boolean loggerExist(final String aLoggerName)
    {
        if(StringUtils.isEmpty(aLoggerName))
        {
            return false;
        }

        final LoggerContext context = com.daldador.org.apache.logging.log4j.LogManager.getContext(LoggerContext.class.getClassLoader(), false);
        if(context.getLoggerRegistry().hasLogger(aLoggerName))
        {
            return true;
        }
        
        if(!(context instanceof com.daldador.org.apache.logging.log4j.core.LoggerContext))
        {
            return false;
        }
        
        final Configuration configuration = ((com.daldador.org.apache.logging.log4j.core.LoggerContext)context).getConfiguration();
        return !Objects.equals(configuration.getLoggerConfig(aLoggerName), configuration.getRootLogger());
    }

    /**
     * Looks up the module's named category. An unknown name is reported as an error on the
     * module's main category; for example, name x and message m give "category x unknown.
     * message=m". A known category receives the message at aPriority, with only line breaks
     * stripped.
     */
    void sendWebProcess(String aMessage, Module aModule, String aSpecificCategoryName, Level aPriority)
    {
        ModuleLogger logger=aModule.getModuleLogger();
        Logger specificCategory=logger.getSpecificCategory(aSpecificCategoryName);
        if (specificCategory==null)
        {
            sendWebProcessMainLog(Level.ERROR, "category " + aSpecificCategoryName + " unknown. message=" + aMessage, aModule);
        }
        else
        {
            sendWebProcessLog(aPriority, specificCategory, aMessage);
        }
    }

    /**
     * Same routing through the builder's module, but both paths add the builder's prefix via
     * formatLine(message, aBuilder). aBuilder and its module must not be null.
     */
    void sendWebProcess(String message, AbstractBuilder aBuilder, String specificCategoryName, Level priority)
    {
        ModuleLogger logger=aBuilder.getModule().getModuleLogger();
        Logger specificCategory=logger.getSpecificCategory(specificCategoryName);
        if (specificCategory==null)
        {
            sendWebProcessMainLog(Level.ERROR, "category " + specificCategoryName + " unknown. message=" + message, aBuilder);
        }
        else
        {
            sendWebProcessLog(priority, specificCategory, message, aBuilder);
        }
    }

    private void sendWebProcessLog(Level priority, Logger category, String message)
    {
        // The level is tested before formatting, so a disabled message costs no string work.
        if (category.isEnabled(priority))
        {
            category.log(priority, formatLine(message));
        }
    }

    void sendWebProcessLog(Level priority, Logger category, String message, AbstractBuilder aBuilder)
    {
        if (category.isEnabled(priority))
        {
            category.log(priority, formatLine(message, aBuilder));
        }
    }

    /**
     * The message is dropped without any report when the module has no main category.
     */
    void sendWebProcessMainLog(Level priority, String message, Module module)
    {
        ModuleLogger logger=module.getModuleLogger();
        Logger category=logger.getMainCategory();
        if (category!=null)
        {
            sendWebProcessLog(priority, category, message);
        }
    }

    void sendWebProcessMainLog(Level priority, String message, AbstractBuilder aBuilder)
    {
        ModuleLogger logger=aBuilder.getModule().getModuleLogger();
        Logger category=logger.getMainCategory();
        if (category!=null)
        {
            sendWebProcessLog(priority, category, message, aBuilder);
        }
    }

    /**
     * Once a task is set, defaultLog no longer uses Log4j; setting null restores the Log4j path.
     */
    public void setAntTask(final Task task)
    {
        this.antTask = task;
    }
}
