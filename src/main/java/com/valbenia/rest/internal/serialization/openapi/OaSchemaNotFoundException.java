/*
 * Checked exception that holds only a message; its constructor is package-private, so only this
 * package can create it.
 */
package com.valbenia.rest.internal.serialization.openapi;

public class OaSchemaNotFoundException extends Exception{
  OaSchemaNotFoundException(String aMessage){
    super(aMessage);
  }

}
