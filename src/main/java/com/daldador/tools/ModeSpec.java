/*
 * Describes, through getters only, a mode's Ace name, categories of named sets, template location
 * and text, URL and prefix.
 */
package com.daldador.tools;

import java.util.Map;
import java.util.Set;

public interface ModeSpec {
    public String getAceModeName();

    public Map<String, Set<String>> getCategories();

    public String getTemplateLocation();

    public String getModeTemplate();

    public String getModeUrl();
    
    public String getModePrefix();
}
