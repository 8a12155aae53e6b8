package com.valbenia.dataservices.rest.bean.v1;

import com.valbenia.build.EBXReflection;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

/**
 * This bean stores Snapshot select parameters
 *
 * @see SelectDataspaceBeanParam
 */
@EBXReflection
public final class SelectSnapshotBeanParam extends SelectDataspaceBeanParam
{
    /**
     * Indicates whether initial snapshots should be included.<br/>
     * Defaults to <b>true</b>.
     */
    @DefaultValue("true")
    @QueryParam("includeInitial")
    public boolean includeInitial;
}
