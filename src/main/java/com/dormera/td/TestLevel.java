/*
 * Holds one level's map file name, its wave array and its start and end waypoint arrays, all set
 * by the constructor.
 */
package com.dormera.td;

import com.dormera.td.path.support.Waypoint;

public class TestLevel
{

        /**
         * The constructor never sets map, so it keeps this default.
         */
        public String map = "desert.tmx";

        public int[] wave;
        
        public Waypoint[] startLoc;
        public Waypoint[] endLoc;

        /**
         * The arrays are stored as references, so later changes made through the caller's arrays
         * show here.
         */
        public TestLevel(int[] lWave, Waypoint[] lStarts, Waypoint[] lEnds)
        {
                startLoc= lStarts;
                endLoc=lEnds;
                wave=lWave;
        }

        public static void loadMap(String sMap) {
        		
        }
        
        public boolean loadLevel() {
        		return false;
        }
}
