/*
 * Turns JSON request bodies into Java objects and response objects into JSON for JAX-RS, using two
 * Johnzon JSON-B engines built from one configuration: one indented, one compact. The constructor
 * reads two application properties: the null-value flag and an optional prebuilt JsonbConfig. It
 * registers the response-context serializers and passes this provider to the access mode. writeTo
 * forces the JSON Content-Type and picks an engine per request from the ebx-indent query
 * parameter. readFrom spots an empty body, parses with the compact engine, maps failures to HTTP
 * 400 or 500, and passes a request's procedure context to the security context. close releases
 * both engines.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.cxf.helpers.CastUtils;
import com.daldador.org.apache.cxf.message.Message;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.dto.StandardRequestDTO;
import com.valbenia.rest.internal.security.SecurityContextImpl;
import com.valbenia.rest.internal.util.ConstantsInternal;
import com.valbenia.rest.internal.util.ContextHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.json.JsonException;
import javax.json.JsonStructure;
import javax.json.bind.Jsonb;
import javax.json.bind.JsonbConfig;
import javax.json.bind.JsonbException;
import javax.json.bind.spi.JsonbProvider;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * The JSon-B engine to marshalling/unmarshalling of JAX-RS messages bodies to/from POJO.
 */
@Provider
@Produces("application/json;charset=UTF-8")
@Consumes("application/json")
public final class JsonbBodyProvider<T> implements MessageBodyWriter<T>, MessageBodyReader<T>,
        AutoCloseable {
	/** The Json-B engine with indent. */
	private final Jsonb jsonbSerializerIndent;
	/** The Json-B engine without indent. */
	private final Jsonb jsonbSerializerRaw;

	/** The URI info. */
	@Context
	private UriInfo uriInfo;

	/** The session context. */
	@Context
	private SessionContext sessionContext;

	/** The HTTP servlet request. */
	@Context
	private HttpServletRequest httpServletRequest;

	/**
	 * Gets the HTTP servlet request.
	 *
	 * @return the HTTP servlet request
	 */
	HttpServletRequest getHttpServletRequest() {
		return this.httpServletRequest;
	}

	/**
	 * Instantiates a new json b body provider from injectable context.
	 */
	public JsonbBodyProvider(@Context final Application anApplication) {
		final Map<String, Object> applicationProperties = anApplication.getProperties();
		// Whether JSON null nodes are purged or not
		final Object serializeNullAttrObj = applicationProperties
		        .get("ebx.serialization.null.values");
		// Any value that is not a Boolean, such as the string "true" or a missing key, falls back
		// to the default constant.
		final Boolean serializeNullAttr = serializeNullAttrObj instanceof Boolean
				? (Boolean) serializeNullAttrObj
				: ConstantsInternal.Serialization.DEFAULT_VALUE_SERIALIZE_NULL_VALUES;
		// Advanced programmatic Jsonb configuration
		final Object jsonbConfigObj = applicationProperties
		        .get("com.daldador.org.apache.johnzon.jsonb.config");
		// A JsonbConfig supplied by the application is used as is, so the setters below change
		// that same object rather than a copy.
		final JsonbConfig jsonbConfig = jsonbConfigObj instanceof JsonbConfig
				? (JsonbConfig) jsonbConfigObj : new JsonbConfig();
		// Complete processing configuration
		jsonbConfig
		        .setProperty("johnzon.accessModeDelegate",
		                new FieldOrMethodAccessMode(
		                this))
		        .withNullValues(serializeNullAttr)
		        // The response contexts of the built-in data services, each written by its serializer.
		        .withSerializers(SimpleURISerializer.SINGLETON, SimpleObject.SINGLETON, SimpleSelector.SINGLETON,
		                ExtendedDataset.SINGLETON, ExtendedDatasetNode.SINGLETON, CompactDatasetNode.SINGLETON,
		                ExtendedField.SINGLETON, CompactField.SINGLETON, ExtendedRecord.SINGLETON,
		                CompactRecord.SINGLETON, ExtendedTable.SINGLETON, CompactTable.SINGLETON)
		        .withAdapters(SimpleURISerializer.SINGLETON)
		        .withDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",
		                null);

		final JsonbProvider provider = JsonbProvider.provider(
		        "com.daldador.org.apache.johnzon.jsonb.JohnzonProvider");
		// The one JsonbConfig gets each formatting flag right before its own build call: TRUE for
		// the indented engine, then FALSE for the compact one.
		this.jsonbSerializerIndent = provider.create()
		        .withConfig(
		        jsonbConfig.withFormatting(Boolean.TRUE))
		        .build();
		this.jsonbSerializerRaw = provider.create()
		        .withConfig(
		        jsonbConfig.withFormatting(Boolean.FALSE))
		        .build();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isWriteable(final Class<?> aType, final Type aGenericType,
	        final Annotation[] annotations, final MediaType aMediaType) {
		// Streams, writers, StreamingOutput, character sequences, Response and JSON-P structures
		// are refused here. Every other type is written through JSON-B.
		return !InputStream.class.isAssignableFrom(aType)
		        && !OutputStream.class.isAssignableFrom(aType) && !Writer.class.isAssignableFrom(
		                aType)
		        && !StreamingOutput.class.isAssignableFrom(aType) && !CharSequence.class
		                .isAssignableFrom(aType)
		        && !Response.class.isAssignableFrom(aType) && !JsonStructure.class.isAssignableFrom(
		        aType);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(final T anInstance, final Class<?> aType, final Type aGenericType,
	        final Annotation[] annotations, final MediaType aMediaType,
	        final MultivaluedMap<String, Object> httpHeaders, final OutputStream anEntityStream) {
		ContextHelper.putIntoRootContext("Content-Type",
		        "application/json;charset=UTF-8");

		// The Content-Type is also redefined in the protocol headers of the CXF message
		final Map<String, List<String>> allHeaders = CastUtils.cast(
		        ContextHelper.getFromRootContext(
		                Message.PROTOCOL_HEADERS,
		                Map.class));
		// This map is null when the root context holds no CXF protocol headers; then only the
		// root-context Content-Type entry is set.
		if (allHeaders != null) {
			allHeaders.remove("Content-Type");
			allHeaders.put("Content-Type",
			        Collections.singletonList("application/json;charset=UTF-8"));
		}

		// Only "true", in any letter case, turns on indentation. A missing parameter gives null,
		// which parseBoolean reads as false, and ebx-indent=yes also gives compact output.
		final String indentStr = this.uriInfo.getQueryParameters().getFirst("ebx-indent");
		final boolean indentPolicy = Boolean.parseBoolean(indentStr);

		try {
			if (indentPolicy) {
				this.jsonbSerializerIndent.toJson(anInstance, anEntityStream);
			} else {
				this.jsonbSerializerRaw.toJson(anInstance, anEntityStream);
			}
		} catch (final JsonException anException) {
			// A failure whose cause chain holds a client abort is logged at info level and
			// swallowed, so the write ends quietly. Any other JsonException is rethrown.
			if (!isCausedByClientAbort(anException)) {
				throw anException;
			}
			VM.log.restServicesInfo("Client has apparently aborted: "
			        + ExceptionUtils.toStringForLogWithCauses(anException));
		}
	}

	/**
	 * Checks if is caused by client abort. The cause chain is matched on the canonical class name
	 * of the Tomcat client abort exception.
	 *
	 * @param anException  the {@link Exception} to check
	 *
	 * @return true, if is caused by client abort
	 */
	private static boolean isCausedByClientAbort(final Exception anException) {
		Throwable ex = anException;

		// The cause chain is checked by class name down to the root cause, so no Tomcat class has
		// to be loaded or on the classpath.
		do {
			final String canonicalName = ex.getClass().getCanonicalName();
			if ("org.apache.catalina.connector.ClientAbortException".equals(canonicalName)) { //$NON-NLS-1$
				return true;
			}
			ex = ex.getCause();
		} while (ex != null);

		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isReadable(final Class<?> aType, final Type aGenericType,
	        final Annotation[] annotations, final MediaType aMediaType) {
		// Input streams, readers, Response, character sequences and JSON-P structures are refused
		// here; any other target type is parsed through JSON-B.
		return !InputStream.class.isAssignableFrom(aType) && !Reader.class.isAssignableFrom(aType)
		        && !Response.class.isAssignableFrom(aType) && !CharSequence.class.isAssignableFrom(
		                aType)
		        && !JsonStructure.class.isAssignableFrom(aType);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public T readFrom(final Class<T> aType, final Type aGenericType,
	        final Annotation[] annotations, final MediaType aMediaType,
	        final MultivaluedMap<String, String> httpHeaders, final InputStream anEntityStream) {
		final T sourceDto;
		try {
			final InputStream stream;
			final boolean isStreamEmpty;
			// One byte is peeked to tell an empty body from a non-empty one without losing it. On
			// streams that support mark, mark(1) followed by reset puts that byte back.
			if (anEntityStream.markSupported()) {
				stream = anEntityStream;
				stream.mark(1);
				isStreamEmpty = stream.read() == -1;
				stream.reset();
			} else {
				// Here the body is wrapped in a PushbackInputStream, and the wrapper, not the
				// original stream, is the one parsed afterwards.
				final PushbackInputStream pushBackStream = new PushbackInputStream(anEntityStream);
				stream = pushBackStream;
				final int content = pushBackStream.read();
				isStreamEmpty = content == -1;
				pushBackStream.unread(content);

			}
			// An empty body gives a null entity instead of a parse error.
			if (isStreamEmpty) {
				// Empty body
				return null;
			}
			// Parsing always uses the compact engine and the generic type, so parameterized
			// targets such as lists keep their element type.
			sourceDto = this.jsonbSerializerRaw.fromJson(stream, aGenericType);
		} catch (
		IllegalArgumentException |
		JsonbException |
		JsonException |
		IOException anException) {
			final StringBuilder message = new StringBuilder("Parsing error for a JSON content type: "); //$NON-NLS-1$
			// The message uses the deepest IllegalArgumentException in the cause chain if there is
			// one, otherwise the caught exception's own message.
			final IllegalArgumentException lastIllegalCause = ExceptionUtils
			        .getLastCauseInstanceOfClassOrNull(anException, IllegalArgumentException.class);
			if (lastIllegalCause == null) {
				message.append(anException.getMessage());
			} else {
				message.append(lastIllegalCause.getMessage());
			}
			final String msg = message.toString();
			// An I/O failure, caught directly or found as the last cause, becomes a 500. Every
			// other parsing failure is logged at debug level and becomes a 400.
			if (anException instanceof IOException
			        || ExceptionUtils.getLastCause(anException) instanceof IOException) {
				throw new InternalServerErrorException(msg, anException);
			}
			VM.log.restServicesDebug(msg);
			throw new BadRequestException(msg, anException);
		}
		final SecurityContextImpl securityContext = (SecurityContextImpl)
		        ContextHelper.getFromRootContext(SecurityContext.class);
		// Only StandardRequestDTO bodies carry a procedure context. With no security context in
		// the root context, the session is left untouched.
		if (securityContext != null && sourceDto instanceof StandardRequestDTO) {
			securityContext.updateSession(
			((StandardRequestDTO) sourceDto).procedureContext);
		}
		return sourceDto;
	}

	/* (non-Javadoc)
	 * @see java.lang.AutoCloseable#close()
	 */
	@Override
	public void close() throws Exception {
		// The compact engine is closed first and the indented one second, even if the first close
		// fails. The first failure is thrown, and a second one is attached to it as suppressed.
		Exception exceptionOnClose = null;
		try {
			this.jsonbSerializerRaw.close();
		} catch (final Exception anException) {
			exceptionOnClose = anException;
		}
		try {
	        this.jsonbSerializerIndent.close();
        } catch (final Exception anException) {
        	if (exceptionOnClose == null) {
        		exceptionOnClose = anException;
        	} else {
        		exceptionOnClose.addSuppressed(anException);
        	}
        }

		if (exceptionOnClose != null) {
			throw exceptionOnClose;
		}
	}

	/**
	 * Declares whether an {@link Exception} is an I/O Exception raised on the Jsonb IO.
	 *
	 * @param anException  the {@link Throwable} instance
	 *
	 * @return true, if is JSON serialization IO
	 */
	public static boolean isJsonSerializationIO(final Throwable anException) {
		// Returns true only for a JSON-P or JSON-B exception whose last cause, as given by
		// ExceptionUtils.getLastCause, is an IOException. An IOException that is not the last
		// cause does not count.
		return (anException instanceof JsonException || anException instanceof JsonbException)
		        && ExceptionUtils.getLastCause(anException) instanceof IOException;
	}
}
