package com.garrilio.bold.boldchat.visitor.api

/**
 * A live chat session.
 */
class Chat
