package com.daldador.base.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.service.Session;

/**
 * Base for relationships that may be bound to a session; the session is fixed at construction and
 * may be null.
 */
abstract class RshAbstract 
{
    private final Session session;
    
    
    /**
     * Construct a session sensitive link.
     * @param sessionOrNull a session or <code>null</code>.
     */
    protected RshAbstract(Session sessionOrNull)
    {
        this.session = sessionOrNull;
    }
    
    public final Session getSessionOrNull()
    {
        return this.session;
    }
    
      
    /**
     * Classes implementing this abstract must implement the real check of the
     * relationship view by using the user passed in parameter (the user is checked to be not-null).
     * @param aDataset dataset with potential relationship
     * @param aSession a session of a user (not-null)
     * @return  <code>true</code> si la relation vers le dataset doit etre visible.
     */
    protected abstract  boolean isRelationshipViewAllowed_core(Adaptation aDataset, SessionImpl aSession) ;

    /**
     *  Determine si la relation vers le dataset de la session courante doit etre visible.
     *  <br><br><p>This method
     *  calls {@link #isRelationshipViewAllowed_core(Adaptation, SessionImpl)} after
     *  having checked that the two parameters are not <code>null</code></p>
     *  @throws IllegalArgumentException si un parametre est <code>null</code>
     *  @param aDataset
     *  @param aSession
     *  @return  <code>true</code> si la relation vers le dataset doit etre visible.
     */
    protected final boolean isRelationshipViewAllowed(Adaptation aDataset, Session aSession)
    {
        // Both checks run here, so implementations of the core check can rely on non-null
        // arguments.
        if (aDataset == null)
            throw new IllegalArgumentException("A dataset must be defined.");
        if (aSession == null)
            throw new IllegalArgumentException("A session must be defined.");

        // This cast throws ClassCastException for a Session that is not a SessionImpl.
        SessionImpl sessionImpl = (SessionImpl) aSession;
        
        // Returns the effective permission.
        return isRelationshipViewAllowed_core(aDataset, sessionImpl);
    }
}
