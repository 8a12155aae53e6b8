/*
 * Builds a system session and a request over the table views preferences table when it is
 * constructed, selecting records by a predicate assembled from string constants around the view id
 * path. migrate returns without logging when the request is empty. Otherwise it logs and runs
 * ViewsSettingProcedure in one unit of work on the table's home. The procedure iterates that same
 * request result and closes it, so one instance serves one run. A failure returned by the unit of
 * work is rethrown as RuntimeStoreException, while an OperationException thrown by applyMigration
 * is wrapped in BootException.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Role;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.preferences.ViewsHomeSpec;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0;
import com.valbenia.ui.CustomViewKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Migration of V5.6.0 specific
 * 
 * updates the configuration of default views stored in Views.Preferences bound to TableViewsPreferences
 */
public final class Migrate_V560_DefaultViews {
  /**
   * repository 
   */
  private final Repository repository;
  
  /**
   * A session for the migration procedure
   */
  private final SessionImpl session;
  

  /**
   * views used to setting
   */
  private final RequestResult viewsResult;
  
  /**
   * Filled once by the static initializer. Entries 2, 1, 5 and 4 frame the request predicate, 7
   * and 8 frame the log message, 3 suffixes the tracking info, 6 is the store failure message and
   * 0 is the unit-of-work label.
   */
  private static final String[] encodedStrings;

  /**
   * The migration constructor
   *
   * @param repository
   *          a reference to current repository
   */
  private Migrate_V560_DefaultViews(Repository repository) {
    super();
    this.session = SessionImpl.createSessionForSystem(repository);
 
    // The session's tracking info is the product name followed by a fixed suffix.
    this.session.setTrackingInfo(_ProductInfo.getProductName() + encodedStrings[3]);
    this.repository = repository;
    // The views home and the preferences instance are used without null checks, so construction
    // requires both to exist.
    final AdaptationHome archHome = this.repository.lookupHome(ViewsHomeSpec.BRANCH);
    final Adaptation preferenceViewTable = archHome.findAdaptationOrNull(ViewsHomeSpec.INSTANCE);

    // The view id path is inserted three times between fixed fragments to form the predicate for
    // the request.
    this.viewsResult =
        preferenceViewTable.getTable(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences.getPathInSchema()).createRequestResult(encodedStrings[2]
            + ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId.format()
            + encodedStrings[1]
            + ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId.format()
            + encodedStrings[5]
            + ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId.format()
            + encodedStrings[4]);
  }

  /**
   * 
   * Return a new instance of the migration
   * 
   * @param repository
   *          a reference to current repository database
   * @return the migration ready to start
   */
  public static Migrate_V560_DefaultViews getInstance(Repository repository) {
    return new Migrate_V560_DefaultViews(repository);
  }

  /**
   * migrates default views
   * 
   * @throws BootException
   */
  public void migrate() throws BootException {


    // skip if there are no views to migrate
    if (this.viewsResult.isEmpty()) {
      // Nothing is logged when no record matches.
      return;
    }

    // log migration message
    VM.log.kernelInfo(encodedStrings[7] + _ProductInfo.getProductName() + encodedStrings[8]);

    // migrate
    try {
      // A failed unit of work reaches the caller as RuntimeStoreException, which is not wrapped
      // here.
      applyMigration();
    } catch (OperationException e) {
      throw new BootException(e);
    }
  }

  /**
   * Executes migration
   * @throws OperationException 
   */
  private void applyMigration() throws OperationException {
    // update the views preferences
    OperationException ex =
        executeUnitOfWork(new ViewsSettingProcedure(this.viewsResult), this.viewsResult.getTable().getContainerAdaptation().getHome());
    // UnitOfWork.execute reports failure by returning the exception instead of throwing it; null
    // means success.
    if (ex != null) {
      throw new RuntimeStoreException(encodedStrings[6], ex);    
    }
  }

  /**
   * Rewrites each matched preference record in the procedure context that the unit of work
   * supplies.
   */
  class ViewsSettingProcedure implements Procedure {
    private final RequestResult requestResult;

    ViewsSettingProcedure(RequestResult requestResult) {
      this.requestResult = requestResult;
    }

    @Override
    public void execute(ProcedureContext context) throws Exception {
      try {
        Adaptation tableView;
        // nextAdaptation returns null once the result is exhausted, which ends the loop.
        while ((tableView = this.requestResult.nextAdaptation()) != null) {
          final CustomViewKey key = CustomViewKey.parse(tableView.getString(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId));

          // The update context is keyed by the record's adaptation name and is passed back to
          // doModifyContent below.
          final ValueContextForUpdate valueContextForUpdate = context.getContext(tableView.getAdaptationName());

          // A key whose isDefault is true gets a null view id. Any other key keeps only its name.
          if (key.isDefault()) {
            valueContextForUpdate.setValue(null, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);
          } else {
            valueContextForUpdate.setValue(key.getName(), ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);
          }
          
          // The profile list is set to a one-entry list holding the everyone role.
          final List<String> roles = new ArrayList<String>();
          roles.add(Role.EVERYONE.format());
          valueContextForUpdate.setValue(roles, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ProfileList);
          context.doModifyContent(tableView, valueContextForUpdate);
          // The flag is checked after each save, so records already modified stay changed and the
          // rest are left untouched.
          if (Migrate_V4_V5.interruptFlag) {
            break;
          }
        }
      } finally {
        // Closing in finally releases the result even when parsing or an update throws.
        this.requestResult.close();
      }
    }
  }

  private OperationException executeUnitOfWork(Procedure procedure, AdaptationHome home) {
    return UnitOfWork.execute(procedure, encodedStrings[0], home);
  }
  
  /**
   * Returns the characters of source, XOR-ing the first one with 0x75 only when the array is
   * shorter than two.
   */
  private static char[] encodeChars(String source) {
    char[] ciphered = source.toCharArray();
    if (ciphered.length < 2) {
      ciphered[0] ^= 0x75;
    }
    return ciphered;
  }

  /**
   * XORs each character in place with a key chosen by index modulo 5 (0x08, 0x14, 0x25, 0x3b, else
   * 0x75), so the argument array itself changes. For example, index 7 gives 7 % 5 = 2 and key
   * 0x25. The result is interned.
   */
  private static String decodeString(char[] ciphered) {
    int ml = ciphered.length;
    char[] deciphered = ciphered;
    for (int i = 0; i < ml; i++) {
      switch (i % 5) {
      case 0:
        deciphered[i] ^= 0x08;
        break;
      case 1:
        deciphered[i] ^= 0x14;
        break;
      case 2:
        deciphered[i] ^= 0x25;
        break;
      case 3:
        deciphered[i] ^= 0x3b;
        break;
      default:
        deciphered[i] ^= 0x75;
        break;
      }
    }
    return new String(deciphered).intern();
  }

  static {
    // Runs once when the class loads, before any constructor reads the array. It fills nine
    // entries.
    encodedStrings = new String[] { decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")) };
  }

}
