package interfaces.custom;

import interfaces.BackendTest;
import interfaces.custom.helper.AccountUtil;
import interfaces.custom.models.Account;

import org.junit.jupiter.api.Test;

import java.io.IOException;

import static org.junit.jupiter.api.Assertions.*;

class AccountTest extends BackendTest {
    private final AccountUtil util = new AccountUtil();

    static Account account(String name, int parent) {
        Account account = new Account();
        account.setUserName(name);
        account.setParent(parent);
        account.setBuildTime(0);
        return account;
    }

    @Test
    void addThenReadBack() throws IOException {
        Account account = account("alice", 100000);
        int id = util.add(account);
        assertTrue(id > 0);
        assertEquals(id, account.getId());
        assertTrue(account.getBuildTime() > 0);
        assertEquals("alice", util.getById(id).getUserName());
        assertEquals(id, util.getByField("UserName", "alice").get(0).getId());
    }
}
