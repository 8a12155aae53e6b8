/*
 * Common type for user service buttons that exposes the event id each one carries.
 */
package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface UserServiceButton
{
  String getEventId();
}
