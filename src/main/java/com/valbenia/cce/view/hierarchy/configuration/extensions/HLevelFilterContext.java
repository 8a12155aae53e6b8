package com.valbenia.cce.view.hierarchy.configuration.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.hierarchy.LevelFilterContext;
import com.valbenia.service.Session;

/**
 * Context class is created internally and passed to a level filter.
 * It allows access to the record and the current session.
 * 
 *
 */
public final class HLevelFilterContext implements LevelFilterContext {
  
  /**
   * Both values are stored exactly as passed to the constructor, with no null checks, and are
   * handed unchanged to the level filter.
   */
  private final Session session;
  private final Adaptation record;
  
  public HLevelFilterContext( Session aSession , Adaptation aRecord ) {
    
    session = aSession;
    record = aRecord;
  }
  
  @Override
  public Adaptation getRecord() {
 
    return( record );
  }

  @Override
  public Session getSession() {
    
    return( session );
  }
}
