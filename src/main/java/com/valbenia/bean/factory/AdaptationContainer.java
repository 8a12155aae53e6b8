/*
 * Read-only data container that answers each path lookup directly from one wrapped adaptation
 * record.
 */
package com.valbenia.bean.factory;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.Path;

final class AdaptationContainer implements DataContainer_R {
	
	private final Adaptation adaptation;
	
	public AdaptationContainer( Adaptation adaptation ) {
		this.adaptation = adaptation;
	}

	public Object get( Path aPath ) {
		return this.adaptation.get( aPath );
	}

}
