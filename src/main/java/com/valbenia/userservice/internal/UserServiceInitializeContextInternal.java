/*
 * Lets initialization code add a header tag by name and attributes, optionally with a text value.
 */
package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;

import java.util.Map;

@EBXInternalAPI
public interface UserServiceInitializeContextInternal
{
  void addHeaderTag(String aTagName, Map<String, String> anAttributes);
  
  void addHeaderTag(String aTagName, Map<String, String> anAttributes, String aValue);
}
