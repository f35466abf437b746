package com.garrilio.core

/**
 * The outcome of a form submission.
 */
class FormResults
