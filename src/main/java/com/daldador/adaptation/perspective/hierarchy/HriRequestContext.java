/*
 * Bundles the source level, target level, link and locale of one request. For join-table links, it
 * also precomputes the JoinLinkContext at construction. Callers use it to pick the filter and sort
 * criteria. A recursive source level supplies the filter and ordering path, and the target level
 * supplies them otherwise.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkContext;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * Bundler of stuff that is packed along the in-memory requests, typically passed over to the level's renderer
 * if an adaptation request is needed.
 */

public final class HriRequestContext {

	private final HriDimensionLevel sourceLevel;
    private final HriDimensionLevel targetLevel;
	private final HrsDimensionLink link;
	private final Locale locale;	
    private final boolean isJoin;
    
    private final JoinLinkContext joinLinkContext;
	
	public static HriRequestContext build(HrsDimensionLink link, HriDimensionLevel sourceLevel, HriDimensionLevel targetLevel, Locale locale) {		
		return new HriRequestContext(link, sourceLevel, targetLevel, locale);
	}
	
	private HriRequestContext(HrsDimensionLink link, HriDimensionLevel sourceLevel, HriDimensionLevel targetLevel, Locale locale) {
		this.link = link;
		this.locale = locale;
	    this.sourceLevel = sourceLevel;
	    this.targetLevel = targetLevel;
        // The link must be non-null, since isJoinTableLink is called on it here.
        this.isJoin = link.isJoinTableLink();
        
        if(this.isJoin) {
			// The cast holds because isJoinTableLink returned true.
			final HriJoinLinkAdapter adapter = HriJoinLinkAdapter.build(this.sourceLevel, this.targetLevel, (HrsDimensionLinkByJoinTable)this.link);
			joinLinkContext = adapter.getJoinLinkContext();
        }
        
        else {
            joinLinkContext = null;
        }
	    
	}
	
	
	/**
	 * This differs from isJoin: a join link whose context could not be built, because a level was
	 * null, is not a standard join link.
	 */
	public boolean isStandardJoinLink() {
		return this.joinLinkContext != null;
	}
		
    
    public HriDimensionLevel getSourceLevel() {
        return this.sourceLevel;
    }
    
    public HriDimensionLevel getTargetLevel() {
        return this.targetLevel;
    }
    
    public AdaptationFilter getTargetLevelFilter() {
        // A recursive source level filters its own records, so its filter replaces the target's.
        final HriDimensionLevel level = (this.sourceLevel != null && this.sourceLevel.isRecursive()) ? this.sourceLevel : this.targetLevel;
        return level.getLevelAndUserFilter();
    }
    

	public boolean isRecursive() {
		return this.sourceLevel != null && this.sourceLevel.isRecursive();
	}

    public AdaptationFilter getJoinViewFilter() {
        return this.targetLevel.getJoinViewFilter();
    }
    	
	
	public RequestSortCriteria getRequestSortCriteria() {
		
		// Join & not target ordered
		if(isStandardJoinLink() && !isTargetOrdered()) {
			final RequestSortCriteria rsc = new RequestSortCriteria();

			if(joinLinkContext.isJoinOrderable()) {
		        final Path orderPath = isRecursive() ? sourceLevel.getOrderingFieldPath() : targetLevel.getOrderingFieldPath();
				// If the ordering path is null, the returned criteria stay empty rather than null.
				if(orderPath != null) {
					rsc.add(orderPath);
				}
			}

			else {
		        final HrsDimensionLinkByJoinTable jlink = (HrsDimensionLinkByJoinTable)link;
				// Without join ordering, records are sorted on the label of the join's target link
				// node.
				RequestSortCriteriaBridge.addFieldToSortOnLabel(jlink.getTargetLinkNode().getPathInAdaptation(), true, rsc);
			}
			
			return rsc;
		}
		
		// Not join or Join -> target ordered
		else {
			// Returns null when no locale was given. Otherwise the target level configuration
			// supplies locale-specific criteria.
			return this.locale == null ? null : targetLevel.getConfiguration().getSortCriteria(this.locale);
		}
	}
	
	public boolean isJoin() {
	    return this.isJoin;
	}
	
	public boolean isOnTernaryContextLevel() {
		return this.joinLinkContext != null && this.joinLinkContext.isTernaryContext();
	}
	
    
    public boolean isTargetOrdered() {
        // Only a plain ordering counts. A join ordering leaves this false.
        return targetLevel.getOrdering().isOrderingSet() ;
    }
}
