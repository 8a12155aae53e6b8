/*
 * Exposes the package-private getDisabledFor and getModerators of TableConfiguration to callers
 * outside this package, passing the calls straight through with no logic of its own.
 */
package com.valbenia.teamup.configuration.model;

import java.util.List;

public final class TeamUpConfigurationManagerBridge {
  public static List<String> getDisabledFor(TeamUpConfigurationManager.TableConfiguration aTableConfiguration, TeamUpConfigurationManager.TeamUpFeature aFeature){
    return aTableConfiguration.getDisabledFor(aFeature);
  }
  public static List<String> getModerators(TeamUpConfigurationManager.TableConfiguration aTableConfiguration, TeamUpConfigurationManager.TeamUpFeature aFeature){
    return aTableConfiguration.getModerators(aFeature);
  }
}
