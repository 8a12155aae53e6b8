/*
 * Models a dependency on another staging element, identified by a StagingElementId. Both the label
 * and the existence check ask the factory for the service registered under the target's type name
 * and look the target up through it. The DTO carries the target id with the STAGING_ELEMENT type.
 * getDependencyOnElement exposes the target so callers can treat this dependency as a link to
 * another element.
 */
package com.valbenia.staging.dependency;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingService;
import com.valbenia.staging.exception.StagingException;

import java.util.Objects;

/**
 * A dependency targeting a staging element.
 * Note there can be no dependency on a null value.
 *
 */
@EBXAddonAPI
public final class ElementStagingDependency extends StagingDependency {
    // A dependency on another staging element.

    private final StagingElementId target;

    ElementStagingDependency(StagingElementId target, String fromPath, String... restPath) {
        super(fromPath, restPath);
        // A null target is rejected here, which lets equals, hashCode and the lookups below use it
        // without checks.
        if (target == null) {
            throw new StagingException("Dependency on a null function is not supported");
        }

        this.target = target;
    }

    ElementStagingDependency(ElementStagingDependency original) {
        super(original);
        // The copy shares the same target id instance as the original.
        this.target = original.target;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ElementStagingDependency that = (ElementStagingDependency) obj;
        return Objects.equals(target, that.target);
    }

    @Override
    public int hashCode() {
        return 37 + getClass().hashCode() * 39 + target.hashCode();
    }

    @Override
    public String computeTargetLabel(StagingFactory stagingFactory) {
        StagingService<Object> service = stagingFactory.getService(target.getTypeName());
        Object obj = service.lookup(target);
        // The label is the type name, a colon, then the service's label for the looked-up object;
        // a target of type "dataset" labelled "Customers" gives "dataset:Customers".
        return target.getTypeName() + ":" + service.getLabel(obj, stagingFactory.getSession().getLocale());
    }

    @Override
    public boolean exists(StagingFactory stagingFactory) {
        // The dependency exists when the target's service returns a non-null object for the id.
        return null != stagingFactory.getService(target.getTypeName()).lookup(target);
    }

    @Override
    public StagingElementId getDependencyOnElement() {
        return this.target;
    }

    @Override
    public DependencyDTO toDTO() {
        DependencyDTO dto = super.toDTO();
        dto.stagingElementId = target.toDTO();
        dto.type = StgDependencyType.STAGING_ELEMENT.getName();
        return dto;
    }

    public StagingElementId getTarget() {
        return target;
    }
}
