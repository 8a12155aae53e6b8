package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.valbenia.cce.cache.dataset.DstDataset;

import java.util.EnumMap;
import java.util.Map;

public final class CfNamingUtils
{
	/** 
	 * Added to a dataset name to form the directory of a slot. 
	 **/
	public static final String SLOT_SUFFIX=".cf";
	public static final String HEAD_FILE = "head.xml";
	public static final String V35_PRIVATE_FILE = ".ebx-private";
	/**
	 * Only these three content types have a file suffix.
	 */
	private static final Map<CfContentType,String> FILE_SUFFIXES = new EnumMap<CfContentType,String>(CfContentType.class)
	{
	  {
	      super.put(CfContentType.HEADER,"_h.xml");
	      super.put(CfContentType.VALUES,"_v.xml");
	      super.put(CfContentType.RIGHTS,"_r.xml");
	  }
	};
    private static final String TABLE_PREFIX = "t_";
	
	private CfNamingUtils(){throw new ShouldNotBeCalledException("Do not instantiate "+CfNamingUtils.class.getCanonicalName());}
	
    /** 
     * Each content like values, rights or header has its own file name per branch. 
     **/
    public static String getNameForContentType(CfBranchId aBranch,CfContentType aCType) 
    {
        // For example, branch flag B with VALUES gives "c_B_v.xml".
        return "c_"+aBranch.getFlag()+FILE_SUFFIXES.get(aCType);
    }
    
	static String getNameForTable(CfContentType aCType, int aIndex) 
	{
		// HISTORY and HEADER have no per-table file. For VALUES, table 26 gives "t_" followed by
		// hex 1a padded to four chars, then "_v.xml".
		if (CfContentType.HISTORY==aCType
			||CfContentType.HEADER==aCType) throw new IllegalArgumentException("Table specific persistence is not supported for content of type: "+aCType.getLabel());
        // The table index is written as 4 hexadecimal chars.
		return TABLE_PREFIX+StringUtils.toBase16String(aIndex,4)+FILE_SUFFIXES.get(aCType);
	}
	
    /** 
     * Compute the reference of a Slot from its directory name.
     **/
    public static AdaptationReference computeNameForSlotDir(String dirName)
    {
    	// Assumes dirName ends with SLOT_SUFFIX and strips its length without checking. "ds.cf"
    	// gives "ds"; a name shorter than the suffix throws.
    	String name=dirName.substring(0,dirName.length()-SLOT_SUFFIX.length()); 
    	return AdaptationReference.forPersistentName(name);
    }
    
    public static String computeSlotDirForName(AdaptationReference aTreeName)
    {
        // Inverse of computeNameForSlotDir: "ds" gives "ds.cf".
        return aTreeName.getStringName()+SLOT_SUFFIX;
    }
    
    public static String getXmlDocumentNameFor(AdaptationReference aName)
    {
        return aName.getStringName() +".xml";
    }
    
    
	/** 
	 * Directory entry of a dataset in the ZIP, nested under the directory 
	 * of its root dataset unless it is the root itself.
	 */
	static String getZipEntry(CfContent instance)
	{
		// The root is found by identity. Root "r" gives "r.cf/"; any other dataset "c" under it
		// gives "r.cf/c.cf/", one level deep whatever its depth in the tree.
		DstDataset rootSlot=instance.getDataset().getRoot();
		String slotDir=computeSlotDirForName(instance.getDatasetReference());
		if (rootSlot==instance.getDataset())
		{
			// In the ZIP, there is an extra / at the end.    
			return slotDir+"/";
		}
		String rootDir=computeSlotDirForName(rootSlot.getReference());
		return rootDir+"/"+slotDir+"/";   
	}	
}
