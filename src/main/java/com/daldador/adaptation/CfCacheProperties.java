package com.daldador.adaptation;

import com.daldador.base.misc.PropertyEntryOnInt;
import com.daldador.boot.PropertiesFacade;

public final class CfCacheProperties {

	private final PropertyEntryOnInt	logThresholdEntry = new PropertyEntryOnInt(30000, encodedStrings[1]);
  
	private final PropertyEntryOnInt	maxDistanceRatioEntry = new PropertyEntryOnInt(25, encodedStrings[0]);
  
	static private final String[]	encodedStrings = new String[] {
		fromXoredChars(toXoredChars("")),
		fromXoredChars(toXoredChars(""))
	};

	public void updateProperties(boolean initial, PropertiesFacade p) {
		  this.logThresholdEntry.updateValue(p);
		  this.maxDistanceRatioEntry.updateValue(p);
	}

	public boolean isIndexBuildToBeLogged(long millis) {
		  return millis > this.logThresholdEntry.getIntValue();
	}

	public int getMaxDistanceRatioInPercentToBuildIndexByCopy() {
		  return this.maxDistanceRatioEntry.getIntValue();
	}
	
	private static char[]toXoredChars(String str){
		char[]chars=str.toCharArray();
		if(chars.length<2)
			chars[0]^=91;
		return chars;
	}
	
	private static String fromXoredChars(char[]chars){
		for(int length=chars.length,i=0;length>i;i++){
			chars[i]^="cKa9["
					.charAt(i%'\u0005');
		}
		return new String(chars).intern();
	}

}
