package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Defines the channel of a {@linkplain com.valbenia.service.Session session}.
 */
public enum SessionChannel {
  /**
   * SYSTEM is internal. It is left out of both AVAILABLE sets and rejected when read from a
   * request, yet parse(String) still returns it.
   */
  DATASERVICES("dataServices", false), UI("ui", false), SYSTEM("system", true);

  /**
   * The list of available channels.
   */
  public static final Set<SessionChannel> AVAILABLE_CHANNEL;
  static {
    // A HashSet keeps no order, so iteration order over these sets is unspecified.
    Set<SessionChannel> setAvailableChannel = new HashSet<>();
    for (SessionChannel sessionChannel : SessionChannel.values()) {
      if (!sessionChannel.internalUseOnly) {
        setAvailableChannel.add(sessionChannel);
      }
    }
    AVAILABLE_CHANNEL = Collections.unmodifiableSet(setAvailableChannel);
  }

  /**
   * The list of identifiers for available channels.
   */
  public static final Set<String> AVAILABLE_CHANNEL_STR;
  static {
    Set<String> setAvailableChannel = new HashSet<>();
    // Static blocks run in textual order, so this block must stay below the one that fills
    // AVAILABLE_CHANNEL. Otherwise it would iterate a null set.
    for (SessionChannel sessionChannel : SessionChannel.AVAILABLE_CHANNEL) {
      setAvailableChannel.add(sessionChannel.getSourceName());
    }
    AVAILABLE_CHANNEL_STR = Collections.unmodifiableSet(setAvailableChannel);
  }

  private final boolean internalUseOnly;
  private final String sourceName;

  /**
   * Creates this enumeration constant.
   * 
   * @param name the identifier of the channel
   * @param aInternalUseOnly if this channel is reserved for internal use only
   */
  private SessionChannel(String name, boolean aInternalUseOnly) {
    this.sourceName = name;
    this.internalUseOnly = aInternalUseOnly;
  }

  /**
   * Returns the identifier of the channel.
   * 
   * @return the identifier.
   */
  public String getSourceName() {
    return sourceName;
  }

  /**
   * Returns the default channel, currently {@link #DATASERVICES}.
   * 
   * @return the default channel.
   */
  public static SessionChannel getDefault() {
    return DATASERVICES;
  }

  /**
   * Parses a string to find the corresponding enumeration constant;
   * corresponding to the given channel identifier.
   * <p>
   * The method is case insensitive.
   * <br>
   * If an unknown channel identifier is detected, returns the default
   * channel.
   * 
   * @param aChannel a channel identifier as a string.
   * @return the corresponding enumeration constant.
   * @see #getDefault()
   */
  public static SessionChannel parse(String aChannel) {
    if (StringUtils.isEmpty(aChannel)) {
      return SessionChannel.getDefault();
    }
    // Matching trims the input and ignores case, so " System " yields SYSTEM. Unknown identifiers
    // fall back to DATASERVICES without any error.
    String key = aChannel.trim();
    for (SessionChannel entry : SessionChannel.values()) {
      if (entry.sourceName.equalsIgnoreCase(key)) {
        return entry;
      }
    }
    return SessionChannel.getDefault();
  }

  /**
   * Retrieves a servlet request parameter, <code>"ebx-channel"</code>, of a HTTP
   * servlet request to find a channel enumeration constant.
   * 
   * @param aHttpServletRequest a HTTP servlet request that can contain the channel parameter
   * @return the corresponding channel
   * @throws IllegalArgumentException
   *     if the parameter equals one of the local session channel identifier
   */
  public static SessionChannel parse(HttpServletRequest aHttpServletRequest) {
    // When there is no request, the default channel is returned without error.
    if (aHttpServletRequest == null) {
      return SessionChannel.getDefault();
    }
    // A missing or unknown parameter yields the default. Only a recognised internal identifier
    // such as "system" makes this method throw.
    SessionChannel channel = parse(aHttpServletRequest.getParameter("ebx-channel"));
    if (channel.internalUseOnly) {
      throw new IllegalArgumentException("The session channel is invalid.");
    }
    return channel;
  }

}
