package com.valbenia.service.directory;

/**
 * A runtime exception related to {@link Directory component} execution.
 *
 * <p>
 * The raiser of this exception should provide additional information within either the exception
 * text message, or the nested exception by using one of the constructors given below.
 *
 *
 * @see Directory
 */
public final class DirectoryException
extends RuntimeException
{
  /**
   * Public constructor.
   */
  public DirectoryException()
  {
    // Carries no message and no cause; prefer the constructors below.
    super();
  }

  /**
   * Public constructor.
   *
   * @param aString
   *          Exception text message.
   */
  public DirectoryException(String aString)
  {
    super(aString);
  }

  /**
   * Constructor with nested exception.
   *
   * @param aString
   *          Exception text message.
   * @param aCause
   *          Nested exception.
   */
  public DirectoryException(String aString, Exception aCause)
  {
    // The cause is typed Exception, not Throwable, so an Error cannot be nested through this
    // constructor.
    super(aString, aCause);
  }

}
