/*
 * Logs a Request under the subject "Request" and appends the request's toString to each message;
 * the config is first adapted to whether the request's table counts as internal.
 */
package com.daldador.adaptation.log;

import com.daldador.adaptation.Request;

/**
 * {@link LogProducer Log producer} for a {@link Request}.
 */
public final class RequestLogProducer extends LogProducer
{
    private final Request request;

    public RequestLogProducer(Request aRequest, LogProducerConfig aLogProducerConfig, long aTime)
    {
        super(NO_ORIGIN, aLogProducerConfig.copyForRequest(aRequest), aTime);
        request = aRequest;
    }

    @Override
    public LogProducer snapshot(LogProducer anOriginOrNull)
    {
        // The snapshot captures the request's current text in a FixedMessageLogProducer, so its
        // later messages no longer read the request.
        return new FixedMessageLogProducer(anOriginOrNull, config, start, getMessageSubject(), request.toString());
    }

    @Override
    public String getMessageSubject()
    {
        return "Request";
    }

    @Override
    protected void appendMessage(StringBuilder sb, boolean finished)
    {
        appendWithSeparator(sb, request.toString());
    }
}
