package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;

/**
 * Used to <b>only</b> retrieve the dataspace internal
 * {@link MdpAccessor_OccurrenceRead}.
 * 
 */
@EBXInternalAPI
public final class MdpAdapterBridge {
	/**
	 * @param entity
	 *            any legal instance of {@link MdpEntityOnOccurrence}
	 * @return the associated internal {@link Adaptation}, not a legal
	 *         reference, used only to call getAdaptationName() on the result.
	 */
	public final static Adaptation getAdaptation(final MdpEntityOnOccurrence entity) {
		// Only a MdpAccessor_OccurrenceRead is accepted, so an entity already switched to update
		// or create mode is rejected.
		final MdpAccessor accessor = entity.mdpAdapter().getAccessor();
		if (MdpAccessor_OccurrenceRead.class.isInstance(accessor)) {
			return ((MdpAccessor_OccurrenceRead) accessor).getAdaptation();
		} else {
			throw new IllegalArgumentException(
					"The accessor of the argument must be an instance of MdpAccessor_OccurrenceRead.");
		}
	}

}
