package com.dormera.td;

/**
 * 设置常量
 * 
 *
 */
public interface SettingContants {
	// 可修改软件配置
	public static final String PREFERENCES = "granary_defend_preferences";
}
