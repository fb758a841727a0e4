/*
 * Declares adding an object to a cache, counting and paging source records, and clearing.
 * AccountGroupLinkUtil reads the count and pages from the database host.
 */
package interfaces;

import java.io.IOException;
import java.util.List;

public interface RedisCacheCopy<T> {
    int addCache(T obj) throws IOException;
    int getCount() throws IOException;
    List<T> getRangePage(int page) throws IOException;
    int clear() throws IOException;
}
