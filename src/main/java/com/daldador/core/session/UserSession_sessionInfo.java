/*
 * Keeps per-session bookkeeping: activation identity, default locale, inactivity timeout, start
 * and last-request timestamps and the session id. _initialize binds the owning UserSession and
 * copies its activation name, and _initializeWithInitialRequest stamps the start time. The
 * remaining values arrive through setters. Derived values are computed on demand: the declared
 * locales come from the session's module, the inactivity delay from the last-request timestamp,
 * and the log prefix from the id fields. osdDefineType declares the schema elements, limits the
 * locale to module locales and gives the timeout a default of 1800.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.FacetExcludeSegment;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.base.schema.instance.StaticallyTypedObject;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Information relating to the session (session id, session type ...).
 */
@EBXReflection
public final class UserSession_sessionInfo extends StaticallyTypedObject {
	
	// fields
	protected UserSession session;

	protected String activationId; // Activation identifier
	/**
	 * Set to "P" by _initialize. Unlike the other fields, it has no aspect key and no schema
	 * element.
	 */
	protected String activationType; // The type of activation.

	// Session information.
	protected Locale locale; // The default region.
	protected int maxInactiveInterval; // Maximum time without activity in
										// seconds.
	protected Date timeStampInitialRequest; // Start time of the session.
	/**
	 * Initialized at construction, so getInactivityDelay has a timestamp to use before
	 * setTimeStampLastRequest is first called.
	 */
	protected Date timeStampLastRequest = new Date(); // Last Request Time
														// session.
	protected String sessionId;

	// -------------- OBJECT DEFINITION --------------------------

	public static final AspectKey _activationId = AspectKey.forName("activationId"); //$NON-NLS-1$
	public static final AspectKey _locale = AspectKey.forName("locale"); //$NON-NLS-1$
	public static final AspectKey _maxInactiveInterval = AspectKey.forName("maxInactiveInterval"); //$NON-NLS-1$
	public static final AspectKey _timeStampInitialRequest = AspectKey.forName("timeStampInitialRequest"); //$NON-NLS-1$
	public static final AspectKey _timeStampLastRequest = AspectKey.forName("timeStampLastRequest"); //$NON-NLS-1$
	public static final AspectKey _sessionId = AspectKey.forName("sessionId"); //$NON-NLS-1$

	/**
	 * Initialization.
	 * <p>
	 * 
	 * @param newSession the new session
	 */
	public void _initialize( //
		UserSession newSession) {
		// newSession must have a non-null activation, since its reference name is read at once.
		// Storing the session here is also what lets getDeclaredLocales return the module locales.
		session = newSession;
		activationId = newSession.getActivation().getReference().getStringName();
		activationType = "P"; //$NON-NLS-1$
	}

	/**
	 * Initialization.
	 * <p>
	 * 
	 * @param newRequest the new request
	 */
	protected void _initializeWithInitialRequest( //
		HttpServletRequest newRequest) {
		// The start time is the server clock at the moment this runs. It stays null until then.
		timeStampInitialRequest = new Date();
	}

	/**
	 * Return the activation identifier.
	 * <p>
	 * 
	 * @return the activation identifier
	 */
	public String getActivationId() {
		return activationId;
	}

	/**
	 * Return the activation type.
	 * <p>
	 * 
	 * @return the activation type
	 */
	public String getActivationType() {
		return activationType;
	}

	public List<Locale> getDeclaredLocales() {
		// Before _initialize the session is null, and a fresh empty list is returned instead of
		// failing.
		if (session == null) {
			return new ArrayList<Locale>();
		}
		return session.getModule().getLocales();
	}

	/**
	 * Return the session inactivity time in seconds.
	 * <p>
	 * 
	 * @return the session inactivity
	 */
	public int getInactivityDelay() {
		// Both times are truncated to whole seconds before subtracting. For example, a last
		// request at 10,999 ms and now at 12,001 ms gives 12 - 10 = 2 seconds, although only 1,002
		// ms passed. The long difference is then cast to int.
		long _now = System.currentTimeMillis() / 1000L;
		long _blt = (timeStampLastRequest.getTime() / 1000L);

		return (int) (_now - _blt);
	}

	/**
	 * Return the default region.
	 * <p>
	 * 
	 * @return the default region
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * Return the beginning of any line of log. i.e: '.sessionId activationId
	 * activationType.'.
	 * <p>
	 * 
	 * @return the log line prefix
	 */
	public String getLogLinePrefix() {
		// Example: with activation id A and type P the result is a tab, the id as formatted by
		// UserSessionUtils.buildSessionIdForLog, then "\tA\tP". Activation id and type appear as
		// stored, and a null prints as "null".
		return "\t" + UserSessionUtils.buildSessionIdForLog(getSessionId()) //$NON-NLS-1$
			+ "\t" + getActivationId() //$NON-NLS-1$
			+ "\t" + getActivationType(); //$NON-NLS-1$
	}

	/**
	 * Return the maximum inactivity.
	 * <p>
	 * 
	 * @return the maximum inactivity
	 */
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	/**
	 * Return the session id.
	 * <p>
	 * 
	 * @return the session id
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Return the start time of the session.
	 * <p>
	 * 
	 * @return the start time of the session
	 */
	public Date getTimeStampInitialRequest() {
		return timeStampInitialRequest;
	}

