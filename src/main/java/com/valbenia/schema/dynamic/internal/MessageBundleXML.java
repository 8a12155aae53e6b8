/*
 * Same bundle as its parent, but messages are created as UserMessageRefXML, so ids resolve through
 * the XML variant with the same name and loader.
 */
package com.valbenia.schema.dynamic.internal;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRefXML;

final class MessageBundleXML extends MessageBundle {

	public MessageBundleXML(String aName, ClassLoader aClassloader) {
		super(aName, aClassloader);
	}

	@Override
	public UserMessage getUserMessage(Severity aSeverity, String aMessageId) {
		return new UserMessageRefXML(aSeverity, aMessageId, this.name, null, this.classloader);
	}
}
