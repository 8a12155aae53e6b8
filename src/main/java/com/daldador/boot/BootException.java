/*
 * Runtime exception raised during boot that can carry the boot thread's status along with a
 * message and cause. Every constructor delegates to the three-argument one, and the constructors
 * that take no status store null.
 */
package com.daldador.boot;

import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXInternalAPI;

/**
 * Exception wrapper.
 *
 */
@EBXInternalAPI
public class BootException extends EbxRuntimeException{
  private final CfRepositoryBootThread.Status bootThreadStatus;

  public BootException(CfRepositoryBootThread.Status aStatus,String message,Throwable cause){
    super(message,cause);
    this.bootThreadStatus=aStatus;
  }

  public BootException(CfRepositoryBootThread.Status aStatus,String message){
    this(aStatus,message,null);
  }

  public BootException(String message){
    this(null,message,null);
  }

  public BootException(String message,Throwable cause){
    this(null,message,cause);
  }

  public BootException(Throwable cause){
    this(null,null,cause);
  }

  /**
   * Returns null when the exception was built by one of the constructors that take no status.
   */
  public final CfRepositoryBootThread.Status getBootThreadStatusOrNull(){
    return this.bootThreadStatus;
  }

}
