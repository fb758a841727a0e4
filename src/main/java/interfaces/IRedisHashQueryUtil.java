/*
 * Declares lookups of string values or typed objects by one key or several keys, each able to
 * throw IOException.
 */
package interfaces;

import java.io.IOException;
import java.util.List;

public interface IRedisHashQueryUtil<T> {
    List<String> getStringByKeys(String... keys) throws IOException;

    String getStringByKey(Object key) throws IOException;

    List<T> getObjectByKeys(String... keys) throws IOException;

    T getObjectByKey(Object key) throws IOException;
}
