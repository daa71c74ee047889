/*
 * Raw ArrayList subtype with no added behaviour of its own.
 */
package vast;

import java.util.ArrayList;

public final class ItemList extends ArrayList {
}
