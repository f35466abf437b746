package com.welrolix.convesationui.structure.components

import com.welrolix.convesationui.bot.ReadoutMessage

/**
 * A readout about to be read for an input (e.g. a statement); a read alter may change the message,
 * or set it to null so that nothing is read.
 */
class ReadRequest(val input: Any, var message: ReadoutMessage?)
