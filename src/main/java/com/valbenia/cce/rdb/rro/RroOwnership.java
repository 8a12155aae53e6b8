package com.valbenia.cce.rdb.rro;

import com.daldador.adaptation.CfRepository;
import com.daldador.boot.BootException;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.VM;
import com.valbenia.instance.RepositoryStatus;

/**
 * Exclusive ownership of a repository, registered in the RRO table of the database.
 *
 * A repository holding the ownership keeps it alive by a periodic heart beat;
 * another repository may only take the ownership once the current holder is no longer alive.
 */
public abstract class RroOwnership
{
  /**
   * Returns the shared disabled ownership when there is no database access or the configured mode
   * is disabled. Otherwise it registers a new enabled ownership.
   */
  public static RroOwnership registerIntoDatabase(
    RroDatabaseAccess aDatabaseAccessOrNull, CfRepository aRepository)
  {
    if (aDatabaseAccessOrNull == null) // No database access: no repository ownership.
    {
      return RroOwnership_Disabled.SINGLETON;
    }
    RroConfiguration reoConf = aRepository.getExclusiveOwnershipConfiguration();
    if (reoConf.isModeDisabled())
    {
      // We do not use the RRO table
      return RroOwnership_Disabled.SINGLETON;
    }
    // Both checks run before the constructor that inserts the new registration. A refused start
    // therefore throws before this repository writes its own row.
    checkLastOwnershipVersionIs59OrLater(aRepository, aDatabaseAccessOrNull);
    RroCheckOnStartup.checkRepositoryHasNotRunOnUnsupportedPre6_0_5(aDatabaseAccessOrNull);
    return new RroOwnership_Enabled(reoConf, aDatabaseAccessOrNull, aRepository);
  }

  /**
   * When a last owner exists, only its version is checked. When none is recorded, a start is
   * accepted only for a new installation or in serverless test mode.
   */
  private static void checkLastOwnershipVersionIs59OrLater(
    CfRepository aRepository, RroDatabaseAccess aDatabaseAccessOrNull)
  {
    RroRegistration readLastOwnership = aDatabaseAccessOrNull.readLastOwnership();
    if (readLastOwnership != null)
    {
      String lastOwnerVersion = readLastOwnership.getProductVersion();
      if (isOlderThan_5_9(lastOwnerVersion))
      {
        // A real comparison is done so that 5.9.x and 5.10.y are both considered as compatible.
        throw new BootException("This repository has last been run on version  " //
          + lastOwnerVersion //
          + ". It should be run on version 5.9.x, prior to starting on version 6.0.0.");
      }
    }
    else if (!aRepository.isNewInstallation() && !VM.getMode().isServerless_Test())
    {
      // Existing repository without any record in RRO: it last ran on an older version of the product.
      throw new BootException(getErrorMessageForOlderUndeterminedVersion());
    }
  }

  public static String getErrorMessageForOlderUndeterminedVersion()
  {
    return "This repository has last been run on an older version of the product (no records could be found in RRO)."
      + " It should be run on version 5.9.x, prior to starting on version 6.";
  }

  /**
   * Only the first two dot-separated parts are compared, as numbers. For example, "5.10.2" gives
   * major 5 and minor 10, so it is not older, while "5.8.1" is older. A value without a dot, or
   * with a non-numeric part, throws.
   */
  static boolean isOlderThan_5_9(String productFullVersion)
  {
    String[] versionsParts = productFullVersion.split("\\.");
    int major = Integer.parseInt(versionsParts[0]);
    int minor = Integer.parseInt(versionsParts[1]);
    if (major < 5)
    {
      return true;
    }
    if (major > 5)
    {
      return false;
    }
    /* Here the major version of the repository is == 5 */
    if (minor < 9)
    {
      return true;
    }
    // Future versions such as 5.10 are OK.
    return false;
  }

  public abstract boolean isModeFailoverStandby();
  
  /**
   * @param forceWakeUpFromStandby
   *          If false, a repository in failover standby mode does not acquire the ownership and throws.
   *          If true, a repository in standby mode also tries to acquire the exclusive ownership.
   */
  public abstract void acquireExclusiveOwnershipOrThrow(boolean forceWakeUpFromStandby)
    throws RroBootException;

  public abstract void checkNotMarkedDeadOrThrow()
    throws RroIllegalDatabaseStateException;
  
  public abstract void closeOwnershipFromExternalShutdown();
  
  public abstract void toConfigurationsPrinter(ConfigurationsPrinter aPrinter);
  
  public abstract String getUserInformation();
  
  public abstract int getHeartBeatCount();
  
  public abstract RepositoryStatus.State getState();
  
  /**
   * Maps a status key to its value. An unknown key yields an empty string.
   */
  final String getStatusInformation(String aParameter)
  {
    if (aParameter.equals("state"))
    {
      RepositoryStatus.State state = getState();
      return state == null ? "" : state.format();
    }
    else if (aParameter.equals("heart_beat_count"))
    {
      // The disabled ownership reports -1 here.
      return "" + getHeartBeatCount();
    }
    else if (aParameter.equals("info"))
    {
      return getUserInformation();
    }
    else
    {
      return "";
    }
  }
  
  public abstract String toStringId();
  
}
