/*
 * Acts as a one-argument callback with two modes chosen by kind. Kind 0 fills a Ktor
 * HeadersBuilder by passing the six captured strings, in order, to RequestHeaderSetter.setHeaders.
 * Any other kind configures a Kotlin FileVisitorBuilder for a directory walk. In walk mode the
 * same captured list, visit action, three paths and error handler are wrapped into pre-visit,
 * visit, visit-failed and post-visit actions, so all four callbacks share one entries list and one
 * error handler.
 */
package com.moloco.sdk.acm.http;

import io.ktor.http.HeadersBuilder;

import java.io.Serializable;
import java.nio.file.Path;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.path.FileVisitorBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import filewalk.PreVisitDirectoryAction;
import filewalk.PostVisitDirectoryAction;
import filewalk.VisitFileAction;
import filewalk.VisitFileFailedAction;

// For kind 0 the six captured values are the header strings, otherwise the file-walk state.
public final class HeaderOrFileWalkFunction implements Function1 {

    public final int kind;
    public final Serializable entries;
    public final Object visitAction;
    public final Comparable sourcePath;
    public final Comparable targetPath;
    public final Comparable basePath;
    public final Object errorHandler;

    public HeaderOrFileWalkFunction(Serializable serializable, Object obj, Comparable comparable, Comparable comparable2, Comparable comparable3, Object obj2, int i) {
        this.kind = i;
        this.entries = serializable;
        this.visitAction = obj;
        this.sourcePath = comparable;
        this.targetPath = comparable2;
        this.basePath = comparable3;
        this.errorHandler = obj2;
    }

    /**
     * The casts depend on kind matching the field types given at construction; a mismatch surfaces
     * as a ClassCastException here rather than in the constructor.
     */
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                HeadersBuilder headersBuilder = (HeadersBuilder) obj;
                return RequestHeaderSetter.setHeaders((String) this.entries, (String) this.visitAction, (String) this.sourcePath, (String) this.targetPath, (String) this.basePath, (String) this.errorHandler, headersBuilder);
            default:
                FileVisitorBuilder fileVisitorBuilder = (FileVisitorBuilder) obj;
                fileVisitorBuilder.onPreVisitDirectory(new PreVisitDirectoryAction((ArrayList) this.entries, (Function3) this.visitAction, (Path) this.sourcePath, (Path) this.targetPath, (Path) this.basePath, (Function3) this.errorHandler));
                fileVisitorBuilder.onVisitFile(new VisitFileAction((ArrayList) this.entries, (Function3) this.visitAction, (Path) this.sourcePath, (Path) this.targetPath, (Path) this.basePath, (Function3) this.errorHandler));
                // The visit-failed action receives no entries list and no visit action, only the
                // error handler and the three paths.
                fileVisitorBuilder.onVisitFileFailed(new VisitFileFailedAction((Function3) this.errorHandler, (Path) this.sourcePath, (Path) this.targetPath, (Path) this.basePath));
                fileVisitorBuilder.onPostVisitDirectory(new PostVisitDirectoryAction((ArrayList) this.entries, (Function3) this.errorHandler, (Path) this.sourcePath, (Path) this.targetPath, (Path) this.basePath));
                // Walk mode configures the builder by side effect and returns Unit, while header
                // mode returns whatever setHeaders returns.
                return Unit.INSTANCE;
        }
    }
}
