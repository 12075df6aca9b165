/*
 * Holds the account id string that AccountImpl parses and returns; it starts null.
 */
package com.example.gripper

object AccountHelper {
    var mid: String? = null
}
