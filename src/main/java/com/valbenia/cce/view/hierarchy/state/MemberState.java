/*
 * Tracks, for one hierarchy member, whether it is open, whether it is known to be a leaf, and
 * which page of its children is shown. Navigation calls (first, last, next, previous, containing)
 * record the requested action and cursor in the nested PageState. The matching set…Page methods
 * then store the returned page's boundary paths, its first/last flags and the absolute row index
 * of its first row, where -1 means the position is unknown. In every set…Page method, an empty
 * page marks the member as a leaf and drops its page state. copy gives a snapshot with its own
 * PageState.
 */
package com.valbenia.cce.view.hierarchy.state;

import com.daldador.base.misc.TernaryBoolean;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;

import java.util.List;

public final class MemberState
{
    private boolean open = false;
    /**
     * Tri-state leaf flag: UNKNOWN until setOpen or an empty page settles it, and reset by
     * setLeafUnknown.
     */
    private TernaryBoolean leaf;
    private PageState      pageState;
    /**
     * Total child count given to setOpen, or -1 when unknown; copy leaves it at -1 in the new
     * object.
     */
    private int            fullSize = -1;

    /**
     * @return the pageState
     */
    public PageState getPageState()
    {
        return pageState;
    }

    /**
     * @return the fullSize
     */
    public int getPageFullSizeOrUnknown()
    {
        return fullSize;
    }

    /**
     * @param pageState the pageState to set
     */
    public void setPageState(PageState pageState)
    {
        this.pageState = pageState;
    }

    private MemberState()
    {
        this.open = false;
        this.leaf = TernaryBoolean.UNKNOWN;
    }

    /**
     * @return the open
     */
    public boolean isOpen()
    {
        return open;
    }

    /**
     * @return the leaf
     */
    public boolean isLeafUnknown()
    {
        return leaf.isUnknown();
    }

    /**
     * @return the leaf
     */
    public boolean isLeaf()
    {
        return leaf.isTrue();
    }

    /**
     * Opening or closing through here also marks the member as not a leaf, so isLeafUnknown
     * becomes false.
     */
    public void setOpen(boolean open, int fullSizeOrUnknown)
    {
        this.open = open;
        this.fullSize = fullSizeOrUnknown;
        setLeaf(false);
    }

    /**
     * Leaves fullSize, the leaf flag and the page state as they were.
     */
    public void close()
    {
        this.open = false;
    }

    /**
     * Gives a state that is closed, with leaf unknown, no page state and fullSize -1.
     */
    static MemberState buildClose()
    {
        return new MemberState();
    }

    /**
     * An empty child page means no children, so leaf becomes TRUE; with pageState null,
     * getFirstRowIndex then returns 0.
     */
    private void setEmptyPage()
    {
        this.leaf = TernaryBoolean.TRUE;
        this.pageState = null;
    }

    public void setFirstPage(Page page, int pageSize)
    {
        if (page.isEmpty())
        {
            setEmptyPage();
            return;
        }

        // If no navigation call created the page state yet, first() creates it with action FIRST.
        if (pageState == null)
        {
            first();
        }

        pageState.setFirst(true);
        // A short page holds all children, e.g. 7 rows with pageSize 10 is also the last page.
        pageState.setLast(page.getRowsSize() < pageSize ? true : false);
        pageState.setPage(page);
        pageState.setFirstRowIndex(0);
        pageState.setLastCursorPath(null);
    }

    public void setLastPage(Page page, int pageSize, int pageFullSize)
    {
        if (page.isEmpty())
        {
            setEmptyPage();
            return;
        }

        if (pageState == null)
        {
            last();
        }

        // A short last page holds the whole list, so it is also the first.
        boolean first = page.getRowsSize() < pageSize ? true : false;
        // Counted back from the full size, e.g. full size 53 with 3 rows gives 50; an unknown full
        // size keeps -1.
        int firstRowIndex = pageFullSize == -1 ? -1 : pageFullSize - page.getRowsSize();

        pageState.setLast(true);
        pageState.setFirst(first);
        pageState.setFirstRowIndex(firstRowIndex);
        pageState.setPage(page);
    }

