package com.valbenia.cce.association;

import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPpContextualPredicate;

/**
 *
 * This class is responsible to check if a given association function is eligible validation via SQL.
 *
 */
public final class SncValidationSpec
{
    private final SncCfAssociationFunction assocFunc;

    /**
     * Create instance for the given association.
     */
    protected SncValidationSpec(final SncCfAssociationFunction anAssociation)
    {
        this.assocFunc = anAssociation;
    }

    /**
     * Check if given function is SQL compatible.
     *
     * @param anAssociation the association
     * @return {@code true} if given association is Sql compatible.
     */
    public static boolean isSQLCompatible(final SncCfAssociationFunction anAssociation)
    {
        return new SncValidationSpec(anAssociation).isSQLCompatible();
    }

    /**
     * All three checks must pass: the XPath link predicate (XPath links only), the constraint and
     * the filter. The first failing one returns false.
     */
    protected boolean isSQLCompatible()
    {
        // determine, if setup is sql compatible
        if (assocFunc.isXPathLink())
        {
            final SncAssociationAbstractImpl associationLink = assocFunc.getAssociationLink();

            // Relies on isXPathLink implying this link type; any other link would throw
            // ClassCastException here.
            final SncAssociationXPathLink xPathLink = (SncAssociationXPathLink) associationLink;

            // check all conditions
            final XPpContextualPredicate predicate = xPathLink.getXPathPredicate(null);
            if (!canBeResolvedInSql(predicate))
            {
                return false;
            }
        }

        // check constraint
        final XPpContextualPredicate constraint = assocFunc.getConstraintPredicate();
        if (!canBeResolvedInSql(constraint))
        {
            return false;
        }

        // check filter
        final XPpContextualPredicate filter = assocFunc.getFilterPredicate(null);
        if (!canBeResolvedInSql(filter))
        {
            return false;
        }

        return true;
    }

    /**
     * A null predicate counts as compatible, and so does a contextual one without being resolved.
     * Only non-contextual predicates are resolved, with a null context, and checked.
     */
    private static boolean canBeResolvedInSql(final XPpContextualPredicate aPredicate)
    {
        // in case predicate is not defined,
        // we always assume, that it is SQL compatible
        if (null == aPredicate)
        {
            return true;
        }

        // predicate contains
        // contextual operands
        if (aPredicate.isContextual())
        {
            return true;
        }

        final XPathPredicateFilter filter = aPredicate.getResolvedPredicate(null);

        return filter.isSqlCompatible();
    }
}
