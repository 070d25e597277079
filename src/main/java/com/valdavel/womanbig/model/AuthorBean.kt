package com.valdavel.womanbig.model

/**
 * The byline row of an article: the author text and the date beside it.
 */
class AuthorBean(var author: String?, var date: String?)
