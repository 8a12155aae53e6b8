/*
 * Collects the instance revisions registered while a repository cache is loaded, then builds the
 * instance tree of one CfHome from them. registerSlot indexes each revision by its reference. It
 * files the revision as a root when it has no parent reference, and otherwise in a pending list
 * keyed by its parent's reference. finalizeInitializationFromRepositoryCacheInitialization hands
 * this object to the home. initializeRoots creates CfInstance objects from each root downward and
 * consumes the pending lists as it goes, so all registration has to be finished before that walk.
 * The getters expose the home, its cache, the registration count, the revision index and the
 * roots.
 */
package com.daldador.adaptation;

import com.daldador.boot.BootException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A wrapper used to embark related informations resulting from a repository cache initialization
 * for the related CfHome.
 */
public final class CfHomeInitializer
{
    /**
     * Constructs a related CfHomeInitializer for this CfHome.
     */
    public CfHomeInitializer(CfHome home)
    {
        this.home = home;
    }

    /**
     * Methode qui sert a enregistrer des instances en cours d'initialisation.
     */
    public void registerSlot(CfInstanceRevision revision)
    {
        // Every call is counted, including a repeated reference, while the map keeps only the last
        // revision put for that reference.
        registeredCount++;
        revisionsByReference.put(revision.getReference(), revision);
        AdaptationReference reference = revision.getParentReference();
        // A revision without a parent reference is a root and is never placed in a pending list.
        if (reference == null) { rootRevisions.add(revision); return; }
        // Children are grouped under their parent's reference. The parent need not be registered
        // yet, because these lists are only resolved later, during the walk from the roots.
        List<CfInstanceRevision> pendingList = pendingByReference.get(reference);
        if (pendingList == null)
        {
            pendingList = new ArrayList<CfInstanceRevision>();
            pendingByReference.put(reference, pendingList);
        }
        pendingList.add(revision);
    }

    /**
     * Methode appelee lorsque l'initialisation des CfHomeInitializer d'un cache de repository est terminee ;
     * elle initialise le home.
     */
    public void finalizeInitializationFromRepositoryCacheInitialization()
    {
        // Passes this whole collector to the home, which reads the registered revisions from it.
        home.initialize(this);
    }

    /**
     * Methode invoquee pour initialiser les branches d'instances d'un home
     */
    protected void initializeRoots(CfRootContext context)
    {
        final boolean cfg = ValueContextInternal.bypassFlag;
        cfg:
        for (CfInstanceRevision revision : rootRevisions)
        {
            initializeRevision(revision, context);
            if (cfg) break cfg;
        }
        // Lists are removed as their parent instance is reached, so any list still present belongs
        // to a parent reference that no created instance had, such as an orphan or a cycle. Boot
        // then fails and the message lists the leftovers.
        if (pendingByReference.size() > 0)
            throw new BootException(message+pendingByReference);
    }

    private void initializeRevision(CfInstanceRevision revision, CfRootContext context)
    {
        // Each root gets a new CfInstance bound to the given root context, and its subtree is then
        // built from that instance.
        initializeInstance(new CfInstance(revision, context));
    }

    private void initializeInstance(CfInstance instance)
    {
        final boolean cfg = ValueContextInternal.bypassFlag;
        cfg:
        {
            AdaptationReference reference = instance.getReference();
            // remove rather than get consumes the list. For a root A with a child B, visiting A
            // removes [B] and visiting B finds nothing, so the map ends empty and the check in
            // initializeRoots passes.
            List<CfInstanceRevision> pendingList = pendingByReference.remove(reference);
            if (pendingList == null) break cfg;
            for (CfInstanceRevision revision : pendingList)
            {
                // Each child instance is made from its parent instance through newChild, so a
                // parent always exists before its children. Recursion depth follows the depth of
                // the tree.
                initializeInstance(instance.newChild(revision));
                if (cfg) break cfg;
            }
        }
    }

    public CfHome getCfHome()
    {
        return home;
    }

    public CfCache getCache()
    {
        return getCfHome().getCache();
    }

    public int getRegisteredInstanceNumber()
    {
        // Duplicate registrations make this number larger than the count of distinct references.
        return registeredCount;
    }

    public CfInstanceRevision getRevisionByReference(AdaptationReference reference)
    {
        // Returns null for a reference that was never registered.
        return revisionsByReference.get(reference);
    }

    public Iterator<CfInstanceRevision> getRootsIterator()
    {
        return rootRevisions.iterator();
    }

    private final Map<AdaptationReference, CfInstanceRevision> revisionsByReference = new HashMap<AdaptationReference, CfInstanceRevision>();
    private final List<CfInstanceRevision> rootRevisions = new ArrayList<CfInstanceRevision>();
    private final Map<AdaptationReference, List<CfInstanceRevision>> pendingByReference = new HashMap<AdaptationReference, List<CfInstanceRevision>>();
    private final CfHome home;
    private int registeredCount = 0;
    private static final String message = decode(toChars(""));
    private static char[] toChars(String asInput)
    {
        char[] asContents = asInput.toCharArray();
        if (asContents.length < 2) asContents[0] ^= 0x16;
        return asContents;
    }
    private static String decode(char[] asContents)
    {
        final int asLength = asContents.length;
        for (int iI=0; iI < asLength; iI++)
        {
            switch (iI % 5)
            {
                case 0: asContents[iI] ^= 31; break;
                case 1: asContents[iI] ^= 23; break;
                case 2: asContents[iI] ^= 127; break;
                case 3: asContents[iI] ^= 74; break;
                default: asContents[iI] ^= 22; break;
            }
        }
        return (new String(asContents)).intern();
    }
}
