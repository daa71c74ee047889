/*
 * Packages a deferred call as a no-argument function. The constructor stores an input object and a
 * selector, and invoke picks the branch for that selector, casts the input to the type that branch
 * expects and returns its result. The branches share no state with one another. Both fields are
 * fixed at construction, so one instance always runs the same branch. Results range from Unit
 * through strings, iterators, header sets and streams to serial descriptors, so callers must know
 * which selector they built in order to use the returned value.
 */
package app.callbacks2

import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.sessions.UuidGenerator
import com.inmobi.media.kp_2
import com.inmobi.media.t2_2
import com.inmobi.media.w6_2
import com.inmobi.media.wi
import com.inmobi.media.xi_2
import descriptors.DescriptorBuilderAction
import filters.ZipEntryFilter
import io.bidmachine.iab.IabError
import io.bidmachine.iab.mraid.MraidActivity
import io.bidmachine.iab.mraid.MraidOrientationProperties
import io.bidmachine.iab.mraid.MraidResizeProperties
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.PartData
import io.ktor.http.content.a_2
import io.ktor.http.content.c_2
import io.ktor.http.parsing.GrammarBuilder
import io.ktor.http.parsing.maybe
import io.ktor.util.appendFiltered
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.File
import java.io.RandomAccessFile
import java.net.URI
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import kotlin.jvm.internal.iterator
import kotlin.reflect.KType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl
import okio.Path.Companion.toOkioPath
import okio.internal.ResourceFileSystem
import okio.internal.openZip
import sessions.SessionDependency

class DispatchCallable : Function0<Any?> {

    val input: Any
    /**
     * Chooses the branch in invoke: 0 to 26 map to their own branches, and any other value,
     * negative included, falls to the final branch, which expects a SerialDescriptorImpl.
     */
    val selector: Int

