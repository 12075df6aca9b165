package com.bilibili.snake;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bilibili.snake.uo.bili";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "uo";
  public static final int VERSION_CODE = 132;
  public static final String VERSION_NAME = "3.55.0";
}
