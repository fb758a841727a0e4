/*
 * Drives the sales helpers end to end. Small factory methods (root, group, customer, device,
 * order, item, review) build models, and each test passes them through the helpers' add, query,
 * update and delete calls, then asserts the counts, codes and stored values that come back.
 * Several tests check effects that cross helpers: a customer in unit group 999 creates an account,
 * a device in a role-999 group is bound to that account, and a passed review moves devices and
 * clears items. Counts of zero after one delete, and reads of getRangePage(0).get(0), rely on each
 * test starting from empty stores.
 */
package interfaces.sales;

import interfaces.ApiUtils;
import interfaces.BackendTest;
import interfaces.custom.models.Account;
import interfaces.custom.models.LinkAccountDevice;
import interfaces.sales.helper.OrderItemUtil;
import interfaces.sales.helper.OrderReviewUtil;
import interfaces.sales.helper.OrderSummeryUtil;
import interfaces.sales.helper.OrderUtil;
import interfaces.sales.helper.SalesCustomerUtil;
import interfaces.sales.helper.SalesRoleItemUtil;
import interfaces.sales.helper.SalesRoleUtil;
import interfaces.sales.helper.UnitGroupCustomerUtil;
import interfaces.sales.helper.UnitGroupDeviceUtil;
import interfaces.sales.helper.UnitGroupLinkUtil;
import interfaces.sales.helper.UnitGroupUtil;
import interfaces.sales.helper._Old_OrderItemUtilLink;
import interfaces.sales.models.LinkOrderItem;
import interfaces.sales.models.LinkUnitGroupChild;
import interfaces.sales.models.LinkUnitGroupDevice;
import interfaces.sales.models.Order;
import interfaces.sales.models.OrderInformation;
import interfaces.sales.models.OrderItem;
import interfaces.sales.models.OrderReview;
import interfaces.sales.models.OrderReviewStatus;
import interfaces.sales.models.SalesCustomer;
import interfaces.sales.models.SalesRole;
import interfaces.sales.models.SalesRoleItem;
import interfaces.sales.models.UnitGroup;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.*;

class SalesTest extends BackendTest {
    /**
     * Serial number that may be added to one order more than once, unlike a real number, whose
     * second add the item test expects to be refused.
     */
    static final String NULL_SN = "0000000000000000";
    /**
     * These helpers are the shared ApiUtils instances, so every test uses the same objects; the
     * role, role-item and link helpers are instead created inside their tests.
     */
    private final UnitGroupUtil groups = ApiUtils.UNIT_GROUP_UTIL;
    private final SalesCustomerUtil customers = ApiUtils.SALES_CUSTOMER_UTIL;
    private final UnitGroupDeviceUtil groupDevices = ApiUtils.UNIT_GROUP_DEVICE_UTIL;
    private final OrderUtil orders = ApiUtils.ORDER_UTIL;
    private final OrderItemUtil items = ApiUtils.ORDER_ITEM_UTIL;
    private final OrderReviewUtil reviews = ApiUtils.ORDER_REVIEW_UTIL;

    /**
     * Group 1, held by the cache alone, as the parent every other group needs.
     */
    int root() throws IOException {
        UnitGroup root = new UnitGroup();
        root.setId(1);
        groups.addCache(root);
        // The literal is returned because addCache answers a status code, as the other tests show
        // with 200, not an id.
        return 1;
    }

    /**
     * Adds a named group under parent with the given role and returns what groups.add answers: the
     * new id, or a negative code such as the -3 expected when the parent is absent.
     */
    int group(int parent, int role) throws IOException {
        UnitGroup group = new UnitGroup();
        group.setParentGroup(parent);
        group.setUnitRole(role);
        group.setUnitName("group");
        return groups.add(group);
    }

    /**
     * Builds an unsaved customer with the password pw, which the unit group 999 test expects to be
     * copied onto the account.
     */
    static SalesCustomer customer(String name, int unitGroup) {
        SalesCustomer customer = new SalesCustomer();
        customer.setCustomName(name);
        customer.setPassword("pw");
        customer.setUnitGroup(unitGroup);
        return customer;
    }

