/*
 * Builds the serialized entry for one orphan level: the label of that level's orphan parent and a
 * URI string that lists the orphans of that level.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.hierarchy.Member;
import com.valbenia.spotbugs.SuppressFBWarnings;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"label", "members"})
@EBXReflection
public final class OrphanDTO {

    /** Label of the orphans parent member. */
    @SuppressFBWarnings(
            value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
            justification = "Used by reflection context")
    public String label;

    /** URL to resolve orphans members starting from the dummy root. */
    @SuppressFBWarnings(
            value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
            justification = "Used by reflection context")
    public String members;

    // anOrphanLevel is only passed to the URI factory and is not checked here. The parent member
    // and the context must be non-null.
    static OrphanDTO toOrphanDTO(int anOrphanLevel, Member orphanParentMember, DrhContext context) {

        Not.Null(orphanParentMember);
        Not.Null(context);
        final DrhURIFactory factory = new DrhURIFactory(context);

        final OrphanDTO orphanDTO = new OrphanDTO();
        orphanDTO.label = orphanParentMember.getLabel();
        // Stored as a String, unlike RootDTO.members, which holds a URI.
        orphanDTO.members = factory.orphanUriForLevel(anOrphanLevel).toString();

        return orphanDTO;
    }
}
