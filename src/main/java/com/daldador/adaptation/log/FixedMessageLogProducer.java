/*
 * A log producer whose subject and message text are fixed at construction, so a snapshot copies
 * them with the config and start time, and every built message appends that same text after the
 * origin's parts.
 */
package com.daldador.adaptation.log;

class FixedMessageLogProducer extends LogProducer
{
	private final String subject;
	private final String message;
	
	FixedMessageLogProducer(LogProducer anOriginOrNull, LogProducerConfig theConfig, long theStart, String theSubject, String theMessage)
	{
		super(anOriginOrNull, theConfig, theStart);
		
		subject = theSubject;
		message = theMessage;
	}

	@Override
	protected LogProducer snapshot(LogProducer anOriginOrNull)
	{
		return new FixedMessageLogProducer(anOriginOrNull, config, start, subject, message);
	}

	@Override
	public String getMessageSubject()
	{
		return subject;
	}

	@Override
	protected void appendMessage(StringBuilder sb, boolean finished)
	{
		appendWithSeparator(sb, message);
	}
}
