package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.HeaderSchemaDefinition;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.validation.VlnValueState;
import com.daldador.core.xml.stax.AbstractContentHandler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Base for handlers that read a document into a path-to-value map and then build an occurrence
 * from that map.
 */
@EBXInternalAPI
public abstract class CfxContentDeserializer extends AbstractContentHandler{
  /**
   * Creates an instance of a CfxContentDeserializer.
   */
  protected CfxContentDeserializer() {
  }

  
  protected abstract Map< Path, Object > getContentMap();

  /**
   * Default returned when a subclass does not track a modification time.
   */
  public long getInstanceLastTimeModification() { // overridden by subclasses
	  return -99L;
  }

  public final CfrOccurrence feedInstanceWithContent( final DstDataset anInstance,
                                                     final CfContentType aContentType ) {
    //
    // Values
    Map< Path, Object > map= getContentMap();
    // A null map is treated as an empty document. The map is keyed by identity, so lookups only
    // succeed with the same Path instances used when storing.
    if( map == null ) {
      // no content: this is an empty document.
      map= new IdentityHashMap< Path, Object >();
    }

    final UUID uuid;
    final UserReference creator;

    if( CfContentType.HEADER == aContentType ) {
      // the UUID and the CREATOR needed to build the CfrOccurrence are taken from the map.
      final Object uuidObject= map.get( HeaderSchemaDefinition._uuidPath );
      // Both a missing entry and the VlnValueState.NULL marker count as absent. A header without a
      // UUID gets a fresh random one, so each read of it yields a different UUID.
      if( uuidObject == VlnValueState.NULL || uuidObject == null ) {
        uuid= UUID.randomUUID();
      } else {
        final String uuidString= (String)uuidObject;
        uuid= UUID.parseString( uuidString );
      }

      final Object creatorObject= map.get( HeaderSchemaDefinition._creatorPath );
      final String creatorString= (creatorObject == VlnValueState.NULL || creatorObject == null )
                                        ? ""
                                        : (String)creatorObject;
      // An empty or absent creator becomes null instead of being parsed.
      creator= !StringUtils.isNotEmpty( creatorString ) ? null : (UserReference)UserReference.parse( creatorString );

    } else {
      // the creator needed to build the CfrOccurrence is taken from the HEADER adaptation of the instance
      final CfContent header= anInstance.getAdaptation( CfContentType.HEADER );
      uuid= header.getUUID();
      creator= header.getCreator();
    }

    // virtual parent occurrence: the occurrence is not inserted anywhere (node or occurrence).
    final OcRDefined parentOcc= OcRDefined.createReference( 0, 0, null );

    // the root node is taken from the instance. It may be the header node or the content root node.
    final TNodeRoot rn= anInstance.getRootNode( aContentType );
    final CfrOccurrence occ= CfrOccurrence.newOccurrence( uuid, creator, parentOcc, map, rn );

    // lastUser
    final UserReference lastUser;
    if( CfContentType.HEADER == aContentType ) {
      final Object userO= map.get( HeaderSchemaDefinition._lastUserPath );
      final String lastUserS= (userO == null || userO == VlnValueState.NULL)
                                  ? ""
                                  : (String)userO;
      lastUser= StringUtils.isEmpty( lastUserS ) ? null : (UserReference)Profile.parse( lastUserS );
    } else {
      // the lastUser needed to build the CfrOccurrence is taken from the HEADER adaptation of the instance
      final CfContent header= anInstance.getAdaptation( CfContentType.HEADER );
      lastUser= header.getLastUser();
    }

    // last time id
    final long timeId;
    // The time comes from the subclass and is converted to a transaction clock id before being
    // stored with the last user.
    final long lastTime= getInstanceLastTimeModification();
    timeId= TxmTransactionManager.getClock().timestampToId( lastTime );
    
    occ.tx_setLastUpdateInfos( timeId, lastUser );

    return occ;
  }


  /** returns the header values read from content.
   *
   * @return the content map
   */
  public final Map< Path, Object > getHeaderFromContent() {
    return getContentMap();
  }


} // endclass
