// Stand-in for the optimiser's copy of media3's ExtractorOutput (tracks as SampleSinks).
package extraction;

public interface TrackProvider {
    SampleSink track(int id, int type);
}
