/*
 * Enumerates internal API areas, each with a public flag and a targeted-deletion version fixed at
 * construction; DeprecatedApi and UsesDeprecated take arrays of these constants.
 */
package com.daldador.base.misc.maintenance;

import com.valbenia.build.EBXInternalAPI;

/**
 * Various EBX APIs (for internal use)
 */
@EBXInternalAPI
public enum Api
{
    /**
     * Only UI_BEAN and LEGACY_SERVICES are flagged public, and every constant targets
     * Version.UNKNOWN.
     */
    UI_BEAN(true, Version.UNKNOWN),
    UI_COMPONENT(false, Version.UNKNOWN),
    FSM(false, Version.UNKNOWN),
    ADAPTATION(false, Version.UNKNOWN),
    SCHEMA(false, Version.UNKNOWN),
    MODULE(false, Version.UNKNOWN),
    MANAGER_CONTEXT(false, Version.UNKNOWN),
    DATA_SERVICES(false, Version.UNKNOWN),
    LEGACY_SERVICES(true, Version.UNKNOWN);    
    
    private final boolean _isPublic;
    private final Version _targetedDeletion;
    
    private Api(boolean isPublic, Version targetedDeletion)
    {
        _isPublic = isPublic;
        _targetedDeletion = targetedDeletion;
    }
    
    public boolean isPublic()
    {
        return _isPublic;
    }
    
    public Version getTargetedDeletion()
    {
        return _targetedDeletion;
    }
}
