/*
 * Immutable prefix and URI pair whose equality requires both values to match, with null matching
 * only null.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;

final class NamespaceDeclaration
{
    private final String prefix;
    private final String uniqueURI;
    
    protected NamespaceDeclaration(String prefix,String uniqueURI)
    {
        this.prefix=prefix;
        this.uniqueURI=uniqueURI;
    }
    
    /** Retourne <i>true</i> si les valeurs sont identiques. */
    @Override
    public boolean equals(Object x)    
    {
        if(x==this)
        {
            return true;   //Comparaison évidente.
        }
        if(!(x instanceof NamespaceDeclaration))
        {
            return false;   //Classe différente.
        }
        final NamespaceDeclaration other=(NamespaceDeclaration) x;
        if( 
            ( this.prefix==null? other.prefix==null : this.prefix.equals(other.prefix))
         && (this.uniqueURI==null? other.uniqueURI==null : this.uniqueURI.equals(other.uniqueURI))
         )
        {
            return true;    //Champs identiques.
        }
        return false;
    }
    
    public String getPrefix()    
    {
        return this.prefix;
    }
    
    public String getUniqueURI()
    {
        return this.uniqueURI;
    }
    
    @Override
    public int hashCode()
    {
        // Hashing uses the URI alone: equal declarations share a URI and therefore a hash, while
        // declarations differing only by prefix collide. A null URI hashes to 0.
        return this.uniqueURI==null? 0 : this.uniqueURI.hashCode();
    }
    
    @Override
    public String toString()
    {
        // Built by string concatenation, so a null prefix or URI shows as "null".
        return new OToString(this)
                .appendItem((this.prefix)+":"+(this.uniqueURI))
                .finishWithHashCode();
    }
}
