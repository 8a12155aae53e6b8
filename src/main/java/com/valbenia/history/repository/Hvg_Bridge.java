/*
 * Static entry points for history-repository helpers: one maps a mapping identifier to an
 * externalization spec, the other builds an adaptation filter bound to a selected home.
 */
package com.valbenia.history.repository;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.rm.RmExternalizationSpec;

/**
 *
 * Low-level bridge functions of the history repository.
 */
public final class Hvg_Bridge {

    /**
     * Throwing here means even a reflective attempt to create an instance fails.
     */
    private Hvg_Bridge() {
		throw new ShouldNotBeCalledException("Do not instantiate");
	}

	public static RmExternalizationSpec getExternalizationSpecOrNull(
			final java.lang.String mappingId)
	{
		// Only the exact identifier HVG_MAPPING matches; any other value, null included, returns
		// null, because equals is called on the literal.
		if ("HVG_MAPPING".equals(mappingId))
			return new com.valbenia.history.repository.HvgExternalizationSpec();
		return null;
	}

	public static AdaptationFilter createFilterOnCurrentHomeAndMergedChildren(final AdaptationHome aSelectedHome)
	{
		return new HvgAdaptationFilterOnCurrentHomeAndMergedChildren(aSelectedHome);
	}

}
