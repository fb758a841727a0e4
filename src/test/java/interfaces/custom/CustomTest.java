/*
 * Runs the custom helpers against the back end that BackendTest clears before each test, so every
 * test starts from empty stores. Each test builds records with the small factory methods, writes
 * them through a helper, then checks reads, counts, updates and deletes against the numbers the
 * helpers answer. Rows for the two view helpers are handed to Utils.addObject with the DB format,
 * because the view helpers are only read in these tests. Union and intersection replies go through
 * sorted before comparison, so their order is never asserted.
 */
package interfaces.custom;

import interfaces.BackendTest;
import interfaces.custom.helper.AccountDeviceBindUtil;
import interfaces.custom.helper.AccountDeviceViewUtil;
import interfaces.custom.helper.AccountGroupLinkUtil;
import interfaces.custom.helper.AccountParentLinkUtil;
import interfaces.custom.helper.AccountUtil;
import interfaces.custom.helper.DeviceUtil;
import interfaces.custom.helper.GroupDeviceLinkUtil;
import interfaces.custom.helper.GroupDeviceViewUtil;
import interfaces.custom.helper.GroupUtil;
import interfaces.custom.models.Account;
import interfaces.custom.models.Device;
import interfaces.custom.models.Group;
import interfaces.custom.models.LinkAccountDevice;
import interfaces.custom.models.LinkAccountGroup;
import interfaces.custom.models.LinkAccountParent;
import interfaces.custom.models.LinkGroupDevice;
import interfaces.custom.models.ViewAccountDevice;
import interfaces.custom.models.ViewGroupDevice;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.*;

class CustomTest extends BackendTest {
    /**
     * A host format for the manager database, for rows that only the back end itself writes there.
     */
    static final String DB = "http://v3.local-manager-db.%s.example";

    /**
     * JUnit Jupiter makes a new instance for each test method by default, so this helper is not
     * shared between tests; only the back end outlives a test.
     */
    private final AccountUtil accounts = new AccountUtil();

    /**
     * BuildTime is set to 0 so that the accounts test can check that add puts a positive time in
     * its place.
     */
    static Account account(String name, int parent) {
        Account account = new Account();
        account.setUserName(name);
        account.setParent(parent);
        account.setBuildTime(0);
        return account;
    }

    /**
     * A TreeSet makes the comparison with Set.of ignore reply order, but it also merges
     * duplicates, so it cannot check how many values came back.
     */
    static Set<String> sorted(List<String> values) {
        return new TreeSet<>(values);
    }

    @Test
    void accounts() throws IOException {
        Account account = account("alice", 100000);
        int id = accounts.add(account);
        assertTrue(id > 0);
        assertEquals(id, account.getId());
        assertTrue(account.getBuildTime() > 0);
        assertEquals("alice", accounts.getById(id).getUserName());
        assertEquals(id, accounts.getByField("UserName", "alice").get(0).getId());
        int bob = accounts.add(account("bob", id));
        assertEquals(1, accounts.getByFields(account("bob", id), "UserName", "Parent").size());
        assertEquals(2, accounts.getBatchById(String.valueOf(id), String.valueOf(bob)).size());
        assertEquals(2, accounts.getCount());
        assertEquals(2, accounts.getRangePage(0).size());
        // clear answers 2, the number of accounts removed, and getById then finds nothing; after
        // addCache writes the first account back, getById finds it again under the same id.
        assertEquals(2, accounts.clear());
        assertNull(accounts.getById(id));
        assertEquals(id, accounts.addCache(account));
        assertEquals("alice", accounts.getById(id).getUserName());
    }

