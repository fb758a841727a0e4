/*
 * Term variants of the union and intersection queries, returning full T objects; Utils builds the
 * matching unionTermFull and interTermFull paths.
 */
package interfaces;

import java.io.IOException;
import java.util.List;

public interface RestfulLinkTermObjSet<T> {
    List<T> getTermUnionObj(String... ids) throws IOException;
    List<T> getTermInterObj(String... ids) throws IOException;
}
