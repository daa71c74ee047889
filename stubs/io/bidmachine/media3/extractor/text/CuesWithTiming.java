// Stand-in for CuesWithTiming of BidMachine's relocated media3 copy (io.bidmachine.media3), which
// is not served. subtitle.cue.CueCollector's kind 0 only casts to it and hands it on.
package io.bidmachine.media3.extractor.text;

public final class CuesWithTiming {}
