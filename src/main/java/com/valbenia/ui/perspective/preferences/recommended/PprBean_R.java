/*
 * Read-only view of a recommended-perspective record: the profile, the perspective either by name
 * or resolved against a repository, and the order value.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.bean.Bean_R;
import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;
import com.valbenia.ui.perspective.internal.PpvPerspective;

public interface PprBean_R extends Bean_R {

    public Profile getProfile();
    
    public String getPerspectiveName();
    
    public PpvPerspective getPerspective(final Repository repository);
    
    public Integer getOrder();

}