	/**
	 * Return the time of the last request processed in the session.
	 * <p>
	 * 
	 * @return the time of the last request processed in the session
	 */
	public Date getTimeStampLastRequest() {
		return timeStampLastRequest;
	}

	/**
	 * Return the object definition. It is strictly identical to the definition
	 * in the data model (XSD).
	 * <p>
	 * 
	 * @param aSchema the schema into which this type is defined
	 */
	public static void osdDefineType( //
		Schema aSchema) {
		TypeFacade __typeFacade = aSchema
			.createTypeFacade(UserSession_sessionInfo.class);
		// The type is persistent and customizable. Activation id, both timestamps and the session
		// id are each switched to non-customizable after their createSubType, while locale and
		// timeout stay customizable.
		__typeFacade.setIsPersistent(true);
		__typeFacade.setIsCustomizable(true);

		__typeFacade.createSubType(_activationId, new TypeString());
		__typeFacade.setLabel(CoreSchemasMessages.get_UserSession_sessionInfo_ActivationId_Label());
		__typeFacade.setIsCustomizable(false);

		__typeFacade.createSubType(_locale, new TypeLocale());
		__typeFacade.setLabel(CoreSchemasMessages.get_UserSession_sessionInfo_DefaultLocale_Label());
		__typeFacade.setDescription(
				CoreSchemasMessages.get_UserSession_sessionInfo_DefaultLocale_Description());
		__typeFacade.setIsCustomizable(true);
		// Locale values are limited by an enumeration facet identified by the
		// ModuleLocalesEnumeration class name.
		__typeFacade.addFacetGenericOnEnumeration(ModuleLocalesEnumeration.class.getName());

		__typeFacade.createSubType(_maxInactiveInterval, new Type_int());
		__typeFacade.setLabel(CoreSchemasMessages.get_UserSession_sessionInfo_Timeout_Label());
		__typeFacade.setDescription(
				CoreSchemasMessages.get_UserSession_sessionInfo_Timeout_Description());
		__typeFacade.setIsCustomizable(true);
		// The facet receives the bounds 0 and 29 as strings. The default of 1800 set next lies
		// outside that segment.
		__typeFacade.addFacet(new FacetExcludeSegment("0", "29")); //$NON-NLS-1$ //$NON-NLS-2$
		__typeFacade.setDefaultValue(1800);

		__typeFacade.createSubType(_timeStampInitialRequest, new TypeDateTime());
		__typeFacade.setLabel(CoreSchemasMessages.get_UserSession_sessionInfo_StartTime_Label());
		__typeFacade.setIsCustomizable(false);

		__typeFacade.createSubType(_timeStampLastRequest, new TypeDateTime());
		__typeFacade.setLabel(CoreSchemasMessages.get_UserSession_sessionInfo_LastRequestTime_Label());
		__typeFacade.setIsCustomizable(false);

		__typeFacade.createSubType(_sessionId, new TypeString());
		__typeFacade.setLabel(CoreSchemasMessages.get_UserSession_sessionInfo_SessionId_Label());
		__typeFacade.setIsCustomizable(false);

	}

	/**
	 * Set the activation identifier.
	 * <p>
	 * 
	 * @param newActivationId the new activation identifier
	 */
	public void setActivationId( //
		String newActivationId) {
		activationId = newActivationId;
	}

	/**
	 * Set the default region.
	 * <p>
	 * 
	 * @param newLocale the new default region
	 */
	public void setLocale( //
		Locale newLocale) {
		locale = newLocale;
	}

	/**
	 * getDeclaredLocales always reads the locales from the session's module, so a value passed
	 * here has no effect on it.
	 */
	public void setDeclaredLocales( List<Locale> declaredLocales) {
		// intentionally does nothing
	}

	/**
	 * Set the maximum inactivity.
	 * <p>
	 * 
	 * @param newMaxInactiveInterval the new maximum inactivity
	 */
	public void setMaxInactiveInterval( //
		int newMaxInactiveInterval) {
		maxInactiveInterval = newMaxInactiveInterval;
	}

	/**
	 * Set the session id.
	 * <p>
	 * 
	 * @param newSessionId the new session id
	 */
	public void setSessionId( //
		String newSessionId) {
		sessionId = newSessionId;
	}

	/**
	 * Set the start time of the session.
	 * <p>
	 * 
	 * @param newTimeStampInitialRequest the new start time of the session
	 */
	public void setTimeStampInitialRequest( //
		Date newTimeStampInitialRequest) {
		timeStampInitialRequest = newTimeStampInitialRequest;
	}

	/**
	 * Set the time of the last request processed in the session.
	 * <p>
	 * 
	 * @param newTimeStampLastRequest the new time of the last request
	 *        processed in the session
	 */
	public void setTimeStampLastRequest( //
		Date newTimeStampLastRequest) {
		// A null passed here makes getInactivityDelay throw a NullPointerException.
		timeStampLastRequest = newTimeStampLastRequest;
	}

}
