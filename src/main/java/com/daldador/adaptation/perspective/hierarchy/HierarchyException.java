/*
 * Runtime exception for hierarchy errors that may carry a UserMessage; when it does, the exception
 * text is that message formatted in the VM's default locale.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class HierarchyException extends RuntimeException
{
	private final UserMessage userMessage;
	
	HierarchyException(UserMessage msg)
	{
		super(msg.formatMessage(VM.getLocalization().getDefaultLocale()));
		userMessage = msg;
	}

	HierarchyException(String msg)
	{
		super(msg);
		// getUserMessage returns null for exceptions built from plain text.
		userMessage = null;
	}

	public UserMessage getUserMessage()
	{
		return userMessage;
	}
}
