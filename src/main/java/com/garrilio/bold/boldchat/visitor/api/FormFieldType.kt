/*
 * The kinds of form fields: Select gets a selection view, the rest a text input.
 */
package com.garrilio.bold.boldchat.visitor.api

enum class FormFieldType {
    Text, Email, Phone, Select
}
