package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;

/**
 * Migration of V5.7.0 specific
 * 
 * migrates the default user directory
 */
public final class Migrate_V570_DefaultDirectory {
  /** The default directory schema name before 5.7.0 */
  public static final SchemaName SCHEMA_NAME_BEFORE_570 = SchemaName.forPathInModule(decodeString(encodeChars("")), ModuleName.ROOT_NAME);

  /** The old instance to migrate */
  public static final AdaptationReference INSTANCE_MIGRATION_570 = AdaptationReference.forPersistentName(decodeString(encodeChars("")));


  /**
   * repository 
   */
  private final Repository repository;

  private static final String[] encodedStrings;

  /**
   * The migration constructor
   *
   * @param repository
   *          a reference to current repository
   */
  private Migrate_V570_DefaultDirectory(Repository repository) {
    super();
    this.repository = repository;
  }

  /**
   * 
   * Return a new instance of the migration
   * 
   * @param repository
   *          a reference to current repository database
   * @return the migration ready to start
   */
  public static Migrate_V570_DefaultDirectory getInstance(Repository repository) {
    return new Migrate_V570_DefaultDirectory(repository);
  }

  /**
   * migrates the default directory
   * 
   * @throws BootException
   */
  public void migrate() throws BootException {

    final AdaptationHome home = this.repository.lookupHome(DirectoryDefaultHomeSpec.BRANCH);
    if (home == null) {
      // skip if the default directory home does not exist
      return;
    }
    final Adaptation instance = home.findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
    if (instance == null) {
      // skip if the default directory instance does not exist
      return;
    }
    if (!instance.getSchemaLocation().equals(SCHEMA_NAME_BEFORE_570)) {
      // skip if default user directory does not use the schema before 5.7.0
      return;
    }

    // log migration message
    VM.log.kernelInfo(encodedStrings[2]
        + _ProductInfo.getProductName()
        + encodedStrings[1]);

    // migrate
    try {
      migrateDirectory(instance);
    } catch (OperationException e) {
      throw new BootException(encodedStrings[3], e);
    }
  }

  /**
   * Executes migration
   * 
   * @param instance
   *          the instance of directory to migrate
   * @throws OperationException
   */
  private void migrateDirectory(final Adaptation instance) throws OperationException {
    
    final SessionImpl session = SessionImpl.createSessionForSystem(this.repository);
    session.setTrackingInfo(_ProductInfo.getProductName() + encodedStrings[0]);
    final AdaptationHome archHome = instance.getHome();

    // migrate the directory
    OperationException ex = executeUnitOfWork(new DirectoryMigrationProcedure(this, instance), archHome);
    if (ex != null) {
      throw ex;  
    }
    // copy back the migrated instance
    ex = executeUnitOfWork(new DirectoryDefaultCopyProcedure(this), archHome);
    if (ex != null) {
      throw ex;     
    }
  }

  private OperationException executeUnitOfWork(Procedure procedure, AdaptationHome archHome) {
    return UnitOfWork.execute(procedure, encodedStrings[4], archHome);
  }
  
  private static char[] encodeChars(String source) {
    char[] ciphered = source.toCharArray();
    if (ciphered.length < 2) {
      ciphered[0] ^= 0x4a;
    }
    return ciphered;
  }

  private static String decodeString(char[] ciphered) {
    int ml = ciphered.length;
    char[] deciphered = ciphered;
    for (int i = 0; i < ml; i++) {
      switch (i % 5) {
      case 0:
        deciphered[i] ^= 0x2f;
        break;
      case 1:
        deciphered[i] ^= 0x16;
        break;
      case 2:
        deciphered[i] ^= 0x2d;
        break;
      case 3:
        deciphered[i] ^= 0x02;
        break;
      default:
        deciphered[i] ^= 0x4a;
        break;
      }
    }
    return new String(deciphered).intern();
  }

  static {
    encodedStrings = new String[] { decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")) };
  }

}
