/*
 * Holds compile-time logging switches for each level, with fatal off and all the others on.
 * LogUtils implements this interface and so inherits them.
 */
package com.dormera.td.utils.contants;

/**
 * 工具常量
 */
public interface UtilsConstants {
    public static final boolean isDebugEnabled = true;

    public static final boolean isVerboseEnabled = true;

    public static final boolean isInfoEnabled = true;

    public static final boolean isWarnningEnabled = true;

    public static final boolean isErrorEnabled = true;

    public static final boolean isFatalEnabled = false;
    
}
