/*
 * Holds the options for writing one table record as JSON, and performs that write. The constructor
 * builds a RequestSelectRecord from the category options, the display policy and locale, and the
 * servlet request parameters. Every public getter and setter reads or changes that shared request.
 * writeRecord(Adaptation) validates the record, stores URL generators and the record on the
 * request, picks a serializer and delegates to the package-level writeRecord. That method installs
 * a CXF message built from the servlet request as PhaseInterceptorChain's current message while
 * serializing, and restores the previous one afterwards. Subclasses decide which records are
 * accepted through checkRecord.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.daldador.com.google.gson.stream.JsonWriter;
import com.daldador.org.apache.cxf.helpers.HttpHeaderHelper;
import com.daldador.org.apache.cxf.jaxrs.impl.HttpHeadersImpl;
import com.daldador.org.apache.cxf.jaxrs.impl.SecurityContextImpl;
import com.daldador.org.apache.cxf.jaxrs.impl.UriInfoImpl;
import com.daldador.org.apache.cxf.message.ExchangeImpl;
import com.daldador.org.apache.cxf.message.Message;
import com.daldador.org.apache.cxf.message.MessageImpl;
import com.daldador.org.apache.cxf.phase.PhaseInterceptorChain;
import com.daldador.org.apache.cxf.transport.http.Headers;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.RestHelper;
import com.valbenia.dataservices.rest.json.JSONAdapter;
import com.valbenia.dataservices.rest.json.JSONFactory;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.URIInfoUtilityBridge;
import com.valbenia.rest.internal.serialization.response.ResponseContextFactory;
import com.valbenia.rest.internal.serialization.serializer.RecordSerializationBridge;
import com.valbenia.rest.util.URIInfoUtility;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

/**
 * Options for exporting a single record of a REST category as JSON.
 */
@Deprecated
@EBXAddonAPI
@SuppressWarnings("deprecation")
public abstract class RestCategoryRecordOptions
{
	/**
	 * Matched literally, not as a regex: initializeMessage removes every occurrence of this module
	 * segment from the data services base URI to build the server URI.
	 */
	private static final Pattern DATA_SERVICES_MODULE_PATTERN = Pattern.compile("ebx-dataservices", Pattern.LITERAL);

	/**
	 * Used only as the last fallback in getJSONSerializer, when neither a writer nor a serializer
	 * was supplied.
	 */
	private final OutputStream outputStream;
	private final RestCategoryOptions restOptions;
	/**
	 * State shared by the option accessors here and in subclasses, and handed to the response
	 * context in writeRecord, so options set before a write shape that write's output.
	 */
	private final RequestSelectRecord drcRequestSelectRecord;
	private final JsonWriter jsonWriter;
	private final JSONSerializer jSONSerializer;

	/**
	 * Called by writeRecord(Adaptation) after the table-occurrence check and before any output is
	 * produced, so throwing here aborts the export with nothing written.
	 */
	abstract void checkRecord(Adaptation aRecord) throws RestException_Checked;

	/**
	 * Serializer path: the writer stays null, so getJSONSerializer returns this serializer or, if
	 * it is null, one built on the output stream.
	 */
	RestCategoryRecordOptions(RestCategoryOptions aRestCategoryOptions, OutputStream anOutputStream, JSONSerializer aJsonSerializer)
	{
		this(aRestCategoryOptions, anOutputStream, aJsonSerializer, null);
	}

	@Deprecated
	RestCategoryRecordOptions(RestCategoryOptions aRestCategoryOptions, OutputStream anOutputStream, JsonWriter aJsonWriter)
	{
		this(aRestCategoryOptions, anOutputStream, null, aJsonWriter);
	}
	
	/**
	 * Rejects null category options before anything else, because the session, locale, category,
	 * version and servlet request are all read from them below.
	 */
	private RestCategoryRecordOptions(RestCategoryOptions aRestCategoryOptions, OutputStream anOutputStream, JSONSerializer aJsonSerializer, JsonWriter aJsonWriter)
	{
		if(aRestCategoryOptions == null)
			throw new IllegalArgumentException("The REST data options is required.");

		this.restOptions = aRestCategoryOptions;
		this.outputStream = anOutputStream;
		this.jsonWriter = aJsonWriter;
		this.jSONSerializer = aJsonSerializer;

		final SessionImpl sessionImpl = aRestCategoryOptions.getSession();
		final DisplayPolicyImpl displayPolicy;
		final Locale locale;
		// With a session, its display policy and locale win; without one, the locale from the
		// options drives the display policy.
		if(sessionImpl != null)
		{
			displayPolicy = DisplayPolicyFactory.getPolicyForSession(sessionImpl);
			locale = sessionImpl.getLocale();
		}
		else
		{
			locale = aRestCategoryOptions.getLocale();
			displayPolicy = DisplayPolicyFactory.getPolicyForLocale(locale);
		}
		// Servlet request parameters are read once, here; later setter calls change this same
		// request object.
		this.drcRequestSelectRecord = new RequestSelectRecord(aRestCategoryOptions.getCategory(), aRestCategoryOptions.getCategoryVersion(), displayPolicy, locale, DsaServletRequestFacade.getParameters(aRestCategoryOptions.getHttpServletRequest()));
	}

