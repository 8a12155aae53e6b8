/*
 * Pairs a bundle name with a class loader and turns message ids into message references that
 * resolve against that bundle.
 */
package com.valbenia.schema.dynamic.internal;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;

class MessageBundle {
	
	final String name;
	final ClassLoader classloader;
	
	public MessageBundle(String aName, ClassLoader aClassloader) {
		super();
		this.name = aName;
		this.classloader = aClassloader;
	}

	/**
	 * The severity and id come from the caller, and the bundle name and class loader from this
	 * object; subclasses override this to change the reference type.
	 */
	public UserMessage getUserMessage(Severity aSeverity,String aMessageId) {
		return new UserMessageRef(aSeverity, aMessageId, this.name,null,this.classloader);
	}
}
