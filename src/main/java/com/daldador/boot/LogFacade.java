package com.daldador.boot;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.PerfLogger;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.persistence.PersistenceException;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleLogger;
import com.daldador.base.service.MailMessage;
import com.daldador.base.service.OperationName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.RootCompiler;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.core.fsm.EventName;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.SessionConstants;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSessionUtils;
import com.daldador.core.session.UserSession_endUser;
import com.daldador.core.session.UserSession_endUser_technicalSettings;
import com.daldador.core.ui.UIBuilder;
import com.daldador.org.apache.logging.log4j.Logger;
import com.valbenia.addon.utils.AddonLogUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.LoggingCategory;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.UserReference;

import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;

import org.apache.tools.ant.Task;

/**
 * A helper class to write log entries into the applicative log.
 * For some categories, there is two ways to log entries: 
 * 1) log using the provided instance of the class LogFacade 
 * 2) log using the LoggingCategory returned by the category getters  
 */

@EBXInternalAPI
public final class LogFacade
{

    /**
     * Every category field on the manager may be null. Each method below checks its field and,
     * when it is null, sends the entry through the manager's defaultLog with the level and the
     * category name as a string, so no entry is dropped only because its category is not set.
     */
    final LogManager manager = new LogManager();
    
    // switch for perf logging, see kernelInfoPerf
    public static final boolean PERF_ACTIVATED = false;
    /**
     * Field separator inside log lines, a tab.
     */
    public static final String SEPARATOR = "\t";
    public static final String NAME_SEPARATOR = "-";
    static final String UNKNOWN_IPV4_ADDRESS = "?.?.?.?";
    private static final String ERROR_ID_TAG = "errorId:";

    private static final String DATE_FORMAT_PREFIX = "%d";
    // version of the format of the log line prefix
    public static final String LOG_VERSION_CURRENT = "1.4";

    public static final String WEB_PROCESS_CATEGORY_PREFIX = "log.wbp";
    public static final String COMPILATION_PREFIX_SECOND_LEVEL = "\t\t    ";
    public static final long LOG_INTERVAL_IN_MS = 3000L;

    private static String getDateFormatSuffix()
    {
        // Log4j pattern after the date: level left-aligned in 6 characters, logger name, build
        // number, thread name in brackets, message and line separator.
        return " %-6p %c " + _ProductInfo.getProductBuildNumber() + " [%t] %m%n";
    }

    /**
     * Returns the default log4j prefix pattern for internal use.
     */
    public static String getLogLinePrefixPatternForInternalUseOnly() 
    {
        // A bare %d leaves the date format to the layout's default.
        return DATE_FORMAT_PREFIX + getDateFormatSuffix();
    }

    public static String getLogLinePrefixPattern() 
    {
        // Explicit date down to milliseconds, followed by the time zone.
        return "%d{yyyy-MM-dd HH:mm:ss,SSS z}" + getDateFormatSuffix();
    }

    @SuppressWarnings("unchecked")
    public void _notifyModuleStart( final Module aModule )
    {
        final ModuleLogger logger = aModule.getModuleLogger();
        final Logger mainCategory = logger.getMainCategory();
        this.manager.basicNotifyStart( mainCategory );
        // The main category is notified first, then each specific category of the module.
        logger.getSpecificCategoriesIterator().forEach( manager::basicNotifyStart );
        _notifyAddonStart(aModule, mainCategory);
    }

    /**
     * Writes the add-on banner only for add-on modules, and only when the main category exists.
     */
    private void _notifyAddonStart(final Module aModule, final Logger aCategory)
    {
        if(aCategory == null) { return; }
        if(aModule == null) { return; }
        if(!aModule.getModuleName().isAddonModule()) { return; }
        aCategory.info("**** "+AddonLogUtils.getInfoForLog(aModule));
    }

    public void _notifyUpdateToAllCategories()
    {
        this.manager._notifyUpdateToAllCategories();
    }

    public int getFileBackupThreshold()
    {
        // -1 is both the fallback value and the property default, so an absent value and an
        // unparsable one both give -1.
        int backupThreshold = -1;
        try
        {
            backupThreshold = Integer.parseInt( Objects.requireNonNull(VM.properties.getPropertyOrDefault(EBX_FILE_BACKUP_THRESHOLD, "-1")) );
        }
        catch ( final NumberFormatException ignore )
        {
            // ignore
        }
        return backupThreshold;
    }

    public String getAppenderFileRollingFormat()
    {
        return VM.properties.getPropertyOrNull(EBX_FILE_ROLLING_FORMAT);
    }

    public static final String CLIENT_SIDE_LOG_MAX_STACK_TRACE_LENGTH = "ebx.log4j.category.log.clientSide.maxStackTraceLength";
    private static final String EBX_FILE_BACKUP_THRESHOLD = "ebx.log4j.appender.ebxFile.backup.Threshold";
    private static final String EBX_FILE_ROLLING_FORMAT = "ebx.log4j.appender.ebxFile.rollingFormat";

    public long getClientSideLogMaxStackTraceLength() 
    {
        // 500 is both the initial value and the property default, so an absent or unparsable
        // property gives 500.
        long clsMaxStackTraceLength = 500L;

        try
        {
            clsMaxStackTraceLength = Long.parseLong( Objects.requireNonNull(VM.properties.getPropertyOrDefault(CLIENT_SIDE_LOG_MAX_STACK_TRACE_LENGTH, "500")) );
        }
        catch( final NumberFormatException ignore )
        {
            // ignore
        }
        return clsMaxStackTraceLength;
    }