	final RequestSelectRecord getDrcRequestSelectRecord()
	{
		return this.drcRequestSelectRecord;
	}
	
	/**
	 * Precedence is writer, then supplied serializer, then a new serializer on the output stream.
	 * In the writer and stream cases a new serializer is built on every call, and the stream case
	 * reads isIndent at that moment.
	 */
	final JSONSerializer getJSONSerializer()
	{
		if(this.jsonWriter != null)
			return JSONFactory.createJSONSerializer(this.jsonWriter);
		if(this.jSONSerializer != null)
			return this.jSONSerializer;
		return JSONFactory.createJSONSerializer(this.outputStream, isIndent());
	}

	final RestCategoryOptions getRestOptions()
	{
		return this.restOptions;
	}

	/**
	 * Like the accessors below, this reads or writes the shared request directly, so a change
	 * applies to the next writeRecord call on this instance.
	 */
	public final boolean isDisableRedirectionToLastBroadcast()
	{
		return this.drcRequestSelectRecord.isDisableRedirectionToLastBroadcast();
	}

	public final void setDisableRedirectionToLastBroadcast(boolean isDisableRedirectionToLastBroadcast)
	{
		this.drcRequestSelectRecord.setDisableRedirectionToLastBroadcast(isDisableRedirectionToLastBroadcast);
	}

	public final IncludeLabelOptions getIncludeLabel()
	{
		return this.drcRequestSelectRecord.getIncludeLabel();
	}

	public final void setIncludeLabel( IncludeLabelOptions anIncludeLabel)
	{
		this.drcRequestSelectRecord.setIncludeLabel(anIncludeLabel);
	}

	public final boolean isIncludeMeta()
	{
		return this.drcRequestSelectRecord.isIncludeMetamodel();		
	}

	public final void setIncludeMeta( boolean isIncludeMeta )
	{
		this.drcRequestSelectRecord.setIncludeMetamodel(isIncludeMeta);
	}

	/**
	 * Unlike the neighbouring accessors this getter is not final, so a subclass may override it.
	 */
	public boolean isIncludeDetails()
	{
		return this.drcRequestSelectRecord.isIncludeDetails();
	}

	public final void setIncludeDetails( boolean isIncludeDetails)
	{
		this.drcRequestSelectRecord.setIncludeDetails(isIncludeDetails);
	}

	public final boolean isIncludeContent()
	{
		return this.drcRequestSelectRecord.isIncludeContent();
	}

	public final void setIncludeContent( boolean isIncludeContent )
	{
		this.drcRequestSelectRecord.setIncludeContent(isIncludeContent);
	}

	/**
	 * getJSONSerializer passes this value only when it builds a serializer on the output stream.
	 */
	public final boolean isIndent()
	{
		return this.drcRequestSelectRecord.isIndent();
	}

	public final void setIndent( boolean isIndent)
	{
		this.drcRequestSelectRecord.setIndent(isIndent);
	}

	/**
	 * Writes one JSON object whose content comes from RecordSerializationBridge, with the
	 * synthetic CXF message installed as current. On a LocalizedException the user message is
	 * formatted in the log locale and logged with the status and servlet request, and the
	 * exception is then rethrown. The nested finally restores the previous message even if
	 * flushing throws, so this request's message never stays on the thread.
	 */
	final void writeRecord(JSONSerializer aSerializer, SessionImpl aSession)
	{
		// Null when no CXF message is current on this thread; setCurrentMessage then removes the
		// thread-local entry instead of setting it.
		final Message previousMessage = PhaseInterceptorChain.getCurrentMessage();
		initializeMessage();

		final JSONAdapter generator = new JSONAdapter(aSerializer);
		try
		{
			generator.writeStartObject();
			RecordSerializationBridge.serialize(generator, ResponseContextFactory.INSTANCE.createFor(this.drcRequestSelectRecord, aSession));
			generator.writeEnd();
		}
		catch (LocalizedException aRestException)
		{
			final String message = aRestException.getUserMessage().formatMessage(VM.getLocalization().getLocaleForLog());
			final int status = aRestException.getStatus();
			RestHelper.logError(aSession, getRestOptions().getHttpServletRequest(), status, message, (Exception) aRestException.getCause());
			throw aRestException;
		}
		finally
		{
			try
			{
				// Flushed on success and on failure, so whatever was already generated reaches the
				// underlying output.
				generator.flush();
			}
			finally
			{
				setCurrentMessage(previousMessage);
			}
		}
	}

