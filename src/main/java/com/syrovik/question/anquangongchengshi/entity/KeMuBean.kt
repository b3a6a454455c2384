/*
 * Holds a type code with its description; data class equality compares both.
 */
package com.syrovik.question.anquangongchengshi.entity

data class KeMuBean(val typeCode: String, val typeDesc: String)
