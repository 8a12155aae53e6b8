/*
 * Holds the display flags of one hierarchy dimension in a mutable bean, and offers static checks
 * for VM-wide switches. Each switch check reads a system property first and falls back to the
 * technical settings only when the property is absent, then compares the value case-insensitively
 * with tokens from LOOKUP_KEYS. The join-table checks resolve a table and ask the
 * HriSpecificsRegistry singleton. The tokens and the public constants are built at class
 * initialisation by passing literals through toXorChars and then fromXorChars.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.boot.VM;

/**
 * A bean that contains all specific dimension display parameters. The setters
 * are used during the dimension specific blocks activations.
 */
public final class HriSpecifics
{
    /**
     * All four flags start false, so the no-argument constructor yields a bean with every specific
     * switched off; the setters change them one by one afterwards.
     */
    private boolean displayingChildrenOfFilteredNodes = false;
    private boolean pruningRecursiveOrphanLeaves = false;
    private boolean detectingCycle = false;
    private boolean incompleteTernaryJointLink = false;
    
    
    
    
    /**
     * The static checks in this class never read these public names; they take their property
     * names from LOOKUP_KEYS instead.
     */
    public static final String EBX_HIERARCHY_CYCLE_DETECTION = fromXorChars(toXorChars(""));
    
    
    public static final String EBX_HIERARCHY_NO_AUTOMATIC_JOIN = fromXorChars(toXorChars(""));

    
    
    
    
    
    
    public static final String EBX_HIERARCHY_PRUNE_RECURSIVE_ORPHAN_LEAVES = fromXorChars(toXorChars(""));
    
    
    public static final String EBX_HIERARCHY_RECURSIVE_DISPLAY_CHILDREN_OF_FILTERED_LEAVES = fromXorChars(toXorChars(""));
    

    public static final String EBX_HIERARCHY_DIMENSION_INCOMPLETE_TERNARY_JOIN_LINK_ALLOWED = fromXorChars(toXorChars(""));

    
    
    /**
     * Constructor.
     *
     * @param displayingChildrenOfFilteredNodes
     * @param pruningRecursiveOrphanLeaves
     * @param detectingCycle
     * @param incompleteTernaryJointLink s specific use case where a lookup field
     * on both side of a join table must be fulfilled to establish the link
     */
    public HriSpecifics(
        final boolean displayingChildrenOfFilteredNodes,
        final boolean pruningRecursiveOrphanLeaves,
        final boolean detectingCycle,
        final boolean incompleteTernaryJointLink)
    {
        super();
        this.displayingChildrenOfFilteredNodes=displayingChildrenOfFilteredNodes;
        this.pruningRecursiveOrphanLeaves=pruningRecursiveOrphanLeaves;
        this.detectingCycle= detectingCycle;
        this.incompleteTernaryJointLink=incompleteTernaryJointLink;
    }

    /**
     * Constructor.
     */
    public HriSpecifics()
    {
        super();
        this.displayingChildrenOfFilteredNodes = false;
        this.pruningRecursiveOrphanLeaves = false;
        this.detectingCycle= false;
        this.incompleteTernaryJointLink=false;
    }

    /**
     * Gets if an hierarchy dimension is configured to display children of filtered target nodes.
     */
    public boolean isDisplayingChildrenOfFilteredNodes()
    {
        return this.displayingChildrenOfFilteredNodes;
    }

    /**
     * Sets if an hierarchy dimension is configured to display children of filtered target nodes.
     */
    public void setDisplayingChildrenOfFilteredNodes(final boolean displayingChildrenOfFilteredNodes)
    {
        this.displayingChildrenOfFilteredNodes=displayingChildrenOfFilteredNodes;
    }

    /**
     * Tells if a dimension is configured to remove all nodes that are root of orphan sub trees
     */
    public boolean isPruningRecursiveOrphanLeaves()
    {
        return this.pruningRecursiveOrphanLeaves;
    }

    /**
     * Defines if a dimension is configured to remove orphan tree
     */
    public void setPruningRecursiveOrphanLeaves(final boolean pruningRecursiveOrphanLeaves)
    {
        this.pruningRecursiveOrphanLeaves=pruningRecursiveOrphanLeaves;
    }

    /**
     * Tells if a dimension is configured to detect cycle
     */
    public boolean isDetectingCycle()
    {
        return this.detectingCycle;
    }

    /**
     * Defines if a dimension is configured to detect cycle
     */
    public void setDetectingCycle(final boolean detectingCycle)
    {
        this.detectingCycle=detectingCycle;
    }

    public boolean isIncompleteTernaryJointLink()
    {
        return this.incompleteTernaryJointLink;
    }

    public void setIncompleteTernaryJointLink(final boolean incompleteTernaryJointLink)
    {
        this.incompleteTernaryJointLink=incompleteTernaryJointLink;
    }

    
    
