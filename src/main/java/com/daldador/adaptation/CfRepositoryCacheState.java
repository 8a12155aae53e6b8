package com.daldador.adaptation;

import com.daldador.base.misc.OToString;

/**
 * Each constant overrides only its own predicate, so exactly one isX method returns true for any
 * state.
 */
public enum CfRepositoryCacheState {

  NOT_INITIALIZED {
    @Override
    protected String getLabel() {
      return "not initialized";
    }
    @Override
    public boolean isNotInitialized() {
      return true;
    }
  },

  INITIALIZING {
    @Override
    protected String getLabel() {
      return "initializing";
    }
    @Override
    public boolean isInitializing() {
      return true;
    }
  },

  READY {
    @Override
    protected String getLabel() {
      return "ready";
    }
    @Override
    public boolean isReady() {
      return true;
    }
  },

  SHUTDOWN {
    @Override
    protected String getLabel() {
      return "shut down";
    }
    @Override
    public boolean isShutdown() {
      return true;
    }
  };


  /**
   * The label is used only by toString, for example "shut down" for SHUTDOWN.
   */
  protected abstract String getLabel();
  
  /** Returns {@code true} if the current state is {@link #READY}. */
  public boolean isReady() {
    return false;
  }

  /** Returns {@code true} if the current state is {@link #SHUTDOWN}. */
  public boolean isShutdown() {
    return false;
  }
  
  /** Returns {@code true} if the current state is {@link #INITIALIZING}. */
  public boolean isInitializing() {
    return false;
  }
  
  /** Returns {@code true} if the current state is {@link #NOT_INITIALIZED}. */
  public boolean isNotInitialized() {
    return false;
  }
  
  @Override
  public final String toString() {
    return new OToString(this).appendBasic(getLabel()).finish();
  }
}
