/*
 * Wraps one table record so it can be streamed as JSON. The static factory checks that the
 * argument is a non-null record. The serializer then injects the session context, the per-thread
 * extended-output holder and the HTTP request through the chained setters. After that, write turns
 * request parameters and include options into a ResponseContext and hands it to
 * RecordSerializationBridge. get reads field values straight from the wrapped record. write
 * dereferences the request and the session context without checks, so both must be set first; the
 * extended output may stay null, which yields compact output.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.boot.VM;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.serialization.response.ResponseContext;
import com.valbenia.rest.internal.serialization.response.ResponseContextFactory;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.rest.serialization.ContentHolderForOutput;
import com.valbenia.rest.serialization.Include;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.metadata.MtdDataserviceSpec;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javax.json.stream.JsonGenerator;
import javax.servlet.http.HttpServletRequest;

/**
 * Wrapper allowing a record to be streamed as JSON through a {@link JsonGenerator}.
 */
final class ContentHolderForJsonOutputImpl extends ContentHolderForOutput
{
	/**
	 * Fixed at construction; the three fields below are filled after creation through the setters
	 * and are only read by write.
	 */
	private final Adaptation record;
	private SessionContext sessionContext;
	private ThreadLocalExtendedOutput extendedOutput;
	private HttpServletRequest httpServletRequest;

	private ContentHolderForJsonOutputImpl(Adaptation aRecord)
	{
		this.record = aRecord;
	}

	/**
	 * Each setter returns this so the serializer can chain the three calls and then write.
	 */
	ContentHolderForJsonOutputImpl setSessionContext(SessionContext aSessionContext)
	{
		this.sessionContext = aSessionContext;
		return this;
	}

	ContentHolderForJsonOutputImpl setExtendedOutput(ThreadLocalExtendedOutput anExtendedOutput)
	{
		this.extendedOutput = anExtendedOutput;
		return this;
	}

	ContentHolderForJsonOutputImpl setHttpServletRequest(HttpServletRequest aHttpServletRequest)
	{
		this.httpServletRequest = aHttpServletRequest;
		return this;
	}

	@Override
	public Object get(Path aPath) throws PathAccessException
	{
		return this.record.get(aPath);
	}

	/**
	 * Rejects null and any adaptation that is not a table occurrence with
	 * IllegalArgumentException, so get and write only ever operate on a record.
	 */
	static ContentHolderForOutput createForRecordInternal(Adaptation aRecord)
	{
		if (aRecord == null)
			throw new IllegalArgumentException("The record can not be null.");
		if (!aRecord.isTableOccurrence())
			throw new IllegalArgumentException("The adaptation is not a record.");
		return new ContentHolderForJsonOutputImpl(aRecord);
	}

	void write(JsonGenerator aJsonGenerator)
	{
		String requestURI = this.httpServletRequest.getRequestURI();
		// A request URI carrying ":prepareForCreation" or ":prepareForDuplication" marks the
		// output as transient, a flag passed on to the response context.
		boolean isTransient = requestURI.contains(":prepareForCreation")
				|| requestURI.contains(":prepareForDuplication");
		// Compact output is chosen when no holder is set or the holder has no value for the
		// current thread. Every option test below is guarded by !isCompact, so containsOption is
		// never called on a missing holder.
		boolean isCompact = this.extendedOutput == null
				|| this.extendedOutput.get() == null;
		boolean isHistory = false;
		
		// Always false in compact mode; otherwise content depends on containsOptions over HISTORY,
		// SELECTOR, DETAILS, VALIDATION and LABEL, or on CONTENT on its own.
		boolean isIncludeContent = !isCompact &&
				(this.extendedOutput.containsOptions(Include.HISTORY, Include.SELECTOR, Include.DETAILS,
						Include.VALIDATION, Include.LABEL) ||
				this.extendedOutput.containsOption(Include.CONTENT));
		
		String disableRedirectionStr = this.httpServletRequest.getParameter("disableRedirectionToLastBroadcast");
		// An absent parameter falls back to the VM-wide default; a present value parses with
		// Boolean.parseBoolean, so anything other than a case-insensitive "true" gives false.
		boolean isDisableRedirectionToLastBroadcast = disableRedirectionStr == null
				? VM.properties.getDsvProperties().getDisableRedirectionToLastBroadcastDefaultValue() : Boolean.parseBoolean(disableRedirectionStr);
		
		// The servlet parameter map (name to String[]) is re-collected into name to List. The
		// session is cast to SessionImpl, so another Session implementation would fail with
		// ClassCastException here.
		PaginationConfig aPaginationConfig =
				PaginationConfig.builder().parameters(
				(Map) httpServletRequest.getParameterMap().entrySet().stream().collect(Collectors.toMap(
				Map.Entry::getKey, e -> Arrays.asList(e.getValue()))),
				(SessionImpl) this.sessionContext.getSession())
						.build();
		
		
		// The includeMetadata parameter is passed to parse as read, including null when it is
		// absent.
		MtdDataserviceSpec metadata = MtdDataserviceSpec.parse(
				httpServletRequest.getParameter("includeMetadata"));

		// Arguments are positional, and all option flags are false in compact mode. The category
		// version is DATA_COMPACT_V1 or DATA_V1. LABEL maps to IncludeLabelOptions.ALL or NO, and
		// the DETAILS test feeds two separate positions.
		ResponseContext recordContext = ResponseContextFactory.INSTANCE.createForRecord(
				this.record, OperationScope.RECORD,
				this.sessionContext.getSession(),
				isCompact ? CategoryVersion.DATA_COMPACT_V1 : CategoryVersion.DATA_V1,
				DisplayPolicyFactory.getPolicyForSession(this.sessionContext.getSession()),
				false,
				isIncludeContent, 
				!isCompact && this.extendedOutput.containsOption(Include.DETAILS),
				metadata,
				!isCompact && this.extendedOutput.containsOption(Include.MERGE_INFO),
				!isCompact && this.extendedOutput.containsOption(Include.SELECTOR),
				!isCompact && this.extendedOutput.containsOption(Include.ALL),
				!isCompact && this.extendedOutput.containsOption(Include.LABEL) ? IncludeLabelOptions.ALL : IncludeLabelOptions.NO,
				!isCompact && this.extendedOutput.containsOption(Include.DETAILS),
				!isCompact && this.extendedOutput.containsOption(Include.HISTORY),
				!isCompact && this.extendedOutput.containsOption(Include.TECHNICALS),
				!isCompact && this.extendedOutput.containsOption(Include.META),
				!isCompact && this.extendedOutput.containsOption(Include.VALIDATION),
				isTransient,
				isDisableRedirectionToLastBroadcast,
				aPaginationConfig);
		// Writes the record onto the generator supplied by the serializer.
		RecordSerializationBridge.serialize(aJsonGenerator, recordContext);
	}	    
}
