/*
 * Defers one of about thirty computations on a captured target until invoked, with kind selecting
 * which. Nothing is cached, so every invoke repeats the work and builds fresh objects. Kinds 0
 * through 15 delegate to a static routine of the target's own type. The rest work inline on HTTP
 * headers, content streams, class-path file systems, parser grammars and serializer descriptors.
 * Some kinds have side effects, such as removing a config listener or blocking on a latch, so the
 * caller controls when they run.
 */
package app.media2

import android.location.Location

import builders.DescriptorBuilderAction

import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.sessions.UuidGenerator
import com.inmobi.media.e9_2
import com.inmobi.media.g2
import com.inmobi.media.gn_2
import com.inmobi.media.hk0
import com.inmobi.media.j30
import com.inmobi.media.jq
import com.inmobi.media.lo_2
import com.inmobi.media.n8_2
import com.inmobi.media.p6_2
import com.inmobi.media.qc0
import com.inmobi.media.r2_2
import com.inmobi.media.r7_2
import com.inmobi.media.sv
import com.inmobi.media.tu
import com.inmobi.media.ue_2
import com.inmobi.media.wt
import com.inmobi.media.x40
import com.inmobi.media.y40
import com.inmobi.media.y4_2

import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.PartData
import io.ktor.http.parsing.GrammarBuilder
import io.ktor.http.parsing.maybe
import io.ktor.util.appendFiltered
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import io.ktor.websocket.t_2

import java.io.File
import java.io.RandomAccessFile
import java.net.URI
import java.util.Collections
import java.util.LinkedHashSet

import kotlin.reflect.KType

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.internal.ResourceFileSystem
import okio.internal.openZip

import predicates.HeaderFilter

import sessions.DependencyHolder

