package com.valbenia.cce.rdb.xsmapping;

/**
 * To navigate inside a {@link SqaValueMapper}.
 * 
 */
public interface SqlColumnsVisitor
{
    /**
     * Method called for any {@link SqlColumn}.
     * @param aColumn a column
     */
    public void visitColumn(SqlColumn aColumn);
}
