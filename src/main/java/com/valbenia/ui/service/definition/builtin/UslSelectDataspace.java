/*
 * Defines the built-in service that selects a data space as the current global one. It applies
 * only to data space selections, uses no reserved display context and is hidden from permission
 * configuration. Its toolbar action is a plain navigation link that sends the data space selection
 * event under the data spaces functional category, keyed by the chosen home.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.Severity;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;

/**
 * A service that selects the current global dataspace.
 */
public final class UslSelectDataspace extends UsdAbstractBuiltInService
{
  UslSelectDataspace( JBSServiceDeclaration aServiceDeclaration, ServiceGroupKey serviceGroupKey )
  {
    super(ServiceKey.SELECT_DATASPACE,
          serviceGroupKey,
          UserServicePermission.getEnabled(), // Default permission
          EnumSet.noneOf(UsdReservedDisplayContext.class),
          EnumSet.of(EntitySelectionType.DATASPACE),
          true,
          aServiceDeclaration);
    setLabel(CompilationMessages.get_Service_SelectDataspace_Label(Severity.INFO));
    setDescription(CompilationMessages.get_Service_SelectDataspace_Description(Severity.INFO));
    // No global permission rule is installed here, unlike the sibling services; the constructor
    // only hides the service from the permission settings.
    hideInPermissions();
  }

  @Override
  public CtbAction getLink(String actionLabel, AdaptationHome aHome, UIBuilder builder)
  {
    // The target data space is identified in the link only by its home key, and the action is a
    // plain link rather than a script.
    return CtbAction.getLinkAction(
      builder.getLinkFactory().getLink(UIHttpConstants.EVENT_SELECT_DATAS,
                                       FunctionalCategory.getDataSpaces(),
                                       aHome.getKey())
        .format());
  }

}
