package com.daldador.adaptation.xpath;

/**
 * This enumeration represents the different types of contextual predicates
 * supported in xpath predicate filters.
 */
public enum XPathContextualPredicateType {

    /**
     * Declared first, so its ordinal is 0.
     */
    UNSET,

    /**
     * The xpath predicate is of ASSOCIATION type if it is of the form
     * [<i>path op ${association path}</i>]
     */
    ASSOCIATION,

    TABLE_REFERENCE;

}
