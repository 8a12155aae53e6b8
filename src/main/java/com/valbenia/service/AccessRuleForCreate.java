package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;

/**
 * Defines a simple access rule during a record creation.
 * <p>
 * This interface extends the {@link AccessPermission} paradigm
 * integrated in the {@link com.valbenia.service.Profile Profile}
 * definition. In this case, access simply depends on the
 * context of user, the schema node accessed and his definition.
 * <p>
 * The method must be thread safe, since the user can use if from many threads
 * at the same time.
 * Furthermore, it must not depend on temporary objects as additional parameters (live references of
 * {@link com.valbenia.instance.ValueContext value context}, etc.),
 * since these instances may be not consistent when they are executed from another thread.
 * <p>
 * Implementations of this interface are usually declared within <i>Java c11n</i>,
 * into <i>data model additions</i>.
 *
 * @see AccessRuleForCreateContext
 *
 *
 */
@EBXPublicAPI
public interface AccessRuleForCreate {

  /**
   * Access rule that always returns the {@link AccessPermission#getReadWrite()} permission.
   *
   * @see AccessPermission#getReadWrite()
   */
  public static final AccessRuleForCreate ALWAYS_READ_WRITE = (ctx)->{return AccessPermission.getReadWrite();};

  /**
   * Access rule that always returns the {@link AccessPermission#getReadOnly()} permission.
   *
   * @see AccessPermission#getReadOnly()
   */
  public static final AccessRuleForCreate ALWAYS_READ_ONLY = (ctx)->{return AccessPermission.getReadOnly();};

  /**
   * Access rule that always returns the {@link AccessPermission#getHidden()} permission.
   *
   * @see AccessPermission#getHidden()
   */
  public static final AccessRuleForCreate ALWAYS_HIDDEN = (ctx)->{return AccessPermission.getHidden();};

  /**
   * Compute the access permission for the given node in the given adaptation during the user session.
   *
   * @param aContext
   *          dedicated context for {@link AccessRuleForCreate}.
   *
   * @return The {@link AccessPermission} for the given node.
   */
  public abstract AccessPermission getPermission(AccessRuleForCreateContext aContext);
}
