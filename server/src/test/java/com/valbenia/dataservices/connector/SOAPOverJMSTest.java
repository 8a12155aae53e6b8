/*
 * Sends SOAP envelopes as JMS text messages to the in-queue of the embedded broker. Each reply is
 * awaited on a temporary queue named in the message's reply-to. The envelope comes from SoapCalls
 * with the admin header, so these tests reach the same operations as the HTTP tests by another
 * transport.
 */
package com.valbenia.dataservices.connector;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import javax.jms.Connection;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.Test;

/**
 * SOAP over JMS: requests sent to the in-queue of the embedded broker get their replies on the
 * queue that they name.
 */
class SOAPOverJMSTest
{
  private static final String DATASET = "<branch>ebx-directory</branch><instance>ebx-directory</instance>";

  @Test
  void countAndSelectSentToTheInQueueGetTheirReplies() throws Exception
  {
    final String count = send("<urn:count_users>" + DATASET + "</urn:count_users>");
    assertTrue(count.contains("<count>"), count);
    final String select = send("<urn:select_users>" + DATASET + "<predicate>./login='admin'</predicate></urn:select_users>");
    assertTrue(select.contains("<login>admin</login>"), select);
  }

  @Test
  void requestOnAnUnknownDatasetGetsAFault() throws Exception
  {
    final String fault = send("<urn:count_users><branch>ebx-directory</branch><instance>W34</instance></urn:count_users>");
    assertTrue(fault.contains("<faultstring>Dataset 'W34' not found</faultstring>"), fault);
  }

  private static String send(final String anOperation) throws Exception
  {
    // The return value is ignored. The call makes sure the server is started first, because
    // create=false stops the vm transport from starting a broker of its own.
    TestServer.baseUrl();
    try (Connection connection = new ActiveMQConnectionFactory("vm://ebx?create=false").createConnection())
    {
      connection.start();
      final Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
      // The temporary queue belongs to this connection, so every call gets its own reply channel,
      // and the queue goes away when the try block closes the connection.
      final Queue replyTo = session.createTemporaryQueue();
      final TextMessage request = session.createTextMessage(SoapCalls.envelope(SoapCalls.ADMIN, anOperation));
      request.setJMSReplyTo(replyTo);
      session.createProducer(session.createQueue("EBX_QueueIn")).send(request);
      // This waits at most 30 seconds. A timeout yields null and fails the assertion below.
      final TextMessage reply = (TextMessage) session.createConsumer(replyTo).receive(30000L);
      assertNotNull(reply, "no reply");
      return reply.getText();
    }
  }
}
