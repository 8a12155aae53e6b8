/*
 * Names two directions: horizontal or vertical.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public enum CtbDirection
  {
    HORIZONTAL ,
    VERTICAL ;
  }