// One class serves many lazy call sites; kind selects the computation applied to target.
public class LazyResultSupplier(public val target: Any?, public val kind: Int) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The target is cast to the type its branch expects. Pairing a kind with the wrong target
        // type throws ClassCastException.
        return when (kind) {
            0 -> e9_2.b(target as n8_2)
            1 -> g2.b(target as g2)
            2 -> hk0.a(target as hk0)
            3 -> j30.a(target as Location)
            4 -> jq.a(target as jq)
            5 -> lo_2.d(target as lo_2)
            6 -> p6_2.e(target as p6_2)
            7 -> qc0.a(target as gn_2)
            8 -> r2_2.a(target as r2_2)
            9 -> r7_2.a(target as r7_2)
            10 -> sv.a(target as sv)
            11 -> tu.a(target as tu)
            12 -> ue_2.a(target as ue_2)
            13 -> wt.a(target as wt)
            14 -> y4_2.a(target as y4_2)
            15 -> y40.b(target as x40)
            16 -> {
                val headersMap = (target as CIOHeaders).a
                // The set is presized to the header count and keeps insertion order, so names come
                // out in the order first seen and repeats appear once.
                val names = LinkedHashSet<String>(headersMap.size)
                // Walks the raw header map by offset and decodes each name. Two Set-Cookie
                // entries, for example, yield a single name.
                for (offset in headersMap.offsets()) {
                    names.add(headersMap.nameAtOffset(offset).toString())
                }
                names
            }
            17 -> {
                (target as ConfigUpdateListenerRegistration).remove()
                // Removing the registration is the whole effect; the branch answers Unit.
                Unit
            }
            // Each invoke wraps the same byte array in a new channel, so the body can be read
            // again.
            18 -> ByteReadChannel((target as OutgoingContent.ByteArrayContent).bytes())
            19 -> {
                val content = target as io.ktor.http.content.a_2
                val builder = HeadersBuilder()
                val original = content.b
                // Original headers are copied through HeaderFilter(3) before the new content
                // encoding is added.
                builder.appendFiltered(original.headers, predicate = HeaderFilter(3))
                builder.append(HttpHeaders.ContentEncoding, content.d.name)
                val vary = original.headers[HttpHeaders.Vary]
                // The encoded body now depends on Accept-Encoding. An original Vary of Origin
                // becomes "Origin, Accept-Encoding", and a missing Vary becomes just
                // "Accept-Encoding".
                builder.append(
                    HttpHeaders.Vary,
                    if (vary != null) "$vary, ${HttpHeaders.AcceptEncoding}" else HttpHeaders.AcceptEncoding
                )
                builder.build()
            }
            20 -> {
                // Mirrors kind 19 for the other content wrapper, using HeaderFilter(4) and taking
                // the encoding from field c.
                val content = target as io.ktor.http.content.c_2
                val builder = HeadersBuilder()
                val original = content.b
                builder.appendFiltered(original.headers, predicate = HeaderFilter(4))
                builder.append(HttpHeaders.ContentEncoding, content.c.name)
                val vary = original.headers[HttpHeaders.Vary]
                builder.append(
                    HttpHeaders.Vary,
                    if (vary != null) "$vary, ${HttpHeaders.AcceptEncoding}" else HttpHeaders.AcceptEncoding
                )
                builder.build()
            }
            // Calls the item's provider for its content and exposes the channel as a blocking
            // InputStream.
            21 -> ((target as PartData.FileItem).provider() as ByteReadChannel).toInputStream()
            22 -> {
                val resourceFileSystem = target as ResourceFileSystem
                val classLoader = resourceFileSystem.a
                val fileSystem: FileSystem = resourceFileSystem.b
                // plain directories on the class path
                val roots = ArrayList<Pair<FileSystem, Path>>()
                // Resources under the empty name are class-path roots. Only file: URLs become
                // directory roots, so jar: roots are left to the manifest pass below.
                for (url in Collections.list(classLoader.getResources(""))) {
                    val pair = if (url.protocol != "file") {
                        null
                    } else {
                        fileSystem to File(url.toURI()).toOkioPath()
                    }
                    if (pair != null) {
                        roots.add(pair)
                    }
                }
                // jar files, found through their manifests
                val jars = ArrayList<Pair<FileSystem, Path>>()
                // Every jar on the class path carries a manifest, so looking up the manifest finds
                // each jar once.
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val manifestUrl = url.toString()
                    var pair: Pair<FileSystem, Path>? = null
                    if (manifestUrl.startsWith("jar:file:")) {
                        val separator = manifestUrl.lastIndexOf("!")
                        if (separator != -1) {
                            // Example: jar:file:/libs/a.jar!/META-INF/MANIFEST.MF is cut from
                            // index 4 up to the last "!", giving file:/libs/a.jar, which is opened
                            // as a zip and paired with ResourceFileSystem.d.
                            pair = openZip(
                                File(URI.create(manifestUrl.substring(4, separator))).toOkioPath(),
                                fileSystem,
                                t_2(21)
                            ) to ResourceFileSystem.d
                        }
                    }
                    if (pair != null) {
                        jars.add(pair)
                    }
                }
                // Directory roots come before jar roots in the combined list, so lookups see them
                // first.
                roots + jars
            }
            23 -> {
                // The generic cast is unchecked, hence the suppression; the block must accept a
                // GrammarBuilder.
                val block = target as Function1<GrammarBuilder, Any?>
                val builder = GrammarBuilder()
                // The block must fill the builder before build runs. The built grammar is then
                // made optional by maybe.
                block(builder)
                maybe(builder.build())
            }
            24 -> (target as UuidGenerator).next().toString()
            25 -> {
                (target as DependencyHolder).latch.await()
                Unit
            }
            26 -> {
                val serializer = target as PolymorphicSerializer<*>
                // Builds the descriptor for open polymorphic serialization, with elements supplied
                // by DescriptorBuilderAction. withContext then ties it to the serializer's base
                // class.
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = DescriptorBuilderAction(serializer, 14)
                ).withContext(serializer.baseClass)
            }
            // Takes the first type in the list and returns its classifier; an empty list throws
            // IndexOutOfBoundsException.
            27 -> ((target as ArrayList<*>)[0] as KType).classifier
            // Opens the file read-only. A missing file makes the constructor throw
            // FileNotFoundException, and the caller must close the returned handle.
            28 -> RandomAccessFile(target as File, "r")
            else -> {
                val descriptor = target as SerialDescriptorImpl
                // Hashes the descriptor using its stored k field.
                descriptor.hashCodeImpl(descriptor.k)
            }
        }
    }
}
