/*
 * Defines how a column is rendered in a projection, as shared singleton strategies. SINGLE_COLUMN
 * asks the query writer for the aliased column, and MAX, MIN and COUNT wrap that same text in the
 * aggregate call.
 */
package com.valbenia.cce.rdb.rqe;

/**
 * Functions that can be used in SQL projections.
 */
abstract class RqeProjectionFunction
{
    protected static final RqeProjectionFunction SINGLE_COLUMN = new RqeProjectionFunction()
    {
        @Override
        protected String apply(RqeColumn aCol, RqeQueryWriter aQWriter)
        {
            return aQWriter.aliasColumn(aCol);
        }
    };

    protected static final RqeProjectionFunction MAX = new RqeProjectionFunction()
    {
        @Override
        protected String apply(RqeColumn aCol, RqeQueryWriter aQWriter)
        {
            // For an aliased column text A, the result is " MAX (A)" with a leading space; MIN has
            // the same form, while COUNT has no leading space.
            return " MAX (" + SINGLE_COLUMN.apply(aCol, aQWriter) + ")";
        }
    };

    protected static final RqeProjectionFunction MIN = new RqeProjectionFunction()
    {
        @Override
        protected String apply(RqeColumn aCol, RqeQueryWriter aQWriter)
        {
            return " MIN (" + SINGLE_COLUMN.apply(aCol, aQWriter) + ")";
        }
    };

    protected static final RqeProjectionFunction COUNT = new RqeProjectionFunction()
    {
        @Override
        protected String apply(RqeColumn aCol, RqeQueryWriter aQWriter)
        {
            return "COUNT(" + SINGLE_COLUMN.apply(aCol, aQWriter) + ")";
        }
    };
    
    protected abstract String apply(RqeColumn aCol, RqeQueryWriter aQWriter);

}