	/**
	 * Records that are not table occurrences get a bad request before checkRecord runs. The record
	 * and URL generators are stored on the shared request just before serializing, so a second
	 * call replaces the previous record.
	 */
	public final void writeRecord(Adaptation aRecord) throws IOException, RestException_Checked
	{
		if(!aRecord.isTableOccurrence())
			throw new RestException_BadRequest( RestExecutionMessages.get_Error_BadRequest_Data_Export_Record_IsNotATableOccurrence(aRecord.toPublicReference()) );

		checkRecord(aRecord);

		final SessionImpl session = getRestOptions().getSession();
		getDrcRequestSelectRecord().setUrlGenerators( getRestOptions().getUrlGenerators() );
		getDrcRequestSelectRecord().setRecord(aRecord);
		final JSONSerializer serializer = getJSONSerializer();
		writeRecord(serializer, session);
	}

	/**
	 * Builds a CXF MessageImpl resembling what CXF would hold for the current servlet request, so
	 * code run during serialization can resolve URIs, headers and security through
	 * PhaseInterceptorChain. It also fills a SessionContextImpl by reflection, initializes it and
	 * sets its URI bases. The message becomes current only if every reflection step succeeds.
	 */
	private void initializeMessage()
	{
		final MessageImpl message = new MessageImpl();
		final ExchangeImpl exchange = new ExchangeImpl();
		message.setExchange(exchange);

		final HttpServletRequest servletRequest = this.restOptions.getHttpServletRequest();
		message.put("HTTP.REQUEST", servletRequest);
		message.put("HTTP.CONTEXT",servletRequest.getServletContext());

		message.put("com.daldador.org.apache.cxf.request.method", servletRequest.getMethod());
		message.put(Message.CONTENT_TYPE, servletRequest.getContentType());
		message.put(Message.ENCODING, "UTF-8");
		message.put(Message.QUERY_STRING, servletRequest.getQueryString());
		message.put(HttpHeaders.ACCEPT, servletRequest.getHeader("Accept"));

		final URLGenerator urlGenerator = this.restOptions.getUrlGenerator(this.restOptions.getCategory());
		// remove the category path to get the base path of the data services
		final String dataServicesBaseURI = urlGenerator.getRestCategoryUrl().replace(urlGenerator.getCategoryPath(), "");

		// Provisional endpoint address, replaced below by a base path taken from the request URL
		// when one can be found.
		message.put(Message.class.getName() + ".ENDPOINT_ADDRESS", dataServicesBaseURI);

		final String requestURI = servletRequest.getRequestURI();
		message.put("com.daldador.org.apache.cxf.request.uri", requestURI);

		// Concatenation turns the returned StringBuffer into a String, and yields "null" rather
		// than throwing if the container returns null.
		String requestURL = "" + servletRequest.getRequestURL();
		message.put("com.daldador.org.apache.cxf.request.url", requestURL );

		final String contextPath = servletRequest.getContextPath() == null ? "" : servletRequest.getContextPath();
		final String servletPath = servletRequest.getServletPath() == null ? "" : servletRequest.getServletPath();

		final String pathInfo = servletRequest.getPathInfo();
		// CXF path info here is the full path including context and servlet paths; without path
		// info the request URI is used unchanged.
		if (pathInfo != null)
		{
			message.put(Message.PATH_INFO, contextPath + servletPath + pathInfo);
		}
		else
		{
			message.put(Message.PATH_INFO, requestURI);
		}

		int index;
		if ( StringUtils.isNotEmpty(requestURI) )
		{
			index = requestURL.indexOf(requestURI);
			if (index > 0 )
			{
				final String basePath = requestURL.substring(0, index) + contextPath;
				message.put("http.base.path", basePath);
				message.put(Message.class.getName() + ".ENDPOINT_ADDRESS", basePath);
			}
		}
		else if ( StringUtils.isNotEmpty(servletPath) && requestURL.endsWith(servletPath) )
		{
			index = requestURL.lastIndexOf(servletPath);
			if (index > 0)
			{
				final String basePath = requestURL.substring(0, index);
				message.put("http.base.path", basePath);
				message.put(Message.class.getName() + ".ENDPOINT_ADDRESS", basePath);
			}
		}

		// Copies every request header under CXF's canonical key, merging names that map to the
		// same key into one list. For Accept, each further value is also appended to the first
		// entry, comma-separated, and still added on its own, so values a then b give ["a, b",
		// "b"].
		final Headers headers = new Headers(message);
		final Enumeration<String> e = servletRequest.getHeaderNames(); 
		while (e.hasMoreElements()) 
		{
			final String name = e.nextElement();
			final String mappedName = HttpHeaderHelper.getHeaderKey(name);
			final List<String> values = headers.headerMap().computeIfAbsent(mappedName, k -> new ArrayList<>());
			final Enumeration<String> e2 = servletRequest.getHeaders(name);
			while (e2.hasMoreElements())
			{
				final String val = e2.nextElement();
				if (HttpHeaders.ACCEPT.equals(mappedName) && values.size() > 0)
				{
					values.set(0, values.get(0) + ", " + val);
				}
				values.add(val);
			}
		}
		message.put(Message.PROTOCOL_HEADERS, headers.headerMap());		

		final SessionContextImpl sessionContext = new SessionContextImpl();
		// Stored on the exchange keyed by its class, so lookups by SessionContextImpl.class find
		// this instance.
		message.getExchange().put(SessionContextImpl.class, sessionContext);

		try
		{
			// Fields are located by declared type rather than by name, and each is made accessible
			// only for its assignment. A type with no matching field raises NoSuchFieldException,
			// rethrown below as IllegalStateException.
			Field httpHeaders = getSessionContextFieldOfType(HttpHeaders.class);
			httpHeaders.setAccessible(true);
			httpHeaders.set(sessionContext, new HttpHeadersImpl(message));
			httpHeaders.setAccessible(false);

			Field httpServletRequest = getSessionContextFieldOfType(HttpServletRequest.class);
			httpServletRequest.setAccessible(true);
			httpServletRequest.set(sessionContext, servletRequest);
			httpServletRequest.setAccessible(false);

			Field securityContext = getSessionContextFieldOfType(SecurityContext.class);
			securityContext.setAccessible(true);
			securityContext.set(sessionContext, new SecurityContextImpl(message));
			securityContext.setAccessible(false);

			Field uriInfo = getSessionContextFieldOfType(UriInfo.class);
			uriInfo.setAccessible(true);
			uriInfo.set(sessionContext, new UriInfoImpl(message));
			uriInfo.setAccessible(false);

			// Runs after all four fields are injected. The URI utility it then provides gets the
			// base URI and a server URI without the module segment. URI.create throws
			// IllegalArgumentException if either string is not a valid URI.
			sessionContext.init();
			final URIInfoUtility uriInfoUtility = sessionContext.getURIInfoUtility();
			URIInfoUtilityBridge.setBaseURIDataServices(uriInfoUtility, URI.create(dataServicesBaseURI));
			URIInfoUtilityBridge.setServerURI(uriInfoUtility, URI.create(DATA_SERVICES_MODULE_PATTERN.matcher(dataServicesBaseURI).replaceAll(Matcher.quoteReplacement(""))));

			setCurrentMessage(message);
		}
		catch (NoSuchFieldException | IllegalAccessException aE)
		{
			throw new IllegalStateException("Can not access the current message from the PhaseInterceptorChain.", aE);
		}
	}

