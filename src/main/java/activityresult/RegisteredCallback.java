/*
 * Pairs a result contract with the callback that receives results parsed by it. The start handler
 * stores one of these in the registry's map under its key.
 */
package activityresult;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class RegisteredCallback {
   public final ActivityResultCallback callback;
   public final ActivityResultContract contract;

   public RegisteredCallback(ActivityResultContract contract, ActivityResultCallback callback) {
      super();
      this.callback = callback;
      this.contract = contract;
   }
}
