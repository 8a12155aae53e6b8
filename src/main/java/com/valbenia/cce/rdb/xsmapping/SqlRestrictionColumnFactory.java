/*
 * A closed set of comparison strategies, each turning a list of columns and a parallel list of
 * JDBC values into one restriction. The private constructor limits the set to the six constants
 * declared here. SqlRestrictionColumnVisitor gathers the columns and values and passes them to one
 * of these. Values must line up by position with their columns.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeRestrictionFactory;

import java.util.List;

abstract class SqlRestrictionColumnFactory
{
    protected static final SqlRestrictionColumnFactory EQ = new SqlRestrictionColumnFactory()
    {
        @Override
        protected RqeRestriction createRestriction(List<RqeColumn> aQc, List<Object> aValue)
        {
            return RqeRestrictionFactory.eqParameter(aQc,  aValue);
        }
    };

    protected static final SqlRestrictionColumnFactory NEQ = new SqlRestrictionColumnFactory()
    {
        @Override
        protected RqeRestriction createRestriction(List<RqeColumn> aQc, List<Object> aValue)
        {
            // Inequality is built as NOT over the same equality restriction, not as a dedicated
            // operator.
            return RqeRestrictionFactory.not(RqeRestrictionFactory.eqParameter(aQc, aValue));
        }
    };

    protected static final SqlRestrictionColumnFactory LT = new SqlRestrictionColumnFactory()
    {
        @Override
        protected RqeRestriction createRestriction(List<RqeColumn> aQc, List<Object> aValue)
        {
            // The ordering comparisons also receive the whole column list, so how a multi-column
            // tuple is compared is decided by RqeRestrictionFactory.
            return RqeRestrictionFactory.ltParameter(aQc, aValue);
        }
    };

    protected static final SqlRestrictionColumnFactory LTEQ = new SqlRestrictionColumnFactory()
    {
        @Override
        protected RqeRestriction createRestriction(List<RqeColumn> aQc, List<Object> aValue)
        {
            return RqeRestrictionFactory.ltEqParameter(aQc, aValue);
        }
    };

    protected static final SqlRestrictionColumnFactory GT = new SqlRestrictionColumnFactory()
    {
        @Override
        protected RqeRestriction createRestriction(List<RqeColumn> aQc, List<Object> aValue)
        {
            return RqeRestrictionFactory.gtParameter(aQc, aValue);
        }
    };

    protected static final SqlRestrictionColumnFactory GTEQ = new SqlRestrictionColumnFactory()
    {
        @Override
        protected RqeRestriction createRestriction(List<RqeColumn> aQc, List<Object> aValue)
        {
            return RqeRestrictionFactory.gtEqParameter(aQc, aValue);
        }
    };

    private SqlRestrictionColumnFactory()
    {
    }

    /**
     * Each constant supplies one operator; both lists arrive from the visitor in visit order.
     */
    protected abstract RqeRestriction createRestriction(List<RqeColumn> aQc, List<Object> aValue);
}
