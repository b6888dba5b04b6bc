/*
 * Factory whose createMap hands back the null reference it declares.
 */
package com.dormera.td.map;

public class MapFactory {

    public BaseMap createMap(){
        BaseMap baseMap = null;
        
        return baseMap;
    }

}
