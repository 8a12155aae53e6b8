package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

import java.util.Locale;

/**
 * Gives access to information about the current session.
 */
@EBXPublicAPI
public interface UISessionContext
{

  /**
   * Returns the EBX session object.
   */
   public com.valbenia.service.Session getSession();

  /**
   * Returns the locale of the request.
   */
  public Locale getLocale();

}
