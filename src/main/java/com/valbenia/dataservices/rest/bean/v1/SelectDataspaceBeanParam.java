package com.valbenia.dataservices.rest.bean.v1;

import com.valbenia.build.EBXReflection;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

/**
 * This bean stores Dataspace select parameters.
 * <p>It is used when a request is sent to select a Dataspace.</p>
 */
@EBXReflection
public class SelectDataspaceBeanParam 
{
    /**
     * Indicates whether closed dataspaces should be include.<br/>
     * Defaults to <b>false</b>.
     */
    @DefaultValue("false")
    @QueryParam("includeClosed")
    public boolean includeClosed;

    /**
     * Indicates whether administration dataspaces should be include.<br/>
     * Defaults to <b>false</b>.
     */
    @DefaultValue("false")
    @QueryParam("includeAdministration")
    public boolean includeAdministration;
}
