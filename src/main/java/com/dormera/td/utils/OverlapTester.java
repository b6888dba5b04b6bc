package com.dormera.td.utils;

/**
 * 重叠测试类
 */
public class OverlapTester {
}
