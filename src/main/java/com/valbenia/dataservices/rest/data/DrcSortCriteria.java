package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.schema.Path;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Sort criteria read from WEB request. It uses {@link Path} to refer to table columns.
 * 
 */
public final class DrcSortCriteria extends DrcCriteria
{
    /**
     * char to separate every criterion. Criterion has the following form [column in adaptation Path]:sort direction [criterion separator]
     */
    private static final char CRITERION_SEPARATOR = ';';
    /**
     * char to separate sort direction
     */
    private static final char SUBCOLUMN = ':';
    
    /**
     * Shared result for a null parameter. Its map is immutable, so the key set that getAllPaths
     * returns for it is read-only.
     */
    private static final DrcSortCriteria EMPTY_CRITERIA=new DrcSortCriteria(Collections.<Path,DrcCriterionOrder>emptyMap());
    
    private final Map<Path, DrcCriterionOrder> sortCriteria;

    /**
     * Parses "path:order;path:order". For example, "/a:desc;/b" gives /a with the parsed order and
     * /b with DEFAULT_CRITERION. The LinkedHashMap keeps request order, which is the sort
     * precedence. A repeated path keeps its first position but takes the last order given. Empty
     * entries, such as one after a trailing ';', are skipped.
     */
    static DrcSortCriteria buildFrom(String aValue){
        if (aValue == null) {
            return EMPTY_CRITERIA;
        }
                
        Map<Path, DrcCriterionOrder> sortCriteria=new LinkedHashMap<>();
             
        // split into criteria
        String[] criteria = StringUtils.splitByCharSeparator(aValue,
            CRITERION_SEPARATOR);
        for (String criterion : criteria) {
            feedSortCriteria(sortCriteria, criterion);
        }
        return new DrcSortCriteria(sortCriteria);
    }
    
    
    /**
     * Construct a {@link DrcSortCriteria} from an array of nodes
     * @param nodes nodes
     * @param aCriterion criterion
     * @return sort criteria applying the criterion to every node
     */
    static DrcSortCriteria buildFrom(TNode[] nodes,DrcCriterionOrder aCriterion){
        // A null array gives the shared empty instance. An empty array gives a new instance that
        // is also empty.
        if (nodes == null) {
            return EMPTY_CRITERIA;
        }
        
        Map<Path, DrcCriterionOrder> sortCriteria=new LinkedHashMap<>();
        for(TNode node:nodes){
            Path entryPath = node.getPathInAdaptation();
            sortCriteria.put(entryPath, aCriterion);
        }
        return new DrcSortCriteria(sortCriteria);
    }
    
    /**
     * feed criteria from an entry of the form [Path]:[criterion]
     * 
     * @param anEntry an entry
     */
    private static void feedSortCriteria(final Map<Path, DrcCriterionOrder> sortCriteria,
        final String anEntry)
    {
        if (StringUtils.isEmpty(anEntry)) {
            return;
        }
        
        // split the column reference into path and sort option
        String entryPart[] = StringUtils.splitByCharSeparator(anEntry, SUBCOLUMN);
        
        // More than one ':' in an entry is a 400, so a column path cannot itself contain ':'.
        if (entryPart.length >2) {
            throw new LocalizedException(400,RestExecutionMessages.get_Error_BadRequest_Data_Parameters_Sort_IllegalEntry(anEntry,SUBCOLUMN));
        }
                
        // look order
        DrcCriterionOrder entryCriteria;
        if (entryPart.length < 2) {
            entryCriteria = DEFAULT_CRITERION;
        } else {
            entryCriteria = DrcCriterionOrder.parse(StringUtils
                    .collapse(entryPart[1]));
        }
        // Only a failed Path parse is mapped here, and the error message names just the path part
        // of the entry.
        Path entryPath;
        try {
            // parse the column 
            entryPath = Path.parse(StringUtils.collapse(entryPart[0]));
        } catch (IllegalArgumentException ex) {
            throw new LocalizedException(400,RestExecutionMessages.get_Error_BadRequest_Data_Parameters_Sort_IllegalEntry(entryPart[0],SUBCOLUMN));
        }
        sortCriteria.put(entryPath, entryCriteria);
    }

    /**
     * private constructor
     * @param sortCriteria criteria
     */
    private DrcSortCriteria(Map<Path, DrcCriterionOrder> sortCriteria)
    {
    	this.sortCriteria = sortCriteria;
    }
        
    /**
     * Create a {@link RequestSortCriteria}
     * 
     * @return a {@link RequestSortCriteria} built from the informations given in the web request
     */
    public RequestSortCriteria createRequestSortCriteria()
    {
        // Criteria are added in map order, so the first request entry becomes the primary sort
        // key.
        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        for (Map.Entry<Path, DrcCriterionOrder> entry : this.sortCriteria.entrySet()) {
            Path path = entry.getKey();
            DrcCriterionOrder criterion = entry.getValue();            
            boolean isAscendant = criterion.isAscendant();
            // add criterion to RequestSortCriteria with or without sorting on label
            if(criterion.isSortOnLabel()){
                RequestSortCriteriaBridge.addFieldToSortOnLabel(path, isAscendant,  sortCriteria);
            } else {
                sortCriteria.add(path, isAscendant);
            }
        }
        return sortCriteria;
    }

    /**
     * Returns the map's key set in sort order, not a copy.
     */
    public Set<Path> getAllPaths(){
        return this.sortCriteria.keySet();
    }
    

    @Override
    public boolean isEmpty()
    {
    	return this.sortCriteria.isEmpty();
    }
}
