/*
 * Gives bean-style access to the recommended-perspectives table of the preferences dataset in a
 * given repository. The table is resolved anew on every getAdaptationTable call: first the
 * preferences dataspace is looked up, then the dataset within it, then the table path within that
 * dataset. getByProfile builds a request filtered on the profile field and passes it to the
 * inherited get.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.bean.table.AbstractBeanAdaptationTable;
import com.valbenia.bean.table.RequestParameters;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.preferences.PpvPreferencesHomeSpec;
import com.valbenia.ui.perspective.preferences.PpvPreferencesPaths;

import java.util.Optional;

@EBXInternalAPI
public final class PprAdaptationTable extends AbstractBeanAdaptationTable {
	
	private final Repository repository;
	
	
	/**
	 * Static factory method; the constructor is private, so instances are created only through
	 * here.
	 */
	public static PprAdaptationTable forRepository(final Repository aRepository) {
		return new PprAdaptationTable(aRepository);
	}
	
	private PprAdaptationTable(final Repository aRepository) {
		super();
		this.repository = aRepository;
	}
	
	
	@Override
	public AdaptationTable getAdaptationTable() {
		
		// The lookup order is fixed: the dataspace by its key, then the dataset by name inside
		// that dataspace, then the table by its schema path inside the dataset.
		final AdaptationHome dataSpace = this.repository.lookupHome(PpvPreferencesHomeSpec.BRANCH);
		final Adaptation dataSet = dataSpace.findAdaptationOrNull(PpvPreferencesHomeSpec.INSTANCE);
		return dataSet.getTable(PpvPreferencesPaths._Root_RecommendedPerspectives.getPathInSchema());
	}
	
	public final Optional<Adaptation> getByProfile(final String aProfile) {
		// Matches records whose profile field equals the given string and returns whatever the
		// inherited get yields for that request.
		return get(RequestParameters.newInstance().filter(PprBean.Attributes.profile).isEqualTo(aProfile));
	}
	
}
