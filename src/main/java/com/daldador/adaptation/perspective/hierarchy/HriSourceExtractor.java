package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfOccurrence;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Enables to find all the children of a parent (target).
 * It can return one or <i>nulls</i>.
 */

final class HriSourceExtractor
{
    private final boolean allowIncompleteTernaryLink;
    private final boolean simpleForeignKey;
    private final boolean recursive;

    private final SourceExtractor delegate;

    /**
     * The constructor.
     *
     * @param finder the source finder
     */
    public HriSourceExtractor(final HriSourceFinder finder)
    {

        final HriDimensionLevel sourceLevel=finder.getSourceLevel();
        final HrsDimensionLink link=sourceLevel.getLink();
        this.recursive=sourceLevel.isRecursive();
        this.allowIncompleteTernaryLink=sourceLevel.isAllowIncompleteTernaryJointLink() && link.isJoinTableLink();
        if (link.isJoinTableLink()) {
            this.delegate=new HriSourceExtractorOnLinkTable((HrsDimensionLinkByJoinTable)link,sourceLevel,finder.getTernaryOrNull());
        }else {
            this.delegate=HriSourceExtractorOnTableReference.buildSourceExtractor(link.associationSideReference,sourceLevel.getTable(),sourceLevel.getRequestFilter(),finder.getSourceKeyComparator());
        }
        this.simpleForeignKey=this.delegate.isSimpleForeignKey() && !finder.isDisplayingChildrenOfFilteredNodes();

    }

    /**
     * Gets if the link is a simple foreign key relation (not combinatory
     * or recursive).
     *
     * @return <code>true</code> if the link is a simple foreign key relation (not combinatory
     * or recursive)
     */
    public boolean isSimpleForeignKey()
    {
        return this.simpleForeignKey;
    }

    /**
     * Returns a Iterator of targeted sources of the link for a specified captionSymbol.
     *
     *
     * @param adaptation the main adaptation
     * @param recursive tells if we are bottom of the hierarchy (it modify the semantic)
     * @param captionSymbol the caption symbol
     * @return an iterator of Object
     */
    public Iterator<Object> iterateForTarget(final Adaptation adaptation,final Object captionSymbol,final boolean recursive)
    {
        List<?> sources=delegate.getSources(adaptation, captionSymbol,recursive);
        if (sources==null) {
            sources=Collections.emptyList();
        }

        return new SourceIterator(sources,this.recursive,this.allowIncompleteTernaryLink);
    }

    public CfOccurrence getSource(final Adaptation adaptation)
    {
        return delegate.getSource(adaptation);
    }


    /**
     *
     * internal class and generic code used to do a filtering of an iterator fetching values over an HashSet of objects.
     *
     *
     */
    protected static final class SourceIterator implements Iterator<Object>
    {
        private final Iterator<?> iterator;
        private final boolean emptyResult;
        private final Set<Object> set;
        private final boolean hasFilter;
        private Object nextObject;


        /**
         * Constructor.
         *
         * @param list the list
         * @param recursive the recursivity
         * @param hasFilter the filtering state
         */
        public SourceIterator(final List<?> list,final boolean recursive,final boolean hasFilter)
        {
            super();
            this.set=new HashSet<Object>();
            if (list.isEmpty()) {
                this.emptyResult=true;
            } else if (recursive && list.size()==1 && list.get(0)==null) {
                this.emptyResult=true;
            } else {
                this.emptyResult=false;
            }
            this.hasFilter=hasFilter;
            this.iterator=list.iterator();
            this.nextObject=getObjectNotNullAndNotFiltered();
        }

        @Override
		public boolean hasNext()
        {
            if (this.emptyResult) {
                return false;
            }
            if (this.nextObject!=null) {
                return true;
            }
            return false;
        }

        @Override
		public Object next()
        {

            final Object returnObject=this.nextObject;
            this.nextObject=getObjectNotNullAndNotFiltered();
            return returnObject;
        }

        private Object getObjectNotNullAndNotFiltered()
        {
        
            
            if (!iterator.hasNext()) {
                return null;
            }

            Object obj=iterator.next();

            boolean containsObject=false;
            if (this.hasFilter) {
                containsObject=this.set.contains(obj);
            }
            while(obj == null || containsObject) {
                if (!iterator.hasNext()) {
                    return null;
                }
                obj=iterator.next();
                containsObject=this.hasFilter && this.set.contains(obj);
                
            }

            if (this.hasFilter) {
                // No need to test if obj==null because null unicity is not important
                //((NOT filtered)&&(obj!=null))=(!(((obj=null)OR(obj=filtered))AND hasFilter))
                this.set.add(obj);
            }

            return obj;
        }

        /* (non-Javadoc)
         * @see java.util.Iterator#remove()
         */
        @Override
		public void remove()
        {
            this.iterator.remove();
        }

    }
}
