/*
 * A Form subclass that adds nothing to Form's own field handling.
 */
package com.garrilio.bold.boldchat.visitor.api

class UnavailableForm(fields: Map<String, FormField>) : Form(fields)
