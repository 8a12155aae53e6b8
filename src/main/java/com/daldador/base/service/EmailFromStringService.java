/*
 * Sets the given text as the body of the wrapped message and copies the context's log prefix onto
 * it. It then queues the message on the VM's shared MailManager, which sends it later from its
 * polling thread.
 */
package com.daldador.base.service;

import com.daldador.boot.VM;

public final class EmailFromStringService
  extends
  EmailAbstractService
{
  public void call_sendMailNow(MailMessageFacade aMessage,
    String mailBody,
    OperationContext aContext) {
    aMessage.getMailMessage().setMailBodyText(mailBody);
    aMessage.setLogPrefix(aContext.getLogPrefix());
    VM.mailManager.post(aMessage.getMailMessage());
  }



  @Override
  public void configure(ServiceConfigurationContext aContext) {
  }

}
