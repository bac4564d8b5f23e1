// Stand-in for the optimiser's copy of media3's Extractor (the sniff and init part).
package extraction;

import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SniffFailure;
import java.io.IOException;
import java.util.List;

public interface ContainerExtractor {
    /** Whether the input, peeked from its start, is in this extractor's format. */
    boolean sniff(InputReader input) throws IOException;

    /** Why the last sniff failed. */
    List<SniffFailure> sniffFailures();

    void attach(ExtractorOutput output);
}
