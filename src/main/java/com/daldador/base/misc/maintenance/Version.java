package com.daldador.base.misc.maintenance;

/**
 * Various EBX versions (for internal use)
 */
public enum Version
{
    V_5_9,
    V_6_0,
    /**
     * Every Api constant currently uses UNKNOWN as its targeted deletion version.
     */
    UNKNOWN;
}
