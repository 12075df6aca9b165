/*
 * Stand-in for com.base.autopathbase.ChangeQuickRedirect, the hot-patch redirect of the vendor
 * patch framework (not served): only the type; no patch is ever loaded, so every field of it
 * stays null.
 */
package com.base.autopathbase;

public interface ChangeQuickRedirect {
}
