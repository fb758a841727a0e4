/*
 * Declares union and intersection across several ids, returning member strings.
 */
package interfaces;

import java.io.IOException;
import java.util.List;

public interface RestfulLinkSet {
    List<String> getUnion(String... ids) throws IOException;
    List<String> getInter(String... ids) throws IOException;
}
