/*
 * Base for mail services. It adds only the operation name, which matches the suffix of
 * call_sendMailNow.
 */
package com.daldador.base.service;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class EmailAbstractService
  extends
  AbstractService
{
  public final static String SendMailNow = "sendMailNow";



}