    @Test
    void accountUpdateAndDeleteCheckTheCachedCopy() throws IOException {
        Account account = account("alice", 100000);
        int id = accounts.add(account);
        Account missing = account("alice", 100000);
        missing.setId(id + 1);
        // For an id with no stored account, both update and delete answer -3.
        assertEquals(-3, accounts.update(missing));
        assertEquals(-3, accounts.delete(missing));
        Account other = account("mallory", 100000);
        other.setId(id);
        // With a stored id but a different UserName, update and delete answer -1, while a changed
        // Password alone is accepted below.
        assertEquals(-1, accounts.update(other));
        assertEquals(-1, accounts.delete(other));
        account.setPassword("secret");
        assertEquals(1, accounts.update(account));
        // getByField takes the id as a string; it is used here to read back the password that
        // update stored.
        assertEquals("secret", accounts.getByField("Id", String.valueOf(id)).get(0).getPassword());
        assertEquals(1, accounts.delete(account));
        assertNull(accounts.getById(id));
        assertEquals(0, accounts.getCount());
    }

    @Test
    void devicesWriteOnlyWhatDiffers() throws IOException {
        DeviceUtil devices = new DeviceUtil();
        Device device = new Device();
        device.setSerialNumber("SN1");
        device.setDeviceType("A");
        int id = devices.add(device);
        assertEquals("SN1", devices.getById(id).getSerialNumber());
        assertEquals(1, devices.getByField("SerialNumber", "SN1").size());
        assertEquals(1, devices.getByFields(device, "SerialNumber", "DeviceType").size());
        assertEquals(1, devices.getBatchById(String.valueOf(id)).size());
        // An update that changes nothing answers -1; once DeviceType differs, the same call
        // answers 1.
        assertEquals(-1, devices.update(device));
        device.setDeviceType("B");
        assertEquals(1, devices.update(device));
        assertEquals("B", devices.getRangePage(0).get(0).getDeviceType());
        // This copy still holds the old DeviceType, so its delete answers -1 and removes nothing,
        // as the delete of the current copy answering 1 shows.
        Device old = new Device();
        old.setId(id);
        old.setSerialNumber("SN1");
        old.setDeviceType("A");
        assertEquals(-1, devices.delete(old));
        assertEquals(1, devices.delete(device));
        assertEquals(0, devices.getCount());
        // addCache after the delete answers the id and puts the device back, so clear then finds
        // it and answers 1.
        assertEquals(id, devices.addCache(device));
        assertEquals(1, devices.clear());
    }

    @Test
    void groups() throws IOException {
        GroupUtil groups = new GroupUtil();
        Group group = new Group();
        // The name has non-ASCII characters and a space; getById and getByField must both give it
        // back unchanged.
        group.setGroupName("华北 Region");
        int id = groups.add(group);
        assertEquals("华北 Region", groups.getById(id).getGroupName());
        assertEquals(1, groups.getByField("GroupName", "华北 Region").size());
        assertEquals(1, groups.getByFields(group, "GroupName").size());
        assertEquals(1, groups.getBatchById(String.valueOf(id)).size());
        group.setGroupName("south");
        assertEquals(1, groups.update(group));
        assertEquals("south", groups.getRangePage(0).get(0).getGroupName());
        assertEquals(1, groups.delete(group));
        assertNull(groups.getById(id));
        assertEquals(0, groups.getCount());
        assertEquals(id, groups.addCache(group));
        assertEquals(1, groups.clear());
    }

    static LinkAccountDevice bind(int uid, String sn) {
        LinkAccountDevice link = new LinkAccountDevice();
        link.setUId(uid);
        link.setSerialNumber(sn);
        link.setUType("Master");
        return link;
    }

    @Test
    void accountDeviceBindings() throws IOException {
        AccountDeviceBindUtil binds = new AccountDeviceBindUtil();
        assertEquals(1, binds.add(bind(7, "SN1")));
        binds.add(bind(7, "SN2"));
        binds.add(bind(8, "SN2"));
        assertEquals(2, binds.count("7"));
        assertEquals(2, binds.getByField("UId", 7).size());
        // The three-argument form narrows user 8 to serial SN2 and gives 1; the one-argument form
        // below matches serial SN2 for both users and gives 2.
        assertEquals(1, binds.getByField("UId", 8, "SN2").size());
        assertEquals(2, binds.getByField("SN2").size());
        // A binding matches when its serial is any value in the set: SN1 once and SN2 twice make
        // 3.
        assertEquals(3, binds.getByFieldVs("SerialNumber", Set.of("SN1", "SN2")).size());
        assertEquals(1, binds.del(bind(7, "SN2")));
        assertEquals(1, binds.count("7"));
        // Deleting a binding that is already gone answers -1.
        assertEquals(-1, binds.del(bind(7, "SN2")));
    }

