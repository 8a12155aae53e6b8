/*
 * Keeps one repository's tokens in memory, keyed by the id that create returns, and publishes
 * session events when tokens leave. The map is guarded by the instance lock, while events are
 * fired after the lock is released. Expired tokens are removed lazily: get drops one it finds
 * expired, and create sweeps the whole map at most once per interval. Expiry and claim mismatch
 * fire timeout events, removeUser fires destroy events, and remove fires nothing.
 */
package com.valbenia.token;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.EvbSessionPublisher;
import com.daldador.adaptation.SessionChannel;
import com.daldador.adaptation.SessionLayer;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.core.session.SessionConstants;
import com.valbenia.instance.Repository;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.DirectoryHandlerBridge;
import com.valbenia.ui.ManagerHomeSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Internal class to manage a collection of tokens
 */
final class TokenCollection
{
  /**
   * Minimum gap between full sweeps, in milliseconds (30 seconds).
   */
  private static final long CHECK_INTERVAL = 30000;

  private final Repository repository;
  private final Map<String, Token> tokens = new HashMap<>();
  /**
   * Starts at 0, so the first create always sweeps.
   */
  private long nextCheckTime = 0;

  /**
   * Constructor
   *
   * @param aRepository
   */
  TokenCollection(Repository aRepository)
  {
    this.repository = aRepository;
  }

  /**
   * @param aUserId
   * @param aTokenType
   * @param anExternalClaimId
   * @param anIpAddress
   */
  String create(String aUserId, TokenType aTokenType, String anExternalClaimId, String anIpAddress)
  {
    // fire timeout events
    final List<Token> invalidTokens = this.removeInvalidTokens();
    // Events go out only after removeInvalidTokens has released the lock.
    for (final Token token : invalidTokens)
    {
      this.fireEventTimeout(token);
    }

    // If the timeout lookup throws, nothing is stored.
    final Token token = new Token(aUserId, aTokenType, this.getMaxInactivityDurationMilli(aTokenType), anExternalClaimId, anIpAddress);

    synchronized (this)
    {
      this.tokens.put(token.getId(), token);
    }

    return token.getId();
  }

  /**
   * @param aTokenId
   */
  synchronized void remove(String aTokenId)
  {
    // remove the token

    this.tokens.remove(aTokenId);
  }

  /**
   * Revoke all tokens belonging to a user
   *
   * @param aUserId
   */
  void removeUser(String aUserId)
  {
    // A null or empty user id removes nothing.
    if (StringUtils.isEmpty(aUserId))
      return;

    final List<Token> destroyTokens = new ArrayList<>();

    // find and remove the tokens

    synchronized (this)
    {
      // Uses the iterator's own remove to delete while iterating. Matches are collected so their
      // events fire outside the lock.
      for (final Iterator<Token> iterator = this.tokens.values().iterator(); iterator.hasNext();)
      {
        final Token token = iterator.next();
        if (aUserId.equals(token.getUserLogin()))
        {
          iterator.remove();
          destroyTokens.add(token);
        }
      }
    }

    // fire events

    for (final Token token : destroyTokens)
    {
      this.fireEventDestroy(token);
    }
  }

  /**
   * Returns the token, if any, <code>null</code>, otherwise
   */
  Token get(String aTokenId, boolean isResetExpirationTime)
  {
    // find the token, removing it if expired

    final Token token;
    // Lookup, expiry test and removal share one lock. When concurrent callers meet the same
    // expired token, only one removes it and fires the timeout event, and the others get null.
    synchronized (this)
    {
      // retrieve token

      token = this.tokens.get(aTokenId);
      if (token == null)
        return null;

      // test expire

      final long now = System.currentTimeMillis();
      // The deadline moves only when the token is still valid and a reset was asked for.
      if (token.checkAndReset(now, isResetExpirationTime))
        return token;

      // token has expired

      this.tokens.remove(aTokenId);
    }

    // token has expired: fire a timeout event

    this.fireEventTimeout(token);
    return null;
  }

