/*
 * Declares union and intersection across several ids, returning full T objects rather than member
 * strings.
 */
package interfaces;

import java.io.IOException;
import java.util.List;

public interface RestfulLinkObjSet<T> {
    List<T> getUnionObj(String... ids) throws IOException;
    List<T> getInterObj(String... ids) throws IOException;
}
