package com.daldador.adaptation;

import com.daldador.front.ConnectorLayer;
import com.valbenia.build.EBXInternalAPI;

/**
 * Session's layer that stores information behind some navigation states, such as
 * session channel, connector, authentication method and public id. Once created,
 * this information cannot be changed.
 */
@EBXInternalAPI
public final class SessionLayer {

  // ---------------------------------------------------------------------------
  // ---------------------------------------------------------------------------
  // Local attributes
  // ---------------------------------------------------------------------------
  // ---------------------------------------------------------------------------

  /** Session channel. */
  private final SessionChannel channel;

  /** The ConnectorLayer object. */
  private final ConnectorLayer connector;

  /** User authentication method. */
  private final AuthenticationMethod authMethod;

  /** The public session id, if any. */
  private final String publicId;

  // ---------------------------------------------------------------------------
  // ---------------------------------------------------------------------------
  // Constructors
  // ---------------------------------------------------------------------------
  // ---------------------------------------------------------------------------

  /**
   * Creates a new session layer for the data services channel.
   * @return A new session layer.
   */
  public static SessionLayer createForDataServices(ConnectorLayer aConnectorLayer
                                                   , AuthenticationMethod anAuthenticationMethod
                                                   , String aPublicIdOrNull) {
    // The data services layer takes whatever connector and authentication method the caller
    // passes, and only fixes the channel.
    return SessionLayer.createFor(SessionChannel.DATASERVICES
                                  , aConnectorLayer
                                  , anAuthenticationMethod
                                  , aPublicIdOrNull);
  }

  /**
  * Creates a new session layer for the UI channel.
  * @return A new session layer.
  */
  public static SessionLayer createForUI(AuthenticationMethod anAuthenticationMethod
                                         , String aPublicIdOrNull) {
    // The UI layer always uses ConnectorLayer.UI, so callers cannot pick a connector for this
    // channel.
    return new SessionLayer(SessionChannel.UI
                           , ConnectorLayer.UI
                           , anAuthenticationMethod
                           , aPublicIdOrNull);
  }

  /**
  * Creates a new session layer for the given channel.
  * @return A new session layer.
  */
  public static SessionLayer createFor(SessionChannel aChannel
                                       , ConnectorLayer aConnectorLayer
                                       , AuthenticationMethod anAuthenticationMethod
                                       , String aPublicIdOrNull) {
    
    // Nothing is validated here: null arguments are stored as given. toString tolerates a null
    // connector or authentication method, but not a null channel.
    return new SessionLayer( aChannel
                            , aConnectorLayer
                            , anAuthenticationMethod
                            , aPublicIdOrNull);
  }

  /**
   * Private constructor.
   */
  private SessionLayer( SessionChannel aChannel
                        , ConnectorLayer aConnectorLayer
                        , AuthenticationMethod anAuthenticationMethod
                        , String aPublicIdOrNull
                        ) {

    // All fields are final and there are no setters, so a layer keeps these values for its whole
    // life.
    this.channel = aChannel;
    this.connector = aConnectorLayer;
    this.authMethod = anAuthenticationMethod;
    this.publicId = aPublicIdOrNull;
  }

  /** Get the public id. */
  public final String getPublicId() {
    // Null when the layer was created without a public id.
    return this.publicId;
  }

  public final SessionChannel getChannel() {
    return this.channel;
  }

  /**
   * Get authentication method.
   * @return The authentication method.
   */
  public final AuthenticationMethod getAuthenticationMethod() {
    return this.authMethod;
  }

  /**
   * Builds a short text such as "channel[UI] authMethod[...]". Parts whose values are null are
   * left out.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    // The channel is dereferenced without a null check, so a layer built with a null channel
    // throws NullPointerException here.
    sb.append("channel[").append(this.channel.toString()).append("]");
    // The connector part is skipped when either the layer or its wrapped connector is null.
    if( (this.connector != null) 
        && (this.connector.getConnector() != null)) {
      sb.append(" connector[").append(this.connector.getConnector().format())
        .append("]");
    }
    if( this.authMethod != null) {
      sb.append(" authMethod[").append(this.authMethod).append("]");
    }
    return sb.toString();
  }
}
