package io.norveno.entity

/**
 * File-private constants; each string value is identical to its constant's name.
 */
private const val NORVENO_LOGGED_USERID = "NORVENO_LOGGED_USERID"
private const val NORVENO_LOGGED_EMAIL = "NORVENO_LOGGED_EMAIL"
private const val NORVENO_LOGGED_NAME = "NORVENO_LOGGED_NAME"
private const val NORVENO_LEAD_EMAIL = "NORVENO_LEAD_EMAIL"
private const val NORVENO_LOGGED_COMPANYINFO = "NORVENO_LOGGED_COMPANYINFO"
