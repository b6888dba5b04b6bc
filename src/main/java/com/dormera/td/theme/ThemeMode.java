/*
 * Three play modes; each number matches its declaration order and each description is a lowercase
 * keyword.
 */
package com.dormera.td.theme;

public enum ThemeMode {
	MODE_CLASS(0, 	"class"), 
	MODE_EXTENDED(1, "extended"), 
	MODE_ENDLESS(2, "endless");
	
	public int mThemeModeNo;
	public String mThemeModeDesc;
	
	ThemeMode(int pThemeModeNo, String pThemeModeDesc) {
		mThemeModeNo = pThemeModeNo;
		mThemeModeDesc = pThemeModeDesc;
	}
}
