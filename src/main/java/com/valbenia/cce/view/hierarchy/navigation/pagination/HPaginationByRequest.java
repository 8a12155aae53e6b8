/*
 * Adapts a database request pagination on a level's table to the hierarchy's page navigation,
 * wrapping each returned page with the hierarchy, parent and target level. Navigation by member
 * path needs a record key. Each path is therefore resolved to a member and then to the primary key
 * of whichever of its records sits in the paginated table. A path that resolves to no key yields
 * the shared empty page.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestPagination;
import com.daldador.adaptation.RequestPaginationBridge;
import com.daldador.base.misc.StringUtils;
import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.cce.view.hierarchy.navigation.pagination.page.HPageByRequest;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;
import com.valbenia.schema.SchemaNode;

public final class HPaginationByRequest
        implements
        Pagination
{
    private final Hierarchy         hierarchy;
    private final RequestPagination pagination;
    private final Member            parent;
    private final DimensionLevel    targetLevel;

    // =================================================================
    // Constructor
    // =================================================================
    HPaginationByRequest(Hierarchy aHierarchy, RequestPagination aPagination, Member aParent, DimensionLevel aTargetLevel)
    {
        super();
        this.hierarchy = aHierarchy;
        this.pagination = aPagination;
        this.parent = aParent;
        this.targetLevel = aTargetLevel;
    }

    // =================================================================
    // Page
    // =================================================================
    @Override
    public Page getFirstPage()
    {
        return buildPage(this.pagination.getFirstPage());
    }

    @Override
    public Page getLastPage()
    {
        return buildPage(this.pagination.getLastPage());
    }

    @Override
    public Page getNextPage(MemberPath lastMemberInPage)
    {
        // A null path means there is no current page, so the next page is the first one.
        if (lastMemberInPage == null)
            return getFirstPage();

        PrimaryKey primaryKey = getPrimaryKey((HMemberPath) lastMemberInPage);
        if (primaryKey == null)
            return HPaginationEmpty.emptyPage;

        RequestPagination.Page nextPage = this.pagination.getNextPage(primaryKey);
        int size = nextPage.getRows().size();
        if (size == 0)
        {
            // A key after the last row gives zero rows, reported as the shared empty page instead
            // of a wrapped empty page.
            return HPaginationEmpty.emptyPage;
        }
        return buildPage(nextPage);
    }

    @Override
    public Page getPage(MemberPath memberInPage)
    {
        Page firstPage = getFirstPage();
        if (memberInPage == null)
            return firstPage;

        // The first page is checked directly, which avoids the key lookup for members near the
        // start.
        if (firstPage.containsMember(memberInPage))
            return firstPage;

        PrimaryKey primaryKey = getPrimaryKey((HMemberPath) memberInPage);
        if (primaryKey == null)
            return HPaginationEmpty.emptyPage;

        // Finds the request page holding the record with this key.
        RequestPagination.Page page = RequestPaginationBridge.getPageContaining(this.pagination, primaryKey);

        int size = page.getRows().size();
        if (size == 0)
        {
            return HPaginationEmpty.emptyPage;
        }
        return buildPage(page);
    }

    @Override
    public Page getPreviousPage(MemberPath firstMemberInPage)
    {
        // With no current first member, the previous page is taken to be the last page.
        if (firstMemberInPage == null)
            return getLastPage();
        PrimaryKey primaryKey = getPrimaryKey((HMemberPath) firstMemberInPage);
        if (primaryKey == null)
            return HPaginationEmpty.emptyPage;

        RequestPagination.Page previousPage = this.pagination.getPreviousPage(primaryKey);
        return buildPage(previousPage);
    }

    /**
     * Tries the member's link record first, then its own record, accepting either only when its
     * container table is the paginated table by identity. A recursive member with an alternate
     * target level falls back to parsing its last path step as a key of that table.
     */
    private PrimaryKey getPrimaryKey(HMemberPath aMemberPath)
    {
        AdaptationTable table = RequestPaginationBridge.getTable(this.pagination);

        Member member = this.hierarchy.getMember(aMemberPath);
        if (member == null)
            return null;

        Adaptation linkRecord = member.getLinkRecord();
        if (linkRecord != null && linkRecord.getContainerTable() == table)
        {
            return linkRecord.getOccurrencePrimaryKey();
        }

        Adaptation record = member.getRecord();
        if (record != null && record.getContainerTable() == table)
        {
            return record.getOccurrencePrimaryKey();
        }

        if (member.isRecursive() && member.getAlternateTargetLevel() != null)
        {
            Adaptation record1 = getRecord(table, aMemberPath.lastStep().getValue());
            if (record1 != null && record1.getContainerTable() == table)
            {
                return record1.getOccurrencePrimaryKey();
            }
        }

        return null;
    }

    // Looks up the record whose primary key fields are given as a '|'-separated value
    private Adaptation getRecord(AdaptationTable aTable, String aValue)
    {

        // The value is split on '|' and must yield one part per primary key field, otherwise no
        // record is looked up. For a two-field key, "A|3" gives parts A and 3, each parsed by its
        // field's node, while a single-field key parses the whole value as a primary key string.
        SchemaNode[] nodes = aTable.getTableNode().getTablePrimaryKeyNodes();

        String[] values = StringUtils.splitByCharSeparator(aValue, '|');

        int length = nodes.length;
        if (values.length != length)
        {
            return null;
        }

        PrimaryKey pk;
        if (length > 1)
        {
            Object[] keys = new Object[length];
            for (int i = 0; i < length; i++)
            {
                keys[i] = nodes[i].parseXsString(values[i]);
            }
            pk = aTable.computePrimaryKey(keys);
        } else
        {
            pk = PrimaryKey.parseString(aValue);
        }

        return aTable.lookupAdaptationByPrimaryKey(pk);
    }

    /**
     * Every non-empty result is wrapped the same way, so all pages share this pagination's
     * hierarchy, parent and target level.
     */
    private Page buildPage(RequestPagination.Page page)
    {
        return new HPageByRequest(this.hierarchy, this.parent, this.targetLevel, page);
    }
}
