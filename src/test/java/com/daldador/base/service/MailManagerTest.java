/*
 * Checks the mail manager of a repository booted without the mail activation property, and how
 * mail messages are built. Its tests check the log line of a message, which recipient is the
 * default, the attaching of files and the refusal to post nothing.
 */
package com.daldador.base.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.boot.TestRepository;
import com.daldador.boot.VM;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Mail notifications: the mail manager of the VM without {@code ebx.mail.activate}, and the mail
 * messages that the senders build.
 */
class MailManagerTest
{
  @Test
  void mailIsNotActivatedWithoutTheActivationProperty()
  {
    // Booting the shared repository comes first, so VM.mailManager is read in its booted state.
    final WorkflowRepository workflows = WorkflowRepository.getRepository(TestRepository.get());

    assertFalse(VM.mailManager.isActivated());
    // Its whole description is one line, "not activated".
    assertEquals(Collections.singletonList("not activated"), VM.mailManager.toListOfInfos());
    // Without activation there is no polling, so the interval is 0.
    assertEquals(0, VM.mailManager.getPollingInterval());
    // The workflow notifications ask the same manager.
    assertFalse(workflows.getMailHelper().isMailManagerActivated());
  }

  @Test
  void logLineListsSenderRecipientsSubjectAndBodySize()
  {
    final MailMessageFacade facade = new MailMessageFacade();
    // The prefix begins the log line, followed by a tab.
    facade.setLogPrefix("B9");
    facade.setMailSender("sender@example.org");
    facade.setMailSubject("Weekly report");
    facade.addMailRecipientTO("a@example.org");
    facade.addMailRecipientTO("b@example.org");
    facade.addMailRecipientCC("c@example.org");
    facade.getMailMessage().setMailBodyText("Hello");

    // The line holds the prefix, the mail id, the sender, the TO recipients joined by ", ", the CC
    // recipient, the quoted subject and the body size; "Hello" is 5 bytes.
    assertEquals("B9\tMail " + facade.getMailID() + " from: sender@example.org  To: a@example.org, b@example.org"
      + " Cc: c@example.org\tsubject=\"Weekly report\"\tbody size=5 bytes", facade.getMailMessage().toStringForLog());
  }

  @Test
  void defaultRecipientIsTheFirstOfToThenCcThenBcc()
  {
    final MailMessage message = new MailMessage();
    // With no recipient at all, there is no default.
    assertNull(message.getRecipientDefault());
    message.addMailRecipientBCC("bcc@example.org");
    // Recipients are added from the lowest priority up, so each addition replaces the default: BCC
    // first, then CC, then TO.
    assertEquals("bcc@example.org", message.getRecipientDefault());
    message.addMailRecipientCC("cc@example.org");
    assertEquals("cc@example.org", message.getRecipientDefault());
    message.addMailRecipientTO("to@example.org");
    assertEquals("to@example.org", message.getRecipientDefault());
  }

  @Test
  void onlyAnExistingFileIsAttached(@TempDir Path aFolder) throws Exception
  {
    final MailMessage message = new MailMessage();

    // A path with no file behind it is not attached.
    message.addMailAttachment(aFolder.resolve("missing.txt").toFile());
    assertFalse(message.isAttachmentPresent());

    // A one-byte file is written so the path exists.
    final File report = Files.write(aFolder.resolve("report.txt"), new byte[] { 1 }).toFile();
    message.addMailAttachment(report);
    assertTrue(message.isAttachmentPresent());
    assertEquals(report, message.getAttachment());
  }

  @Test
  void postingNoMessageIsRefused()
  {
    // Posting null fails the manager's precondition check.
    assertThrows(PreconditionFailure.class, () -> VM.mailManager.post(null));
  }
}