  /**
   * Checks validity without extending the deadline.
   */
  boolean check(String aTokenId, HttpServletRequest aRequest)
  {
    // retrieve token

    final Token token = this.get(aTokenId, false);
    if (token == null)
      return false;

    // check external claim id, if any

    final DirectoryHandler directory = DirectoryHandler.getInstance(this.repository);
    // Compares the claim id stored when the token was created with the one carried by this
    // request.
    final boolean claimIdOk = DirectoryHandlerBridge.checkRequestClaimId(directory, aRequest, token.getExternalClaimId());
    if (!claimIdOk)
    {
      // not the same claim id: invalid token

      this.remove(aTokenId);
      // The token was already removed just above. A mismatch is reported as a timeout, not a
      // destroy.
      this.fireEventTimeout(token);
      return false;
    }

    // ok
    return true;
  }

  synchronized Set<String> getTokenIds()
  {
    // Returns a copy, so callers see a snapshot that later map changes do not affect.
    return Collections.unmodifiableSet(new HashSet<>(this.tokens.keySet()));
  }

  /**
   * Events carry the public id, not the map key.
   */
  private void fireEventDestroy(Token aToken)
  {
    final String publicId = aToken.getPublicId();
    final UserReference userReference = aToken.getUserReference();
    final long fireTimeMillis = System.currentTimeMillis();
    final String ipAddress = aToken.getIpAddressOnCreation();

    EvbSessionPublisher.getInstance().fireDestroyToken(userReference, //
        SessionLayer.createFor(SessionChannel.SYSTEM, null, AuthenticationMethod.TOKEN, publicId), //
        ipAddress, fireTimeMillis);
  }

  private void fireEventTimeout(Token aToken)
  {
    final String publicId = aToken.getPublicId();
    final String ipAddress = aToken.getIpAddressOnCreation();
    final UserReference userReference = aToken.getUserReference();
    final long fireTimeMillis = System.currentTimeMillis();

    EvbSessionPublisher.getInstance().fireTimeoutToken(userReference, //
        SessionLayer.createFor(SessionChannel.SYSTEM, null, AuthenticationMethod.TOKEN, publicId), //
        ipAddress, fireTimeMillis);
  }

  private synchronized List<Token> removeInvalidTokens()
  {
    final long now = System.currentTimeMillis();
    // Throttles sweeps, so creates within 30 seconds of the last sweep skip it.
    if (now < this.nextCheckTime)
      return Collections.emptyList();

    final List<Token> invalidTokens = new ArrayList<>();

    // compute the next check time
    this.nextCheckTime = System.currentTimeMillis() + TokenCollection.CHECK_INTERVAL;

    // check all tokens, removing expired ones
    for (final Iterator<Token> it = this.tokens.values().iterator(); it.hasNext();)
    {
      final Token token = it.next();
      // Passes false, so a sweep never extends a live token.
      if (token.checkAndReset(now, false))
        continue;

      invalidTokens.add(token);
      it.remove();
    }

    return invalidTokens;
  }

  /**
   * Timeouts are configured in seconds and converted to milliseconds. Non-UI types use the REST
   * property. UI reads the session setting from a dataset, for example 1800 gives 1800000. A value
   * of 0 yields a token that never expires.
   */
  private long getMaxInactivityDurationMilli(TokenType aTokenType)
  {
    if (aTokenType != TokenType.UI)
      return VM.properties.getDsvProperties().getRestAuthTokenTimeout() * 1000L;

    final AdaptationHome dataspace = this.repository.lookupHome(ManagerHomeSpec.BRANCH);
    if (dataspace == null)
    {
      // Only in this test mode does a missing dataspace fall back to 1000000 ms. Otherwise create
      // fails before any token is stored.
      if (VM.getMode().isServerless_TestInternal())
        return 1000000L;

      throw new EbxRuntimeException("Cannot find dataspace '" + ManagerHomeSpec.BRANCH.format() + "'");
    }

    final Adaptation dataset = dataspace.findAdaptationOrNull(ManagerHomeSpec.INSTANCE);
    if (dataset == null)
      throw new EbxRuntimeException("Cannot find dataset '" + ManagerHomeSpec.INSTANCE.getStringName() + "' in dataspace '" + ManagerHomeSpec.BRANCH.format() + "'");

    return dataset.get_int(SessionConstants._SessionInfo_MaxInactiveInterval) * 1000L;
  }
}
