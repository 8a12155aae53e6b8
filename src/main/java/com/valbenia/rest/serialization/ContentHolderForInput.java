/*
 * Holder for values received as input, which can be written into an update context through copyTo.
 */
package com.valbenia.rest.serialization;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ValueContextForUpdate;

@EBXPublicAPI
public abstract class ContentHolderForInput extends ContentHolder {

	protected ContentHolderForInput() {
	}

	@Override
	public final boolean isForInput() {
		return true;
	}

	@Override
	public final ContentHolderForInput asContentHolderForInput() {
		// Returning itself lets a caller that checked isForInput narrow the type without a cast.
		return this;
	}

	public abstract void copyTo(ValueContextForUpdate aValueContext);
}