    @Test
    void accountDeviceView() throws IOException {
        ViewAccountDevice row = new ViewAccountDevice();
        row.setUId(7);
        row.setSerialNumber("SN1");
        // The same row object is sent twice with its serial changed in between, so the view holds
        // two rows for user 7.
        Utils.addObject(row, "custom/account-device-view", DB);
        row.setSerialNumber("SN2");
        Utils.addObject(row, "custom/account-device-view", DB);
        AccountDeviceViewUtil view = new AccountDeviceViewUtil();
        assertEquals(2, view.getByField("UId", "7").size());
        assertEquals("SN2", view.getByFields(row, "UId", "SerialNumber").get(0).getSerialNumber());
    }

    @Test
    void accountGroupLinksAndTheirSets() throws IOException {
        AccountGroupLinkUtil links = new AccountGroupLinkUtil();
        int[][] pairs = {{1, 10}, {1, 20}, {2, 10}};
        for (int[] pair : pairs) {
            LinkAccountGroup link = new LinkAccountGroup();
            link.setUId(pair[0]);
            link.setGroupId(pair[1]);
            assertEquals(1, links.add(link));
        }
        assertEquals(3, links.getCount());
        assertEquals(3, links.getRangePage(0).size());
        // Values are group ids as strings: user 1 gives 10 and 20, user 2 gives 10 again, so the
        // union is both and the intersection is 10 alone.
        assertEquals(Set.of("10", "20"), sorted(links.getUnion("1", "2")));
        assertEquals(Set.of("10"), sorted(links.getInter("1", "2")));
        // The Obj forms give link rows instead of ids: all three for the union, and the two rows
        // with group 10 for the intersection.
        assertEquals(3, links.getUnionObj("1", "2").size());
        assertEquals(2, links.getInterObj("1", "2").size());
        assertEquals(3, links.clear());
        LinkAccountGroup link = new LinkAccountGroup();
        link.setUId(3);
        assertEquals(1, links.addCache(link));
        // GroupId was never set, so its int default 0 comes back as the string 0.
        assertEquals(List.of("0"), links.getUnion("3"));
    }

    @Test
    void accountParentLinksFollowTheAncestorChain() throws IOException {
        AccountParentLinkUtil links = new AccountParentLinkUtil();
        int root = accounts.add(account("root", 100000));
        int middle = accounts.add(account("middle", root));
        int leaf = accounts.add(account("leaf", middle));
        LinkAccountParent link = new LinkAccountParent();
        link.setId(leaf);
        link.setParentId(middle);
        // The chain above leaf runs through middle to root; add answers 2 and leaves ParentId at
        // 100000, the parent given to root.
        assertEquals(2, links.add(link));
        assertEquals(100000, link.getParentId());
        assertEquals(2, links.getByMore(String.valueOf(leaf)).size());
        link.setId(middle);
        link.setParentId(root);
        assertEquals(1, links.addCache(link));
        // After addCache has stored middle's link, add of that same link answers 0.
        assertEquals(0, links.add(link));
        String r = String.valueOf(root), m = String.valueOf(middle), l = String.valueOf(leaf);
        // Ids of leaf's ancestors are middle and root; leaf and middle share only root.
        assertEquals(Set.of(r, m), sorted(links.getUnion(l)));
        assertEquals(Set.of(r), sorted(links.getInter(l, m)));
        // The Obj forms count link rows, not ids: three for the union, where the id form gives
        // two.
        assertEquals(3, links.getUnionObj(l, m).size());
        assertEquals(2, links.getInterObj(l, m).size());
        // The Term forms go from ancestor to descendants: root has middle and leaf, middle has
        // leaf, so the union is both and the intersection is leaf.
        assertEquals(Set.of(l, m), sorted(links.getTermUnion(r, m)));
        assertEquals(Set.of(l), sorted(links.getTermInter(r, m)));
        assertEquals(3, links.getTermUnionObj(r, m).size());
        assertEquals(2, links.getTermInterObj(r, m).size());
        assertEquals(2, links.getByMore(l).size());
        // delete answers 2 and leaves leaf with no links, while middle keeps its one.
        assertEquals(2, links.delete(l, m));
        assertEquals(List.of(), links.getByMore(l));
        assertEquals(1, links.getByMore(m).size());
        // add was seen above to change ParentId on the link it is given, so ParentId is set to
        // root again before the direct write.
        link.setParentId(root);
        Utils.addObject(link, "custom/account-parent-link");
        assertEquals(1, links.getCount());
        assertEquals(m, String.valueOf(links.getRangePage(0).get(0).getId()));
        assertEquals(1, links.clear());
    }

