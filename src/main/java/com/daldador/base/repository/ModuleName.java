/*
 * Defines interned module names: each distinct folder name maps to one shared instance held in a
 * static concurrent map, so equality and hashing come down to the folder name. The forCore,
 * forAddOn and public forString factories add a prefix and choose the subclass, and the first
 * instance registered for a name wins. The static constants register the core, reserved and add-on
 * names during class initialisation, and each add-on also registers a license function. resolve
 * and resolveOrNull turn a name into its loaded Module through the VM module home.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonLicenseBridge;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.addon.AddonModuleSpec;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

@EBXAddonAPI
public abstract class ModuleName
{
  /**
   * Full name including any prefix, for example ebx-manager; it is the map key, the equality key
   * and the source of the cached hash.
   */
  private final String folderName;
  private final int _hashCode;


  /**
   * Must stay declared before the constants below: static initialisers run in text order, and
   * forString would otherwise find this map still null.
   */
  private static final ConcurrentHashMap<String,ModuleName> INSTANCES = new ConcurrentHashMap<>();

  public static final String CORE_PRODUCT_RESERVED_PREFIX            = "ebx-";
  protected static final String ADDON_SUB_PREFIX                     = "addon-";
  /**
   * The two parts combine, so every add-on name starts with ebx-addon-.
   */
  public static final String ADDON_PREFIX                            = CORE_PRODUCT_RESERVED_PREFIX+ADDON_SUB_PREFIX;

  /**
   * Picks one of two license strings depending on VM.isCloudSDG().
   */
  private static String getCoreProductLicense(){

    if(VM.isCloudSDG()) {
      return "<cloud-test-license-key>"; // License for cloud tests

    } else {
      return "<test-license-key>"; //License for tests
    }

  }

  /**
   * Computed once during class initialisation, before the module constants.
   */
  public static final String CORE_PRODUCT_LICENSE = getCoreProductLicense();

  /**
   * True whenever the chosen license string is non-empty.
   */
  public static final boolean CORE_PRODUCT_LICENSE_INJECTED = StringUtils.isNotEmpty(CORE_PRODUCT_LICENSE);

  /** mandatory root module (kernel)*/
  public static final ModuleName ROOT_NAME             = forCore("root-1.0");
  /**
   * forCore adds the reserved prefix, so this name is ebx-manager.
   */
  public static final ModuleName MANAGER_NAME          = forCore("manager");
  public static final ModuleName DMA_NAME              = forCore("dma");
  public static final ModuleName NEW_UI_NAME           = forCore("ui");

  public static final ModuleName DATA_SERVICES_NAME    = forCore("dataservices");

  /**
   * These names carry the reserved prefix but go through forString, so they become
   * SpecificModuleName instances rather than CoreModuleName ones.
   */
  public static final ModuleName EBX_DATA_QUALITY_NAME     = forString("ebx-dataQuality");
  public static final ModuleName EBX_LARGE_DATASET_NAME    = forString("ebx-largeDatasets");
  public static final ModuleName EBX_SAMPLES_NAME          = forString("ebx-samples");
  public static final ModuleName EBX_TEST_NAME             = forString("ebx-test");
  public static final ModuleName EBX_TEST_FAKE_NAME        = forString("ebx-test-fake");
  public static final ModuleName EBX_TEST_INTER_MODULE_NAME = forString("ebx-test_interModule");
  public static final ModuleName EBX_TEST_MODULE20_NAME = forString("ebx-test_module20");
  public static final ModuleName EBX_TUTORIAL_NAME         = forString("ebx-tutorial");
  public static final ModuleName EBX_UNIT_FOUR_NAME        = forString("ebx-unit4-1.0");
  public static final ModuleName SDG_PORTAL_NAME           = forString("sdg-portal");

  /**
   * Each add-on constant passes a short name, a three-digit key and optionally a spec, golden
   * license key and label on to AddonModuleBridge; common becomes ebx-addon-common.
   */
  public static final ModuleName ADDON_COMMON_NAME = forAddOn("common", "100",AddonModuleSpec.NO_LICENSE_REQUIRED);
  public static final ModuleName ADDON_ADIX_NAME   = forAddOnWithGoldenInfo("adix", "101", "<adix-golden-license-key>","Data Exchange");
  /** ! OBSOLETE ! */
  @Deprecated
  public static final ModuleName ADDON_DAQA_NAME   = forAddOn("daqa", "103", AddonModuleSpec.OBSOLETE, "<daqa-golden-license-key>", "Match and Cleanse");
  /** ! OBSOLETE ! */
  @Deprecated
  public static final ModuleName ADDON_HMFH_NAME   = forAddOn("hmfh", "104", AddonModuleSpec.OBSOLETE, "<hmfh-golden-license-key>", "Oracle Hyperion EPM");
  public static final ModuleName ADDON_TESE_NAME   = forAddOn("tese", "105", AddonModuleSpec.NO_LICENSE_REQUIRED);
  /** GS1 GPC */
  public static final ModuleName ADDON_GS1_GPC_NAME   = forAddOn("gs1-gpc", "106", AddonModuleSpec.NOT_YET_I18N);
  /** ! OBSOLETE ! */
  @Deprecated
  public static final ModuleName ADDON_IGOV_NAME   = forAddOn("igov", "107", AddonModuleSpec.OBSOLETE, "<igov-golden-license-key>", "Information Governance");
  public static final ModuleName ADDON_DQID_NAME   = forAddOnWithGoldenInfo("dqid", "108", "<dqid-golden-license-key>","Insight");
  /** !!! OBSOLETE !!! */
  @Deprecated
  public static final ModuleName ADDON_RPFL_NAME   = forAddOn("rpfl", "109", AddonModuleSpec.OBSOLETE);
  /** !!! OBSOLETE !!! */
  @Deprecated
  public static final ModuleName ADDON_MTRN_NAME   = forAddOn("mtrn", "110", AddonModuleSpec.OBSOLETE);
  /** !!! OBSOLETE !!! */
  @Deprecated
  public static final ModuleName ADDON_GRAM_NAME   = forAddOn("gram", "111", AddonModuleSpec.OBSOLETE);
  public static final ModuleName ADDON_MTDH_NAME   = forAddOn("mtdh", "112");
  public static final ModuleName ADDON_DAMA_NAME    = forAddOn("dama", "113",AddonModuleSpec.NO_LICENSE_REQUIRED);
  public static final ModuleName ADDON_MODA_NAME    = forAddOnWithGoldenInfo("moda", "114", "<moda-golden-license-key>","EBX\u00ae GO");
  public static final ModuleName ADDON_DMDV_NAME    = forAddOn("dmdv", "115",AddonModuleSpec.NO_LICENSE_REQUIRED);
  public static final ModuleName ADDON_DPRA_NAME    = forAddOn("dpra", "116");
  public static final ModuleName ADDON_DINT_NAME    = forAddOn("dint", "117");
  /** Match and Cleanse (MAME) */
  public static final ModuleName ADDON_MAME_NAME   = forAddOnWithGoldenInfo("mame", "118","<mame-golden-license-key>","Match & Cleanse");
  public static final ModuleName ADDON_CORE_NAME    = forAddOn("core", "119",AddonModuleSpec.NO_LICENSE_REQUIRED);


  public static final ModuleName ADDON_APIS_NAME    = forAddOn("apis", "400",AddonModuleSpec.NOT_REALLY_ADDON);
  public static final ModuleName ADDON_ELEA_NAME    = forAddOn("elea", "401",AddonModuleSpec.NOT_REALLY_ADDON);

  public static final ModuleName ADDON_SAMPLE_NAME  = forAddOn("sample", "499",AddonModuleSpec.NO_LICENSE_REQUIRED);
  public static final ModuleName ADDON_LOCAL_TEST_NAME = forAddOn("local-test", "498",AddonModuleSpec.NO_LICENSE_REQUIRED);
  public static final ModuleName ADDON_LOCAL_TEST_NOT_ACTIVATED_NAME = forAddOn("local-test-notActivated", "497");
  public static final ModuleName ADDON_TEST_NAME    = forAddOn("tests", "496",AddonModuleSpec.NOT_REALLY_ADDON);

  /**
   * The hash is computed once here; equals and hashCode both rest on folderName, which keeps them
   * consistent.
   */
  protected ModuleName(String aFolderName)
  {
    this.folderName = aFolderName;
    this._hashCode = this.folderName.hashCode();
  }

  @Override
  public final boolean equals(Object anObject)
  {
    // Because of instanceof, names of different subclasses compare equal when their folder names
    // match, although interning normally makes them the same object.
    if (anObject == this)
    {
      return true;
    }
    if (!(anObject instanceof ModuleName))
    {
      return false;
    }
    return Objects.equals(((ModuleName) anObject).folderName, this.folderName);
  }

  /**
   * These overloads fill in the default spec and null golden data, and all of them end in the
   * five-argument forAddOn.
   */
  private static ModuleName forAddOn(String aString,String aUnique3digitsKey)
  { return forAddOn(aString,aUnique3digitsKey,AddonModuleSpec.getDefault(),null,null); }
  private static ModuleName forAddOnWithGoldenInfo(String aString,String aUnique3digitsKey,String aGoldenLicenseKey,String aGoldenLabel)
  { return forAddOn(aString,aUnique3digitsKey,AddonModuleSpec.getDefault(),aGoldenLicenseKey,aGoldenLabel); }
  private static ModuleName forAddOn(String aString,String aUnique3digitsKey, AddonModuleSpec aSpec)
  { return forAddOn(aString,aUnique3digitsKey,aSpec,null,null); }
  private static ModuleName forAddOn(String aString,String aUnique3digitsKey, AddonModuleSpec aSpec, String aGoldenLicenseKey, String aGoldenLabel)
  {
    // The instance returned from the registry, not necessarily the bridge's new one, is the one
    // that gets its license function registered.
    final ModuleName moduleName = forString(ADDON_PREFIX+aString, AddonModuleBridge.forModuleName(aString,aUnique3digitsKey, aSpec, aGoldenLicenseKey, aGoldenLabel));
    AddonLicenseBridge.registerAddOnLicenseFunction(moduleName);
    return moduleName;
  }
  private static ModuleName forCore(String aString)
  { return forString(CORE_PRODUCT_RESERVED_PREFIX+aString,new CoreModuleName(aString)); }
  /**
   * A new SpecificModuleName is built on every call, but a name already registered returns the
   * existing instance, so forString("ebx-manager") yields the core constant.
   */
  public static ModuleName forString(String aName)
  { return forString(aName,new SpecificModuleName(aName)); }
  /**
   * A plain get comes first, so a name already known skips the put.
   */
  private static ModuleName forString(String aName,ModuleName aModuleName)
  {
    // fast
    ModuleName moduleName = INSTANCES.get(aName);  // fast, "preFetch" before putting
    if(null!=moduleName) { return moduleName; }
    // puts it
    ModuleName moduleNameInMap = INSTANCES.putIfAbsent(aName,aModuleName);
    // putIfAbsent settles races: if another thread registered the name first, its instance is
    // returned and the candidate is dropped.
    if(null!=moduleNameInMap) { return moduleNameInMap; }    // null means it was accepted
    return aModuleName;
  }
  public final String getStringName()
  { return this.folderName; }

  /**
   * The base class returns null.
   */
  public String getAddonName()
  { return null; }

  public UserMessage getLabelOrName()
  { return UserMessage.createInfo(getStringName()); }

  @Override
  public final int hashCode()
  { return this._hashCode; }

  /**
   * These predicates are false in the base class; subclasses override them, and
   * isCoreOrAddonModule and isSpecificModule are built from them.
   */
  public boolean isAddonModule()
  { return false; }

  public boolean isAddonModuleObsolete()
  { return false; }

  public boolean isCoreModule()
  { return false; }

  public final boolean isCoreOrAddonModule()
  { return isCoreModule() || isAddonModule(); }

  /**
   * Indicates whether this module is a specific module.<br>
   * A specific module is neither core nor add-on module.
   * @return <tt>true</tt> if this module is a specific module.
   */
  public final boolean isSpecificModule()
  { return !isCoreModule() && !isAddonModule(); }

  @Override
  public final String toString()
  { return new OToString(this).appendItem(this.folderName).finish(); }

  /**
   * A null lookup becomes a ModuleNotFoundException naming the module, whereas resolveOrNull
   * passes the null through.
   */
  public final Module resolve()
  throws ModuleNotFoundException
  {
    Module module = VM.moduleHome.lookupModule_waitIfNecessary(this);
    if(module!=null)
    { return module; }
    throw new ModuleNotFoundException("Module '"+getStringName()+"' not registered in the current environment.");
  }
  public final Module resolveOrNull()
  { return VM.moduleHome.lookupModule_waitIfNecessary(this); }
}
