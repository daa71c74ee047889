/*
 * Stores a loaded asset's Uri on assetLoader.e: type 0 sets iconUri, and any other type sets
 * imageUri.
 */
package nativeads

import android.net.Uri
import io.bidmachine.nativead.AssetLoader

class AssetUriSetter(@JvmField val assetLoader: AssetLoader, @JvmField val type: Int) :
  Function1<Uri, Unit> {
  override fun invoke(uri: Uri) {
    when (type) {
      0 -> assetLoader.e.iconUri = uri
      else -> assetLoader.e.imageUri = uri
    }
  }
}
