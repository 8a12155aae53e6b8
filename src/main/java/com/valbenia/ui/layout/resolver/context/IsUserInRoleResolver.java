/*
 * Answers whether the current user holds a role named by the call's role parameter. The role name
 * is resolved, turned into a Profile by Profile.parse, and passed to the resolver context's
 * isUserInRole check. The boolean answer is merged with the role-name result. getInstance exposes
 * one shared instance.
 */
package com.valbenia.ui.layout.resolver.context;

import com.valbenia.service.Profile;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.context.IsUserInRoleCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * Built-in resolver for {@link IsUserInRoleCall}.
 */
public final class IsUserInRoleResolver implements BuiltinResolver<Boolean> {

  /**
   * Get the singleton instance.
   */
  public static IsUserInRoleResolver getInstance() {
    return INSTANCE;
  }

  private static final IsUserInRoleResolver INSTANCE = new IsUserInRoleResolver();

  private IsUserInRoleResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return IsUserInRoleCall.TYPE;
  }

  @Override
  public ResolutionResult<Boolean> apply(ResolverContext aResolverContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Evaluate and check role
    ResolutionResult<String> roleNameResult =
        ResolverUtils.getParameterString(aParameterMap, IsUserInRoleCall.PARAM_ROLE).get();
    String roleName = roleNameResult.getValue();
    // How a null or unrecognised name is handled is decided by Profile.parse, not by this method.
    Profile role = Profile.parse(roleName);

    // Only the role-name result is merged, as it is the one parameter this call evaluates.
    return ResolutionResult.merge(Boolean.valueOf(aResolverContext.isUserInRole(role)),
        roleNameResult);
  }

}
