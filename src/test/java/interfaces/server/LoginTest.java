/*
 * Checks one login's life cycle through LoginUtils: add is expected to fill in a token and a logon
 * time, and that token then finds the login through match, code, getLast, getBatch and getRange.
 */
package interfaces.server;

import interfaces.BackendTest;
import interfaces.server.helper.LoginUtils;
import interfaces.server.models.Login;

import org.junit.jupiter.api.Test;

import java.io.IOException;

import static org.junit.jupiter.api.Assertions.*;

class LoginTest extends BackendTest {

    @Test
    void logins() throws IOException {
        LoginUtils util = new LoginUtils();
        Login login = new Login();
        login.setUId(1000);
        login.setUserName("demo");
        Login added = util.add(login);
        String token = added.getTokenPass();
        assertFalse(token.isEmpty());
        assertTrue(added.getLogonTime() > 0);
        assertEquals("demo", util.match(token).getUserName());
        assertNull(util.match("other"));
        assertEquals(1, util.code(token, 1000));
        // code gives 1 only when the token belongs to the given user id.
        assertEquals(0, util.code(token, 1001));
        assertEquals(token, util.getLast("1000").getTokenPass());
        assertEquals(1, util.getBatch("1000,1001").size());
        assertEquals(1, util.getRange(1000, 0, added.getLogonTime()).size());
    }
}