    constructor(input: Any, selector: Int) {
        this.input = input
        this.selector = selector
    }

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        // An input of the wrong type for its selector fails at the cast with ClassCastException
        // rather than falling through to another branch.
        return when (selector) {
            0 -> {
                val call = input as kp_2
                kp_2.a(call)
            }
            1 -> {
                val webView = input as t2_2
                t2_2.e(webView)
            }
            2 -> {
                val wv = input as w6_2
                w6_2.a(wv)
            }
            3 -> {
                val c = input as wi
                xi_2.b(c)
            }
            // Selectors 4 through 8 return an iterator over the given primitive or object array,
            // and 9 returns one over any Iterable.
            4 -> iterator(input as CharArray)
            5 -> iterator(input as FloatArray)
            6 -> iterator(input as BooleanArray)
            7 -> iterator(input as Array<*>)
            8 -> iterator(input as DoubleArray)
            9 -> (input as Iterable<*>).iterator()
            // Selectors 10 to 13 only build a log message string that embeds the input's toString;
            // nothing is printed here.
            10 -> {
                val e_ = input as Exception
                val tag = MraidActivity.e
                "Exception during showing MraidInterstitial in MraidActivity: $e_"
            }
            11 -> {
                val size = input as MraidResizeProperties
                "Callback - onResize: $size"
            }
            12 -> {
                val error = input as IabError
                "Callback - onError: $error"
            }
            13 -> {
                val props = input as MraidOrientationProperties
                "Callback - onOrientation: $props"
            }
            14 -> {
                val reg = input as ConfigUpdateListenerRegistration
                // Unregisters the config update listener; the branch yields Unit.
                reg.remove()
            }
            15 -> {
                val headers = input as CIOHeaders
                val map = headers.a
                // Walks every stored header offset, reads its name and collects the names into a
                // set, so a header name that occurs twice appears once.
                map.offsets().asSequence().map { map.nameAtOffset(it).toString() }.toSet()
            }
            16 -> (input as UuidGenerator).next().toString()
            17 -> {
                val oc = input as OutgoingContent.ByteArrayContent
                // Wraps the content's byte array in a read channel that ends after those bytes.
                ByteReadChannel(oc.bytes())
            }
            18 -> {
                val ciOutgoing = input as a_2
                HeadersBuilder().apply {
                    // Copies the original headers except Content-Length, whose value would no
                    // longer describe the body once a content encoding is applied.
                    appendFiltered(ciOutgoing.b.headers) { name, _ ->
                        !name.equals(HttpHeaders.ContentLength, ignoreCase = true)
                    }
                    append(HttpHeaders.ContentEncoding, ciOutgoing.d.name)
                    val originVary = ciOutgoing.b.headers[HttpHeaders.Vary]
                    // Adds Accept-Encoding to Vary: an original Vary of Origin gives "Origin,
                    // Accept-Encoding", and no Vary gives Accept-Encoding alone.
                    val varyValue = originVary?.let { "$it, ${HttpHeaders.AcceptEncoding}" }
                        ?: HttpHeaders.AcceptEncoding
                    append(HttpHeaders.Vary, varyValue)
                }.build()
            }
            19 -> {
                // Same header rewrite as selector 18, reading the source headers from b and the
                // encoder name from c.
                val localFile = input as c_2
                HeadersBuilder().apply {
                    appendFiltered(localFile.b.headers) { name, _ ->
                        !name.equals(HttpHeaders.ContentLength, ignoreCase = true)
                    }
                    append(HttpHeaders.ContentEncoding, localFile.c.name)
                    val originVary = localFile.b.headers[HttpHeaders.Vary]
                    val varyValue = originVary?.let { "$it, ${HttpHeaders.AcceptEncoding}" }
                        ?: HttpHeaders.AcceptEncoding
                    append(HttpHeaders.Vary, varyValue)
                }.build()
            }
            20 -> {
                val fileItem = input as PartData.FileItem
                // Adapts the part's channel provider to a blocking InputStream.
                fileItem.provider().toInputStream()
            }
            21 -> {
                val sessionOutgoing = input as SessionDependency
                // Blocks the calling thread until the dependency's latch is counted down, then
                // returns Unit.
                sessionOutgoing.latch.await()
                Unit
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val builder = input as (GrammarBuilder) -> Unit
                // Runs the caller's builder on a fresh GrammarBuilder and wraps the built grammar
                // as optional through maybe.
                maybe(GrammarBuilder().also(builder).build())
            }
            23 -> {
                val brs = input as ResourceFileSystem
                val classpathFs = brs.a
                val base = brs.b
                // Gathers roots for resource lookup from two sources and returns them as one list
                // of pairs, with directory roots first and archives after.
                val nStd = Collections.list(classpathFs.getResources(""))
                    .mapNotNull { url ->
                        url as URL
                        // Only file: URLs name a local directory; URLs with any other protocol are
                        // skipped here.
                        if (url.protocol != "file") return@mapNotNull null
                        base to File(url.toURI()).toOkioPath()
                    }
                // Each archive on the classpath exposes its manifest, so manifest URLs locate the
                // jars to open.
                val nFat = Collections.list(classpathFs.getResources("META-INF/MANIFEST.MF"))
                    .mapNotNull { url ->
                        url as URL
                        val manifestUrl = url.toString()
                        val separator = manifestUrl.lastIndexOf("!")
                        // For jar:file:/libs/a.jar!/META-INF/MANIFEST.MF the separator is the last
                        // !, and substring(4, separator) gives file:/libs/a.jar. URLs lacking the
                        // jar:file: prefix or a ! are dropped.
                        if (!manifestUrl.startsWith("jar:file:") || separator == -1) {
                            null
                        } else {
                            // drop the "jar:" prefix, keeping the "file:" URI of the archive
                            val zipPath = File(URI.create(manifestUrl.substring(4, separator))).toOkioPath()
                            openZip(zipPath, base, ZipEntryFilter(17)) to ResourceFileSystem.d
                        }
                    }
                nStd + nFat
            }
            24 -> {
                val fd = input as File
                // Opens the file read-only; the returned handle is not closed here, so the caller
                // owns it.
                RandomAccessFile(fd, "r")
            }
            25 -> {
                val sRoot = input as PolymorphicSerializer<*>
                // Builds an open polymorphic descriptor whose elements come from the builder
                // action, then attaches the serializer's base class as context.
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = DescriptorBuilderAction(sRoot, 16)
                ).withContext(sRoot.baseClass)
            }
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val argsArray = input as ArrayList<KType>
                // Returns the classifier of the first type argument; an empty list throws
                // IndexOutOfBoundsException.
                argsArray[0].classifier
            }
            else -> {
                val sd = input as SerialDescriptorImpl
                sd.hashCodeImpl(sd.k)
            }
        }
    }

}
