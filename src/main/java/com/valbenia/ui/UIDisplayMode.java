/*
 * Enumerates three UI display modes: modal, workspace and iframe-embedded.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public enum UIDisplayMode
{
  MODAL, 
  WORKSPACE, 
  IFRAME_EMBEDDED;
}
