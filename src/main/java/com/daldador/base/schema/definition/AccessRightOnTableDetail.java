/*
 * Keeps four boolean table-action rights (create, overwrite, occult, delete), all true at first.
 * It maps each right to an ActionPermission: true gives enabled, false gives hidden.
 * getActionPermissionFor(TableAction) picks the matching getter and feeds it to the private
 * helper. The getPermissionFor methods call the same helper directly, so both routes give equal
 * results.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.TableAction;
import com.valbenia.service.ActionPermission;

import java.util.function.BooleanSupplier;

@EBXReflection
public final class AccessRightOnTableDetail
{

  /**
   * Field initializers run in textual order, so the four flags below copy this true value. No
   * setter changes it; only copy() carries it over.
   */
  private boolean isDefaultPermission = true;

  private boolean createAllowed = isDefaultPermission;

  private boolean overwriteAllowed = isDefaultPermission;

  private boolean occultAllowed = isDefaultPermission;

  private boolean deleteAllowed = isDefaultPermission;

  public boolean isCreateAllowed()
  {
    return createAllowed;
  }

  public void setCreateAllowed(boolean isCreateAllowed)
  {
    this.createAllowed = isCreateAllowed;
  }

  public boolean isDeleteAllowed()
  {
    return deleteAllowed;
  }

  public void setDeleteAllowed(boolean isDeleteAllowed)
  {
    this.deleteAllowed = isDeleteAllowed;
  }

  public void setDeriveAllowed(boolean ignored)
  {
  }

  public boolean isOccultAllowed()
  {
    return occultAllowed;
  }

  public void setOccultAllowed(boolean isOccultAllowed)
  {
    this.occultAllowed = isOccultAllowed;
  }

  public boolean isOverwriteAllowed()
  {
    return overwriteAllowed;
  }

  public void setOverwriteAllowed(boolean isOverwriteAllowed)
  {
    this.overwriteAllowed = isOverwriteAllowed;
  }

  /**
   * Dispatches on the action. For example, with overwriteAllowed false, OVERWRITE returns hidden,
   * and CREATE stays enabled while createAllowed is true. Any other TableAction value throws
   * ShouldNotBeCalledException, and a null action throws NullPointerException at the switch.
   */
  public ActionPermission getActionPermissionFor(TableAction anAction) {

    switch ( anAction )
    {
      case CREATE:
        return getActionPermissionFor(this::isCreateAllowed);

      case OVERWRITE:
        return getActionPermissionFor(this::isOverwriteAllowed);

      case OCCULT:
        return getActionPermissionFor(this::isOccultAllowed);

      case DELETE:
        return getActionPermissionFor(this::isDeleteAllowed);
      default:
        throw new ShouldNotBeCalledException("");
    }
  }

  /**
   * Takes a getter, not a value, so the flag is read when the permission is built. Only two
   * outcomes exist: enabled or hidden.
   */
  private ActionPermission getActionPermissionFor(BooleanSupplier tableActionGetter) {
    if(tableActionGetter.getAsBoolean()) {
      return ActionPermission.getEnabled();
    }
    return ActionPermission.getHidden();
  }

  public ActionPermission getPermissionForCreate() {
    return getActionPermissionFor(this::isCreateAllowed);
  }

  public ActionPermission getPermissionForOverwrite() {
    return getActionPermissionFor(this::isOverwriteAllowed);
  }

  public ActionPermission getPermissionForOccult() {
    return getActionPermissionFor(this::isOccultAllowed);
  }

  public ActionPermission getPermissionForDelete() {
    return getActionPermissionFor(this::isDeleteAllowed);
  }

  public boolean isDefaultPermission()
  {
    return isDefaultPermission;
  }

  /**
   * Copies every field, including isDefaultPermission, into a new instance, so changes to the copy
   * do not affect this one.
   */
  public AccessRightOnTableDetail copy()
  {
    AccessRightOnTableDetail copy = new AccessRightOnTableDetail();
    copy.isDefaultPermission = this.isDefaultPermission;
    copy.createAllowed = this.createAllowed;
    copy.overwriteAllowed = this.overwriteAllowed;
    copy.occultAllowed = this.occultAllowed;
    copy.deleteAllowed = this.deleteAllowed;
    return copy;
  }

}
