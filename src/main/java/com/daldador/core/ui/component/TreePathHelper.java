package com.daldador.core.ui.component;

import com.valbenia.build.EBXInternalAPI;

/**
 * Specific "open tree" object may need some parametrization,
 * this is the goal of this interface.
 */
@EBXInternalAPI
public interface TreePathHelper {
}