    public void setNextPage(MemberPath cursorPath, Page page, int pageSize, int currentRowIndex)
    {
        if (page.isEmpty())
        {
            setEmptyPage();
            return;
        }

        if (pageState == null)
        {
            next(cursorPath);
        }

        // A cursor equal to the one stored by the previous call keeps the current index; otherwise
        // the index moves one page on, e.g. 20 with pageSize 10 gives 30. The first call compares
        // against null, which is never equal.
        boolean isSameCursorPath = cursorPath.equals(pageState.getLastCursorPath());
        int firstRowIndex;
        if (currentRowIndex == -1)
        {
            firstRowIndex = -1;
        }
        else if (!isSameCursorPath)
        {
            firstRowIndex = currentRowIndex + pageSize;
        }
        else
        {
            firstRowIndex = currentRowIndex;
        }

        // A short page is last even if the page itself does not report it.
        boolean isLast = page.getRowsSize() < pageSize ? true : page.isLastPage();

        pageState.setLast(isLast);
        pageState.setFirstRowIndex(firstRowIndex);
        pageState.setPage(page);
        pageState.setLastCursorPath(cursorPath);
    }

    public void setPreviousPage(MemberPath cursorPath, Page page, int pageSize, int index)
    {
        if (page.isEmpty())
        {
            setEmptyPage();
            return;
        }

        if (pageState == null)
        {
            previous(cursorPath);
        }

        // Same cursor as the previous call keeps the index; otherwise the new page ends just
        // before it, e.g. index 30 with 10 rows gives 20.
        boolean isSameCursorPath = cursorPath.equals(pageState.getLastCursorPath());
        int firstRowIndex;

        if (index == -1)
        {
            firstRowIndex = -1;
        }
        else if (!isSameCursorPath)
        {
            firstRowIndex = index - page.getRowsSize();
        }
        else
        {
            firstRowIndex = index;
        }

        boolean isFirst = page.isFirstPage();
        pageState.setFirst(isFirst);

        // On the first page the index is pinned to 0, replacing -1 or any computed value.
        if (isFirst)
        {
            firstRowIndex = 0;
        }

        pageState.setFirstRowIndex(firstRowIndex);
        pageState.setPage(page);
        pageState.setLastCursorPath(cursorPath);
    }

    /**
     * Shows the page around a given cursor: its absolute position is unknown (-1) unless the page
     * is the first one.
     */
    public void setContainingPage(MemberPath cursorPath, Page page, int pageSize)
    {
        if (page.isEmpty())
        {
            setEmptyPage();
            return;
        }

        if (pageState == null)
        {
            pageState = new PageState(null, PageState.Action.UNKNOWN);
        }

        pageState.setCursorPath(cursorPath);
        pageState.setAction(PageState.Action.UNKNOWN);
        pageState.setFirstRowIndex(-1);
        pageState.setFirst(false);

        if (page.isFirstPage())
        {
            pageState.setFirst(true);
            pageState.setFirstRowIndex(0);
        }

        pageState.setLast(page.isLastPage());

        pageState.setPage(page);
    }

    /**
     * Records the request before the page is fetched; the first page needs no cursor and always
     * starts at row 0.
     */
    public void first()
    {
        if (pageState == null)
        {
            pageState = new PageState(null, PageState.Action.FIRST);
        }
        else
        {
            pageState.setFirstRowIndex(0);
            pageState.setCursorPath(null);
            pageState.setFirst(true);
            pageState.setAction(PageState.Action.FIRST);
        }
    }

    /**
     * The last page's position is set to -1 here and stays unknown until setLastPage computes it
     * from the full size.
     */
    public void last()
    {
        if (pageState == null)
        {
            pageState = new PageState(null, PageState.Action.LAST);
        }
        else
        {
            pageState.setFirstRowIndex(-1);
            pageState.setCursorPath(null);
            pageState.setLast(true);
            pageState.setAction(PageState.Action.LAST);
        }
    }

    /**
     * getCursor(true) on the current page gives its last member path, usable as this cursor.
     */
    public void next(MemberPath cursorPath)
    {
        if (pageState == null)
        {
            pageState = new PageState(cursorPath, PageState.Action.NEXT);
        }
        else
        {
            pageState.setCursorPath(cursorPath);
            pageState.setAction(PageState.Action.NEXT);
        }
    }

    public void previous(MemberPath cursorPath)
    {
        if (pageState == null)
        {
            pageState = new PageState(cursorPath, PageState.Action.PREVIOUS);
        }
        else
        {
            pageState.setCursorPath(cursorPath);
            pageState.setAction(PageState.Action.PREVIOUS);
        }
    }

    public void containing(MemberPath cursorPath)
    {
        if (pageState == null)
        {
            pageState = new PageState(cursorPath, PageState.Action.UNKNOWN);
        }
        else
        {
            pageState.setCursorPath(cursorPath);
            pageState.setAction(PageState.Action.UNKNOWN);
        }
    }

