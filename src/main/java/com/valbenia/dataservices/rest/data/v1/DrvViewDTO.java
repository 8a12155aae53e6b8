package com.valbenia.dataservices.rest.data.v1;

import com.valbenia.build.EBXReflection;

import java.net.URI;

/** 
 * DTO describing one view of a table.
 * */
@EBXReflection
public final class DrvViewDTO {

    public String label;

    /**
     * Null unless all views are enabled; see DrvViewsProcedure.
     */
    public String viewId;

    public String viewPublication;

    public String viewType;

    public URI details;
}
