/*
 * A raw HashMap that can return the entries of this map whose keys also occur in another ExtMap.
 */
package com.dianping.easyutils.collection;

import java.util.HashMap;
import java.util.Map;

public class ExtMap extends HashMap {
	private static final long serialVersionUID = 3257169583781236897L;
	
	public Map interSection(ExtMap otherMap){
		ExtMap interMaps = new ExtMap();
		// Compares every pair of keys with equals, and values always come from this map, so {a=1,
		// b=2} with {b=9} gives {b=2}.
		for(Object key:this.keySet())
			for(Object otherMapKey:otherMap.keySet())
				if(key.equals(otherMapKey))
					interMaps.put(key, this.get(key));
		return interMaps;
	}
}