    public void setLeaf(boolean leaf)
    {
        this.leaf = leaf ? TernaryBoolean.TRUE : TernaryBoolean.FALSE;
    }

    /**
     * Called for every stored state by MemberStates.setLeavesUnknown.
     */
    void setLeafUnknown()
    {
        this.leaf = TernaryBoolean.UNKNOWN;
    }

    /**
     * Returns 0 when there is no page state, and -1 when the page position is unknown.
     */
    public int getFirstRowIndex()
    {
        PageState pageState = getPageState();
        if (pageState == null)
        {
            return 0;
        }

        return pageState.getFirstRowIndex();
    }

    /**
     * The page state is copied, so later paging on this object does not change the copy;
     * MemberPath and TernaryBoolean references are shared.
     */
    public MemberState copy()
    {
        final MemberState copy = new MemberState();
        if (pageState != null)
        {
            copy.pageState = pageState.copy();
        }

        copy.leaf = leaf;
        copy.open = open;

        return copy;
    }

    /**
     * Describes the page now shown: the action and cursor that asked for it, first/last flags,
     * absolute first row index, the first and last member paths of the page, and the cursor used
     * by the previous next/previous call.
     */
    public static final class PageState
    {
        public enum Action
        {
            FIRST, LAST, PREVIOUS, UNKNOWN, NEXT;
        }

        private Action     action;
        private boolean    first;
        private boolean    last;
        private int        firstRowIndex;
        private MemberPath cursorPath;
        private MemberPath firstMemberPath;
        private MemberPath lastMemberPath;

        /**
         * Compared by setNextPage and setPreviousPage to tell a repeated cursor from a new one.
         */
        private MemberPath lastCursorPath;
        /**
         * Only set and read through its public accessors; nothing in this class sets it.
         */
        private int        lastPageSize;

        private PageState(MemberPath cursorPath, Action action)
        {
            this.action = Action.FIRST;
            this.cursorPath = cursorPath;
            this.action = action;
        }

        void setAction(Action action)
        {
            this.action = action;
        }

        void setCursorPath(MemberPath aCursorPath)
        {
            this.cursorPath = aCursorPath;
        }

        /**
         * Only the paths of the page's first and last members are kept, not the page itself.
         */
        void setPage(Page page)
        {
            final List<Member> members = page.getMembers();
            final int size = members.size();
            if (size == 0)
            {
                firstMemberPath = null;
                lastMemberPath = null;
            }
            else
            {
                firstMemberPath = members.get(0).getPath();
                lastMemberPath = members.get(size - 1).getPath();
            }
        }

        void setFirst(boolean aFirst)
        {
            this.first = aFirst;
        }

        void setLast(boolean aLast)
        {
            this.last = aLast;
        }

        public boolean isFirstAction()
        {
            return action == Action.FIRST;
        }

        public boolean isLastAction()
        {
            return action == Action.LAST;
        }

        public boolean isForwardAction()
        {
            return action == Action.NEXT;
        }

        public boolean isBackwardAction()
        {
            return action == Action.PREVIOUS;
        }

        public MemberPath getCursor()
        {
            return cursorPath;
        }

        /**
         * Forward paging continues from the last member shown, backward paging from the first;
         * both are null before setPage runs.
         */
        public MemberPath getCursor(final boolean forward)
        {
            if (forward)
            {
                return lastMemberPath;
            }

            return firstMemberPath;
        }

        int getFirstRowIndex()
        {
            return firstRowIndex;
        }

        void setFirstRowIndex(int aFirstRowIndex)
        {
            firstRowIndex = aFirstRowIndex;
        }

        PageState copy()
        {
            final PageState copy = new PageState(cursorPath, action);

            copy.first = first;
            copy.last = last;
            copy.firstRowIndex = firstRowIndex;
            copy.cursorPath = cursorPath;
            copy.firstMemberPath = firstMemberPath;
            copy.lastMemberPath = lastMemberPath;
            copy.lastCursorPath = lastCursorPath;
            copy.lastPageSize = lastPageSize;

            return copy;
        }

        MemberPath getLastCursorPath()
        {
            return lastCursorPath;
        }

        void setLastCursorPath(MemberPath lastCursorPath)
        {
            this.lastCursorPath = lastCursorPath;
        }

        public void setLastPageSize(int lastPageSize)
        {
            this.lastPageSize = lastPageSize;
        }

        public int getLastPageSize()
        {
            return lastPageSize;
        }
    }
}
