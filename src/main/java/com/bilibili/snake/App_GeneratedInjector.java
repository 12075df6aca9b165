/*
 * Declares injectApp, which SingletonC inherits so the component can inject App.
 */
package com.bilibili.snake;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
