/*
 * A checked exception carrying the list of constraints at fault. toString puts the class name in
 * front of the list's own string form.
 */
package constraints;

import java.util.ArrayList;

public final class IncorrectConstraintException extends Exception {
   public final ArrayList constraints;

   public IncorrectConstraintException(ArrayList constraints) {
      super();
      this.constraints = constraints;
   }

   @Override
   public String toString() {
      return "IncorrectConstraintException: " + this.constraints.toString();
   }
}
