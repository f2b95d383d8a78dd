/*
 * Element that runs on a list of arguments and returns a result, or throws ListCommandException.
 */
package unnamed;

import java.util.List;

public interface ListCommand extends Element {
    Object execute(List args) throws ListCommandException;
}
