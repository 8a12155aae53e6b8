/*
 * Operations a user service controller offers: a thread check, validation, unlocking, uploaded
 * files stored and looked up by path, and a close callback.
 */
package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.types.file.UploadedFile;

@EBXInternalAPI
public interface UserServiceControllerBase
{  
  public boolean isForCurrentThread();
  
  public void validate();
  
  public void unlockUserService();
  
  public void addUploadedFile(UploadedFile aFile);
  
  public UploadedFile getUploadedFile(String aPath);
  
  public void removeUploadedFile(String aPath);
  
  public void onClose();
}
