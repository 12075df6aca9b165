/*
 * Declares an empty final class with no members or behaviour.
 */
package com.bilibili.snake;

public final class App_ComponentTreeDeps {
}
