package com.bilibili.gripper.api.buvid

/**
 * Marks that the buvid helper is initialised; tasks that read the buvid depend on it.
 */
interface GDepBuvid