    /**
     * Runs the full cycle for customers. Unit group 10 is not 999, so no account is expected to be
     * created.
     */
    @Test
    void customers() throws IOException {
        SalesCustomer customer = customer("shop", 10);
        int id = customers.add(customer);
        // add is expected to stamp the build time onto the object that was passed in, not only
        // onto the stored copy.
        assertTrue(customer.getBuildTime() > 0);
        assertEquals("shop", customers.getById(id).getCustomName());
        assertEquals(1, customers.getByField("CustomName", "shop").size());
        assertEquals(1, customers.getByFields(customer, "CustomName", "UnitGroup").size());
        assertEquals(1, customers.getBatchById(String.valueOf(id)).size());
        assertEquals(0, ApiUtils.ACCOUNT_UTIL.getCount());
        customer.setPassword("new");
        assertEquals(1, customers.update(customer));
        // Reading the first row of page 0 works only while this customer is the sole stored row.
        assertEquals("new", customers.getRangePage(0).get(0).getPassword());
        SalesCustomer other = customer("other", 10);
        other.setId(id);
        // other shares the id but carries another name, and both update and delete are expected to
        // refuse it with -1.
        assertEquals(-1, customers.update(other));
        assertEquals(-1, customers.delete(other));
        assertEquals(200, customers.delete(customer));
        assertNull(customers.getById(id));
        assertEquals(0, customers.getCount());
        // Once the row is gone, update and delete of the same customer both expect -3.
        assertEquals(-3, customers.update(customer));
        assertEquals(-3, customers.delete(customer));
        // addCache still answers 200 after the delete, and getById finds the customer again, so
        // reads by id are expected to see cached rows.
        assertEquals(200, customers.addCache(customer));
        assertNotNull(customers.getById(id));
    }

    /**
     * get(0) throws if no account was made. The test expects one with the customer's name and
     * password, user type 2 and StartIdentity as parent.
     */
    @Test
    void aCustomerOfUnitGroup999GetsAnAccount() throws IOException {
        customers.add(customer("shop", 999));
        Account account = ApiUtils.ACCOUNT_UTIL.getByField("UserName", "shop").get(0);
        assertEquals(SalesCustomerUtil.StartIdentity, account.getParent());
        assertEquals("pw", account.getPassword());
        assertEquals(2, account.getUserType());
    }

    /**
     * Same cycle as customers, with a fresh SalesRoleUtil; addCache of the deleted role still
     * answers 200.
     */
    @Test
    void roles() throws IOException {
        SalesRoleUtil roles = new SalesRoleUtil();
        SalesRole role = new SalesRole();
        role.setRoleName("seller");
        int id = roles.add(role);
        assertEquals("seller", roles.getById(id).getRoleName());
        assertEquals(1, roles.getByField("RoleName", "seller").size());
        assertEquals(1, roles.getByFields(role, "RoleName").size());
        assertEquals(1, roles.getBatchById(String.valueOf(id)).size());
        role.setRoleName("buyer");
        assertEquals(1, roles.update(role));
        assertEquals("buyer", roles.getRangePage(0).get(0).getRoleName());
        assertEquals(200, roles.delete(role));
        assertNull(roles.getById(id));
        assertEquals(0, roles.getCount());
        assertEquals(200, roles.addCache(role));
    }

