/*
 * Declares id-keyed access to T: add, single and batch lookup by id, lookup by one field or by
 * several fields of an example object, update and delete.
 */
package interfaces;

import java.io.IOException;
import java.util.List;

public interface RestfulId<T> {
    Object add(T obj) throws IOException;

    T getById(Object id) throws IOException;

    List<T> getByField(String field, String value) throws IOException;

    List<T> getByFields(T obj, String... fields) throws IOException;

    List<T> getBatchById(String... ids) throws IOException;

    int update(T obj) throws IOException;

    int delete(T obj) throws IOException;
}
