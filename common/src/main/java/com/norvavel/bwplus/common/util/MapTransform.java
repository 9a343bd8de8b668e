/*
 * Copies a map into a new HashMap with String keys by casting each key; a non-String key throws
 * ClassCastException and a null map throws NullPointerException.
 */
package com.norvavel.bwplus.common.util;

import java.util.HashMap;
import java.util.Map;

public class MapTransform {
    /**
     * Object键转String键
     * @param oMap
     * @return
     */
    public static Map< String, Object > ObjToString(Map<Object,Object> oMap){
        Map< String, Object> sMap = new HashMap< String, Object>();
        for(Object key : oMap.keySet()){
            sMap.put((String)key, oMap.get(key));
        }
        return sMap;
    }


}
