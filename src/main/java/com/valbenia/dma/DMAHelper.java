/*
 * Static helpers for the data model assistant that turn a dataset's or record's module-name field
 * into a resolved module, its class loader or its folder path. They also list enabled module
 * names, the .xsd files in the schemas directory, sample values per XML type and the existing
 * extension datasets of a data model. Module lookups go through ModuleName.forString and then
 * resolve. The public path methods report failures as marker strings instead of exceptions, while
 * getTargetModule falls back to the root module when no name is set. Extension datasets are
 * gathered from built-in declarations first and custom ones second, into one list.
 */
package com.valbenia.dma;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleHome;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.base.text.Nomenclature;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonDevelopment;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.ModuleNotFoundException;

import java.io.File;
import java.io.FileFilter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据模型助理的静态实用方法，例如检索模块。
 */
@EBXInternalAPI
public final class DMAHelper
{
  /**
   * 确定特定数据模型所属模块的路径。
   *
   * @param anAdaptation 数据空间和数据集的内容。可以是根节点的记录或表占位符，或数据集视图
   * @return 存储库内的模块的路径
   */
  public static String getModulePath(Adaptation anAdaptation) {
    // The private helper already catches a failed resolve and returns null, so an unknown module
    // name gives an empty string here, not the error marker.
    try {
      Module module = DMAHelper.getModuleDefinedOrNull(anAdaptation);
      if (module == null) {
        return "";
      }
      return getModulePath(module);
    } catch (ModuleNotFoundException ex) {
      VM.log.kernelWarn("No default module found");
      return "ERROR_MODULE_NOT_REGISTERED";
    }
  }

  private static Module getModuleDefinedOrNull(Adaptation anAdaptation)
  {
    // Null and empty names are both treated as "no module defined".
    String name = anAdaptation.getString(MetaModel_All._Root_Schema_ModuleName);
    if (StringUtils.isEmpty(name)) {
      return null;
    }
    ModuleName moduleName = ModuleName.forString(name);
    try
    {
      return moduleName.resolve();
    } catch (ModuleNotFoundException ex) {
      // A resolve failure is logged at error level and turned into null, so the caller cannot tell
      // it apart from a missing name.
      VM.log.kernelError("Module [" + moduleName + "] not accessible in this application server.");
    }
    return null;
  }

  /**
   * 返回一个模块的路径
   * @param module 模块定义，不能是null
   * @return 磁盘存储库中模块文件夹的绝对路径
   */
  public static String getModulePath(Module module)
  {
    // When the module's internal resource repository returns no existing file, a marker string is
    // returned instead of a path; otherwise the file's preferred absolute path is used.
    File resourceFile = module.getInternalResourcesRepository().getResourceExistingFile("");
    if (resourceFile == null) {
      return "ERROR_MODULE_NOT_FILE_SYSTEM";
    }
    return FileUtils.getPreferredAbsolutePath(resourceFile);
  }

  /**
   * 返回一个模块的路径
   * @param aModuleName 模块由其标识。可以是null
   * @return 磁盘存储库中模块文件夹的绝对路径
   */
  public static String getModulePath(String aModuleName)
  {
    // A null or empty name returns an empty string without any lookup, the same as the Adaptation
    // overload.
    if (StringUtils.isEmpty(aModuleName)) {
      return "";
    }
    try {
      ModuleName moduleName = ModuleName.forString(aModuleName);
      // A resolve failure is logged as a warning and falls through to the marker string at the
      // end.
      Module module = moduleName.resolve();

      return getModulePath(module);
    } catch (ModuleNotFoundException ex) {
      VM.log.kernelWarn("No default module found");
    }

    return "ERROR_MODULE_NOT_REGISTERED";
  }

