/*
 * Adapts SimpleLogInterface to the VM request log by forwarding each call; trace goes to the debug
 * level, so isTrace reports whether request debug logging is enabled.
 */
package com.daldador.adaptation.log;

import com.daldador.boot.VM;

/*
 * Default logger, writing to the request log of the VM.
 */
final class DefaultLoggerImpl implements SimpleLogInterface
{
	@Override
	public void error(String msg)
	{
		VM.log.requestError(msg);
	}

	@Override
	public void info(String msg)
	{
		VM.log.requestInfo(msg);
	}

	@Override
	public void trace(String msg)
	{
		VM.log.requestDebug(msg);
	}

	@Override
	public boolean isTrace()
	{
		return VM.log.requestIsDebug();
	}

	@Override
	public boolean isInfo()
	{
		return VM.log.requestIsInfo();
	}
}
