package com.valbenia.doc.xdb;

/**
 * Information about an error or warning
 *
 */
public final class XdbErrorMessage
{

  private final String message;

  private final int line;

  private final String filename;

  /**
   * @param aMessage
   *          - Some error message.
   * @param aLine
   *          - Line in the source document where the error or warning happened.
   * @param aFilename
   *          - Name of the source document where the error or warning happened.
   */
  public XdbErrorMessage(String aMessage, int aLine, String aFilename)
  {
    this.message = aMessage;
    this.line = aLine;
    this.filename = aFilename;
  }

  /**
   * Format is "file, line N: message", e.g. "en/guide/intro.xml, line 12: text". Line 0 omits the
   * line part, and a null message omits the colon and text.
   */
  public final String getMessage()
  {
    StringBuilder writer = new StringBuilder(100);

    writer.append(filename);

    if (line != 0)
    {
      writer.append(", line " + line);
    }

    if (message != null)
    {
      writer.append(": ");
      writer.append(message);
    }

    return writer.toString();
  }
}
