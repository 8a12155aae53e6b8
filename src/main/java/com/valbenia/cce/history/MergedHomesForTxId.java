package com.valbenia.cce.history;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/**
 * An object retaining all homes merged at a given transaction.
 */
public final class MergedHomesForTxId {
    
    private static final String JOIN_DELIMITER = ", ";
    /**
     * Shared instance returned for every empty list, so callers get the same object for each empty
     * result.
     */
    private static final MergedHomesForTxId EMPTY = new MergedHomesForTxId(new MergedHomeBean[0]);

    private final MergedHomeBean[] mergedHomes;
    
    /**
     * The list is copied into an array, so later changes to the list do not affect this instance.
     */
    static MergedHomesForTxId newInstance(List<MergedHomeBean> beans) {
        if(beans.isEmpty()) {
            return EMPTY;
        }
        MergedHomeBean[] array = beans.toArray(new MergedHomeBean[beans.size()]);
        return new MergedHomesForTxId(array);
    }
    
    private MergedHomesForTxId(MergedHomeBean[] aMergedHomes) {
        this.mergedHomes=aMergedHomes;
    }
    
    /**
     * Checks whether no home came from a merge.
     * 
     * @return <code>true</code> if no home came from a merge.
     */
    public boolean isEmpty() {
        return this.mergedHomes.length == 0;
    }

    /**
     * Visits homes in the order of the list given to newInstance.
     */
    public void visitMergedHomes(Consumer<MergedHomeBean> aConsumer) {
        for(int i=0; i<mergedHomes.length; i++) {
            aConsumer.accept(this.mergedHomes[i]);
        }
    }
    
    /**
     * Joins all merged home names which contributed to a transaction.
     * 
     * @param aDisplayFunction Function to determine displayed name (translations...)
     * @return All home names which contributed to the transaction, e.g. <code>"Home_2, Home_1"</code>
     */
    public String joinMergedHomesNames(UnaryOperator<String> aDisplayFunction) {
        // For display names "Home_2" and "Home_1", the result is "Home_2, Home_1". With no merged
        // homes it is an empty string.
        StringBuilder sb=new StringBuilder();
        this.visitMergedHomes(x -> joinHomeName(sb, aDisplayFunction.apply(x.getHomeName())));
        return sb.toString();
    }

    private static void joinHomeName(StringBuilder aBuilder, String aDisplayName) {
        // The delimiter goes only between names, never before the first one.
        if(aBuilder.length() != 0) {
            aBuilder = aBuilder.append(JOIN_DELIMITER);
        }
        aBuilder.append(aDisplayName);
    }
    

}
