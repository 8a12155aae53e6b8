/*
 * Lists the four edition states of an occurrence, each with a one-character flag; toParsableString
 * writes the flag and the package-private parseFlag reads it back, so 'U' round-trips to
 * EDITION_UPDATE.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.EbxRuntimeException;

/** 
 * Edition state of a CfOccurrence. 
 */
public enum CfEditionState
{
    /**
     * RELEASE marks an occurrence with no pending edition; the other three mark a pending create,
     * update or delete.
     */
    RELEASE         ('R'),// No edition.
    EDITION_CREATE  ('C'),
    EDITION_UPDATE  ('U'),
    EDITION_DELETE  ('D');
    
    private final char flag;
	/**
	 * Single-character form of the flag, readable by parseFlag. 
	 */
    private final String parsableString;
    
    private CfEditionState(char aFlag)
    {
        this.flag=aFlag;
        // The one-character string is built once here, so toParsableString returns the same String
        // each call without allocating.
        this.parsableString=String.valueOf(aFlag);
    }

    public final boolean isEditionDelete()
    {
        return EDITION_DELETE== this;
    }
    public final boolean isRelease()
    {
        return RELEASE== this;
    }
    public final boolean isEditionUpdate()
    {
        return EDITION_UPDATE== this;
    }
    public final boolean isEditionCreate()
    {
        return EDITION_CREATE== this;
    }
    
    public final String toParsableString()
    {
        return this.parsableString;
    }
    
    /**
     * Only the first character counts, so "Cxyz" gives EDITION_CREATE. An empty string fails in
     * charAt, and any other character throws EbxRuntimeException.
     */
    static final CfEditionState parseFlag(String aFlag)
    {
        char pFlag=aFlag.charAt(0);
        if (RELEASE.flag==pFlag) return RELEASE;
        if (EDITION_CREATE.flag==pFlag)  return EDITION_CREATE;
        if (EDITION_UPDATE.flag==pFlag)  return EDITION_UPDATE;
        if (EDITION_DELETE.flag==pFlag)  return EDITION_DELETE;
        throw new EbxRuntimeException("Unknown edition flag: "+aFlag);
    }
}
