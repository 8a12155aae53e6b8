/*
 * Builds the serialized description of a hierarchy's root: its label, the URI for listing members
 * from the root, and one OrphanDTO per orphan level. The orphan entries are produced in level
 * order, from 0 up to the facade's orphan-level count.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.navigation.HMemberBuilder;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.hierarchy.Dimension;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.spotbugs.SuppressFBWarnings;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"rootLabel", "members", "orphans"})
@EBXReflection
public final class RootDTO {

    /** Label of the root member. */
    @SuppressFBWarnings(
            value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
            justification = "Used by reflection context")
    public String rootLabel;

    /** URL to resolve member starting from the root. */
    @SuppressFBWarnings(
            value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
            justification = "Used by reflection context")
    public URI members;

    /** Orphans. */
    @SuppressFBWarnings(
            value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
            justification = "Used by reflection context")
    public List<? extends OrphanDTO> orphans;

    // Requires a non-null facade and context. The URI factory is built from the context, so the
    // generated links follow the current request.
    static RootDTO of(HierarchyFacade h, DrhContext context) {

        Not.Null(h);
        Not.Null(context);

        final DrhURIFactory factory = new DrhURIFactory(context);
        final RootDTO rootDTO = new RootDTO();

        final int count = h.getOrphanLevelsCount();

        rootDTO.rootLabel = h.getRoot().getLabel();
        rootDTO.members =
                factory.builderFromMemberPathWithMembers(MemberPath.getRoot()).build();

        final HMemberBuilder builder = new HMemberBuilder(h);
        final Dimension dimension = h.getConfiguration().getDimension();
        // For each index i, HMemberBuilder wraps the facade's orphan parent member for level i
        // together with dimension level i, and the result becomes an OrphanDTO. For example, a
        // count of 2 gives entries for levels 0 and 1, and a count of 0 yields an empty list.
        rootDTO.orphans =
                IntStream.range(0, count)
                        .mapToObj(
                                i -> OrphanDTO.toOrphanDTO(
                                        i,
                                        builder.buildOrphanParent(
                                                h.getOrphansParentMember(i),
                                                dimension.getLevel(i)),
                                        context))
                        .collect(Collectors.toList());

        return rootDTO;
    }
}
