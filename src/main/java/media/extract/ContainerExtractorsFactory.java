/*
 * Builds the extractor array that media3 tries on a stream, holding exactly one container
 * extractor chosen by type. Every call creates fresh extractor instances, all given the same
 * SubtitleParser.Factory, so subtitle parsing setup is shared while extractor state is not.
 */
package media.extract;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mkv.MatroskaExtractor;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.ts.TsExtractor;

public final class ContainerExtractorsFactory implements ExtractorsFactory {
    /**
     * 0 selects Matroska, 1 fragmented MP4 and 2 plain MP4; any other value, negatives included,
     * selects MPEG-TS.
     */
    public final int type;
    public final SubtitleParser.Factory subtitleParserFactory;

    public ContainerExtractorsFactory(SubtitleParser.Factory factory, int i) {
        this.type = i;
        this.subtitleParserFactory = factory;
    }

    @Override
    public final Extractor[] createExtractors() {
        switch (this.type) {
            case 0:
                return new Extractor[]{new MatroskaExtractor(this.subtitleParserFactory)};
            case 1:
                return new Extractor[]{new FragmentedMp4Extractor(this.subtitleParserFactory)};
            case 2:
                return new Extractor[]{new Mp4Extractor(this.subtitleParserFactory)};
            default:
                return new Extractor[]{new TsExtractor(this.subtitleParserFactory)};
        }
    }
}
