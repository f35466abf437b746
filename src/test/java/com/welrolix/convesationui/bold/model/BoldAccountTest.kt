/*
 * Checks that an account without an API key fails validation with a missing-params error. It also
 * checks that extra data and the skip-prechat flag are kept and carried into the session info.
 */
package com.welrolix.convesationui.bold.model

import com.garrilio.core.LiveSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BoldAccountTest {

    @Test
    fun validateNeedsApiKey() {
        val error = BoldAccount().validate()!!
        assertEquals("statement_error", error.errorCode)
        assertEquals("missing_params_error", error.reason)

        assertNull(BoldAccount("key").validate())
    }

    @Test
    fun extraDataAndSkipPrechatGoToInfo() {
        val account = BoldAccount("key")
        // Values of different types are read back with the type that is asked for.
        account.addExtraData("email" to "a@b.c", "age" to 3)
        account.skipPrechat()

        assertEquals("a@b.c", account.getExtraData<String>("email"))
        assertEquals(3, account.getExtraData<Int>("age"))
        assertTrue(account.info().getExtraData<Boolean>(LiveSession.SkipPrechat))
    }
}