    @Test
    void roleItems() throws IOException {
        SalesRoleItemUtil roleItems = new SalesRoleItemUtil();
        SalesRoleItem item = new SalesRoleItem();
        item.setResourceName("UnitGroup");
        int id = roleItems.add(item);
        assertEquals("UnitGroup", roleItems.getById(id).getResourceName());
        assertEquals(1, roleItems.getByField("ResourceName", "UnitGroup").size());
        assertEquals(1, roleItems.getByFields(item, "ResourceName").size());
        assertEquals(1, roleItems.getBatchById(String.valueOf(id)).size());
        // Setting ResourceFeature to 15 gives the page read a value that shows the update was
        // stored.
        item.setResourceFeature(15);
        assertEquals(1, roleItems.update(item));
        assertEquals(15, roleItems.getRangePage(0).get(0).getResourceFeature());
        assertEquals(200, roleItems.delete(item));
        assertNull(roleItems.getById(id));
        assertEquals(0, roleItems.getCount());
        assertEquals(200, roleItems.addCache(item));
    }

    @Test
    void unitGroupsNeedAParentAndAreLinkedToIt() throws IOException {
        // Before root() runs there is no group 1, so this add is expected to fail with -3.
        assertEquals(-3, group(1, 2));
        int root = root();
        int id = group(root, 2);
        // Adding a child is expected to record a parent-child link as well, so getUnion on the
        // root lists the new group as its only child.
        assertEquals(List.of(String.valueOf(id)), new UnitGroupLinkUtil().getUnion(String.valueOf(root)));
        UnitGroup group = groups.getById(id);
        assertEquals(root, group.getParentGroup());
        assertEquals(1, groups.getByField("UnitRole", "2").size());
        assertEquals(1, groups.getByFields(group, "ParentGroup").size());
        assertEquals(1, groups.getBatchById(String.valueOf(id)).size());
        group.setUnitName("renamed");
        assertEquals(1, groups.update(group));
        assertEquals("renamed", groups.getRangePage(0).get(0).getUnitName());
        assertEquals(200, groups.delete(group));
        assertNull(groups.getById(id));
        // Root was only cached, so the count of zero also shows that getCount leaves cached groups
        // out.
        assertEquals(0, groups.getCount());
    }

    @Test
    void unitGroupChildren() throws IOException {
        UnitGroupCustomerUtil children = new UnitGroupCustomerUtil();
        // Links 1→2, 1→3 and 4→3: the children of 1 and 4 are {2, 3} together, and {3} in common.
        int[][] pairs = {{1, 2}, {1, 3}, {4, 3}};
        for (int[] pair : pairs) {
            LinkUnitGroupChild link = new LinkUnitGroupChild();
            link.setParentId(pair[0]);
            link.setChildrenId(pair[1]);
            assertEquals(200, children.add(link));
        }
        UnitGroupLinkUtil links = new UnitGroupLinkUtil();
        // Copying into a set drops order and duplicates, so only membership is compared.
        assertEquals(Set.of("2", "3"), new TreeSet<>(links.getUnion("1", "4")));
        assertEquals(List.of("3"), links.getInter("1", "4"));
        assertEquals(2, children.getByMore("1").size());
        // Removing 1→3 leaves 1→2 and 4→3, so parent 1 keeps only child 2.
        assertEquals(200, children.delete("1", "3"));
        assertEquals(List.of("2"), links.getUnion("1"));
        LinkUnitGroupChild link = new LinkUnitGroupChild();
        link.setParentId(5);
        Utils.addObject(link, "sales/unit-group-child-link");
        // The three links added through the helper are not counted here, so both the count and the
        // page see only the row that Utils.addObject wrote.
        assertEquals(1, children.getCount());
        assertEquals(5, children.getRangePage(0).get(0).getParentId());
        assertEquals(200, children.addCache(link));
    }

    static LinkUnitGroupDevice device(String sn, int group) {
        LinkUnitGroupDevice link = new LinkUnitGroupDevice();
        link.setSerialNumber(sn);
        link.setUnitGroup(group);
        return link;
    }

