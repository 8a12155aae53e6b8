package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.FileUtils;
import com.valbenia.cce.lucene.index.LxiRepository;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Automatically deletes the index folder for a previous Lucene codec used within the GRS format.
 */
public final class LuceneIndexFolderCleanupForFormatUpgrade extends DbuProductUpgradeScript_standard
{

  /** Key of the specific script removing the Lucene84 index folder. */
  static final String SSE_SPECIFIC_KEY_6_0_5 = LegacyLuceneCodec.LUCENE_84.getSseKey();

  /** Key of the specific script removing the Lucene87 index folder. */
  static final String SSE_SPECIFIC_KEY_6_1_0 = LegacyLuceneCodec.LUCENE_87.getSseKey();

  /**
   * Legacy Lucene codecs whose index folder is deleted by this script.
   */
  public enum LegacyLuceneCodec
  {
    /** Codec Lucene84 */
    LUCENE_84("6.0.5" ,  "Lucene84"),

    /** Codec Lucene87 */
    LUCENE_87("6.1.0" ,  "Lucene87");

    /** EBX version at which this codec needs to be removed. */
    private final String ebxRemovalVersion;

    /** Name of the codec, also the name of its index folder. */
    private final String codecName;

    /**
     * The removal version feeds both the SSE key and the patch id, so changing it changes both
     * identifiers.
     */
    LegacyLuceneCodec(String aRemovalVersion, String aCodecName)
    {
      ebxRemovalVersion = aRemovalVersion;
      codecName = aCodecName;
    }

    /** @return key of the specific replayable script removing the {@link #codecName legacy index} */
    String getSseKey()
    {
      // For example, LUCENE_84 gives "EBX_SSE_SPECIFIC_GRS.6.0.5.declaration.specific".
      return "EBX_SSE_SPECIFIC_GRS." + ebxRemovalVersion + ".declaration.specific";
    }

    /** @return repository patch ID of this cleanup. */
    public String getPatchId()
    {
      // For example, LUCENE_87 gives "GRS.6.1.0.DELETE_OLD_LUCENE_DIR".
      return "GRS." + ebxRemovalVersion + ".DELETE_OLD_LUCENE_DIR";
    }

    /** Method taking care of the index deletion. */
    void performIndexCleanup(CfRepository aRepository)  {
      // Nothing is deleted for a new installation or an inter-database migration.
      if(aRepository.isNewInstallation() || aRepository.isMigrationInterdatabase()){
        return;
      }

      Path indexPath = LxiRepository.getNameForIndexesDirectory(aRepository);

      deleteFolderForPreviousVersion(indexPath);
    }

    /** Recursively delete the folder of this codec under the given indexes folder. */
    private void deleteFolderForPreviousVersion(Path indexPathBase)
    {
      // The folder carries the codec name directly under the indexes folder. A missing folder
      // leaves nothing to do.
      Path oldIndexPath = indexPathBase.resolve(codecName);
      if(Files.exists(oldIndexPath)) {
        FileUtils.deleteDirectoryRecursively(oldIndexPath);
      }
    }
  }

  public LuceneIndexFolderCleanupForFormatUpgrade(DbuScriptEnvironment aScriptEnvironment, LegacyLuceneCodec aLegacyCodec)
  {
    super(aScriptEnvironment);
    legacyCodec = aLegacyCodec;
  }

  private final LegacyLuceneCodec legacyCodec;

  @Override
  public String getRepositoryPatchId()
  {
    return legacyCodec.getPatchId();
  }

  @Override
  protected void feedSpecsContent()
  {
    addSpecificReplayableScript(legacyCodec.getSseKey());
  }

  /** @return EBX version at which the legacy codec is removed. */
  @Override
  protected String getFirstProductVersionAvailability()
  {
    // The product version where this script first applies is the codec's removal version.
    return legacyCodec.ebxRemovalVersion;
  }
}