    public static boolean isNoAutomaticJoinActivatedForTable(final HrsDimensionLinkByJoinTable link, final DstDatasetWithContentType adaptation)
    {
        // The join table is found in two steps: first the join table instance for the given
        // dataset, then the table within it. When no table results, the method returns false
        // without consulting the registry.
        final AdaptationTable joinTable= link.getJoinTable(link.getJoinTableInstance(adaptation));
        if (joinTable==null)
        {
            return false;
        }
        return HriSpecificsRegistry.SINGLETON.isDoNotCreateLinkAutomatically(joinTable);
    }

    
    
    
    
    public static boolean isNoAutomaticJoinActivatedForTable(final AdaptationTable table)
    {
        // Same registry check as the overload above, for a table that is already resolved.
        return HriSpecificsRegistry.SINGLETON.isDoNotCreateLinkAutomatically(table);
    }
    
    
    

    
    
    
    
    public static boolean isUseOfIncompleteTernaryJoinLinkInADimensionAllowed()
    {
        // The system property takes precedence; the technical setting is read only when the
        // property is absent.
        String specificToken=System.getProperty(LOOKUP_KEYS[4]);

        if (specificToken==null)
        {
            specificToken=VM.getTechnicalSettings().getHierarchyUseOfIncompleteTernaryJoinLinkInADimensionAllowedProperty();
        }

        // Unlike the other checks, any present value other than the token at index 3 counts as
        // enabled, so an arbitrary string returns true; only an absent value or that token, in any
        // case, returns false.
        return specificToken !=null && !specificToken.equalsIgnoreCase(LOOKUP_KEYS[3]); //$NON-NLS-1$
    }
    

    
    
    
    
    public static boolean isRecursiveDisplayChildrenOfFilteredLeavesActivated()
    {
        String specificToken=System.getProperty(LOOKUP_KEYS[5]);

        if (specificToken==null) {
            specificToken=VM.getTechnicalSettings().getHierarchyRecursiveDisplayChildrenOfFilteredLeavesActivatedProperty();
        }
        if (specificToken==null) {
            return false;
        }

        // Three outcomes: the token at index 7 disables, the token at index 6 enables, and any
        // other value falls through to false.
        if (specificToken.equalsIgnoreCase(LOOKUP_KEYS[7])) {
            return false;
        }
        if (specificToken.equalsIgnoreCase(LOOKUP_KEYS[6])) {
            return true;
        }

        return false;
    }
    

    
    
    
    public static boolean isPruneRecursiveOrphanLeavesActivated()
    {
        String specificToken=System.getProperty(LOOKUP_KEYS[10]);

        if (specificToken==null)
        {
            specificToken=VM.getTechnicalSettings().getHierarchyPruneRecursiveOrphanLeavesDetectionProperty();
        }
        // An absent value or the token at index 8 gives false; only the token at index 9 enables,
        // and any other string is treated as off.
        if (specificToken==null || specificToken.equalsIgnoreCase(LOOKUP_KEYS[8])) {
            return false;
        }
        if (specificToken.equalsIgnoreCase(LOOKUP_KEYS[9])) {
            return true;
        }

        return false;
    }
    

    
    
    
    
    public static boolean isCycleDetectionActivated(final boolean pruneMode)
    {
        // Prune mode forces cycle detection on before any property or setting is read, so neither
        // can turn it off in that mode.
        if (pruneMode) {
            return true;
        }
        
        
        String specificToken=System.getProperty(LOOKUP_KEYS[0]);
        if (specificToken==null)
        {
            specificToken=VM.getTechnicalSettings().getHierarchyCycleDetectionProperty();
        }

        if (specificToken==null) {
            return false;
        }
        // Index 1 disables and index 2 enables; an unrecognised value leaves detection off.
        if (specificToken.equalsIgnoreCase(LOOKUP_KEYS[1])) {
            return false;
        }
        if (specificToken.equalsIgnoreCase(LOOKUP_KEYS[2])) {
            return true;
        }

        return false;
    }
    

    
    
    private static char[] toXorChars(final String s) {;
    final char[] chars=s.toCharArray();
    // For an input shorter than two characters, the first character is XORed with a fixed value;
    // longer inputs come back unchanged as a char array.
    if (chars.length<2){
        chars[0]=(char)(116 ^ chars[0]);
    }
    return chars;
    }



    private static String fromXorChars(final char[] chars){;
    int i=-1;
    int l=chars.length;
    while(l>++i){
        // Each character is XORed in place with a key picked from a cycle of five constants by its
        // position modulo 5. Interning the result makes equal names share one instance.
        chars[i]=(char)(chars[i] ^ ((char)(i % 5>3?116:i % 5>2?87:i % 5>1?57:i % 5>0?39:3)));
    }
    return (new String(chars)).intern();
    }

    /**
     * Each static check picks its property name and comparison tokens by index, so inserting or
     * reordering entries changes which switch and which tokens every method reads.
     */
    private static final String[] LOOKUP_KEYS = {
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    } ;
}
