/*
 * Exposes one fingerprint string alongside separate local and remote fingerprint strings.
 */
package com.bilibili.gripper.api.base

interface GFingerprintService {
    val fingerprint: String
    val localFingerprint: String
    val remoteFingerprint: String
}
