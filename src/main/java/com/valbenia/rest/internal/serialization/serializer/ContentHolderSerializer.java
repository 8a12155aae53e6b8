/*
 * JSON-B serializer for ContentHolder values, routed through one shared instance. The annotation
 * instance names the public Ref class, whose serialize delegates to SINGLETON, so every instance
 * JSON-B creates shares the same per-thread state. Callers store the extended output and the HTTP
 * request in thread locals before serialization. serialize then passes them, with the session
 * context taken from the exchange context, to a ContentHolderForJsonOutputImpl and lets it write.
 * Any other ContentHolder subtype is rejected.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.valbenia.rest.annotation.ExtendedOutput;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.serialization.ContentHolder;

import java.lang.annotation.Annotation;

import javax.json.bind.annotation.JsonbTypeSerializer;
import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;
import javax.servlet.http.HttpServletRequest;

/**
 * Class to handle {@link ContentHolder} objects, providing serialization logic
 * 
 * @see ContentHolder
 */
final class ContentHolderSerializer implements JsonbSerializer<ContentHolder>
{
	/**
	 * Stateless and public with an implicit no-arg constructor so JSON-B can instantiate it; all
	 * work goes to SINGLETON.
	 */
	static public final class ContentHolderSerializerRef implements JsonbSerializer<ContentHolder>
	{
		@Override
		public void serialize(ContentHolder aContentHolder, JsonGenerator aJsonGenerator,
				SerializationContext aContext)
		{
			SINGLETON.serialize(aContentHolder, aJsonGenerator, aContext);
		}
	}
	
	/**
	 * Implements the JsonbTypeSerializer annotation interface in code, returning the Ref class as
	 * the serializer.
	 */
	final static JsonbTypeSerializer ANNOTATION_INSTANCE = new JsonbTypeSerializer() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return JsonbTypeSerializer.class;
			}
			@Override
			public Class<? extends JsonbSerializer<ContentHolder>> value() {
				return ContentHolderSerializerRef.class;
			}					
		};
	final static JsonbSerializer<ContentHolder> SINGLETON =
					new ContentHolderSerializer();

	/**
	 * Per-thread values let concurrent requests share SINGLETON; the holder object itself is
	 * handed to each record, which reads the current thread's value when it writes.
	 */
	private final ThreadLocalExtendedOutput extendedOutput = new ThreadLocalExtendedOutput();
	private final ThreadLocal<HttpServletRequest> httpServletRequest = new ThreadLocal<>();

	private ContentHolderSerializer()
	{
	}

	ContentHolderSerializer setExtendedOutput(ExtendedOutput anExtendedOutput)
	{
		this.extendedOutput.set(anExtendedOutput);
		return this;
	}

	ContentHolderSerializer setHttpServletRequest(HttpServletRequest aHttpServletRequest)
	{
		this.httpServletRequest.set(aHttpServletRequest);
		return this;
	}

	@Override
	public void serialize(ContentHolder aContentHolder,
			JsonGenerator aJsonGenerator,
			SerializationContext aSerializationContext)
	{
		// The three setters run before write, because write reads the request and the session
		// context without null checks.
		if (aContentHolder instanceof ContentHolderForJsonOutputImpl)
		{
			((ContentHolderForJsonOutputImpl)aContentHolder)
				.setExtendedOutput(this.extendedOutput)
				.setSessionContext(ContextHelper.getFromExchangeContext(SessionContextImpl.class))
				.setHttpServletRequest(this.httpServletRequest.get())
				.write(aJsonGenerator);
		}
		else
		{
	        // The message names the canonical class of the unsupported holder.
	        throw new IllegalArgumentException("The provided ["
	        		+ aContentHolder.getClass().getCanonicalName()
	        		+ "] ContentHolder subtype cannot be handled by this serializer.");
		}
	}
}
