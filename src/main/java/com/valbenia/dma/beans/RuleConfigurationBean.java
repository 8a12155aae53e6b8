package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The bean that describes an OSD.
 * It is associated to a particular OSD implementation:
 * it expects a particular class and list of parameters.
 */
@EBXReflection
public final class RuleConfigurationBean
{
/**
 * The name of the Java class acting as the implementation of the rule.
 */
private String          osdClass ;
/**
 * Names of the non-localized Java bean properties.
 */
private List<String>    parameters ;
/**
 * Names of the localized Java bean properties.
 */
private List<String>    localizedParameters ;

/**
 * @return the Java class implementing the rule targeted by this configuration bean.
 */
public String getOsdClass() { return osdClass ; }
/**
 * @return the names of the non-localized Java bean parameters.
 */
public List<String> getParameters() { return parameters ; }

/**
 * Simple setter for the {@link #osdClass} field.
 */
public void setOsdClass(String osdClass) { this.osdClass = osdClass ; }
/**
 * Simple setter for the {@link #parameters} field.
 */
public void setParameters(List<String> parameters) 
   { this.parameters = parameters ; }

/**
 * Utility method to fill this current configuration bean, with the description from input <code>JBSJavaBeanSpec</code> object.
 * <p>NB: this method will keep the current value of {@link #osdClass} field.</p>
 * @param aJavaBeanSpec - the {@link JBSJavaBeanSpec} used to fill the bean.
 * @param mergeParameters - indicates if the parameters of input <code>aJavaBeanSpec</code>
 * should be merged with the current parameters list. <br>If false, only parameters defined in
 * <code>aJavaBeanSpec</code> will be kept.
 * @param parametersToIgnore - names of the parameters to skip, may be null.
 */
public void feedParametersWith(JBSJavaBeanSpec aJavaBeanSpec, boolean mergeParameters, List<String> parametersToIgnore)
{
  // When the spec has no parameter list, the method returns here and both lists stay as they were,
  // even when mergeParameters is false.
  final List<JBSPropertyBean> jbsParams = aJavaBeanSpec.getParam() ;
  if(jbsParams == null)
    return ;
  // Sets drop duplicate names. The resulting lists therefore hold each name once, and they do not
  // keep the order of the spec or of the previous lists.
  final Set<String> parameters = new HashSet<String>(jbsParams.size()) ;
  final Set<String> localizedParameters = new HashSet<String>(jbsParams.size()) ;
  
  for( JBSPropertyBean prop : jbsParams)
    {
      String paramName = prop.getParamName() ;
      // The ignore list only filters names coming from the spec. When merging, names already in
      // this bean are kept even if they appear in parametersToIgnore.
      if(parametersToIgnore != null && parametersToIgnore.contains(paramName))
        continue ;
      // A name goes to the localized list only when its property has a locale. A name given both
      // with and without a locale ends up in both lists.
      if (prop.getLocale()!=null) localizedParameters.add(paramName) ;
      else                        parameters.add(paramName) ;
    }
  if(mergeParameters)
    {
      // Null current lists become empty lists so that the addAll calls below work on a bean that
      // was never filled.
      if(this.parameters == null)
        this.parameters = new ArrayList<String>() ;
      if(this.localizedParameters == null)
        this.localizedParameters = new ArrayList<String>() ;
      parameters.addAll(this.parameters) ;
      localizedParameters.addAll(this.localizedParameters) ;
    }
  // Both fields are always replaced by new lists built from the sets, never by a list the caller
  // passed in.
  setParameters(new ArrayList<String>(parameters)) ;
  setLocalizedParameters(new ArrayList<String>(localizedParameters)) ;
}

/**
 * Utility method to fill this current configuration bean, with the description from input <code>JBSJavaBeanSpec</code> object.
 * <p>NB: this method will keep the current value of {@link #osdClass} field.</p>
 * @param aJavaBeanSpec - the {@link JBSJavaBeanSpec} used to fill the bean.
 * @param mergeParameters - indicates if the parameters of input <code>aJavaBeanSpec</code>
 * should be merged with the current parameters list. <br>If false, only parameters defined in
 * <code>aJavaBeanSpec</code> will be kept.
 */
  public void feedParametersWith(JBSJavaBeanSpec aJavaBeanSpec, boolean mergeParameters)
  {
    // A null ignore list means no parameter is skipped.
    feedParametersWith(aJavaBeanSpec,mergeParameters,null);
  }

  public List<String> getLocalizedParameters()
  {
    return localizedParameters;
  }

  public void setLocalizedParameters(List<String> localizedParameters)
  {
    this.localizedParameters = localizedParameters;
  }


}
