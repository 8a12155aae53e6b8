/*
 * Serves a request's results from an in-memory list of occurrences: one iterator walks the list,
 * reset restarts it, and size questions are answered from the list directly. Each result also gets
 * its own log producer, built from a snapshot of the request's producer, whose message carries a
 * numbered id and the first few primary keys.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.log.LogProducer;
import com.daldador.adaptation.log.LogProducerConfig;
import com.daldador.base.misc.TextUtils;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.RepositoryAccessException;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link RequestResult} backed by a {@link List}
 * 
 */
final class ListBasedRequestResult extends RequestResultImpl {

	private final Collection<CfOccurrence> result;
	private Iterator<CfOccurrence> resultIterator;

	private ListBasedRequestResult(Request aRequest, List<CfOccurrence> aResult) {
		super(aRequest, createLogProducer(aRequest, aResult));
		this.result = aResult;
		// Calling reset here makes nextOccurrence usable at once, with no separate start call.
		reset();
	}
	
	static ListBasedRequestResult create(Request aRequest, List<CfOccurrence> aList)
	{
		return new ListBasedRequestResult(Objects.requireNonNull(aRequest), Objects.requireNonNull(aList));
	}

	static ListBasedRequestResult empty(Request request){
		return new ListBasedRequestResult(Objects.requireNonNull(request), Collections.emptyList());
	}

	@Override
	protected void reset() {
		this.resultIterator = result.iterator();
	}

	@Override
	public CfOccurrence nextOccurrence() {
		// Returns null rather than throwing once the list is exhausted; call reset to iterate
		// again.
		return resultIterator.hasNext() ? resultIterator.next() : null;
	}

	@Override
	public boolean isSizeGreaterOrEqual(int minimalSize) throws RepositoryAccessException {
		// The whole list is already in memory, so this just compares its full size to the bound.
		return getSize() >= minimalSize;
	}

	@Override
	public int getSize() throws RepositoryAccessException {
		return result.size();
	}
	
	/**
	 * Shared by every instance so each log producer, snapshots included, gets a distinct id in its
	 * subject.
	 */
	private static final AtomicInteger LOG_PRODUCED_COUNT = new AtomicInteger();
	
	private static LogProducer createLogProducer(Request request, List<CfOccurrence> aResult)
	{
		// The request's producer is snapshotted with a null origin, and the config is taken from
		// that snapshot.
		LogProducer origin = RequestBridge.getLogProducer(request).snapshot(null);
		LogProducerConfig config = LogProducer.getConfigOrDefault(origin);
		return new ListBasedRequestResultLogProducer(origin, config, aResult);
	}
	

	private static class ListBasedRequestResultLogProducer extends LogProducer
	{
		/**
		 * Assigned per instance, so a snapshot copy gets a new id while keeping the same message.
		 */
		private final int id = LOG_PRODUCED_COUNT.getAndIncrement();
		private final String subject = "ListBasedRequestResult id " + id;
		private final String message;


		private ListBasedRequestResultLogProducer(LogProducer origin, LogProducerConfig config, List<CfOccurrence> aResult)
		{
			this(origin, config, createMessage(aResult));
		}

		private ListBasedRequestResultLogProducer(LogProducer origin, LogProducerConfig config, String message)
		{
			super(origin, config, config.getCurrentTime());
			this.message = message;
		}
		
		private static String createMessage(List<CfOccurrence> aResult)
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("Size ").append(aResult.size()).append(" : {");
			for (int i = 0; i < aResult.size(); i++)
			{
				if (i > 0)
					stringBuilder.append(", ");
				
				// Only the first three primary keys are listed: for five records the text is "Size
				// 5 : {k0, k1, k2, ...}", because at i equal to 3 the separator is appended before
				// the ellipsis and the loop stops; an empty list gives "Size 0 : {}".
				if (i >= 3)
				{
					stringBuilder.append("...");
					break;
				}
				
				stringBuilder.append(aResult.get(i).getPrimaryKey().format());
			}
			stringBuilder.append("}");
			
			return stringBuilder.toString();
		}

		@Override
		protected LogProducer snapshot(LogProducer aOriginOrNull)
		{
			LogProducerConfig config = LogProducer.getConfigOrDefault(aOriginOrNull);
			// Reuses the message already built, since this producer does not keep the list to
			// format again.
			return new ListBasedRequestResultLogProducer(aOriginOrNull, config, message);
		}

		@Override
		public String getMessageSubject()
		{
			return subject;
		}

		@Override
		protected void appendMessage(StringBuilder sb, boolean finished)
		{
			sb.append(TextUtils.LINE_SEPARATOR);
			sb.append(subject).append("; ").append(message);
		}
	}



	



}
