package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

/**
 * A tag interface for rendered objects.
 */
@EBXPublicAPI
public interface UIRenderer
{
  // Tag design pattern here.
}
