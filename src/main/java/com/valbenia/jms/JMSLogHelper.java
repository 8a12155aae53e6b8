package com.valbenia.jms;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.TextMessage;

/**
 * <code>JMSLogHelper</code> provides build methods to log info, debug and error messages.
 * 
 */
public final class JMSLogHelper {

  /**
   * Private constructor.
   */
  private JMSLogHelper() {
  }

  /**
   * Build a log message with a {@link BytesMessage}.
   * 
   * @param aByteMessage
   *          the message
   * @return a log message with a {@link BytesMessage}
   */
  public static String buildLogFor(BytesMessage aByteMessage) {
    // Every result starts with the fixed "(JMS) Bytes message" prefix. A null message ends right
    // after the prefix with " [empty]".
    StringBuilder sb = new StringBuilder();
    sb.append("(JMS) Bytes message");
    if (aByteMessage == null) {
      sb.append(" [empty]");
      return sb.toString();
    }
    // A JMSException is swallowed, so whatever text was appended before the failure is still
    // returned as a partial log.
    try {
      JMSLogHelper.buildLogFor(aByteMessage, sb);
      // The group ID and sequence are logged only when the JMSXGroupID property is present, e.g. "
      // JMSXGroupID [g1] JMSXGroupSeq [1]".
      String groupID = aByteMessage.getStringProperty(JMSMessageSelectorUtils.HEADER_JMSX_GROUP_ID);
      if (groupID != null) {
        sb.append(" ").append(JMSMessageSelectorUtils.HEADER_JMSX_GROUP_ID);
        sb.append(" [").append(groupID).append("]");
        sb.append(" ").append(JMSMessageSelectorUtils.HEADER_JMSX_GROUP_SEQ);
        sb.append(" [").append(aByteMessage.getIntProperty(JMSMessageSelectorUtils.HEADER_JMSX_GROUP_SEQ)).append("]");
      }
    } catch (JMSException e) {
      // Nothing to do
    }
    return sb.toString();
  }

  /**
   * Build a log message with a {@link TextMessage}.
   * 
   * @param aTextMessage
   *          the message
   * @return a log message with a {@link TextMessage}.
   */
  public static String buildLogFor(TextMessage aTextMessage) {
    // Same contract as the bytes variant: a fixed prefix, " [empty]" for null, and partial text
    // kept if a header read fails.
    StringBuilder sb = new StringBuilder();
    sb.append("(JMS) Text message");
    if (aTextMessage == null) {
      sb.append(" [empty]");
      return sb.toString();
    }
    try {
      JMSLogHelper.buildLogFor(aTextMessage, sb);
    } catch (JMSException e) {
      // Nothing to do
    }
    return sb.toString();
  }

  /**
   * Build a log message with custom message.
   * 
   * @param aMessage
   *          the message
   * @return a log message with a custom message.
   */
  public static String buildLogFor(Message aMessage) {
    // Fallback for any Message type. It logs only the common headers.
    StringBuilder sb = new StringBuilder();
    sb.append("(JMS) Message");
    if (aMessage == null) {
      sb.append(" [empty]");
      return sb.toString();
    }
    try {
      JMSLogHelper.buildLogFor(aMessage, sb);
    } catch (JMSException e) {
      // Nothing to do
    }
    return sb.toString();
  }

  /**
   * Appends the common JMS headers of the message to the string builder.
   * 
   * @param aMessage
   *          the message
   * @param sb
   *          the string builder
   */
  private static void buildLogFor(Message aMessage, StringBuilder sb) throws JMSException {
    // Headers are appended in a fixed order and each is skipped when null, e.g. " JMSMessageID
    // [ID:1] JMSType [t]". A JMSException propagates so each public caller can keep its partial
    // text.
    String messageID = aMessage.getJMSMessageID();
    if (messageID != null) {
      sb.append(" JMSMessageID").append(" [").append(messageID).append("]");
    }
    String correlationID = aMessage.getJMSCorrelationID();
    if (correlationID != null) {
      sb.append(" JMSCorrelationID").append(" [").append(correlationID).append("]");
    }
    String type = aMessage.getJMSType();
    if (type != null) {
      sb.append(" JMSType").append(" [").append(type).append("]");
    }
    // The destination is printed with its own toString, so the text depends on the provider's
    // implementation.
    Destination replyTo = aMessage.getJMSReplyTo();
    if (replyTo != null) {
      sb.append(" JMSReplyTo").append(" [").append(replyTo).append("]");
    }
  }

  /**
   * Build a log message with a {@link MessageProducer}.
   * 
   * @param aMessageProducer
   *          the message
   * @return a log message with a {@link MessageProducer}.
   */
  public static String buildLogFor(MessageProducer aMessageProducer) {
    // A null producer is reported as " [not initialized]" rather than " [empty]".
    StringBuilder sb = new StringBuilder();
    sb.append("(JMS) Message producer");
    if (aMessageProducer == null) {
      sb.append(" [not initialized]");
      return sb.toString();
    }
    try {
      Destination destination = aMessageProducer.getDestination();
      if (destination != null) {
        sb.append(" destination").append(" [").append(destination).append("]");
      }
      // Zero is the JMS value for "never expires", so it is left out.
      long timeToLive = aMessageProducer.getTimeToLive();
      if (timeToLive != 0) {
        sb.append(" TimeToLive").append(" [").append(timeToLive).append(" ms]");
      }
    } catch (JMSException e) {
      // Nothing to do
    }
    return sb.toString();
  }

  /**
   * Build a log message with a {@link MessageConsumer} a {@link Queue}.
   * 
   * @param aMessageConsumer
   *          the message
   * @return a log message with a {@link MessageConsumer} a {@link Queue}.
   */
  public static String buildLogFor(MessageConsumer aMessageConsumer,
                                   Queue aQueue) {
    // The queue is optional. A null consumer returns early even when a queue is given, so the
    // queue name is not logged in that case.
    StringBuilder sb = new StringBuilder();
    sb.append("(JMS) Message consumer");
    if (aMessageConsumer == null) {
      sb.append(" [not initialized]");
      return sb.toString();
    }
    try {
      if (aQueue != null) {
        String queueName = aQueue.getQueueName();
        if (queueName != null) {
          sb.append(" queue").append(" [").append(queueName).append("]");
        }
      }
      // The listener is printed with its toString, e.g. " listener [...]".
      MessageListener listener = aMessageConsumer.getMessageListener();
      if (listener != null) {
        sb.append(" listener").append(" [").append(listener.toString()).append("]");
      }
      String selector = aMessageConsumer.getMessageSelector();
      if (selector != null) {
        sb.append(" selector").append(" [").append(selector).append("]");
      }
    } catch (JMSException e) {
      // Nothing to do
    }
    return sb.toString();
  }

}
