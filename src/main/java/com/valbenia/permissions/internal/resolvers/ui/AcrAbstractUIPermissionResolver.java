/*
 * Defines one shared algorithm for UI permission resolvers; subclasses supply the record request,
 * the user and restriction tests, and the two outcomes. resolve() keeps only the records that
 * apply to the current user. If any of them is restricted, the restricted ones are combined in MIN
 * mode; otherwise the rest are combined in MAX mode. With no matching records, or for the system
 * user, the subclass default applies.
 */
package com.valbenia.permissions.internal.resolvers.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.service.Profile;

import java.util.ArrayList;
import java.util.List;

abstract class AcrAbstractUIPermissionResolver {
  protected final SessionImpl session;

  AcrAbstractUIPermissionResolver(SessionImpl aSession) {
    super();
    this.session = aSession;
  }

  /**
   * Returns null instead of throwing on an unparseable profile, so a subclass can treat a
   * malformed record as not matching.
   */
  static Profile safelyParseProfile(String aProfile) {
    try {
      return Profile.parse(aProfile);
    } catch (IllegalArgumentException ex) {
      return null;
    }
  }

  /**
   * Final, so subclasses cannot change the order: system user first, then restricted records over
   * others, then the default.
   */
  public final void resolve() {
    if (this.session.isSystemUser()) {
      this.resolveWhenNoPermissionsOrSystem();
      return;
    }

    List<Adaptation> restrictedPermissions = new ArrayList<>();
    List<Adaptation> otherPermissions = new ArrayList<>();
    RequestBridge.forEach(this.getRequestForAllPermissionsRecords(), record -> {
      if (this.isForCurrentUser(record)) {
        if (this.isRestricted(record)) {
          restrictedPermissions.add(record);
        } else if (restrictedPermissions.isEmpty()) {
          otherPermissions.add(record);
        }
      }
    });

    if (!restrictedPermissions.isEmpty()) {
      this.resolvePermissionsRecords(restrictedPermissions, PermissionResolvingMode.MIN);
    } else if (!otherPermissions.isEmpty()) {
      this.resolvePermissionsRecords(otherPermissions, PermissionResolvingMode.MAX);
    } else {
      this.resolveWhenNoPermissionsOrSystem();
    }
  }

  protected abstract Request getRequestForAllPermissionsRecords();
  protected abstract boolean isForCurrentUser(Adaptation aPermissionRecord);
  protected abstract boolean isRestricted(Adaptation aPermissionRecord);
  protected abstract void resolvePermissionsRecords(List<Adaptation> aPermissionRecords, PermissionResolvingMode aMinOrMax);
  protected abstract void resolveWhenNoPermissionsOrSystem();

}
