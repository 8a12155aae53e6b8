/*
 * Adds setters to the read view; in PprBean, setPerspective and setPerspectiveName write the same
 * stored field.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.bean.Bean_RW;
import com.valbenia.service.Profile;
import com.valbenia.ui.perspective.internal.PpvPerspective;

public interface PprBean_RW extends PprBean_R, Bean_RW {    
	
	public void setProfile(final Profile aProfile);
	
	public void setPerspectiveName(final String aPerspectiveName);
	
	public void setPerspective(final PpvPerspective aPerspective);
	
	public void setOrder(final Integer aOrder);
	
}
