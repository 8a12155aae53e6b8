/*
 * Typed read/write view over one record of the recommended-perspectives table, backed by a data
 * container that its factory supplies. Each accessor reads or writes one field by its schema path
 * from Attributes. Profile and perspective are stored as strings and converted on the way in and
 * out, so callers work with Profile and PpvPerspective objects while the record holds a formatted
 * profile string and a perspective name.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.bean.factory.AbstractBean;
import com.valbenia.bean.factory.DataContainer_R;
import com.valbenia.bean.factory.DataContainer_RW;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.ui.perspective.internal.PpvPerspective;
import com.valbenia.ui.perspective.preferences.PpvPreferencesPaths;

public final class PprBean extends AbstractBean implements PprBean_RW {
		
	// ------------------------------------------------------------------------
    /* ATTRIBUTES */

    public static final class Attributes {

        private Attributes() {}
        
    	/**
    	 * Aliases of the table's field paths, relative to a record, so bean code and request
    	 * filters share one definition.
    	 */
    	public static final Path profile = PpvPreferencesPaths._Root_RecommendedPerspectives._Profile;
    	public static final Path perspective = PpvPreferencesPaths._Root_RecommendedPerspectives._Perspective;
    	public static final Path order = PpvPreferencesPaths._Root_RecommendedPerspectives._Order;
    }

    // ------------------------------------------------------------------------
  
    public static PprBeanFactory factory() {
        return PprBeanFactory.getInstance();
    }
    
    /**
     * The constructors are package-private, so only code in this package, such as the factory,
     * creates beans; one takes a writable container and the other a read-only one.
     */
    PprBean(DataContainer_RW internalRepresentation) {
        super(internalRepresentation);
    }

    PprBean(DataContainer_R internalRepresentation) {
        super(internalRepresentation);
    }
    
    @Override
    public Profile getProfile() {
    	final String sProfile = (String) get(Attributes.profile);
    	// A null stored value stays null and is not parsed; otherwise Profile.parse rebuilds the
    	// profile from the string that setProfile wrote with format.
    	return sProfile==null?null:Profile.parse(sProfile);
    }
    
    @Override
    public void setProfile(final Profile aProfile) {
    	// A null profile clears the field; otherwise its formatted string form is stored.
    	final String sProfile = aProfile==null?null:aProfile.format();
    	set(Attributes.profile, sProfile);
    }
    
    // perspective
    
    @Override
	public final String getPerspectiveName() {
		return (String) get(Attributes.perspective);
	}
	
    @Override
	public final void setPerspectiveName(final String aPerspectiveName) {
		set(Attributes.perspective, aPerspectiveName);
	}
	
	@Override
	public PpvPerspective getPerspective(final Repository aRepository) {
		final String perspectiveName = getPerspectiveName();
		// With no stored name there is no perspective, so no repository lookup is made.
		if (perspectiveName == null) {
			return null;
		}
		return PpvPerspective.getInstance(perspectiveName, aRepository);
	}
	
	@Override
	public void setPerspective(final PpvPerspective aPerspective) {
		// Only the perspective's name is stored, through the same field as setPerspectiveName; a
		// null perspective clears it.
		final String perspectiveName = (aPerspective == null) ? null : aPerspective.getName();
		setPerspectiveName(perspectiveName);
	}
	
	// Order
	@Override
	public Integer getOrder() {
		// The stored value is cast to Integer.
		return (Integer) get(Attributes.order);
	}

    @Override
	public void setOrder(final Integer anOrder) {
		set(Attributes.order, anOrder);
	}

}
