/*
 * Marks a Form as the email form; the fields are handled by Form.
 */
package com.garrilio.bold.boldchat.visitor.api

class EmailForm(fields: Map<String, FormField>) : Form(fields)
