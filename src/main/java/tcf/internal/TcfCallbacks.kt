package tcf.internal

import com.usercentrics.sdk.models.settings.UsercentricsConsentAction
import com.usercentrics.sdk.services.tcf.TCF
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.async.dispatcher.DispatcherScope
import com.usercentrics.tcf.core.StringOrNumber

/**
 * Callbacks used by [TCF]: the implicit legitimate interest check for a vendor, and the
 * success and failure handlers of the setCmpId and updateTCString operations.
 */
class TcfCallbacks(private val tcf: TCF, private val kind: Int) : (Any?) -> Any? {
  /**
   * Only the updateTCString handlers, kind 2 and else, release the semaphore. The setCmpId failure
   * handler only logs.
   */
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val it = p1 as TCFVendor
      tcf.hasImplicitLegitimateInterest(
        it.purposes,
        it.legitimateInterestPurposes,
        it.specialPurposes
      )
    }

    1 -> {
      val error = p1 as Throwable
      tcf.logger.error("Failed while trying to setCmpId method", error)
      Unit
    }

    2 -> {
      // The consent state is saved before the semaphore is released.
      tcf.consentSaver.saveConsentsState(UsercentricsConsentAction.TCF_STRING_CHANGE)
      tcf.semaphore.release()
      Unit
    }

    else -> {
      val error = p1 as Throwable
      tcf.logger.error("Failed while trying to updateTCString method", error)
      // A failed updateTCString releases the semaphore too, so waiters are not left blocked.
      tcf.semaphore.release()
      Unit
    }
  }
}

/** Sets [cmpId] on the current TC model, if any, and refreshes the IAB TCF keys. */
fun TCF.setCmpIdTask(cmpId: Int): suspend (DispatcherScope) -> Unit = {
  tcModel?.setCmpId(StringOrNumber.Int(cmpId))
  updateIABTCFKeys(getTCStringFromModel())
}
