package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;

import java.util.Locale;

/**
 * Sort on label criteria
 * 
 * 
 */
public final class DrcSortOnLabelCriteria extends DrcCriteria
{
    private final DrcCriterionOrder criterion;
    /**
     * The empty instance holds a null criterion. isEmpty compares identity, so only this shared
     * instance counts as empty.
     */
    private static final DrcSortOnLabelCriteria EMPTY_CRITERIA=new DrcSortOnLabelCriteria(null);
    
    /**
     * Build the criteria from a web value
     * @param aValue criterion value, empty for no sorting on label
     * @return sort on label criteria
     */
    static DrcSortOnLabelCriteria buildFrom(String aValue){
        if (StringUtils.isEmpty(aValue)) {
            return EMPTY_CRITERIA;
        }
        DrcCriterionOrder criterion = DrcCriterionOrder.parse(aValue);
                
        // Stores the label-sorting equivalent of the parsed order, not the parsed order itself.
        return new DrcSortOnLabelCriteria(criterion.getEquivalentForSortOnLabel());
    }

    private DrcSortOnLabelCriteria(DrcCriterionOrder aCriterion)
    {
        this.criterion = aCriterion;
    }
    
    @Override
    public boolean isEmpty()
    {
    	return EMPTY_CRITERIA == this;
    }
    
    /**
     * Return sorting criteria with sorting on label fields in DISPLAYED ONLY identified from UI label renderers definition
     * @param aTable table
     * @param aLocale locale to display
     * @return {@link DrcSortCriteria} the sequence of paths with default criteria
     * @see {@link UILabelRenderers}
     */
   public DrcSortCriteria buildSortCriteria(AdaptationTable aTable,Locale aLocale){
        // The String cast selects the string overload, and null yields empty sort criteria.
        // Otherwise every field that the label renderers display for the locale is sorted with the
        // same order, in the order the fields are returned.
        if (isEmpty()) {
            return DrcSortCriteria.buildFrom((String)null);
        }
        TblTableInTransaction tableImpl = AdaptationTableBridge.getTableImpl(aTable);
        
        //get current table label definition
        TNode[] nodes = tableImpl.getTableFunction().getUILabelRenderers().getDisplayedFields(aLocale,tableImpl.getTableNode());
        
        return DrcSortCriteria.buildFrom(nodes, criterion); 
    }
}