  /**
   * 检索引用给定节点的所有NodeRef记录
   */
  public static List<Adaptation> findNodeRefsReferencingNode(Adaptation aNode) {
    // The NodeRef table is taken from the dataset that holds the node, so references held in other
    // datasets are not searched.
    AdaptationTable nodeRefTable = aNode.getContainer().getTable(MetaModel_All._Root_NodeRef.getPathInSchema());

    TNode nodeIdNode = (TNode)nodeRefTable.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_NodeRef._NodeId);
    String uuid = aNode.getString(MetaModel_All._Root_Node._Uuid);
    // Builds an equality test of the NodeRef NodeId field against the node's Uuid value, and runs
    // it as an XPath selection over the whole table.
    XPathPredicateInterface predicate = XPathPredicateFactory.createEqual(nodeIdNode, uuid);
    return nodeRefTable.selectOccurrences(predicate.toXPathExpression());
  }

  /**
   * 返回目标模块
   * @param adaptation 数据空间和数据集的内容。可以是根节点的记录或表占位符，或数据集视图
   * @return 属性指定的模块，未指定时为ModuleName.ROOT模块
   */
  public static Module getTargetModule(Adaptation adaptation)
  {
    // For a table record the module name is read from its containing dataset; any other adaptation
    // is read directly.
    Adaptation instance = adaptation.isTableOccurrence() ? adaptation.getContainer() : adaptation;
    return getModuleDefaultOrDefined(instance);
  }

  /**
   * 返回要使用的类加载器
   * @param adaptation 数据空间和数据集的内容。可以是根节点的记录或表占位符，或数据集视图
   * @return 类加载器用于专门加载与模块属性定义有关的类的参考数据
   */
  public static ClassLoader getModuleClassLoader(Adaptation adaptation)
  {
    Module targetModule = getTargetModule(adaptation);
    // An empty module name yields the root module's loader, while a name that does not resolve
    // surfaces as a ModuleNotFoundException from getTargetModule.
    return targetModule.getModuleClassLoader();
  }

  /**
   * 检索所有模块的名称
   * @param ignoreAddons 为true时不检索addons模块
   * @return 模块名称的硬拷贝列表
   */
  public static List<String> getAllModuleNames(boolean ignoreAddons)
  {
    ModuleHome moduleHome = VM.moduleHome;
    ModuleHome moduleHomeRef = VM.moduleHome;
    // Only enabled modules are returned, already ordered by the name comparator, and the result
    // list keeps that order.
    List<Module> modulesByName = moduleHome.findAllEnabledModules(ModuleHome.CompareModuleByName);
    List<String> list = new ArrayList<>(modulesByName.size());

    for (Module module : modulesByName)
    {
      ModuleName moduleName = module.getModuleName();
      // Core modules are kept only in an internal development environment, and never the DMA
      // module; add-on modules are dropped only when ignoreAddons is true and add-on development
      // is off. For example, with ignoreAddons true outside both environments, a core module and
      // an add-on are skipped while a regular module is kept.
      if ((!moduleName.isCoreModule() || ((VM.dev.isInternalDevelopmentEnvironment()) && (moduleName != ModuleName.DMA_NAME))) && (
        (!moduleName.isAddonModule()) || (!ignoreAddons) || (AddonDevelopment.isInternalAddonDevelopmentEnvironment())))
      {
        list.add(moduleName.getStringName());
      }
    }
    return list;
  }

  /**
   * 返回指定类型名称的样本值
   * @param aTypeName 类型的名称
   * @return 一个示例值
   */
  public static String getSampleValue(SchemaTypeName aTypeName) {
    // Each supported XML type maps to a fixed or current-time example; equals is called on the
    // constant, so a null type name falls through to null.
    if (SchemaTypeName.XS_STRING.equals(aTypeName)) {
      return "abc";
    }
    if ((SchemaTypeName.XS_INTEGER.equals(aTypeName)) || (SchemaTypeName.XS_INT.equals(aTypeName))) {
      return "123";
    }
    if (SchemaTypeName.XS_BOOLEAN.equals(aTypeName))
    {
      return "true / false";
    }if (SchemaTypeName.XS_DECIMAL.equals(aTypeName))
    {
      // 12345.99 already has two decimals, so setScale(2, ...) leaves it at 12345.99 before it is
      // formatted as xs:decimal text.
      return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(BigDecimal.valueOf(12345.99D).setScale(2, 0), SchemaTypeName.XS_DECIMAL);
    }
    if (SchemaTypeName.XS_DATETIME.equals(aTypeName))
    {
      // Date and time samples use the current clock, so their text changes from call to call.
      return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(new Date(), SchemaTypeName.XS_DATETIME);
    }
    if (SchemaTypeName.XS_TIME.equals(aTypeName)) {
      return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(new Date(), SchemaTypeName.XS_TIME);
    }
    if (SchemaTypeName.XS_DATE.equals(aTypeName)) {
      return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(new Date(), SchemaTypeName.XS_DATE);
    }

    // Any type not matched above gets null, which callers must handle.
    return null;
  }

  /**
   * 返回要使用的模块
   * @param instance 数据空间和数据集的内容。必须是根节点的记录或表占位符
   * @return 属性指定的模块或为空，ModuleName.ROOT模块
   */
  private static Module getModuleDefaultOrDefined(Adaptation instance)
  {
    // Unlike getModuleDefinedOrNull, an empty name here falls back to the root module; a name that
    // does not resolve is rethrown as a ModuleNotFoundException naming the module.
    String module = instance.getString(MetaModel_All._Root_Schema_ModuleName);
    if (StringUtils.isEmpty(module)) {
      module = ModuleName.ROOT_NAME.getStringName();
    }
    ModuleName moduleName = ModuleName.forString(module);
    try {
      return moduleName.resolve();
    } catch (ModuleNotFoundException ex) {
      throw new ModuleNotFoundException("Module [" + moduleName + "] not accessible in this application server.");
    }
  }

  /**
   * 返回一个模块
   *
   * @param module 模块由其标识。可以是null
   * @return 解析后的模块，名称为空时为null
   */
  public static Module getModuleDefinedOrNull(String module) {
    // A null or empty name gives null, but a name that does not resolve throws, unlike the private
    // Adaptation overload that logs and returns null.
    if (StringUtils.isEmpty(module)) {
      return null;
    }
    ModuleName moduleName = ModuleName.forString(module);
    try {
      return moduleName.resolve();
    } catch (ModuleNotFoundException ex) {
      throw new ModuleNotFoundException("Module [" + moduleName + "] not accessible in this application server.");
    }
  }

  /**
   * 返回：[schemas/ *]下的文件名nomenclature
   * @return 他们名字的nomenclature，每个条目更新映射到文件名
   */
  public static Nomenclature<String> getSchemaFileNamesNomenclature() {
    Nomenclature<String> schemas = new Nomenclature<>();
    File directorySchema = VM.resourceLocator.getSchemasDirectoryOrNull();
    // Without a schemas directory an empty nomenclature is returned, never null.
    if (directorySchema == null) {
      return schemas;
    }
    FileFilter fileFilter = new FileFilter()
    {
      @Override
      public boolean accept(File file) {
        if (file.getName().endsWith(".xsd")) {
          return true;
        }
        return false;
      }
    };
    // Only direct children whose names end in .xsd are taken; listFiles returns null when the
    // directory cannot be listed, and the check treats that like an empty folder.
    File[] listFiles = directorySchema.listFiles(fileFilter);
    if ((listFiles != null) && (listFiles.length > 0)) {
      for (int i = 0; i < listFiles.length; i++) {
        File file = listFiles[i];
        // Each entry uses the file name as both value and label, so sorting by label orders the
        // entries by file name.
        schemas.addItemValue(file.getName(), file.getName());
      }

      schemas.sortByLabel();
    }
    return schemas;
  }

  /**
   * A spec defines an OSD class only when it is non-null and its class name is neither empty nor
   * "---".
   */
  public static boolean isOsdClassDefined(JBSJavaBeanSpec aSpec) {
    if (aSpec == null) {
      return false;
    }
    String osdClass = aSpec.getOsdClass();
    if (StringUtils.isEmpty(osdClass)) {
      return false;
    }
    if (osdClass.equals("---")) {
      return false;
    }

    return true;
  }

  /**
   * 检索给定数据模型所有扩展的数据集
   * @param aDmaDataset 数据集的“数据模型声明”系列
   * @return 数据集列表，每个数据集都是数据模型的一个扩展
   */
  public static List<Adaptation> getDataModelExtensions(Adaptation aDmaDataset) {
    // Datasets of any other schema raise IllegalArgumentException before any extension is looked
    // up.
    DstDataset dataset = AdaptationBridge.getDataset(aDmaDataset);
    if (!RepositoryConstants.isDMASchema(dataset.getSchemaName())) {
      throw new IllegalArgumentException("Specified dataset must be a DMA data model");
    }
    List<Adaptation> extensions = new ArrayList<>();
    Iterable<DataModelExtensionDeclaration> builtInExtensions = DataModelExtensionsManager.SINGLETON.getBuiltInExtensions();
    // Built-in extensions are collected before custom ones, so the returned list holds them in
    // that order.
    collectDataModelExtensions(aDmaDataset, builtInExtensions, extensions);
    Iterable<DataModelExtensionDeclaration> customExtensions = DataModelExtensionsManager.SINGLETON.getCustomExtensions();
    collectDataModelExtensions(aDmaDataset, customExtensions, extensions);
    return extensions;
  }

  /**
   * A null iterable adds nothing. Declarations without a key, keys that give no dataset name and
   * names with no existing dataset are all skipped silently.
   */
  private static void collectDataModelExtensions(Adaptation aDmaDataset, Iterable<DataModelExtensionDeclaration> extensions, List<Adaptation> aCollector) {
    if (extensions == null) {
      return;
    }
    AdaptationHome currentHome = aDmaDataset.getHome();
    for (DataModelExtensionDeclaration extension : extensions) {
      DataModelExtensionKey extensionKey = extension.getExtensionKey();
      if (extensionKey != null)
      {
        // The extension dataset name is derived from the data model dataset and the extension key,
        // then looked up only in the data model's own dataspace.
        AdaptationName extensionName = DmeExtensionHelper.getExtensionDatasetName(aDmaDataset, extensionKey);
        if (extensionName != null)
        {
          Adaptation extensionDataset = currentHome.findAdaptationOrNull(extensionName);
          if (extensionDataset != null)
          {
            aCollector.add(extensionDataset);
          }
        }
      }
    }
  }
}
