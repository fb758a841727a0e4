/*
 * Generic contract for per-type helpers: single add, latest by id, a key range between start and
 * end, batch by ids, field-filtered and paged queries, and a count.
 */
package interfaces.custom.interfaces;

import java.io.IOException;
import java.util.List;

public interface UtilsGeneric<T> {

    int add(T obj) throws IOException;
    T getLast(Object id) throws IOException;
    List<T> getRange(String key,long start,long end) throws IOException;

    List<T> getBatch(String... ids) throws IOException;

    List<T> getRangeByFields(T form, String... fields) throws IOException;

    List<T> getRangeByPage(int page) throws IOException;

    int getCount() throws IOException;
}
