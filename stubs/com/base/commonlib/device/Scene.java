/*
 * Stand-in for the vendor common library's device scene (com.base.commonlib, not served): the type
 * only, as HelperUtils names it.
 */
package com.base.commonlib.device;

public class Scene {
}