    /**
     * add answers 1 for a device link, not an id. Matching on UnitGroup alone finds both devices
     * because both sit in root.
     */
    @Test
    void unitGroupDevices() throws IOException {
        int root = root();
        assertEquals(1, groupDevices.add(device("SN1", root)));
        groupDevices.add(device("SN2", root));
        assertEquals(1, groupDevices.getByField("SerialNumber", "SN1").size());
        assertEquals(2, groupDevices.getByFields(device("SN1", root), "UnitGroup").size());
        assertEquals(2, groupDevices.getCount());
        assertEquals(2, groupDevices.getRangePage(0).size());
        // moved has SN1's serial number with group 7, so update replaces SN1's group, and getById
        // must then return an object equal to moved.
        LinkUnitGroupDevice moved = device("SN1", 7);
        assertEquals(1, groupDevices.update(moved));
        assertEquals(moved, groupDevices.getById("SN1"));
        // Values come back as strings in key order: group 7 for SN1 and root's 1 for SN2.
        assertEquals(List.of("7", "1"), groupDevices.getStringByKeys("SN1", "SN2"));
        assertEquals("7", groupDevices.getStringByKey("SN1"));
        assertEquals(2, groupDevices.getObjectByKeys("SN1", "SN2").size());
        assertEquals(root, groupDevices.getObjectByKey("SN2").getUnitGroup());
        // The stored link now names group 7, so a delete that names the old group is expected to
        // be refused with -1.
        assertEquals(-1, groupDevices.delete(device("SN1", root)));
        assertEquals(200, groupDevices.delete(moved));
        // A second delete finds nothing and expects -3.
        assertEquals(-3, groupDevices.delete(moved));
        // clear reports 1, the SN2 link that is still stored.
        assertEquals(1, groupDevices.clear());
        assertEquals(0, ApiUtils.ACCOUNT_DEVICE_BIND_UTIL.getByField("SN1").size());
    }

    /**
     * Chains three writes: a group with unit role 999, a customer in it, and an account with the
     * customer's name. Adding a device to the group is then expected to bind the device to this
     * account's uid as Master.
     */
    @Test
    void aDeviceOfAGroupWithUnitRole999IsBoundToTheCustomersAccount() throws IOException {
        int group = group(root(), 999);
        customers.add(customer("shop", group));
        Account account = new Account();
        account.setUserName("shop");
        int uid = ApiUtils.ACCOUNT_UTIL.add(account);
        groupDevices.add(device("SN1", group));
        List<LinkAccountDevice> binds = ApiUtils.ACCOUNT_DEVICE_BIND_UTIL.getByField("SN1");
        assertEquals(1, binds.size());
        assertEquals(uid, binds.get(0).getUId());
        assertEquals("Master", binds.get(0).getUType());
    }

    /**
     * Adds an order for customer 100 in unit group 99 aimed at target, and returns the string id
     * that add answers.
     */
    String order(int target) throws IOException {
        Order order = new Order();
        order.setUnitGroup(99);
        order.setTargetUnit(target);
        order.setCustomerId(100);
        return orders.add(order);
    }

    /**
     * Adds an item with unit role 2 and returns what add answers: a positive id, or a negative
     * code that the item tests check.
     */
    int item(String orderId, String sn) throws IOException {
        OrderItem item = new OrderItem();
        item.setOrderId(orderId);
        item.setSerialNumber(sn);
        item.setUnitRole(2);
        return items.add(item);
    }

    /**
     * Adding an order is expected to create its review, and get(0) throws if none exists.
     */
    OrderReview review(String orderId) throws IOException {
        return reviews.getByField("OrderId", orderId).get(0);
    }

    @Test
    void orders() throws IOException {
        String id = order(1);
        // The id must be a fixed prefix followed by twelve decimal digits and four uppercase hex
        // digits; the id itself is passed as the failure message.
        assertTrue(id.matches("100099[0-9]{12}[0-9A-F]{4}"), id);
        // A new order's review starts as Building.
        assertEquals(OrderReviewStatus.Building.getStatus(), review(id).getOrderStatus());
        Order order = orders.getById(id);
        assertEquals(1, order.getTargetUnit());
        assertEquals(1, orders.getByField("UnitGroup", "99").size());
        assertEquals(1, orders.getByFields(order, "UnitGroup", "CustomerId").size());
        assertEquals(1, orders.getCount());
        assertEquals(1, orders.getBatchById(id).size());
        order.setOrderName("renamed");
        assertEquals(1, orders.update(order));
        assertEquals("renamed", orders.getRangePage(0).get(0).getOrderName());
        assertEquals(200, orders.addCache(order));
    }

