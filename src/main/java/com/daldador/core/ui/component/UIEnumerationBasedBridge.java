package com.daldador.core.ui.component;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UIEnumerationBasedBridge  {

	  /**
	   * Returns the code which you can set as the input value in order to save the NULL value.
	   * 
	   * @see UIEnumeration
	   */
		public static String getCodeForNull() {
			// Exposes the protected constant outside the hierarchy. Unlike getCodeForNull, it does
			// not touch any component's flag.
			return UIEnumerationBased.CODE_FOR_NULL;
		}

}
