/*
 * Builds a one-element extractor array for a container format chosen by an int kind. Every
 * extractor gets the same subtitle parser factory. A fresh extractor is created on each call, so
 * no two callers ever share an extractor instance.
 */
package media;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

public final class ExtractorFactory implements ExtractorsFactory {
    public final int kind;

    public final SubtitleParser.Factory parserFactory;

    public ExtractorFactory(final SubtitleParser.Factory parserFactory, final int kind) {
        this.kind = kind;
        this.parserFactory = parserFactory;
    }

    @Override
    public final Extractor[] createExtractors() {

        // Kind 0 gives Matroska, 1 gives fragmented MP4 and 2 gives plain MP4. Any other value,
        // such as 3 or -1, yields a TS extractor.
        switch(kind) {

            case 0:
                return new Extractor[] {new MatroskaExtractor(parserFactory)};

            case 1:
                return new Extractor[] {new FragmentedMp4Extractor(parserFactory)};

            case 2:
                return new Extractor[] {new Mp4Extractor(parserFactory)};
        }

        return new Extractor[] {new TsExtractor(parserFactory)};

    }

}
