/*
 * Term variants of the union and intersection queries, returning member strings; Utils builds the
 * matching unionTerm and interTerm paths.
 */
package interfaces;

import java.io.IOException;
import java.util.List;

public interface RestfulLinkTermSet {
    List<String> getTermUnion(String... ids) throws IOException;
    List<String> getTermInter(String... ids) throws IOException;
}
