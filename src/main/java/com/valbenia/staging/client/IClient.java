/*
 * Declares the operations of a staging client. It reports the element types it supports and
 * connects to obtain staging information. It also lists element summaries of a given type, either
 * unscoped or under a parent element.
 */
package com.valbenia.staging.client;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.StagingInfo;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InstanceNotFoundException;
import com.valbenia.staging.model.StagingElementTypeDTO;

import java.util.List;
import java.util.Set;

@EBXInternalAPI
public interface IClient {

    Set<StagingElementTypeDTO> getSupportedTypes();

    StagingInfo connect();

    List<StagingElementSummary> getList(String typeId) throws DependencyNotFoundException, InstanceNotFoundException;

    /**
     * Unlike the one-argument overload, this overload declares only DependencyNotFoundException,
     * so callers need not handle InstanceNotFoundException here.
     */
    List<StagingElementSummary> getList(String typeId, StagingElementId parentElementId) throws DependencyNotFoundException;
}
