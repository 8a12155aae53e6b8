/*
 * Abstract base for component-group view controllers; it adds nothing to UIAbstractVC.
 */
package com.daldador.core.ui.configuration;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class UIComponentGroupAbstractVC extends UIAbstractVC {
	
}