    static LinkGroupDevice groupLink(int group, String sn) {
        LinkGroupDevice link = new LinkGroupDevice();
        link.setGroupId(group);
        link.setSerialNumber(sn);
        return link;
    }

    @Test
    void groupDeviceLinks() throws IOException {
        GroupDeviceLinkUtil links = new GroupDeviceLinkUtil();
        assertEquals(1, links.add(groupLink(1, "SN1")));
        links.add(groupLink(2, "SN1"));
        links.add(groupLink(1, "SN2"));
        assertEquals(3, links.getCount());
        assertEquals(3, links.getRangePage(0).size());
        // Links are keyed by group: group 1 holds SN1 and SN2, group 2 holds SN1, so the union is
        // both serials and the intersection is SN1.
        assertEquals(Set.of("SN1", "SN2"), sorted(links.getUnion("1", "2")));
        assertEquals(Set.of("SN1"), sorted(links.getInter("1", "2")));
        assertEquals(3, links.getUnionObj("1", "2").size());
        assertEquals(2, links.getInterObj("1", "2").size());
        assertEquals(1, links.delete(groupLink(1, "SN2")));
        assertEquals(2, links.getCount());
        assertEquals(2, links.clear());
        assertEquals(1, links.addCache(groupLink(3, "SN3")));
        // A link written only through addCache is still seen by getUnion.
        assertEquals(List.of("SN3"), links.getUnion("3"));
    }

    /**
     * Writes one view row and returns it so a test can use it as the example for getByFields.
     */
    static ViewGroupDevice groupView(int uid, int group, String sn) throws IOException {
        ViewGroupDevice row = new ViewGroupDevice();
        row.setUId(uid);
        row.setGroupId(group);
        row.setSerialNumber(sn);
        Utils.addObject(row, "custom/group-device-view", DB);
        return row;
    }

    @Test
    void groupDeviceView() throws IOException {
        groupView(7, 1, "SN1");
        ViewGroupDevice row = groupView(7, 2, "SN1");
        GroupDeviceViewUtil view = new GroupDeviceViewUtil();
        assertEquals(2, view.getByField("SerialNumber", "SN1").size());
        // getByFields matches only the named fields, taking their values from row: serial and user
        // match both rows, while GroupId 2 matches only the second.
        assertEquals(2, view.getByFields(row, "SerialNumber", "UId").size());
        assertEquals(1, view.getByFields(row, "GroupId").size());
    }

    @Test
    void deleteByUserSnRemovesOnlyThatUsersLinks() throws IOException {
        GroupDeviceLinkUtil links = new GroupDeviceLinkUtil();
        links.add(groupLink(1, "SN1"));
        links.add(groupLink(2, "SN1"));
        groupView(7, 1, "SN1");
        groupView(8, 2, "SN1");
        // User 9 has no view row for SN1, so the answer is 0; user 7's row ties SN1 to group 1, so
        // only that link goes, and group 2, reached through user 8, keeps SN1.
        assertEquals(0, links.deleteByUserSn(9, "SN1"));
        assertEquals(1, links.deleteByUserSn(7, "SN1"));
        assertEquals(List.of(), links.getUnion("1"));
        assertEquals(List.of("SN1"), links.getUnion("2"));
    }
}
