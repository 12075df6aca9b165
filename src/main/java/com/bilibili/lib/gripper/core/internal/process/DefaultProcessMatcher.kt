/*
 * Decides whether the process name given at construction is selected by a list of names, where a
 * leading '!' marks a name to exclude.
 */
package com.bilibili.lib.gripper.core.internal.process

import com.bilibili.lib.gripper.api.internal.ProcessMatcher

class DefaultProcessMatcher(private val mProcessName: String): ProcessMatcher {
    override fun matches(vararg process: String): Boolean {
        // An empty list matches every process; an exclusion ("!name") matches every other process
        var patternMatches: Boolean = process.isEmpty()
        for (id in process) {
            if (id.startsWith('!')) {
                // An exclusion hit returns false even after an earlier positive match: for process
                // "main" the list ("main", "!main") gives false.
                if (mProcessName == id.substring(1)) {
                    return false
                }
                patternMatches = true
            } else if (!patternMatches && mProcessName == id) {
                patternMatches = true
            }
        }
        return patternMatches
    }
}
