/*
 * Builds JMS message selector strings that match on a correlation ID, on a message type, or on a
 * group ID together with its sequence number. Values are placed inside single-quoted selector
 * literals with embedded quotes doubled, e.g. a correlation ID a'b gives JMSCorrelationID='a''b'.
 */
package com.valbenia.jms;

/**
 * <code>JMSMessageSelectorUtils</code> builds JMS message selectors.
 * 
 */
final class JMSMessageSelectorUtils {

  /** The first seq for a JMS seq property. */
  protected static final int JMSX_GROUP_SEQ_FIRST = 1;
  
  protected static final String HEADER_JMSX_GROUP_ID = "JMSXGroupID";
  
  protected static final String HEADER_JMSX_GROUP_SEQ = "JMSXGroupSeq";
  
  protected static final String HEADER_JMS_CORRELATION_ID = "JMSCorrelationID";
  
  private static final String HEADER_JMS_TYPE = "JMSType";
    
  /**
   * Private constructor.
   */
  private JMSMessageSelectorUtils() {
  }

  /** Doubles single quotes so the value stays inside a selector string literal. */
  private static String escapeLiteral(String aValue) {
    // A null value stays null, and StringBuilder.append then writes the four characters null, so
    // the selector compares against the literal 'null'.
    return aValue == null ? null : aValue.replace("'", "''");
  }

  protected static final String buildSelectorByJMSCorrelationId(String aJMSCorrelationId) {
    StringBuilder sb = new StringBuilder();
    sb.append(JMSMessageSelectorUtils.HEADER_JMS_CORRELATION_ID);
    sb.append("='");
    sb.append(escapeLiteral(aJMSCorrelationId));
    sb.append("'");
    return sb.toString();
  }

  protected static final String buildSelectorByJMSType(String aJMSType) {
    StringBuilder sb = new StringBuilder();
    sb.append(JMSMessageSelectorUtils.HEADER_JMS_TYPE);
    sb.append("='");
    sb.append(escapeLiteral(aJMSType));
    sb.append("'");
    return sb.toString();
  }

  /**
   * The sequence is an integer and is written without quotes, e.g. group g1 with sequence 1 gives
   * JMSXGroupID='g1' AND JMSXGroupSeq=1.
   */
  protected static final String buildSelectorByGroupIdAndSeq(String aJMSXGroupId,
                                                       int aJMSXGroupSeq) {
    StringBuilder sb = new StringBuilder();
    sb.append(JMSMessageSelectorUtils.HEADER_JMSX_GROUP_ID);
    sb.append("='").append(escapeLiteral(aJMSXGroupId));
    sb.append("' AND ");
    sb.append(JMSMessageSelectorUtils.HEADER_JMSX_GROUP_SEQ);
    sb.append("=").append(aJMSXGroupSeq);
    return sb.toString();
  }
}
