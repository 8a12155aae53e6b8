/*
 * Gives member extension callbacks the member, its hierarchy and a session read from that
 * hierarchy, and collects what they set into an HMemberExtensionProperties created per context and
 * tagged with the extension name. setProperty and setTechnicalProperty write into two separate
 * maps of that object, which getProperties exposes for the caller to read back.
 */
package com.valbenia.cce.view.hierarchy.configuration.extensions;

import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberExtensionContext;
import com.valbenia.hierarchy.MemberExtensionProperties;
import com.valbenia.service.Session;

/**
 * Context class passed in custom member extension callbacks.
 * It allows to access the member position and to share properties related to the extension.
 * 
 *
 */
public final class HMemberExtensionContext implements MemberExtensionContext {
  
  private final Member member;
  private final Hierarchy hierarchy;
  private final HMemberExtensionProperties properties;
  
  public HMemberExtensionContext( Member aMember, Hierarchy aHierarchy , ExtensionName anExtensionName ) {
    
    hierarchy = aHierarchy;
    member = aMember;
    properties = new HMemberExtensionProperties( anExtensionName );
  }
  
  @Override
  public Member getMember() {
    return member;
  }

  @Override
  public Session getSession() {
    // The session is not stored; each call asks the hierarchy for it.
    return hierarchy.getSession();
  }

  @Override
  public Hierarchy getHierarchy() {
    return hierarchy;
  }


  @Override
  public void setProperty(String aName, Object aValue) {
    properties.addProperty( aName , aValue );
  }


  @Override
  public void setTechnicalProperty(String aName, Object aValue) {
    properties.addTechnicalProperty( aName , aValue );
  }


  /**
   * Returns the same object the setters write to, so properties set later are visible through it.
   */
  public MemberExtensionProperties getProperties() {
    return( properties );
  }
}
