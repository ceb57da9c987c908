/*
 * Declares file-private string constants, each holding its own name as its value, so only code in
 * this file can use them.
 */
package io.customerly.entity

private const val CUSTOMERLY_LOGGED_USERID = "CUSTOMERLY_LOGGED_USERID"
private const val CUSTOMERLY_LOGGED_EMAIL = "CUSTOMERLY_LOGGED_EMAIL"
private const val CUSTOMERLY_LOGGED_NAME = "CUSTOMERLY_LOGGED_NAME"
private const val CUSTOMERLY_LEAD_EMAIL = "CUSTOMERLY_LEAD_EMAIL"
private const val CUSTOMERLY_LOGGED_COMPANYINFO = "CUSTOMERLY_LOGGED_COMPANYINFO"
