/*
 * Nine int ids, 0 through 8, where PSNOW_11_ID and PSNOW11_ID differ only by the underscore and
 * hold 0 and 1.
 */
package com.dormera.td.texture.prop;

public interface Snow {
	 public static final int PSNOW_11_ID = 0;
	 public static final int PSNOW11_ID = 1;
	 public static final int PSNOW12_ID = 2;
	 public static final int PSNOW13_ID = 3;
	 public static final int PSNOW14_ID = 4;
	 public static final int PSNOW15_ID = 5;
	 public static final int SNOW01_ID = 6;
	 public static final int SNOW11_ID = 7;
	 public static final int SNOW12_ID = 8;
}
