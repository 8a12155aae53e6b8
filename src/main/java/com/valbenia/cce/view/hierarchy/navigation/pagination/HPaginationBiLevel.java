/*
 * Presents two level paginations as one sequence of fixed-size pages, with the first level's
 * members followed by the second level's. Each navigation call asks the inner paginations for
 * their pages and then decides where each half starts. It passes both pages and both start paths
 * to HPageBiLevel, which uses the shared page size to cut the combined view. The sentinel paths
 * HMemberPath.NULL and HMemberPath.LAST, or null, mark whether a half is skipped, taken from its
 * end, or taken from its start.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination;

import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.cce.view.hierarchy.navigation.pagination.page.HPageBiLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;

import java.util.List;

/*
 * Combines two paginations: the members of the target level (pagination1) followed by the members of the alternate
 * target level (pagination2).
 */
public final class HPaginationBiLevel
        implements
        Pagination
{
    /**
     * Hierarchy page size read once at construction; every split computation below measures
     * against it.
     */
    private final int       pageSize;
    private final Pagination pagination1;
    private final Pagination pagination2;

    HPaginationBiLevel(Hierarchy hierarchy, Pagination pagination1, Pagination pagination2)
    {
        this.pageSize = hierarchy.getPageSize();
        this.pagination1 = pagination1;
        this.pagination2 = pagination2;
    }

    @Override
    public Page getFirstPage()
    {
        Page firstPage1 = this.pagination1.getFirstPage();
        Page firstPage2 = this.pagination2.getFirstPage();

        // Both halves start from their beginning on the first page.
        MemberPath startPath1 = null;
        MemberPath startPath2 = null;

        return new HPageBiLevel(firstPage1, firstPage2, startPath1, startPath2, this.pageSize);
    }

    @Override
    public Page getLastPage()
    {
        Page lastPage1 = this.pagination1.getLastPage();
        Page lastPage2 = this.pagination2.getLastPage();

        List<Member> members1 = lastPage1.getMembers();
        List<Member> members2 = lastPage2.getMembers();

        int size1 = members1.size();
        int size2 = members2.size();

        MemberPath startPath1, startPath2;
        // When the second level's last page is full it fills the combined page alone, so the first
        // half is skipped and the second half is taken from its end.
        if (size2 == this.pageSize)
        {
            startPath1 = HMemberPath.NULL;
            startPath2 = HMemberPath.LAST;
        } else
        {
            // Otherwise the first level supplies the remaining rows. With a page size of 10 and 4
            // rows on the second level's last page, the first half starts at member index 5 of the
            // first level's last page; if that page has only 3 members, the index falls back to 0.
            int index = this.pageSize - size2 - 1;
            if (index >= size1)
            {
                index = 0;
            }
            startPath1 = size1 == 0 ? null : members1.get(index).getPath();
            startPath2 = HMemberPath.NULL;
        }

        return new HPageBiLevel(lastPage1, lastPage2, startPath1, startPath2, this.pageSize);
    }

    @Override
    public Page getNextPage(MemberPath lastMemberInPage)
    {
        Page nextPage1 = this.pagination1.getNextPage(lastMemberInPage);

        Page nextPage2 = null;

        // An empty next page of the first level means the page after lastMemberInPage lies
        // entirely in the second level.
        if (nextPage1.isEmpty())
        {
            nextPage2 = this.pagination2.getNextPage(lastMemberInPage);
            MemberPath startPath1, startPath2;

            if (nextPage2.isEmpty())
            {
                startPath1 = HMemberPath.NULL;
                startPath2 = lastMemberInPage;
                // If the second level has no page after that member either, its first page is
                // supplied instead while the start path still points at lastMemberInPage.
                nextPage2 = this.pagination2.getFirstPage();
            } else
            {
                startPath1 = HMemberPath.NULL;
                startPath2 = lastMemberInPage;
            }
            return new HPageBiLevel(nextPage1, nextPage2, startPath1, startPath2, this.pageSize);

        } else // page 1 is not empty, let's compute page 2
        {
            Page firstPage2 = this.pagination2.getFirstPage();

            // While the first level has more pages, the combined page holds only first-level rows
            // and the second half starts from its beginning.
            if (!nextPage1.isLastPage())
            {
                nextPage2 = firstPage2;
                MemberPath startPath1 = lastMemberInPage, startPath2 = null;
                return new HPageBiLevel(nextPage1, nextPage2, startPath1, startPath2, this.pageSize);
            }

            int size1 = nextPage1.getRowsSize();
            int size2 = firstPage2.getRowsSize();

            MemberPath startPath1;
            MemberPath startPath2;

            if (size2 == 0)
            {
                startPath1 = HMemberPath.NULL;
                startPath2 = HMemberPath.NULL;
            } else
            {
                // On the first level's last page the second level tops it up. With page size 10
                // and 6 first-level rows the index is 3, capped to the last member when the second
                // level's first page is shorter (index 1 for 2 rows); a full first-level page
                // gives index 0.
                int index = this.pageSize == size1 ? 0 : this.pageSize - size1 - 1;
                if (index >= size2)
                {
                    index = size2 - 1;
                }
                startPath1 = null;

                startPath2 = firstPage2.getMembers().get(index).getPath();
                // The second half then continues from the page after that member.
                nextPage2 = this.pagination2.getNextPage(startPath2);
            }

            return new HPageBiLevel(nextPage1, nextPage2, startPath1, startPath2, this.pageSize);

        }

    }

    @Override
    public Page getPreviousPage(MemberPath firstMemberInPage)
    {
        Page previousPage2 = this.pagination2.getPreviousPage(firstMemberInPage);
        MemberPath startPath1, startPath2;
        Page previousPage1;

        if (!previousPage2.isEmpty()) // starting by page2 to see if there is already something in page2
        {
            // Counts how many second-level rows precede the current first member.
            int size2 = getSize(previousPage2, firstMemberInPage);
            if (size2 == this.pageSize)
            {
                startPath1 = HMemberPath.NULL;
                startPath2 = firstMemberInPage;
                previousPage1 = null;
            } else
            {
                previousPage1 = this.pagination1.getLastPage();
                int size1 = previousPage1.getRowsSize();
                // The first level fills the gap from its end. With page size 10, 3 second-level
                // rows and a first-level last page of 10 rows, the index is 10 - 7 - 1 = 2, and
                // the first half continues with the page after that member; a negative index or an
                // empty page gives a null start path.
                int index = size1 - (this.pageSize - size2) - 1;

                startPath1 = size1 == 0 || index < 0 ? null : previousPage1.getMembers().get(index).getPath();
                startPath2 = null;

                previousPage1 = this.pagination1.getNextPage(startPath1);
            }

        } else
        {
            // No second-level rows precede the member, so the previous page comes wholly from the
            // first level.
            previousPage1 = this.pagination1.getPreviousPage(firstMemberInPage);
            previousPage2 = this.pagination2.getFirstPage();
            startPath1 = null;
            startPath2 = null;
        }

        return new HPageBiLevel(previousPage1, previousPage2, startPath1, startPath2, this.pageSize);
    }

    @Override
    public Page getPage(MemberPath memberInPage)
    {
        // let's test page 1 to see if it does contain the member
        Page page1 = this.pagination1.getPage(memberInPage);
        Page page2;
        MemberPath startPath1, startPath2;

        // An empty result means the member is not in the first level, so the lookup is repeated on
        // the second level and the first half is skipped.
        if (page1.isEmpty())
        {
            page1 = this.pagination1.getFirstPage();
            startPath1 = HMemberPath.NULL;
            page2 = this.pagination2.getPage(memberInPage);
            startPath2 = memberInPage;
        } else
        {
            page2 = this.pagination2.getFirstPage();
            startPath1 = memberInPage;
            startPath2 = null;
        }

        return new HPageBiLevel(page1, page2, startPath1, startPath2, this.pageSize);

    }

    /**
     * Returns the position of the member whose formatted path equals nextMemberPath, or the page's
     * member count when none matches; paths are compared by their formatted text.
     */
    private int getSize(Page page, MemberPath nextMemberPath)
    {
        int i = 0;
        for (Member m : page.getMembers())
        {
            if (m.getPath().format().equals(nextMemberPath.format()))
            {
                return i;
            }

            i++;
        }

        return i;
    }

    public Pagination getPagination2()
    {
        return this.pagination2;
    }

    public Pagination getPagination1()
    {
        return this.pagination1;
    }

}
