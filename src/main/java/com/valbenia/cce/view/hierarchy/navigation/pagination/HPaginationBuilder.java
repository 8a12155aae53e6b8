/*
 * Decides how the children of a hierarchy member are fetched and counted for the next level down.
 * buildPagination picks a strategy for each level. The options are an empty pagination, a fixed
 * list of member values (for time levels, root enumerations or external projected values), or a
 * paged request on the level's table. When the parent has an alternate target level, the two level
 * paginations are combined into one bi-level pagination. getCount applies the same level matching
 * to return a child count, using the enumeration size or a bounded request.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination;

import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestPagination;
import com.daldador.adaptation.RequestResult;
import com.valbenia.cce.view.hierarchy.HHierarchy;
import com.valbenia.cce.view.hierarchy.configuration.HConfiguration;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimensionHelper;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValueBuilder;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HRequestFactory;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;

import java.util.ArrayList;
import java.util.List;

public final class HPaginationBuilder
{
    private final Hierarchy hierarchy;
    private final HMember         parent;

    // ---------------------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------------------
    public HPaginationBuilder(Hierarchy hierarchy, Member parent)
    {
        // The parent is cast to HMember below, so a parent of any other Member type fails here.
        super();
        this.hierarchy = hierarchy;
        this.parent = (HMember) parent;
    }

    public int getCount(int aLevelIndex)
    {
        return getCount(aLevelIndex, false);
    }

    /**
     * Returns -1 when the count is unknown, either because children count detection is off (unless
     * ignored) or because the bounded request reached its limit. Returns 0 when no level of the
     * parent matches aLevelIndex.
     */
    public int getCount(int aLevelIndex, boolean ignoreChildrenCountDetection)
    {
        if (!ignoreChildrenCountDetection)
        {
            if (!this.hierarchy.getConfiguration().isChildrenCountDetection())
            {
                return -1;
            }
        }

        DimensionLevel targetLevel = this.parent.getTargetLevel();
        if (targetLevel == null)
            return 0;

        // The requested index is matched first against the target level and then against the
        // alternate target level; if neither matches, the count is 0.
        if (targetLevel.getIndex() != aLevelIndex)
        {
            targetLevel = this.parent.getAlternateTargetLevel();
        }
        if (targetLevel == null)
            return 0;
        if (targetLevel.getIndex() != aLevelIndex)
            return 0;

        // A member that is itself a target has children on this level only when the level is
        // recursive.
        if (this.parent.isTarget())
        {
            if (!targetLevel.isRecursive())
                return 0;
        }

        DimensionLink link = this.parent.getLinkForTargetLevel(targetLevel);
        // An unpruned root linked by an enumerable takes its count from the number of enumeration
        // values, without running a request.
        if (this.parent.isRoot() && link.isLinkedByEnumerable() && !this.hierarchy.isPruned())
        {
            List<?> values = getEnumerationValues(targetLevel, link);
            return values.size();
        }

        Request request = new HRequestFactory(this.hierarchy, this.parent, targetLevel).build();

        int maxSize = HConfiguration.getChildrenSizeMaxDisplay();

        Request cloneRequest = RequestBridge.cloneRequest(request);
        // Only the clone gets the row limit; the request built by the factory is not passed to
        // setMaxRows.
        RequestBridge.setMaxRows(cloneRequest, maxSize);

        try (RequestResult result = cloneRequest.execute())
        {
            int fullSize = result.getSize();
            // Reaching the maximum means more rows may exist than were fetched, so the size is
            // reported as unknown: with a maximum of 100, 100 returned rows give -1, while 42 rows
            // give 42.
            if (fullSize == maxSize)
            {
                fullSize = -1;
            }

            return fullSize;
        }
    }

    // =================================================================
    // Pagination
    // =================================================================
    public Pagination buildPagination()
    {
        // The target level may be null here; the private overload turns a null level into an empty
        // pagination.
        DimensionLevel targetLevel = this.parent.getTargetLevel();

        DimensionLevel alternateTargetLevel = this.parent.getAlternateTargetLevel();
        if (alternateTargetLevel == null)
        {
            return buildPagination(targetLevel);
        }

        // Each level's emptiness is checked up front so that a parent with no children on either
        // level gets a plain empty pagination rather than a combination of two empty ones.
        boolean page1Empty = ((HHierarchy) this.hierarchy).isEmpty(this.parent, targetLevel);
        boolean page2Empty = ((HHierarchy) this.hierarchy).isEmpty(this.parent, alternateTargetLevel);

        if (page1Empty && page2Empty)
        {
            return new HPaginationEmpty();
        }

        Pagination pagination1 = buildPagination(targetLevel);
        Pagination pagination2 = buildPagination(alternateTargetLevel);

        return new HPaginationBiLevel(this.hierarchy, pagination1, pagination2);

    }

    private Pagination buildPagination(DimensionLevel targetLevel)
    {
        if (targetLevel == null)
        {
            return new HPaginationEmpty();
        }

        TimeDimensionHelper timeDimensionHelper = new TimeDimensionHelper(this.hierarchy, this.parent, targetLevel);
        HDimensionLink link = (HDimensionLink) this.parent.getLinkForTargetLevel(targetLevel);

        // child time levels
        if (timeDimensionHelper.isInTimeDimension(this.parent))
        {
            // Children of a time dimension member are generated from encoded date values rather
            // than read from a table; a null list means there are none.
            List<Integer> childrenValues = timeDimensionHelper.getChildrenEncodedDateInternalValues();
            if (childrenValues == null)
                return new HPaginationEmpty();
            List<MemberValue> memberValues = getMemberValues(childrenValues, targetLevel, true);
            return new HPaginationByValues(this.parent, targetLevel, memberValues, this.hierarchy);
        }

        // check if we can use the link values
        if (this.parent.isRoot() && targetLevel.getTable() == null && !this.hierarchy.isPruned())
        {
            // An unpruned root whose level has no table lists its members from the link field's
            // enumeration values.
            List<?> values = getEnumerationValues(targetLevel, link);
            List<MemberValue> memberValues = getMemberValues(values, targetLevel, true);
            return new HPaginationByValues(this.parent, targetLevel, memberValues, this.hierarchy);
        }

        // normal behaviour then
        HRequestFactory requestFactory = new HRequestFactory(this.hierarchy, this.parent, targetLevel);
        Request request = requestFactory.build();
        // A null request from the factory means there is nothing to query for this level.
        if (request == null)
            return new HPaginationEmpty();

        if (targetLevel.getTable() == null)
        {
            // A level without a table takes the projected field values from the request; these are
            // passed on as non-internal values, unlike the other value lists.
            List<?> values = CalciteRequestHelper.getExternalValuesForProjectedField(request, true);
            List<MemberValue> memberValues = getMemberValues(values, targetLevel, false);
            return new HPaginationByValues(this.parent, targetLevel, memberValues, this.hierarchy);
        }

        RequestPagination paginate = request.paginate();
        // Request pages follow the hierarchy page size, the same size the bi-level pagination
        // measures against.
        paginate.setPageSize(this.hierarchy.getPageSize());

        return new HPaginationByRequest(this.hierarchy, paginate, this.parent, targetLevel);
    }

    private List<?> getEnumerationValues(DimensionLevel targetLevel, DimensionLink link)
    {
        Configuration configuration = this.hierarchy.getConfiguration();

        return new HEnumerationValuesExtractor(link, targetLevel, configuration).getEnumerationValues();
    }

    // =================================================================
    // To Members
    // =================================================================
    private List<MemberValue> getMemberValues(List<?> values, DimensionLevel targetLevel, boolean valueIsInternal)
    {
        // Converts each raw value into a member value in input order, forwarding the
        // valueIsInternal flag to the builder for every value.
        List<MemberValue> memberValues = new ArrayList<>(values.size());
        HMemberValueBuilder memberValueBuilder = new HMemberValueBuilder(this.hierarchy, this.parent, targetLevel);
        for (Object v : values)
        {
            MemberValue mv = memberValueBuilder.buildForFieldValue(v, valueIsInternal);
            memberValues.add(mv);
        }
        return memberValues;
    }

}