    @Test
    void deletingAnOrderRemovesItsItemsAndInvalidatesItsReview() throws IOException {
        Order missing = new Order();
        missing.setId("none");
        // An id that is not stored gives -3.
        assertEquals(-3, orders.delete(missing));
        String id = order(root());
        Order order = orders.getById(id);
        // An existing order with no items is expected to give -4 and to stay stored, since it is
        // deleted again below.
        assertEquals(-4, orders.delete(order));
        item(id, "SN1");
        item(id, "SN2");
        // The expected value is written as 2 * 200 + 1 to match the two items added just above.
        assertEquals(2 * 200 + 1, orders.delete(order));
        assertEquals(List.of(), items.getByField("OrderId", id));
        // The review is kept but marked Invalid, with the order's customer 100 recorded as
        // reviewer.
        assertEquals(OrderReviewStatus.Invalid.getStatus(), review(id).getOrderStatus());
        assertEquals(100, review(id).getReviewer());
    }

    @Test
    void orderItems() throws IOException {
        // An item for an order that does not exist is expected to give -11.
        assertEquals(-11, item("none", "SN1"));
        String id = order(1);
        int itemId = item(id, "SN1");
        assertTrue(itemId > 0);
        // A second item with the same real serial number gives -10, while NULL_SN is accepted
        // twice.
        assertEquals(-10, item(id, "SN1"));
        assertTrue(item(id, NULL_SN) > 0);
        assertTrue(item(id, NULL_SN) > 0);
        OrderItem item = items.getBySn("SN1");
        assertEquals(itemId, item.getId());
        assertEquals("SN1", items.getById(itemId).getSerialNumber());
        assertEquals(3, items.getByField("OrderId", id).size());
        // The three items collapse to one in a HashSet, so the test expects OrderItem equality not
        // to depend on id or serial number.
        assertEquals(1, new HashSet<>(items.getByField("OrderId", id)).size());
        assertEquals(3, items.getByFields(item, "OrderId", "UnitRole").size());
        assertEquals(2, items.getBatchById(String.valueOf(itemId), "2").size());
        assertEquals(3, items.getCount());
        assertEquals(3, items.getRangePage(0).size());
        // Left unchanged, the update gives -11. With only the status changed it gives 0, and only
        // after the serial number changes does it report 1.
        assertEquals(-11, items.update(item));
        item.setItemStatus(1);
        assertEquals(0, items.update(item));
        item.setSerialNumber("SN9");
        assertEquals(1, items.update(item));
        assertEquals("SN9", items.getById(itemId).getSerialNumber());
        // clear reports 1 and still leaves the item readable by id, which the next line needs.
        assertEquals(1, items.clear());
        OrderItem other = items.getById(itemId);
        other.setOrderId("other");
        // other differs only in its order id, and delete refuses it with -1.
        assertEquals(-1, items.delete(other));
        assertEquals(200, items.delete(item));
        assertEquals(-3, items.delete(item));
        assertEquals(200, items.addCache(item));

        // Marks a fresh order's review Refuse; adding an item to that order afterwards is expected
        // to fail with -12.
        String refused = order(root());
        OrderReview review = review(refused);
        review.setOrderStatus(OrderReviewStatus.Refuse.getStatus());
        assertEquals(1, reviews.update(review));
        assertEquals(-12, item(refused, "SN5"));
    }

