package com.netease.gpdd.fcount.model

/**
 * An app key's upload settings from the project_config call.
 */
data class AppConfig(
    val proximaUrl: String,
    val proximaUser: String,
    val proximaToken: String,
    val projectName: String,
    val projectSecret: String
)
