/*
 * Message-only boot exception whose boot thread status stays null.
 */
package com.daldador.boot;

@SuppressWarnings("serial")
public final class BootPreloadCleanlyAborted extends BootException{
  public BootPreloadCleanlyAborted(String message){
    super(message);
  }

}
