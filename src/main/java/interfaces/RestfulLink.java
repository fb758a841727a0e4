/*
 * Declares adding a link object, deleting one by a link and key pair, and looking up several by
 * ids.
 */
package interfaces;

import java.io.IOException;
import java.util.List;

public interface RestfulLink<T> {
    int add(T obj) throws IOException;
    int delete(String link,String key) throws IOException;
    List<T> getByMore(String... ids) throws IOException;
}
