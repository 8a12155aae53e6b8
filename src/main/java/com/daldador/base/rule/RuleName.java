package com.daldador.base.rule;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OResourceName;
import com.valbenia.build.EBXInternalAPI;

/* A rule name maps 1-1 to the fully qualified name of its Rule class */
public final class RuleName extends OResourceName
{
  
 /*
  *@param className The class name of the rule
  */
  protected RuleName(String className, ModuleAlias aModuleAliasOwner)
  {
    super(className,aModuleAliasOwner);
  }
  
  public static RuleName forRuleName(String className, ModuleAlias aModuleAliasOwner)
  {
    return new RuleName(className,aModuleAliasOwner);
  }
  
  @EBXInternalAPI
  public static RuleName forRuleNameInWebProcess(Class<?> aClass)
  {
    return new RuleName(aClass.getName(),ModuleAlias.CurrentWebApp);
  }
  
 /*
  * @return the rule name
  */
  public final String getRuleName()
  {
    return this.relativePath;
  }
  
  /**
   * Finds the Rule corresponding to the current unique name.
   * @param aModule the referencing module
   * @return the Rule instance
   * @throws EbxRuntimeException if the class is not found or cannot be instantiated as a Rule
   */
  public final Rule resolveRule(Module aModule)
  {
    Class<?> ruleClass=null;
    try
    {
      // The class is found through the module's own lookup.
      ruleClass=aModule.findClass(this.getRuleName());
    } catch (ClassNotFoundException ex) {
            throw new EbxRuntimeException("Rule class not found for "+this+".",ex);
    }
    try
    {
      // Any failure, including a class that is not a RuleInClass, is wrapped in
      // EbxRuntimeException rather than reported as UndefinedRuleException.
      RuleInClass r=(RuleInClass)JavaClassUtils.newInstanceUsingDefaultConstructor(ruleClass);
      // Stamping this name keeps the instance's name equal to the requested one, so RulesLibrary
      // registers it under the same key.
      r.setRuleName(this);
      return r;
    } catch (Throwable e) {
          throw new EbxRuntimeException("Rule instantiation failed for "+ruleClass+": ",e);
    } 
  }

}
