/*
 * Carries everything a user service is invoked with: the entity selection, the session, the
 * toolbar location, an optional custom location name, a default-menu flag and a reserved display
 * context. Instances come from two static factories that check the location and derive the
 * reserved display context once from the session's manager context. Every field is set only by the
 * constructor. The clone methods and the protected copy constructor copy every field, replacing at
 * most the selection or the default-menu flag, so a copy never recomputes the display context.
 */
package com.valbenia.service;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.SessionContext;
import com.daldador.core.session.UserSession;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.UserServiceInvocationContext;

/**
 * The type parameter lets callers read the selection back with its concrete type;
 * cloneWithNewSelection switches it to DatasetEntitySelection.
 */
@EBXInternalAPI
public class ServiceInvocationContextImpl<S extends EntitySelection>
    implements UserServiceInvocationContext<S> {

  private final S serviceEntitySelection;
  private final SessionImpl session;
  private final boolean isForDefaultMenu;
  /**
   * Null when the session has no manager context, or when the manager context matches none of the
   * permission, modeling or admin cases.
   */
  private final UsdReservedDisplayContext reservedDisplayContext;
  private final ToolbarLocation toolbarLocation;
  /**
   * Non-null only when the instance was made by newInstanceForCustomToolbar or copied from such an
   * instance, because newInstance passes null.
   */
  private String customToolbarLocation;

  private ServiceInvocationContextImpl(
      S serviceEntitySelection,
      ToolbarLocation aToolbarLocation,
      SessionImpl aContext,
      UsdReservedDisplayContext aReservedContext,
      boolean aIsForDefaultMenu,
      String aCustomToolbarLocation) {
    // The factories check this before deriving the display context; this check also covers the
    // copy constructor and clone paths.
    if (aContext == null) {
      throw new IllegalArgumentException("aContext cannot be null.");
    }
    this.serviceEntitySelection = serviceEntitySelection;
    this.toolbarLocation = aToolbarLocation;
    this.session = aContext;
    this.reservedDisplayContext = aReservedContext;
    this.isForDefaultMenu = aIsForDefaultMenu;
    this.customToolbarLocation = aCustomToolbarLocation;
  }

  // ========================================================================
  // ======= constructors
  // ========================================================================
  public static <S extends EntitySelection>
      ServiceInvocationContextImpl<S> newInstance(
          S serviceEntitySelection, ToolbarLocation aToolbarLocation, SessionImpl aContext) {
    // Must run before computeReservedDisplayContext, which calls getUserSession on the session.
    if (aContext == null) {
      throw new IllegalArgumentException("aContext cannot be null.");
    }
    // A custom location needs a name, and only newInstanceForCustomToolbar accepts one; here the
    // custom name is always null and the default-menu flag is false.
    if (ToolbarLocation.CUSTOM_LOCATION.equals(aToolbarLocation)) {
      throw new IllegalArgumentException("Location should not be custom");
    }
    return new ServiceInvocationContextImpl<>(
            serviceEntitySelection,
            aToolbarLocation,
            aContext,
            computeReservedDisplayContext(aContext),
            false,
            null);
  }

  /**
   * Creates a context for a custom toolbar location. The context is flagged for display in the
   * default menu.
   */
  public static <S extends EntitySelection>
      ServiceInvocationContextImpl<S> newInstanceForCustomToolbar(
          S serviceEntitySelection, String aCustomToolbarLocation, SessionImpl aContext) {
    if (aContext == null) {
      throw new IllegalArgumentException("aContext cannot be null.");
    }
    if (StringUtils.isEmpty(aCustomToolbarLocation)) {
      throw new IllegalArgumentException("Custom location should not be null or empty.");
    }

    // The location is forced to CUSTOM_LOCATION, so getToolbarLocation and
    // getCustomToolbarLocation describe the same placement.
    return new ServiceInvocationContextImpl<>(
            serviceEntitySelection,
            ToolbarLocation.CUSTOM_LOCATION,
            aContext,
            computeReservedDisplayContext(aContext),
            true,
            aCustomToolbarLocation);
  }

  /**
   * Lets subclasses wrap an existing context; the fields are read directly, so the copy shares the
   * same selection and session objects and keeps the already derived display context.
   */
  protected ServiceInvocationContextImpl(
      ServiceInvocationContextImpl<S> aServiceInvocationContext) {
    this(
        aServiceInvocationContext.serviceEntitySelection,
        aServiceInvocationContext.toolbarLocation,
        aServiceInvocationContext.session,
        aServiceInvocationContext.reservedDisplayContext,
        aServiceInvocationContext.isForDefaultMenu,
        aServiceInvocationContext.customToolbarLocation);
  }

  public final Session getSession() {
    return this.session;
  }

  @Override
  public final S getEntitySelection() {
    return this.serviceEntitySelection;
  }

  public final ToolbarLocation getToolbarLocation() {
    return this.toolbarLocation;
  }

  public final UsdReservedDisplayContext getReservedDisplayContextOrNull() {
    return this.reservedDisplayContext;
  }

  /**
   * Null when the session has no user session or when its session context is not an
   * AbstractManagerContext.
   */
  protected AbstractManagerContext getManagerContext() {
    return getManagerContextFromSession(this.session);
  }

  public boolean isForDisplayInDefaultMenu() {
    return this.isForDefaultMenu;
  }

  private static AbstractManagerContext getManagerContextFromSession(SessionImpl aSession) {
    final UserSession userSession = aSession.getUserSession();
    if (userSession == null) {
      return null;
    }
    final SessionContext ctx = userSession.getSessionContext();
    if (ctx instanceof AbstractManagerContext) {
      return (AbstractManagerContext) ctx;
    }
    return null;
  }

  /**
   * Checks run in order and the first match wins. A selected dataspaces home or rights instance
   * gives PERMISSION even when a modeling category is also selected. Failing that, a modeling
   * category gives MODELING, an admin or workflow category gives ADMIN, and anything else gives
   * null.
   */
  private static UsdReservedDisplayContext computeReservedDisplayContext(SessionImpl aSession) {
    final AbstractManagerContext managerContext = getManagerContextFromSession(aSession);
    if (managerContext == null) {
      return null;
    }
    final FunctionalCategory selectedFunctionalCategory =
        managerContext.getSelectedFunctionalCategory();

    // service is in the dataspaces home or on a rights instance
    if (managerContext.getSelectedInstanceReference() != null
        && (managerContext.getSelectedInstanceReference().equals(RtaDataSpacesHomeSpec.INSTANCE)
            || managerContext.getSelectedInstanceContentType().isRights())) {
      return UsdReservedDisplayContext.PERMISSION;
    }
    // service is called from a modeling category
    else if (selectedFunctionalCategory != null && selectedFunctionalCategory.isModeling()) {
      return UsdReservedDisplayContext.MODELING;
    }
    // service is called from the admin or workflow category
    else if (selectedFunctionalCategory != null
        && (selectedFunctionalCategory.isAdmin() || selectedFunctionalCategory.isWorkflow())) {
      return UsdReservedDisplayContext.ADMIN;
    } else {
      return null;
    }
  }

  /**
   * Keeps every other field, including the display context derived for the original session, while
   * the selection and the type parameter change.
   */
  public final ServiceInvocationContextImpl<DatasetEntitySelection> cloneWithNewSelection(
      DatasetEntitySelection equivalentEntitySelection) {
    return new ServiceInvocationContextImpl<>(
            equivalentEntitySelection,
            this.toolbarLocation,
            this.session,
            this.reservedDisplayContext,
            this.isForDefaultMenu,
            this.customToolbarLocation);
  }

  /**
   * Only the default-menu flag changes; for a context already flagged, such as one from
   * newInstanceForCustomToolbar, the copy holds the same values.
   */
  public final ServiceInvocationContextImpl<S> cloneForDefaultMenu() {
    return new ServiceInvocationContextImpl<>(
            this.serviceEntitySelection,
            this.toolbarLocation,
            this.session,
            this.reservedDisplayContext,
            true,
            this.customToolbarLocation);
  }

  public final String getCustomToolbarLocation() {
    return customToolbarLocation;
  }
}
