/*
 * Keeps, for one schema node, the reverse relationships that point at it, in two lists split by
 * whether the link crosses datasets. addReverseLink routes each link to its list and skips any
 * link that isSameAs one already stored. Readers get new lists filled while the matching lock is
 * held. The plain getters hand back the stored link objects. The Adaptation/Session overloads keep
 * only links whose view is allowed and return session-bound copies, intra-dataset ones first.
 */
package com.daldador.base.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.relationships.ReverseRelationship;
import com.valbenia.schema.relationships.ReverseRelationshipInterDataset;
import com.valbenia.schema.relationships.ReverseRelationshipIntraDataset;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RshTNodeReverseRelationships {

  private final TNode tnode;
  /**
   * Both lists also serve as their own lock monitors; every read and write of a list synchronizes
   * on that list, so the two kinds can be changed independently.
   */
  private final List<RshReverseIntraDataset> intraInstanceLinks = new ArrayList<>(0);
  private final List<RshReverseInterDataset> interInstanceLinks = new ArrayList<>(0);

  public RshTNodeReverseRelationships(TNode aNode) {
    this.tnode = aNode;
  }

  /**
   * The cast trusts isInterInstance to match the concrete subclass; a link claiming one kind but
   * built as the other would fail here with ClassCastException.
   */
  protected void addReverseLink(RshReverse<?> aLink) {
    if (aLink.isInterInstance()) {
      addInterInstanceLink((RshReverseInterDataset) aLink);
    }
    else {
      addIntraInstanceLink((RshReverseIntraDataset) aLink);
    }
  }

  private void addIntraInstanceLink(RshReverseIntraDataset aLink) {
    synchronized (this.intraInstanceLinks) {
      // Linear scan, so each add costs time proportional to the links already held; a duplicate by
      // isSameAs is dropped silently and the first instance stays.
      for (final Iterator<RshReverseIntraDataset> it = this.intraInstanceLinks.iterator(); it.hasNext(); ) {
        RshReverse<?> link = it.next();
        if (link.isSameAs(aLink)) {
          return;
        }
      }

      this.intraInstanceLinks.add(aLink);
    }
  }

  private void addInterInstanceLink(RshReverseInterDataset aLink) {
    synchronized (this.interInstanceLinks) {
      for (final Iterator<RshReverseInterDataset> it = this.interInstanceLinks.iterator(); it.hasNext(); ) {
        RshReverseInterDataset link = it.next();
        if (link.isSameAs(aLink)) {
          return;
        }
      }

      this.interInstanceLinks.add(aLink);
    }
  }

  /**
   * Removes by List.remove, that is by equals rather than isSameAs, and only from the
   * inter-dataset list; a link not present leaves the list unchanged.
   */
  protected void removeInterInstanceLink(RshReverseInterDataset aLink) {
    synchronized (this.interInstanceLinks) {
      this.interInstanceLinks.remove(aLink);
    }
  }

  /**
   * The snapshot is taken under the lock so callers can iterate it while other threads keep adding
   * links.
   */
  public List<RshReverseIntraDataset> getIntraLinks() {
    List copy;
    synchronized (this.intraInstanceLinks) {
      copy = new ArrayList<>(this.intraInstanceLinks);
    }

    return copy;
  }

  /**
   * Link types are compared by identity, which works because RshType only exposes fixed singleton
   * constants; a node referring through several links of that type appears once per link.
   */
  public Iterable<TNode> getIntraDatasetReferringNodes(RshType aLinkType) {
    List<TNode> accu = new ArrayList<>();
    synchronized (this.intraInstanceLinks) {
      for (final Iterator<RshReverseIntraDataset> it = this.intraInstanceLinks.iterator(); it.hasNext(); ) {
        RshReverse<?> dependency = it.next();
        if (dependency.getLinkType() != aLinkType) {
          continue;
        }

        TNode sourceNode = dependency.getSourceTNode();
        accu.add(sourceNode);
      }
    }

    return accu;
  }

  protected TNode getTNode() {
    return this.tnode;
  }

  /**
   * Returns the stored link instances unfiltered and unbound to any session, intra-dataset links
   * before inter-dataset ones.
   */
  protected Iterable<ReverseRelationship> getLinks() {
    List<ReverseRelationship> links = new ArrayList<>();
    links.addAll(getIntraDatasetReverseLinks());
    links.addAll(getInterDatasetReverseLinks());

    return links;
  }

  protected Iterable<RshReverse<?>> getLinks(Adaptation aDataset, Session aSession) {
    List<RshReverse<?>> links = new ArrayList<>();
    links.addAll(getIntraDatasetReverseLinks(aDataset, aSession));
    links.addAll(getInterDatasetReverseLinks(aDataset, aSession));

    return links;
  }

  protected List<ReverseRelationshipIntraDataset> getIntraDatasetReverseLinks() {
    List<ReverseRelationshipIntraDataset> links = new ArrayList<>();
    synchronized (this.intraInstanceLinks) {
      links.addAll(this.intraInstanceLinks);
    }

    return links;
  }

  /**
   * The view check runs on the stored link, and only links that pass are copied with the session.
   */
  private List<RshReverseIntraDataset> getIntraDatasetReverseLinks(Adaptation aDataset, Session aSession) {
    List<RshReverseIntraDataset> links = new ArrayList<>();
    synchronized (this.intraInstanceLinks) {
      for (final Iterator<RshReverseIntraDataset> it = this.intraInstanceLinks.iterator(); it.hasNext(); ) {
        RshReverseIntraDataset link = it.next();
        if (!link.isRelationshipViewAllowed(aDataset, aSession))
          continue;
        RshReverseIntraDataset linkWithSession = link.copyWithSession(link, aSession);
        links.add(linkWithSession);
      }

    }

    return links;
  }

  protected List<ReverseRelationshipInterDataset> getInterDatasetReverseLinks() {
    List<ReverseRelationshipInterDataset> links = new ArrayList<>();
    synchronized (this.interInstanceLinks) {
      links.addAll(this.interInstanceLinks);
    }

    return links;
  }

  /**
   * Here the session-bound copy is made first and the view check runs on that copy, so every link
   * is copied even when it is then dropped.
   */
  private List<RshReverseInterDataset> getInterDatasetReverseLinks(Adaptation aDataset, Session aSession) {
    List<RshReverseInterDataset> links = new ArrayList<>();
    synchronized (this.interInstanceLinks) {
      for (final Iterator<RshReverseInterDataset> it = this.interInstanceLinks.iterator(); it.hasNext(); ) {
        RshReverseInterDataset link = it.next();
        RshReverseInterDataset linkWithSession = link.copyWithSession(link, aSession);
        if (!linkWithSession.isRelationshipViewAllowed(aDataset, aSession))
          continue;
        links.add(linkWithSession);
      }

    }

    return links;
  }
}