    @Test
    void passingAnOrderMovesItsDevicesToTheTargetGroup() throws IOException {
        int root = root();
        int target = group(root, 2);
        String id = order(target);
        item(id, "SN1");
        // The device starts in root, while the order targets a new group under root.
        groupDevices.add(device("SN1", root));
        OrderReview review = review(id);
        review.setOrderStatus(OrderReviewStatus.Passed.getStatus());
        review.setReviewer(5);
        // Passing the review is expected to move each item's device to the target group, remove
        // the order's items, and store the status and the reviewer.
        assertEquals(1, reviews.update(review));
        assertEquals(target, groupDevices.getByField("SerialNumber", "SN1").get(0).getUnitGroup());
        assertEquals(List.of(), items.getByField("OrderId", id));
        OrderReview stored = reviews.getById(review.getId());
        assertEquals(OrderReviewStatus.Passed.getStatus(), stored.getOrderStatus());
        assertEquals(5, stored.getReviewer());
        assertEquals(1, reviews.getByFields(stored, "OrderId", "OrderStatus").size());
        // Updating the same review to Passed a second time is refused with -1.
        assertEquals(-1, reviews.update(review));
    }

    @Test
    void orderReviewErrors() throws IOException {
        OrderReview none = new OrderReview();
        none.setOrderId("none");
        // A review whose order does not exist gives -6.
        assertEquals(-6, reviews.update(none));
        // Group 5 was never added in this test, so passing the review of an order aimed at it is
        // expected to give -2.
        OrderReview noTarget = review(order(5));
        noTarget.setOrderStatus(OrderReviewStatus.Passed.getStatus());
        assertEquals(-2, reviews.update(noTarget));
        String id = order(root());
        item(id, "SN1");
        item(id, NULL_SN);
        OrderReview withoutSn = review(id);
        withoutSn.setOrderStatus(OrderReviewStatus.Passed.getStatus());
        // An order with an item on NULL_SN cannot be passed (-4), and both of its items stay in
        // place.
        assertEquals(-4, reviews.update(withoutSn));
        assertEquals(2, items.getByField("OrderId", id).size());
        OrderReview added = new OrderReview();
        added.setOrderId("manual");
        // A review can also be added directly for an order id that has no order behind it.
        assertTrue(reviews.add(added) > 0);
        assertEquals("manual", reviews.getById(added.getId()).getOrderId());
    }

    /**
     * Rows are written with Utils.addDataObject straight to the view's path, and the view helper
     * only reads them; getByFields takes an OrderReview as the form and matches on OrderStatus.
     */
    @Test
    void orderSummaryView() throws IOException {
        for (String id : new String[]{"A1", "A2"}) {
            OrderInformation row = new OrderInformation();
            row.setId(id);
            row.setOrderStatus(1);
            Utils.addDataObject(row, "sales/order-summery-view");
        }
        OrderSummeryUtil view = new OrderSummeryUtil();
        assertEquals("A1", view.getById("A1").getId());
        assertEquals(2, view.getByField("OrderStatus", "1").size());
        OrderReview form = new OrderReview();
        form.setOrderStatus(1);
        assertEquals(2, view.getByFields(form, "OrderStatus").size());
        // A3 was never written, so the batch of three ids yields two rows.
        assertEquals(2, view.getBatchById("A1", "A2", "A3").size());
    }

    /**
     * add and addCache both store links under order 1, so getByMore sees two; after 1→2 is
     * deleted, one remains.
     */
    @Test
    void oldOrderItemLinks() throws IOException {
        _Old_OrderItemUtilLink links = new _Old_OrderItemUtilLink();
        LinkOrderItem link = new LinkOrderItem();
        link.setOrderId(1);
        link.setOrderItemId(2);
        assertEquals(200, links.add(link));
        link.setOrderItemId(3);
        assertEquals(200, links.addCache(link));
        assertEquals(2, links.getByMore("1").size());
        assertEquals(200, links.delete("1", "2"));
        assertEquals(1, links.getByMore("1").size());
        Utils.addObject(link, "sales/order-list-link");
        // As in the child-link test, only the row written with Utils.addObject is counted and
        // paged, which is why the page shows item id 3.
        assertEquals(1, links.getCount());
        assertEquals(3, links.getRangePage(0).get(0).getOrderItemId());
    }
}
