/*
 * Builds the creation spec for a validation home. The constructor marks the spec as used by
 * validation, makes the administrator profile its owner, sets the parent, picks a key that no home
 * in the parent's repository already uses, and stores the home type flag as a JSON description.
 * Keys are made from a snapshot or branch prefix, PVR_PREFIX and base-36 parts, then cut to
 * HomeKey.MAX_KEY_LENGTH. A VALIDATION_BRANCH spec is accepted only under a parent whose key
 * equals PvrRootHomeSpec.BRANCH; otherwise the constructor throws PreconditionFailure.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.validation.persistence.PvrSchemaBuilderForValidationReportMetadata;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.text.UserMessageString;
import com.daldador.boot.VM;
import com.daldador.org.apache.johnzon.mapper.Mapper;
import com.daldador.org.apache.johnzon.mapper.MapperBuilder;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeKeyBridge;
import com.valbenia.service.Profile;

import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicLong;

public final class PvrHomeCreationSpec extends HomeCreationSpec
{
  public static final String PVR_PREFIX = "ebx-pvr_";

  /**
   * The flag is the short code written into the home description, and isSnapshot chooses between
   * the version prefix and the branch prefix of the key.
   */
  public static enum PvrHomeType
  {
    VALIDATION_SNAPSHOT( "S", "Validation snapshot", true ),
    FUNCTIONAL_SNAPSHOT( "F", "Functional snapshot", true ),
    DEPENDENCY_SNAPSHOT( "D", "Dependency snapshot", true ),
    VALIDATION_BRANCH( "V", "Validation branch", false );

    private final String flag;
    private final String label;
    private final boolean isSnapshot;

    private PvrHomeType( final String aNote, final String aLabel, final boolean isSnapshot )
    {
      this.flag = aNote;
      this.isSnapshot = isSnapshot;
      this.label = aLabel;
    }

    public String getFlag()
    {
      return this.flag;
    }

    public boolean isSnapshot()
    {
      return this.isSnapshot;
    }

    public String getLabel()
    {
      return this.label;
    }
  }

  /**
   * Counter shared by every spec in the VM, starting at zero, so each generated key gets a
   * different id suffix.
   */
  private static final AtomicLong nextID = new AtomicLong();

  private static synchronized long getAndIncrementID()
  {
    return nextID.getAndIncrement();
  }

  /**
   * Create a HomeKey that can be used as the key when creating a new validation home.
   * The key string is truncated to 32 characters.
   */
  private static HomeKey createValidationHomeKey(final ValidationScope aScope, final PvrHomeType aType )
  {
    final long id = getAndIncrementID();
    StringBuilder sb = createValidationHomeKeyString(aScope,aType,id);

    // Truncation removes characters from the end, so the counter's base-36 digits are cut first
    // when the key is too long.
    if( sb.length() > HomeKey.MAX_KEY_LENGTH )
    {
      sb.delete( HomeKey.MAX_KEY_LENGTH, sb.length() );
    }

    return HomeKey.parse( sb.toString() );
  }

  private static StringBuilder createValidationHomeKeyString(final ValidationScope aScope, final PvrHomeType aType,final long id)
  {
    StringBuilder sb = new StringBuilder( 32 );

    sb = sb.append( aType.isSnapshot() ? HomeKeyBridge.getVersionPrefix() : HomeKeyBridge.getBranchPrefix() );

    sb.append( PVR_PREFIX );

    // In the debug-friendly form the clock part is replaced by the scope's key string after the
    // id.
    if( PvrFeatureSwitches.USE_DEBUG_FRIENDLY_DATASPACE_NAMES() )
    {
      sb.append( ValidationHelper.convertToBase36( id ) );
      sb.append( "_" ).append( aScope.getCompiledObjectStringForKey() );
      return sb;
    }

    // The counter restarts at zero in each VM, so the nanosecond clock part keeps these keys apart
    // from keys made in earlier runs. The counter separates keys made at the same clock reading.
    sb.append( ValidationHelper.convertToBase36( System.nanoTime() ) ).append( '_' );
    sb.append( ValidationHelper.convertToBase36( id ) );
    return sb;
  }

  private static HomeKey getFreeValidationHomeKey( final CfRepository aRepo, final ValidationScope aScope, final PvrHomeType aType )
  {
    // Generates new keys until one is not used by an existing home.
    final int maxIterations = 10000;
    // Each try draws a new counter value, so a key already used by a home moves on to a different
    // candidate. After 10000 misses, the method logs the failure and throws.
    for( int i = 0; i < maxIterations; i++ )
    {
      final HomeKey next = createValidationHomeKey( aScope, aType );
      final AdaptationHome home = aRepo.lookupHome( next );
      if( home == null )
      {
        return next;
      }
    }
    VM.log.validationError( "Could not find a free home key to create a " + aType + " for " + aScope );
    throw ValidationException.createAndThrow( "Cannot create a validation dataspace" );
  }

  public PvrHomeCreationSpec( final DspDataspace aParent, final PvrHomeType aType,final ValidationScope aScope )
  {
    HomeCreationSpecBridge.setUsedByValidation( this );
    setOwner( Profile.ADMINISTRATOR );
    setParent( aParent );
    final HomeKey newKey = getFreeValidationHomeKey( aParent.getRepository(), aScope, aType );
    setKey( newKey );
    // This check runs after the key search, so a wrong parent has already used up counter values
    // before the exception.
    if( aType == PvrHomeType.VALIDATION_BRANCH && !PvrRootHomeSpec.BRANCH.equals( aParent.getKey() ) )
    {
      throw new PreconditionFailure( "Validation branch must be a child of the root validation branch" );
    }

    final PvrSchemaBuilderForValidationReportMetadata.PvrDspDescriptionData data
      = new PvrSchemaBuilderForValidationReportMetadata.PvrDspDescriptionData();

    // Only homeType is filled in, and the mapper's JSON text becomes the description's default
    // string.
    data.homeType = aType.getFlag();

    final Mapper mapper = new MapperBuilder().build();
    final StringWriter writer = new StringWriter();
    mapper.writeObject( data, writer );

    final UserMessageString desc = new UserMessageString();
    desc.setStringForDefault( writer.toString() );

    setDescription( desc );
  }
}
