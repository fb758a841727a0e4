/*
 * Declares insert, field-based lookup, update and delete on records of T, with each write
 * returning an int.
 */
package interfaces;

import java.io.IOException;
import java.util.List;

public interface ISQLTableUtil<T> {
    int add(T obj) throws IOException;

    List<T> getByField(String field, String value) throws IOException;

    List<T> getByFields(T obj, String... fields) throws IOException;

    int update(T obj) throws IOException;

    int delete(T obj) throws IOException;
}
