/*
 * Holder for values read from a record to be sent out; it never converts to an input holder.
 */
package com.valbenia.rest.serialization;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.rest.internal.serialization.serializer.ContentHolderBridge;

@EBXPublicAPI
public abstract class ContentHolderForOutput extends ContentHolder {

	protected ContentHolderForOutput() {
	}

	@Override
	public final boolean isForInput() {
		return false;
	}

	@Override
	public final ContentHolderForInput asContentHolderForInput() {
		// Callers must test isForInput before asking for an input holder.
		throw new IllegalStateException(
				"Cannot get a ContentHolderForInput because this ContentHolder has not been created for this purpose.");
	}

	/**
	 * Creation goes through an internal bridge, so subclasses stay out of client code.
	 */
	public static ContentHolderForOutput createForRecord(Adaptation aRecord) {
		return ContentHolderBridge.createForRecord(aRecord);
	}

}
