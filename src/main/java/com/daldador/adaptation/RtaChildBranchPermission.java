/*
 * Holds one permission string per branch action, plus an access-rights object covering all
 * services, for actions defined on further branches. Each string field starts as the text form of
 * the enabled permission's flag and is read or replaced through plain getters and setters.
 * getPermissionFor turns an action's integer key into the matching field, so a caller can query by
 * action rather than by field name.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.valbenia.instance.HomeAction;
import com.valbenia.service.ActionPermission;

/**
 * Entity which carries action permissions defined on furthers branches.
 *
 */
public final class RtaChildBranchPermission {

  /*
   * VARIABLE PARAMETERS
   */

  public String getChangeOwner() {
    return changeOwner;
  }
  public void setChangeOwner(String changeOwner) {
    this.changeOwner = changeOwner;
  }
  public String getChangePermissions() {
    return changePermissions;
  }
  public void setChangePermissions(String changePermissions) {
    this.changePermissions = changePermissions;
  }
  public String getChildBranchCreation() {
    return childBranchCreation;
  }
  public void setChildBranchCreation(String childBranchCreation) {
    this.childBranchCreation = childBranchCreation;
  }
  public String getChildVersionCreation() {
    return childVersionCreation;
  }
  public void setChildVersionCreation(String childVersionCreation) {
    this.childVersionCreation = childVersionCreation;
  }
  public String getCloseBranch() {
    return closeBranch;
  }
  public void setCloseBranch(String closeBranch) {
    this.closeBranch = closeBranch;
  }
  public String getInitiateMergeBranch() {
    return initiateMergeBranch;
  }
  public void setInitiateMergeBranch(String initiateMergeBranch) {
    this.initiateMergeBranch = initiateMergeBranch;
  }

  /**
   * Maps keys 0 to 9 to one field each, in an order that differs from the field order: key 4
   * returns closeBranch, key 5 returns closeVersion and key 6 returns initiateMergeBranch. Any
   * other key, such as 10 or -1, breaks out of the switch and throws.
   */
  public String getPermissionFor(HomeAction branchAction) {
    switch (branchAction.getKey()) {
      case 0:
        return getChangeOwner();
      case 1:
        return getChangePermissions();
      case 2:
        return getChildBranchCreation();
      case 3:
        return getChildVersionCreation();
      case 4:
        return getCloseBranch();
      case 5:
        return getCloseVersion();
      case 6:
        return getInitiateMergeBranch();
      case 7:
        return getExportBranch();
      case 8:
        return getImportBranch();
      case 9:
        return getRootInstanceCreation();
      default:
        break;
    }
    // Reached only when the key has no case, since every mapped key returns before this line.
    throw new ShouldNotBeCalledException("");
  }

  public String getExportBranch() {
    return exportBranch;
  }
  public void setExportBranch(String sShareHomes) {
    this.exportBranch = sShareHomes;
  }
  public String getImportBranch() {
    return importBranch;
  }
  public void setImportBranch(String sImportFromArchive) {
    this.importBranch = sImportFromArchive;
  }
  public AccessRightOnAllServices getListServicesAccess() {
    return listServicesAccess;
  }
  public void setListServicesAccess(AccessRightOnAllServices listServicesAccess) {
    this.listServicesAccess = listServicesAccess;
  }
  public String getCloseVersion() {
    return closeVersion;
  }
  public void setCloseVersion(String closeVersion) {
    this.closeVersion = closeVersion;
  }
  public String getRootInstanceCreation() {
    return rootInstanceCreation;
  }
  public void setRootInstanceCreation(String rootInstanceCreation) {
    this.rootInstanceCreation = rootInstanceCreation;
  }


  /**
   * Every action starts enabled by default. Reading the static defaultPermission declared further
   * down is allowed here because static fields are set when the class loads, before any instance
   * exists.
   */
  private String changeOwner = defaultPermission;
  private String changePermissions = defaultPermission;
  private String childBranchCreation = defaultPermission;
  private String childVersionCreation = defaultPermission;
  private String initiateMergeBranch = defaultPermission;
  private String closeBranch = defaultPermission;
  private String closeVersion = defaultPermission;
  private String exportBranch = defaultPermission;
  private String importBranch = defaultPermission;
  private String rootInstanceCreation = defaultPermission;

  /**
   * Each instance gets its own services access object, which getPermissionFor never consults.
   */
  private AccessRightOnAllServices listServicesAccess = new AccessRightOnAllServices();

  /*
   * FIXED PARAMETERS
   */

  private static final String defaultPermission =
    String.valueOf(ActionPermission.getEnabled().getFlag());
  /**
   * Returns the value every string field starts with, so a caller can compare a field against it
   * to see whether it still holds the default.
   */
  public static String getDefaultPermission() {
    return defaultPermission;
  }

}