    public void frontEndDebug( final Supplier<String> aMessageProvider )
    {
        // The supplier is handed to the default log unevaluated. With a category set, the message
        // is built only after isDebug() passes.
        if ( null == this.manager.frontEndCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessageProvider, "log.frontEnd" );
        }
        else if ( this.manager.frontEndCategory.isDebug() )
        {
            this.manager.frontEndCategory.debug( aMessageProvider.get() );
        }
    }

    public void frontEndDebug( final String aMsg )
    {
        frontEndDebug( () -> aMsg );
    }

    public void frontEndDebug( final String aMsg, final UserSession aUserSession )
    {
        frontEndDebug( () -> this.manager.formatLineForManager( aMsg, aUserSession ) );
    }

    public void frontEndDebug( final String aMsg, final HttpServletRequest aRequest )
    {
        frontEndDebug( () -> this.manager.formatLine( aMsg, aRequest ) );
    }

    public void frontEndDebugIncomingRequest( final AbstractBuilder aBuilder, final String aContent )
    {
        frontEndDebugIncomingRequest( () -> this.manager.formatLine( aContent, aBuilder ) );
    }

    public void frontEndDebugIncomingRequest( final String aMessage )
    {
        frontEndDebugIncomingRequest( () -> aMessage );
    }

    public void frontEndDebugIncomingRequest( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.frontEndIncomingRequestCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessageProvider, "log.frontEnd.incomingRequest" );
        }
        else if ( this.manager.frontEndIncomingRequestCategory.isDebug() )
        {
            this.manager.frontEndIncomingRequestCategory.debug( aMessageProvider.get() );
        }
    }

    public void frontEndError( final String anErrorId, final String aMsg, final Throwable aT, final HttpServletRequest aRequest ) throws EbxRuntimeException
    {
        // Logs twice. The front-end line holds "errorId:<id>=<msg> <throwable>" with the throwable
        // only as text. The kernel entry follows, with the plain message and the throwable itself.
        frontEndError( () -> this.manager.formatLine( ERROR_ID_TAG + anErrorId + "=" + aMsg + " " + aT, aRequest ) );
        // and also send to common kernel category
        kernelError( aMsg, aT );
    }

    public void frontEndError( final String aMsg, final UIBuilder aBuilder ) throws EbxRuntimeException
    {
        // The front-end line is built lazily, but aBuilder.getUserSession() on the next call is
        // evaluated eagerly, so aBuilder must be non-null here.
        frontEndError( () -> this.manager.formatLine( aMsg, aBuilder ) );
        // duplicate message in common kernel category
        kernelError( aMsg, aBuilder.getUserSession() );
    }
        
    public void frontEndError( final String anErrorMsg, final Throwable aT, final UIBuilder aBuilder ) throws EbxRuntimeException
    {
        frontEndError( () -> this.manager.formatLine( anErrorMsg, aBuilder ), aT );
    }

    public void frontEndError( final String anErrorMsg, final Throwable aT, final UserSession aUserSession ) throws EbxRuntimeException
    {
        frontEndError( () -> this.manager.formatLineForManager( anErrorMsg, aUserSession ), aT );
    }
    
    public void frontEndError( final String anErrorMsg, final UserSession aUserSession ) throws EbxRuntimeException 
    {
        frontEndError( () -> this.manager.formatLineForManager( anErrorMsg, aUserSession ) );
    }

    public void frontEndError( final Supplier<String> aMessageProvider ) 
    {
        // Error and warn methods across this class call the category without an isEnabled check,
        // so their message is always built when the category is set.
        if ( null == this.manager.frontEndCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, "log.frontEnd" );
        }
        else
        {
            this.manager.frontEndCategory.error( aMessageProvider.get() );
        }
    }

    public void frontEndError( final Supplier<String> aMessageProvider, final Throwable aT) {
        if ( null == this.manager.frontEndCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, aT, "log.frontEnd" );
        }
        else
        {
            this.manager.frontEndCategory.error( aMessageProvider.get(), aT );
        }
    }

    public void frontEndFullDebugRequestHistory( final UIBuilder aBuilder)
    {
        // The page history text is produced inside the supplier, so it is computed only when debug
        // output will be written.
        final Supplier<String> messageProvider = () -> this.manager.formatLine( aBuilder.getFSM().displayPrevalidatingComponentsHistory(), aBuilder );
        if ( null == this.manager.frontEndRequestHistoryCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, messageProvider, "log.frontEnd.requestHistory" );
        }
        else 
        {
            if ( this.manager.frontEndRequestHistoryCategory.isDebug() )
            {
                this.manager.frontEndRequestHistoryCategory.debug( messageProvider.get() );
            }
        }
    }

    public void frontEndFullDebugUIComponentInput( final UIBuilder aBuilder )
    {
        // The component dump is built only when the default log or an enabled debug level needs
        // it.
        final Supplier<String> messageProvider = () -> this.manager.formatLine( aBuilder.displayPrevalidatingComponents(), aBuilder );
        if ( null == this.manager.frontEndUIComponentInputCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, messageProvider, "log.frontEnd.UIComponentInput" );
        }
        else if ( this.manager.frontEndUIComponentInputCategory.isDebug() )
        {
            this.manager.frontEndUIComponentInputCategory.debug( messageProvider.get() );
        }
    }

    public void frontEndInfo( final String aMsg, final UserSession aUserSession )
    {
        frontEndInfo( () -> this.manager.formatLineForManager( aMsg, aUserSession ) );
    }

    public void frontEndInfo( final String aMsg )
    {
        frontEndInfo( () -> this.manager.formatLine( aMsg ) );
    }

    public void frontEndInfo( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.frontEndCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessageProvider, "log.frontEnd" );
        }
        else if ( this.manager.frontEndCategory.isInfo() )
        {
            this.manager.frontEndCategory.info( aMessageProvider.get() );
        }
    }

    public void frontEndInfoSessionStarted( final String aSessionLabel, final SessionImpl aSession )
    {
        // Checked eagerly, before any supplier runs. A session without a logged-in user produces a
        // kernel warning and no front-end entry.
        if ( !aSession.isUserLoggedIn() )
        {
            kernelWarn( aSessionLabel + " has been started with undefined user. This should not happen !" );
            return;
        }
        frontEndInfo( () -> {
            final StringBuilder sb = new StringBuilder( SEPARATOR );
            // Sessions without an HTTP user session are marked with the literal "no_HTTP_session"
            // in place of a session id.
            if ( null == aSession.getUserSession() )
            {
                sb.append( "no_HTTP_session" );
            }
            else
            {
                sb.append( UserSessionUtils.buildSessionIdForLog( aSession.getUserSession() ) );
            }
            final UserReference user = aSession.getUserReference();
            sb.append( SEPARATOR ).append( aSessionLabel ).append( " has been started with authenticated user [" ).append( user.getUserId() ).append( "]." );
            // A null iterator omits the privileges part entirely. An empty one still writes "
            // Granted privileges for:." For privileges named A and B the tail reads " Granted
            // privileges for: A B.".
            Iterator<ServiceKey> it = user.getPrivileges();
            if ( null != it )
            {
                sb.append( " Granted privileges for:" );
                while ( it.hasNext() )
                {
                    final ServiceKey service = it.next();
                    sb.append( " " ).append( service.getName() );
                }
                sb.append( "." );
            }

            if(null != aSession.getTrackingInfo()){
                sb.append(SEPARATOR).append("trackingInfo=").append(aSession.getTrackingInfo());
            }

            return sb.toString();
        } );
    }

    public void frontEndInfoFinal(final UserSession aUserSession)
    {
        // Does nothing unless the session's FSM is in a final state.
        if ( !aUserSession.getFSM().getCurrentState().isFinalState() ){ return; }
        final Date initialDate = aUserSession.getSessionInfo().getTimeStampInitialRequest();
        final Date currentDate = new Date();

        // Duration is truncated to whole seconds and stays 0 when the initial request time is
        // null. For example, 125999 ms gives "sessionDuration=125s".
        int sessionDurationSeconds = 0;
        if ( null != initialDate )
        {
            final long sessionDurationMilliSeconds = currentDate.getTime() - initialDate.getTime();
            sessionDurationSeconds = (int) ( sessionDurationMilliSeconds / 1000 );
        }

        final String sb = " sessionDuration=" + sessionDurationSeconds + "s " +
                SessionConstants._SessionInfo_TimeStampInitialRequest.format() + "=" + 
                DateUtils.formatDateToFullDateTimeForLog(initialDate) + " builderQty=" + 
                aUserSession.getFSM().getEventsQty() + " pgIdx=" + 
                aUserSession.getFSM().getCurrentPageIndex();
        
        frontEndInfo( "FINAL=>" + sb, aUserSession );
    }

    public void frontEndInfoInit(final UserSession aUserSession )
    {
        frontEndInfo( () -> {
            final UserSession_endUser_technicalSettings technicalSettings = aUserSession.getEndUser().getTechnicalSettings();
            // The whole INIT line, including reads from the end-user settings, is built inside the
            // supplier, so nothing is read when info is off.
            final String sb = "INIT=> " + 
                               UserSession_endUser_technicalSettings._userAgent.format() + "=" + 
                               technicalSettings.getUserAgent() + " " + 
                               UserSession_endUser_technicalSettings._languages.format() + "=" + 
                               technicalSettings.getLanguages() + " " + 
                               UserSession_endUser._initialRequestReferer.format() + "=" + 
                               aUserSession.getEndUser().getInitialRequestReferer();
            return this.manager.formatLineForManager( sb, aUserSession );
        } );
    }

    public boolean frontEndIsDebug()
    {
        return null != this.manager.frontEndCategory && this.manager.frontEndCategory.isDebug();
    }

    public boolean frontEndIsDebugIncomingRequest()
    {
        return null != this.manager.frontEndIncomingRequestCategory && this.manager.frontEndIncomingRequestCategory.isDebug();
    }

    public boolean frontEndIsInfo()
    {
        return null != this.manager.frontEndCategory && this.manager.frontEndCategory.isInfo();
    }

    public void frontEndWarn( final String anErrorId, final String aMsg, final UIBuilder aBuilder ) throws EbxRuntimeException
    {
        // ERROR_ID_TAG + anErrorId is already a String, so '=' is appended as a character, not
        // added as a number. Example: "errorId:E1=msg".
        frontEndWarn( () -> this.manager.formatLineWithRequest( ERROR_ID_TAG + anErrorId + '=' + aMsg, aBuilder ) );
    }

    public void frontEndWarn( final String aMsg, final UserSession aUserSession )
    {
        frontEndWarn(() -> this.manager.formatLineForManager(aMsg, aUserSession));
    }
    
    public void frontEndWarn( final String anErrorId, final String aMsg, final HttpServletRequest aRequest ) throws EbxRuntimeException
    {
        frontEndWarn( () -> this.manager.formatLine( ERROR_ID_TAG + anErrorId + '=' + aMsg, aRequest ) );
    }

    public void frontEndWarn( final String aMsg, final HttpServletRequest aRequest )
    {
        frontEndWarn( () -> this.manager.formatLine( aMsg, aRequest ) );
    }

    public void frontEndWarn( final String aMessage )
    {
        frontEndWarn( () -> aMessage );
    }

    public void frontEndWarn( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.frontEndCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessageProvider, "log.frontEnd" );
        }
        else
        {
            this.manager.frontEndCategory.warn( aMessageProvider.get() );
        }
    }

    public void fsmDebugDispatch( final String aMsg, final AbstractBuilder aBuilder, final int aConcurrentThreadNumber )
    {
        // Example: 3 threads and "go" give "Dispatch[3 threads]: go" before line formatting.
        final Supplier<String> messageProvider = () -> this.manager.formatLine( "Dispatch[" + aConcurrentThreadNumber + " threads]: " + aMsg, aBuilder );
        if ( null == this.manager.fsmDispatchCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, messageProvider, "log.fsm.dispatch" );
        }
        else if ( this.manager.fsmDispatchCategory.isDebug() )
        {
            this.manager.fsmDispatchCategory.debug( messageProvider.get() );
        }
    }

    public void fsmDebugExpression( final String anExpressionId, final AbstractBuilder aBuilder)
    {
        fsmDebug( () -> this.manager.formatLine( "expression" + anExpressionId, aBuilder ) );
    }

    public void fsmDebugTransition( final String aTransitionId, final AbstractBuilder aBuilder)
    {
        fsmDebug( () -> this.manager.formatLine( "transition" + aTransitionId, aBuilder ) );
    }

    public void fsmDebug( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.fsmCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessageProvider, "log.fsm" );
        }
        else if ( this.manager.fsmCategory.isDebug() )
        {
            this.manager.fsmCategory.debug( aMessageProvider.get() );
        }
    }

    public void fsmFullDebugPageHistory(final AbstractBuilder aBuilder )
    {
        final Supplier<String> messageProvider = () -> this.manager.formatLine( "stateVertex history :" + aBuilder.getFSM().displayRawStringPageHistory(),
                                                                                aBuilder );
        if ( null == this.manager.fsmPageHistoryCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, messageProvider, "log.fsm.pageHistory" );
        }
        else if ( this.manager.fsmPageHistoryCategory.isDebug() )
        {
            this.manager.fsmPageHistoryCategory.debug( messageProvider.get() );
        }
    }

    public void fsmInfoTransition( final String aTransitionMsg, final AbstractBuilder aBuilder )
    {
        fsmInfo( () -> this.manager.formatLine( aTransitionMsg, aBuilder ) );
    }
    
    public void fsmInfoRegistered(final UserSession aUserSession )
    {
        // The session id and text are joined with a tab and not passed through the manager's line
        // formatting.
        fsmInfo(() -> UserSessionUtils.buildSessionIdForLog(aUserSession) + SEPARATOR + "Registered user session." );
    }

    public void fsmInfo( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.fsmCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessageProvider, "log.fsm" );
        }
        else
        {
            this.manager.fsmCategory.info( aMessageProvider.get() );
        }
    }
    
    public void fsmInfoInvalidated(final String anAdditionalInfo, final UserSession aUserSession, final EventName anEventNameOrNull)
    {
        fsmInfo( () -> {
            // The event name goes between brackets and is left empty when null, e.g. "Invalidated
            // user session [].". The extra info is appended after a space only when non-null.
            StringBuilder msg = new StringBuilder( UserSessionUtils.buildSessionIdForLog( aUserSession ) + SEPARATOR + "Invalidated user session [" );
            if(null != anEventNameOrNull) {
                msg.append( anEventNameOrNull );
            }
            msg.append("].");
            if(null != anAdditionalInfo)
            {
                msg.append(" ").append(anAdditionalInfo);
            }
            return msg.toString();
        } );
    }

    public void fsmWarn( final UserSession aUserSession, final String aMessage )
    {
        // Uses the session's own log line prefix, then a tab, then the message.
        fsmWarn( () -> aUserSession.getSessionInfo().getLogLinePrefix() + SEPARATOR + aMessage );
    }

    public void fsmWarn( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.fsmCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessageProvider, "log.fsm" );
        }
        else
        {
            this.manager.fsmCategory.warn( aMessageProvider.get() );
        }
    }

    public boolean fsmIsDebug()
    {
        return null != this.manager.fsmCategory && this.manager.fsmCategory.isDebug();
    }

    public boolean fsmIsDebugDispatch()
    {
        return null != this.manager.fsmDispatchCategory && this.manager.fsmDispatchCategory.isDebug();
    }

    public void kernelDebug( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.kernelCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessageProvider, "log.kernel" );
        }
        else if ( this.manager.kernelCategory.isDebug() )
        {
            this.manager.kernelCategory.debug( aMessageProvider.get() );
        }
    }

    public void kernelDebug( final String aMessage )
    {
        kernelDebug( () -> aMessage );
    }
    
    public boolean kernelIsDebug()
    {
        return null != this.manager.kernelCategory && this.manager.kernelCategory.isDebug();
    }

    public void kernelError( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.kernelCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, "log.kernel" );
        }
        else
        {
            this.manager.kernelCategory.error( aMessageProvider.get() );
        }
    }

    public void kernelError( final Supplier<String> aMessageProvider, final Throwable aT )
    {
        if ( null == this.manager.kernelCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, aT, "log.kernel" );
        }
        else
        {
            this.manager.kernelCategory.error( aMessageProvider.get(), aT );
        }
    }

    @EBXInternalAPI
    public void kernelError( final String aMessage )
    {
        kernelError( () -> aMessage );
    }

    public void kernelError( final String aMessage, final UserSession aUserSession )
    {
        kernelError( () -> this.manager.formatLineForManager( aMessage, aUserSession ) );
    }

    public void kernelError( final String aMessage, final Throwable aT )
    {
        kernelError( () -> aMessage, aT );
    }
    
    public void kernelError( final String aMessage, final Throwable aT, final Module aModule )
    {
        kernelError( () -> this.manager.formatLine( aMessage, aModule ), aT );
    }

    public void kernelError( final String aMessage, final Throwable aT, final UserSession aUserSession )
    {
        kernelError( () -> this.manager.formatLineForManager( aMessage, aUserSession ), aT );
    }

    public void kernelError( final String aMessage, final Throwable aT, final AbstractBuilder aBuilder )
    {
        kernelError( () -> this.manager.formatLine( aMessage, aBuilder ), aT );
    }

    public void kernelInfo( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.kernelCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessageProvider, "log.kernel" );
        }
        else if ( this.manager.kernelCategory.isInfo() )
        {
            this.manager.kernelCategory.info( aMessageProvider.get() );
        }
    }

    @EBXInternalAPI
    public void kernelInfo( final String aMessage )
    {
        kernelInfo( () -> aMessage );
    }

    public void kernelInfo( final String aMessage, final UserSession aUserSession )
    {
        kernelInfo( () -> this.manager.formatLineForManager( aMessage, aUserSession ) );
    }

    public void kernelWarn( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.kernelCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessageProvider, "log.kernel" );
        }
        else
        {
            this.manager.kernelCategory.warn( aMessageProvider.get() );
        }
    }

    @EBXInternalAPI
    public void kernelWarn( final String aMessage )
    {
        kernelWarn( () -> aMessage );
    }

    public void kernelWarn( final String aMessage, final UserSession aUserSession )
    {
        kernelWarn( () -> this.manager.formatLineForManager( aMessage, aUserSession ) );
    }

    public void mailError( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.mailCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, "log.mail" );
        }
        else
        {
            this.manager.mailCategory.error( aMessageProvider.get() );
        }
    }

    public void mailError( final String aMessage )
    {
        mailError( () -> aMessage );
    }

    public void mailError( final String aMessage, final Throwable aT )
    {
        mailError( () -> this.manager.formatLine( aMessage + SEPARATOR + "exception=" + aT ) );
    }

    public void mailInfo( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.mailCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessageProvider, "log.mail" );
        }
        else if ( this.manager.mailCategory.isInfo() )
        {
            this.manager.mailCategory.info( aMessageProvider.get() );
        }
    }
    
    public void mailInfoSentMessage( final MailMessage aMailMessage )
    {
        mailInfo( aMailMessage::toStringForLog );
    }

    public boolean mailIsDebug()
    {
        // Before the mail category exists, debug is reported as enabled only in the internal
        // development environment.
        return ( null == this.manager.mailCategory ) ? VM.dev.isInternalDevelopmentEnvironment() : this.manager.mailCategory.isDebug();
    }

    public void kernelInfoPerf( final PerfLogger aPerfLog, final AbstractBuilder aBuilder )
    {
        // PERF_ACTIVATED is a compile-time constant. Other classes that read it keep the value
        // they were compiled with, so changing it requires recompiling them.
        if ( !PERF_ACTIVATED ){ return; } // "false" is a deactivation toggle switch
        
        kernelInfo( () -> this.manager.formatLine( aPerfLog.getTimeDeltas(), aBuilder ) );
    }

    public void persistenceDebug( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.persistenceCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessageProvider, "log.persistence" );
        }
        else if ( this.manager.persistenceCategory.isDebug() )
        {
            this.manager.persistenceCategory.debug( aMessageProvider.get() );
        }
    }

    public void persistenceDebug( final String aMessage )
    {
        persistenceDebug( () -> aMessage );
    }
    
    public void persistenceDebug( final CfCache aCache, final String aMessage )
    {
        persistenceDebug( () -> aCache.toStringHashCode() + SEPARATOR + aMessage );
    }

    public void persistenceError( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.persistenceCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, "log.persistence" );
        }
        else
        {
            // Built once and sent twice, to the persistence category and to the kernel category.
            // The copy to kernel happens only on this branch: with no persistence category, only
            // the default log receives the entry.
            final String message = aMessageProvider.get();
            this.manager.persistenceCategory.error( message );
            // and also send to common kernel category
            kernelError( message );
        }
    }

    public void persistenceError( final Supplier<String> aMessageProvider, final Throwable aT )
    {
        if ( null == this.manager.persistenceCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, aT, "log.persistence" );
        }
        else
        {
            final String message = aMessageProvider.get();
            // An empty message turns the persistence line into just the throwable's toString.
            // Otherwise the line is the formatted "message<TAB>exception=throwable". The kernel
            // copy always gets the formatted message plus the throwable, even when the message is
            // empty.
            this.manager.persistenceCategory.error( StringUtils.isEmpty(message) ? "" + aT : this.manager.formatLine( message + SEPARATOR + "exception=" + aT ) );
            // also send to common kernel category
            kernelError( this.manager.formatLine( message ), aT );
        }
    }

    public void persistenceError( final String aMessage, final Throwable aT )
    {
        persistenceError( () -> aMessage, aT );
    }

    public void persistenceError( final String aMessage )
    {
        persistenceError( () -> aMessage );
    }

    public void persistenceError( final PersistenceException aT )
    {
        // The empty message selects the throwable-only line in the persistence category.
        persistenceError( () -> "", aT );
    }

    public void persistenceInfo( final String aMessage )
    {
        if ( null == this.manager.persistenceCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, () -> aMessage, "log.persistence" );
        }
        else if ( this.manager.persistenceCategory.isInfo() )
        {
            this.manager.persistenceCategory.info( aMessage );
        }
    }

    public boolean persistenceIsDebug()
    {
        return null != this.manager.persistenceCategory && this.manager.persistenceCategory.isDebug();
    }

    public void persistenceWarn( final String aMessage )
    {
        if ( null == this.manager.persistenceCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, () -> aMessage, "log.persistence" );
        }
        else
        {
            this.manager.persistenceCategory.warn( aMessage );
        }
    }

    public void setAntTask( final Task aTask )
    {
        this.manager.setAntTask( aTask );
    }

    public void setupDebug( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.setupCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessageProvider, "log.setup" );
        }
        else if ( this.manager.setupCategory.isDebug() )
        {
            this.manager.setupCategory.debug( aMessageProvider.get() );
        }
    }
    
    public void setupDebug( final String aMessage )
    {
        setupDebug( () -> aMessage );
    }

    public void setupError( final String aMessage )
    {
        if ( null == this.manager.setupCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessage, "log.setup" );
        }
        else
        {
            this.manager.setupCategory.error( aMessage );
        }
    }

    public void setupInfo( final String aMessage )
    {
        if ( null == this.manager.setupCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessage, "log.setup" );
        }
        else if ( this.manager.setupCategory.isInfo() )
        {
            this.manager.setupCategory.info( aMessage );
        }
    }

    public void setupWarn( final String aMessage )
    {
        if ( null == this.manager.setupCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessage, "log.setup" );
        }
        else
        {
            this.manager.setupCategory.warn( aMessage );
        }
    }

    /**
     * Maps this class's levels onto the log4j levels used by the default log.
     */
    public enum Level
    {
        DEBUG_LEVEL( com.daldador.org.apache.logging.log4j.Level.DEBUG ), 
        INFO_LEVEL( com.daldador.org.apache.logging.log4j.Level.INFO ), 
        WARN_LEVEL( com.daldador.org.apache.logging.log4j.Level.WARN ), 
        ERROR_LEVEL( com.daldador.org.apache.logging.log4j.Level.ERROR );

        private final com.daldador.org.apache.logging.log4j.Level log4jLevel;

        Level( final com.daldador.org.apache.logging.log4j.Level aLog4jLevel )
        {
            this.log4jLevel = aLog4jLevel;
        }
        
        com.daldador.org.apache.logging.log4j.Level getLog4jLevel()
        {
            return log4jLevel;
        }
    }

    public void logValidationResult( final String anActionDisplay, final RootCompiler aCompiler, final boolean isLogResultOnlyInDebugMode )
    {
        final String title = aCompiler.getResultTitle();
        final LoggingCategory aCategory;
        // Module and schema compilers report to the kernel category, DDL script compilers to
        // persistence, and every other compiler to setup. Any of these may still be null, in which
        // case the result goes to the default log under "log.validation".
        if(aCompiler.isModuleCompiler() || aCompiler.isSchemaCompiler())
        {
            aCategory = this.manager.kernelCategory;
        }
        else if(aCompiler.isDdlScriptCompiler())
        {
            aCategory = this.manager.persistenceCategory;
        }
        else
        {
            aCategory = this.manager.setupCategory;
        }
        // Results routed from a compiler are never display-limited (false here), unlike
        // logValidationReport, which always limits.
        logValidationResult(anActionDisplay, title, isLogResultOnlyInDebugMode, false, aCompiler.getReport(), aCategory);
    }
    
    public void logValidationReport( final String anActionDisplay, final String aTitle, final ValidationReportInternal aResultOrNull, final boolean isLogStats, final boolean isDebugLevel )
    {
        if (isLogStats)
        {
            // Statistics always go to the setup category, even when a validation category exists.
            // They are written before the report itself.
            logValidationResultStats( anActionDisplay, aTitle, aResultOrNull, this.manager.setupCategory );
        }

        final LoggingCategory aCategory;
        // The report prefers the validation category and falls back to setup when validation is
        // null. It passes true for aLimitDisplay.
        if (null == this.manager.validationCategory)
        {
            aCategory =  this.manager.setupCategory;
        }
        else
        {
            aCategory = this.manager.validationCategory;
        }
        logValidationResult(anActionDisplay, aTitle, isDebugLevel, true, aResultOrNull, aCategory);
    }

    private static String formatValidationResult(final String anActionDisplay, final String aTitle, final ValidationReportInternal aResult, final boolean isDisplayDetails, final boolean isLimitDisplay)
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(anActionDisplay);
        sb.append(TextUtils.LINE_SEPARATOR);
        DisplayPolicyFactory.FOR_LOG.formatValidationResult( aTitle, aResult, sb, isDisplayDetails, isLimitDisplay );
        return sb.toString();
    }

    /**
     * Picks a single level from the most severe item kind in the report, tested in the order
     * FATAL, ERROR, WARNING. Fatal items log at error, errors at warn and warnings at info. A
     * report with none of these logs at debug when aLogResultOnlyInDebugMode is true, and at info
     * otherwise.
     */
    public void logValidationResult(final String anActionDisplay, final String aTitle, final boolean aLogResultOnlyInDebugMode, final boolean aLimitDisplay, final ValidationReportInternal aResult, final LoggingCategory aCategory)
    {
        // A null report logs nothing at all, not even an empty title.
        if ( null == aResult )
        {
            return;
        }
        if ( aResult.hasItemsOfSeverity( Severity.FATAL ) )
        {
            if ( null == aCategory )
            {
                // The fatal and error branches build the text before handing it to the default
                // log, while the lower branches pass a supplier. Every branch asks for details
                // (true) and passes aLimitDisplay through unchanged.
                this.manager.defaultLog( Level.ERROR_LEVEL, formatValidationResult(anActionDisplay, aTitle, aResult, true, aLimitDisplay), "log.validation" );
            }
            else if (aCategory.isError())
            {
                aCategory.error(formatValidationResult(anActionDisplay, aTitle, aResult, true, aLimitDisplay));
            }
        }
        else if ( aResult.hasItemsOfSeverity( Severity.ERROR ) )
        {
            if ( null == aCategory )
            {
                this.manager.defaultLog( Level.WARN_LEVEL, formatValidationResult(anActionDisplay, aTitle, aResult, true, aLimitDisplay), "log.validation" );
            }
            else if (aCategory.isWarn())
            {
                aCategory.warn(formatValidationResult(anActionDisplay, aTitle, aResult, true, aLimitDisplay));
            }
        }
        else if ( aResult.hasItemsOfSeverity( Severity.WARNING ) )
        {
            if ( null == aCategory )
            {
                this.manager.defaultLog( Level.INFO_LEVEL, () -> formatValidationResult(anActionDisplay, aTitle, aResult, true, aLimitDisplay), "log.validation" );
            }
            else if (aCategory.isInfo())
            {
                aCategory.info(formatValidationResult(anActionDisplay, aTitle, aResult, true, aLimitDisplay));
            }
        }
        else if ( aLogResultOnlyInDebugMode )
        {
            if ( null == aCategory )
            {
                this.manager.defaultLog( Level.DEBUG_LEVEL, () -> formatValidationResult(anActionDisplay, aTitle, aResult, true, aLimitDisplay), "log.validation" );
            }
            else if (aCategory.isDebug())
            {
                aCategory.debug(formatValidationResult(anActionDisplay, aTitle, aResult, true, aLimitDisplay));
            }
        }
        else 
        {
            if ( null == aCategory )
            {
                this.manager.defaultLog( Level.INFO_LEVEL, () -> formatValidationResult(anActionDisplay, aTitle, aResult, true, aLimitDisplay), "log.validation" );
            }
            else if (aCategory.isInfo())
            {
                aCategory.info(formatValidationResult(anActionDisplay, aTitle, aResult, true, aLimitDisplay));
            }
        }
    
    }

    public void logValidationResultStats( final String anActionDisplay, final String aTitle, final ValidationReportInternal aResultOrNull, final LoggingCategory aCategory )
    {
        final Supplier<String> messageProvider = () -> formatValidationResultStats(anActionDisplay, aTitle, aResultOrNull);
        if ( null == aCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, messageProvider, "log.validation" );
        }
        else if (aCategory.isInfo())
        {
            aCategory.info(messageProvider.get());  
        }
    
    }

    private static String formatValidationResultStats( final String anActionDisplay, final String aTitle, final ValidationReportInternal aResultOrNull )
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(anActionDisplay);
        sb.append(TextUtils.LINE_SEPARATOR);
        DisplayPolicyFactory.FOR_LOG.formatValidationResult( aTitle, aResultOrNull, sb, false, true );
        return sb.toString();
    }

    public boolean setupIsDebug()
    {
        return null != this.manager.setupCategory && this.manager.setupCategory.isDebug();
    }

    public boolean validationIsDebug()
    {
        return null != this.manager.validationCategory && this.manager.validationCategory.isDebug();
    }

    public boolean validationIsInfo()
    {
        return null != this.manager.validationCategory && this.manager.validationCategory.isInfo();
    }

    public void validationDebug( final String aMessage )
    {
        if ( null == this.manager.validationCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessage, "log.validation" );
        }
        else if ( this.manager.validationCategory.isDebug() )
        {
            this.manager.validationCategory.debug( aMessage );
        }
    }

    public void validationInfo( final String aMessage )
    {
        if ( null == this.manager.validationCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessage, "log.validation" );
        }
        else if ( this.manager.validationCategory.isInfo() )
        {
            this.manager.validationCategory.info( aMessage );
        }
    }

    public void validationWarn( final String aMessage )
    {
        if ( null == this.manager.validationCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessage, "log.validation" );
        }
        else
        {
            this.manager.validationCategory.warn( aMessage );
        }
    }

    public void validationError( final Supplier<String> aMessageProvider, final Throwable anEx )
    {
        if ( null == this.manager.validationCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, anEx, "log.validation" );
        }
        else if ( null != anEx )
        {
            this.manager.validationCategory.error( aMessageProvider.get(), anEx );
        }
        else
        {
            this.manager.validationCategory.error( aMessageProvider.get() );
        }
    }

    public void validationError( final String aMessage )
    {
        // Passes no throwable, which routes to the message-only error call when a category is set.
        validationError( () -> aMessage, null );
    }
    
    public void validationError( final String aMessage, final Throwable anEx )
    {
        validationError( () -> aMessage, anEx );
    }
    
    public void webProcessDebug( final String aMessage, final Module aModule )
    {
        this.manager.sendWebProcessMainLog( com.daldador.org.apache.logging.log4j.Level.DEBUG, aMessage, aModule );
    }

    public void webProcessDebug( final String aMessage, final Module aModule, final String aSpecificCategoryName )
    {
        this.manager.sendWebProcess( aMessage, aModule, aSpecificCategoryName, com.daldador.org.apache.logging.log4j.Level.DEBUG );
    }

    public void webProcessDebug( final String aMessage, final AbstractBuilder aBuilder )
    {
        this.manager.sendWebProcessMainLog( com.daldador.org.apache.logging.log4j.Level.DEBUG, aMessage, aBuilder );
    }

    public void webProcessDebug( final String aMessage, final AbstractBuilder aBuilder, final String aSpecificCategoryName )
    {
        this.manager.sendWebProcess( aMessage, aBuilder, aSpecificCategoryName, com.daldador.org.apache.logging.log4j.Level.DEBUG );
    }

    public void webProcessError( final String aMessage, final Module aModule )
    {
        this.manager.sendWebProcessMainLog( com.daldador.org.apache.logging.log4j.Level.ERROR, aMessage, aModule );
    }

    public void webProcessError( final String aMessage, final Module aModule, final String aSpecificCategoryName )
    {
        this.manager.sendWebProcess( aMessage, aModule, aSpecificCategoryName, com.daldador.org.apache.logging.log4j.Level.ERROR );
    }

    public void webProcessError( final String aMessage, final AbstractBuilder aBuilder )
    {
        this.manager.sendWebProcessMainLog( com.daldador.org.apache.logging.log4j.Level.ERROR, aMessage, aBuilder );
    }

    public void webProcessError( final String aMessage, final AbstractBuilder aBuilder, final String aSpecificCategoryName )
    {
        this.manager.sendWebProcess( aMessage, aBuilder, aSpecificCategoryName, com.daldador.org.apache.logging.log4j.Level.ERROR );
    }

    public void webProcessErrorStackTrace( final String aMessage, final Throwable aT, final Module aModule )
    {
        // Writes two entries. The web process log gets only the throwable's getMessage() appended
        // after " / exception=". The kernel log gets the full throwable. aT must be non-null,
        // because getMessage() is called outside any null check.
        webProcessError( aMessage + " / exception=" + aT.getMessage(), aModule );
        kernelError( aMessage, aT, aModule );
    }

    public void webProcessErrorStackTrace( final String aMessage, final Throwable aT, final Module aModule, final String aCategoryName )
    {
        webProcessError( aMessage + " / exception=" + aT.getMessage(), aModule, aCategoryName );
        kernelError( aMessage, aT, aModule );
    }

    public void webProcessErrorStackTrace( final String aMessage, final Throwable aT, final AbstractBuilder aBuilder )
    {
        webProcessError( aMessage + " / exception=" + aT.getMessage(), aBuilder );
        kernelError( aMessage, aT, aBuilder );
    }

    public void webProcessErrorStackTrace( final String aMessage, final Throwable aT, final AbstractBuilder aBuilder, final String aCategoryName )
    {
        webProcessError( aMessage + " / exception=" + aT.getMessage(), aBuilder, aCategoryName );
        kernelError( aMessage, aT, aBuilder );
    }

    public void webProcessFullDebugRequestSent( final String aRequestContent, final AbstractBuilder aBuilder )
    {
        final ModuleLogger logger = aBuilder.getModule().getModuleLogger();
        final Logger category = logger.getBackendRequestSentCategory();
        if ( null != category )
        {
            // The label is padded to the same width as "msg recvd " so the content lines up after
            // the line separator.
            this.manager.sendWebProcessLog( com.daldador.org.apache.logging.log4j.Level.DEBUG, category, "msg sent  " + TextUtils.LINE_SEPARATOR + aRequestContent, aBuilder );
        }
    }

    public void webProcessFullDebugResponseParsed( final String aResponseContent, final AbstractBuilder aBuilder )
    {
        final ModuleLogger logger = aBuilder.getModule().getModuleLogger();
        final Logger category = logger.getBackendResponseParsedCategory();
        if ( null != category )
        {
            this.manager.sendWebProcessLog( com.daldador.org.apache.logging.log4j.Level.DEBUG, category, "msg parsed " + TextUtils.LINE_SEPARATOR + aResponseContent, aBuilder );
        }
    }

    public void webProcessFullDebugResponseReceived( final String aResponseContent, final AbstractBuilder aBuilder )
    {
        final ModuleLogger logger = aBuilder.getModule().getModuleLogger();
        final Logger category = logger.getBackendResponseReceivedCategory();
        if ( null != category )
        {
            this.manager.sendWebProcessLog( com.daldador.org.apache.logging.log4j.Level.DEBUG, category, "msg recvd " + TextUtils.LINE_SEPARATOR + aResponseContent, aBuilder );
        }
    }

    @EBXInternalAPI
    public void webProcessInfo( final String aMessage, final Module aModule )
    {
        this.manager.sendWebProcessMainLog( com.daldador.org.apache.logging.log4j.Level.INFO, aMessage, aModule );
    }

    public void webProcessInfo( final String aMessage, final Module aModule, final String aCategoryName )
    {
        this.manager.sendWebProcess( aMessage, aModule, aCategoryName, com.daldador.org.apache.logging.log4j.Level.INFO );
    }

    public void webProcessInfo( final String aMessage, final AbstractBuilder aBuilder )
    {
        this.manager.sendWebProcessMainLog( com.daldador.org.apache.logging.log4j.Level.INFO, aMessage, aBuilder );
    }

    public void webProcessInfo( final String aMessage, final AbstractBuilder aBuilder, final String aCategoryName )
    {
        this.manager.sendWebProcess( aMessage, aBuilder, aCategoryName, com.daldador.org.apache.logging.log4j.Level.INFO );
    }

    public void webProcessInfoRequestSent( final String aRequestId, final AbstractBuilder aBuilder )
    {
        // "msg sent : " and "msg recvd: " have the same width, so the ids line up in the log.
        this.manager.sendWebProcessMainLog( com.daldador.org.apache.logging.log4j.Level.INFO, "msg sent : " + aRequestId, aBuilder );
    }

    public void webProcessInfoResponseReceived( final String aResponseId, final AbstractBuilder aBuilder )
    {
        this.manager.sendWebProcessMainLog( com.daldador.org.apache.logging.log4j.Level.INFO, "msg recvd: " + aResponseId, aBuilder );
    }

    public boolean webProcessIsDebugRequestSent( final AbstractBuilder aBuilder )
    {
        final ModuleLogger logger = aBuilder.getModule().getModuleLogger();
        final Logger category = logger.getBackendRequestSentCategory();
        if ( null != category )
        {
            // A module without a request-sent category reports debug as off.
            return category.isEnabled( com.daldador.org.apache.logging.log4j.Level.DEBUG );
        }
        return false;
    }

    public boolean webProcessIsDebugResponseParsed( final AbstractBuilder aBuilder )
    {
        final ModuleLogger logger = aBuilder.getModule().getModuleLogger();
        final Logger category = logger.getBackendResponseParsedCategory();
        if ( null != category )
        {
            // A module without a response-parsed category reports debug as off.
            return category.isEnabled( com.daldador.org.apache.logging.log4j.Level.DEBUG );
        }
        return false;
    }

    public void webProcessServiceFailed( final OperationName anOperationName, final Throwable aThrowable, final AbstractBuilder aBuilder )
    {
        final ModuleLogger logger = aBuilder.getModule().getModuleLogger();
        final Logger category = logger.getServiceCategoryName();
        // The kernel entry is written whether or not the module has a service category. The
        // service category line carries the throwable's toString instead.
        VM.log.kernelError( "service invocation failure >> operation=" + anOperationName.getFullString(), aThrowable, aBuilder );
        if ( null != category )
        {
            this.manager.sendWebProcessLog( com.daldador.org.apache.logging.log4j.Level.ERROR,
                                            category,
                                            "service invocation failure >> operation=" + anOperationName.getFullString() + " / " + aThrowable,
                                            aBuilder );
        }
    }

    public void webProcessServiceInvoked( final OperationName anOperationName, final long aResponseTime, final AbstractBuilder aBuilder )
    {
        final ModuleLogger logger = aBuilder.getModule().getModuleLogger();
        final Logger category = logger.getServiceCategoryName();
        if ( null != category )
        {
            this.manager.sendWebProcessLog( com.daldador.org.apache.logging.log4j.Level.INFO,
                                            category,
                                            "operation=\t" + anOperationName.getFullString() + "\t" + aResponseTime,
                                            aBuilder );
        }
    }

    public void webProcessWarn( final String aMessage, final Module aModule )
    {
        this.manager.sendWebProcessMainLog( com.daldador.org.apache.logging.log4j.Level.WARN, aMessage, aModule );
    }

    public void webProcessWarn( final String aMessage, final Module aModule, final String aSpecificCategoryName )
    {
        this.manager.sendWebProcess( aMessage, aModule, aSpecificCategoryName, com.daldador.org.apache.logging.log4j.Level.WARN );
    }

    public void webProcessWarn( final String aMessage, final AbstractBuilder aBuilder, final String aSpecificCategoryName )
    {
        this.manager.sendWebProcess( aMessage, aBuilder, aSpecificCategoryName, com.daldador.org.apache.logging.log4j.Level.WARN );
    }

    public void workflowInfo( final String aMessage )
    {
        if ( null == this.manager.workflowCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessage, "log.workflow" );
        }
        else if ( this.manager.workflowCategory.isInfo() )
        {
            this.manager.workflowCategory.info( aMessage );
        }
    }

    public void workflowError( final String aMessage )
    {
        if ( null == this.manager.workflowCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessage, "log.workflow" );
        }
        else
        {
            this.manager.workflowCategory.error( aMessage );
        }
    }

    public void workflowDebug( final String aMessage )
    {
        if ( null == this.manager.workflowCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessage, "log.workflow" );
        }
        else if ( this.manager.workflowCategory.isDebug() )
        {
            this.manager.workflowCategory.debug( aMessage );
        }
    }

    public void workflowWarn( final String aMessage )
    {
        if ( null == this.manager.workflowCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessage, "log.workflow" );
        }
        else
        {
            this.manager.workflowCategory.warn( aMessage );
        }
    }

    public void workflowError( final String aMessage, final Throwable aT )
    {
        if ( null == this.manager.workflowCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessage, aT, "log.workflow" );
        }
        else
        {
            this.manager.workflowCategory.error( aMessage, aT );
        }
    }

    public boolean workflowIsDebug()
    {
        return null != this.manager.workflowCategory && this.manager.workflowCategory.isDebug();
    }

    public void monitorInfo( final String aMessage )
    {
        if ( null == this.manager.monitoringCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessage, "log.monitoring" );
        }
        else if ( this.manager.monitoringCategory.isInfo() )
        {
            this.manager.monitoringCategory.info( aMessage );
        }
    }

    public boolean dataServicesIsActivated( final Level aLevel )
    {
        // Returns false when the level is null or the category is null. A false result does not
        // mean an entry would be dropped: the dataServices*() methods still fall back to the
        // default log when the category is null.
        if (null == aLevel || null == this.manager.dataServicesCategory){ return false; }
        switch ( aLevel )
        {
            case DEBUG_LEVEL:
                return dataServicesIsDebug();
            case INFO_LEVEL:
                return dataServicesIsInfo();
            case WARN_LEVEL:
                return this.manager.dataServicesCategory.isWarn();
            case ERROR_LEVEL:
                return this.manager.dataServicesCategory.isError();
            default:
                return false;
        }
    }

    public void dataServices( final Level aLevel, final String aMessage )
    {
        // A null level drops the message without logging anything.
        if (null == aLevel){ return; }
        switch ( aLevel )
        {
            case DEBUG_LEVEL:
                dataServicesDebug( aMessage );
                break;
            case INFO_LEVEL:
                dataServicesInfo( aMessage );
                break;
            case WARN_LEVEL:
                dataServicesWarn( aMessage );
                break;
            case ERROR_LEVEL:
                dataServicesError( aMessage );
                break;
            default:
                break;
        }
    }
    
    @EBXInternalAPI
    public boolean dataServicesIsDebug()
    {
        return null != this.manager.dataServicesCategory && this.manager.dataServicesCategory.isDebug();
    }

    public void dataServicesDebug( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.dataServicesCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessageProvider, "log.dataServices" );
        }
        else if ( this.manager.dataServicesCategory.isDebug() )
        {
            this.manager.dataServicesCategory.debug( aMessageProvider.get() );
        }
    }

    public void dataServicesDebug( final String aMessage )
    {
        dataServicesDebug( () -> aMessage );
    }

    @EBXInternalAPI
    public void dataServicesDebug( final String aMessage, final String anAddress, final Profile aProfile )
    {
        dataServicesDebug( () -> this.manager.formatLineOutsideManager( aMessage, anAddress, aProfile ) );
    }

    public boolean dataServicesIsInfo()
    {
        return null != this.manager.dataServicesCategory && this.manager.dataServicesCategory.isInfo();
    }

    public void dataServicesInfo( final String aMessage )
    {
        if ( null == this.manager.dataServicesCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessage, "log.dataServices" );
        }
        else if ( this.manager.dataServicesCategory.isInfo() )
        {
            this.manager.dataServicesCategory.info( aMessage );
        }
    }

    public void dataServicesWarn( final String aMessage )
    {
        if ( null == this.manager.dataServicesCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessage, "log.dataServices" );
        }
        else
        {
            this.manager.dataServicesCategory.warn( aMessage );
        }
    }

    public void dataServicesError( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.dataServicesCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, "log.dataServices" );
        }
        else
        {
            this.manager.dataServicesCategory.error( aMessageProvider.get() );
        }
    }

    public void dataServicesError( final Supplier<String> aMessageProvider, final Throwable aT)
    {
        if ( null == this.manager.dataServicesCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, aT, "log.dataServices" );
        }
        else
        {
            this.manager.dataServicesCategory.error( aMessageProvider.get(), aT );
        }
    }

    public void dataServicesError( final String aMessage )
    {
        dataServicesError( () -> aMessage );
    }

    @EBXInternalAPI
    public void dataServicesError( final String aMessage, final Throwable aT, final String anAddress, final Profile aProfile )
    {
        dataServicesError( () -> this.manager.formatLineOutsideManager( aMessage, anAddress, aProfile ), aT );
    }

    public void dataServicesError( final String aMessage, final Throwable aT )
    {
        dataServicesError( () -> aMessage, aT );
    }

    public boolean restServicesIsActivated( final Level aLevel )
    {
        // Same rule as dataServicesIsActivated. False here does not mean restServices*() would
        // drop the entry, because those still fall back to the default log.
        if (null == aLevel || null == this.manager.restServicesCategory) {return false;}
        switch ( aLevel )
        {
            case DEBUG_LEVEL:
                return restServicesIsDebug();
            case INFO_LEVEL:
                return restServicesIsInfo();
            case WARN_LEVEL:
                return this.manager.restServicesCategory.isWarn();
            case ERROR_LEVEL:
                return this.manager.restServicesCategory.isError();
            default:
                return false;
        }
    }

    public void restServices( final Level aLevel, final String aMessage )
    {
        if (null == aLevel) {return;}
        switch ( aLevel )
        {
            case DEBUG_LEVEL:
                restServicesDebug( aMessage );
                break;
            case INFO_LEVEL:
                restServicesInfo( aMessage );
                break;
            case WARN_LEVEL:
                restServicesWarn( aMessage );
                break;
            case ERROR_LEVEL:
                restServicesError( aMessage );
                break;
            default:
                break;
        }
    }

    public boolean restServicesIsDebug()
    {
        return null != this.manager.restServicesCategory && this.manager.restServicesCategory.isDebug();
    }

    public void restServicesDebug( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.restServicesCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessageProvider, "log.restServices" );
        }
        else if ( this.manager.restServicesCategory.isDebug() )
        {
            this.manager.restServicesCategory.debug( aMessageProvider.get() );
        }
    }

    public void restServicesDebug( final String aMessage )
    {
        restServicesDebug( () -> aMessage );
    }

    public void restServicesDebug( final String aMessage, final String anAddress, final Profile aProfile )
    {
        restServicesDebug( () -> this.manager.formatLineOutsideManager( aMessage, anAddress, aProfile ) );
    }

    public boolean restServicesIsInfo()
    {
        return null != this.manager.restServicesCategory && this.manager.restServicesCategory.isInfo();
    }

    public void restServicesInfo( final String aMessage )
    {
        if ( null == this.manager.restServicesCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessage, "log.restServices" );
        }
        else if ( this.manager.restServicesCategory.isInfo() )
        {
            this.manager.restServicesCategory.info( aMessage );
        }
    }

    public void restServicesWarn( final String aMessage )
    {
        if ( null == this.manager.restServicesCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessage, "log.restServices" );
        }
        else
        {
            this.manager.restServicesCategory.warn( aMessage );
        }
    }

    public void restServicesError( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.restServicesCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, "log.restServices" );
        }
        else
        {
            this.manager.restServicesCategory.error( aMessageProvider.get() );
        }
    }

    public void restServicesError( final Supplier<String> aMessageProvider, final Throwable aThrowable )
    {
        if ( null == this.manager.restServicesCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, aThrowable, "log.restServices" );
        }
        else
        {
            this.manager.restServicesCategory.error( aMessageProvider.get(), aThrowable );
        }
    }

    public void restServicesError( final String aMessage )
    {
        restServicesError( () -> aMessage );
    }

    public void restServicesError( final String aMessage, final Throwable aThrowable, final String anAddress, final Profile aProfile )
    {
        restServicesError( () -> this.manager.formatLineOutsideManager( aMessage, anAddress, aProfile ), aThrowable );
    }

    public void restServicesError( final String aMessage, final Throwable aThrowable )
    {
        restServicesError( () -> aMessage, aThrowable );
    }

    public void requestDebug( final String aMessage )
    {
        if ( null == this.manager.requestCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessage, "log.request" );
        }
        else if ( this.manager.requestCategory.isDebug() )
        {
            this.manager.requestCategory.debug( aMessage );
        }
    }

    public void requestWarn( final String aMessage )
    {
        if ( null == this.manager.requestCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessage, "log.request" );
        }
        else
        {
            this.manager.requestCategory.warn( aMessage );
        }
    }

    public void requestError( final String aMessage, final Throwable aThrowable )
    {
        if ( null == this.manager.requestCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessage, aThrowable, "log.request" );
        }
        else
        {
            this.manager.requestCategory.error( aMessage, aThrowable );
        }
    }
    
    public void requestError( final String aMessage )
    {
        if ( null == this.manager.requestCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessage, "log.request" );
        }
        else
        {
            this.manager.requestCategory.error( aMessage );
        }
    }

    public void requestInfo( final String aMessage )
    {
        if ( null == this.manager.requestCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessage, "log.request" );
        }
        else if ( this.manager.requestCategory.isInfo() )
        {
            this.manager.requestCategory.info( aMessage );
        }
    }

    public boolean requestIsDebug()
    {
        return null != this.manager.requestCategory && this.manager.requestCategory.isDebug();
    }

    public boolean requestIsInfo()
    {
        return null != this.manager.requestCategory && this.manager.requestCategory.isInfo();
    }

    public void d3Debug( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.d3Category )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessageProvider, "log.d3" );
        }
        else if ( this.manager.d3Category.isDebug() )
        {
            this.manager.d3Category.debug( aMessageProvider.get() );
        }
    }

    public void d3Debug( final String aMessage )
    {
        d3Debug( () -> aMessage );
    }

    public void d3Debug( final String aMessage, final String anAddress, final Profile aProfile )
    {
        d3Debug( () -> this.manager.formatLineOutsideManager( aMessage, anAddress, aProfile ) );
    }

    public void d3Warn( final String aMessage )
    {
        if ( null == this.manager.d3Category )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessage, "log.d3" );
        }
        else
        {
            this.manager.d3Category.warn( aMessage );
        }
    }

    public void d3Error( final Supplier<String> aMessageProvider )
    {
        if ( null == this.manager.d3Category )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, "log.d3" );
        }
        else
        {
            this.manager.d3Category.error( aMessageProvider.get() );
        }
    }

    public void d3Error( final String aMessage )
    {
        d3Error( () -> aMessage );
    }

    public void d3Error( final Supplier<String> aMessageProvider, final Throwable aT )
    {
        if ( null == this.manager.d3Category )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, aMessageProvider, aT, "log.d3" );
        }
        else
        {
            this.manager.d3Category.error( aMessageProvider.get(), aT );
        }
    }

    public void d3Error( final String aMessage, final Throwable aT )
    {
        d3Error( () -> aMessage, aT );
    }

    public void d3Error( final String aMessage, final Throwable aT, final String anAddress, final Profile aProfile )
    {
        d3Error( () -> this.manager.formatLineOutsideManager( aMessage, anAddress, aProfile ), aT );
    }

    public void d3Info( final String aMessage )
    {
        if ( null == this.manager.d3Category )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessage, "log.d3" );
        }
        else if ( this.manager.d3Category.isInfo() )
        {
            this.manager.d3Category.info( aMessage );
        }
    }

    public boolean d3IsDebug()
    {
        return null != this.manager.d3Category && this.manager.d3Category.isDebug();
    }

    public boolean d3IsInfo()
    {
        return null != this.manager.d3Category && this.manager.d3Category.isInfo();
    }
    
    /**
     * Category getters never return null. While the field is null, every call creates a new
     * LoggingCategoryNotYetAvailable on this manager.
     */
    private LoggingCategory getLoggingCategoryNotNull(LoggingCategory aCategory)
    {
        if(null == aCategory)
        {
            return new LoggingCategoryNotYetAvailable( this.manager );
        }
        return aCategory;
    }

    public LoggingCategory getDataServicesCategory()
    {
        return getLoggingCategoryNotNull(this.manager.dataServicesCategory);
    }

    public LoggingCategory getRestServicesCategory()
    {
        return getLoggingCategoryNotNull(this.manager.restServicesCategory);
    }

    public LoggingCategory getKernelCategory()
    {
        return getLoggingCategoryNotNull(this.manager.kernelCategory);
    }

    public LoggingCategory getWorkflowCategory()
    {
        return getLoggingCategoryNotNull(this.manager.workflowCategory);
    }

    public LoggingCategory getSetupCategory()
    {
        return getLoggingCategoryNotNull(this.manager.setupCategory);
    }

    public LoggingCategory getValidationCategory()
    {
        return getLoggingCategoryNotNull(this.manager.validationCategory);
    }

    public LoggingCategory getAuditCategory()
    {
        return getLoggingCategoryNotNull(this.manager.auditCategory);
    }
    
    /**
     * With a null category, these generic methods call defaultLog without any category name.
     */
    public void debug(final String aMessage, final LoggingCategory aCategory)
    {
        if ( null == aCategory )
        {
            this.manager.defaultLog( Level.DEBUG_LEVEL, aMessage );
        }
        else if ( aCategory.isDebug() )
        {
            aCategory.debug( aMessage );
        }
    }

    public void warn(final String aMessage, final LoggingCategory aCategory)
    {
        if ( null == aCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, aMessage );
        }
        else
        {
            aCategory.warn( aMessage );
        }
    }

    public void info(final String aMessage, final LoggingCategory aCategory)
    {
        if ( null == aCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, aMessage );
        }
        else if ( aCategory.isInfo() )
        {
            aCategory.info( aMessage );
        }
    }

    public void clientSideDebug(final String aMsg, final HttpServletRequest aRequest, final String aUserId, final String aTimestamp)
    {
        if ( null == this.manager.clientSideCategory )
        {
            // The debug line is built only when it will be written: lazily for the default log,
            // and after isDebug() for the category.
            final Supplier<String> message=() -> this.manager.formatLineClientSide( aMsg, aRequest, aUserId, aTimestamp );
            this.manager.defaultLog( Level.DEBUG_LEVEL, message, "log.clientSide" );
        }
        else if ( this.manager.clientSideCategory.isDebug() )
        {
            final String message = this.manager.formatLineClientSide( aMsg, aRequest, aUserId, aTimestamp );
            this.manager.clientSideCategory.debug( message );
        }
    }

    public void clientSideInfo(final String aMsg, final HttpServletRequest aRequest, final String aUserId, final String aTimestamp)
    {
        // One supplier serves both branches, so the line is built only if the default log or an
        // enabled info level needs it.
        final Supplier<String> message=() -> this.manager.formatLineClientSide( aMsg, aRequest, aUserId, aTimestamp );
        if ( null == this.manager.clientSideCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, message, "log.clientSide" );
        }
        else if ( this.manager.clientSideCategory.isInfo() )
        {
            this.manager.clientSideCategory.info( message.get() );
        }
    }

    public void clientSideWarn(final String aMsg, final HttpServletRequest aRequest, final String aUserid, final String aTimestamp)
    {
        // Formatted once, before the null check, because both branches need the same text.
        final String message = this.manager.formatLineClientSide( aMsg, aRequest, aUserid, aTimestamp );
        if ( null == this.manager.clientSideCategory )
        {
            this.manager.defaultLog( Level.WARN_LEVEL, message, "log.clientSide" );
        }
        else
        {
            this.manager.clientSideCategory.warn( message );
        }
    }

    public void clientSideError(final String aMsg, final HttpServletRequest aRequest, final String aUserid, final String aTimestamp)
    {
        final String message = this.manager.formatLineClientSide( aMsg, aRequest, aUserid, aTimestamp );
        if ( null == this.manager.clientSideCategory )
        {
            this.manager.defaultLog( Level.ERROR_LEVEL, message, "log.clientSide" );
        }
        else
        {
            this.manager.clientSideCategory.error( message );
        }
    }

    public boolean isClientSideLogDebug()
    {
        return null != this.manager.clientSideCategory && this.manager.clientSideCategory.isDebug();
    }

    public boolean isClientSideLogInfo()
    {
        return null != this.manager.clientSideCategory && this.manager.clientSideCategory.isInfo();
    }

    public boolean isClientSideLogWarn()
    {
        return null != this.manager.clientSideCategory && this.manager.clientSideCategory.isWarn();
    }

    public boolean isClientSideLogError()
    {
        return null != this.manager.clientSideCategory && this.manager.clientSideCategory.isError();
    }

    public void auditLog(final String aMsg )
    {
        // Audit lines pass through the manager's line formatting and are written at info level
        // only.
        final Supplier<String> message= () -> this.manager.formatLine( aMsg );
        if ( null == this.manager.auditCategory )
        {
            this.manager.defaultLog( Level.INFO_LEVEL, message, "log.audit" );
        }
        else if ( this.manager.auditCategory.isInfo() )
        {
            this.manager.auditCategory.info( message.get() );
        }
    }

}
