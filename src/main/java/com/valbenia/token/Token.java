/*
 * Holds one user's token: a random internal id, a public id for events, and a sliding expiration
 * deadline. The constructor fixes the inactivity window, and checkAndReset is the only method that
 * changes state, comparing the deadline with a clock value supplied by the caller and optionally
 * pushing it forward. Static counters shared by all instances keep both kinds of id distinct
 * within one process.
 */
package com.valbenia.token;

import com.daldador.base.misc.TokenBase64Encoder;
import com.daldador.boot.VM;
import com.valbenia.service.UserReference;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Internal class to manage tokens
 */
final class Token implements TokenData
{
  /**
   * Deadline in epoch milliseconds, where Long.MAX_VALUE means the token never expires. It is the
   * only field that changes after construction, so it is held atomically.
   */
  private final AtomicLong expirationTime = new AtomicLong();

  private final String id = generateId();
  private final String externalClaimId;
  private final String ipAddressOnCreation;
  private final long maxInactivityDurationMillis;
  private final String publicId;
  private final TokenType type;
  private final String userId;

  private static final AtomicLong index = new AtomicLong();
  private static final AtomicLong indexPublic = new AtomicLong();

  /**
   * Read once when the class loads, so every public id in this process shares this prefix and only
   * the counter after the colon tells tokens apart.
   */
  private static final String PUBLIC_ID_PREFIX = VM.StartedTime.getTime() + ":";

  /**
   * Constructor
   *
   * @param aUserId
   * @param aType
   * @param aMaxInactivityDurationMillis
   * @param anExternalClaimId
   * @param anIpAddress
   */
  Token(String aUserId, TokenType aType, long aMaxInactivityDurationMillis, String anExternalClaimId, String anIpAddress)
  {
    this.ipAddressOnCreation = anIpAddress;
    this.externalClaimId = anExternalClaimId;
    this.publicId = generatePublicId();
    this.userId = aUserId;
    this.type = aType;

    // A zero or negative window disables the timeout. The deadline becomes Long.MAX_VALUE, which
    // no current time reaches, and the stored window of 0 makes checkAndReset skip any reset.
    if (aMaxInactivityDurationMillis <= 0)
    {
      this.maxInactivityDurationMillis = 0;
      this.expirationTime.set(Long.MAX_VALUE);
    }
    else
    {
      this.maxInactivityDurationMillis = aMaxInactivityDurationMillis;
      // For example, a token created at time 1000 with a window of 60000 expires at 61000.
      this.expirationTime.set(System.currentTimeMillis() + this.maxInactivityDurationMillis);
    }
  }

  /**
   * @see com.valbenia.token.TokenData#getExpirationTime()
   */
  @SuppressWarnings("null")
  @Override
  public Date getExpirationTime()
  {
    return new Date(this.expirationTime.get());
  }

  /**
   * Returns the unique id of this token
   */
  String getId()
  {
    return this.id;
  }

  /**
   * Returns the external claim id associated with this token. Returns <code>null</code> if the token has no external
   * claim id
   */
  String getExternalClaimId()
  {
    return this.externalClaimId;
  }

  /**
   * @see com.valbenia.token.TokenData#getIpAddressOnCreation()
   */
  @Override
  public String getIpAddressOnCreation()
  {
    return this.ipAddressOnCreation;
  }

  /**
   * @see com.valbenia.token.TokenData#getPublicId()
   */
  @SuppressWarnings("null")
  @Override
  public String getPublicId()
  {
    return this.publicId;
  }

  /**
   * @see com.valbenia.token.TokenData#getTokenType()
   */
  @SuppressWarnings("null")
  @Override
  public TokenType getTokenType()
  {
    return this.type;
  }

  /**
   * @see com.valbenia.token.TokenData#getUserLogin()
   */
  @SuppressWarnings("null")
  @Override
  public String getUserLogin()
  {
    return this.userId;
  }

  /**
   * @see com.valbenia.token.TokenData#getUserReference()
   */
  @SuppressWarnings("null")
  @Override
  public UserReference getUserReference()
  {
    return UserReference.forUser(this.userId);
  }

  /**
   * Returns false once now is at or past the deadline. An expired token is never revived. For
   * example, with a deadline of 61000, now = 61000 gives false, while now = 60999 with reset moves
   * the deadline to 120999.
   */
  boolean checkAndReset(long aCurrentTimeMillis, boolean isResetExpirationTime)
  {
    if (this.expirationTime.get() <= aCurrentTimeMillis)
      return false;

    if (!isResetExpirationTime)
      return true;

    if (this.maxInactivityDurationMillis <= 0)
      return true;

    this.expirationTime.set(aCurrentTimeMillis + this.maxInactivityDurationMillis);
    return true;
  }

  private static String generateId()
  {
    // 16 bytes for the UUID plus up to 8 for the counter.
    final ByteBuffer buffer = ByteBuffer.allocate(24);

    final UUID uuid = UUID.randomUUID();
    buffer.putLong(uuid.getMostSignificantBits());
    buffer.putLong(uuid.getLeastSignificantBits());

    // append the index, low byte first
    long v = index.incrementAndGet();
    // The do-while always writes at least one byte and stops after the highest non-zero byte.
    // Counter 1 writes 0x01, and 256 writes 0x00 then 0x01.
    do
    {
      buffer.put((byte) v);
      v >>>= 8;
    }
    while (0 != v);

    // Encodes only the bytes written, so the raw id is 17 to 24 bytes long.
    return TokenBase64Encoder.encode(buffer.array(), buffer.arrayOffset(), buffer.position());
  }

  private static String generatePublicId()
  {
    return PUBLIC_ID_PREFIX + indexPublic.incrementAndGet();
  }
}
