/*
 * Absolute schema paths for the perspective data, all under the session domain root. They cover a
 * properties group, whose fields reuse the relative paths of PpvPathProperties, and the menu item
 * table.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.core.session.SessionConstants;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public interface PpvPathGlobal
{
    public static final Path _Properties = SessionConstants._Domain.add("properties");
    public static final Path _Properties_Activated                  = _Properties.add(PpvPathProperties._Activated);
    public static final Path _Properties_PerspectiveType   = _Properties.add(PpvPathProperties._PerspectiveType);
    public static final Path _Properties_AllowedProfiles = _Properties.add(PpvPathProperties._AllowedProfiles);
    public static final Path _Properties_AllowedDevices   = _Properties.add(PpvPathProperties._AllowedDevices);
    public static final Path _Properties_DefaultSelection           = _Properties.add(PpvPathProperties._DefaultSelection);
    
    /**
     * The table that getActionMenuFromReference uses to resolve action references.
     */
    public static final Path _MenuItem                                               = SessionConstants._Domain.add("menuItem");
    
}