	/**
	 * Writes PhaseInterceptorChain's private static CURRENT_MESSAGE thread-local by reflection, so
	 * the change affects only the calling thread. Null removes the entry; any other message
	 * becomes current.
	 */
	private static void setCurrentMessage(Message aMessage)
	{
		try
		{
			final Field currentMessage = PhaseInterceptorChain.class.getDeclaredField("CURRENT_MESSAGE");
			currentMessage.setAccessible(true);
			@SuppressWarnings("unchecked")
			final ThreadLocal<Message> messageThreadLocal = (ThreadLocal<Message>) currentMessage.get(null);
			currentMessage.setAccessible(false);
			if (aMessage == null)
				messageThreadLocal.remove();
			else
				messageThreadLocal.set(aMessage);
		}
		catch (NoSuchFieldException | IllegalAccessException aE)
		{
			throw new IllegalStateException("Can not access the current message from the PhaseInterceptorChain.", aE);
		}
	}

	/**
	 * Returns the first field, in getDeclaredFields order, whose type equals the given class
	 * exactly; fields typed with a subtype or supertype do not match.
	 */
	private static Field getSessionContextFieldOfType(Class<?> aType) throws NoSuchFieldException
	{
		for (Field declaredField : SessionContextImpl.class.getDeclaredFields())
		{
			if (declaredField.getType().equals(aType))
			{
				return declaredField;
			}
		}
		throw new NoSuchFieldException("Could not found field with the type [" + aType +"] in the class [" + SessionContextImpl.class.getCanonicalName() + "]" );
	}
}
