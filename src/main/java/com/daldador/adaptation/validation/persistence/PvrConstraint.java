/*
 * Holds a constraint key together with its signature string, and finds a constraint again from a
 * signature. The signature is computed once, at construction. getConstraintOrNull searches a
 * schema node tree for the key whose signature matches, so a stored signature can later be turned
 * back into a ConstraintKey.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunction;

import java.util.Objects;

public final class PvrConstraint
{
    private final ConstraintKey constraintKey ;
    private final String signature ;

    /*package*/ PvrConstraint(ConstraintKey aConstraintKey)
    {
        this.constraintKey = aConstraintKey ;
        // Computed eagerly, so getSignature and toString do no further work on the key.
        signature = aConstraintKey.getSignatureForConstraint() ;
    }

    /**
     * @return the signature of the constraint. Pass it to
     * {@link #getConstraintOrNull(TNode, String)} to find the constraint again at some later point.
     */
    public String getSignature()
    {
        return signature ;
    }

    /**
     * Searches depth-first. It checks the node's own constraint facets first, then a logical link
     * value function, then each child in order, and last the table occurrence root node. The first
     * match wins, and null means no match was found anywhere.
     */
    public static ConstraintKey getConstraintOrNull(TNode aNode, String aConstraintSignature)
    {
        RtcFacet constraintFacet = null ;
        for( RtcFacet facet : IteratorUtils.iterable(aNode.getRtcFacets()) )
        {
            String keyForRtcFacet = facet.getConstraintKey().getSignatureForConstraint() ;
            // Objects.equals accepts a null signature argument without throwing; it then matches
            // only a null key signature.
            boolean isFound = Objects.equals(aConstraintSignature, keyForRtcFacet) ;

            if( isFound )
            {
                constraintFacet = facet ;
                return ConstraintKey.createKey(aNode, constraintFacet) ;
            }
        }

        ValueFunction valueFunction = aNode.getValueFunction() ;
        if( valueFunction instanceof SncCfLogicalLinkFunction )
        {
            SncCfLogicalLinkFunction sncFunction = (SncCfLogicalLinkFunction) valueFunction ;
            String keyForSncFunction = sncFunction.getConstraintKey().getSignatureForConstraint() ;
            boolean isFound = Objects.equals(aConstraintSignature, keyForSncFunction) ;
            if( isFound )
            {
                return ConstraintKey.createKey(aNode, sncFunction) ;
            }
        }

        for( TNodeChild child : aNode.getChildren() )
        {
            ConstraintKey constraint = getConstraintOrNull(child, aConstraintSignature) ;
            if( constraint != null )
            {
                return constraint ;
            }
        }

        // When nothing in this subtree matched, the search continues from the table occurrence
        // root node, which is cast to TNode so the same method can recurse on it.
        SchemaNode recordNode = aNode.getTableOccurrenceRootNode() ;
        if( recordNode != null )
        {
            return getConstraintOrNull((TNode) recordNode, aConstraintSignature) ;
        }

        return null ;
    }
    
    public ConstraintKey getConstraint()
    {
        return constraintKey ;
    }

    @Override
    public String toString()
    {
        return new OToString(this)
                .appendKeyValue("key", signature)
                .appendKeyValue("constraint", ValidationHelper.toLogStr(constraintKey))
                .finish() ;
    }
}
