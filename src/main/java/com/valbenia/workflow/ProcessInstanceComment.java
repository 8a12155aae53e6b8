/*
 * Read-only comment left on a process instance: author, timestamp and text.
 */
package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.UserReference;

import java.util.Date;

@EBXPublicAPI
public interface ProcessInstanceComment {
  UserReference getUser();
  
  Date getDate();
  
  String getContent();
}
