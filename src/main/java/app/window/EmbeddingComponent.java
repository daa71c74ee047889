/*
 * Declares an ActivityEmbeddingComponent implementation that adds no members of its own.
 */
package app.window;

import androidx.window.extensions.embedding.ActivityEmbeddingComponent;

public final class EmbeddingComponent implements ActivityEmbeddingComponent {
}
